import java.util.ArrayList;

/**
 * A bike on the track (base of MotorAI, MotorPlayer and MotorReplay2).
 *
 * The engine's vehicle physics is not available, so the bike moves by plain kinematics: each
 * step its speed along its heading follows the throttle and the brake (m_fAxisThrottle, negative
 * is throttle as MotorAI sets it); the heading (m_fHeading, its angle out from the track's
 * direction) turns with the steering (m_fAxisSteer, positive to the outside) and with the
 * sideways forces the game applies (ODE_BodyAddForce); the heading carries the bike across the
 * track (m_fCurrentTrackWidthPos, 0 the inner line, 1 the outer fence; below 0 it is inside the
 * inner line) and along it, where a wider line is a longer way round. The position is put on
 * the stadium's track shape (SpeedwayModule.TrackPoint). The track is cut into eight parts: 0 the
 * second half of the home straight from the start line, 1 and 2 the first curve, 3 and 4 the
 * back straight, 5 and 6 the second curve, 7 the first half of the home straight.
 */
public class MotorBase extends ActorSinglePhysics
{
	// speed model (units per second; 1 unit = 1 cm)
	static final float	MAX_SPEED		= 3000.0f;
	static final float	ACCELERATION	= 900.0f;
	static final float	BRAKING			= 1600.0f;
	static final float	DRAG			= 250.0f;
	/** turn of the heading at full steering, radians per second */
	static final float	STEER_RATE		= 2.0f;
	/** mass of bike and rider that the sideways forces move */
	static final float	MASS			= 200.0f;
	static final float	MAX_HEADING		= 1.0f;
	/** how far inside the inner line the infield lets a bike go */
	static final float	INFIELD			= -0.3f;
	static final float	BASE_RPM		= 8000.0f;

	Rider				m_Rider;
	SpeedwayModule		m_SM;
	EngineSounds		m_oEngineSounds;

	// state of the ride
	float				m_fSpeed;
	float				m_fLapProgress;
	int					m_iLaps;
	float				m_fStartTime = -1.0f;
	float				m_fStartBoost;
	boolean				m_bPaused;
	float				m_fLastHitTime = 1000000.0f;
	ArrayList			m_Opponents = new ArrayList();

	boolean				bFallen = false;
	int					m_iFallenBy = 0;
	int					m_iExcluded = 0;
	boolean				m_bAutoControl = false;
	int					m_iAutoControlMode = 0;
	boolean				m_bIsPlayer = false;
	boolean				m_bIsPhysical = true;
	boolean				m_bIsReplayed = false;
	boolean				m_bIsDefected = false;
	boolean				m_bNoEngineSound = false;
	boolean				m_bNoSoundEffect = false;
	boolean				m_bIsLookingBack = false;
	boolean				m_bReturnToDigitalSteer = false;
	boolean				m_bLyingDownPossible = true;
	boolean				m_bShowDebugOutput = false;
	boolean				m_bBoostAnimPlayed = false;
	boolean				m_bCollisionStabilizationNeeded = false;
	boolean				m_bFrictionStatic = false;
	boolean				bAnalogSteer = false;
	boolean				bClutchIsPressed = false;
	boolean				bSG = false;

	float				fEngineTransY = 40.0f;
	float				fEngineTransZ = 20.0f;
	float				fHitSpeed = 0.0f;
	float				fRPMWheelF = 0.0f;
	float				fRPMWheelR = 0.0f;
	float				fThrottle = 0.0f;
	float				fSteerAngle = 0.0f;
	float				fDirVelocityDot = 1.0f;

	float				m_fCurrentTrackWidthPos = 0.5f;
	float				m_fHeading = 0.0f;
	Vector				m_vForce = new Vector();
	float				m_fCurrentTrackWidthPosChange = 0.0f;
	int					m_iCurrentTrackPart = 0;
	int					m_iLastTrackPart = 0;
	int					m_iTrackPartSum = 0;
	float				m_fCurrentSegmentProgress = 0.0f;

	float				m_fAxisSteer = 0.0f;
	float				m_fAxisThrottle = 0.0f;
	int					m_iThrottleMode = 2;
	int					m_iSteerMode = 0;

