/**
 * AI task: Turns the head after an object or a position; no target stops the tracking.
 */
public class TaskHeadTrack extends Task
{
	ControlObject m_cObject = null;
	final Vector m_vPos = new Vector();
	boolean m_bPos = false;

	public TaskHeadTrack()
	{
	}

	public TaskHeadTrack(ControlObject cObject)
	{
		m_cObject = cObject;
	}

	public TaskHeadTrack(Vector vPos)
	{
		m_vPos.Set(vPos);
		m_bPos = true;
	}

	public void Perform()
	{
		super.Perform();
		if (m_cObject != null)
			m_cAI.GetMesh().TrackObject(m_cObject);
		else if (!m_bPos)
			m_cAI.GetMesh().StopTrackingObject();
	}
}
