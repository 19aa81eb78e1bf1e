public class HintBase extends GameObject
{
}
