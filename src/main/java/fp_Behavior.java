public class fp_Behavior extends GameObject
{
}
