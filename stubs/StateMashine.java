/*
 * Stand-in for the engine's state machine: a previous, current and destination state. Update
 * moves the current state to the destination in one step (the engine's state graph has no
 * states in between for the stand-in).
 */
public class StateMashine
{
	public BaseState m_sPrevState = null;
	public BaseState m_sCurrentState = null;
	public BaseState m_sDestState = null;

	public StateMashine() {}

	public void Start(BaseState sStart, BaseState sDest)
	{
		m_sPrevState = null;
		m_sCurrentState = sStart;
		m_sDestState = sDest;
	}
	/** true once the current state is the destination */
	public boolean IsStoped() { return m_sCurrentState == GetDestState(); }
	public void Update()
	{
		if (IsStoped()) return;
		m_sPrevState = m_sCurrentState;
		m_sCurrentState = GetDestState();
	}
	public BaseState GetPrevState() { return m_sPrevState; }
	public BaseState GetCurrentState() { return m_sCurrentState; }
	public BaseState GetDestState() { return m_sDestState; }
	public void SetPrevState(BaseState s) { m_sPrevState = s; }
	public void SetCurrentState(BaseState s) { m_sCurrentState = s; }
	public void SetDestState(BaseState s) { m_sDestState = s; }
}
