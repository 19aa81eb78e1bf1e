/**
 * AI task: Plays an AI animation (by id or name) nLoops times (-1: looped) and waits for its end.
 */
public class TaskPlayAnim extends Task
{
	int m_iAnim = -1;
	String m_sAnim = null;
	int m_nLoops = 1;

	public TaskPlayAnim(int iAnim)
	{
		m_iAnim = iAnim;
	}

	public TaskPlayAnim(int iAnim, int nLoops, boolean b1, boolean b2, boolean b3)
	{
		m_iAnim = iAnim;
		m_nLoops = nLoops;
	}

	public TaskPlayAnim(String sAnim, int nLoops, boolean b1, boolean b2, boolean b3)
	{
		m_sAnim = sAnim;
		m_nLoops = nLoops;
	}

	public void Perform()
	{
		super.Perform();
		NewAI cMesh = m_cAI.GetMesh();
		float fLength = m_sAnim != null ? cMesh.GetAnimLength(m_sAnim) : cMesh.m_Anims.GetLength(m_iAnim);
		if (m_sAnim != null)
			cMesh.PlayAnim(m_sAnim, m_nLoops);
		else
			cMesh.PlayAIAnim(m_iAnim, m_nLoops, true);
		if (m_nLoops > 0 && fLength > 0.0f)
			m_cAI.StartTaskTime(fLength * m_nLoops);
	}
}
