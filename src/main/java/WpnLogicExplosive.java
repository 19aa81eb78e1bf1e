/**
 * Logic of a thrown explosive (dynamite): firing throws one stick, which blows up
 * m_fExplodeTime seconds later with the attack named by GetAttackExplodeClass.
 */
public class WpnLogicExplosive extends WpnLogic
{
	public float m_fExplodeTime;
	public float m_fFuseFireNoise;
	public int m_iFuseFireNoiseType;
	public float m_fFuseFireNoiseUpdateTime;

	/** The one attack of an explosive: the throw. */
	public int GetAttackMode(Weapon cWeapon, PawnInventory cAttackOwner, boolean bAlternate, int iWeaponHand, int iAttackHand)
	{
		return 0;
	}

	public String GetAttackExplodeClass()
	{
		return null;
	}
}
