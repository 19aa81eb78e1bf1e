public class AIAnimationsHuman
{
}
