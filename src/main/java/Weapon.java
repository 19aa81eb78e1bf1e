/**
 * A weapon instance held by a pawn: its logic (WpnLogic, the weapon's class of rules), the attack
 * parameters of each fire mode, the ammo in the clip and spare, and the last attack mode used.
 * Bullets fly as Missiles; TestRayWithEnvironment checks a bullet's step against the level.
 */
public class Weapon extends ControlObject
{
	static boolean s_bUnlimitedAmmo = false;

	public WpnLogic m_cLogic = null;
	public WpnAttackFire[] m_acAttacks = null;
	public PawnInventory m_cOwner = null;
	public int m_iLastAttackMode = -1;
	public int m_nClipSize = 6;
	public int m_nAmmoInClip = 6;
	public int m_nSpareAmmo = 0;
	public float m_fNextFireTime = 0.0f;
	protected String m_sNetType = null;
	protected boolean m_bNetAcquired = false;

	static final float _HIT_RADIUS = 40.0f;

	public int GetAmmo()
	{
		return m_nAmmoInClip;
	}

	public int GetSpareAmmo()
	{
		return m_nSpareAmmo;
	}

	public boolean CanFire()
	{
		return (m_nAmmoInClip > 0 || s_bUnlimitedAmmo) && GetTime() >= m_fNextFireTime;
	}

	/**
	 * Fires in the mode its logic picks for the owner (alternate or not); a fire attack spends one
	 * round and waits its rate; an explosive throws one stick; a melee or other mode only records
	 * the attack.
	 */
	public int Fire(boolean bAlternate, int iHand)
	{
		int iMode = m_cLogic != null ? m_cLogic.GetAttackMode(this, m_cOwner, bAlternate, iHand, iHand) : 0;
		if (iMode == -1 && m_cLogic != null && m_acAttacks != null)
			iMode = m_cLogic.GetAttackAlternate(this, m_cOwner, iHand, iHand) ? 1 : 0;
		if (iMode < 0)
			return -1;
		WpnAttackFire cAttack = GetAttack(iMode);
		if (cAttack != null)
		{
			if (!CanFire())
				return -1;
			if (!s_bUnlimitedAmmo)
				m_nAmmoInClip--;
			m_fNextFireTime = GetTime() + cAttack.GetFireDelay() * (m_cOwner instanceof NewAI ? NewAI.GetFireDelayMult() : 1.0f);
			MakeShotNoise();
		}
		else if (m_cLogic instanceof WpnLogicExplosive && m_cOwner instanceof Being)
		{
			if (m_nAmmoInClip <= 0 && !s_bUnlimitedAmmo)
				return -1;
			if (!s_bUnlimitedAmmo)
				m_nAmmoInClip--;
			((WeaponDynamiteStick)CreateObject("WeaponDynamiteStick")).Throw((Being)m_cOwner, (WpnLogicExplosive)m_cLogic);
		}
		m_iLastAttackMode = iMode;
		if (m_cLogic instanceof WpnLogicBible && iMode == _MODE_BIBLE)
			ConfuseAIAround();
		return iMode;
	}

	/** A shot is heard by the AI around the shooter. */
	void MakeShotNoise()
	{
		if (!(m_cOwner instanceof Being) || ((Being)m_cOwner).m_Module == null)
			return;
		Being cShooter = (Being)m_cOwner;
		for (Being cBeing : cShooter.m_Module.GetBeings())
			if (cBeing != cShooter && cBeing instanceof NewAI && ((NewAI)cBeing).GetController() != null)
				((NewAI)cBeing).GetController().OnNoise(cShooter, cShooter.GetPositionVectorVolatile(), true);
	}

	static final int _MODE_BIBLE = 15;
	static final float _BIBLE_RANGE = 1000.0f;

