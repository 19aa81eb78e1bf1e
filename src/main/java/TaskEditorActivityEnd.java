/**
 * AI task: Ends the editor activity of the AI: its level behaviour is done.
 */
public class TaskEditorActivityEnd extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.SetCurrBehavior(null);
	}
}
