/**
 * The whip: after a hit it can clutch (wrap around) the target, which changes its next attack.
 */
public class WeaponWhip extends Weapon
{
	protected boolean m_bClutched = false;

	public boolean IsClutched() { return m_bClutched; }
	public void SetClutched(boolean bClutched) { m_bClutched = bClutched; }
}
