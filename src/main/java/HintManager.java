public class HintManager extends GameObject
{
}
