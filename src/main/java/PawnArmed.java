/**
 * A pawn that walks, carries and fights: the walker's speeds and speed state
 * (EBeingSpeedStates), the move state machine, water and burning flags, damage multipliers per
 * damage type, and the weapon hooks the beings override.
 */
public class PawnArmed extends PawnInventory
{
	static int s_iMinIdleIdx = 0;
	static final Vector s_vTmpForward = new Vector();
	static final Vector s_vTmpLeft = new Vector();
	static final Vector s_vTmpUp = new Vector();
	final Vector vTemp = new Vector();

	public PlayerStateMashine m_cMoveStateMashine = null;
	public AnimationNode m_cRootAnimNode = null;
	public int m_iSpeedState = EBeingSpeedStates._STAND;
	public int m_iAnimSpeedState = EBeingSpeedStates._STAND;
	public boolean m_bRefreshMoveAnimation = false;
	public boolean m_bAnimateBeing = true;
	public boolean m_bCanMove = true;
	public float m_fFwdLocalSpeed = 0.0f;
	public float m_fSideLocalSpeed = 0.0f;
	public final Vector m_vLocalSpeed = new Vector();
	public final Vector m_vLocalWantedSpeed = new Vector();
	public final Vector m_vGlobalSpeed = new Vector();
	public final Vector m_vGlobalWantedSpeed = new Vector();
	public float fWalkAcceleration = 600.0f;
	public float fMaxRunSpeed = 600.0f;

	public ISeatVehicle m_cVehicle = null;
	public SeatInfo cSeatInfo = null;

	public boolean bInWater = false;
	public boolean bSinkingDisabled = false;
	public boolean m_bInWaterCurrent = false;
	public final Vector m_vWaterCurrentSurfacePoint = new Vector();
	public float m_fSinkingTime = 0.0f;
	public float fTimeToStartSinking = 5.0f;
	public int m_nStandingOnMaterial = 0;

	public boolean bUsePhysicsToDeathFall = false;
	public float m_fDangerousLinVelThreshold = 2000.0f;
	public float[] aDamageMultipliers = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
	public float m_fFlammability = 1.0f;
	public boolean bBurnWithFireFX = true;
	public boolean m_bBurning = false;
	public boolean bInitializeMPCOnNextFrame = false;
	public int[] m_aiLegElements = null;

	public float fMinTakeHitSound = 100.0f;
	public float fVolTakeHitSound = 1.0f;
	protected boolean m_bSpeaking = false;

	//------------------------------------------------------------ speed states
	public int GetSpeedState()
	{
		return m_iSpeedState;
	}

	public void SetSpeedState(int iState)
	{
		m_iSpeedState = iState;
		m_iAnimSpeedState = iState;
	}

	public int GetModeState()
	{
		return 0;
	}

	public boolean IsStandWanted()
	{
		return m_vLocalWantedSpeed.fX == 0.0f && m_vLocalWantedSpeed.fZ == 0.0f;
	}

	public void StartIdle(int iIdleIdx)
	{
		SetSpeedState(EBeingSpeedStates.Idle(iIdleIdx));
	}

	public void StartMoveStateMashine()
	{
		m_iSpeedState = EBeingSpeedStates._STAND;
	}

	/** Speed state from the wanted local speed: forward/backward, speed index by the move limits. */
	public void UpdateMoveSpeed()
	{
		m_fFwdLocalSpeed = m_vLocalWantedSpeed.fZ;
		m_fSideLocalSpeed = m_vLocalWantedSpeed.fX;
		SetWalkSpeedState(m_fFwdLocalSpeed);
	}

	/** The move speed state of a walk at forward speed fFwd: the fastest whose limit the speed reaches. */
	void SetWalkSpeedState(float fFwd)
	{
		if (fFwd == 0.0f && m_vLocalWantedSpeed.fX == 0.0f)
		{
			if (EBeingSpeedStates.IsMove(m_iSpeedState))
				SetSpeedState(EBeingSpeedStates._STAND);
			return;
		}
		int iDir = fFwd < 0.0f ? 1 : 0;
		int iSpeed = 0;
		while (iSpeed < 3 && Math.abs(fFwd) >= GetMoveLimit(0, EBeingSpeedStates.Move(iDir, iSpeed + 1)))
			iSpeed++;
		SetSpeedState(EBeingSpeedStates.Move(iDir, iSpeed));
	}

