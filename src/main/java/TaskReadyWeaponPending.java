/**
 * AI task: Marks the weapon as being drawn (true) or drawn (false).
 */
public class TaskReadyWeaponPending extends Task
{
	boolean m_bPending;

	public TaskReadyWeaponPending(boolean bPending)
	{
		m_bPending = bPending;
	}

	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().m_bDrawingWeapon = m_bPending;
	}
}