	float				m_fMaxRPM = 1.0f;
	float				m_fPower = 1.0f;
	float				m_fFrictionDynamic = 1.0f;
	float				m_fFrictionChangeRate = 1.0f;
	float				m_fGlobalFriction = 1.0f;
	float				m_fHitSpeedToFall = 1000.0f;
	float				m_fInitialStartDelay = 0.0f;
	float				m_fStartBoostMul = 0.0f;
	float				m_fStartBoostMaxTime = 0.0f;
	float				m_fStartBoostTime = 0.0f;
	float				m_fStep = 1.0f / 30;
	float				m_fAutoRecoveryPower = 1.0f;
	float				m_fAutoRecoveryThreshold = 0.1f;
	float				m_fDirVelocityDotToFall = 0.3f;
	float				m_fControlPointForward = 200.0f;
	float				m_fMaxSteerTimeForEnterSlide = 0.1f;
	float				m_fPartUsageEveryRun = 0.005f;
	float				m_fSmokeFXSizeMulRate = 1.0f;
	float				m_fSmokeFXRateMul = 1.0f;
	float				m_fGravelFXRateMul = 1.0f;
	float				m_fGravelFXVelMul = 1.0f;
	float				m_fModelForwardOffset = 0.0f;
	float				m_fModelUpwardOffset = 0.0f;
	float				m_fSteerTimer = 0.0f;
	float				m_fCollisionAnimTime = 0.0f;
	float				m_fCollisionSpeed = 0.0f;

	int					m_iPlayingSlideAnimID = -1;
	int					m_iPlayingStraightAnimID = -1;
	int					m_iSlideAnimVariant = 0;
	int					m_iMotorLastAnimID = -1;
	int					m_iRiderLastAnimID = -1;
	int					m_iMotorAnimElemID = -1;
	int					m_iRiderAnimElemID = -1;

	MotorBase			m_LastHitter = null;
	MotorBase			m_LastPusherOffTrack = null;
	MotorBase			m_LastPusherOnFence = null;

	UIStatic			m_cDebugLabel;
	String				m_chExtraData = null;

	// the engine's bodies of the bike and its parts
	int					bodyFrame = 0, bodyWheelF = 1, bodyWheelR = 2;
	AnimableObject		actorMotor;
	AnimableObject		actorRider;
	MotorObject			actorWheelF;
	MotorObject			actorWheelR;
	MeshObject			meshWheelF, meshWheelR, meshHelmet, meshSteer, meshFakeSteerAd, meshFPP;

	Vector				vInitialPos = new Vector();
	Vector				vInitialDir = new Vector(Vector.Forward);
	Vector				vSteerAxisStore = new Vector(Vector.Up);
	Vector				m_vCurrentMassTranslation = new Vector();
	Vector				m_vFallLaunch = new Vector();
	Vector				m_vVelocity = new Vector();
	Vector				vTemp1 = new Vector();
	Vector				vTemporary = new Vector();
	Vector				vTemporary2 = new Vector();
	Vector				vTemporarySpd = new Vector();
	Vector				vTemporaryRel = new Vector();

	/**
	 * Makes the bike of a rider: the class by name, the rider set before OnPostCreate (which reads
	 * it), placed in its start box.
	 */
	static MotorBase New(String sClass_, Rider rider_, StartBox box_)
	{
		MotorBase m;
		try {
			m = (MotorBase)Class.forName(sClass_).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			CrashLogError("MotorBase.New(" + sClass_ + "): " + e + "\n");
			return null;
		}
		m.m_Rider = rider_;
		m.m_SM = GameType.m_oSpeedwayModule;
		m.PlaceAt(box_);
		m.CreateParts();
		m.OnCreate();
		m.OnPostCreate();
		m.Init(rider_);
		return m;
	}

	/**
	 * The visible parts of the bike as blank scene objects; the wheels are the bodies whose
	 * collisions MotorObject judges.
	 */
	void CreateParts()
	{
		actorMotor = new AnimableObject();
		actorRider = new AnimableObject();
		actorWheelF = new MotorObject();
		actorWheelF.m_Owner = this;
		actorWheelR = new MotorObject();
		actorWheelR.m_Owner = this;
		meshWheelF = new MeshObject();
		meshWheelR = new MeshObject();
		meshHelmet = new MeshObject();
		meshSteer = new MeshObject();
		meshFakeSteerAd = new MeshObject();
		meshFPP = new MeshObject();
		m_cDebugLabel = new UIStatic();
	}

