/**
 * A member of an AITacticalGroup: the AI, its last known position and the last order given.
 */
public class AIInGroupInfo
{
	protected AIController m_cAI = null;
	public int m_iLastOrder = EAIOrder._NONE;
	public final Vector m_vLastAIPos = new Vector();

	public AIInGroupInfo(AIController cAI)
	{
		m_cAI = cAI;
	}

	public AIController GetAI()
	{
		return m_cAI;
	}
}
