//
// Motor Dummy
//
public class MotorDummy extends MotorPlayer {

    /////////////////////////////////////////////////////////////////
    //
    //
    boolean   m_bCorrectionReceived  = false;
    Vector    m_vTargetNetPos        = new Vector();
    Vector    m_vTargetNetDir        = new Vector();
    float     m_fNetVelocity         = 0.0f;
    Vector    m_vNetVelocityDir      = new Vector();
    float     m_fNetPosFactor        = 5.0f;
    float     m_fNetDirFactor        = 5.0f;
    float     m_fNetPushForwardMul   = 0.0f;
    float     m_fNetPosFactor2       = 1.0f;
    float     m_fNetCorrectionTime   = 0.0f;
    float     m_fNetCorrectionTimeOut= 1.0f;

    int       m_iNetMode             = 0;

    Vector    m_vNoDataSpeed         = new Vector();


    @Override
    public void OnPostCreate()
	{
			// CALL PARENT
			super.OnPostCreate();

			// MARK THAT WE ARE NOT A PLAYER
			m_bIsPlayer             = false;
			m_bIsPhysical           = false;

			//..............................

			// UNREGISTER ALL HANDLERS
			UnregisterMouseButtonRequest();
			UnregisterJoyAxisRequest();
			UnregisterJoyButtonRequest();
			UnregisterKeyRequest();

			//..............................

			// TARGET
			GetPosition(m_vTargetNetPos);
			GetForwardVector(m_vTargetNetDir);

			// VECTORS
			vTemporary.Set(m_vTargetNetPos);
			vTemporary2.Set(m_vTargetNetDir);

			// LABEL
			m_cDebugLabel.Show();

			// ADJUST STUFF
			m_fModelUpwardOffset = 0.0f;

			EnableReplicationInterpolation(false,0.0f,0.0f);

			m_cDebugLabel.SetPos(Vector.GiveTemp(20.0f,200.0f,0.0f));
	}

    @Override
    public void OnPostUpdate()
    {

    }

    /////////////////////////////////////////////////////////////////
    //
    //
    static public float s_CorrectPositionTorpor = 0.85f;
    static public float s_CorrectForwardTorpor  = 0.85f;

    static public boolean s_CorrectPositionUseTime = true;
    static public float   s_CorrectPositionTime    = 1.00f;


    private static final Vector CTRAC_DIR = new Vector();
    private static final Vector CTP_CENT_CURR = new Vector();
    private static final Vector CTP_CENT_DEST = new Vector();
    private static final Vector CTP_DIR_CURR = new Vector();
    private static final Vector CTP_DIR_DEST = new Vector();

    /**
     * Finds the reference point for a position on the oval and returns the track radius there. The
     * position is projected onto the straight from m_vSM_S along m_vSM_Dir, giving the distance
     * along it. The center becomes the point at that distance, clamped to m_vSM_S or m_vSM_N at
     * the ends. The radius treats the unit direction from center to position as a point on an
     * ellipse: its Dir component is scaled by m_fSM_CurveRadiusMax and its Right component by
     * m_fSM_StraightRadiusMax.
     */
    public float ComputeTrackRadiusAndCenter(Vector center, Vector position)
    {
        float left_radius = m_SM.m_fSM_StraightRadiusMax;
        float forward_radius = m_SM.m_fSM_CurveRadiusMax;
        Vector forward = m_SM.m_vSM_Dir;
        Vector left = m_SM.m_vSM_Right;

        center.Set(position);
        center.Sub(m_SM.m_vSM_S);

        float dot = center.Dot(forward);

        // Past the far end of the straight, so the center is fixed at m_vSM_N.
        if(dot >= m_SM.m_fSM_StraightLength)
        {
            center.Set(m_SM.m_vSM_N);
        }
        else
        if(dot <= 0.0f)
        {
            // Before the start of the straight, so the center is fixed at m_vSM_S.
            center.Set(m_SM.m_vSM_S);
        }
        else
        {
            // Between the ends, the center is the foot of the perpendicular: m_vSM_S plus dot
            // along Dir. For example, with dot 10 and length 20 it lies 10 units along the
            // straight.
            center.Set(forward);
            center.Mul(dot);
            center.Add(m_SM.m_vSM_S);
        }

        // Static scratch vector shared by every MotorDummy, so its contents hold only until the
        // next call.
        Vector dir = CTRAC_DIR;

        dir.Set(position);
        dir.Sub(center);
        dir.Normalize();

        // Worked example: with 0.6 along Dir, 0.8 along Right and radii 30 and 50, the distances
        // are 18 and 40, and the result is sqrt(324 + 1600), about 43.9.
        float forward_dist = dir.Dot(forward) * forward_radius;
        float left_dist = dir.Dot(left) * left_radius;

        float dist = (float)Math.sqrt(
                         (forward_dist * forward_dist) + (left_dist * left_dist));



        return dist;
    }