	/** The speed from which move speed state iSpeed holds: four even steps up to the run speed. */
	public float GetMoveLimit(int iMode, int iSpeed)
	{
		return EBeingSpeedStates.GetMoveSpeed(iSpeed) * (fMaxRunSpeed + 1.0f) / 4.0f;
	}

	/** The forward speed the walker moves the pawn at: the wanted one. */
	public float GetMoveForwardSpeed()
	{
		return m_vLocalWantedSpeed.fZ;
	}

	/**
	 * One step of the walker (the engine's walking body): the move forward speed and the wanted
	 * side speed (fX to the left) turned into the world by the pawn's frame move it; the global
	 * speed is kept, and a standing or moving pawn takes the speed state of that walk. An attached
	 * pawn (a rider) is carried by its parent instead.
	 */
	public void WalkStep(float fDT)
	{
		if (!m_bCanMove || bDead || GetParent() != null)
		{
			m_vGlobalSpeed.Zero();
			return;
		}
		float fFwd = GetMoveForwardSpeed();
		if (EBeingSpeedStates.IsMove(m_iSpeedState) || EBeingSpeedStates.IsStand(m_iSpeedState))
			SetWalkSpeedState(fFwd);
		GetForwardVector(s_vTmpForward);
		GetLeftVector(s_vTmpLeft);
		m_vGlobalSpeed.Set(s_vTmpForward.fX * fFwd + s_vTmpLeft.fX * m_vLocalWantedSpeed.fX,
			s_vTmpForward.fY * fFwd + s_vTmpLeft.fY * m_vLocalWantedSpeed.fX,
			s_vTmpForward.fZ * fFwd + s_vTmpLeft.fZ * m_vLocalWantedSpeed.fX);
		if (m_vGlobalSpeed.Len2() == 0.0f)
			return;
		GetPosition(vTemp);
		vTemp.fX += m_vGlobalSpeed.fX * fDT;
		vTemp.fY += m_vGlobalSpeed.fY * fDT;
		vTemp.fZ += m_vGlobalSpeed.fZ * fDT;
		SetPosition(vTemp);
	}

	public float GetCurrentSpeed()
	{
		return m_vGlobalSpeed.Len();
	}

	public boolean CanRun() { return m_bCanMove; }
	public boolean CanWalk() { return m_bCanMove; }
	public boolean CanDuck() { return false; }
	/** Kicks with the hind legs: beings within the kick's reach behind the pawn take its damage. */
	public void Kick()
	{
		SetSpeedState(EBeingSpeedStates._KICK);
		String sParams = GetAttackKickParamsClass();
		if (sParams == null || !(this instanceof Being) || ((Being)this).m_Module == null)
			return;
		WpnAttackHorseKick cKick = (WpnAttackHorseKick)CreateObjectNoInit(sParams);
		GetForwardVector(s_vTmpForward);
		for (Being cBeing : new java.util.ArrayList<Being>(((Being)this).m_Module.GetBeings()))
		{
			if (cBeing == this || cBeing.IsDead())
				continue;
			vTemp.Set(cBeing.GetPositionVectorVolatile());
			vTemp.Sub(GetPositionVectorVolatile());
			if (vTemp.Len() <= cKick.m_fRange && vTemp.Dot(s_vTmpForward) < 0.0f)
				cBeing.TakeDamage(cKick.m_fDamage, 1.0f, this, null, vTemp, -1, 0);
		}
		cKick.delete();
	}
	public float ODEWalk_GetWalkAcceleration() { return fWalkAcceleration; }
	public float GetTimeToStartSinking() { return fTimeToStartSinking; }

	public boolean CheckStandingOnMaterial(int iLeg, Vector vPos)
	{
		GetPosition(vPos);
		return true;
	}

	//------------------------------------------------------------ look and turning
	public float GetLookDirHorzRotAngle()
	{
		GetForwardVector(s_vTmpForward);
		return (float)Math.toDegrees(Math.atan2(s_vTmpForward.fX, s_vTmpForward.fZ));
	}

	/** Turns the pawn around the up axis by fAngle degrees. */
	public void RotateHorizontally(float fAngle)
	{
		GetForwardVector(s_vTmpForward);
		RotateVector(s_vTmpForward, fAngle, Vector.Up, s_vTmpForward);
		SetDir(s_vTmpForward);
	}

