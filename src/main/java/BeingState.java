public class BeingState
{
}
