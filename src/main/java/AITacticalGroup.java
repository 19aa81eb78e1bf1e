public class AITacticalGroup
{
}
