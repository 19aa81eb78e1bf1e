/**
 * Base class for controllable creatures: it tracks life state, look directions, an optional input
 * controller, speech sounds, network replication, interpolation of remote beings, cheat checks,
 * lag-compensation history, respawn, input recording and save games. In net games OnPostCreate
 * starts the being cleared; NetObject_Acquire then runs Reset and NetObject_Release runs Clear.
 * The owning side fills the repl_ fields in OnReplicatePrepare. Other sides read them in
 * OnReplicateResolve, and OnODEPreStep steers the physics body toward repl_vPos on every physics
 * step. Many private static vectors are scratch space shared by every instance, so their contents
 * only hold within a single call.
 */
public class Being extends PawnArmed
	implements IControlledBeing, ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage, iact_Freeze, IRespawnableObject
	, IObjectLocation
{
  public static String BeingInfo = "f:REPLICATE;";
  /**
   * Life states stored in m_nLifeState. Die sets _KILLED, Reset returns to _ALIVE, and IsAlive is
   * true only for _ALIVE. No method in this class assigns _DEAD directly, though
   * MakeDamageInternal compares against it.
   */
  public static final byte _ALIVE = 0; //Alive
  public static final byte _KILLED = 1; //Killed
  public static final byte _DEAD = 2; //Dead
  public byte m_nLifeState = _ALIVE;
  public static String m_nLifeStateInfo = "f:S_REPLICATE;";
  /**
   * Written and read back by SGSaveChunk and SGLoadChunk along with the other saved fields.
   */
  protected float m_fMass = 90.0f;

  /**
   * Y limits for the vertical look rotation in UpdateBeingLookDirDev, kept just inside -1..1.
   */
  public static final float _MIN_LOOK_Y = -0.99999f;
  public static final float _MAX_LOOK_Y = 0.99999f;
  /**
   * Declared final and only changed through Set, so the object stays the same for the being's
   * lifetime. Non-owners overwrite it with repl_vStartSpawnFwd when OnReplicateResolve seeds a
   * fresh spawn.
   */
  public final Vector m_vWantedLookDir = new Vector();
  static String m_vWantedLookDirInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";
  public final Vector m_vUpDir = new Vector();
  /**
   * Base look direction. m_vLookDirDev is derived from it by applying the deviation angles in
   * m_vLookDirDevVal.
   */
  public final Vector m_vLookDir = new Vector();
  public final Vector m_vLookFromPoint = new Vector();

  protected Collision[] m_cLastCollision = new Collision[2];
  protected Vector[] m_vLCStart = {new Vector(), new Vector()};
  protected Vector[] m_vLCEnd = {new Vector(), new Vector()};


  /**
   * Reset turns this back on, and save games keep it.
   */
  protected boolean m_bSynchroBeingWithLookDir = true;

  /**
   * Cached in OnCreate. IsBeingCreated, BeingCreated, BeingDestroyed and GetBulletTimeProportional
   * dereference it without a null check.
   */
  protected LawmanModule m_Module = null;
  public NetTeam m_Team = null;
  static String m_TeamInfo = "f:S_REPLICATE;";
  // controller
  protected BeingController m_BeingController = null; //controller of player

  boolean m_bLifeCheat = false; //is life cheat active?
  int m_nDeathCount = 0; //how was in cheat for number of deaths?
  /**
   * Holds the very vector object passed to SetLastAssassinPos, not a copy of it. It can be null,
   * and GetLastAssassinPos then reports false through SetIfNotNull.
   */
  Vector m_vLastAssassinPos = null; //position of last assassin
  /**
   * Horizontal and vertical deviation angles. m_vLookDirDev is m_vLookDir rotated by these,
   * recomputed whenever either one is set.
   */
  Deviation m_vLookDirDevVal = new Deviation();
  final Vector m_vLookDirDev = new Vector();
  public boolean bDisappearOnStart = false;
  static String bDisappearOnStartInfo = "f:EDIT;e:CHECKBOX;c:BEING;";

  /**
   * Read by CreateRespawnInfoIfNeeded, which creates no respawn info when the value is 0.
   * ApplyRespawnInfo keeps the info only while the count is non-zero.
   */
  public int nRespawnOnDieCnt = 0;
  static String nRespawnOnDieCntInfo = "f:EDIT;e:EDIT;d: respawn limit after death, 0 -> no respawn, -1 no limit;c:NET;";
  public float fRespawnOnDieDelay = 30.0f;
  static String fRespawnOnDieDelayInfo = "f:EDIT;e:EDIT;d: time to respawn after death;c:NET;";
  /**
   * Handed to the respawn manager on death and then nulled, so each info object is added at most
   * once.
   */
  RespawnInfo m_cRespawnInfo = null; //if exists -> set it into RespawnManager

  /**
   * Gives a placeholder bounding-box mesh and allows bleeding. The real setup happens in OnCreate.
   */
  Being()
  {
  	m_sMeshName = "Data/Interface/bbox.3da";
  	bCanBleed = true;
  }

  static int PROFILE_UpdateWaterCurrent = 0;
  /**
   * Shared scratch that receives the forward vector before the look directions are seeded from it.
   */
  private static final Vector sm_vrForward = new Vector();

  //****************************************************************
  //basic overrides
  public void OnCreate()
  {
	super.OnCreate();

    // Cached first because the later registration and camera calls go through m_Module without
    // null checks.
    m_Module = (LawmanModule) GetModule();
    ActivateOnModule();
    SetupPhysics();

    // All look directions start along the object's forward vector, with world up.
    // SetBeingLookDirDevVal runs last, so m_vLookDirDev is rebuilt from the new look dir with zero
    // deviation.
    GetForwardVector(sm_vrForward);
    SetBeingWantedLookDir(sm_vrForward);
    SetBeingUpDir(Vector.Up);
    SetBeingLookDir(sm_vrForward);
    SetBeingLookDirDevVal(0.0f, 0.0f);

    fHealth = fMaxHealth;
    // Placing on the current position and forward also records them as the replicated start spawn,
    // so remote sides begin from this place.
    PlaceOn(GetPositionVectorVolatile(), GetForwardVectorVolatile());
    // Respawn info is made only on a net-game server, and only when nRespawnOnDieCnt is non-zero.
    CreateRespawnInfoIfNeeded();
    EnablePositionNativeReplication(false);
    InitBeingSpeeches();
    // Leaving m_fAFKTime at 0 turns CheckAFK off, so only a server with server info enables AFK
    // kicks.
    if (IsServer() && ServerCreator.sm_cServerInfo != null)
    	m_fAFKTime = ServerCreator.sm_cServerInfo.GetAwayFromKeyboardTime();
  }
	/**
	 * Puts the being into its inactive network state: speech stopped, controller gone, attackers
	 * forgotten, hidden and unregistered through Disappear. NetObject_Release and net-game
	 * OnPostCreate call it.
	 */
	public void Clear()
	{
		StopSpeak();
		ForceLeaveAll();
		ForceStop();
		DeactivateController();
		DestroyController();

		m_cKiller = null;
		m_cLastOffender = null;
		m_fLastOffendTime = 0.0f;
		// Zeroing the last-seen spawn values means the next OnReplicateResolveRespawn sees any
		// non-zero replicated spawn as new and calls PlaceOn again.
		m_vStartSpawnPosLast.Zero();
		m_vStartSpawnFwdLast.Zero();
		// A zero repl_vPos marks "no position yet". OnFrameCheckCheating skips its checks on it,
		// and OnReplicateResolve seeds it from the start spawn.
		repl_vPos.Zero();
		repl_vLinearVel.Zero();

		ClearInputState(true);
		// Disappear also calls BeingDestroyed, which cancels any pending CallBeingCreated retry
		// and unregisters from the module.
		Disappear(null);
		ClearBeingSpeeches();
		
	    m_bWasRagdollNet = false;
	    
	    ClearCheating();
	}
	/**
	 * The counterpart of Clear, run from NetObject_Acquire. Appear re-registers with the module, a
	 * controller may be created, physics and collision categories are restored, look directions
	 * are rebuilt from the current forward, and health and life state are reset.
	 */
	public void Reset()
	{
		Appear(null);
		CreateControllerOnReset();
		SetCollType(0);
		SetFlag(41);
		SetupPhysics();
		SetODECategoryBits(EODECategoryClass.PLAYER);
		SetODECollideBits(EODECategoryClass.ALL);
		SetSynchroBeingWihtLookDir(true);
	    GetForwardVector(sm_vrForward);
	    SetBeingWantedLookDir(sm_vrForward);
	    SetBeingUpDir(Vector.Up);
	    SetBeingLookDir(sm_vrForward);
	    SetBeingLookDirDevVal(0.0f, 0.0f);
	    fHealth = fMaxHealth;
		m_nLifeState = _ALIVE;
		bDead = false;
		// Runs after the being is alive again, so the owner/non-owner physics mode matches the
		// ownership at acquire time.
		UpdatePhysicsNet();
		InitBeingSpeeches();
		// Also zeroes the cheat-check timers, so the first replication after a reset only records
		// a time.
		ResetCheating();
	}

	/**
	 * Does nothing outside net games. The owner gets full gravity and collision response.
	 * Non-owners have gravity and impulses off, so their body moves only by the velocity
	 * CalculateVelocity sets or by direct snaps.
	 */
	protected void UpdatePhysicsNet()
	{
		if (IsNetGame())
		{
			if (GetNetIsOwner())
			{
				ODE_EnableNoCollisionsModeBlocker(true); //disable blocking when other beings pass by
				ODE_EnableNoCollisionsMode(false); //enable impulses/collisions
				ODEWalk_ForceNoGravity(false); //enable gravity
			}
			else
			{
				ODE_EnableNoCollisionsModeBlocker(false); //enable blocking when other beings pass by
				ODE_EnableNoCollisionsMode(true); //disable impulses/collisions
				ODEWalk_ForceNoGravity(true); //disable gravity
				if (IsServer())
					ClearCollFlags(268435456);
			}
		}
	}
	
	/**
	 * Empty hook that Reset calls right after Appear.
	 */
	protected void CreateControllerOnReset()
	{
	}
	/**
	 * Does not call super.OnFrame. The base per-frame logic runs from OnBeingsFrame instead.
	 */
	public void OnFrame()
	{
		if (m_cObjectLocation != null)
			m_cObjectLocation.Update();
	}
	/**
	 * Base frame update plus, in net games only, the periodic cheat and AFK checks.
	 */
	public void OnBeingsFrame()
	{
		super.OnFrame();
		if (IsNetGame())
			OnFrameCheckCheating();
	}
	public void OnPostBeingsUpdate()
	{
	}
    // camera interface
    public BeingCamera GetCurrentCamera()
    {
        // Returns null when there is no module or no camera manager.
        if (m_Module == null)
            return null;

        CamerasManager cCamManager = m_Module.GetCamerasManager();
        if ( cCamManager == null )
            return null;

        return cCamManager.GetCurrentCamera();
    }
    public Being GetCameraBeing()
    {
        return this;
    }

		/**
		 * Allocated on the first SetBeingSpeech call with a non-null buffer, always with 21 slots.
		 * ClearBeingSpeeches drops the whole table.
		 */
		protected SoundBuffer[] m_acSBBeingSpeeches = null;
		/**
		 * Wave id of the last speech started. 0 means none, and SGUpdate resets it because ids do
		 * not survive a load.
		 */
		protected int m_iBeingSpeechWaveID = 0;
		/**
		 * A null buffer only clears an existing, in-range slot. A non-null buffer allocates the
		 * table if needed. For example, SetBeingSpeech(5, sb) with no table creates 21 slots and
		 * stores sb at index 5, while index 21 or -1 is ignored.
		 */
		protected void SetBeingSpeech(int iSpeech, SoundBuffer cSBSpeech)
		{
			if (cSBSpeech == null)
			{
				if (m_acSBBeingSpeeches == null) //shound never ever happen
					return;
				if (iSpeech < 0 || iSpeech >= m_acSBBeingSpeeches.length)
					return;
				m_acSBBeingSpeeches[iSpeech] = null;
			}
			else
			{
				if (m_acSBBeingSpeeches == null)
				{
					//if this happens, first SetBeingSpeech(...) must be with real cSBSpeech
					if (iSpeech < 0 || iSpeech >= 21)
						return;
					m_acSBBeingSpeeches = new SoundBuffer[21];
				}
				else
				if (iSpeech < 0 || iSpeech >= m_acSBBeingSpeeches.length)
					return;
				m_acSBBeingSpeeches[iSpeech] = cSBSpeech;
			}
		}
		/**
		 * Returns null when there is no table or the index is out of range.
		 */
		public SoundBuffer GetBeingSpeech(int iSpeech)
		{
			if (m_acSBBeingSpeeches == null)
				return null;
			if (iSpeech < 0 || iSpeech >= m_acSBBeingSpeeches.length) 
				return null;
			return m_acSBBeingSpeeches[iSpeech]; 
		}
		/**
		 * Forgets the stored wave id once that wave has stopped, and only then starts a new line.
		 * If id 7 is still playing, it returns 0 and plays nothing.
		 */
		public int PlayBeingSpeechIfPrevFinished(int iSpeech, int iVolSrc)
		{
			if (m_iBeingSpeechWaveID != 0)
				if (!IsWavePlaying(m_iBeingSpeechWaveID))
					m_iBeingSpeechWaveID = 0;
			if (m_iBeingSpeechWaveID == 0)
				return PlayBeingSpeech(iSpeech, iVolSrc);
			return 0;
		}
		/**
		 * The owner plays the sound through PlayWaveVolSrc, other sides attach it to the object
		 * with AttachWave. The returned id is stored even when it is 0.
		 */
		public int PlayBeingSpeech(int iSpeech, int iVolSrc)
		{
			if (GetNetIsOwner())
				m_iBeingSpeechWaveID = PlayBeingSpeechSingle(iSpeech, iVolSrc);
			else
				m_iBeingSpeechWaveID = PlayBeingSpeechNet(iSpeech, iVolSrc);
			return m_iBeingSpeechWaveID;
		}
		/**
		 * Returns 0 when the slot is empty or the buffer yields no sound name. Volume and minimum
		 * distance go straight into AttachWave.
		 */
		public int PlayBeingSpeechNet(int iSpeech, int iVolSrc)
		{
			SoundBuffer cSB = GetBeingSpeech(iSpeech);
			if (cSB == null)
				return 0;
			String sSoundName = cSB.GetRandomSoundName();
			if (sSoundName == null)
				return 0;
			return AttachWave(sSoundName, false, cSB.m_fSoundVol, cSB.m_fSoundMin, iVolSrc);
		}
		/**
		 * Same lookup as PlayBeingSpeechNet, but the buffer's volume is set on the wave after it
		 * starts. The minimum distance is not used.
		 */
		public int PlayBeingSpeechSingle(int iSpeech, int iVolSrc)
		{
			SoundBuffer cSB = GetBeingSpeech(iSpeech);
			if (cSB == null)
				return 0;
			String sSoundName = cSB.GetRandomSoundName();
			if (sSoundName == null)
				return 0;
			int iWaveID = PlayWaveVolSrc(sSoundName, false, iVolSrc);
			GameObject.SetWaveVolume(iWaveID, cSB.m_fSoundVol);
			return iWaveID;
		}
		
		/**
		 * Hook called from OnCreate and Reset. The base version leaves the speech table untouched.
		 */
		public void InitBeingSpeeches()
		{
		}
		
		public void ClearBeingSpeeches()
		{
			m_acSBBeingSpeeches = null;
		}
		
	    public void OnTakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	    {
	    	// Damage type 8 is dropped in net games before any base handling.
	    	if (IsNetGame() && nDamageType == 8)
	    		return;
	    	super.OnTakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);
	    }
	    
	    boolean m_bShowRealNetPos = false; //show position where being REALY is on network but we are interpolating
	    /**
	     * Debug marker, created lazily the first time m_bShowRealNetPos is set. After that it is
	     * only shown or hidden.
	     */
	    MeshObject m_cRealNetPos = null;
	    
	    /**
	     * When false, OnODEPreStep does nothing and OnReplicateResolveODE snaps the position
	     * directly.
	     */
	    boolean bInterpolateODE = true;
	    final Vector inter_vPos = new Vector();
	    final Vector inter_vLinearVel = new Vector();
	    private static final Vector l_vDestPos = new Vector();
	    /**
	     * Runs before each physics step only for beings that are not owned, not ragdoll, and have
	     * interpolation on. If the body is more than 300 units from repl_vPos it jumps there at
	     * once; otherwise CalculateVelocity steers it toward repl_vPos using repl_vLinearVel. For
	     * example, 400 units off means a snap, 200 units off means steering.
	     */
	    void OnODEPreStep(float fStepSize)
	    {
	        boolean bRagdoll = IsRagdollPhysicsNet();
	        if (!GetNetIsOwner() && !bRagdoll && bInterpolateODE)
	        {
	            GetPositionRealODE(inter_vPos);
	            l_vDestPos.Set(repl_vPos);
	            
	            if (m_bShowRealNetPos)
	            {
	            	if (m_cRealNetPos == null)
	            	{
	            		m_cRealNetPos = (MeshObject)CreateObjectNoInit("MeshObject");
	            		m_cRealNetPos.m_sMeshName = "Data/Interface/FXEmitter.3DA";
	            		// Flag 41 is cleared once, right after the marker is set up.
	            		m_cRealNetPos.InitObject();
	            		m_cRealNetPos.ActivateOnModule();
	            		m_cRealNetPos.ClearFlag(41);
	            	}
	            	m_cRealNetPos.EnableRendering(true);
	            	m_cRealNetPos.SetPosition(repl_vPos);
	            }
	            else
	            	if (m_cRealNetPos != null)
	            		m_cRealNetPos.EnableRendering(false);
	            
	            
	            float fMaxInterpDist = 300.0f;
	            // inter_vPos now holds the offset from the replicated position. Comparing squared
	            // length with 300*300 = 90000 avoids a square root.
	            inter_vPos.Sub(l_vDestPos);
	            if (inter_vPos.Len2() > (fMaxInterpDist*fMaxInterpDist))
	            {
	                //too far away to interpolate - jump directly to the replicated position
	                SetPositionWorld(l_vDestPos);
	                Session.FindPlayerByBeing(this);
	            }
	            // Read again because the Sub above overwrote inter_vPos, and a snap may have moved
	            // the body.
	            GetPositionRealODE(inter_vPos);
	            CalculateVelocity(inter_vPos, l_vDestPos, repl_vLinearVel);
	        }
	    }
	    /**
	     * For physics type 3 with at least one ODE body, reads body 0 and lowers Y by the walk
	     * radius. Otherwise it uses the object position. UpdateReplicatedPos uses the same method,
	     * so both sides measure the same point.
	     */
	    void GetPositionRealODE(Vector vPos)
	    {
	        if (GetWorkingPhysicsType() == 3 && ODE_GetBodyNum() > 0)
	        {
	            int iBody = ODE_GetBody( 0 );
	            ODE_BodyGetPosition( iBody, vPos );
	            vPos.fY -= ODEWalk_GetRadiusY();
	        }
	        else
	            GetPosition(vPos);
	    }
	    private static final Vector l_vTempIV = new Vector();
	    private static final Vector l_vTempIV2 = new Vector();
	    private static final Vector l_vDirIV = new Vector();
	    private static final Vector l_vResIV = new Vector();
	    private static final Vector l_vPd = new Vector();
	    private static final Vector l_vPdPo = new Vector();
	    private static final Vector l_vPnPo = new Vector();
	    private static final Vector l_vVelRes = new Vector();
	    /**
	     * Lead time fT is fTNoVel when speed is near zero, otherwise fTMin + speed*fTMax/fTVelMax.
	     * The result has length |vDst - vSrc + fT*vVel| / fT, capped at fVelMax, and points from
	     * vSrc to the predicted point vDst + fT*vVel. Example: speed 350 gives fT = 0.02+350*5/700
	     * = 2.52; src 0, dst 100 on X gives predicted 982 and result 982/2.52 ≈ 389.7 along X.
	     */
	    void CalcVelInternal(Vector vSrc, Vector vDst, Vector vVel, Vector vRes, float fTVelMax, float fTMin, float fTMax, float fTNoVel, float fVelMax)
	    {
	        float fVelValue = vVel.Len();
	        float fT = fTNoVel; //super short time, means immediate velocity
	        if (fVelValue > 1e-6f) //we have some velocity
	        {
	            // At zero speed, fT stays 0.02, so a 100-unit gap asks for 5000 units/s, which the
	            // cap cuts to fVelMax.
	            fT = fTMin;
	            //we got proportional value to fTVelMax
	            fT += (fVelValue * fTMax) / fTVelMax;
	        }
	        float fVel = 1.0f; //velocity that we result into

    		//predicted destination: vDst + T*vVel
	        l_vPd.Set(vVel);
	        l_vPd.Mul( fT );
	        l_vPd.Add( vDst );

            l_vPnPo.Set(vDst);
            l_vPnPo.Sub(vSrc);
	        // vRes is borrowed here as scratch for fT*vVel and is overwritten at the end.
	        vRes.Set(vVel);
	        vRes.Mul( fT );
	        l_vVelRes.Set(l_vPnPo);
	        l_vVelRes.Add(vRes);
	        fVel = l_vVelRes.Len()/fT;
	        
	        // Caps the speed at fVelMax (2950 with the defaults).
	        if (fVel > fVelMax)
	            fVel = fVelMax;
	       if (fVel < -fVelMax)
	            fVel = -fVelMax;
	        l_vPdPo.Set(l_vPd);
	        l_vPdPo.Sub( vSrc );
	        // The squared distance to the predicted point must exceed 1e-6 before normalising. If
	        // the point is on top of vSrc, the result is zero and no zero vector gets normalised.
	        float fPdPo = l_vPdPo.Len2();
	        //our vRes will be just correction velocity - it is not directly velocity vector
    		if (fPdPo > 1e-6f)
    		{
	   	        vRes.Set(l_vPdPo);
	   	        vRes.Normalize();
	   	        vRes.Mul(fVel);
    		}
    		else
    			vRes.Zero();
	    }

	    private static final Vector l_vSrcXZ = new Vector();
	    private static final Vector l_vDstXZ = new Vector();
	    private static final Vector l_vVelXZ = new Vector();
	    private static final Vector l_vSrcY = new Vector();
	    private static final Vector l_vDstY = new Vector();
	    private static final Vector l_vVelY = new Vector();
	    private static final Vector l_vCalcVel = new Vector();
	    private static final Vector l_vCalcVelXZ = new Vector();
	    private static final Vector l_vCalcVelY = new Vector();
	    private static final Vector l_vrCalcVelLocal = new Vector();
	    /**
	     * Tuning for CalculateVelocity. At 700 units/s the horizontal lead time reaches 0.02+5 =
	     * 5.02 s but the vertical only 0.02+0.5 = 0.52 s, so height errors are corrected much
	     * faster than ground errors.
	     */
	    float m_fTVelMax = 700.0f;
	    float m_fTMinXZ = 0.02f;
	    float m_fTMaxXZ = 5.0f;
	    float m_fTNoVel = 0.02f;
	    float m_fVelMax = 2950.0f;
	    float m_fTMinY = 0.02f;
	    float m_fTMaxY = 0.5f;
	    /**
	     * Solves the horizontal plane and the vertical axis on their own with different lead
	     * times, then adds them. The sum goes to the walk controller as a local speed and is also
	     * written straight to body 0's linear velocity.
	     */
	    void CalculateVelocity(Vector vSrc, Vector vDst, Vector vVel)
	    {
	        //simulate step for XZ coords
	        l_vSrcXZ.Set(vSrc);
	        // Zeroing Y in the source, destination and velocity makes this pass see only
	        // horizontal distance and speed.
	        l_vSrcXZ.fY = 0.0f;
	        l_vDstXZ.Set(vDst);
	        l_vDstXZ.fY = 0.0f;
	        l_vVelXZ.Set(vVel);
	        l_vVelXZ.fY = 0.0f;
	        CalcVelInternal(l_vSrcXZ, l_vDstXZ, l_vVelXZ, l_vCalcVelXZ, m_fTVelMax, m_fTMinXZ, m_fTMaxXZ, m_fTNoVel, m_fVelMax);

	        //simulate step for Y coord
	        l_vCalcVelY.Zero();
	        l_vSrcY.Set(vSrc);
	        // Zeroing X and Z leaves only the height difference and vertical speed for the second
	        // pass.
	        l_vSrcY.fX = 0.0f;
	        l_vSrcY.fZ = 0.0f;
	        l_vDstY.Set(vDst);
	        l_vDstY.fX = 0.0f;
	        l_vDstY.fZ = 0.0f;
	        l_vVelY.Set(vVel);
	        l_vVelY.fX = 0.0f;
	        l_vVelY.fZ = 0.0f;
	        CalcVelInternal(l_vSrcY, l_vDstY, l_vVelY, l_vCalcVelY, m_fTVelMax, m_fTMinY, m_fTMaxY, m_fTNoVel, m_fVelMax);
	        
	        l_vCalcVel.Set(l_vCalcVelXZ);
	        l_vCalcVel.Add(l_vCalcVelY);

	        //set final velocity & local velocity
	        VectorWorldToLocal(l_vCalcVel, l_vrCalcVelLocal);
	        ODEWalk_SetWantedLocalSpeed(l_vrCalcVelLocal); //set local velocity 
	        if (ODE_GetBodyNum() > 0)
	        {
	            int iBody = ODE_GetBody(0);
	            ODE_BodySetLinearVel(iBody, l_vCalcVel);
	        }
	    }

   	//****************************************************************
	public void ActivateOnModule()
	{
		// After base activation the being leaves whatever it was using, rebuilds physics and turns
		// its controller back on.
		super.ActivateOnModule();
		ForceLeaveAll();
		SetupPhysics();
		ActivateController();
	}
	public void ActivateOnModuleGridIndependent()
	{
		super.ActivateOnModuleGridIndependent();
		ForceLeaveAll();
		SetupPhysics();
		ActivateController();
	}
	public void ClearInputState(boolean bClearSaved)
	{
	}
	/**
	 * Enables input and activates the controller only if one exists. The input-controller refresh
	 * is attempted either way.
	 */
	public void ActivateController()
	{
    	if (m_BeingController != null)
    	{
    		m_BeingController.SetCanExecuteInput(true);
        	m_BeingController.ActivateOnModule();
    	}
    	RefreshController();
	}
    public void DeactivateOnModule()
    {
        // The three deactivation variants share one sequence after their own super call: leave
        // everything, physics type 0, controller off with saved input cleared.
        super.DeactivateOnModule();
        ForceLeaveAll();
        SetPhysicsType(0);
        DeactivateController();
    }
    public void DeactivateOnModuleAlways()
    {
        super.DeactivateOnModuleAlways();
        ForceLeaveAll();
        SetPhysicsType(0);
        DeactivateController();
    }
    public void DeactivateOnModuleGridIndependent()
    {
        super.DeactivateOnModuleGridIndependent();
        ForceLeaveAll();
        SetPhysicsType(0);
        DeactivateController();
    }
    /**
     * The no-argument form also clears saved input state.
     */
    public void DeactivateController()
    {
    	DeactivateController(true);
    }
    /**
     * Resets and disables the controller if there is one. Input state is cleared in every case,
     * and bClearSaved decides whether saved input goes too.
     */
    public void DeactivateController(boolean bClearSaved)
    {
    	if (m_BeingController != null)
    	{
    		m_BeingController.ResetController();
        	m_BeingController.SetCanExecuteInput(false);
        	m_BeingController.DeactivateOnModule();
    	}
    	ClearInputState(bClearSaved);
    }
	public void ResetControllerOnLock()
	{
		ResetController();
	}
	/**
	 * Unlike DeactivateController, this keeps the controller able to execute input. It only resets
	 * the controller and fully clears input state.
	 */
	public void ResetController()
	{
    	if (m_BeingController != null)
    	{
    		m_BeingController.ResetController();
    	}
		ClearInputState(true);
	}
	public void RefreshController()
	{
    	// Needs both a being controller and a global input controller; with either missing nothing
    	// is refreshed.
    	if (m_BeingController != null && LawmanGame.GetInputController() != null)
    	{
    		LawmanGame.GetInputController().RefreshControllerState(null, m_BeingController);
    	}
	}
	/**
	 * Creates a controller of the named class only when IsControllerNeeded is true, which means
	 * only for the owning side. SetBeing must come before InitObject, as noted below.
	 */
	public void CreateController(String sControllerClass)
	{
		if (IsControllerNeeded())
		{
			m_BeingController = (BeingController)CreateObjectNoInit(sControllerClass);
			m_BeingController.SetBeing(this); //being must be set before InitObject of the controller
			m_BeingController.InitObject();
			RefreshController();
		}
	}
	boolean IsControllerNeeded()
	{
		// Goes through the overridden GetNetIsOwner, so m_bForceNotOwner also stops controller
		// creation.
		return GetNetIsOwner();
	}
	public void DestroyController()
	{
    	// Deletes and nulls the controller, so a second call does nothing.
    	if (m_BeingController != null)
    	{
    		m_BeingController.delete();
    		m_BeingController = null;
    	}
	}
    public void OnPostCreate()
    {
		super.OnPostCreate();
        // Net-game beings start cleared and hidden. The server acquires non-player beings right
        // away, and that runs Reset through NetObject_Acquire.
        if (IsNetGame())
        {
        	Clear();
        	if (IsServer() && !(this instanceof PlayerBeing))
        		NetObject_Acquire();
        } 
        else
        {
        	// Outside net games the being either starts hidden or registers with the module,
        	// retrying until the module accepts.
        	if (bDisappearOnStart)
        		Disappear(null);
        	else
    			CallBeingCreated();
        }
    }
	public void	Disappear(ControlObject cDestinationObj)
	{
		// Every hide unregisters from the module, and every Appear below registers again.
		super.Disappear(cDestinationObj);
		BeingDestroyed();
	}
	public void	Appear(ControlObject cDestinationObj)
	{
		super.Appear(cDestinationObj);
		BeingCreated();
	}
	public boolean IsBeingCreated()
	{
		return m_Module.IsBeingCreated(this);
	}
	/**
	 * Cancels any pending CallBeingCreated retry before asking the module, and returns the
	 * module's answer.
	 */
	public boolean	BeingCreated()
	{
		DisableCallMethod("CallBeingCreated");
		return m_Module.BeingCreated(this);
	}
	/**
	 * Cancelling the retry here keeps a scheduled CallBeingCreated from re-registering a being
	 * that was just removed.
	 */
	public void BeingDestroyed()
	{
			DisableCallMethod("CallBeingCreated");
			m_Module.BeingDestroyed(this);
	}
	/**
	 * Retries every 0.1 s until the module accepts. If the module refuses twice, registration
	 * happens on the third try, about 0.2 s later.
	 */
	public void CallBeingCreated()
    {
    	if (BeingCreated())
    		return;
    	CallMethodIn("CallBeingCreated", 0.1f);
    }
    public void OnDestroy()
    {
	// The being leaves everything, is unregistered and loses its controller before the base class
	// destroys it.
	ForceLeaveAll();
        BeingDestroyed();
	DestroyController();
	super.OnDestroy();
    }

	/**
	 * Empty hook called before deactivation, destruction and death.
	 */
	public void ForceLeaveAll()
	{
	}
	public void Die()
	{
		// With the life cheat off the being really dies. With it on, health is refilled, the death
		// is counted and logged, and nothing else changes.
		if (!m_bLifeCheat)
		{
			ForceLeaveAll();
			// A pending lag-compensation push is undone first, so death handling sees the mesh
			// elements in their real state.
			if (m_bStatePushed)
				PopState();
			super.Die();
			PlayBeingSpeech(14, 0);
			StopSpeak();
			DeactivateController();
			DestroyController();
			// The last offender recorded by MakeDamage becomes the killer reported to the game
			// mode.
			m_cKiller = m_cLastOffender;
			m_nLifeState = _KILLED;
			// Hands over the respawn info made at creation, if any, so a server-side respawn gets
			// scheduled.
			AddToRespawnManagerIfNeeded();
            // Only role 4 beings report their death to the game mode, and only when a game mode
            // exists.
            if (GetRole() == 4 && GameMode.cSingleton != null)
	            GameMode.cSingleton.EventBeingDied(this, m_cKiller);	            
	    }
		else
		{
			// Cheat branch: full health again, and the death count grows, for example to dc:3
			// after three prevented deaths.
			fHealth = fMaxHealth;
			m_nDeathCount++;
			PlayBeingSpeech(14, 0);
			String consText = "You've been killed by '" + (m_cLastOffender != null ? m_cLastOffender.GetName() : "<null>") + "' (dc:" + m_nDeathCount + ")";
			CrashLogTest("[Being.MakeDamage] CHEAT (" + GetName() + "):" + consText + "\n");
			if (GetModule() instanceof LawmanModule)
			{
				CamerasManager camMan = ((LawmanModule)(GetModule())).GetCamerasManager();
				if (camMan != null) camMan.AddHUDConsoleText(consText);
			}
		}
	}

	void SetShootingEnabled(boolean bShootingEnabled)
	{
		//override
	}
	/**
	 * The look getters share one contract: false for a null result vector, otherwise whatever
	 * SetIfNotNull returns after copying the field.
	 */
	public boolean GetBeingLookDir(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vLookDir);
	}
	public boolean GetBeingWantedLookDir(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vWantedLookDir);
	}
	public boolean GetBeingUpDir(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vUpDir);
	}
	public boolean GetBeingLookDirDev(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vLookDirDev);
	}
	public boolean GetBeingLookFromPoint(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vLookFromPoint);
	}
	/**
	 * Projects the deviated look direction 2500 units from the look-from point. From (0,100,0)
	 * with direction (0,0,1) the result is (0,100,2500).
	 */
	public boolean GetBeingLookAtPoint(Vector vResult)
	{
		//2DO: how far is look at point?
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vLookFromPoint.AddStatic(m_vLookDirDev.MulStatic(2500.0f)));
	}
	public ControlObject GetBeingLookAtObject()
	{
		return null;
	}
	/**
	 * Each setter copies into its final field and then calls the matching Update hook. Only
	 * SetBeingLookDir and SetBeingLookDirDevVal do real work there, rebuilding m_vLookDirDev.
	 */
	public void SetBeingWantedLookDir(Vector vWantedLookDir)
	{
		m_vWantedLookDir.Set(vWantedLookDir);
		UpdateBeingWantedLookDir();
	}
	public void SetBeingUpDir(Vector vUpDir)
	{
		m_vUpDir.Set(vUpDir);
		UpdateBeingUpDir();
	}
	public void SetBeingLookDir(Vector vLookDir)
	{
		m_vLookDir.Set(vLookDir);
		UpdateBeingLookDir();
	}
    public void SetBeingLookDirDevVal(float fHorz, float fVert)
    {
        m_vLookDirDevVal.Set(fHorz, fVert);
        UpdateBeingLookDirDev();
    }
	public void SetBeingLookFromPoint(Vector vLookFromPoint)
	{
		m_vLookFromPoint.Set(vLookFromPoint);
		UpdateBeingLookFromPoint();
	}
	public void UpdateBeingWantedLookDir()
	{
	}
	public void UpdateBeingUpDir()
	{
	}
	public void UpdateBeingLookDir()
	{
		UpdateBeingLookDirDev();
	}
	/**
	 * Starts from m_vLookDir and rotates horizontally, then vertically with Y held inside
	 * _MIN_LOOK_Y.._MAX_LOOK_Y. A zero angle skips its rotation, and the order matters because the
	 * two rotations do not commute.
	 */
	public void UpdateBeingLookDirDev() //somebody must set LookDir & LookDevVal before
	{
		//get actual dev vals & from them get look dir
		m_vLookDirDev.Set(m_vLookDir);
		Deviation vDev = GetBeingLookDirDevVal();
		if (vDev.m_fHorz != 0.0f)
			BeingTools.RotateHorizontally(m_vLookDirDev, vDev.m_fHorz, m_vLookDirDev);
		if (vDev.m_fVert != 0.0f)
			BeingTools.RotateVertically(m_vLookDirDev, vDev.m_fVert, _MIN_LOOK_Y, _MAX_LOOK_Y, m_vLookDirDev); //2DO: MIN & MAX to actual weapons
	}
	public void UpdateBeingLookFromPoint()
	{
	}
	public void SetSynchroBeingWihtLookDir(boolean bSynchro)
	{
		m_bSynchroBeingWithLookDir = bSynchro;
	}
	public boolean GetSynchroBeingWithLookDir()
	{
		return m_bSynchroBeingWithLookDir;
	}
	//override if you want "better" results
	public boolean GetPointToLookAt(int nPoint, Vector vResult)
	{
        // nPoint is ignored; every point is the look-from point.
        if (vResult == null)
            return false;
        return vResult.SetIfNotNull(m_vLookFromPoint);
    }
	public float GetBeingZoom()
	{
		return 1.0f;
	}
	//override, threshold value in weapon units (degrees)
	float GetCurrentAccuracy(int iHand)
	{
		return 0.0f;
	}
	//override, weapon that player desired (player want to get this)
	public Weapon GetDesiredWeapon(int iHand)
	{
		return null;
	}
	//override, weapon that player actual got (player actual has this - for example on horse, player actualy hasnt any weapon, but he desires one (lasso))
	public Weapon GetActualWeapon(int iHand)
	{
		return null;
	}
	//override, weapon that player actual got if in "fight" state or animation would not override this
	//- otherwise its as desired weapon
	public Weapon GetActiveWeapon(int iHand)
	{
		return null;
	}
	//***************************
	public float GetBulletTimeProportional(float fNormalValue, float fBulletTimeValue)
	{
		// Passes the current slomo and the range from 1.0 to the module's bullet-time slomo to
		// GetProportionalClamp, which picks a value between the normal and bullet-time values.
		return BeingTools.GetProportionalClamp(fNormalValue, fBulletTimeValue, m_Module.GetBulletTimeCurrentSlomo(), 1.0f, m_Module.GetBulletTimeSlomo());
	}
	/**
	 * No squint handling here; both squint helpers return the normal value unchanged.
	 */
	public float GetSquintProportional(float fNormalValue, float fSquintValue)
	{
		return fNormalValue;
	}
	public float GetSquintZoomProportional(float fNormalValue, float fSquintValue)
	{
		return fNormalValue;
	}
	//***************************
	//DUEL system support
	public void OnDuelInit()
	{
	}
	public void OnDuelFinish()
	{
	}
	public void OnDuelPrepare()
	{
	}
	public void OnDuelReady()
	{
	}
	public void OnDuelStart()
	{
	}
	private static final Vector sm_vrDir = new Vector();
	/**
	 * Flattens the direction onto the ground plane before turning the being. A null direction is
	 * ignored, and a purely vertical one flattens to a zero vector before Normalize.
	 */
	public void SetDuelDir(Vector vDir)
	{
		if (vDir != null)
		{
			sm_vrDir.Set(vDir);
			sm_vrDir.fY = 0.0f;
			sm_vrDir.Normalize();
			SetDir(sm_vrDir);
		}
	}
	//***************************
	public void OnPlayerStateStarted(PlayerStateMashine cMashine, PlayerState cState, boolean bWhole)
	{
	}
	public void OnPlayerStateFinished(PlayerStateMashine cMashine, PlayerState cState, boolean bWhole)
	{
	}
	/**
	 * The state-machine animation queries return neutral defaults: no name, id -1, multiplier 1,
	 * duration -1.
	 */
	public String GetAnimationWholeNameForStateMashine(PlayerStateMashine cMashine)
	{
		return null;
	}
	public int GetAnimationWholeIDForStateMashine(PlayerStateMashine cMashine)
	{
		return -1;
	}
	public float GetAnimationTimeMultiplierForStateMashine(PlayerStateMashine cMashine)
	{
		return 1.0f;
	}
	public float GetAnimationDurationForStateMashine(PlayerStateMashine cMashine)
	{
		return -1.0f;
	}
	//***************************
	private static final Vector sm_vrForceSpawnPos = new Vector();
    /**
    * using GetSpawnPosition, GetForwardVector and PlaceOn(Vector,Vector)
    *
    * @param	cPoint -> spawn point object
    */
    public void PlaceOn(ISpawnPoint cPoint)
    {
		// Needs GameMode.cSingleton. If the spawnpoint manager verifies the point, the position it
		// writes into sm_vrForceSpawnPos replaces the point's own position.
		boolean bVerified = GameMode.cSingleton.GetSpawnpointManager().VerifySpawnPointPos(cPoint, sm_vrForceSpawnPos);
		PlaceOn(cPoint, bVerified?sm_vrForceSpawnPos:null);
    }
	/**
	 * A null point is ignored. A forced position replaces only the point's position; the point's
	 * forward vector is kept.
	 */
	public void PlaceOn(ISpawnPoint cPoint, Vector vForcePos)
	{
	        if(cPoint == null)
	            return;
	        
	        cPoint.GetSpawnPosition(m_vTmpRespawnPos);
	        cPoint.GetSpawnForwardVector(m_vTmpRespawnFwd);
	        if (vForcePos != null)
	        	m_vTmpRespawnPos.Set(vForcePos);
	        PlaceOn(m_vTmpRespawnPos, m_vTmpRespawnFwd);
	}
	/**
	 * Records the place as the replicated start spawn, so remote sides see the change in
	 * OnReplicateResolveRespawn, and then places the being there.
	 */
	public void PlaceOn(Vector vPosition, Vector vForward)
	{
		repl_vStartSpawnPos.Set(vPosition);
		repl_vStartSpawnFwd.Set(vForward);
		m_vTmpRespawnPos.Set(vPosition);
		m_vTmpRespawnFwd.Set(vForward);
		PlaceOnRespawnPos();
	}
	/**
	 * Orients the being from world up and the stored forward at the stored position. The look
	 * directions are read back from the resulting forward vector, and the replicated position and
	 * velocity are refreshed so the next replication sends the new place.
	 */
	public void PlaceOnRespawnPos()
	{
	    FromUpForwardPos(Vector.Up, m_vTmpRespawnFwd, m_vTmpRespawnPos);
	    GetForwardVector(sm_vrForward);
	    //set look direction
	    SetBeingWantedLookDir(sm_vrForward);
	    SetBeingUpDir(Vector.Up);
	    SetBeingLookDir(sm_vrForward);
	    UpdateReplicatedPos();
	    UpdateReplicatedLookDir();
	}
	
	public void TestPlaceOnRespawnPos()
	{
		// The offset builds up on each call: two calls place the being 600 units above the last
		// spawn position.
		m_vTmpRespawnPos.fY += 300.0f;
		PlaceOnRespawnPos();
	}
	
	final Vector m_vTmpRespawnFwd = new Vector();
	final Vector m_vTmpRespawnPos = new Vector();
	public GameObject m_cLastOffender = null;
	public float m_fLastOffendTime = 0.0f;
	public GameObject m_cKiller = null;
	/**
	 * Only role 4 beings that are alive record the offender, the hit time and a cleared killer.
	 * Any attacker that is a ControlObject also updates the last assassin position.
	 */
	public void MakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
	{
	    if (this.GetRole() == 4 && m_nLifeState == _ALIVE)
	    {
		    m_cLastOffender = Assassin;
		    m_fLastOffendTime = GetTime();
			m_cKiller = null;
	    } 
		if (Assassin != null && Assassin instanceof ControlObject)
			SetLastAssassinPos(((ControlObject)Assassin).GetPositionVectorVolatile());
	    
	    super.MakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);
	}
	
	/**
	 * Scales the damage by the multiplier for the hit mesh element and damage type, reports the
	 * scaled amount to the game mode on the server unless the being is _DEAD, applies it and
	 * returns it. For example, 20 damage with multiplier 2 is reported, applied and returned as
	 * 40.
	 */
	float MakeDamageInternal(float fDamage, int nDamageType, int iMeshElemID, GameObject Assassin)
	{
		float fMultiplier = GetDamageMultiplier(iMeshElemID, nDamageType);
		fDamage *= fMultiplier;

		if (IsServer() && m_nLifeState != _DEAD)
			if (GameMode.cSingleton != null)
				GameMode.cSingleton.EventBeingHit(this, Assassin, fDamage);
		Damage(fDamage, nDamageType);
		return fDamage;
	}
	void SetLastAssassinPos(Vector vPos)
	{
		m_vLastAssassinPos = vPos;
	}
	boolean GetLastAssassinPos(Vector vResult)
	{
		if (vResult == null)
			return false;
		return vResult.SetIfNotNull(m_vLastAssassinPos);
	}
	public void PrepareToSaveAfterMissionSuccess()
	{
	}
	public float GetHealth()
	{
		return fHealth;
	}
	public float GetMaxHealth()
	{
		return fMaxHealth;
	}
  public Deviation GetBeingLookDirDevVal()
  {
    return m_vLookDirDevVal;
  }
  protected boolean m_bIsFrozen = false;
  /**
   * Despite its name, this is true when physics was not frozen at Freeze time, so Unfreeze only
   * releases physics that Freeze itself froze.
   */
  private boolean m_bWasPhysicsFreezedBeforeFreeze = false; //to check, if we have to unfreeze physics, or physics were freeze even before we froze being
  //****************************************************************
  //iact_Freeze methods
  public void Freeze()
  {
    // Repeated Freeze calls are ignored until Unfreeze, so the saved physics state is not
    // overwritten by the already-frozen state.
    if (!IsFrozen())
    {
      m_bIsFrozen = true;
      m_bWasPhysicsFreezedBeforeFreeze = !ODE_IsFreezed();
      ODE_Freeze(true); //and thats it
    }
  }
  public void Unfreeze()
  {
    if (IsFrozen())
    {
      m_bIsFrozen = false;
      if (m_bWasPhysicsFreezedBeforeFreeze)
        ODE_Freeze(false);
    }
  }
  public boolean IsFrozen()
  {
    return m_bIsFrozen;
  }
  //****************************************************************
  String GetInfoText()
  {
    return "Health:"+GetHealth()+" Life:"+m_nLifeState;
  }
  boolean IsODEWorking()
  {
    // True only when ODE physics is enabled and its state is 3.
    if (ODE_IsPhysicsEnabled() && ODE_GetPhysicsState() == 3)
      return true;
    return false;
  }
  int GetODEBody()
  {
    return ODEWalk_GetBody();
  }
  int GetODEGeom()
  {
    return ODEWalk_GetGeom();
  }
  //****************************************************************
  void GameDeactivatedToMenu()
  {
    // Menu entry and movie start both reset the controller and block its input, but keep it
    // active. The matching exit methods allow input again and refresh the controller.
    if (m_BeingController != null)
    {
    	m_BeingController.ResetController();
    	m_BeingController.SetCanExecuteInput(false);
    }
  }
  void GameActivatedFromMenu()
  {
    if (m_BeingController != null)
    	m_BeingController.SetCanExecuteInput(true);
    RefreshController();
  }
  void InGameMovieStart()
  {
    if (m_BeingController != null)
    {
    	m_BeingController.ResetController();
    	m_BeingController.SetCanExecuteInput(false);
    }
  }
  void InGameMovieEnd()
  {
    if (m_BeingController != null)
    	m_BeingController.SetCanExecuteInput(true);
    RefreshController();
  }
  void OnStartMovie()
  {
  }
  void OnEndMovie()
  {
  }
  void OnDialogPlayLine()
  {
  }
  public void OnShowSubtitle()
  {
  }
  public void OnHideSubtitle()
  {
  }
  //**** Whistle sound on shooting with non-guns ****
  protected float m_fLastWhistleSoundTime = 0.0f;
  /**
   * Minimum gap in seconds between bullet whistle sounds, checked in CheckBulletTrajectory.
   */
  protected static float s_fWhistleSoundInterval = 0.2f;
  //**** Being camera
  static Collision l_cCollision = new Collision(); //used only as returning value if a bullet hits the camera
  /**
   * Shared scratch for the nearest bullet point and its normal. The returned l_cCollision points
   * at this same normal vector.
   */
  static final Vector l_vNearestPoint = new Vector();
  static final Vector l_vNearestPointNormal = new Vector();
  private static final Vector sm_vrCameraPos = new Vector();
  /**
   * Camera hit sizes in world units: a bullet within 30 units of the look-from point is a hit,
   * within 150 it whistles for the owner, and within 250 it shows a direction.
   * _MIN_WEAPON_CAMERA_DISTANCE2 is squared, so weapons closer than 50 units are ignored.
   */
  public float _CAMERA_TARGET_SIZE = 30.0f;
  public float _CAMERA_TARGET_VISUALIZATION_SIZE = 250.0f;
  public float _MIN_WEAPON_CAMERA_DISTANCE2 = 2500.0f;
  public float _CAMERA_BULLET_SOUND_DIST = 150.0f;

  /**
   * Treats the look-from point as a small target. When the bullet segment passes within
   * _CAMERA_TARGET_SIZE, vEnd is cut to the nearest point and the shared static collision is
   * returned. Example: segment (0,0,-1000)-(0,0,1000) with the camera at (20,0,0) gives nearest
   * point (0,0,0), distance 20, a hit 1000 along the shot, and normal (-1,0,0).
   */
  public Collision CheckBulletTrajectory(ControlObject weapon, ControlObject weaponOwner, Vector vStart, Vector vEnd, WpnAttackFire cAttack)
  {
    GetBeingLookFromPoint(sm_vrCameraPos);
    // The being's own bullets and weapons too close to the camera never count.
    if ((weaponOwner != this) && !(weapon.GetDistance2To(sm_vrCameraPos) < _MIN_WEAPON_CAMERA_DISTANCE2)) //bullet could not come to close to us
    {
      Tools.findNearestPointOnSection(vStart, vEnd, sm_vrCameraPos, l_vNearestPoint);
      float fDist = l_vNearestPoint.Distance(sm_vrCameraPos);
      if (fDist <= _CAMERA_TARGET_SIZE)
      {
        vEnd.Set(l_vNearestPoint);

        l_vNearestPointNormal.Set(l_vNearestPoint);
        l_vNearestPointNormal.Sub(sm_vrCameraPos);
        // Dividing by fDist turns the offset into a unit normal pointing from the camera to the
        // hit point. This is reached only when fDist <= 30, which includes a distance of exactly
        // 0.
        l_vNearestPointNormal.Mul(1.0f/fDist);

        l_cCollision.vNormal = l_vNearestPointNormal;
        l_cCollision.fDistance = vStart.Distance(l_vNearestPoint);
        l_cCollision.Obstacle = this;
        l_cCollision.ObstacleElement = GetElementID("Bip01 Head");
        l_cCollision.nMaterial = 9;
        return l_cCollision;
      }
      else
    	  if (fDist <= _CAMERA_BULLET_SOUND_DIST && GetNetIsOwner())
    	  {
    		  if (cAttack == null) 
    			  return null;
    		  WpnFXFire cFX = cAttack.GetFXFire();
    		  if (cFX == null || cFX.m_cSBWhistle == null)
    			  return null;
    		  String sSound = cFX.m_cSBWhistle.GetRandomSoundName();
    		  float fVol = cFX.m_cSBWhistle.m_fSoundVol;
    		  float fMin = cFX.m_cSBWhistle.m_fSoundMin;
    		  float fCurrentTime = GetTime();
    		  if (m_fLastWhistleSoundTime + s_fWhistleSoundInterval <= fCurrentTime)
    		  {
    			  m_fLastWhistleSoundTime = fCurrentTime;
    			  PlaySound3DPosVolMin(sSound, l_vNearestPoint, fVol, fMin, false);
    		  }
    	  }
    }
    return null;
  }

  /**
   * Shows an incoming-fire direction only for living targets hit by attacks of damage type 2 from
   * someone else. In net games the target must be the local player's being and the attacker a
   * Being with a player on another team, or the local team must be _NONE. In single player the
   * attacker must be a LawmanActor on the counter-player side.
   */
  public void CheckBulletTrajectoryVisualization(ControlObject weapon, ControlObject weaponOwner, Vector vStart, Vector vEnd, Vector vDir, WpnAttackFire cAttack)
  {
    if(IsDead())
      return;
    if(weaponOwner == this)
      return;
    if(cAttack == null)
      return;
    if(cAttack.m_eDamageType != 2)
      return;
    	
    if(IsNetGame())
    {
      if( Session.sm_LocalPlayer == null || Session.sm_LocalPlayer.m_Being != this )
        return;

      if( !(weaponOwner instanceof Being) )
        return;

      NetPlayer cAttacker = Session.FindPlayerByBeing( (Being)weaponOwner );

      if( cAttacker == null )
        return;

      if( Session.sm_LocalPlayer.m_nTeamId != EnumTeam._NONE && Session.sm_LocalPlayer.m_nTeamId == cAttacker.m_nTeamId )
        return;
    }
    else
    {
      if( !(weaponOwner instanceof LawmanActor) )
        return;

      LawmanActor cAttacker = (LawmanActor)weaponOwner;

      if( cAttacker.GetConflictSide() != EnumConflictSide._COUNTER_PLAYER )
        return;
    }

    GetBeingLookFromPoint( sm_vrCameraPos );
    if( weapon.GetDistance2To(sm_vrCameraPos) < _MIN_WEAPON_CAMERA_DISTANCE2 ) //bullet could not come to close to us
      return;

    Tools.findNearestPointOnSection(vStart, vEnd, sm_vrCameraPos, l_vNearestPoint);
    float fDist = l_vNearestPoint.Distance(sm_vrCameraPos);

    // The visualization radius (250) is larger than the hit radius, so near misses are indicated
    // as well.
    if( fDist <= _CAMERA_TARGET_VISUALIZATION_SIZE )
    	AddIndicatedDirection(vDir);
  }
  //****************************************************************
  //multiplayer support overrides
  public boolean IsAlive()
  {
    // _KILLED and _DEAD both count as not alive.
    if (m_nLifeState == _ALIVE)
      return true;
    return false;
  }
  public boolean IsNotAlive()
  {
    return !IsAlive();
  }
  boolean HasGunsInHands(int iHand)
  {
    return false;
  }

	/**
	 * Base defaults for the HUD and targeting queries; they allow the helpers and report no valid
	 * target.
	 */
	boolean CanShowHelper()
	{
		return true;
	}

	boolean CanShowCrosshair(int iHand)
	{
		return true;
	}

	boolean CanShowDontShot(int iHand)
	{
		return true;
	}

	boolean AimingAtValidTarget(int iHand)
	{
		return false;
	}

	boolean CanFireAtTarget(int iHand)
	{
		return false;
	}

	boolean IsTargetClutchable(int iHand)
	{
		return false;
	}

	boolean IsTargetInRange(int iHand)
	{
		return false;
	}

	boolean IsScopeVisible()
	{
		return false;
	}
	boolean JustHitArmor()
	{
		return false;
	}
	void SetJustHitArmor(boolean bHit)
	{
	}
	void ItemNotTakenToInventory(InvObject obj)
	{
	}
  String m_sArmorHitSound = "Data/Sounds/Player/Preacher_Armour_Hit.wav";
  String m_sMeleeHitSound = "gun_face_hit";
  /**
   * m_PrevTeam is not updated here; OnReplicateResolve copies the current team into it.
   */
  public void SetTeam(NetTeam cTeam)
  {
    m_Team = cTeam;
  }
  public void GiveDynamite()
  {
  }
  public void GiveRifle()
  {
  }
	/**
	 * The gravity, camouflage, visibility and fall-damage interface methods have empty bodies
	 * here.
	 */
	public void ChangeGravity(float fGravity, float fJumpStrength)
	{
	}
  public void SetCamouflage(boolean bCamouflage)
  {
  }
  public void SetVisibilityFactor(int iMotionState, float fValue) {
  }
  public void GetDamageAfterFall(boolean bGetDamage) {
  }

	public float GetWeaponDamageMul()
	{
		return 1.0f;
	}
	/**
	 * Only the owning side in a net game reacts, and only for the listed damage types. The stop
	 * factor is 3*damage/maxHealth, so 25 damage at 100 max health gives 0.75. A max health of 0
	 * or less skips it.
	 */
	public void HandleDamageEffects(float fDamage, int nDamageType)
	{
		if (IsNetGame() && GetNetIsOwner() &&
			(nDamageType == 2 || nDamageType == 1
			|| nDamageType == 12 || nDamageType == 13
			|| nDamageType == 14 || nDamageType == 3
			|| nDamageType == 4 || nDamageType == 0))
		{
			if (fMaxHealth > 0.0f)
				ForceStop(fDamage*3.0f/fMaxHealth);
		}
	}
	void AddIndicatedDamage(Vector vDir)
	{
	}
	void AddIndicatedDirection(Vector vDir)
	{
	}
	/**
	 * Filled by RememberLastBloodHit and used when a replicated health drop is resolved. Nothing
	 * in this class resets the valid flag, so later drops reuse the last stored hit.
	 */
	boolean m_bLastBloodHitValid = false;
	int m_nLastBloodHitMeshElement = -1;
	final Vector m_vLastBloodHitPos = new Vector();
	final Vector m_vLastBloodHitNormal = new Vector();
	final Vector m_vLastBloodHitSpeed = new Vector();
	int m_nLastBloodHitDamageType = -1;
	public void RememberLastBloodHit(int nMeshElement, Vector vPos, Vector vNormal, Vector vSpeed, int eDamageType)
	{
		m_bLastBloodHitValid = true;
		m_nLastBloodHitMeshElement = nMeshElement;
		m_vLastBloodHitPos.Set(vPos);
		m_vLastBloodHitNormal.Set(vNormal);
		m_vLastBloodHitSpeed.Set(vSpeed);
		m_nLastBloodHitDamageType = eDamageType;
	}
	public void ForceStop()
	{
	}
	public void ForceStop(float fStopFactor)
	{
	}
	/**
	 * Holds the parameters of the latest flesh hit. OnReplicateResolveHealth applies it when
	 * replicated health falls.
	 */
	NetFleshHit m_cNetFleshHit = new NetFleshHit();
	void AddNetFleshHit(Weapon cWeapon, int nSurface, Vector vPos, Vector vNormal, Vector vSpeed, ControlObject cObstacle, int nObstacleElement, boolean bNoTrace, WpnFXHit cFXHit, int eDamageType)
	{
		m_cNetFleshHit.Set(cWeapon, nSurface, vPos, vNormal, vSpeed, cObstacle, nObstacleElement, bNoTrace, cFXHit, eDamageType);
	}

	private static final Vector sm_vrTraceStart = new Vector();
	private static final Vector sm_vrTraceEnd = new Vector();
	private static final Vector sm_vrTraceForward = new Vector();
	private static final Vector sm_vrTraceUp = new Vector();
	private static final Vector sm_vrTraceLeft = new Vector();
	private static final Vector sm_vrTraceNormal = new Vector();
	private static final Vector sm_vrTraceFinalEnd = new Vector();
	private static final Vector sm_vrTFCWFFStart = new Vector();
	private static final Vector sm_vrTFCWFFEnd = new Vector();
	private static final Vector sm_vrTFCWFFDir = new Vector();
	/**
	 * Traces terrain, trees and objects, and prefers an object hit over a tree hit over a terrain
	 * hit, whatever their distances. If the chosen hit has material iMaterialToSkip (> 0), the
	 * trace restarts one unit past sm_vrTFCWFFEnd toward vEnd, until no hit is left or the
	 * remaining segment no longer points forward. vEnd receives sm_vrTFCWFFEnd on return.
	 */
	public Collision TraceForCollisionWithFaceFlags(Vector vStart, Vector vEnd, ControlObject cExclude, int iCOFlags, int iSkipFaceFlags, int iMaterialToSkip)
	{
		boolean bDirComputed = false;
		sm_vrTFCWFFStart.Set(vStart);
		sm_vrTFCWFFEnd.Set(vEnd);
		Collision stColl;
		boolean bCheckTraceAgain;
		do
		{
			stColl = null;
			bCheckTraceAgain = false;
			Collision stCollTerrain = TraceTerrain(sm_vrTFCWFFStart, sm_vrTFCWFFEnd);
			Collision stCollTrees = TraceTrees(sm_vrTFCWFFStart, sm_vrTFCWFFEnd);
			// A fresh Collision each pass, because a failed object trace replaces it with null.
			Collision stCollObjects = new Collision();
			if (!TraceObjectsWithFaceFlags(stCollObjects, sm_vrTFCWFFStart, sm_vrTFCWFFEnd, cExclude, iCOFlags, iSkipFaceFlags))
				stCollObjects = null;

			if (stCollObjects != null)
				stColl = stCollObjects;
			else
				if (stCollTrees != null)
					stColl = stCollTrees;
				else
					if (stCollTerrain != null)
						stColl = stCollTerrain;
			if (stColl != null && iMaterialToSkip > 0)
			{
				if (stColl.nMaterial == iMaterialToSkip)
				{
					if (!bDirComputed)
					{
						sm_vrTFCWFFDir.Set(vEnd);
						sm_vrTFCWFFDir.Sub(vStart);
						// The direction is normalised, so the restart step below moves exactly one
						// unit along the shot.
						sm_vrTFCWFFDir.Normalize();
					}

					sm_vrTFCWFFStart.Set(sm_vrTFCWFFEnd);
					sm_vrTFCWFFStart.Add(sm_vrTFCWFFDir); //epsilon to make sure we will not hit same place again and again
					sm_vrTFCWFFEnd.Set(vEnd);
					// The remaining segment is checked by its dot product with the shot direction.
					// A result of 0 or less means the restart point is already at or past vEnd.
					if (sm_vrTFCWFFEnd.SubStatic(sm_vrTFCWFFStart).Dot(sm_vrTFCWFFDir) <= 0.0f) //we proceed too far - return that there is allways no collision
						stColl = null;
					else
						bCheckTraceAgain = true;
				}
			}
		} while(bCheckTraceAgain);
		vEnd.Set(sm_vrTFCWFFEnd);
		return stColl;
	}
	
	/**
	 * Casts a central ray and, when fRadius > 0 and iCount >= 2, iCount more rays on a circle of
	 * that radius around it. The hit end points and normals are averaged, and the result distance
	 * is the average end projected onto the forward direction. vEnd is moved to that distance
	 * along the shot.
	 */
	Collision TraceForCollision(Vector vStart, Vector vEnd, float fRadius, int iCount, ControlObject cExclude)
	{
		int iFinalCount = 0;
		double fRad;
		float fCos;
		float fSin;
		sm_vrTraceFinalEnd.Set(Vector.Zero);
		sm_vrTraceForward.Set(vEnd);
		sm_vrTraceForward.Sub(vStart);
		sm_vrTraceForward.Normalize();
		// Left is found in 2D. For a vertical shot it comes out zero, so Vector.Left is used to
		// keep the circle well defined.
		BeingTools.GetLeftVector2D(sm_vrTraceLeft, sm_vrTraceForward);
		if (sm_vrTraceLeft.IsZero())
			sm_vrTraceLeft.Set(Vector.Left);
		else
			sm_vrTraceLeft.Normalize();
		// Up is forward cross left, which gives a frame perpendicular to the shot for placing the
		// ring rays.
		sm_vrTraceUp.CalcCross(sm_vrTraceForward, sm_vrTraceLeft);
		sm_vrTraceUp.Normalize();
		sm_vrTraceStart.Set(vStart);
		sm_vrTraceEnd.Set(vEnd);
		Collision stFinalCollision = new Collision();
		stFinalCollision.vNormal = new Vector();
		Collision stCollision = null;
		// sm_vrTraceEnd is added after the trace, so the average uses whatever end point the trace
		// leaves in it.
		if ((stCollision = TraceForCollision(sm_vrTraceStart, sm_vrTraceEnd, cExclude)) != null)
		{
			sm_vrTraceFinalEnd.Add(sm_vrTraceEnd);
			stFinalCollision.vNormal.Add(stCollision.vNormal);
			iFinalCount++;
		}
		if (fRadius > 0.0f && iCount >= 2)
		{
			for (int i=0; i < iCount; i++)
			{
				// Even angles around the circle. With iCount 4 the offsets are +left, +up, -left
				// and -up, each times fRadius, applied to both ends of the ray.
				fRad = (2*Math.PI)/iCount*i;
				fCos = (float)Math.cos(fRad);
				fSin = (float)Math.sin(fRad);
				sm_vrTraceStart.Set(sm_vrTraceLeft.MulStatic(fCos));
				sm_vrTraceStart.Add(sm_vrTraceUp.MulStatic(fSin));
				sm_vrTraceStart.Mul(fRadius);
				sm_vrTraceEnd.Set(sm_vrTraceStart);
				sm_vrTraceStart.Add(vStart);
				sm_vrTraceEnd.Add(vEnd);
				if ((stCollision = TraceForCollision(sm_vrTraceStart, sm_vrTraceEnd, cExclude)) != null)
				{
					sm_vrTraceFinalEnd.Add(sm_vrTraceEnd);
					stFinalCollision.vNormal.Add(stCollision.vNormal);
					iFinalCount++;
				}
			}
		}
		// No ray hit, so null is returned and vEnd is left unchanged.
		if (iFinalCount <= 0)
			return null;
		
		sm_vrTraceFinalEnd.Mul(1.0f/iFinalCount);
		// If the normals cancel out, the reversed shot direction stands in for the surface normal.
		if (stFinalCollision.vNormal.IsZero())
			stFinalCollision.vNormal.Set(sm_vrTraceForward.NegateStatic());
		else
		{
			stFinalCollision.vNormal.Mul(1.0f/iFinalCount);
			stFinalCollision.vNormal.Normalize();
		}
		sm_vrTraceFinalEnd.Sub(vStart);
		// Example: two hits at 100 and 120 along the forward direction average to 110, so
		// fDistance is 110 and vEnd becomes vStart + 110*forward.
		stFinalCollision.fDistance = sm_vrTraceFinalEnd.Dot(sm_vrTraceForward);
		vEnd.Set(vStart);
		vEnd.Add(sm_vrTraceForward.MulStatic(stFinalCollision.fDistance));
		return stFinalCollision;
	}
	/**
	 * Same ring-of-rays averaging as TraceForCollision, but each ray uses the face-flag trace with
	 * material skipping. That trace uses its own sm_vrTFCWFF scratch, so it does not disturb the
	 * sm_vrTrace vectors used here.
	 */
	Collision TraceForCollisionWithFaceFlags(Vector vStart, Vector vEnd, float fRadius, int iCount, ControlObject cExclude, int iCOFlags, int iSkipFaceFlags, int iMaterialToSkip)
	{
		int iFinalCount = 0;
		double fRad;
		float fCos;
		float fSin;
		sm_vrTraceFinalEnd.Set(Vector.Zero);
		sm_vrTraceForward.Set(vEnd);
		sm_vrTraceForward.Sub(vStart);
		sm_vrTraceForward.Normalize();
		BeingTools.GetLeftVector2D(sm_vrTraceLeft, sm_vrTraceForward);
		if (sm_vrTraceLeft.IsZero())
			sm_vrTraceLeft.Set(Vector.Left);
		else
			sm_vrTraceLeft.Normalize();
		sm_vrTraceUp.CalcCross(sm_vrTraceForward, sm_vrTraceLeft);
		sm_vrTraceUp.Normalize();
		sm_vrTraceStart.Set(vStart);
		sm_vrTraceEnd.Set(vEnd);
		Collision stFinalCollision = new Collision();
		stFinalCollision.vNormal = new Vector();
		Collision stCollision = null;
		if ((stCollision = TraceForCollisionWithFaceFlags(sm_vrTraceStart, sm_vrTraceEnd, cExclude, iCOFlags, iSkipFaceFlags, iMaterialToSkip)) != null)
		{
			sm_vrTraceFinalEnd.Add(sm_vrTraceEnd);
			stFinalCollision.vNormal.Add(stCollision.vNormal);
			iFinalCount++;
		}
		if (fRadius > 0.0f && iCount >= 2)
		{
			for (int i=0; i < iCount; i++)
			{
				fRad = (2*Math.PI)/iCount*i;
				fCos = (float)Math.cos(fRad);
				fSin = (float)Math.sin(fRad);
				sm_vrTraceStart.Set(sm_vrTraceLeft.MulStatic(fCos));
				sm_vrTraceStart.Add(sm_vrTraceUp.MulStatic(fSin));
				sm_vrTraceStart.Mul(fRadius);
				sm_vrTraceEnd.Set(sm_vrTraceStart);
				sm_vrTraceStart.Add(vStart);
				sm_vrTraceEnd.Add(vEnd);
				if ((stCollision = TraceForCollisionWithFaceFlags(sm_vrTraceStart, sm_vrTraceEnd, cExclude, iCOFlags, iSkipFaceFlags, iMaterialToSkip)) != null)
				{
					sm_vrTraceFinalEnd.Add(sm_vrTraceEnd);
					stFinalCollision.vNormal.Add(stCollision.vNormal);
					iFinalCount++;
				}
			}
		}
		if (iFinalCount <= 0)
			return null;
		
		sm_vrTraceFinalEnd.Mul(1.0f/iFinalCount);
		if (stFinalCollision.vNormal.IsZero())
			stFinalCollision.vNormal.Set(sm_vrTraceForward.NegateStatic());
		else
		{
			stFinalCollision.vNormal.Mul(1.0f/iFinalCount);
			stFinalCollision.vNormal.Normalize();
		}
		sm_vrTraceFinalEnd.Sub(vStart);
		stFinalCollision.fDistance = sm_vrTraceFinalEnd.Dot(sm_vrTraceForward);
		vEnd.Set(vStart);
		vEnd.Add(sm_vrTraceForward.MulStatic(stFinalCollision.fDistance));
		return stFinalCollision;
	}
  //****************************************************************
  //MULITPLAYER STUFF
  NetTeam m_PrevTeam = null;
  //begin replication vars -> of which changes are updated by replication manager
  final Vector repl_vPos = new Vector();
  static String repl_vPosInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";
  final Vector repl_vLinearVel = new Vector();
  static String repl_vLinearVelInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";
  /**
   * Start spawn pairs written by PlaceOn. Non-owners compare them with the _Last copies to detect
   * a new spawn and place themselves again.
   */
  final Vector repl_vStartSpawnPos = new Vector(0, 0, 0);
  static String repl_vStartSpawnPosInfo = "f:S_REPLICATE;";
  final Vector repl_vStartSpawnFwd = new Vector(0, 0, 0);
  static String repl_vStartSpawnFwdInfo = "f:S_REPLICATE;";
  //last start positions
  final Vector m_vStartSpawnPosLast = new Vector(0, 0, 0);
  final Vector m_vStartSpawnFwdLast = new Vector(0, 0, 0);
  
  boolean m_bWasRagdollNet = false; //was ragdoll physics on net? - keeps ragdoll state while working physics is temporarily NONE
  /**
   * Needs an acquired net object. Then it is true for working physics type 2, for type 0 with
   * sleeping type 2, or for type 0 when the last call returned true. Each call stores the result,
   * so the state holds while physics is 0: type 2, then 0, gives true twice, and a later type 3
   * gives false.
   */
  boolean IsRagdollPhysicsNet()
  {
      //if we got ragdoll (or we simulate it) dont update our physics from other beings (dont update position etc..physics will do work)
      int iPhysics = GetWorkingPhysicsType();
      boolean bRagdoll = NetObject_IsAcquired() && //first create net object for this on client & server
        (
            iPhysics == 2 ||
            (iPhysics == 0 && GetSleepingPhysicsType() == 2) ||
            (iPhysics == 0 && m_bWasRagdollNet) //for more info read comment on variable m_bWasRagdollNet
        );
       m_bWasRagdollNet = bRagdoll; 
        return bRagdoll;
    }

    boolean IsNonePhysicsNet()
    {   //if we got ragdoll (or we simulate it) dont update our physics from other beings (dont update position etc..physics will do work)
        // Ragdoll wins: a ragdoll with working physics 0 is not reported as having no physics.
        if (IsRagdollPhysicsNet()) return false;
        if (GetWorkingPhysicsType() == 0) return true;

        return false;
    }
    
    /**
     * While ragdoll, repl_vPos keeps its last value instead of tracking the body.
     */
    void UpdateReplicatedPos()
    {
    	boolean bRagdoll = IsRagdollPhysicsNet();

    	if (!bRagdoll)
    	{
    		GetPositionRealODE(repl_vPos);
    	}
    }
    
    /**
     * Acquiring always resets the being to alive, and releasing always clears it. Respawn relies
     * on this pair.
     */
    public void NetObject_Acquire()
    {
		super.NetObject_Acquire();
		Reset();
    }
    
    public void NetObject_Release()
    {
		super.NetObject_Release();
		Clear();
    }
    /**
     * Fills repl_vLinearVel from body 0. It is zero while ragdoll or when there are no bodies.
     */
    void UpdateReplicatedLookDir()
    {
        boolean bRagdoll = IsRagdollPhysicsNet();
        if (bRagdoll)
        {
            repl_vLinearVel.Zero();
            return;
        }
        if (ODE_GetBodyNum() > 0)
        {
            int iBody = ODE_GetBody( 0 );
            ODE_BodyGetLinearVel( iBody, repl_vLinearVel );
        }
        else
        	repl_vLinearVel.Zero();
    }
    /**
     * Runs only on the owning side. Before the net object is acquired, zeros are sent, which
     * receivers treat as "no position yet".
     */
    public void OnReplicatePrepare()
    {
        if( GetNetIsOwner() )
        {
            if( NetObject_IsAcquired() )
            {
                UpdateReplicatedLookDir();
                UpdateReplicatedPos();
            }
            else
            {
                repl_vPos.Zero();
                repl_vLinearVel.Zero();
            }
        }
    }
    /**
     * Health seen at the previous resolve. It starts at 0, so the first resolve only records the
     * value.
     */
    float m_fLastHealth = 0.0f;
    //on client (hit or death)
    public void OnReplicateResolveHealth()
    {
        // Roles below 4 derive death and hits from replicated health. Dropping from 100 to 70
        // plays the hit sound, blood and flesh-hit effects and a stop factor for 30 damage.
        // Dropping from 10 to 0 calls Die and then handles 10 damage.
        if (GetRole() < 4)
        {
            if (m_fLastHealth > 0.0f && fHealth <= 0.0f)
                Die();
            if ( m_fLastHealth > fHealth )
            {
            	//we got hit
				float fDamage = m_fLastHealth-fHealth;
            	String sTakeHitSound = GetHitSound();
				AttachOneShotSoundMinMaxVol(sTakeHitSound, fMinTakeHitSound, fVolTakeHitSound);
            	if (m_bLastBloodHitValid && !LawmanGame.ms_bNoBlood)
            	{
					Weapon.FXDropBlood(this, m_nLastBloodHitMeshElement, m_vLastBloodHitPos, m_vLastBloodHitNormal, m_vLastBloodHitSpeed);
					PlayBleedSound(m_nLastBloodHitMeshElement, m_nLastBloodHitDamageType);
            	}
				m_cNetFleshHit.Apply();
				// Damage type 0 is passed, which is one of the types HandleDamageEffects reacts
				// to.
				HandleDamageEffects(fDamage, 0);
            }
            m_fLastHealth = fHealth;
        }
    }
    public void OnReplicateResolveODEPhysicsAutoDisable()
    {
        int iPhysicsType = GetWorkingPhysicsType();
        if (iPhysicsType != 3)
        {
        	// Any physics type other than 3 gets zero auto-disable thresholds.
        	ODE_SetAutoDisableVels(0.0f, 0.0f, 0.0f);
        }
    }
    public void OnReplicateResolveODE()
    {
        OnReplicateResolveODEPhysicsAutoDisable();
        
        // Without interpolation, or with no physics on the net side, the position is snapped to
        // the replicated one. A being riding a horse is never snapped here.
        if ( (!bInterpolateODE) || IsNonePhysicsNet())
        {
        	if (!IsRidingHorse())
        		SetPositionWorld( repl_vPos );
        }
    }
    public void OnReplicateResolveRespawn()
    {
		//resolve spawn
		if (!repl_vStartSpawnPos.equals(m_vStartSpawnPosLast) || !repl_vStartSpawnFwd.equals(m_vStartSpawnFwdLast))
			PlaceOn(repl_vStartSpawnPos, repl_vStartSpawnFwd);
		//fast-save as last
		m_vStartSpawnPosLast.Set(repl_vStartSpawnPos);
		m_vStartSpawnFwdLast.Set(repl_vStartSpawnFwd);
    }

    /**
     * Role 4 beings skip the spawn and health resolution. Non-owned living beings pick up their
     * position, and the server runs cheat checks on every being it does not own.
     */
    public void OnReplicateResolve()
    {
        m_PrevTeam = m_Team;
	if (GetRole() != 4)
		OnReplicateResolveRespawn();
        if (!GetNetIsOwner() && !IsDead())
        {
            //only if we got somehow invalid position we update from this replication manager value
            if (NetObject_IsAcquired() && repl_vPos.IsZero()) //only if we are dead or just (re)spawn -> set into repl_vPos valied (initial) values which are number cuz before they weren't
            {
                // Using the start spawn as the position also gives ODE interpolation a real target
                // instead of the origin.
                repl_vPos.Set(repl_vStartSpawnPos);
                m_vWantedLookDir.Set(repl_vStartSpawnFwd);
            }
            OnReplicateResolveODE();
        }
        if (GetRole() != 4)
        {
        	if (!IsDead())
        		OnReplicateResolveHealth();
        }
        if (IsServer() && !GetNetIsOwner())
        {
        	OnReplicateCheckCheating();
        }
    }
    //********************************************************************************************************
    //cheating checks
    /**
     * frame counter interval
     */
    protected float m_fOnFrameCheatCheckLastTime = 0.0f;
    /**
     * The frame-based checks run at most once per 5 s, and the server compares the collected
     * durations against that window.
     */
    protected static float s_fOnFrameCheatCheckTime = 5.0f;

	/**
	* gets time from last call of this method
	*/
	protected float m_fOnReplCheatCheckLastTime = 0.0f;

	/**
     * max AFK time
     */
	float m_fAFKTime = 0.0f;
	public static String m_fAFKTimeInfo = "f:S_REPLICATE;";


	/**
	* how long am i under terrain?
	*/
	protected float m_fUTDuration = 0.0f;
	/**
	 * Under-terrain rule: more than 50 units below the terrain for more than 0.2 of the window.
	 * Over a 5 s window, more than 1 s underground is reported.
	 */
	protected static float s_fUTMaxDepth = 50.0f;
	protected static float s_fUTMaxDurationMul = 0.2f;

	/**
	* how long has my speed exceeded max speed
	*/
	protected float m_fSEDuration = 0.0f;
	/**
	 * Allowed horizontal speed is the move speed times 1.5, rising toward 2.0 as the velocity
	 * points more steeply downward.
	 */
	protected static float s_fSEMaxMul = 1.5f;
	protected static float s_fSEDownMaxMul = 2.0f;
	protected static float s_fSEMaxDurationMul = 0.2f;
	
	/**
	* how many times im jumping above limit?
	*/
	protected int m_iJHECount = 0;
	/**
	 * Five sudden upward velocity gains of more than 600 each trigger a report, which is counted
	 * in the jump check.
	 */
	protected static int s_iJHEMaxCount = 5;
	protected static float s_fJHEMaxVelChg = 600.0f;
	protected float m_fJHELastUpVel = 0.0f; //last up velocity - to check difference....if difference is bigger then s_fJHEMaxVelChg that object jumped for sure
	
	/**
	* resets time checks
	*/
	protected void ResetCheating()
	{
		ClearCheating(true);
	}

    protected void ClearCheating()
    {
    	ClearCheating(false);
    }

	/**
	* clears time checks
	*/
	protected void ClearCheating(boolean bReset)
	{
		m_fOnFrameCheatCheckLastTime = 0.0f;
		m_fOnReplCheatCheckLastTime = 0.0f;
		m_fUTDuration = 0.0f;
		m_fSEDuration = 0.0f;
		m_iJHECount = 0;
		m_fJHELastUpVel = 0.0f;
	}
	
	/**
	 * With these base values of 0, any non-zero horizontal speed is over the limit in
	 * OnReplicateCheckCheating.
	 */
	protected float PropGetJumpHeight()
	{
		return 0.0f;
	}
	
	protected float PropGetMoveSpeed()
	{
		return 0.0f;
	}
	
	/**
	 * Off while m_fAFKTime is 0 or less. When the game mode disallows AFK, the input time keeps
	 * being zeroed. Otherwise, after more idle time than m_fAFKTime, the player is reported once
	 * and the timer restarts.
	 */
	protected void CheckAFK()
	{
		if (m_fAFKTime <= 0.0f)
			return;
		if(!GameMode.cSingleton.IsAFKAllowed())
		{
			ZeroInputTime();
			return;
		}
		if (GetAbsoluteTime() - GetInputTime() > m_fAFKTime)
		{
			ZeroInputTime(); //make sure we will not try to kick twice
        	NetPlayer cMe = Session.FindPlayerByBeing(this);
			if (cMe != null)
				GameMode.cSingleton.CheatAFK(cMe);
		}
	}
    /**
     * Adds evidence between two replications: time spent under the terrain, time over the speed
     * limit, and the count of sudden upward velocity gains. fDT is the time since the previous
     * call, and the first call after a clear only records the time.
     */
    protected void OnReplicateCheckCheating()
    {
    	float fCurrTime = GetTime();
    	float fPrevTime = m_fOnReplCheatCheckLastTime;
    	float fDT = fCurrTime - fPrevTime;
    	m_fOnReplCheatCheckLastTime = fCurrTime;
    	if (fPrevTime <= 0.0f)
    		//first frame of check? - return
    		return;
    	//check under terrain
    	float fTerrainHeight = TerrainHeight(repl_vPos.fX, repl_vPos.fZ);
    	if (fTerrainHeight - repl_vPos.fY > s_fUTMaxDepth)
    		m_fUTDuration += fDT;
    	//check move speed
    	float fSEMaxMul = s_fSEMaxMul;
    	float fMaxAngle = ODEWalk_GetMaxGroundDEGToWalk();
    	float fMaxDot = BeingTools.Cos(fMaxAngle);
    	// The downward allowance applies only when the steepest walkable slope has a positive
    	// cosine. The dot product with Down then scales the multiplier between 1.5 and 2.0.
    	if (fMaxDot > 0.0f)
    	{
    		//second quadrant of unit circle & we have limits - check proportional
        	float fDot = repl_vLinearVel.NormalizeStatic().Dot(Vector.Down);
        	fSEMaxMul = BeingTools.GetProportionalClamp(s_fSEMaxMul, s_fSEDownMaxMul, fDot, 0.0f, fMaxDot);
    	}
    	float fMaxSpeed = PropGetMoveSpeed()*fSEMaxMul;
    	float fMaxSpeed2 = fMaxSpeed*fMaxSpeed;
    	// Only horizontal speed is compared, with squared values on both sides.
    	float fSpeed2 = BeingTools.GetVectorLength2DSquare(repl_vLinearVel);
    	if (fSpeed2 > fMaxSpeed2)
    		m_fSEDuration += fDT;
    		
    	//check jump height / jump velocity
    	float fVelChg = repl_vLinearVel.fY - m_fJHELastUpVel;
    	// Downward speeds are stored as 0. Going from 0 to 700 upward counts (700 > 600), but
    	// falling at -500 and then rising at 200 only changes by 200.
    	m_fJHELastUpVel = Math.max(repl_vLinearVel.fY, 0.0f);
    	if (fVelChg > s_fJHEMaxVelChg)
    		m_iJHECount++;
    }
    protected void OnFrameCheckCheating()
    {
    	float fCurrTime = GetTime();

    	if (fCurrTime - m_fOnFrameCheatCheckLastTime <= s_fOnFrameCheatCheckTime)
    		//we dont want to make a check yet
    		return;
    	//no position replicated yet
    	if (repl_vPos.IsZero())
    		return;
    	// The owner checks AFK; the server judges the collected cheat evidence.
    	if (GetNetIsOwner())
    		CheckAFK();
    	if (IsServer())
    	{
	    	float fPrevTime = m_fOnFrameCheatCheckLastTime;
	    	float fDT = fCurrTime - fPrevTime;
	    	m_fOnFrameCheatCheckLastTime = fCurrTime;
	    	//check UT
			if (m_fUTDuration > fDT*s_fUTMaxDurationMul)
			{
        		NetPlayer cMe = Session.FindPlayerByBeing(this);
				if (cMe != null)
					GameMode.cSingleton.CheatUnderTerrain(cMe);
			}
			// With fDT 5 s, more than 1 s under terrain is reported. The duration then starts over
			// for the next window.
			m_fUTDuration = 0.0f; //dont put it into condition before
			
			//check SE
			if (m_fSEDuration > fDT*s_fSEMaxDurationMul)
			{
        		NetPlayer cMe = Session.FindPlayerByBeing(this);
				if (cMe != null)
					GameMode.cSingleton.CheatMoveSpeedExceeded(cMe);
			}
			m_fSEDuration = 0.0f;
			
			//check JH
			if (m_iJHECount >= s_iJHEMaxCount)
			{
				// The jump count is cleared only once it reaches the limit, so smaller counts
				// carry over into later windows. It is reported as a speed violation.
				m_iJHECount = 0;
        		NetPlayer cMe = Session.FindPlayerByBeing(this);
				if (cMe != null)
					GameMode.cSingleton.CheatMoveSpeedExceeded(cMe);
			}
    	}
    }
    //********************************************************************************************************
    public void OnMessage()
    {
        MessageGetId(); //to call messages as RECORDED (must be recorded!)
        super.OnMessage();
    }
    TriggerObject GetActiveTrigger()
    {
    	return null;
    }
    /****************************************************************/
    //respawn system
    /**
     * creates respawn information about this being
     */
    void CreateRespawnInfoIfNeeded()
    {
    	//dont create if not server or if
    	//if value is 0 (not unique)
    	if (!IsNetGame() || !IsServer() || nRespawnOnDieCnt == 0)
    		return;
    	// The info captures the respawn count and delay as they are at creation.
    	m_cRespawnInfo = new RespawnObjectInfo(this, nRespawnOnDieCnt, fRespawnOnDieDelay);
    }
    /**
     * add defined respawn info (if any) to respawn manager
     */
    void AddToRespawnManagerIfNeeded()
    {
    	// Server-only. Nulling the field after handing it over means a second death does not add
    	// it again unless ApplyRespawnInfo installs a new one.
    	if (!IsNetGame() || !IsServer())
    		return;
    	if (m_cRespawnInfo == null)
    		return;
    	RespawnManager cRespawnManager = GameMode.cSingleton.GetRespawnManager();
    	cRespawnManager.Add(m_cRespawnInfo);
    	m_cRespawnInfo = null;
    }

	/**
	* IRespawnableObject
	*/
	public void Respawn(RespawnInfo cRespawnInfo)
	{
		// Server-only. Releasing first runs Clear, and placing before acquire lets Reset rebuild
		// the look directions from the new forward. Acquiring last brings the being back alive.
		if (!IsNetGame() || !IsServer())
			return;
		if (cRespawnInfo == null)
			return;
		if (NetObject_IsAcquired()) //respawn us
			NetObject_Release();
		PlaceOn(cRespawnInfo.m_vPos, cRespawnInfo.m_vDir);
		ApplyRespawnInfo(cRespawnInfo);
		NetObject_Acquire();
	}

	/**
	* applys values from given info
	*/
	void ApplyRespawnInfo(RespawnInfo cRespawnInfo)
	{
		if (!IsNetGame() || !IsServer())
			return;
		fRespawnOnDieDelay = cRespawnInfo.m_fDelay;
		nRespawnOnDieCnt = cRespawnInfo.m_nCnt;
		// Keeps the info for the next death only while its count is non-zero.
		m_cRespawnInfo = nRespawnOnDieCnt != 0?cRespawnInfo:null;
	}

    /**********************
     * LAG-COMPENSATION
	 * 	we running back into time as we think player has the lag
     **/
	BeingState m_aStates[] = new BeingState[GameMode._BEING_STATES_PER_SECOND * 3];
	/**
	 * Next slot to write in the ring buffer, which holds three seconds of states at
	 * _BEING_STATES_PER_SECOND.
	 */
	int m_nCurrState = 0;
	/**
	 * Allocates slots lazily and overwrites the oldest one once the buffer wraps.
	 */
	public void SaveState(float fTime)
	{
		if (m_aStates[m_nCurrState] == null)
			m_aStates[m_nCurrState] = new BeingState(this);
		m_aStates[m_nCurrState].fTime = fTime;
		GetState(m_aStates[m_nCurrState]);
		m_nCurrState++;
		if (m_nCurrState >= m_aStates.length)
			m_nCurrState = 0;
	}
	float fEpsilon = 0.05f;
	/**
	 * Walks from the newest state backward to the first one older than fTime. If that is the first
	 * real state seen, or its newer neighbour is out of order, it is applied as is; otherwise the
	 * two are blended. Example: states at 1.0, 1.1 and 1.2 with fTime 1.15 give factor 0.5, and
	 * the 1.2 state is applied. Returns false when no state is older.
	 */
	public boolean RestoreState(float fTime)
	{
		BeingState cPrevState = null;
		for (int i=0, j = m_nCurrState-1; i < m_aStates.length; i++, j--)
		{
			if (j < 0)
				j = (m_aStates.length-1);
			BeingState cState = m_aStates[j];
			//empty slots are skipped, the buffer can be continuous
			if (cState != null && cState.fTime < fTime)
			{
				if (cPrevState == null)
					SetState(cState, false);
				else
				{
					if (cPrevState.fTime < cState.fTime)
					{
						SetState(cState, false);
					}
					else
					{
						float fFactor = (fTime-cState.fTime)/(cPrevState.fTime-cState.fTime);
						SetState(cState, cPrevState, fFactor);
					}
				}
				return true;
			}
			cPrevState = cState;
		}
		return false;
	}
	Vector l_vMin = new Vector();
	Vector l_vMax = new Vector();
	Vector l_vVel = new Vector();
	Vector l_vSize = new Vector();
	float m_fPumpScale = 20.0f;
	float m_fPumpMaxVel = 700.0f;
	boolean m_bPumpLog = false;
	/**
	 * Applies the stored mesh-element state and, unless only elements are wanted, enlarges each
	 * element's local bounds along its velocity. fScale = 20*min(speed,700)/700. At speed 350,
	 * fScale is 10, so an element moving along local X grows 5 units on each X side.
	 */
	void SetState(BeingState cState, boolean bOnlyElementsState)
	{
		if (cState == null)
			return;
		SetMeshElementsState(cState.m_State);
  		if (bOnlyElementsState)
  			return;
		float fVel = cState.m_vLinearVel.Len();
		if (fVel > m_fPumpMaxVel)
			fVel = m_fPumpMaxVel;
		//calculate forward (vel dir)
		float fScale = m_fPumpScale*fVel/m_fPumpMaxVel;
		//pump
		if (m_bPumpLog)
			LogR("fVel=" + fVel + " fScale=" + fScale + "\n");
		// Near-zero speed leaves the bounds as stored.
		if (fVel <= 1e-5f)
			return;
		for (int i=0; i < GetElementsNumber(); i++)
		{
			GetElementExtentsLocal(l_vMin, l_vMax, i);
			if (m_bPumpLog)
			{
				LogR("Elem "+GetElementName(i)+"\n");
				LogR("Get " + i + " l_vMin=" + l_vMin + " l_vMax=" + l_vMax + "\n");
			}
			l_vSize.Set(l_vMax);
			l_vSize.Sub(l_vMin);
			l_vVel.Set(cState.m_vLinearVel);
			if (m_bPumpLog)
				LogR("m_vLinearVel=" + l_vVel + "\n");
			VectorWorldToLocal(i, l_vVel, l_vVel);
			l_vVel.Normalize();
			if (m_bPumpLog)
				LogR("l_vVel=" + l_vVel+"\n");
			l_vVel.Mul(fScale*0.5f);
			// Absolute values keep the bounds growing symmetrically, whatever the direction of
			// motion.
			l_vVel.fX = Math.abs(l_vVel.fX);
			l_vVel.fY = Math.abs(l_vVel.fY);
			l_vVel.fZ = Math.abs(l_vVel.fZ);
			l_vMin.Sub(l_vVel);
			l_vMax.Add(l_vVel);
			if (m_bPumpLog)
				LogR("Set "+i+" l_vMin=" + l_vMin + " l_vMax=" + l_vMax + "\n");
			SetElementExtentsLocal(l_vMin, l_vMax, i);
		}
	}
	final Vector l_vSSPos = new Vector();
	/**
	 * Picks the nearer state instead of interpolating: below 0.5 the older one, otherwise the
	 * newer one.
	 */
	void SetState(BeingState cFromState, BeingState cToState, float fFactor)
	{
		if (cFromState == null || cToState == null)
			return;
		if (fFactor > 1.0f)
			fFactor = 1.0f;
		if (fFactor < 0.5f)
			SetState(cFromState, false);
		else
			SetState(cToState, false);
	}
	/**
	 * Captures the mesh-element state and body 0's velocity, or zero velocity when there is no
	 * body.
	 */
	void GetState(BeingState cState)
	{
		if (cState == null)
			return;
	  GetMeshElementsState(cState.m_State);
	  if (ODE_GetBodyNum() > 0)
  	{
      int iBody = ODE_GetBody( 0 );
      ODE_BodyGetLinearVel( iBody, cState.m_vLinearVel);
  	}
  	else
  		cState.m_vLinearVel.Zero();
	}
	BeingState m_cPushedState = null; 
	boolean m_bStatePushed = false;
	/**
	 * Saves the current state before lag compensation moves the elements. PopState puts it back.
	 */
	public void PushState()
	{
		if (m_cPushedState == null)
			m_cPushedState = new BeingState(this);
		GetState(m_cPushedState);
		m_bStatePushed = true;
	}
		BeingState m_cLastHitState = null;
	/**
	 * Restores only the element state, so the velocity-based growth of bounds is not applied. When
	 * m_bShowLastHitState is on, the compensated state is copied first for display.
	 */
	public void PopState()
	{
		if (!m_bStatePushed)
			return;
		if (m_bShowLastHitState)
		{
			if (m_cLastHitState == null)
				m_cLastHitState = new BeingState(this);
			GetState(m_cLastHitState);
		}
		if (m_cPushedState != null)
			SetState(m_cPushedState, true);
		m_bStatePushed = false;
	}
	public void ZeroLastHitState()
	{
		m_cLastHitState = null;
	}
	
	boolean m_bShowLastHitState = false;
	/**
	 * Debug view that re-applies the last compensated hit state on each render.
	 */
	public void OnRender()
	{
		if (m_bShowLastHitState && m_cLastHitState != null)
			SetState(m_cLastHitState, false);
	}
	
	boolean m_bImmortal = false;
	/**
	 * Cancels any pending restore before scheduling a new one. SetImmortal(3) at t=0 followed by
	 * SetImmortal(1) at t=2 makes the being mortal again at t=3.
	 */
	void SetImmortal(float fTime)
	{
		m_bImmortal = true;
		DisableCallMethod("RestoreMortal");
		CallMethodIn("RestoreMortal", fTime);
	}
	void RestoreMortal()
	{
		m_bImmortal = false;
	}
	/**
	 * While immortal, the threshold is Float.MAX_VALUE; otherwise the base threshold applies.
	 */
	public float GetDamageThreshold()
	{
		if (m_bImmortal)
			return Float.MAX_VALUE;
		else
			return super.GetDamageThreshold();
	}
	
	boolean m_bForceNotOwner = false;
	/**
	 * When forced, every ownership test in this class answers false, including controller
	 * creation, speech routing, interpolation and physics mode.
	 */
	public boolean GetNetIsOwner()
	{
		if (m_bForceNotOwner)
			return false;
		else
			return super.GetNetIsOwner();
	}
	public boolean IsRidingHorse()
	{
		return false;
	}
	public Horse GetHorse()
	{
		return null;
	}
	public ControlObject GetCarriedObject()
	{
		return null;
	}
	public boolean ShouldBeVisibleOnCompass()
	{
		return false;
	}
	public String GetObjectName()
	{
		return GetName();
	}
	EnumLocationColor m_eLocationColor = null;
	public EnumLocationColor GetLocationColor()
	{
		return m_eLocationColor;
	}
	ObjectLocation m_cObjectLocation = null;
	public void SetObjectLocation(ObjectLocation cObjectLocation)
	{
		m_cObjectLocation = cObjectLocation;
	}
	public ObjectLocation GetObjectLocation()
	{
		return m_cObjectLocation;
	}

	final Vector l_vLinearVel = new Vector();
  final Vector l_vWantedLocalSpeed = new Vector();
	final Vector l_vLoadedPos = new Vector();
  /**
   * Writes one int riding flag, then five vectors of three floats: position, linear velocity,
   * wanted local speed, look dir and wanted look dir. InputPlay reads them in the same order.
   * While riding, the first three vectors come from the horse.
   */
  public void InputRecord()
  {
  	Being cSaved = this;
  	boolean bIsRidding = false;
  	if (this instanceof HumanBeing)
  	{
  		bIsRidding = ((HumanBeing)this).IsRidingHorse();
  		if (bIsRidding)
  			cSaved = ((HumanBeing)this).m_cHorse;
  	}
		InputRecordSaveInt(bIsRidding?1:0);
  	
  	cSaved.GetPosition(l_vLoadedPos);
    InputRecordSaveFloat(l_vLoadedPos.fX);
    InputRecordSaveFloat(l_vLoadedPos.fY);
    InputRecordSaveFloat(l_vLoadedPos.fZ);
    if (cSaved.ODE_GetBodyNum() > 0)
  	{
      int iBody = cSaved.ODE_GetBody( 0 );
      cSaved.ODE_BodyGetLinearVel( iBody, l_vLinearVel);
  	}
  	else
  		l_vLinearVel.Zero();
    InputRecordSaveFloat(l_vLinearVel.fX);
    InputRecordSaveFloat(l_vLinearVel.fY);
    InputRecordSaveFloat(l_vLinearVel.fZ);
    cSaved.ODEWalk_GetWantedLocalSpeed(l_vWantedLocalSpeed);
    InputRecordSaveFloat(l_vWantedLocalSpeed.fX);
    InputRecordSaveFloat(l_vWantedLocalSpeed.fY);
    InputRecordSaveFloat(l_vWantedLocalSpeed.fZ);
    InputRecordSaveFloat(m_vLookDir.fX);
    InputRecordSaveFloat(m_vLookDir.fY);
    InputRecordSaveFloat(m_vLookDir.fZ);
    InputRecordSaveFloat(m_vWantedLookDir.fX);
    InputRecordSaveFloat(m_vWantedLookDir.fY);
    InputRecordSaveFloat(m_vWantedLookDir.fZ);
  }
  /**
   * Reads the same layout as InputRecord. It uses the horse only when the recorded flag and the
   * current riding state agree. Position, walk speed and body velocity are corrected only if the
   * recorded position differs from the current one, but every value is read either way to keep the
   * stream in step.
   */
  public void InputPlay()
  {
  	Being cLoaded = this;
  	boolean bOnHorse = InputRecordLoadInt() == 1;
  	if (bOnHorse)
  	{
  		if (this instanceof HumanBeing)
  		{
  			boolean bIsRidding = ((HumanBeing)this).IsRidingHorse();
  			if (bIsRidding == bOnHorse)
  				cLoaded = ((HumanBeing)this).m_cHorse;
  			else
  				LogR("[Being.InputLoad] Being is not ridding but it should!\n");
  		}
  		else
  			LogR("[Being.InputLoad] Being is not HumanBeing and is ridding horse!?!?\n");
  	}
  	// Taken before loading, so the comparison is against the position the being has now.
  	Vector vPos = cLoaded.GetPositionVectorVolatile();
  	
    l_vLoadedPos.fX = InputRecordLoadFloat();
    l_vLoadedPos.fY = InputRecordLoadFloat();
    l_vLoadedPos.fZ = InputRecordLoadFloat();
    l_vLinearVel.fX = InputRecordLoadFloat();
    l_vLinearVel.fY = InputRecordLoadFloat();
    l_vLinearVel.fZ = InputRecordLoadFloat();
    l_vWantedLocalSpeed.fX = InputRecordLoadFloat();
    l_vWantedLocalSpeed.fY = InputRecordLoadFloat();
    l_vWantedLocalSpeed.fZ = InputRecordLoadFloat();

    if (!vPos.equals(l_vLoadedPos))
    {
    	LogR("vPos=" + vPos + " vLoadedPos=" + l_vLoadedPos + "\n");
    	cLoaded.SetPositionWorld(l_vLoadedPos);
    	cLoaded.ODEWalk_SetWantedLocalSpeed(l_vWantedLocalSpeed);
	    
	    if( cLoaded.ODE_GetBodyNum() > 0 )
	    {
	        int iBody = cLoaded.ODE_GetBody( 0 );
	        // A body handle of 0 gets no velocity.
	        if( iBody != 0 )
	        {
	            cLoaded.ODE_BodySetLinearVel( iBody, l_vLinearVel );
	        }
	    }
	    
    }
    //have to load someway
    m_vLookDir.fX = InputRecordLoadFloat();
    m_vLookDir.fY = InputRecordLoadFloat();
    m_vLookDir.fZ = InputRecordLoadFloat();
    m_vWantedLookDir.fX = InputRecordLoadFloat();
    m_vWantedLookDir.fY = InputRecordLoadFloat();
    m_vWantedLookDir.fZ = InputRecordLoadFloat();
  }
  /**
   * Chunk 1120. Every field is written in the order SGLoadChunk reads it, ending with the
   * registration flag and the controller's class name and input flag for SGUpdate.
   */
  public void SGSaveChunk( FileChunk cFCParent )
  {
    FileChunk.Log( "[Being.SGSaveChunk]\n" );
    FileChunk cFC = NewChunk( 1120, cFCParent );
    super.SGSaveChunk( cFC );
    
    cFC.SaveInt(m_nLifeState);
    cFC.SaveFloat(m_fMass);
    cFC.SaveVector(m_vWantedLookDir);
    cFC.SaveVector(m_vUpDir);
    cFC.SaveVector(m_vLookDir);
    cFC.SaveVector(m_vLookFromPoint);
    cFC.SaveBool(m_bLifeCheat);
    cFC.SaveInt(m_nDeathCount);
    cFC.SaveVector(m_vLastAssassinPos);
    m_vLookDirDevVal.SGSave(cFC);
   	cFC.SaveVector(m_vLookDirDev);
   	cFC.SaveBool(m_bIsFrozen);
   	cFC.SaveBool(m_bWasPhysicsFreezedBeforeFreeze);
   	cFC.SaveBool(m_bSynchroBeingWithLookDir);
   	cFC.SaveBool(m_bImmortal);
   	cFC.SaveBool(IsBeingCreated());
   	cFC.SaveString(m_BeingController != null ? m_BeingController.getClass().getName() : null);
   	cFC.SaveBool(m_BeingController != null ? m_BeingController.CanExecuteInput() : false);
    
    cFC.delete();
  }
  
  private String m_sSGControllerClassName = null; 
  private boolean m_bSGControllerCanExecuteInput = false;
  private boolean m_bSGBeingCreated = false;
  /**
   * Fields are read only when the chunk id is 1120; any other chunk leaves the being as it was.
   * The controller and registration values are stored in the m_sSG/m_bSG fields until SGUpdate
   * applies them.
   */
  public void SGLoadChunk( FileChunk cParentFC )
  {
    FileChunk.Log( "[Being.SGLoadChunk]\n" );
    FileChunk cFC = GameObject.LoadChunk( cParentFC );
    if (cFC.GetID() == 1120)
    {
            super.SGLoadChunk( cFC );
    	
    		m_nLifeState = (byte)cFC.LoadInt();
    		m_fMass = cFC.LoadFloat();
    		cFC.LoadVector(m_vWantedLookDir);
    		cFC.LoadVector(m_vUpDir);
    		cFC.LoadVector(m_vLookDir);
    		cFC.LoadVector(m_vLookFromPoint);
    		m_bLifeCheat = cFC.LoadBool();
    		m_nDeathCount = cFC.LoadInt();
    		m_vLastAssassinPos = cFC.LoadVector();
    		m_vLookDirDevVal.SGLoad(cFC);
    		cFC.LoadVector(m_vLookDirDev);
    		m_bIsFrozen = cFC.LoadBool();
    		m_bWasPhysicsFreezedBeforeFreeze = cFC.LoadBool();
    		m_bSynchroBeingWithLookDir = cFC.LoadBool();
    		m_bImmortal = cFC.LoadBool();
    		m_bSGBeingCreated = cFC.LoadBool();
    		m_sSGControllerClassName = cFC.LoadString();
    		m_bSGControllerCanExecuteInput = cFC.LoadBool();
    }
    cFC.delete();
  }
  /**
   * Runs after loading. It sets module registration, rebuilds the controller from the saved class
   * name (created only on the owning side), sets input, and clears the stashed values and the wave
   * and whistle timers. Net-game servers then re-acquire non-player beings, which resets them.
   */
  public void SGUpdate()
  {
      FileChunk.Log( "[Being.SGUpdate]\n" );
      ClearInputState(false); //dont clear saved consider we will reload that
      if (m_bSGBeingCreated)
    	  BeingCreated();
      else
    	  BeingDestroyed();
      // Any controller that existed before the load is switched off and destroyed, so the saved
      // class is always created fresh.
      DeactivateController(false); //of course will not clear input unless reception on loading
      DestroyController(); //of course this will destroy also controller - that is needed
      if (m_sSGControllerClassName != null)
    	  CreateController(m_sSGControllerClassName); //based on being state we should create it or no
      if (m_bSGControllerCanExecuteInput)
    	  ActivateController();
      else
    	  DeactivateController(false);
	  m_sSGControllerClassName = null;
	  m_bSGControllerCanExecuteInput = false;
	  m_bSGBeingCreated = false;
	  m_iBeingSpeechWaveID = 0;
	  m_fLastWhistleSoundTime = 0.0f;
	  super.SGUpdate();
	  if (IsNetGame() && IsServer() && !(this instanceof PlayerBeing))
	  {
		  if (NetObject_IsAcquired())
			 NetObject_Release();
		  NetObject_Acquire();
	  }
  }
}
