/**
 * AI task: Waits the given time.
 */
public class TaskWait extends Task
{
	float m_fTime;

	public TaskWait(float fTime)
	{
		m_fTime = fTime;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.StartTaskTime(m_fTime);
	}
}