	/** Rotates vIn by fAngle degrees around the axis (Rodrigues) into vOut. */
	public void RotateVector(Vector vIn, float fAngle, Vector vAxis, Vector vOut)
	{
		double a = Math.toRadians(fAngle), c = Math.cos(a), s = Math.sin(a);
		float kx = vAxis.fX, ky = vAxis.fY, kz = vAxis.fZ;
		float x = vIn.fX, y = vIn.fY, z = vIn.fZ;
		float dot = kx * x + ky * y + kz * z;
		float cx = ky * z - kz * y, cy = kz * x - kx * z, cz = kx * y - ky * x;
		vOut.fX = (float)(x * c + cx * s + kx * dot * (1 - c));
		vOut.fY = (float)(y * c + cy * s + ky * dot * (1 - c));
		vOut.fZ = (float)(z * c + cz * s + kz * dot * (1 - c));
	}

	/** Attached to a parent (a rider in the saddle), the pawn's position in the parent's frame: it moves with the parent. */
	final Vector m_vAttachedPos = new Vector();

	public void AttachAsChildToAndKeepWorldPos(ControlObject cParent)
	{
		cParent.AttachChildAndKeepWorldPos(this);
		cParent.PointWorldToLocal(GetPositionVectorVolatile(), m_vAttachedPos);
	}

	/** The engine's attached position: an attached pawn's is set in its parent's frame, and the pawns attached to this one move with it. */
	public void SetPosition(float x, float y, float z)
	{
		m_vAttachedPos.Set(x, y, z);
		if (GetParent() != null)
			GetParent().PointLocalToWorld(m_vAttachedPos, GetPositionVectorVolatile());
		else
			super.SetPosition(x, y, z);
		for (ControlObject c : m_aChildren)
			if (c instanceof PawnArmed)
				PointLocalToWorld(((PawnArmed)c).m_vAttachedPos, c.GetPositionVectorVolatile());
	}

	public void SetPosition(Vector v)
	{
		SetPosition(v.fX, v.fY, v.fZ);
	}

	//------------------------------------------------------------ damage
	public float GetDamageMultiplier(int iMeshElemID, int nDamageType)
	{
		if (nDamageType >= 0 && nDamageType < aDamageMultipliers.length)
			return aDamageMultipliers[nDamageType];
		return 1.0f;
	}

	/** Takes the damage off the health; at 0 the pawn dies. */
	public void Damage(float fDamage, int nDamageType)
	{
		if (bDead)
			return;
		fHealth -= fDamage;
		if (fHealth <= 0.0f)
		{
			fHealth = 0.0f;
			Die();
		}
	}

	/** The body that shots and strikes hit: a plain sphere around the position; a fallen body lies below them. */
	public float GetTraceRadius() { return bDead ? 0.0f : 40.0f; }

	public void TakeDamageToKill()
	{
		Damage(fHealth + 1.0f, 0);
	}

	public String GetHitSound() { return null; }
	public void PlayBleedSound(int iElem, int nDamageType) { }
	public void StopBurning() { m_bBurning = false; }
	public void StopSpeak() { m_bSpeaking = false; }

	//------------------------------------------------------------ weapons and carrying
	public void GetAimDirForWeapon(Weapon cWeapon, Vector vDir)
	{
		GetForwardVector(vDir);
	}

	public void GetFireOriginForWeapon(Weapon cWeapon, Vector vOrigin)
	{
		GetPosition(vOrigin);
	}

	public int GetAllAmmoCountOfType(byte nType)
	{
		return 0;
	}

	public void ODEWalk_ThrowCarriedObject(Vector vForce) { }

	//------------------------------------------------------------ net and animation hooks
	public boolean NetObject_IsAcquired() { return true; }
	public void OnReplicateResolveAcquire() { }
	public void OnReplicatePrepareAcquire() { }
	public void ClearAnimUserIDsInited() { }
	public void InitAnimations() { }
	protected void InitSlots() { }
	protected String GetPhysicsScriptFileName() { return null; }
	public void OnInWaterCurrentBegin() { }
	public void OnAnimEvent(int iAnimID, float fFrame, int iEventID) { }
	public void UpdateBeingSpeedVector(float fStepSize) { }
	public String GetAttackKickParamsClass() { return null; }
	//------------------------------------------------------------ walker and move state machine
	public float fWantedLookDirVertFreedom = 80.0f;
	public float fWantedLookDirHorzFreedom = 180.0f;
	public float fDirFreedomChangeVel = 90.0f;
	protected boolean m_bRunning = false;
	protected boolean m_bPlayerMoveEnabled = true;

