/**
 * AI task: Marks the AI as sitting or standing.
 */
public class TaskSetSitting extends Task
{
	boolean m_bSitting;

	public TaskSetSitting(boolean bSitting)
	{
		m_bSitting = bSitting;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.m_bIsSitting = m_bSitting;
	}
}
