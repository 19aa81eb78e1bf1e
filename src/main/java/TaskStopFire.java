/**
 * AI task: Stops firing.
 */
public class TaskStopFire extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.m_bFiring = false;
	}
}
