/**
 * AI task: Starts aiming (tracking) at an object.
 */
public class TaskTrackingStart extends Task
{
	ControlObject m_cObject;

	public TaskTrackingStart(ControlObject cObject)
	{
		m_cObject = cObject;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().TrackObject(m_cObject);
	}
}