    /**
     * Dead-reckons the net target one step ahead. On a track with m_SM.m_bSM set, the
     * straight-line step is bent to follow the oval. The moved point keeps the same fraction of
     * the local radius it had before, and the velocity direction is turned to keep its angle to
     * the radial direction.
     */
    public void ComputeTargetPosition(float dt)
    {
        // Without track data the target simply moves by velocity times dt in a straight line.
        if(!m_SM.m_bSM)
        {
            m_vTargetNetPos.Add(m_vNetVelocityDir.MulStatic(m_fNetVelocity * dt));
            return;
        }

        Vector curr_center = CTP_CENT_CURR;
        Vector curr_dir    = CTP_DIR_CURR;

        Vector dest_center = CTP_CENT_DEST;
        Vector dest_dir    = CTP_DIR_DEST;

        // Radius and center at the target before it moves; both are needed to express the step
        // relative to the old radial direction.
        float curr_radius = ComputeTrackRadiusAndCenter(curr_center, m_vTargetNetPos);

        curr_dir.Set(m_vTargetNetPos.SubStatic(curr_center));
        curr_dir.Len();
        curr_dir.Normalize();

        m_vTargetNetPos.Add(m_vNetVelocityDir.MulStatic(m_fNetVelocity * dt));

        float dest_radius = ComputeTrackRadiusAndCenter(dest_center, m_vTargetNetPos);

        // Offset of the moved point from the old center, projected onto the old radial direction.
        // This gives how far out from the old center the point now lies.
        dest_dir.Set(m_vTargetNetPos.SubStatic(curr_center));

        float dest_dist = dest_dir.Dot(curr_dir);

        dest_dir.Set(m_vTargetNetPos.SubStatic(dest_center));
        dest_dir.Normalize();

        // Keeps the point's distance proportional to the local radius. For example, 42 units out
        // where the radius is 40, with a new radius of 50, gives 42 / 40 * 50 = 52.5.
        float dist = (dest_dist / curr_radius) * dest_radius;



        m_vTargetNetPos.Set(dest_center.AddStatic(dest_dir.MulStatic(dist)));


        // Splits the velocity direction in the old frame into a part along curr_dir crossed with
        // Up and a radial part. These two parts are rebuilt around dest_dir below.
        float dot_forward = curr_dir.CrossStatic(Vector.Up).Dot(m_vNetVelocityDir);
        float dot_left = curr_dir.Dot(m_vNetVelocityDir);

        m_vNetVelocityDir.Set(dest_dir.MulStatic(dot_left));

        m_vNetVelocityDir.Add(dest_dir.CrossStatic(Vector.Up).MulStatic(dot_forward));

        // Restores unit length after the two components are recombined. After SetTargetNetParams
        // this field refers to the caller's Vector object itself, so this in-place change acts on
        // that object.
        m_vNetVelocityDir.Normalize();
    }