	public void SetForwardSpeed(float fForwardSpeed) { m_vLocalWantedSpeed.fZ = fForwardSpeed; UpdateMoveSpeed(); }
	public void SetSideSpeed(float fSideSpeed) { m_vLocalWantedSpeed.fX = fSideSpeed; UpdateMoveSpeed(); }
	public void Run(boolean bRun) { m_bRunning = bRun; }
	public boolean IsRunning() { return m_bRunning; }
	public void PerformJump() { SetSpeedState(EBeingSpeedStates._JUMP); }
	public boolean CanSetJumpState() { return !bDead && m_bCanMove; }
	public boolean CanUseMoveAnimInstadJump() { return false; }
	void EnablePlayerMove(boolean bEnable) { m_bPlayerMoveEnabled = bEnable; m_bCanMove = bEnable; }
	public boolean IsPlayerMoveEnabled() { return m_bPlayerMoveEnabled; }
	void UpdateMoveState(float fDT) { UpdateMoveSpeed(); }
	protected void UpdateMoveStateMashine(float fDT) { if (m_cMoveStateMashine != null) m_cMoveStateMashine.NextFrame(fDT); }
	protected void OnMoveStateStarted(int iState, boolean bWhole) { }
	protected void OnMoveStateFinished(int iState, boolean bWhole) { }
	protected void CheckObstacle(float fODEStep) { }
	protected void UpdateDirs(float fDT) { }
	public float GetUpdateBeingSpeedVectorTorpor() { return 0.0f; }
	public float GetMoveAccDecCoeff() { return 1.0f; }
	float GetMaxWantedLookDirVertFreedom() { return fWantedLookDirVertFreedom; }
	float GetMinWantedLookDirVertFreedom() { return -fWantedLookDirVertFreedom; }
	float GetMaxWantedLookDirHorzFreedom() { return fWantedLookDirHorzFreedom; }
	float GetMinWantedLookDirHorzFreedom() { return -fWantedLookDirHorzFreedom; }
	float GetDirFreedomChangeVel() { return fDirFreedomChangeVel; }
	public boolean CanCheckTouchedItems() { return !bDead; }
	public void OnSinkingInWaterCurrentEnd() { m_fSinkingTime = 0.0f; }
	protected AnimationNode GetRootAnimationNodeParent() { return m_cRootAnimNode; }
	protected byte GetAnimNodeParentType(AnimationNode cNode) { return 0; }
	protected AnimationNode GetAnimNodeParent(byte iType) { return m_cRootAnimNode; }

	//------------------------------------------------------------ life
	public float GetDamageThreshold() { return fDamageThreshold; }
	/** A hit (TakeDamage): damage below the threshold is ignored, the rest is made. */
	public void OnTakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	{
		if (fDamage <= 0.0f || fDamage < GetDamageThreshold())
			return;
		MakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);
	}

	/** Makes the damage of a hit: a being's own rules (multipliers, game mode report) take it off. */
	public void MakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	{
		if (this instanceof Being)
			((Being)this).MakeDamageInternal(fDamage, nDamageType, iMeshElementID, Assassin);
		else
			Damage(fDamage, nDamageType);
	}
	/** The pawn dies; the game mode is told a being was killed (by its last offender). */
	public void Die()
	{
		if (bDead)
			return;
		bDead = true;
		if (this instanceof Being && GameMode.cSingleton != null)
			GameMode.cSingleton.BeingKilled((Being)this, ((Being)this).m_cLastOffender);
	}
	public void NetObject_Acquire() { }
	public void NetObject_Release() { }
	//------------------------------------------------------------ scene queries
	/** A trace through the scene; nothing blocks it in a scene without geometry. */
	public Collision TraceForCollision(Vector vStart, Vector vEnd, ControlObject cExclude) { return null; }
	/** Element id by the skeleton's element index. */
	public int GetElementID(int iIndex) { return iIndex; }
	public int PlaySound3DVol(String sSound, float fVolume, boolean bLoop) { return AttachOneShotSound(sSound, fVolume); }
}