	/**
	 * Puts the bike at standstill on the start line, at the lane of the box.
	 */
	void PlaceAt(StartBox box_)
	{
		m_fSpeed = 0.0f;
		m_fHeading = 0.0f;
		m_iLaps = 0;
		m_fLapProgress = 0.0f;
		m_fCurrentTrackWidthPos = box_ != null ? 0.15f + 0.2f * box_.m_iIndex : 0.5f;
		if (box_ != null)
		{
			vInitialPos.Set(box_.m_Position);
			vInitialDir.Set(box_.m_Direction);
		}
		UpdatePlacement();
		GetPosition(vInitialPos);
	}

	public void Init(Rider pcRider)
	{
		m_Rider = pcRider;
		m_fMaxRPM = 1.0f;
		m_fPower = 1.0f;
		if (m_Rider != null && m_Rider.m_oParts != null)
		{
			Rider.PartsStats s = m_Rider.CalcPartsStats();
			// a rider's bike: better parts give up to 20% more speed and power
			if (m_Rider.HasSelectedMotorAnyPart())
			{
				m_fMaxRPM = 0.95f + 0.2f * s.GetTopSpeed();
				m_fPower = 0.95f + 0.2f * s.GetAccel();
			}
		}
	}

	public void Reset(boolean bReposition)
	{
		bFallen = false;
		if (actorWheelF != null) actorWheelF.bFallen = false;
		if (actorWheelR != null) actorWheelR.bFallen = false;
		m_iFallenBy = 0;
		m_iExcluded = 0;
		m_bAutoControl = false;
		m_bIsDefected = false;
		m_fSpeed = 0.0f;
		m_fHeading = 0.0f;
		m_vForce.Set(0, 0, 0);
		m_fAxisThrottle = 0.0f;
		m_fAxisSteer = 0.0f;
		fThrottle = 0.0f;
		m_fStartTime = -1.0f;
		m_fStartBoost = 0.0f;
		m_LastHitter = m_LastPusherOffTrack = m_LastPusherOnFence = null;
		if (bReposition)
		{
			m_iLaps = 0;
			m_fLapProgress = 0.0f;
			UpdatePlacement();
		}
	}

	public void Pause(boolean b)
	{
		m_bPaused = b;
	}

	public void SD(boolean b)
	{
	}

	void SetOpponents(ArrayList riders_)
	{
		m_Opponents.clear();
		for (int i = 0; i < riders_.size(); i++)
		{
			Rider r = (Rider)riders_.get(i);
			if (r != m_Rider && r.m_Motor != null)
				m_Opponents.add(r.m_Motor);
		}
	}

	//------------------------------------------------------------ step

	/**
	 * The engine's physics step of the bike: here the kinematics.
	 */
	public void OnODEUpdate(float fTime, float fStep)
	{
		if (m_bPaused || fStep <= 0.0f)
			return;
		m_fStep = fStep;
		if (!m_bIsReplayed)
			Update(fStep);
		if (m_oEngineSounds != null)
			m_oEngineSounds.Update(fStep);
	}

	/**
	 * A whole frame of the bike as the scene runs it (the race manager calls it when the scene
	 * has not): the step, then the project's post-updates (AI logic, track position).
	 */
	void Step(float fDelta_)
	{
		OnODEUpdate(GetTime(), fDelta_);
		if (m_bPaused)
			return;
		OnODEPostUpdate();
		OnPostUpdate();
	}

