//===================
//===================
//===================

public class HumanBeing extends BeingTriggered implements IControlledHuman
	{
	// Horse
	Horse m_cHorse = null;
	
	public boolean IsRidingHorse()
		{
		if(m_cHorse != null)
			return true;
		return false;
		}
	
	/**
	 * Returns null whenever IsRidingHorse() is false, so callers that dereference the result must
	 * check riding state first.
	 */
	public Horse GetHorse()
		{
		return m_cHorse;
		}
	
	// Cannon
	StationaryCannon m_cCannon = null;
	
	/**
	 * Using a cannon means only that m_cCannon is set: GetIn assigns it when the occupied seat
	 * belongs to a StationaryCannon, and GetOut clears it when leaving that same cannon.
	 */
	public boolean IsUsingCannon()
		{
		if(m_cCannon != null)
			return true;
		return false;
		}
	
	public StationaryCannon GetCannon()
		{
		return m_cCannon;
		}
	
	//
	
	static int sm_nReferences = -1;
	
	//===================
	
	public void OnDestroy()
		{
		// In a net game the authority releases every seat, mount and carried object through
		// ForceLeaveAll. A client only drops the carried object locally, because the horse is
		// resolved from replicated state.
		if(IsNetGame())
			{
			if(IsRoleAuthority())
				ForceLeaveAll();
			else
				{
				ForcePutAwayCarriedObjectNetClient();
				}
			}
		
		// These run after the net branch and outside it, so a horse or cannon still held at this
		// point is released directly before the base class tears the being down.
		if(m_cHorse != null)
			ForceDismountHorse();
		
		if(m_cCannon != null)
			ForceLeaveCannon();
	
		super.OnDestroy();
		}
	
	//===================
	//===================
	
	public void Clear()
		{
		super.Clear();
		}
	
	//===================
	
	public void Reset()
		{
		super.Reset();
		}
	
	//==========================
	// Move + Speed
	//==========================
	
	public void ClearInputState(boolean bClearSaved)
		{ 
		super.ClearInputState(bClearSaved);
		
		// Attack
		m_abAttackHandState[0] = false;
		// Both attack hand slots are cleared on every input reset, whatever bClearSaved is, so
		// AttackState flags never outlive a controller reset.
		m_abAttackHandState[1] = false;
		}
	
	//==========================
	//==========================
	
	void UpdateMoveState(float fDT)
		{
		// While mounted, the rider's base movement update is skipped. Only UpdateMoveSpeed runs,
		// then both speed states are copied from the horse so the rider's animation speed follows
		// the mount. fDT is unused in this branch.
		if(IsRidingHorse())
			{
			UpdateMoveSpeed();
			m_iSpeedState = m_cHorse.m_iSpeedState;
			m_iAnimSpeedState = m_cHorse.m_iAnimSpeedState;
			}
		else
			super.UpdateMoveState(fDT);
		}
	
	//==========================
	
	public boolean CanUseMoveAnimInstadJump()	// override if MoveTransition and jump anim are from same start point
		{
		// The rider never reuses its move animation as a jump while mounted, since its move state
		// is copied from the horse rather than driven by its own jump logic.
		if(IsRidingHorse())
			return false;
		return super.CanUseMoveAnimInstadJump();
		}

	//==========================
	//==========================
	
	protected void UpdateMoveStateMashine(float fDT)	// override in beign
		{
		// Mounted, the rider's state machine becomes a copy of the horse's: current and
		// destination state, start time, play timing, morph data and current times. The rider's
		// animations then stay frame-locked to the horse's gait instead of being computed from the
		// rider's own motion.
		if(IsRidingHorse())
			{
			// set parameters
			m_cMoveStateMashine.SetCurrentState(m_cHorse.m_cMoveStateMashine.GetCurrentState());
			m_cMoveStateMashine.SetDestState(m_cHorse.m_cMoveStateMashine.GetDestState());
			// The animation ID is derived after the states are copied, so it picks the rider's own
			// animation for the horse's current state. Moving this above the
			// SetCurrentState/SetDestState calls would resolve the ID from stale states.
			m_cMoveStateMashine.m_iAnimID0 = GetAnimationWholeIDForStateMashine(m_cMoveStateMashine);
			m_cMoveStateMashine.m_fTime0 = m_cHorse.m_cMoveStateMashine.m_fTime0;
			
			// get timing data
			m_cMoveStateMashine.m_fPlayTime = m_cHorse.m_cMoveStateMashine.m_fPlayTime;
			m_cMoveStateMashine.m_fDuration = m_cHorse.m_cMoveStateMashine.m_fDuration;
			m_cMoveStateMashine.m_fMorphTime = m_cHorse.m_cMoveStateMashine.m_fMorphTime;
			m_cMoveStateMashine.m_bLooped = m_cHorse.m_cMoveStateMashine.m_bLooped;
			m_cMoveStateMashine.m_bSyncWithPrev = m_cHorse.m_cMoveStateMashine.m_bSyncWithPrev;
			
			// solve morphing
			m_cMoveStateMashine.m_fCurrentTime = m_cHorse.m_cMoveStateMashine.m_fCurrentTime;
			m_cMoveStateMashine.m_fCurrentDeltaTime = m_cHorse.m_cMoveStateMashine.m_fCurrentDeltaTime;
			}
		else
			super.UpdateMoveStateMashine(fDT);
		}

	//==========================
	//==========================
	
	protected AnimationNode GetRootAnimationNodeParent()
		{
		// When mounted, the rider's animation tree hangs under the horse's root animation node
		// rather than under the default parent.
		if(IsRidingHorse())
			return m_cHorse.m_cRootAnimNode;
		
		return super.GetRootAnimationNodeParent();
		}
	
	//==========================
	//==========================
	
	protected static final byte _HORSE_ROOT_ANIM_NODE_PARENT = 1;
	
	//==========================
	//==========================
	
	protected byte GetAnimNodeParentType(AnimationNode cNode)
		{
		// A node whose parent is the horse's root node is tagged with
		// _HORSE_ROOT_ANIM_NODE_PARENT. GetAnimNodeParent maps that tag back to a node, so the two
		// methods must stay symmetric.
		if(IsRidingHorse())
			{
			if(cNode.GetParent() == m_cHorse.m_cRootAnimNode)
				return _HORSE_ROOT_ANIM_NODE_PARENT;
			}
		
		return super.GetAnimNodeParentType(cNode);
		}
	
	//==========================
	//==========================
	
	protected AnimationNode GetAnimNodeParent(byte iType)
		{
		// Resolving the horse tag returns null once the rider is no longer mounted, rather than a
		// stale node from an earlier horse.
		if(iType == _HORSE_ROOT_ANIM_NODE_PARENT)
			return IsRidingHorse() ? m_cHorse.m_cRootAnimNode : null;
		
		return super.GetAnimNodeParent(iType);
		}
	
	//==========================
	//==========================
	
	public int GetModeState()			// ret: as Beign.caModeState
		{
		// The mode state reported while riding is the horse's, not the rider's.
		if(IsRidingHorse())
			return m_cHorse.GetModeState();
		
		return super.GetModeState();
		}
	
	//==========================
	// Horse + Cannon
	//==========================
	
	public boolean CanExecuteHorseAction(int iAction)
		{
		// Always allows every horse action in this class; any filtering has to come from an
		// override.
		return true;
		}
	
	//==========================
	//==========================
	
	public boolean CanCheckTouchedItems()
		{
		// Touched-item checks are suppressed while manning a cannon.
		if(IsUsingCannon())
			return false;
		
		return super.CanCheckTouchedItems();
		}
	
	//==========================
	//==========================
	
	public boolean m_bSquintRotationOnHorse = true;
	
	/**
	 * Yields 0 when m_bSquintRotationOnHorse is off; otherwise whatever GetSquintProportional
	 * gives for the 1.0 and 0.0 endpoints.
	 */
	public float GetHorseRotationFactor()
		{
		if(!m_bSquintRotationOnHorse)
			return 0.0f;
		
		return GetSquintProportional(1.0f, 0.0f);
		}
	
	//==========================
	//==========================
	
	void EnablePlayerMove(boolean bEnable)
		{
		// Enabling or disabling player movement is forwarded to the horse as well, so a mounted
		// rider cannot be frozen while the horse keeps taking input.
		super.EnablePlayerMove(bEnable);
		
		if(IsRidingHorse())
			m_cHorse.EnablePlayerMove(bEnable);
		}
	
	//==========================
	
	public void ForceStop()
		{
		// Stopping the rider also stops the horse, after the base stop has run.
		super.ForceStop();
		
		if(IsRidingHorse())
			m_cHorse.ForceStop();
		}
	
	//==========================
	//==========================
	
	void ForceMountHorse(Horse cHorse)
		{
		// Callers must pass a non-null horse, because MountHorse calls cHorse.IsDead() first.
		MountHorse(cHorse);
		}
	
	//==========================
	//==========================
	
	static boolean bCanNotifyCarriedObject = true;
	
	/**
	 * Shared across all humans: while false, OnCarryObject and OnThrowCarriedObject skip the
	 * carried actor's OnCarryObject/OnThrowObject callbacks. Mount and dismount set it false
	 * around the temporary drop and re-carry, so the object is not told it was thrown and picked
	 * up again.
	 */
	void MountHorse(Horse cHorse)
		{
		// A dead horse is ignored. Mounting another horse while mounted first runs a full
		// DismountHorse, so only one horse is ever linked.
		if(cHorse.IsDead())
			return;
		
		if(m_cHorse != null)
			DismountHorse();
		
		//===================
		
		ControlObject cCarriedObject = null;
		// The carried object is dropped before attaching to the horse and re-carried at the end.
		// Once m_cHorse is set, CarryObject chooses CarryObjectOnHorse, which moves the object
		// from the physics carry onto the horse.
		if(IsCarrying())
			{
			cCarriedObject = GetCarriedObject();
			
			// put away carried object
			// - we dont CarryObject() here because we need to synchro
			//   posision, which will require to get body, thats to complicated
			//   because this we just want to remember object and move it between
			//   horse and physics
			bCanNotifyCarriedObject = false;
			PutAwayCarriedObject();
			bCanNotifyCarriedObject = true;
			}
		
		//===================
		
		ResetController();
		
		//===================
		
		AttachAsChildToAndKeepWorldPos(cHorse);
		// The position is zeroed right after the rider is attached as a child of the horse, with
		// the world position kept during the attach.
		SetPosition(0.0f, 0.0f, 0.0f);
		
		// Body direction and both look directions are aligned to the horse's forward vector.
		// Look-direction synchronisation is turned off so the rider's look can stay free within
		// the horse look-freedom limits.
		SetDir(cHorse.GetForwardVectorVolatile());
		
		SetBeingWantedLookDir(cHorse.GetForwardVectorVolatile());
		SetBeingLookDir(cHorse.GetForwardVectorVolatile());
		SetSynchroBeingWihtLookDir(false);
		
		// Physics type is set to 0 while mounted. DismountHorse restores physics through
		// SetupPhysics when the rider is alive.
		SetPhysicsType(0);
		
		//===================
		
		cHorse.HorsemanMounted(this);
		// The horse is notified before m_cHorse is assigned. RefreshController runs only after the
		// assignment, so the controller sees the riding state.
		m_cHorse = cHorse;
		
		//===================
		
		RefreshController();
		
		//===================
		// carry object again if needed
		
		m_bRefreshMoveAnimation = true;
		
		// Re-carrying happens with m_cHorse already set, so the object goes onto the horse rather
		// than into the rider's physics carry.
		if(cCarriedObject != null)
			{
			bCanNotifyCarriedObject = false;
			CarryObject(cCarriedObject);
			bCanNotifyCarriedObject = true;
			}
		}
	
	//===================
	
	void ForceDismountHorse()
		{
		DismountHorse();
		}
	
	//===================
	
	public float m_fHorseVelMul = 0.35f;
	/**
	 * Share of the horse's linear velocity added to the rider on dismount: 0.35 in single play, 0
	 * in net games, and 1.0 when the rider dismounts dead. With a horse moving at (0, 0, 1000) and
	 * the single-play value, the rider gains (0, 0, 350).
	 */
	public float m_fNetHorseVelMul = 0.0f;
	public float m_fDeadHorseVelMul = 1.0f;
	
	/**
	 * Static scratch vectors shared by every HumanBeing. They are valid only within one dismount
	 * computation and must not be held across calls.
	 */
	private static final Vector sm_vrDHPosition = new Vector();
	private static final Vector sm_vrDHForward = new Vector();
	private static final Vector sm_vrDHUp = new Vector();
	private static final Vector sm_vrDHLeft = new Vector();
	private static final Vector sm_vrDHVelocity = new Vector();
	private static final Vector sm_vrDHHorseVelocity = new Vector();
	private static final Vector sm_vrDHStart = new Vector();
	private static final Vector sm_vrDHEnd = new Vector();
	private static final Vector sm_vrDHDir = new Vector();
	
	private static final Vector sm_vrDHTraceStart = new Vector();
	private static final Vector sm_vrDHTraceEnd = new Vector();
	private static final Vector sm_vrDHTraceForward = new Vector();
	private static final Vector sm_vrDHTraceUp = new Vector();
	private static final Vector sm_vrDHTraceLeft = new Vector();
	private static final Vector sm_vrDHTraceNormal = new Vector();
	private static final Vector sm_vrDHTraceFinalEnd = new Vector();
	private static final Vector sm_vrDHTraceFinalNormal = new Vector();
	
	/**
	 * Dismount search sizes: the down trace drops 200 units, the sideways probe is extended by 50,
	 * and each sweep uses a radius of 25 with 6 samples.
	 */
	protected static final float s_fDHHeight = 200.0f;
	protected static final float s_fDHRadius = 50.0f;
	protected static final float s_fDHTraceRadius = 25.0f;
	protected static final int s_iDHTraceCount = 6;
	
	/**
	 * Probe offsets are given in the rider's left/up/forward frame, all starting 100 units up. The
	 * candidate list runs five points at X = +100 (Z = 0, 50, -50, -100, -150), the same five at X
	 * = -100, then a row at Z = -200 from X = +100 to -100. Earlier entries win.
	 */
	protected static final Vector s_vDHShiftStart = new Vector(0.0f, 100.0f, 0.0f);
	
	protected static final Vector[] s_avDHShiftEnd = 	
			{
			new Vector( 100.0f, 100.0f, 0.0f),
			new Vector( 100.0f, 100.0f, 50.0f),
			new Vector( 100.0f, 100.0f, -50.0f),
			new Vector( 100.0f, 100.0f, -100.0f),
			new Vector( 100.0f, 100.0f, -150.0f),
			
			new Vector( -100.0f, 100.0f, 0.0f),
			new Vector( -100.0f, 100.0f, 50.0f),
			new Vector( -100.0f, 100.0f, -50.0f),
			new Vector( -100.0f, 100.0f, -100.0f),
			new Vector( -100.0f, 100.0f, -150.0f),
			
			new Vector( 100.0f, 100.0f, -200.0f),
			new Vector( 50.0f, 100.0f, -200.0f),
			new Vector( 0.0f, 100.0f, -200.0f),
			new Vector( -50.0f, 100.0f, -200.0f),
			new Vector( -100.0f, 100.0f, -200.0f),
			};
	
	/**
	 * Picks where the rider lands when getting off. Each candidate is tested with a sideways sweep
	 * from above the rider, then a downward sweep at the candidate. The first candidate whose down
	 * sweep hits walkable ground is taken. Otherwise the first candidate with no ground hit at all
	 * is used, and failing that the rider stays where it is.
	 */
	protected void ComputeDismoutHorsePoistion()
		{
		// Get info
		GetPosition(sm_vrDHPosition);
		GetForwardVector(sm_vrDHForward);
		GetUpVector(sm_vrDHUp);
		GetLeftVector(sm_vrDHLeft);
		
		boolean bNoCollisionPosSet = false;
		
		// Find place
		
		// Check for holes
		Collision stCollision;
		// Horse flag 1 is cleared for the duration of the traces and set back afterwards only if
		// it was set before, so the horse's own state is left as found.
		boolean bIsHorseCollisionSetFlag = m_cHorse.IsSetFlag(1);
		m_cHorse.ClearFlag(1);
		
		float fMaxDegToWalk = ODEWalk_GetMaxGroundDEGToWalk();
		// A surface is walkable when its normal's Y is at least the cosine of the maximum walk
		// angle. For a 45 degree limit that is about 0.707, so a 60 degree slope (Y = 0.5) is
		// treated as a wall.
		float fMinYToWalk = (float)Math.cos(Math.toRadians(fMaxDegToWalk));
		
		int i; 
		for(i=0;i<s_avDHShiftEnd.length;i++)
			{
			// For each try to trace
			
			// Shift traceing
			BeingTools.InvTransformCoord(sm_vrDHStart, s_vDHShiftStart, sm_vrDHLeft, sm_vrDHUp, sm_vrDHForward, sm_vrDHPosition);
			// Both probe points are converted from the local offset into world space using the
			// rider's current axes and position.
			BeingTools.InvTransformCoord(sm_vrDHEnd, s_avDHShiftEnd[i], sm_vrDHLeft, sm_vrDHUp, sm_vrDHForward, sm_vrDHPosition);
			
			sm_vrDHDir.Set(sm_vrDHEnd);
			sm_vrDHDir.Sub(sm_vrDHStart);
			// The sideways sweep is lengthened by 50 units horizontally in its own direction.
			// Start (0, 100, 0) and end (100, 100, 0) give a tested end of (150, 100, 0), leaving
			// room for the rider's body past the landing point.
			BeingTools.SetVectorLength2D(sm_vrDHDir, s_fDHRadius);
			sm_vrDHEnd.Add(sm_vrDHDir);
			
			// Only a clear sideways sweep leads to the down trace; a blocked one skips the
			// candidate entirely.
			if(TraceForCollision(sm_vrDHStart, sm_vrDHEnd, s_fDHTraceRadius, s_iDHTraceCount, this) == null)
				{
				// Down trace (only if first trace was 'ok')
				BeingTools.InvTransformCoord(sm_vrDHEnd, s_avDHShiftEnd[i], sm_vrDHLeft, sm_vrDHUp, sm_vrDHForward, sm_vrDHPosition);
				sm_vrDHStart.Set(sm_vrDHEnd);
				// The down trace starts at the unextended candidate point and goes 200 units
				// straight down.
				sm_vrDHEnd.fY -= s_fDHHeight;
				
				
				stCollision = TraceForCollision(sm_vrDHStart, sm_vrDHEnd, s_fDHTraceRadius, s_iDHTraceCount, this);
				// No hit means there is no ground within 200 units. The first such spot is
				// remembered as a fallback: it keeps the rider's current height and takes X and Z
				// from the trace end. A later walkable hit still takes priority.
				if(stCollision == null)
					{
					// No hit now mean we found current place that was 'ok'
					
					if(!bNoCollisionPosSet)
						{
						// Create position above ground where we do not hit anything
						sm_vrDHTraceFinalEnd.Set(sm_vrDHPosition);
						sm_vrDHTraceFinalEnd.fX = sm_vrDHEnd.fX;
						sm_vrDHTraceFinalEnd.fZ = sm_vrDHEnd.fZ;
						bNoCollisionPosSet = true;
						}
					}
				else if(stCollision.vNormal.fY < fMinYToWalk)
					{
					// Hit but wall
					// R: continue search
					
					}
				else
					{
					// Found position on flat ground
					
					// build player position with respect to the horse direction
					sm_vrDHPosition.Set(sm_vrDHEnd);
					// The position is built from sm_vrDHEnd after the trace and raised by the
					// horizontal length of the hit normal times 50. A flat normal (0, 1, 0) adds
					// nothing; a tilted normal lifts the rider proportionally.
					sm_vrDHPosition.Add(Vector.Up.MulStatic(BeingTools.GetVectorLength2D(stCollision.vNormal) * s_fDHRadius));
					
					// Leaving the loop early keeps i below the candidate count, which is how the
					// code after the loop knows a walkable spot was found.
					break;
					}
				}
			}
		
		// i equals the candidate count only when no walkable spot stopped the loop. The remembered
		// no-ground spot is used then; with neither, sm_vrDHPosition still holds the rider's
		// position read at the start.
		if(bIsHorseCollisionSetFlag)
			m_cHorse.SetFlag(1);
		
		// if we didnt find place that was 'ok' we use first place we found without collision
		if(i == s_avDHShiftEnd.length && bNoCollisionPosSet)
			sm_vrDHPosition.Set(sm_vrDHTraceFinalEnd);

		// set new position
		SetPosition(sm_vrDHPosition);
		
		// In net games the replicated position is overwritten as well, so replication sends the
		// chosen spot rather than the previous one.
		if(IsNetGame())
			repl_vPos.Set(sm_vrDHPosition);
		}
	
	//===================
	
	protected void ComputeDismountHorseVelocity()
		{
		// Get body
		int iHorseODEBody = m_cHorse.GetODEBody();
		// Velocity is transferred only when both ODE bodies exist and the working physics type is
		// 3. Otherwise the rider keeps its current velocity.
		int iODEBody = GetODEBody();
		
		// Check
		if(iHorseODEBody == 0 || iODEBody == 0 || GetWorkingPhysicsType() != 3)
			return;
		
		// Get velocity
		float fHorseVelMul = IsNetGame() ? m_fNetHorseVelMul : m_fHorseVelMul;
		
		// Rider velocity becomes its own plus the scaled horse velocity. The same scaled horse
		// velocity is also handed to the walk controller as additional linear velocity.
		ODE_BodyGetLinearVel(iODEBody, sm_vrDHVelocity);
		m_cHorse.ODE_BodyGetLinearVel(iHorseODEBody, sm_vrDHHorseVelocity);
		
		sm_vrDHHorseVelocity.Mul(fHorseVelMul);
		
		sm_vrDHVelocity.Add(sm_vrDHHorseVelocity);

		ODEWalk_AddAdditionalLinVel(sm_vrDHHorseVelocity);
		
		// Set velocity
		ODE_BodySetLinearVel(iODEBody, sm_vrDHVelocity);
		
		// Fix for net
		if(IsNetGame())
			repl_vLinearVel.Set(sm_vrDHVelocity);
		}
	
	//===================
	
	protected void ComputeDismountHorseVelocityDead()
		{
		// Get body
		int iHorseODEBody = m_cHorse.GetODEBody();
		// Dead-rider variant: no physics-type check, the full horse velocity (multiplier 1.0) is
		// added, and the result is applied to every connected body.
		int iODEBody = GetODEBody();
		
		// Check
		if(iHorseODEBody == 0 || iODEBody == 0)
			return;
		
		// Get velocity
		float fHorseVelMul = m_fDeadHorseVelMul;
		
		ODE_BodyGetLinearVel(iODEBody, sm_vrDHVelocity);
		m_cHorse.ODE_BodyGetLinearVel(iHorseODEBody, sm_vrDHHorseVelocity);
		
		sm_vrDHHorseVelocity.Mul(fHorseVelMul);
		
		sm_vrDHVelocity.Add(sm_vrDHHorseVelocity);
		
		// Set velocity
		ODE_BodySetLinearVelAllConnected(iODEBody, sm_vrDHVelocity);
		}
	
	//===================
	
	void DismountHorse()
		{
		// Being called without a horse only logs an error and returns, leaving all state
		// unchanged.
		if(m_cHorse == null)
			{
			CrashLogError("Cant dismount cause no horse...");
			return;
			}
		
		//===================
		// get a carried object (if any) and put it away

		ControlObject cCarriedObject = null;
		// The carried object is put away before detaching. While mounted it is attached to the
		// horse, and it must be released before the rider leaves the horse's hierarchy; it is
		// re-carried through physics at the end.
		if(IsCarrying())
			{
			cCarriedObject = GetCarriedObject();
			
			// put away carried object
			bCanNotifyCarriedObject = false;
			PutAwayCarriedObject();
			bCanNotifyCarriedObject = true;
			}
		
		//=============
		
		DetachFromParentAndKeepWorldPos();
		// A living rider gets physics, look synchronisation and its own move state machine back.
		// Position and velocity are computed only after SetupPhysics, because
		// ComputeDismountHorseVelocity needs the rider's ODE body. A dead rider only inherits the
		// horse's velocity.
		if(!IsDead())
			{
			SetupPhysics();
			
			SetSynchroBeingWihtLookDir(true);
			
			StartMoveStateMashine();
			m_bRefreshMoveAnimation = true;
			
			ComputeDismoutHorsePoistion();
			ComputeDismountHorseVelocity();
			}
		else
			ComputeDismountHorseVelocityDead();
		
		//===================
		
		m_cHorse.HorsemanDismounted();
		// The horse is told first, then m_cHorse is cleared before RefreshController and before
		// re-carrying, so both see the unmounted state and CarryObject takes the physics path.
		m_cHorse = null;
		
		//===================
		
		RefreshController();
		
		//===================
		// carry object again if needed

		if(cCarriedObject != null)
			{
			bCanNotifyCarriedObject = false;
			CarryObject(cCarriedObject);
			bCanNotifyCarriedObject = true;
			}
		}
	
	//===================
	//===================
	
	public boolean m_bCanHorseCheckObstacle = true;
	
	/**
	 * Plain flag storage; it is saved and loaded with the game.
	 */
	public void SetHorseCheckOstacle(boolean bCan)
		{
		m_bCanHorseCheckObstacle = bCan;
		}
	
	public boolean CanHorseCheckObstacle()
		{
		return m_bCanHorseCheckObstacle;
		}
	
	//===================
	//===================
	
	public final SoundBuffer m_cSBJumpInWater = new SoundBuffer("Data/Sounds/WaterSplash.wav", 0, 0.5f);
	
	public void OnInWaterCurrentBegin()
		{
		super.OnInWaterCurrentBegin();
		
		// The splash plays only when the rider enters the water current in a jump speed state.
		int iSpeed = GetSpeedState();
		
		// Only the owning side drops a carried object on entering water, through the normal
		// put-away action.
		if(EBeingSpeedStates.IsJump(iSpeed))
			m_cSBJumpInWater.PlaySound(this);
		
		// drop if carrying anything
		if(GetNetIsOwner() && IsCarrying())
			ExecutePutAwayCarriedObject();
		}
	
	//===================
	
	public void OnSinkingInWaterCurrentEnd()
		{
		super.OnSinkingInWaterCurrentEnd();
		
		// Speech 18 plays only if the sinking lasted at least as long as the time needed to start
		// sinking.
		if(m_fSinkingTime >= GetTimeToStartSinking())
			{
			PlayBeingSpeech(18, 0);
			}
		}
	
	//===================
	
	boolean m_bSpeedChanged = false;
	
	/**
	 * Any forward or side speed change raises m_bSpeedChanged; nothing in this class clears it.
	 */
	public void SetForwardSpeed(float fForwardSpeed)
		{
		super.SetForwardSpeed(fForwardSpeed);
		m_bSpeedChanged = true;
		}
	
	public void SetSideSpeed(float fSideSpeed)
		{
		super.SetSideSpeed(fSideSpeed);
		m_bSpeedChanged = true;
		}
	
	//==========================
	// User (players) input
	//==========================
	
	public boolean m_bCanCarryWithWeaponInSingleGame = false;
	
	/**
	 * Carrying while holding a weapon is allowed in every net game, and in single play only when
	 * m_bCanCarryWithWeaponInSingleGame is set.
	 */
	protected boolean CanCarryWithWeapon()
		{
		if(m_bCanCarryWithWeaponInSingleGame)
			return true;
		
		if(IsNetGame())
			return true;
		
		return false;
		}
	
	/**
	 * Always false here.
	 */
	protected boolean CanCarryOnHorse()
		{
		return false;
		}
	
	//==========================
	//==========================
	
	public boolean CanInvokeAction(TriggerObject cTrigger, int nAction)
		{
		// using cannon
		if(IsUsingCannon() && cTrigger != m_cCannon)
			return false;
		
		// riding
		if(IsRidingHorse() && cTrigger != m_cHorse && (nAction != 37 && nAction != 38 && nAction != 39 && nAction != 10 && nAction != 34))
			return false;
		
		// carrying
		if(IsCarrying() && cTrigger != m_cCarriedObject && (nAction != 37 && nAction != 10 && nAction != 34))	// additional can throw
			return false;

		// Reaching the base check means the filters above passed. On a cannon only the cannon
		// itself may be used. On a horse only the horse or actions 37, 38, 39, 10 and 34 pass.
		// While carrying only the carried object or actions 37, 10 and 34 pass.
		return super.CanInvokeAction(cTrigger, nAction);
		}
	
	//==========================
	//==========================
	
	public void ExecuteTrigger() 
		{
		// With no active trigger, the use key releases the first thing found in this order:
		// vehicle, horse, cannon, carried object. Each branch returns, so only one is released per
		// press.
		if(!m_bCanMove)
			return ;
		
		if(GetActiveTrigger() == null)
			{
			// if we driving car, get out
			if(m_cVehicle != null)
				{
				m_cVehicle.ActorGetOut(this);
				return;
				}
			
			// leave horse
			if(IsRidingHorse())
				{
				// Leaving the horse and the cannon goes through their own Execute with codes 20
				// and 28, rather than calling DismountHorse or GetOut directly.
				m_cHorse.Execute(this, 20);
				return;
				}
			
			// leave cannon
			if(IsUsingCannon())
				{
				m_cCannon.Execute(this, 28);
				return;
				}
			
			// try put away object in hands
			if(IsCarrying())
				{
				ExecutePutAwayCarriedObject();
				return;
				}
			}		
		
		// While on a cannon, an active trigger is never executed; the base trigger logic is
		// skipped entirely.
		if(!IsUsingCannon())
			super.ExecuteTrigger();
 		}
	
	//==========================
	
	public void ExecutePutAwayCarriedObject()		{ if(IsCarrying()) ((TriggerObject)m_cCarriedObject).Execute(this, 3);	}
	/**
	 * Throws through the carried trigger's Execute with action 2. A LawmanASP flagged bNoThrowing
	 * gets action 3 instead, the same code ExecutePutAwayCarriedObject uses, so it is put down
	 * rather than thrown.
	 */
	public void ExecuteThrowCarriedObject()
		{ 	
		if(IsCarrying()) 	
			{
			int nExecuteAction = 2;
			if (m_cCarriedObject instanceof LawmanASP)
				{
				if (((LawmanASP)m_cCarriedObject).bNoThrowing)
					nExecuteAction = 3; 
				}
			
			((TriggerObject)m_cCarriedObject).Execute(this, nExecuteAction);
			}
		}
	
	//==========================
	
	public void ForceLeaveAll()
		{
		// put away
		if(IsCarrying())
			ExecutePutAwayCarriedObject();
			
		// leave car
		if(m_cVehicle != null)
			m_cVehicle.ActorGetOut(this);
			
		// dismount horse
		if(IsRidingHorse())
			m_cHorse.Execute(this, 20);	
		
		// leave cannon
		if(IsUsingCannon())
			m_cCannon.Execute(this, 28);
		}
	
	//===================
	//===================
	
	public boolean CanSetJumpState()
		{
		// in car
		if(m_cVehicle != null)
			return false;

		// Jumping is refused while in a vehicle.
		return super.CanSetJumpState();
		}
	
	//===================
	
	protected float GetMaxWantedCannonVertFreedom()
		{
		// Vertical look limits on a cannon combine two caps. One is the cannon's own angle limit
		// widened by 15 degrees; the other is 45 degrees around the cannon's last vertical angle.
		// With a max angle of 30 and a last angle of 20, the upper limit is min(45, 65) = 45.
		CannonController cController = (CannonController)m_cCannon.GetCannon();
		
		float fMaxVertFreedom = s_fCannonMaxVertWantedDirFreedom + cController.m_fLastVertAngle;
		return Math.min(cController.m_fMaxVAngle + s_fCannonMaxVertLookDirFreedom, fMaxVertFreedom);
		}
	
	protected float GetMinWantedCannonVertFreedom()
		{
		CannonController cController = (CannonController)m_cCannon.GetCannon();
		float fMinVertFreedom = s_fCannonMinVertWantedDirFreedom + cController.m_fLastVertAngle;
		// Mirror of the upper bound: max(minVAngle - 15, lastVertAngle - 45). With a min angle of
		// -10 and a last angle of 20, the result is max(-25, -25) = -25.
		return Math.max(cController.m_fMinVAngle + s_fCannonMinVertLookDirFreedom, fMinVertFreedom);
		}
	
	/**
	 * GetCannon() is cast to CannonController without a type check here, so the cannon's
	 * controller must be that type whenever m_cCannon is set.
	 */
	protected float GetMaxWantedCannonHorzFreedom()
		{
		float fMaxHorzFreedom = s_fCannonMaxHorzWantedDirFreedom;
		CannonController cController = (CannonController)m_cCannon.GetCannon();
		// A cannon whose max horizontal angle is 180 or more gets the plain ±45 degree freedom.
		// Otherwise freedom is what remains between the barrel's last angle and its limit plus 15,
		// capped at 45. With a max of 60 and a last angle of 50, that is min(75 - 50, 45) = 25.
		if(cController.m_fMaxHAngle >= 180.f)
			return fMaxHorzFreedom;
		float fCannonMaxHAngle = cController.m_fMaxHAngle + s_fCannonMaxHorzLookDirFreedom;
		float fBodyHAngle = cController.m_fLastHorizAngle;
		float fFreedomHAngle = fCannonMaxHAngle - fBodyHAngle;
		return Math.min(fFreedomHAngle, fMaxHorzFreedom);
		}
	
	protected float GetMinWantedCannonHorzFreedom()
		{
		float fMinHorzFreedom = s_fCannonMinHorzWantedDirFreedom;
		CannonController cController = (CannonController)m_cCannon.GetCannon();
		if(cController.m_fMaxHAngle >= 180.f)
			return fMinHorzFreedom;
		// Lower side of the same rule: max(-maxHAngle - 15 - lastHorizAngle, -45). With a max of
		// 60 and a last angle of 50, -125 is clamped to -45.
		float fCannonMinHAngle = -cController.m_fMaxHAngle + s_fCannonMinHorzLookDirFreedom;
		float fBodyHAngle = cController.m_fLastHorizAngle;
		float fFreedomHAngle = fCannonMinHAngle - fBodyHAngle;
		return Math.max(fFreedomHAngle, fMinHorzFreedom);
		}
	
	//===================
	
	float GetMaxWantedLookDirVertFreedom()
		{ 
		// The cannon bounds replace the base vertical bounds only while manning a cannon.
		if(IsUsingCannon())
			return GetMaxWantedCannonVertFreedom(); 
		
		return super.GetMaxWantedLookDirVertFreedom(); 
		}
	
	float GetMinWantedLookDirVertFreedom()
		{ 
		if(IsUsingCannon())
			return GetMinWantedCannonVertFreedom(); 
		
		return super.GetMinWantedLookDirVertFreedom(); 
		}
	
	//===================
	
	protected static float s_fHorseMaxHorzLookDirFreedom = 180.0f + 30.0f;
	/**
	 * Mounted riders may look 210 degrees to either side, beyond a full half turn. Cannon bounds
	 * are 15 degrees past the barrel limit and 45 degrees from the wanted direction.
	 */
	protected static float s_fHorseMinHorzLookDirFreedom = -180.0f - 30.0f;

	protected static float s_fCannonMaxHorzLookDirFreedom = 15.0f;
	protected static float s_fCannonMaxHorzWantedDirFreedom = 45.0f;
	
	protected static float s_fCannonMinHorzLookDirFreedom = -15.0f;
	protected static float s_fCannonMinHorzWantedDirFreedom = -45.0f;
	
	protected static float s_fCannonMaxVertLookDirFreedom = 15.0f;
	protected static float s_fCannonMaxVertWantedDirFreedom = 45.0f;
	
	protected static float s_fCannonMinVertLookDirFreedom = -15.0f;
	protected static float s_fCannonMinVertWantedDirFreedom = -45.0f;
	
	/**
	 * Precedence is vehicle (full ±360), then horse, then cannon, then the base limits. A rider
	 * who is somehow also in a vehicle gets the vehicle range.
	 */
	float GetMaxWantedLookDirHorzFreedom()
		{
		// in car
		if(m_cVehicle != null)
			return 360.0f;
	
		if(IsRidingHorse())
			return s_fHorseMaxHorzLookDirFreedom; 
		
		if(IsUsingCannon())
			return GetMaxWantedCannonHorzFreedom(); 
		
		return super.GetMaxWantedLookDirHorzFreedom(); 
		}
	
	float GetMinWantedLookDirHorzFreedom()
		{ 
		// in car
		if(m_cVehicle != null)
			return -360.0f;
	
		if(IsRidingHorse())
			return s_fHorseMinHorzLookDirFreedom; 
		
		if(IsUsingCannon())
			return GetMinWantedCannonHorzFreedom(); 
		
		return super.GetMinWantedLookDirHorzFreedom(); 
		}
	
	//===================
	
	float GetDirFreedomChangeVel()
		{
		// On a cannon the freedom limits change with infinite speed, so they snap to the cannon's
		// current angles instead of easing.
		if(IsUsingCannon())
			return Float.MAX_VALUE;
		
		return super.GetDirFreedomChangeVel();
		}

	//===================
	//===================
	
	public float GetMoveAccDecCoeff()
		{
		// Carried mass slows acceleration by mass / min(mass + carried * coeff, 2 * mass). With
		// mass 80, carried 40 and coeff 0.5, that is 80 / 100 = 0.8. The cap means the factor
		// never drops below 0.5, and with the default coeff of 0 it is always 1. Zero body mass
		// yields 0.
		float fMass = ODEWalk_GetMass();
		float fCarriedMass = fMass + GetCarriedObjectMass() * _CARRIED_OBJECT_MASS_COEFF;
		float fMaxCarriedMass = fMass * _CARRIED_OBJECT_MAX_MASS_COEFF;
		
		if(fCarriedMass > fMaxCarriedMass)
			fCarriedMass = fMaxCarriedMass;
			
		float fCoeff = fCarriedMass > 0.0f ? fMass / fCarriedMass : 0.0f;
		return fCoeff * super.GetMoveAccDecCoeff();
		}
	
	//==========================
	//==========================
	
	public void PrepareToSaveAfterMissionSuccess()
		{
		// On saving after mission success, a mounted rider only sets the horse's bSG flag and
		// keeps riding. An unmounted being is detached from any parent. Carried objects, vehicles
		// and cannons are released either way.
		super.PrepareToSaveAfterMissionSuccess();
		
		// leave horse
		if(IsRidingHorse())
			m_cHorse.bSG = true;
		else
			DetachFromParentAndKeepWorldPos();
		
		// drop if carrying
		if(IsCarrying())
			ExecutePutAwayCarriedObject();
			
		// leave car
		if(m_cVehicle != null)
			m_cVehicle.ActorGetOut(this);
			
		// leave cannon
		if(IsUsingCannon())
			m_cCannon.Execute(this, 28);
		}
	
	//==========================
	//==================
	
	public float GetMaxCarrySize()	{ return 130.0f; }
	/**
	 * Fixed carry limits: 130 units per dimension, 75 mass units at most, and 20 or more counts as
	 * heavy for speech.
	 */
	public float GetMaxCarryMass()		{ return 75.0f; }
	public float GetHeavyCarryMass()	{ return 20.0f; }
	
	//==================
	//==================
	
	private static final Vector sm_vrMin = new Vector();
	/**
	 * Static scratch vectors shared by CheckIfCanCarry and CarryObjectPhysics; each call
	 * overwrites them.
	 */
	private static final Vector sm_vrMax = new Vector();
	private static final Vector sm_vrScale = new Vector();
	
	/**
	 * Only MeshObjects qualify. The size test uses local mesh extents multiplied by the object's
	 * scale, so a 100-unit mesh scaled by 1.5 measures 150.
	 */
	public boolean CheckIfCanCarry(ControlObject cWhatWantToCarry)
		{
		// if not physics mesh
		if(!(cWhatWantToCarry instanceof MeshObject))
			return false;
		
		// check
		MeshObject cMeshToCarry = (MeshObject)cWhatWantToCarry;
		cMeshToCarry.GetMeshExtentsLocal(sm_vrMin, sm_vrMax);
		sm_vrMax.Sub(sm_vrMin);
		
		cWhatWantToCarry.GetScale(sm_vrScale);
		float [] afScale = new float[]{sm_vrScale.fX, sm_vrScale.fY, sm_vrScale.fZ};
		
		sm_vrMax.fX *= sm_vrScale.fX;
		sm_vrMax.fY *= sm_vrScale.fY;
		sm_vrMax.fZ *= sm_vrScale.fZ;

		float fMaxCarrySize = GetMaxCarrySize();
		
		int iToBig = 0;
		if(sm_vrMax.fX > fMaxCarrySize)
			iToBig++;
		if(sm_vrMax.fY > fMaxCarrySize)
			iToBig++;
		if(sm_vrMax.fZ > fMaxCarrySize)
			iToBig++;
		
		// One oversized axis is tolerated because CarryObjectPhysics can turn that axis sideways.
		// For example, 200 x 50 x 50 passes, while 200 x 200 x 50 is refused.
		if(iToBig > 1)
			return false;	// more then one dimension is over max size
							// in thos case we do not try rotation, because
							// its not probable, that ball, which wnat to carry start roling
							// on its own accord of body
		
		float fMaxCarryMass = GetMaxCarryMass();
		
		// Weight is checked after size; an object heavier than GetMaxCarryMass() is refused even
		// if it fits.
		float fMass = GetObjectMass(cMeshToCarry);
		
		if(fMass > fMaxCarryMass)
			return false;
		
		return true;
		}
	
	//==================
	//==================
	
	public ControlObject GetCarriedObject()
		{
		return m_cCarriedObject;
		}
	
	/**
	 * Carrying state is exactly m_cCarriedObject being non-null. OnCarryObject sets it, and
	 * OnThrowCarriedObject clears it.
	 */
	public boolean IsCarrying()
		{	
		if(m_cCarriedObject != null)
			return true;
			
		return false;
		}
	
	//==================
	//==================
	
	public ControlObject m_cCarriedObject = null;
	
	/**
	 * Carry frame in the rider's space: an offset plus three axes. CarryObjectPhysics computes
	 * them, OnODEPreStep feeds them to the walk controller every step, and they are saved with the
	 * game.
	 */
	protected final Vector m_vCarriedPosition = new Vector();
	protected final Vector m_vCarriedForward = new Vector();
	protected final Vector m_vCarriedLeft = new Vector();
	protected final Vector m_vCarriedUp = new Vector();
	
	//===================
	// store damaging params for thrown objects
	// and use during calls to OnThrowCarriedObject()
	
	protected float m_fCarriedObjectDamageThreshold = 0.0f;
	
	/**
	 * The carried actor's damage settings, saved on pickup while its damage is disabled, and
	 * written back when it is thrown or put down.
	 */
	protected float m_fCarriedObjectCollisionHorizDamageMul = 0.0f;
	protected float m_fCarriedObjectCollisionHorizDamageSpeedThreshold = 0.0f;
	
	protected float m_fCarriedObjectCollisionVertDamageMul = 0.0f;
	protected float m_fCarriedObjectCollisionVertDamageSpeedThreshold = 0.0f;
	
	//==================
	//==================
	
	private static final Vector [] sm_avLeftUpForward = 	
			{
			new Vector(Vector.Left),
			new Vector(Vector.Up),
			new Vector(Vector.Forward)
			};
	
	/**
	 * Scratch basis vectors reused by every CarryObjectPhysics call.
	 */
	private static final Vector sm_vrCOPosition = new Vector();
	private static final Vector sm_vrCOForward = new Vector();
	private static final Vector sm_vrCOLeft = new Vector();
	private static final Vector sm_vrCOUp = new Vector();
	
	protected boolean CarryObject(ControlObject cObject)
		{
		// A new carry is refused while already carrying, or when the object declines through
		// CheckIfCanBeCarried or PrepareToBeCarried. The horse path is chosen whenever m_cHorse is
		// set.
		if(!IsCarrying() && cObject.CheckIfCanBeCarried(this) && cObject.PrepareToBeCarried(this))
			{
			// carry object
			if(IsRidingHorse())
				return CarryObjectOnHorse(cObject);
			
			// no horse
			return CarryObjectPhysics(cObject);
			}
		
		return false;
		}
	
	//==================
	//==================
	
	protected boolean CarryObjectPhysics(ControlObject cObject)
		{
		// predef
		m_vCarriedPosition.Set(0.0f, 0.0f, 0.0f);
		
		// get forward vectors
		cObject.GetForwardVector(m_vCarriedForward);	
		// The object's current world axes start the carry frame; they are only used to measure how
		// it is turned relative to the rider.
		cObject.GetLeftVector(m_vCarriedLeft);
		cObject.GetUpVector(m_vCarriedUp);
		
		// get bounding box
		sm_vrMin.Zero();
		// Extents are zeroed first, so a non-mesh object is treated as having zero size at its
		// origin.
		sm_vrMax.Zero();
		if(cObject instanceof MeshObject)
			((MeshObject)cObject).GetMeshExtentsLocal(sm_vrMin, sm_vrMax);
		
		cObject.GetScale(sm_vrScale);
		float [] afScale = new float[]{sm_vrScale.fX, sm_vrScale.fY, sm_vrScale.fZ};
		
		// Min and max corners are scaled per axis before size and centre are taken. Extents of
		// -10..30 with scale 2 give a size of 80 and a centre of 20.
		sm_vrMin.fX *= sm_vrScale.fX;
		sm_vrMin.fY *= sm_vrScale.fY;
		sm_vrMin.fZ *= sm_vrScale.fZ;

		sm_vrMax.fX *= sm_vrScale.fX;
		sm_vrMax.fY *= sm_vrScale.fY;
		sm_vrMax.fZ *= sm_vrScale.fZ;

		float [] afSize = 	
				{
				sm_vrMax.fX - sm_vrMin.fX,
				sm_vrMax.fY - sm_vrMin.fY,
				sm_vrMax.fZ - sm_vrMin.fZ
				};
		
		float [] afPos =	
				{
				(sm_vrMax.fX + sm_vrMin.fX) * 0.5f,
				(sm_vrMax.fY + sm_vrMin.fY) * 0.5f,
				(sm_vrMax.fZ + sm_vrMin.fZ) * 0.5f
				};
		
		// obtain being vectors
		GetPosition(sm_vrCOPosition);
		GetForwardVector(sm_vrCOForward);	
		GetLeftVector(sm_vrCOLeft);
		GetUpVector(sm_vrCOUp);
		
		// Cosine table: row = rider axis (left, up, forward), column = object axis (left, up,
		// forward). The sign table records which way each pair points, so the chosen rider axis
		// can be flipped to match the object's current facing.
		float[][] afCarriedCos = 
			{
			{ sm_vrCOLeft.Dot(m_vCarriedLeft), sm_vrCOLeft.Dot(m_vCarriedUp),   sm_vrCOLeft.Dot(m_vCarriedForward)   },
			{ sm_vrCOUp.Dot(m_vCarriedLeft),   sm_vrCOUp.Dot(m_vCarriedUp),     sm_vrCOUp.Dot(m_vCarriedForward)     },
			{ sm_vrCOForward.Dot(m_vCarriedLeft), sm_vrCOForward.Dot(m_vCarriedUp), sm_vrCOForward.Dot(m_vCarriedForward) }
			};
		
		int i, j, k;
		float [][] afCarriedSig = new float[3][3];
		
		for(i=0; i<3; i++)
			for(j=0; j<3; j++)
				afCarriedSig[i][j] = afCarriedCos[i][j] < 0.0f ? -1.0f : 1.0f;
		
		// optimize
		float fMaxCarrySize = GetMaxCarrySize();
		
		final int LEFT = 0;
		final int UP = 1;
		final int FORWARD = 2;

		//[0] Left
		//[1] Up
		//[2] Forward
		
		int [] aiIdentity = new int[]{ LEFT, UP, FORWARD };
		// The search starts from the identity mapping and a score of -1. The first permutation
		// that passes the size check always replaces it, and if none passes the identity mapping
		// is kept. aiCarriedBest refers to the same array as aiIdentity, so later writes change
		// both.
		int [] aiCarriedBest = aiIdentity;
		float fCarriedBestCos = -1.0f;
    	
		// Tries all six ways of assigning rider axes to the object's axes: i for forward, j for
		// up, and the remaining index for left.
		for(i=0; i<3; i++)
			for(j=0; j<3; j++)
				{
				if(i != j)
					{
					int iForward = i;
					int iUp = j;
					int iLeft = 3 - iForward - iUp;	
					
					// Score is the absolute product of the three matching cosines. It is 1 when
					// the object is already aligned with the rider under that assignment and near
					// 0 when any axis is badly off. Only a strictly higher score replaces the
					// current best, so ties keep the earlier permutation.
					float fTmpCarriedCos = Math.abs(afCarriedCos[iForward][FORWARD] * afCarriedCos[iUp][UP] * afCarriedCos[iLeft][LEFT]);
					
					if(fTmpCarriedCos > fCarriedBestCos)
						{
						// Indexed by object axis, giving the rider axis it is mapped to. Only the
						// object axis mapped to the rider's left may exceed the max carry size,
						// which is why CheckIfCanCarry allows one oversized dimension.
						int [] aiTmpCarriedBest = new int[]{ iLeft, iUp, iForward };
						
						// check if all sizes are ok (only the left axis may exceed max size)
						for(k=0; k<3; k++)
							if(aiTmpCarriedBest[k] != LEFT && afSize[k] > fMaxCarrySize)
								break;
						
						if(k == 3)
							{
							// we find a better choice
							fCarriedBestCos = fTmpCarriedCos;
							aiCarriedBest[FORWARD] = iForward;
							aiCarriedBest[UP] = iUp;
							aiCarriedBest[LEFT] = iLeft;
							}
						}
					}
				}
		
    	// get dimensions of the object
		sm_avLeftUpForward[0/*LEFT*/].Set(Vector.Left);
		// The basis is reset to unit axes on every call, because the previous call scaled these
		// static vectors in place.
		sm_avLeftUpForward[1/*UP*/].Set(Vector.Up);
		sm_avLeftUpForward[2/*FORWARD*/].Set(Vector.Forward);
		
		// apply object scale to it's vectors
		for(i=0; i<3; i++)
			sm_avLeftUpForward[aiCarriedBest[i]].Mul(afScale[i]);
		
		// Each carry axis is the matched rider axis, scaled by the object's scale on the object
		// axis mapped to it and flipped by the cosine sign, so the object keeps the side it was
		// facing.
		m_vCarriedLeft.Set(sm_avLeftUpForward[aiCarriedBest[0]]);
		m_vCarriedLeft.Mul(afCarriedSig[aiCarriedBest[0]][0]);
		
		m_vCarriedUp.Set(sm_avLeftUpForward[aiCarriedBest[1]]);
		m_vCarriedUp.Mul(afCarriedSig[aiCarriedBest[1]][1]);
		
		m_vCarriedForward.Set(sm_avLeftUpForward[aiCarriedBest[2]]);
		m_vCarriedForward.Mul(afCarriedSig[aiCarriedBest[2]][2]);
		
		// Forward is recomputed as left × up, so the carry frame ends up as a proper basis even if
		// the sign flips produced a mirrored one.
		m_vCarriedForward.CalcCross(m_vCarriedLeft, m_vCarriedUp);
		
    	// for each in the position cacl position projected in corresponding direction
		float [] aNewPosition = new float[3];
    	for(i=0; i<3; i++)
    		{
    		// For each object axis i, the target offset along its mapped rider axis starts at half
    		// the size minus the signed centre. This first pushes the object out so its near face
    		// sits at the rider's origin along that axis.
    		aNewPosition[aiCarriedBest[i]] += afSize[i] * 0.5f - afPos[i] * afCarriedSig[aiCarriedBest[i]][i];
    		
    		// The up and left offsets are then pulled back by half a size, which leaves them
    		// centred on the rider. For up the pull-back is capped at the max size. Example: up
    		// size 60, centre 10, sign +1 gives 30 - 10 - 30 = -10. A forward size of 40 with
    		// centre 0 gives +20 in front.
    		if(aiCarriedBest[i] == 1/*UP*/)
    			aNewPosition[aiCarriedBest[i]] -= Math.min(fMaxCarrySize, afSize[i]) * 0.5f;
    		else if(aiCarriedBest[i] == 0/* LEFT */)
    			aNewPosition[aiCarriedBest[i]] -= afSize[i] * 0.5f;
    		}
    	
    	
    	// apply new object position and orientation
		m_vCarriedPosition.fX = aNewPosition[0];	
		m_vCarriedPosition.fY = aNewPosition[1];	
		m_vCarriedPosition.fZ = aNewPosition[2];
        
		// Components 0, 1 and 2 (left, up, forward slots) become X, Y and Z of the offset. The
		// walk controller decides whether the grab succeeds; only then is the rider's carry state
		// set.
		ODEWalk_CarryObject(cObject, m_vCarriedPosition, m_vCarriedForward, m_vCarriedUp, m_vCarriedLeft);
		if(ODEWalk_IsCarrying())
			OnCarryObject(cObject, true);
		else
			{
			// On a failed grab the object is told to stop being carried and m_cCarriedObject stays
			// null.
			cObject.StopCarrying(this);
            return false;
			}
		
		// everything. ok
		return true;
		}
	
	//==================
	//==================
	
	protected static Vector s_vCarriedElemPosOnHorse = new Vector(38.0f, 0.0f, 38.0f);
	protected static Vector s_vCarriedObjPosOnHorse = new Vector(0.0f, 120.0f, 60.0f);
	
	/**
	 * Hangs the object on the horse with no physics. It uses the spine element named "bip01
	 * spine2" when the horse has one, or the horse root otherwise. It always reports success.
	 */
	protected boolean CarryObjectOnHorse(ControlObject cObject)
		{
		int iElemID = m_cHorse.GetElementID("bip01 spine2");
		// The offset (38, 0, 38) is applied as 38 along forward, 38 along left and 0 along up of
		// the chosen frame.
		if(iElemID < 0)
			{
			// get orientation from root node
			m_cHorse.GetPosition(m_vCarriedPosition);	
			m_cHorse.GetForwardVector(m_vCarriedForward);	
			m_cHorse.GetLeftVector(m_vCarriedLeft);		
			m_cHorse.GetUpVector(m_vCarriedUp);			
			
			m_vCarriedPosition.Add(m_vCarriedForward.MulStatic(s_vCarriedElemPosOnHorse.fZ));
			m_vCarriedPosition.Add(m_vCarriedLeft.MulStatic(s_vCarriedElemPosOnHorse.fX));
			m_vCarriedPosition.Add(m_vCarriedUp.MulStatic(s_vCarriedElemPosOnHorse.fY));
			
			// set position and orientation relative to static place on horse, so it hangs on the horse
			cObject.FromUpForwardPos(m_vCarriedUp, m_vCarriedForward, m_vCarriedPosition);
			
			// and attach it
			m_cHorse.AttachChildAndKeepWorldPos(cObject);
			}
		else
			{
			// set orientation of objects which is ealier attached relative to this static place, as
			// parent to body element
			
			m_cHorse.GetElementPos(iElemID, m_vCarriedPosition);	
			// The same offset is applied in the spine element's frame, and the object is attached
			// to that element so it follows the horse's skeleton.
			m_cHorse.GetElementForwardVector(iElemID, m_vCarriedForward);	
			m_cHorse.GetElementLeftVector(iElemID, m_vCarriedLeft);	
			m_cHorse.GetElementUpVector(iElemID, m_vCarriedUp);	
			
			m_vCarriedPosition.Add(m_vCarriedForward.MulStatic(s_vCarriedElemPosOnHorse.fZ));
			m_vCarriedPosition.Add(m_vCarriedLeft.MulStatic(s_vCarriedElemPosOnHorse.fX));
			m_vCarriedPosition.Add(m_vCarriedUp.MulStatic(s_vCarriedElemPosOnHorse.fY));

			// set position and orientation relative to static place on body element, so it hangs from element
			cObject.FromUpForwardPos(m_vCarriedUp, m_vCarriedForward, m_vCarriedPosition);
			
			// and attach it
			m_cHorse.AttachChildAndKeepWorldPos(cObject, iElemID);
			}
		
		// we succeded
		OnCarryObject(cObject, false);
		return true;
		}
	
	//===================
	//===================
	
	public void OnCarryObject(ControlObject cObject, boolean bWithPhysics)
		{
		// Heavy pickups (mass 20 or more) trigger speech 5, but only if the previous speech has
		// finished.
		float fHeavyCarryMass = GetHeavyCarryMass();
		float fMass = GetObjectMass(cObject);
		
		if(fMass >= fHeavyCarryMass)
			PlayBeingSpeechIfPrevFinished(5, 0);
		
		if(GameMode.cSingleton != null)
			GameMode.cSingleton.OnGameEvent(EnumGameEvent._OBJECT_CARRIED);
		
		if(cObject instanceof ActorSinglePhysics)
			{
			// get damage threshold
			ActorSinglePhysics cActor = (ActorSinglePhysics)cObject;
			
			// The actor's own damage settings are stored first, then disabled with infinite
			// thresholds and zero multipliers. Collisions while carried then cannot damage it;
			// OnThrowCarriedObject writes the stored values back.
			m_fCarriedObjectDamageThreshold = cActor.fDamageThreshold;
			
			m_fCarriedObjectCollisionHorizDamageMul = cActor.GetODECollisionHorizDamageToMeMul();	
			m_fCarriedObjectCollisionVertDamageMul = cActor.GetODECollisionVertDamageToMeMul();
			
			m_fCarriedObjectCollisionHorizDamageSpeedThreshold = cActor.GetODECollisionHorizDamageToMeSpeedThreshold();
			m_fCarriedObjectCollisionVertDamageSpeedThreshold = cActor.GetODECollisionVertDamageToMeSpeedThreshold();
			
			// disable damage generation in collisions
			cActor.fDamageThreshold = Float.MAX_VALUE;
			cActor.SetODECollisionDamageToMeMul(0.0f, 0.0f);
			cActor.SetODECollisionDamageToMeSpeedThreshold(Float.MAX_VALUE, Float.MAX_VALUE);
			
			// notify object we carry it
			if(bCanNotifyCarriedObject)
				cActor.OnCarryObject(this);
			}
		
		// The carried object is set only after the damage settings are swapped, so IsCarrying()
		// turns true with the object already protected.
		m_cCarriedObject = cObject;
		
		// Update net replication
		if(IsNetGame() && !IsServer())
			m_cCarriedObject.EnablePositionNativeReplication(false);
		
		// setup physics to hnade further
		if(m_cCarriedObject instanceof ActorSinglePhysics)
			{
			ActorSinglePhysics cActor = (ActorSinglePhysics)cObject;
			
			// Physics carries get full physics set up; horse carries get physics type 0, since the
			// object rides as a child of the horse.
			if(bWithPhysics)
				cActor.SetupPhysics();
			else
				cActor.SetPhysicsType(0);
			}
		}
	
	//==================
	//==================
	
	public void OnThrowCarriedObject(boolean bThrow)
		{
		// Mass is read while the object is still carried, because GetCarriedObjectMass returns 0
		// once carrying stops. The method dereferences m_cCarriedObject, so callers must be
		// carrying.
		float fCarriedMass = GetCarriedObjectMass();
	
		// set damage params
		if(m_cCarriedObject instanceof ActorSinglePhysics)
			{
			ActorSinglePhysics cActor = (ActorSinglePhysics)m_cCarriedObject;
			
			// Restores the damage settings saved in OnCarryObject before the object flies, so a
			// throw can damage it again.
			cActor.fDamageThreshold = m_fCarriedObjectDamageThreshold;
			
			cActor.SetODECollisionDamageToMeMul(m_fCarriedObjectCollisionHorizDamageMul, m_fCarriedObjectCollisionVertDamageMul);
			cActor.SetODECollisionDamageToMeSpeedThreshold(m_fCarriedObjectCollisionHorizDamageSpeedThreshold, m_fCarriedObjectCollisionVertDamageSpeedThreshold);
			
			if(bCanNotifyCarriedObject)
				cActor.OnThrowObject(this);
			}
	
		float fHeavyCarryMass = GetHeavyCarryMass();
		// The speech depends on the release type: 20 for a throw, 17 for putting it down, and only
		// for objects of heavy mass.
		if(fCarriedMass >= fHeavyCarryMass)
			{
			if(bThrow)
				PlayBeingSpeechIfPrevFinished(20, 0);
			else
				PlayBeingSpeechIfPrevFinished(17, 0);
			}
	
		// stop carrying
		m_cCarriedObject.StopCarrying(this);
	
		// Update net replication
		if(IsNetGame())
			m_cCarriedObject.EnablePositionNativeReplication(true);
	
		// invoke physics
		if(m_cCarriedObject instanceof ActorSinglePhysics)
			{
			ActorSinglePhysics cActor = (ActorSinglePhysics)m_cCarriedObject;
			cActor.SetupPhysics();
			}
	
		// Clearing the reference last keeps m_cCarriedObject valid for StopCarrying, the
		// replication switch and SetupPhysics above.
		m_cCarriedObject = null;
		}
	
	//==================
	//==================
	
	public float GetCarriedObjectMass()
		{
		// Returns 0 when nothing is carried.
		if(IsCarrying())
			return GetObjectMass(GetCarriedObject());

		return 0.0f;
		}
	
	//==================
	//==================

	public float _CARRIED_OBJECT_MASS_COEFF = 0.0f;
	/**
	 * Mass coefficients used by GetMoveAccDecCoeff. With the mass coefficient at 0, carrying does
	 * not change acceleration.
	 */
	public float _CARRIED_OBJECT_MAX_MASS_COEFF = 2.0f;
	
	//===================

	// R: limits for given objects
	protected float s_fThrowCarriedObjectMaxForce = 1000000.0f;
	protected float s_fThrowCarriedObjectMinForce = 0.0f;
	protected float s_fThrowCarriedObjectAcceleration = 50000.0f;

	/**
	 * Put-away force limits copy the throw maximum as it stands when the field is initialised.
	 */
	protected float s_fPutAwayCarriedObjectMaxForce = s_fThrowCarriedObjectMaxForce;
	protected float s_fPutAwayCarriedObjectMinForce = 0.0f;
	protected float s_fPutAwayCarriedObjectAcceleration = 100.0f;

	protected float s_fThrowLampMaxForce = 1000000.0f;
	protected float s_fThrowLampMinForce = 0.0f;
	protected float s_fThrowLampAcceleration = 96000.0f;
	protected float s_fThrowLampY = 0.25f;
	
	//===================
	
	private static final Vector sm_vrForce = new Vector();
	private static final Vector sm_vrGravity = new Vector();
	
	/**
	 * Throw force is acceleration times carried mass, clamped to its limits. A 2-unit object gets
	 * 50000 * 2 = 100000. A 30-unit object would get 1.5 million but is clamped to 1000000.
	 * Returns false when nothing is carried.
	 */
	protected boolean ThrowCarriedObject()
		{
		if(IsCarrying())
			{
			ControlObject cCarriedObject = GetCarriedObject();	
			
			// calculate direction where we want to throw object
			boolean bLamp = cCarriedObject instanceof Lamp;
			
			// calculate force we want to appy on it
			float fCarriedMass = GetCarriedObjectMass();
			float fThrowCarriedObjectForce = 0.0f; 
			
			if(bLamp)
				{
				// Lamps use their own acceleration of 96000, so the same 2-unit mass gives 192000.
				fThrowCarriedObjectForce = s_fThrowLampAcceleration * fCarriedMass;
				fThrowCarriedObjectForce = BeingTools.ClampValue(fThrowCarriedObjectForce, s_fThrowLampMinForce, s_fThrowLampMaxForce);
	
			    // set hit damage for the lamp
			    Lamp cLamp = (Lamp)cCarriedObject;
	
				// A thrown lamp takes hit damage only from collisions at 300 speed or more, set on
				// both the horizontal and vertical thresholds.
				cLamp.fMinSpeedToGetHitDamage = 300.0f;

			    cLamp.SetODECollisionDamageToMeSpeedThreshold(cLamp.fMinSpeedToGetHitDamage, cLamp.fMinSpeedToGetHitDamage);
				}
			else
				{
				fThrowCarriedObjectForce = s_fThrowCarriedObjectAcceleration * fCarriedMass;
				fThrowCarriedObjectForce = BeingTools.ClampValue(fThrowCarriedObjectForce, s_fThrowCarriedObjectMinForce, s_fThrowCarriedObjectMaxForce);
				}
			
			if(bLamp)
				{
				GetAimDirForWeapon(null, sm_vrForce);
				
				// Lamps are aimed 0.25 higher on Y and then renormalised, so the arc lifts without
				// changing the force magnitude.
				sm_vrForce.fY += s_fThrowLampY;
				sm_vrForce.Normalize();
				sm_vrForce.Mul(fThrowCarriedObjectForce);
				}
			else
				{
				GetAimDirForWeapon(null, sm_vrForce);
				sm_vrForce.Mul(fThrowCarriedObjectForce);
				}
			
			// neutralize direct gravity effect on object thrown force
			// actually we want to multiply by (1 - gravity direction length) in direction of gravity
			ODE_GetWorldGravity(sm_vrGravity);
			// Gravity times mass is subtracted from the force for everything except lamps, so the
			// throw also pushes against gravity's pull.
			sm_vrGravity.Mul(fCarriedMass);
            
	        if(!bLamp)
	        	sm_vrForce.Sub(sm_vrGravity);
	
			// The walk controller releases the object with this force first. The thrown hook and
			// OnThrowCarriedObject run afterwards, while the carried reference is still valid.
			ODEWalk_ThrowCarriedObject(sm_vrForce);
	
			CarriedObjectThrown(cCarriedObject);
	
			OnThrowCarriedObject(true);
			
			if(GameMode.cSingleton != null)
				GameMode.cSingleton.OnGameEvent(EnumGameEvent._CARRIED_OBJECT_THROWN);
			
			return true;
			}
	
		return false;
    	}
	
	/**
	 * Marks a thrown LawmanASP as thrown; other objects are unaffected.
	 */
	protected void CarriedObjectThrown(ControlObject obj)
		{
		// custom code on throw without any big classes re-create
		if (obj instanceof LawmanASP)
			{
			LawmanASP physicsObj = (LawmanASP)obj;
			physicsObj.m_bThrown = true;
			}
		}
	
	//===================
	
	protected boolean PutAwayCarriedObject()
		{
		if(IsCarrying())
			{
			ControlObject cCarriedObject = GetCarriedObject();
			
			float fCarriedMass = GetCarriedObjectMass();
			// Put-away force is 100 times the carried mass along the rider's forward vector,
			// within the clamp. A 10-unit object gets a push of 1000.
			float fPutAwayCarriedObjectForce = s_fPutAwayCarriedObjectAcceleration * fCarriedMass;
			fPutAwayCarriedObjectForce = BeingTools.ClampValue(fPutAwayCarriedObjectForce, s_fPutAwayCarriedObjectMinForce, s_fPutAwayCarriedObjectMaxForce);
			
			GetForwardVector(sm_vrForce);
			sm_vrForce.Mul(fPutAwayCarriedObjectForce);
			
			ODEWalk_ThrowCarriedObject(sm_vrForce);
			
			// false marks this as putting down rather than throwing, which selects the put-down
			// speech in OnThrowCarriedObject.
			OnThrowCarriedObject(false);
			
			if(GameMode.cSingleton != null)
				GameMode.cSingleton.OnGameEvent(EnumGameEvent._CARRIED_OBJECT_PUTAWAY);
			
			return true;
			}
	
		return false;
		}
	
	//===================
	//===================
	
	private static final Vector sm_vrAimDir = new Vector();
	
	void OnODEPreStep(float fStepSize)
		{
		// Runs before each physics step to keep the walk controller's carry in line with the
		// rider's carry state.
		super.OnODEPreStep(fStepSize);
		
		// Not true owner
		if(!GetNetIsOwner())
			{	
			// Fix for carrying items
			if(ODEWalk_IsCarrying() && IsCarrying())
				{
				// compute direction
				BeingCamera cCamera = GetCurrentCamera();
				// On a non-owner, the carried object is steered by the weapon aim only when an FPP
				// camera is looking through this being; otherwise it follows the body's forward
				// vector.
				if((cCamera instanceof FPPCamera) && cCamera.GetBeing() == GetCameraBeing())
					GetAimDirForWeapon(null, sm_vrAimDir);
				else
					GetForwardVector(sm_vrAimDir);
				
				// Synch
				ODEWalk_SynchroCarriedObject(sm_vrAimDir, m_vCarriedPosition, m_vCarriedForward, m_vCarriedUp, m_vCarriedLeft);
				}
			// Non-owners return here and never release or drop anything; that is left to the owner
			// and to replication.
			return;
			}
		
		// ODEWalk is carrying
		if(ODEWalk_IsCarrying())
			{
			// we have object and can carry
			if(IsCarrying())
				{
				// Owner path: a carry held in both places follows the weapon aim. A physics carry
				// with no carried object is released with zero force. A carried object the physics
				// no longer holds is put away, but only when the role is 4.
				GetAimDirForWeapon(null, sm_vrAimDir);
				ODEWalk_SynchroCarriedObject(sm_vrAimDir, m_vCarriedPosition, m_vCarriedForward, m_vCarriedUp, m_vCarriedLeft);
				}
			else
				ODEWalk_ThrowCarriedObject(Vector.Zero);
			}
		else if(GetRole() == 4)
			{
			// we lost object for some reason
			// - put it away
			if(IsCarrying())
				ExecutePutAwayCarriedObject();
			}
		}
	
	//===============================
	//===============================
	
	public boolean IsValidActiveTrigger(TriggerObject cObj)
		{
		// we cant carry our carried object
		if(IsCarrying() && GetCarriedObject() == cObj)
			return false;
		
		// The object in the rider's hands can never become its active trigger.
		return super.IsValidActiveTrigger(cObj);
		}
	
	//==========================
	// General input
	//==========================
	
	// Weapon
	
	// main hand
	public void WeaponRightPistolToggle()		{	}
	/**
	 * Weapon and squint input hooks do nothing here, and GetSquint always reports false.
	 */
	public void WeaponLeftPistolToggle()		{	}
	public void WeaponTwoHandedToggle()		{	}
	public void WeaponDynamiteToggle()			{	}
	public void WeaponBibleToggle()			{	}
	public void WeaponBowToggle()				{	}
	public void ReloadWeapon()					{	}
	public void WeaponThrow()					{	}
	
	// second hand
	public void AlternateFireToggle()			{	}
	public void WeaponHandsToggle()			{	}
	
	// all hands
	public void WeaponNext()					{	}
	public void WeaponPrev()					{	}
	
	// Squint
	public void Squint(boolean bSquint)			{	}
	public boolean GetSquint()					{	return false;	}
	
	//==========================
	//==========================
	
	public void OnBeingsFrame()
		{
		super.OnBeingsFrame();
		}
	
	//==========================
	//==========================
	
	boolean CanReloadWeapon()
		{
		return true;
		}
	
	//==========================
	
	boolean CanUseTwoHandedWeapon()
		{
		return true;
		}
	
	//==========================
	
	boolean HasGunsInHands(int iHand)
		{
		// Hand 0 counts as armed only while manning a cannon; no hand counts as armed otherwise.
		if(IsUsingCannon() && iHand == 0)
			return true;
		
		return false;
		}
	
	//==========================
	//==========================
	
	protected void CheckIfAimingAtFriendlyTargetNow(boolean bNow)
		{
		}
	
	//==========================
	//==========================
	
	protected void PlayCantFireSpeech(int iHand)
		{
		}
	
	//==========================
	//==========================
	
	public boolean CanCannonFire()
		{
		// Outside a cannon this is always false. On a cannon the friendly-target check runs first,
		// and a refused target plays the can't-fire speech; both hooks are empty in this class.
		if(!IsUsingCannon())
			return false;
		
		CheckIfAimingAtFriendlyTargetNow(true);
		if(!CanFireAtTarget(0))
			{
			PlayCantFireSpeech(0);
			return false;
			}

		return true;
		}
	
	//===================
	
	void ForceLeaveCannon()
		{
		// Leaving goes through GetOut, and a refusal is only logged.
		if(!GetOut())
			CrashLogError("Cant leave cannon " + m_cCannon);
		}
	
	//===================
	
	void ForceEnterCannon(StationaryCannon cCannon)
		{	
		// Takes the first free seat for argument 2, reserves it, and seats the being. Having no
		// free seat is silent. A seat that does not end up as this cannon is logged.
		SeatInfo cSeatInfo = cCannon.GetFirstFreeSeat(2);
		if(cSeatInfo != null)
			{
			PrepareToGetIn(cSeatInfo);
			GetIn(cSeatInfo);
			
			if(m_cCannon != cCannon)
				CrashLogError("Cant get in cannon " + cCannon);
			}
		}
	
	//===================
	//===================
	
	void PrepareToGetIn(SeatInfo seat)
		{
		// check if seat have reserver
		if(seat.GetReserver() != null)
			{
			// we cant check for being here, cause reserver can be driving veh and this be coliided so it force us to get out
			return;
			}
		
		// An already reserved seat keeps its reserver and this being still proceeds to GetIn; only
		// an unreserved seat is reserved here.
		seat.Reserve(this);
		}
	
	//===================
	
	void GetIn(SeatInfo seatInfo)
		{
		// The being's physics is switched to type 0 before the base seating logic runs, and the
		// controller is reset right after.
		if(seatInfo == null)
			return;
		
		// set param
		SetPhysicsType(0);
		
		// get in
		super.GetIn(seatInfo);
		
		// reload controller
		ResetController();
		
		// notify
		if(cSeatInfo.GetOccupiedObject() instanceof ISeatVehicle)
			((ISeatVehicle)cSeatInfo.GetOccupiedObject()).PawnGotIn(cSeatInfo, this);
	
		// custom code
		TriggerObject cObj = cSeatInfo.GetOccupiedObject();
		// Only cannons are tracked as m_cCannon. Look-direction synchronisation is off while
		// manning one, so the view can move within the cannon's freedom limits.
		if(cObj instanceof StationaryCannon)
			{
			m_cCannon = (StationaryCannon)cObj;
			// Collision flag 16777216 is cleared while seated. GetOut sets it again, so both paths
			// must stay paired.
			SetSynchroBeingWihtLookDir(false);
			}
		
		// to allow AI to really take cannon we 'lock' him on spawn-pos
		ClearCollFlags(16777216);
		
		// refresh controller
		RefreshController();
		}

	//===================
	
	boolean GetOut()
		{
		// The occupied object is cast to ISeatVehicle without a check, so whatever the being sits
		// in must implement it.
		ISeatVehicle vehicle = (ISeatVehicle)cSeatInfo.GetOccupiedObject();
		// A refusal from the base class leaves the being seated, with physics, flags and the
		// controller unchanged.
		if(!super.GetOut())
			return false;
		
		// setup physics again
		SetupPhysics();
		
		// notify
		vehicle.PawnGotOut(cSeatInfo, this);
		
		// custom code
		if(vehicle == m_cCannon)
			{
			// The cannon link and look synchronisation are restored only when leaving a cannon.
			// The seat is then emptied and the reference dropped in every case.
			m_cCannon = null;
			SetSynchroBeingWihtLookDir(true);
			}
		
		cSeatInfo.Occupy(null);
		cSeatInfo = null;
		
		// restore the collision flag cleared when getting in
		SetCollFlags(16777216);
			
		// refresh
		RefreshController();
		
		return true;
		}
	
	//==========================
	//==========================
	
	public void Attack(int iHand, boolean bState)
		{
		// Only hand 1 fires a cannon: pressing starts fire with mode 2 and releasing stops it. Any
		// other hand, or a cannon without a controller, does nothing.
		if(IsUsingCannon() && iHand == 1)
			{
			if(m_cCannon.GetCannon() != null)
	    		{
		    	if(bState)
		    		m_cCannon.GetCannon().StartFire((byte)2);
		        else 
		        	m_cCannon.GetCannon().StopFire();
	    		}
			}	
		}

	//=================================
	//=================================
	
	protected boolean[] m_abAttackHandState = new boolean[2];
	
	public void AttackState(int iHand, boolean bState)
		{
		// Out-of-range hands are ignored on write and read as false, so only indices 0 and 1 are
		// stored.
		if(iHand < 0 || iHand >= m_abAttackHandState.length)
			return;
		
		m_abAttackHandState[iHand] = bState;
		}
	
	//==============================
	
	public boolean GetAttackState(int iHand)
		{
		if(iHand < 0 || iHand >= m_abAttackHandState.length)
			return false;
		
		return m_abAttackHandState[iHand];
		}
	
	//==============================
	
	void GetLinearVelocity(Vector vel)
		{
		// A null output vector is ignored. A mounted rider reports the horse's walk-body velocity;
		// otherwise the being's own. A body ID of 0 yields a zero vector.
		if(vel != null)
			{
			if(m_cHorse != null)
				{
		        int body = m_cHorse.ODEWalk_GetBody();
		        if(body != 0)
		            m_cHorse.ODE_BodyGetLinearVel(body, vel);
		        else
		            vel.Set(Vector.Zero);
				}
				else
				{
		        int body = ODEWalk_GetBody();
		        if(body != 0)
		            ODE_BodyGetLinearVel(body, vel);
		        else
		            vel.Set(Vector.Zero);
				}
			}
		}

	//=================================
	//=================================
	
	// Replicated vars
	public Horse repl_cHorse = null;
	/**
	 * The horse, cannon and carried object are mirrored in replicated fields, each paired with a
	 * descriptor string of the same prefix.
	 */
	static String repl_cHorseInfo = "f:S_REPLICATE;";
	
	public StationaryCannon repl_cCannon = null;
	static String repl_cCannonInfo = "f:S_REPLICATE;";
	
	public ControlObject repl_cCarriedObject = null;
	static String repl_cCarriedObjectInfo = "f:S_REPLICATE;";
	
	//==================================
	//==================================
	
	public void OnReplicatePrepare()
		{
		// Only the authority fills the replicated horse and carried object from the live fields
		// before sending.
		super.OnReplicatePrepare();
		
		// Horse
		if(IsRoleAuthority())
			{
			// base data
			repl_cHorse = m_cHorse;
			
			// carried object
			repl_cCarriedObject = m_cCarriedObject;
			}
		}
	
	//==================================
	//==================================
	
	public void OnReplicateResolve()
		{
		super.OnReplicateResolve();
		
		// Net client
		if(!IsRoleAuthority())
			{
			// Clients resolve the carried object before the horse, so any carry change is applied
			// against the mount state from before this update.
			OnReplicateResolveCarriedObject();
			OnReplicateResolveHorse();
			}
		}
	
	//=================================
	//=================================
	
	public void ForcePutAwayCarriedObjectNetClient()
		{
		// The reference is kept before PutAwayCarriedObject clears m_cCarriedObject. The dropped
		// actor then gets physics again with collisions disabled on the client.
		ControlObject cObj = m_cCarriedObject;
		PutAwayCarriedObject();
		
		if(cObj instanceof ActorSinglePhysics)
			{
			((ActorSinglePhysics)cObj).SetupPhysics();
			((ActorSinglePhysics)cObj).EnableCollisions(false);
			}
		}
	
	//=================================
	
	public void OnReplicateResolveCarriedObject()
		{
		// No change
		if(repl_cCarriedObject == m_cCarriedObject)
			return;
		
		// Put away
		if(repl_cCarriedObject == null)
			ForcePutAwayCarriedObjectNetClient();
		else
			{
			// Put away if we carry
			if(m_cCarriedObject != null)
				ForcePutAwayCarriedObjectNetClient();
			
			// Carry new
			if(repl_cCarriedObject instanceof ActorSinglePhysics)
				{
				((ActorSinglePhysics)repl_cCarriedObject).SetupPhysics(true);
				((ActorSinglePhysics)repl_cCarriedObject).EnableCollisions(true);
				}
			
			// For a change of object, the client first drops the current one, then enables physics
			// and collisions on the new one before CarryObject. If CarryObject refuses, the client
			// stays empty-handed.
			CarryObject(repl_cCarriedObject);
			}
		}
		
	//=================================
	
	public void ForceDismountHorseNetClient()
		{
		// Stop sound
		if(m_cHorse != null)
			m_cHorse.m_cSBStopping.PlaySound(m_cHorse);
		
		// Dismount
		DismountHorse();
		}
	
	//=================================
	
	public void ForceMountHorseNetClient(Horse cHorse)
		{
		// Null or dead horses from replication are ignored, leaving the client unmounted.
		if(cHorse == null)
			return;
		
		// safty check
		if(cHorse.IsDead())
			return;
		
		// Replication resolves the horse on change only: equal references do nothing, null
		// dismounts, and a different horse dismounts first and then mounts through here.
		MountHorse(cHorse);
		}
	
	//=================================
	
	public void OnReplicateResolveHorse()
		{
		// No change
		if(repl_cHorse == m_cHorse)
			return;
		
		// Dismount
		if(repl_cHorse == null)
			ForceDismountHorseNetClient();
		else
			{
			// Dismount if we sit in horse
			if(m_cHorse != null)
				ForceDismountHorseNetClient();
			
			// Mount
			ForceMountHorseNetClient(repl_cHorse);
			}
		}
	
	//==========================
	//==========================
	
	public void ResetControllerOnLock()
		{
		super.ResetControllerOnLock();
		
		// A controller reset on lock also resets the horse's controller while riding.
		if(IsRidingHorse())
			GetHorse().ResetController();
		}
	
	//==========================
	//==========================
	
	public void SGSaveChunk(FileChunk cFCParent)
		{
		FileChunk.Log("[HumanBeing.SGSaveChunk]\n");
		
		// Everything here is nested in chunk 1123. The fields after the base data must be written
		// in exactly the order SGLoadChunk reads them.
		FileChunk cFC = NewChunk(1123, cFCParent);
		{
		super.SGSaveChunk(cFC);

		// Horse, cannon and carried object are stored as object references, followed by the carry
		// frame and the saved damage settings of the carried actor.
		cFC.SaveObjectRef(m_cHorse);
		cFC.SaveObjectRef(m_cCannon);
		cFC.SaveObjectRef(m_cCarriedObject);			// needed for dropping objects from NPC's hands
		cFC.SaveVector(m_vCarriedPosition);
		
		cFC.SaveVector(m_vCarriedForward);
		cFC.SaveVector(m_vCarriedUp);
		cFC.SaveVector(m_vCarriedLeft);
		
		cFC.SaveFloat(m_fCarriedObjectDamageThreshold);
		cFC.SaveFloat(m_fCarriedObjectCollisionHorizDamageMul);
		cFC.SaveFloat(m_fCarriedObjectCollisionHorizDamageSpeedThreshold);
		cFC.SaveFloat(m_fCarriedObjectCollisionVertDamageMul);
		cFC.SaveFloat(m_fCarriedObjectCollisionVertDamageSpeedThreshold);
		
		cFC.SaveBool(m_bCanHorseCheckObstacle);
		}
		// The chunk is released after writing.
		cFC.delete();									
		}
	
	//==========================
	//==========================
	
	public void SGLoadChunk(FileChunk cParentFC)
		{
		FileChunk.Log("[HumanBeing.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// A chunk with another ID is skipped without touching any field, including the base-class
		// data; it is still released.
		if (cFC.GetID() == 1123)
			{
			super.SGLoadChunk(cFC);

			// References are restored directly, without MountHorse, CarryObject or GetIn, so
			// attachment and physics state must come from the saved objects themselves.
			m_cHorse = (Horse)cFC.LoadObjectRef();
			m_cCannon = (StationaryCannon)cFC.LoadObjectRef();
			m_cCarriedObject = (ControlObject)cFC.LoadObjectRef();		// needed for dropping objects from NPC's hands
			cFC.LoadVector(m_vCarriedPosition);
			
			cFC.LoadVector(m_vCarriedForward);
			cFC.LoadVector(m_vCarriedUp);
			cFC.LoadVector(m_vCarriedLeft);
			
			m_fCarriedObjectDamageThreshold = cFC.LoadFloat();
			m_fCarriedObjectCollisionHorizDamageMul = cFC.LoadFloat();
			m_fCarriedObjectCollisionHorizDamageSpeedThreshold = cFC.LoadFloat();
			m_fCarriedObjectCollisionVertDamageMul = cFC.LoadFloat();
			m_fCarriedObjectCollisionVertDamageSpeedThreshold = cFC.LoadFloat();
			
			m_bCanHorseCheckObstacle = cFC.LoadBool();
			}
		cFC.delete();									
		}
	
	//==================
	
	public void SGUpdate()
		{
		FileChunk.Log("[HumanBeing.SGUpdate]\n");

		// Only logs and defers to the base update.
		super.SGUpdate();
		}
	
	//==========================
	//==========================
	
	}

//===================
//===================
//===================