    /**
     * Per-update pose driver. It advances the net target, then moves position and forward toward
     * it. Before the race starts it snaps to the target; after the start it eases toward it. It
     * then applies the pose to this actor, the rider and the motor, and updates the track
     * position.
     */
    public void UpdateMe()
	{
			// SKIP EVERYTHING
			if(bFallen)
			{
				// Once fallen, nothing here moves the dummy; only Reset clears bFallen.
				return;
			}

			//..............................

			// MARK IF THE RACE HAS STARTED YET
			boolean race_started = (GameType.GetInstance().m_oRaceMgr.m_oStartMachine.m_fProgress != 0.0f);

			//..............................

			// GET SOME VECTORS
			Vector position = GetPositionVectorVolatile();
			Vector forward = GetForwardVectorVolatile();

            // FIXED STEP
            float dt = 0.02f;

            // The target always advances by 0.02 s per call, whatever the real frame time.
            ComputeTargetPosition(dt);

            if(race_started)
            {
                // At least one step long; with the default s_CorrectPositionTime of 1.0 this is
                // 1.0 s.
                float correction_dt = Math.max(s_CorrectPositionTime, dt);

                // Aims at where the target will be correction_dt ahead: at speed 20 and 1.0 s, 20
                // units beyond m_vTargetNetPos along the velocity direction.
                Vector diff = m_vNetVelocityDir.MulStatic(m_fNetVelocity * correction_dt);
                diff.Add(m_vTargetNetPos);
                diff.Sub(position);

                // Closes only dt / s_CorrectPositionTime of the gap each update. With the defaults
                // that is 0.02 / 1.0, so 2% per update. s_CorrectPositionTime must stay above zero
                // because it divides here.
                diff.Mul(dt / s_CorrectPositionTime);

                position.Add(diff);
            }
            else
            {
                // Before the start the pose copies the target exactly, so the dummy stands where
                // the net data says.
                position.Set(m_vTargetNetPos);
            }

            if(race_started)
            {
                float torpor = s_CorrectForwardTorpor;

                // After the start the heading is blended toward the net direction with
                // s_CorrectForwardTorpor (0.85 by default), not snapped.
                BeingTools.ComputeDirTorpor(forward, forward, m_vTargetNetDir, torpor);
            }
            else
            {
                forward.Set(m_vTargetNetDir);
            }

            //..............................


            // CHECK NONSENSE CONDITIONS
            boolean bOk = true;
            // A pose whose forward and position are both near the zero vector is treated as
            // invalid. In that case the pose is not applied to this actor, the rider or the motor.
            if(forward.Len2() < 0.1f && position.Len2() < 0.1f)
            {
                bOk = false;
            }

			//..............................

			// APPLY CALCULATIONS
			if(bOk == true)
			{
					// This actor gets the pose before the forward and upward offsets below are
					// added. Only the rider and the motor receive the shifted position.
					FromUpForwardPos(Vector.Up,forward,position);
			}


			//..............................

			// UPDATE LABEL
			m_cDebugLabel.SetText("");


			// APPLY THE MODEL FORWARD OFFSET
			position.Add(forward.MulStatic(m_fModelForwardOffset));

			// ADD HEIGHT IF THE CONTROLLER IS ACTIVE
			if(m_bAutoControl == false)
			{
					// OnPostCreate sets m_fModelUpwardOffset to 0, so this adds nothing unless
					// another caller changes that offset.
					position.fY += m_fModelUpwardOffset;
			}

			//..............................

			// IF VALID ANGLES, APPLY
			if(bOk == true)
			{
					// APPLY
					if(actorRider != null) actorRider.FromUpForwardPos(Vector.Up,forward,position);

					//..............................

					// IF MOTOR
					if(actorMotor != null)
					{
							// APPLY
							actorMotor.FromUpForwardPos(Vector.Up,forward,position);
					}

					//..............................

					// IF NOT FALLEN
					if(bFallen == false)
					{
							// APPLY WHEEL ROTATION
							meshWheelF.RotateElement(0,Vector.Left,fRPMWheelF * 0.5f);
							meshWheelR.RotateElement(0,Vector.Left,fRPMWheelR * 0.5f);

							//..............................

							// UPDATE FX
							UpdateFXNet();
					}
			}

			//..............................

			// IF IN START
			if(m_iCurrentTrackPart == 1)
			{
					// RESET COUNTER
					m_iTrackPartSum = 1;
			}

			//..............................

			// IF WE HAVE CHANGED TOO
			if(m_iCurrentTrackPart != m_iLastTrackPart)
			{
					// ADD TO SUM
					m_iTrackPartSum += m_iCurrentTrackPart;

					// SAVE AS LAST
					m_iLastTrackPart = m_iCurrentTrackPart;
			}

			//..............................

			// CALCULATE TRACK STUFF FOR POSITION
			CalculateTrackPosition(m_fStep,false);
	}


