/**
 * Logic of melee weapons (fists, hatchet, chair): a strike hurts the first being within reach
 * along the striker's aim. m_cStrike is the strike when the weapon names no attack of its own.
 */
public class WpnLogicMelee extends WpnLogic
{
	{ m_cStrike = NewStrike(40.0f, 60.0f, 150.0f); }

	/** A strike: full damage within its reach (m_fRange), fRate strikes a minute. */
	static WpnAttackFire NewStrike(float fDamage, float fRate, float fReach)
	{
		WpnAttackFire cStrike = new WpnAttackFire();
		cStrike.m_fDamage = cStrike.m_fDamageNet = fDamage;
		cStrike.m_fRate = fRate;
		cStrike.m_fRange = cStrike.m_fRangeMaxDamage = fReach;
		cStrike.m_eDamageType = 0;
		return cStrike;
	}

	/** The normal strike, or the alternate one. */
	public int GetAttackMode(Weapon cWeapon, PawnInventory cAttackOwner, boolean bAlternate, int iWeaponHand, int iAttackHand)
	{
		return bAlternate ? 1 : 0;
	}
}
