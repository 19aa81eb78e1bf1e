/**
 * Fire attack of a shotgun: several pellets a shot, spread around the aim.
 */
public class WpnAttackShotgunFire extends WpnAttackFire
{
	WpnAttackShotgunFire()
	{
		m_iShots = 8;
		m_iShotsNet = 8;
		m_fSpread = 3.0f;
		m_fSpreadNet = 3.0f;
	}
}
