public class NewAIHuman extends NewAI
{
}
