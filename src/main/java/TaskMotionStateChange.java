/**
 * AI task: Sets the AI motion state (stand, crouch, alarmed...).
 */
public class TaskMotionStateChange extends Task
{
	byte m_nState;

	public TaskMotionStateChange(byte nState)
	{
		m_nState = nState;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().m_nMotionState = m_nState;
	}
}
