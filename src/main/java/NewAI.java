public class NewAI extends BeingTriggered
{
}
