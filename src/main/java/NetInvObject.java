/**
 * A pickup of a net game (gold bar, first aid) that comes back after use: state 0 available,
 * 1 used, 2 carried, 3 dropped.
 */
public class NetInvObject extends InvObject
{
	protected int m_nState = 0;

	int GetState()
	{
		return m_nState;
	}

	void SetState(int nState)
	{
		m_nState = nState;
	}
}
