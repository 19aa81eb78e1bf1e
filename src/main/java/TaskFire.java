/**
 * AI task: Fires the active weapon at the active enemy.
 */
public class TaskFire extends Task
{
	static final float _MAX_TO_POSITION_DIST = 200.0f;

	public void Perform()
	{
		super.Perform();
		Weapon cWeapon = m_cAI.GetActiveWeapon();
		if (cWeapon != null && m_cAI.GetActiveEnemy() != null)
			cWeapon.Fire(false, 0);
	}
}