	/**
	 * Speed from throttle and brake, heading from steering and the sideways forces, then the new
	 * place on the track.
	 */
	void Update(float fDelta_)
	{
		if (bFallen || m_bIsDefected)
		{
			m_fSpeed = Math.max(0.0f, m_fSpeed - BRAKING * 2 * fDelta_);
		}
		else
		{
			float throttle = -m_fAxisThrottle;
			if (m_iThrottleMode == 1 && throttle > 0)
				throttle = 0;
			if (m_bAutoControl)
				throttle = m_iAutoControlMode == 2 ? 0.0f : 0.5f;
			if (bClutchIsPressed || m_fStartTime < 0.0f)
				throttle = Math.min(throttle, 0.0f);
			if (m_fStartTime >= 0.0f && m_fStartBoost == 0.0f && throttle > 0)
				m_fStartBoost = Math.min(1.0f, m_fStartBoostMul + throttle * 0.5f);
			fThrottle = Math.max(0.0f, throttle);

			float max = MAX_SPEED * m_fMaxRPM;
			float acc = ACCELERATION * m_fPower;
			if (m_fStartTime >= 0.0f && m_fStartBoostTime < m_fStartBoostMaxTime)
			{
				// the start boost (MotorAI.Init: the quicker off the gate, the more and longer)
				m_fStartBoostTime += fDelta_;
				acc *= 1.0f + m_fStartBoostMul;
			}
			if (throttle > 0)
				m_fSpeed += acc * throttle * fDelta_ * (m_fSpeed < max ? 1.0f : 0.0f);
			else
				m_fSpeed += BRAKING * throttle * fDelta_;
			m_fSpeed -= DRAG * fDelta_ * (m_fSpeed / MAX_SPEED);
			if (m_fSpeed > max)
				m_fSpeed = Math.max(max, m_fSpeed - BRAKING * fDelta_);
			if (m_fSpeed < 0.0f)
				m_fSpeed = 0.0f;

			if (m_bAutoControl)
				m_fHeading *= Math.max(0.0f, 1.0f - 3.0f * fDelta_);
			else
			{
				Vector perp = new Vector();
				GetTrackPerpVector(perp);
				// a standing bike does not turn; a moving one turns with the steering, and the
				// sideways force bends its way as it would a body of this mass
				float fMoving = Math.min(1.0f, m_fSpeed / 500.0f);
				m_fHeading += m_fAxisSteer * STEER_RATE * fDelta_ * fMoving;
				m_fHeading += perp.Dot(m_vForce) / (MASS * Math.max(m_fSpeed, 500.0f)) * fDelta_ * fMoving;
				m_fHeading = Math.max(-MAX_HEADING, Math.min(MAX_HEADING, m_fHeading));
			}
			fSteerAngle = m_fAxisSteer * 30.0f;
		}
		m_vForce.Set(0, 0, 0);

		float w = m_fCurrentTrackWidthPos + m_fSpeed * (float)Math.sin(m_fHeading) * fDelta_ / GetTrackWidth();
		if (w < INFIELD || w > 1.0f)
		{
			// the fence, or the infield's edge, turns the bike along the track
			w = w < INFIELD ? INFIELD : 1.0f;
			m_fHeading = 0.0f;
		}
		m_fCurrentTrackWidthPosChange = (w - m_fCurrentTrackWidthPos) / fDelta_;
		m_fCurrentTrackWidthPos = w;

		m_fLapProgress += m_fSpeed * (float)Math.cos(m_fHeading) * fDelta_ / GetLapLength(m_fLapProgress, w);
		while (m_fLapProgress >= 1.0f)
		{
			m_fLapProgress -= 1.0f;
			m_iLaps++;
		}
		fRPMWheelF = fRPMWheelR = m_fSpeed / 30.0f;
		UpdatePlacement();
	}

	float GetTrackLength()
	{
		return m_SM != null ? m_SM.m_fSM_TrackLength : 35000.0f;
	}

	float GetTrackWidth()
	{
		return m_SM != null ? m_SM.m_fSM_StraightWidth : 1000.0f;
	}

	/**
	 * The length of a lap ridden at lane fWidth_ as it runs at lap progress fProgress_: longer in
	 * the curves on a wider line.
	 */
	float GetLapLength(float fProgress_, float fWidth_)
	{
		if (m_SM == null)
			return GetTrackLength();
		Vector a = new Vector(), b = new Vector();
		m_SM.TrackPoint(fProgress_, fWidth_, a, null);
		m_SM.TrackPoint(fProgress_ + 0.001f, fWidth_, b, null);
		b.Sub(a);
		return b.Len() / 0.001f;
	}

