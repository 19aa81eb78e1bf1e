/**
 * AI task: Draws the weapon.
 */
public class TaskReadyWeapon extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().m_bDrawingWeapon = false;
	}
}
