/**
 * AI task: Stops aiming at the tracked object.
 */
public class TaskTrackingStop extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().StopTrackingObject();
	}
}