	/**
	 * Sets the position, direction and velocity from the lap progress, the lane and the heading.
	 */
	void UpdatePlacement()
	{
		CalculateTrackPosition(0.0f, false);
		if (m_SM == null)
			return;
		Vector pos = new Vector(), dir = new Vector(), perp = new Vector();
		m_SM.TrackPoint(m_fLapProgress, m_fCurrentTrackWidthPos, pos, dir);
		GetTrackPerpVector(perp);
		dir.Mul((float)Math.cos(m_fHeading));
		perp.Mul((float)Math.sin(m_fHeading));
		dir.Add(perp);
		FromUpForwardPos(Vector.Up, dir, pos);
		m_vVelocity.Set(dir);
		m_vVelocity.Mul(m_fSpeed);
		if (actorMotor != null)
			actorMotor.FromUpForwardPos(Vector.Up, dir, pos);
		if (actorRider != null)
			actorRider.FromUpForwardPos(Vector.Up, dir, pos);
	}

	/**
	 * Part and progress within the part from the lap progress.
	 */
	public void CalculateTrackPosition(float fStep, boolean bFull)
	{
		m_iLastTrackPart = m_iCurrentTrackPart;
		float p = m_fLapProgress * 8.0f;
		int part = (int)p;
		if (part > 7) part = 7;
		if (part != m_iCurrentTrackPart)
			m_iTrackPartSum++;
		m_iCurrentTrackPart = part;
		m_fCurrentSegmentProgress = p - part;
	}

	public void OnODEPostUpdate()
	{
	}

	void OnODEPreStep(float fStepSize)
	{
	}

	public void OnPostUpdate()
	{
	}

	//------------------------------------------------------------ control

	/**
	 * 0 throttle, 1 brake, 2 neither (MotorAI's modes); the amount is m_fAxisThrottle.
	 */
	void SetThrottle(int iMode)
	{
		m_iThrottleMode = iMode;
	}

	/**
	 * 0 straight, 1 and 2 the two sides; the amount is m_fAxisSteer.
	 */
	void SetSteer(int iMode)
	{
		m_iSteerMode = iMode;
	}

	void Boost(float fMul)
	{
		if (fMul > 1.0f)
			m_fSpeed = Math.min(m_fSpeed + ACCELERATION * (fMul - 1.0f) * m_fStep, MAX_SPEED * m_fMaxRPM * (1.0f + 0.1f * (fMul - 1.0f)));
	}

	void SetHitSpeedToFall(float fSpeed)
	{
		m_fHitSpeedToFall = fSpeed;
		if (actorWheelF != null) actorWheelF.m_fHitSpeedToFall = fSpeed;
		if (actorWheelR != null) actorWheelR.m_fHitSpeedToFall = fSpeed;
	}

	void SetGlobalFriction(float f)      { m_fGlobalFriction = f; }

	/**
	 * Mode 1 rides on at half throttle (after the finish), mode 2 rolls to a stop.
	 */
	void SetAutoControl(boolean b, int iMode)
	{
		m_bAutoControl = b;
		m_iAutoControlMode = iMode;
	}

	void SetExcluded(int iReason)
	{
		m_iExcluded = iReason;
		if (m_Rider != null)
			m_Rider.SetExcluded(iReason);
		if (iReason != 0)
			SetAutoControl(true, 2);
	}

	/**
	 * The race starts for this bike: the gate is up.
	 */
	void Start()
	{
		m_fStartTime = GetTime();
		m_fStartBoost = 0.0f;
		m_fStartBoostTime = 0.0f;
	}

	float GetStartTime()        { return m_fStartTime; }
	float GetStartBoost()       { return m_fStartBoost; }

	public void Fall()
	{
		bFallen = true;
		if (actorWheelF != null) actorWheelF.bFallen = true;
		if (actorWheelR != null) actorWheelR.bFallen = true;
	}

	/**
	 * A run wears the bike's mounted parts: m_fPartUsageEveryRun and the item's own wear rate off
	 * their condition (the garage repairs them).
	 */
	void WearParts()
	{
		if (m_Rider == null || m_Rider.m_oParts == null)
			return;
		for (int i = 0; i < 8; i++)
		{
			Part p = m_Rider.m_oParts.GetSelected(i);
			if (p != null)
				p.SetCondition(p.GetCondition() - m_fPartUsageEveryRun - p.m_oItem.m_fWearRate);
		}
	}

	void SlowOnFence()
	{
		m_fSpeed *= 0.8f;
	}