    /////////////////////////////////////////////////////////////////
    //
    //
    public void Fall()
    {

            //..............................

            // IF ALREADY FALLEN
            if(bFallen)
            {
                    // Makes Fall run its effects at most once until Reset clears bFallen.
                    return;
            }

            //..............................

            // PLACE AT THE NET TARGET
            Vector position = GetPositionVectorVolatile();
            Vector forward = GetForwardVectorVolatile();

            // The fallen pose starts exactly at the net target, not at the eased position.
            position.Set(m_vTargetNetPos);
            forward.Set(m_vTargetNetDir);

            FromUpForwardPos(Vector.Up,forward,position);

            // APPLY THE MODEL FORWARD OFFSET
            position.Add(forward.MulStatic(m_fModelForwardOffset));

            // ADD HEIGHT IF THE CONTROLLER IS ACTIVE
            if(m_bAutoControl == false)
            {
                    position.fY += m_fModelUpwardOffset;
            }

            //..............................

            // APPLY THEM
            if(actorRider != null) actorRider.FromUpForwardPos(Vector.Up,forward,position);


            //..............................

            // IF MOTOR
            if(actorMotor != null)
            {
                    // APPLY
                    actorMotor.FromUpForwardPos(Vector.Up,forward,position);
            }


            //..............................

            // MARK AS DOWN
            CallMethodEvery("SetDown",0.0f);


            // LOG
            LogR(new StringBuffer("!! FALLING DOWN !! - ").append(m_Rider.m_Profile.GetNames()).toString());

            // WE FELL
            bFallen = true;

            //..............................

            // ALLOW RIDER AS SINGLE THING
            actorRider.ODE_EnableWakeUp(true);
            // Switches the rider to physics type 2 with "Human.scr" and clears its no-collision
            // modes and forced no-gravity. The rider is then simulated on its own.
            actorRider.SetPhysicsType(2,"Human.scr",true);
            actorRider.ODE_EnableNoCollisionsModeBlocker(false);
            actorRider.ODE_EnableNoCollisionsMode(false);
            actorRider.ODEWalk_ForceNoGravity(false);

            // DONT BLOCK COLLISIONS
            actorRider.ClearCollFlags(268435456);

            //..............................


            GetForwardVector(vTemporary);
            // m_vFallLaunch becomes forward times 2 plus 400 upward. For a forward of (0,0,1) that
            // is (0,400,2), almost straight up.
            m_vFallLaunch.Set(vTemporary);
            m_vFallLaunch.Mul(2.0f);
            m_vFallLaunch.Add(Vector.GiveTemp(0.0f,400.0f,0.0f));


            // Gravel and smoke multipliers and the engine and surface sounds are switched off
            // here; Reset turns them back on.
            SetGravelFXMultiplier(0.0f);
            SetSmokeFXMultiplier(0.0f);

            SetEngineSound(false);
            SetSurfaceSounds(false);

            // PLAY THE FALL SOUND
            PlayFallSound();

            // RLaunch is deferred by 0.06 s, after bFallen is set and the rider's physics has been
            // switched.
            CallMethodIn("RLaunch",0.06f);
    }


    ///////////////////////////////////////////////////////////1////////
    //
    //
    void SetLookingForMotorNet(boolean state)
    {
            // ACTIVATE IT
            if(state == true)
            {
                    // LOOK FOR
                    CallMethodEvery("LookForMotorNet",1.0f);
            }
            else
            {
                    // DISABLE SEARCHING
                    DisableCallMethod("LookForMotorNet");
            }

    }


    /**
     * Only writes a log line. SetLookingForMotorNet(true) schedules it every 1 s, and false
     * cancels it.
     */
    void LookForMotorNet()
    {
            LogR("[MotorDummy]::LookForMotorNet...");
    }


    /////////////////////////////////////////////////////////////////
    //
    //
    void    SetNoDataSpeed(float x,float y,float z)
    {
        m_vNoDataSpeed.Set(x,y,z);
    }

    /////////////////////////////////////////////////////////////////
    //
    //
    void    SetTargetNetParams(Vector vPos,Vector vDir,float fVel,Vector vVelDir)
    {
        // MARK
        m_bCorrectionReceived  = true;

        // A fresh correction restarts the correction timer.
        m_fNetCorrectionTime = 0.0f;


        m_vTargetNetPos.Set(vPos);
        m_vTargetNetDir.Set(vDir);
        m_fNetVelocity = fVel;
        // Holds the passed Vector object itself, not a copy, so later in-place edits in
        // ComputeTargetPosition change the caller's vector.
        m_vNetVelocityDir=vVelDir;

        // Pushes the target ahead by velocity times m_fNetPushForwardMul. At the default 0 nothing
        // moves; at 0.1 with speed 20 it moves 2 units forward.
        m_vTargetNetPos.Add(m_vNetVelocityDir.MulStatic(m_fNetVelocity * m_fNetPushForwardMul));

    }


