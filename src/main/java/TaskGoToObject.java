/**
 * AI task: Walks (motion speed) to the object until within the distance; bFace turns to it at the end.
 */
public class TaskGoToObject extends Task
{
	ControlObject m_cObject;
	float m_fSpeed;
	float m_fDistance;
	boolean m_bFace;

	public TaskGoToObject(ControlObject cObject, float fSpeed, float fDistance, boolean bFace)
	{
		m_cObject = cObject;
		m_fSpeed = fSpeed;
		m_fDistance = fDistance;
		m_bFace = bFace;
	}

	public void Perform()
	{
		super.Perform();
		if (m_cObject == null)
			return;
		NewAI cMesh = m_cAI.GetMesh();
		cMesh.m_bLastGoToSuccessfull = cMesh.GoTo(m_cObject.GetPositionVectorVolatile(), m_fDistance);
	}
}
