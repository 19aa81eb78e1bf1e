/**
 * Fire attack of a rifle: one bullet a shot, long range.
 */
public class WpnAttackRifleFire extends WpnAttackFire
{
	WpnAttackRifleFire()
	{
		m_fRange = 5000.0f;
	}
}
