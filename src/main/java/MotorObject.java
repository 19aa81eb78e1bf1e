/**
 * Motorbike body that decides from collisions whether its owning MotorBase falls. OnODECollision
 * works out an effective hit speed: the relative velocity of the two bodies when the other object
 * is a MotorBase or MotorObject, otherwise the engine-reported speed. It also records which rider
 * pushed the owner toward the fence or off the track. That speed is raised for hits that recorded
 * no pusher and rescaled at low frame rates, and m_Owner.Fall is called when it exceeds
 * m_fHitSpeedToFall. OnODEPostUpdate forgets the recorded pushers two seconds after they are set,
 * and Reset clears the fall state.
 */
public class MotorObject extends ActorSinglePhysics {

    /////////////////////////////////////////////////////////////////
    //
    //
    boolean   bFallen                       = false;
    /**
     * Compared with the effective speed after the multipliers. It also scales the minimum relative
     * speed needed to record a pusher: 0.10 * 1000 = 100.
     */
    float     m_fHitSpeedToFall             = 1000.0f;
    /**
     * Compared with the raw engine speed fSpeed, not the relative speed.
     */
    float     m_fHitSpeedToSound            = 500.0f;
    float     m_fHitSpeedToAnim             =200;
    float     m_fQualifyAsHitter            = 0.10f;                            // TRANSLATIONAL SPEED
    /**
     * Applied whenever no pusher was recorded in this collision, including rider hits that fail
     * the push rules. For example, 800 becomes 1080, which is over 1000 and causes a fall.
     */
    float     m_fNotRiderHitMul             = 1.35f;                            // NOT WORTH TO DROP A PLAYER

    /**
     * Set on touching START_MACHINE. While it is set no fall is triggered, until Reset clears it.
     * The false-start count grows only on the first touch.
     */
    boolean   m_bTapeTouched                = false;        // set when the start machine tape is touched

    MotorBase m_Owner                       = null;                             // player or ai to be punished

    /**
     * Seconds since the last pusher was recorded. It runs only while a pusher is set.
     */
    float     m_fHitterTime                 = 0.0f;

    MotorBase m_LastHitter                  = null;                             // player who last hit me

    MotorBase m_LastPusherOffTrack          = null;
    MotorBase m_LastPusherOnFence           = null;

    // 1 = HIT BY A RIDER, 2 = WORLD COLLISION
    int       m_iFallenBy                   = 0;

    /**
     * Set to true whenever a pusher is recorded.
     */
    boolean   m_bDoAdditionalChecks         = true;

    Vector    vTemp1 = new Vector();
    Vector    vTemp2 = new Vector();

    float     m_fLastHitSpeed               = 0.0f;

    /**
     * Zeroed on every collision.
     */
    float     m_fLastContactTime            = 0.0f;