	void OnTapeTouched()
	{
	}

	//------------------------------------------------------------ queries

	float GetTrackProgress()    { return m_fLapProgress; }

	float GetRaceProgress()     { return m_iLaps + m_fLapProgress; }

	float GetDistanceFromInner()
	{
		return m_SM != null ? m_fCurrentTrackWidthPos * m_SM.m_fSM_StraightWidth : m_fCurrentTrackWidthPos;
	}

	int GetFallenByRider()
	{
		return m_iFallenBy;
	}

	MotorBase GetLastHitter()           { return m_LastHitter; }
	MotorBase GetLastPusherOffTrack()   { return m_LastPusherOffTrack; }
	MotorBase GetLastPusherOnFence()    { return m_LastPusherOnFence; }
	float GetLastHitTime()              { return m_fLastHitTime; }

	float GetFrameLinearVel()           { return m_fSpeed; }
	void GetFrameLinearVel(Vector v)    { v.Set(m_vVelocity); }
	float GetFrameLinearVelKMH()        { return m_fSpeed * 0.036f; }

	/**
	 * The across-track direction, from the inner edge out.
	 */
	void GetTrackPerpVector(Vector v)
	{
		Vector a = new Vector(), b = new Vector();
		if (m_SM == null)
		{
			v.Set(Vector.Left);
			return;
		}
		m_SM.TrackPoint(m_fLapProgress, 0.0f, a, null);
		m_SM.TrackPoint(m_fLapProgress, 1.0f, b, null);
		v.Set(b);
		v.Sub(a);
		v.Normalize();
	}

	public void ODE_BodyGetLinearVel(int iBody, Vector v)   { v.Set(m_vVelocity); }
	/** A force on one of the bike's bodies, taken by the next step (Update). */
	public void ODE_BodyAddForce(int iBody, Vector v)       { m_vForce.Add(v); }
	float ODE_GetCurrentTime()                              { return GetTime(); }

	/** RPM of the engine from the speed: idle 2000, full 10000. */
	float GetCurrentRevolutionSmoothRealRPM()
	{
		float f = m_fSpeed / MAX_SPEED;
		return 2000.0f + BASE_RPM * Math.min(1.0f, f + 0.3f * fThrottle);
	}

	float GetCurrentRevolutionSmoothRealRPMDistortedHUD()
	{
		return GetCurrentRevolutionSmoothRealRPM();
	}

	boolean IsCarSoundFull()    { return m_Rider != null && m_Rider.IsHuman(); }
	boolean IsCarSoundOff()     { return m_bPaused; }
	/** A player's rider belongs to the host of its net player; the AI riders to the server. */
	public boolean GetNetIsOwner()
	{
		if (m_Rider != null && m_Rider.m_oNetRelay != null)
			return m_Rider.m_oNetRelay.GetNetIsOwner();
		return !AmIClient();
	}

	//------------------------------------------------------------ looks and sounds

	void SetSteerAdSkin(String sSkin)
	{
		if (meshFakeSteerAd != null && sSkin != null)
			meshFakeSteerAd.SetSkin(sSkin);
	}

	void SetEngineSound(boolean bOn)
	{
		if (bOn && m_oEngineSounds == null)
		{
			m_oEngineSounds = (EngineSounds)CreateObject("EngineSounds");
			m_oEngineSounds.SetCar("Speedway", this);
		}
		else if (!bOn && m_oEngineSounds != null)
		{
			m_oEngineSounds.delete();
			m_oEngineSounds = null;
		}
	}

	void SetSurfaceSounds(boolean bOn)              { }
	void SetGravelFXMultiplier(float f)             { m_fGravelFXRateMul = f; }
	void SetGravelFXVelMul(float f)                 { m_fGravelFXVelMul = f; }
	void SetSmokeFXMultiplier(float f)              { m_fSmokeFXRateMul = f; }
	void UpdateFXNet()                              { }
	void PlayFallSound()                            { }
	void RaceAnim(int iAnim, int iVariant)          { }
	void GetStadiumData()                           { m_SM = GameType.m_oSpeedwayModule; }
	void UpdateSounds_XR(boolean b)                 { }

	public void OnDestroy()
	{
		SetEngineSound(false);
		super.OnDestroy();
	}
}
