/**
 * A weapon instance held by a pawn: its logic (WpnLogic, the weapon's class of rules), the attack
 * parameters of each fire mode, the ammo in the clip and spare, and the last attack mode used.
 * Bullets fly as Missiles of the level's MissilesManager; TestRayWithEnvironment checks a bullet's
 * step against the level. Melee weapons strike what is in reach.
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
	 * Fires in the mode its logic picks for the owner (alternate or not); a melee weapon strikes and
	 * waits its strike's rate; a fire attack spends one round, waits its rate and launches its
	 * shots; an explosive throws one stick; another mode only records the attack.
	 */
	public int Fire(boolean bAlternate, int iHand)
	{
		int iMode = m_cLogic != null ? m_cLogic.GetAttackMode(this, m_cOwner, bAlternate, iHand, iHand) : 0;
		if (iMode == -1 && m_cLogic != null && m_acAttacks != null)
			iMode = m_cLogic.GetAttackAlternate(this, m_cOwner, iHand, iHand) ? 1 : 0;
		if (iMode < 0)
			return -1;
		WpnAttackFire cAttack = GetAttack(iMode);
		if (IsMelee())
		{
			if (GetTime() < m_fNextFireTime)
				return -1;
			cAttack = GetStrike(iMode);
			m_fNextFireTime = GetTime() + cAttack.GetFireDelay();
			Strike(cAttack);
		}
		else if (cAttack != null)
		{
			if (!CanFire())
				return -1;
			if (!s_bUnlimitedAmmo)
				m_nAmmoInClip--;
			m_fNextFireTime = GetTime() + cAttack.GetFireDelay() * (m_cOwner instanceof NewAI ? NewAI.GetFireDelayMult() : 1.0f);
			MakeShotNoise();
			Shoot(cAttack);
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

	static final Vector sm_vrShotDir = new Vector();

	/**
	 * Launches the attack's shots as missiles of the owner's level, from the owner's fire origin
	 * along its aim at the attack's speed; pellets turn aside by up to the attack's spread (degrees).
	 */
	void Shoot(WpnAttackFire cAttack)
	{
		if (!(m_cOwner instanceof PawnArmed) || !(m_cOwner.GetModule() instanceof LawmanModule))
			return;
		PawnArmed cShooter = (PawnArmed)m_cOwner;
		MissilesManager cMissiles = ((LawmanModule)cShooter.GetModule()).GetMissilesManager();
		boolean bNet = IsNetGame();
		float fSpread = bNet ? cAttack.m_fSpreadNet : cAttack.m_fSpread;
		for (int i = 0; i < cAttack.GetShots(bNet); i++)
		{
			Missile cMissile = cMissiles.NewMissile();
			cMissile.owner = cShooter;
			cMissile.weapon = this;
			cMissile.attack = cAttack;
			cShooter.GetFireOriginForWeapon(this, cMissile.position);
			cMissile.startPosition.Set(cMissile.position);
			cMissile.oldPosition.Set(cMissile.position);
			cMissile.visualizationPosition.Set(cMissile.position);
			cShooter.GetAimDirForWeapon(this, sm_vrShotDir);
			if (fSpread > 0.0f)
				cShooter.RotateVector(sm_vrShotDir, RandomFloat(-fSpread, fSpread), Vector.Up, sm_vrShotDir);
			cMissile.velocity.Set(sm_vrShotDir);
			cMissile.velocity.Mul(cAttack.m_fSpeed);
			cMissile.visualizationVelocity.Set(cMissile.velocity);
		}
	}

	/** Whether the weapon strikes in melee (fists, hatchet, chair, whip: its logic has a strike) rather than shooting. */
	boolean IsMelee()
	{
		return m_cLogic != null && m_cLogic.m_cStrike != null;
	}

	/** The strike of a melee weapon in the mode: the weapon's own attack of the mode, else its logic's. */
	WpnAttackFire GetStrike(int iMode)
	{
		if (GetAttack(iMode) != null)
			return GetAttack(iMode);
		return m_cLogic.m_cStrike;
	}

	/** A melee strike: the first actor within the strike's reach (m_fRange) along the owner's aim takes its damage. */
	void Strike(WpnAttackFire cStrike)
	{
		if (!(m_cOwner instanceof PawnArmed))
			return;
		PawnArmed cStriker = (PawnArmed)m_cOwner;
		Vector vFrom = new Vector();
		cStriker.GetFireOriginForWeapon(this, vFrom);
		cStriker.GetAimDirForWeapon(this, sm_vrShotDir);
		sm_vrShotDir.Mul(cStrike.m_fRange);
		Collision cHit = cStriker.TraceObjectsExclude(vFrom, vFrom.AddStatic(sm_vrShotDir), cStriker);
		if (cHit != null)
			cHit.Obstacle.TakeDamage(cStrike.GetDamage(cHit.fDistance, IsNetGame()), cStrike.m_fPhysicsEffectRatio, cStriker,
				cHit.vPos, sm_vrShotDir, cHit.ObstacleElement, cStrike.m_eDamageType);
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

	/**
	 * Tests a bullet's step vOld-vNew against the level (the object trace): the actor hit takes the
	 * attack's damage at its distance from vStart, times the critical multiplier of the weapon's
	 * damage tables. True when something was hit (the missile ends).
	 */
	static boolean TestRayWithEnvironment(LawmanModule cModule, ControlObject cOwner, Weapon cWeapon,
		IMissileNotificationReceiver cReceiver, WpnAttackFire cAttack, Vector vStart, Vector vOld, Vector vNew,
		boolean bNet, boolean b1, boolean b2)
	{
		if (cModule == null || cOwner == null)
			return false;
		Collision cHit = cOwner.TraceObjectsExclude(vOld, vNew, cOwner);
		if (cHit == null)
			return false;
		sm_vrShotDir.Set(vNew);
		sm_vrShotDir.Sub(vOld);
		float fDamage = cAttack != null ? cAttack.GetDamage(cHit.vPos.Distance(vStart), bNet) : 0.0f;
		if (cWeapon != null)
			fDamage *= cWeapon.GetHitMultiplier(vStart, sm_vrShotDir, cHit.Obstacle.GetPositionVectorVolatile());
		cHit.Obstacle.TakeDamage(fDamage, cAttack != null ? cAttack.m_fPhysicsEffectRatio : 1.0f, cOwner, cHit.vPos, sm_vrShotDir,
			cHit.ObstacleElement, cAttack != null ? cAttack.m_eDamageType : 0);
		if (cReceiver != null)
			cReceiver.OnMissileHit(null, cHit);
		return true;
	}

	/**
	 * The critical multiplier of a hit by the fire logic's damage tables: the fine table at the
	 * logic's fine quality chance, else the normal one; the deviation is the angle (radians)
	 * between the shot and the line from its start to the target's centre.
	 */
	float GetHitMultiplier(Vector vStart, Vector vDir, Vector vTarget)
	{
		if (!(m_cLogic instanceof WpnLogicFire))
			return 1.0f;
		WpnLogicFire cLogic = (WpnLogicFire)m_cLogic;
		DamageProbability cTable = RandomFloat(0.0f, 1.0f) < cLogic.m_fFineQualityProb ? cLogic.m_cFineDamageProb : cLogic.m_cNormalDamageProb;
		if (cTable == null)
			return 1.0f;
		Vector vTo = vTarget.SubStatic(vStart);
		float fCos = vTo.IsZero() || vDir.IsZero() ? 1.0f : vTo.Dot(vDir) / (vTo.Len() * vDir.Len());
		return cTable.GetMultiplier((float)Math.acos(Math.max(-1.0f, Math.min(1.0f, fCos))), RandomFloat(0.0f, 1.0f));
	}
}
