public class EAIOrder
{
}