    /////////////////////////////////////////////////////////////////
    //
    //
    @Override
    public void Reset(boolean Reposition)
	{
			// EASY LOG
			Game.LogR(new StringBuffer("@2 relay.Reset = ").append(bFallen).append(" ").append(m_Rider.RaceInfo()).toString());

			//..............................

			// TELEPORT EVERYTHING
			super.Reset(false);

			// RESET THE RIDER IF ACTIVE
			if(actorRider.IsActiveOnModule() == true)
			{
					// RESET PHYSICS AND PLACEMENT
					actorRider.SetPhysicsType(0);
					// An active rider is reset to physics type 0 and placed at (0,10,0), facing
					// Vector.Forward.
					actorRider.SetPosition(0.0f,10.0f,0.0f);
					actorRider.SetDir(Vector.Forward);

					// CLEAR FLAG
					actorRider.ClearFlag(4);

					// RESET RIDER
					actorRider.PlayAnim("bip01","up",1,false,0.0f);
			}


			//..............................

			// * flags *

			// DONT FALL
			bFallen = false;

			// DONT AUTOCONTROL
			m_bAutoControl = false;

			// CLEAR LAST PUSHER (QUALIFYING TO FALL)
			m_LastPusherOffTrack = null;
			// Clearing both pushers means a new push must be recorded before a fall can be blamed
			// on another rider.
			m_LastPusherOnFence = null;

			// CLEAR REPLAY
			m_bIsReplayed = false;

			// REMOVE EXCLUDE
			m_iExcluded = 0;

			//..............................

			// BACK TO NORMAL
			m_bIsLookingBack = false;

			//..............................

			// CLEAR TIMERS
			m_fSteerTimer = 0.0f;

			//..............................

			// PLACE ONLY IF NECESARY
			Vector vTemp = new Vector();

			// Reposition false keeps the current position. True uses vInitialPos, and vTemp then
			// refers to that same object.
			if(!Reposition)
			{
					// CALCULATE CURRENT POSITION
					this.GetPosition(vTemp);
			}
			else
			{
					// USE INITIAL POSITION
					vTemp = vInitialPos;
			}

			//..............................

			// GO TO ORIGIN
			FromUpForwardPos(Vector.Up,Vector.Forward,vTemp.AddStatic(Vector.GiveTemp(0.0f,0.0f,0.0f)));

			//..............................

			// LOOK FORWARD
			SetDir(vInitialDir);

			//..............................

			// CALCULATE TRACK POS
			CalculateTrackPosition(0.0f,false);


			//..............................
			m_chExtraData = "-";

			//..............................
			// DISABLE BOOST
			m_fStartBoostTime = 0.0f;

			// CLEAR FX
			SetGravelFXMultiplier(0.0f);
			// FX multipliers and their stored rates are zeroed here; engine and surface sounds are
			// restored below.
			SetSmokeFXMultiplier(0.0f);
			SetGravelFXVelMul(0.0f);

			// CLEAR THEM
			m_fGravelFXRateMul = 0.0f;
			m_fSmokeFXRateMul = 0.0f;
			m_fGravelFXVelMul = 0.0f;


			// RESTORE ENGINE SOUND
			SetEngineSound(true);

			// RESTORE SURFACE SOUND
			SetSurfaceSounds(true);

			// DISABLE DIGITAL IF NEEDED
			if(m_bReturnToDigitalSteer == true)
			{
					// DIGITAL
					bAnalogSteer = false;

					// NO MORE
					m_bReturnToDigitalSteer = false;
			}

			// RESET ANIMATION STATE
			m_bBoostAnimPlayed = false;
			// Animation IDs return to -1, the value they hold after a reset.
			m_iPlayingSlideAnimID = -1;
			m_iPlayingStraightAnimID = -1;
			m_iRiderLastAnimID = -1;
			m_iMotorLastAnimID = -1;
			m_fCollisionAnimTime = 0.0f;

			//..............................

			// ALLOW FPP
			CallMethodIn("ResetFPP",1.0f);

	}


    //
    //
    void OffsetTP(float x,float y,float z)
    {
        // Shifts only the net target. After the race start UpdateMe eases the pose toward it at
        // the s_CorrectPositionTime rate; before the start it snaps there.
        m_vTargetNetPos.Add(Vector.GiveTemp(x,y,z));
    }

    boolean m_bLogItAll = false;

    void NL(boolean set)
    {
        m_bLogItAll = set;
    }

    // MOVE FORWARD AT THE GIVEN SPEED
    void Move(float spd)
    {
        // Sets a wanted forward of Vector.Forward and a local speed of (spd, 0, 0).
        ODEWalk_SetWantedForwardVector(Vector.Forward);
        ODEWalk_SetWantedLocalSpeed(Vector.GiveTemp(spd,0.0f,0.0f));
    }


}
