/**
 * AI task: Walks to the position (motion speed, mode) until within the radius.
 */
public class TaskGotoPos extends Task
{
	final Vector m_vPos = new Vector();
	float m_fSpeed;
	int m_nMode;
	boolean m_bFace;
	float m_fRadius;

	public TaskGotoPos(Vector vPos, float fSpeed, int nMode, boolean bFace, float fRadius)
	{
		m_vPos.Set(vPos);
		m_fSpeed = fSpeed;
		m_nMode = nMode;
		m_bFace = bFace;
		m_fRadius = fRadius;
	}

	public void Perform()
	{
		super.Perform();
		NewAI cMesh = m_cAI.GetMesh();
		cMesh.m_bLastGoToSuccessfull = cMesh.GoTo(m_vPos, m_fRadius);
	}
}