	/** Reading from the bible confuses the AI around the reader. */
	void ConfuseAIAround()
	{
		if (!(m_cOwner instanceof Being) || ((Being)m_cOwner).m_Module == null)
			return;
		Being cReader = (Being)m_cOwner;
		for (Being cBeing : cReader.m_Module.GetBeings())
			if (cBeing instanceof NewAI && ((NewAI)cBeing).GetController() != null
				&& cBeing.GetPositionVectorVolatile().Distance(cReader.GetPositionVectorVolatile()) <= _BIBLE_RANGE)
				((NewAI)cBeing).GetController().SetConfused(true);
	}

	public WpnAttackFire GetAttack(int iMode)
	{
		if (m_acAttacks == null || iMode < 0 || iMode >= m_acAttacks.length)
			return null;
		return m_acAttacks[iMode];
	}

	/** Fills the clip from the spare ammo: at once or one round per call (shotguns, revolvers). */
	public boolean Reload()
	{
		if (m_nAmmoInClip >= m_nClipSize || m_nSpareAmmo <= 0)
			return false;
		boolean bWhole = m_cLogic == null || m_cLogic.m_bReloadWholeClipAtOnce;
		int nNeed = bWhole ? m_nClipSize - m_nAmmoInClip : 1;
		int nTake = Math.min(nNeed, m_nSpareAmmo);
		m_nSpareAmmo -= nTake;
		m_nAmmoInClip += nTake;
		return true;
	}

	//------------------------------------------------------------ net pool
	public void SetNetType(String sClass) { m_sNetType = sClass; }
	public boolean NetObject_IsAcquired() { return m_bNetAcquired; }
	public void NetObject_Acquire() { m_bNetAcquired = true; }
	public void NetObject_Release() { m_bNetAcquired = false; }

	//------------------------------------------------------------ bullets
	static void FXDropBlood(Being cBeing, int iElem, Vector vPos, Vector vNormal, Vector vSpeed)
	{
	}

	static final Vector sm_vrClosest = new Vector();

	/**
	 * Tests a bullet's step vOld-vNew against the beings of the level: the first living being
	 * (not the owner) within the hit radius of the segment takes the attack's damage at its
	 * distance from vStart. True when something was hit (the missile ends).
	 */
	static boolean TestRayWithEnvironment(LawmanModule cModule, ControlObject cOwner, Weapon cWeapon,
		IMissileNotificationReceiver cReceiver, WpnAttackFire cAttack, Vector vStart, Vector vOld, Vector vNew,
		boolean bNet, boolean b1, boolean b2)
	{
		if (cModule == null)
			return false;
		for (Being cBeing : new java.util.ArrayList<Being>(cModule.GetBeings()))
		{
			if (cBeing == cOwner || cBeing.IsDead())
				continue;
			Vector vPos = cBeing.GetPositionVectorVolatile();
			if (DistanceToSegment(vPos, vOld, vNew) > _HIT_RADIUS)
				continue;
			float fDamage = cAttack != null ? cAttack.GetDamage(vPos.Distance(vStart), bNet) : 0.0f;
			sm_vrClosest.Set(vNew);
			sm_vrClosest.Sub(vOld);
			cBeing.TakeDamage(fDamage, cAttack != null ? cAttack.m_fPhysicsEffectRatio : 1.0f, cOwner, vPos, sm_vrClosest, -1, cAttack != null ? cAttack.m_eDamageType : 0);
			if (cReceiver != null)
				cReceiver.OnMissileHit(null, null);
			return true;
		}
		return false;
	}

	static float DistanceToSegment(Vector vP, Vector vA, Vector vB)
	{
		float dx = vB.fX - vA.fX, dy = vB.fY - vA.fY, dz = vB.fZ - vA.fZ;
		float fLen2 = dx * dx + dy * dy + dz * dz;
		float t = fLen2 > 0 ? ((vP.fX - vA.fX) * dx + (vP.fY - vA.fY) * dy + (vP.fZ - vA.fZ) * dz) / fLen2 : 0;
		t = Math.max(0, Math.min(1, t));
		sm_vrClosest.Set(vA.fX + dx * t, vA.fY + dy * t, vA.fZ + dz * t);
		return sm_vrClosest.Distance(vP);
	}
}
