public class BeingTriggered extends Being
{
}
