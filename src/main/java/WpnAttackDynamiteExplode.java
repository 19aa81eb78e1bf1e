/**
 * The blast of a dynamite stick (named by WpnLogicDynamite): damage at the centre falling to none
 * at the blast range.
 */
public class WpnAttackDynamiteExplode extends WpnParam
{
	public float m_fDamage = 300.0f;
	public float m_fRange = 500.0f;

	public float GetDamage(float fDistance)
	{
		if (fDistance >= m_fRange)
			return 0.0f;
		return m_fDamage * (1.0f - fDistance / m_fRange);
	}
}
