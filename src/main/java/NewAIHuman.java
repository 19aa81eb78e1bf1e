/**
 * An AI human: an AI character that can wear a hat (shot off its head, Hat.java).
 */
public class NewAIHuman extends NewAI
{
	public Hat m_cHat = null;

	public NewAIHuman()
	{
		sControllerClass = "AIControllerHuman";
	}
}