    boolean   m_bRequestCollisionAnim       = false;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    void OnODEPreStep(float fStepSize)
    {
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    public void OnODEPostUpdate()
    {
            // IF I HAVE A HITTER
            if(m_LastPusherOffTrack != null || m_LastPusherOnFence != null)
            {
                    // ADD TIME
                    m_fHitterTime += GetTimeDelta();


                    // After 2 seconds without a new push, all recorded hitters are dropped; a
                    // later fall is then no longer tied to them.
                    if(m_fHitterTime > 2.0f)
                    {
                            m_fHitterTime = 0.0f;
                            m_LastHitter = null;

                            m_LastPusherOffTrack = null;
                            m_LastPusherOnFence = null;
                    }
            }
    }

    /**
     * Reference frame rate for the low-FPS rescale in OnODECollision.
     */
    final static float THIS_IS_LOW_FPS = 40.0f;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    void OnODECollision	(Vector vPos,Vector vNormal,float fSpeed,int iCollObject,int iElemID,int iMyGeom,int iSurfaceId,int iSurfaceFlags)
	{
			// LAST CONTACT = ZERO
			m_fLastContactTime = 0.0f;

			// WAS THIS A RIDER HIT?
			boolean bHitAnotherRider = false;

			// MY SPEED
			float fSpeed2 = fSpeed;


			//..............................

			// IF VALID OBJECT
			if(iCollObject != 0)
			{
					// IF SPEED IS ENOUGH
					if(fSpeed >= m_fHitSpeedToSound)
					{
						// The sound plays for any non-zero object at a raw speed of at least 500,
						// including the start machine and track objects.
						PlayHitSound();
					}

					// GET COLLIDED OBJECT
					ControlObject obj = (ControlObject)GetJavaObject(iCollObject);

					// IF START MACHINE (MEANS TAPE!)
					if(obj.GetName().equals("START_MACHINE") == true)
					{
							// COUNT FALSE START
							if(m_bTapeTouched == false) SpeedwayGame.ms_oPlayerProfile.m_iFalstarts++;

							// MARK YES!
							m_bTapeTouched = true;
							// The owner is told on every tape contact, not only the first.
							m_Owner.OnTapeTouched();
					}
					else
					// COLLIDING WITH MOTOR BASE!
					if(obj instanceof MotorBase)
					{
                            if(fSpeed >= m_fHitSpeedToAnim)
                            {
                                m_bRequestCollisionAnim = true;
                            }
							// REAL SPEED
							ODE_BodyGetLinearVel(ODE_GetBody(0),vTemp1);
							((MotorBase)obj).ODE_BodyGetLinearVel(((MotorBase)obj).ODE_GetBody(0),vTemp2);
                            // Relative speed between the two bodies. For example, velocities
                            // (10,0,0) and (4,0,0) give 6.
                            vTemp2.Sub(vTemp1);
                            fSpeed2 = (vTemp2).Len();

                            if(m_Owner != null)
                            {
                                // The owner is flagged for stabilization with the relative speed
                                // for every bike contact, whatever the speed.
                                m_Owner.m_bCollisionStabilizationNeeded = true;
                                m_Owner.m_fCollisionSpeed               = fSpeed2;
                            }


							// ONLY IF FAST ENOUGH AND OWNED
							if(fSpeed2 > (m_fQualifyAsHitter * m_fHitSpeedToFall) && m_Owner != null)
							{
                                    // The sign of the dot product between the owner's
                                    // track-perpendicular vector and the contact normal picks the
                                    // fence case or the off-track case.
                                    m_Owner.GetTrackPerpVector(vTemp1);
                                    vTemp2.Set(vNormal);

                                    vTemp2.Normalize();

                                    float fPath1        = m_Owner.m_fCurrentTrackWidthPos;
                                    float fPath2        = ((MotorBase)obj).m_fCurrentTrackWidthPos;
                                    // Lateral track-position change rates. The other rider counts
                                    // as the pusher only if it is changing line faster than the
                                    // owner.
                                    float fPathChange1  = Math.abs(m_Owner.m_fCurrentTrackWidthPosChange);
                                    float fPathChange2  = Math.abs(((MotorBase)obj).m_fCurrentTrackWidthPosChange);
                                    float fDot          = vTemp1.Dot(vTemp2);


                                    // A negative dot product is treated as being pushed toward the
                                    // fence.
                                    if(fDot < 0.0f)
                                    {
                                            // * PUSHED TOWARDS THE FENCE *


                                            // CAN PUNISH
                                            if( fPathChange2 > fPathChange1 &&
                                                            m_Owner.fThrottle > 0.5f &&
                                                            ((MotorBase)obj).m_Rider != null &&
                                                            ((MotorBase)obj).m_Rider.m_bIsFinished == false)
                                            {
                                                    // MARK
                                                    m_LastPusherOnFence = (MotorBase)obj;

                                                    // RESET CHECKING TIME
                                                    m_fHitterTime  = 0.0f;
                                                    m_bDoAdditionalChecks = true;

                                                    // A recorded pusher stops the 1.35 not-a-rider
                                                    // multiplier from applying to this hit.
                                                    bHitAnotherRider = true;
                                            }
                                    }
                                    else
                                    {
                                            // * PUSHED OFF THE TRACK *


                                            // CAN PUNISH
                                            if( fPathChange2 > fPathChange1 &&
                                                            m_Owner.fThrottle > 0.5f &&
                                                            ((MotorBase)obj).m_Rider != null &&
                                                            ((MotorBase)obj).m_Rider.m_bIsFinished == false)
                                            {
                                                    // MARK
                                                    m_LastPusherOffTrack = (MotorBase)obj;

                                                    // RESET CHECKING TIME
                                                    m_fHitterTime  = 0.0f;
                                                    m_bDoAdditionalChecks = true;

                                                    // Same marking as the fence case, stored in
                                                    // m_LastPusherOffTrack.
                                                    bHitAnotherRider = true;
                                            }
                                    }
							}

							// SAVE HIT SPEED
							m_fLastHitSpeed = fSpeed2;

							//..............................

							// AUTOCONTROL HIT ANYONE
							if( ((MotorBase)obj).m_bAutoControl == true &&
											((MotorBase)obj).m_Rider != null &&
											((MotorBase)obj).m_Rider.m_bIsFinished == false &&
											m_Owner.fThrottle > 0.5f)
							{
									// MARK
									m_LastPusherOnFence =
									m_LastPusherOffTrack =
									m_LastHitter = (MotorBase)obj;
							}
					}
					else
					// IF COLLIDING WITH MOTOR OBJECT
					if(obj instanceof MotorObject)
					{
							if(fSpeed >= m_fHitSpeedToAnim)
							{
								m_bRequestCollisionAnim = true;
							}
							// REAL SPEED
							ODE_BodyGetLinearVel(ODE_GetBody(0),vTemp1);
							((MotorObject)obj).ODE_BodyGetLinearVel(((MotorObject)obj).ODE_GetBody(0),vTemp2);
							// Same relative-speed measure as for a MotorBase, here against another
							// bike body.
							vTemp2.Sub(vTemp1);
							fSpeed2 = (vTemp2).Len();

                            if(m_Owner != null)
                            {
                                m_Owner.m_bCollisionStabilizationNeeded = true;
                                m_Owner.m_fCollisionSpeed               = fSpeed2;
                            }


							// ONLY IF FAST ENOUGH AND BOTH OWNED
							if(fSpeed2 > (m_fQualifyAsHitter * m_fHitSpeedToFall) && m_Owner != null && ((MotorObject)obj).m_Owner != null)
							{
                                    // Same fence or off-track test as the MotorBase branch, but
                                    // using the other body's owner. That owner must be non-null.
                                    m_Owner.GetTrackPerpVector(vTemp1);
                                    vTemp2.Set(vNormal);

                                    vTemp2.Normalize();


                                    float fPath1        = m_Owner.m_fCurrentTrackWidthPos;
                                    float fPath2        = ((MotorObject)obj).m_Owner.m_fCurrentTrackWidthPos;

                                    float fPathChange1  = Math.abs(m_Owner.m_fCurrentTrackWidthPosChange);
                                    float fPathChange2  = Math.abs(((MotorObject)obj).m_Owner.m_fCurrentTrackWidthPosChange);


                                    float fDot          = vTemp1.Dot(vTemp2);


                                    if(fDot < 0.0f)
                                    {
                                            /* PUSHED TOWARDS THE FENCE */


                                            // CAN PUNISH
                                            if( fPathChange2 > fPathChange1 &&
                                                            m_Owner.fThrottle > 0.5f &&
                                                            ((MotorObject)obj).m_Owner.m_Rider != null &&
                                                            ((MotorObject)obj).m_Owner.m_Rider.m_bIsFinished == false)
                                            {
                                                    // MARK
                                                    m_LastPusherOnFence = ((MotorObject)obj).m_Owner;

                                                    // RESET CHECKING TIME
                                                    m_fHitterTime  = 0.0f;
                                                    m_bDoAdditionalChecks = true;

                                                    bHitAnotherRider = true;
                                            }
                                    }
                                    else
                                    {
                                            /* PUSHED OFF THE TRACK */


                                            // CAN PUNISH
                                            if( fPathChange2 > fPathChange1 &&
                                                            m_Owner.fThrottle > 0.5f &&
                                                            ((MotorObject)obj).m_Owner.m_Rider != null &&
                                                            ((MotorObject)obj).m_Owner.m_Rider.m_bIsFinished == false)
                                            {
                                                    // MARK
                                                    m_LastPusherOffTrack = ((MotorObject)obj).m_Owner;

                                                    // RESET CHECKING TIME
                                                    m_fHitterTime  = 0.0f;
                                                    m_bDoAdditionalChecks = true;

                                                    bHitAnotherRider = true;
                                            }
                                    }
							}
                            // Set for every MotorObject contact, so the speed check above has no
                            // effect in this branch.
                            m_bRequestCollisionAnim = true;
							//..............................

                            // AUTOCONTROL HIT ANYONE
                            if(    ((MotorObject)obj).m_Owner.m_bAutoControl == true &&
                                    (((MotorObject)obj).m_Owner.m_Rider != null) &&
                                    (((MotorObject)obj).m_Owner.m_Rider.m_bIsFinished == false) &&
                                    (m_Owner.fThrottle > 0.5f))
                            {
                                    // MARK
                                    m_LastPusherOnFence   =
                                    m_LastPusherOffTrack  =
                                    m_LastHitter          = ((MotorObject)obj).m_Owner;
                            }

					}
					else
					// COULD BE A TRACK OBJECT
					{
							if(fSpeed >= m_fHitSpeedToAnim)
							{
								m_bRequestCollisionAnim = true;
							}
                            // Any other object counts as track geometry, and the owner is slowed
                            // on the fence.
                            m_Owner.SlowOnFence();
					}
			}

			//..............................

			// IF HITTING WITHOUT RIDER
			if(bHitAnotherRider == false)
			{
					// PUNISH HARDER
					fSpeed2 *= m_fNotRiderHitMul;
			}

			//..............................

			// SCALE FOR LOW FPS
			if(GetTimeDelta() > 0.025f)
			{
					// Divides by dt * 40 * 0.65. At dt 0.05 that is 1.3, so 1300 becomes 1000.
					// Below about 0.0385 s the divisor is under 1, so the speed rises instead.
					fSpeed2 /= GetTimeDelta() * THIS_IS_LOW_FPS * 0.65f;
			}

			//..............................

			// CHECK THE FALL SPEED
			if(fSpeed2   > m_fHitSpeedToFall &&
			   m_bTapeTouched == false &&
					   bFallen == false)
			{
					// ONLY FALL IF THERE IS A RIDER AND NOT A CIRCUIT OBSTACLE
					if(m_Owner != null)
					{
							// FORWARD THE SPEED
							m_Owner.fHitSpeed = fSpeed2;

							// The owner receives the final effective speed in fHitSpeed before
							// Fall is called.
							m_Owner.Fall();
					}

					LogR("FALL SPEED: " + fSpeed2 + " (" + m_fHitSpeedToFall + ")");
					LogR("fSpeed: " + fSpeed);



					// WHAT FELL ME?
					if(iCollObject != 0)
					{
							// WHAT DID COLLIDED WITH ME?
							ControlObject obj = (ControlObject)GetJavaObject(iCollObject);

							// m_iFallenBy becomes 1 for a hit by a bike or bike body, and 2 for
							// anything else.
							if(obj instanceof MotorBase)
							{
									// HIT BY ANOTHER RIDER
									m_iFallenBy = 1;
							}
							// ONE OF MY FELLOWS?
							else
							if(obj instanceof MotorObject)
							{
									// HIT BY ANOTHER RIDER
									m_iFallenBy = 1;
							}
							else
							{
									// WORLD COLLISION
									m_iFallenBy = 2;
							}
					}

			}

	}

    public void Reset()
    {
        // The chained assignment sets both bFallen and m_bTapeTouched to false. The pusher fields
        // are not cleared here.
        bFallen                =
        m_bTapeTouched         = false;

        m_LastHitter           = null;
            m_fHitterTime          = 0.0f;
            m_iFallenBy            = 0;
            m_fLastContactTime     = 0.0f;
        m_bRequestCollisionAnim = false;

    }

    void PlayHitSound()
    {
        // The file name is built by appending RandomInt(8) to the Hit_0 prefix.
        AttachOneShotSoundMinMax("Data/Sounds/Collision/Hit_0"+RandomInt(8)+".wav",1000.0f);
    }


    int m_iActivations = 0;

    public void ActivateOnModule()
    {
            // CALL BASE IMP
            super.ActivateOnModule();

        // CRASH LOG
        m_iActivations++;
        // Logs how many times this object has been activated on the module.
        CrashLogInfo("############ Activation ("+GetName()+") - "+m_iActivations+"\n");
    }


}
