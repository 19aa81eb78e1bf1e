// MOTOR AI class
public class MotorAI extends MotorBase
{
    /**
     * Inspection values: UpdateLogic copies its base, change, counter and straight steering terms
     * into m_fCheck1 to m_fCheck4 each tick, UpdateLogic2 refreshes only m_fCheck4, and GetChecks
     * joins the first three into one string.
     */
    public  int        m_iCheck  = -1;
    public  float      m_fCheck  = 0.0f;
    public  float      m_fCheck1 = 0.0f;
    public  float      m_fCheck2 = 0.0f;
    public  float      m_fCheck3 = 0.0f;
    public  float      m_fCheck4 = 0.0f;

	float				m_fDEB_CTWP = 0.4f;	// DEBUG ONLY ! 
	float				m_fDEB_CTWPC = -0.1f;	// DEBUG ONLY ! 

	/**
	 * Set by Pause. While true, both update methods hold the clutch, centre the steering and
	 * return before any track, throttle-ramp or opponent logic runs.
	 */
	public boolean		m_bLogicPaused = false;

	// controlling steering so it stays around desireTrackWidthPos
	// -- if too left -> turn right
	// -- if too right -> turn left
	// -- if too fast change of pos -> counter it

	boolean				m_bDesiredTrackWidthPosLocked = false;
	/**
	 * Target lateral position as a fraction of track width. The base steering term is m_fBaseMul *
	 * (current - desired), so it is zero when the rider sits on this position. UpdateLogic
	 * rewrites it through SetDTWP every tick.
	 */
	float				m_fDesiredTrackWidthPos = 0.5f;
	float				m_fBaseMul = 1.0f;
	/**
	 * Scales m_fCurrentTrackWidthPosChange into the change term. With 100, a per-tick drift of
	 * 0.002 gives 0.2, which m_fMaxChange later limits to 0.5.
	 */
	float				m_fChangeMul = 100.0f;
	float				m_fCounterMul = -1.2f;

	/**
	 * Next, straight and evasion multipliers, like the ones above, are overwritten by
	 * SetStrategyRide, so these initial values only last until Init or Reset picks a strategy.
	 */
	float				m_fNextMul = 0.9f;
	float				m_fStraightMul = 0.5f;
	float				m_fEvasionMul = 0.5f;

	/**
	 * Symmetric clamps for each steering term, so each term stays within plus or minus its max.
	 * The summed result is clamped to the range from m_fMaxFinalRight to m_fMaxFinalLeft after
	 * multiplying by m_fFinalMul.
	 */
	float		m_fMaxBase = 0.4f;
	float		m_fMaxChange = 0.5f;
	float		m_fMaxCounter = 3.0f;
	float		m_fMaxNext = 1.0f;
	float		m_fMaxStraight = 1.0f;
	float		m_fMaxFinalLeft = 1.0f;
	float		m_fMaxFinalRight = -1.0f;
	float		m_fFinalMul = 1.0f;
	float		m_fSteerMul = 1.0f;
	/**
	 * While true, the update sets throttle mode 2 and advances m_fEaseThrottleTime by 0.02 per
	 * tick. After it passes 0.1, about five or six ticks, the flag and timer reset and normal
	 * ramping resumes.
	 */
	boolean	    m_bEaseThrottle = false; 
	float		m_fEaseThrottleTime = 0.0f; 

	/**
	 * Magnitude limit for the throttle axis, which ramps down to -1 * m_fThrottleMul. Init builds
	 * it from AIS 0, the difficulty multiplier and the tournament visitor and morale factors.
	 */
	public float m_fThrottleMul = 1.0f;
	boolean		m_bLog = false;

	/**
	 * IsTrackTurning treats straights 0 and 4 as turning once segment progress reaches 1 -
	 * m_fPreTurnDistance. On exit parts 2 and 6 it stops counting as turning once progress reaches
	 * m_fPreStraightDistance plus an offset that grows toward the inner edge.
	 */
	float		m_fPreTurnDistance = 0.9f;
	float		m_fPreStraightDistance = 0.65f;

	/**
	 * Becomes true on entering part 1 or 5 and false on reaching part 3 or 7. The static-friction
	 * flag and slide animation therefore change once per entry, not on every tick spent in the
	 * turn.
	 */
	public boolean     m_bForcedSlide     = false;
	/**
	 * True from Reset until part 3 is reached. While true, the desired position comes from the
	 * start box, first-pass evasion is skipped and IsTrackTurning uses m_fFirstCurve_PreTurn.
	 */
	public boolean     m_bFirstCurve      = true;
	/**
	 * Init and Reset draw m_fStartDelay uniformly between min and max. Each update subtracts 0.02
	 * from it, and the clutch stays pressed until it is no longer positive.
	 */
	public float	   m_fStartDelayMin	  = 0.1f;
	public float	   m_fStartDelayMax	  = 0.2f;
	public float	   m_fStartDelay	  = 0.0f;
	/**
	 * Lateral width limits for overtaking. Both are scaled by AIS 8 in the take-over tests of the
	 * second opponent pass.
	 */
	public float	   m_fMinTakeoverWidth = 0.25f;
	public float       m_fMinTakeoverDistance = 0.1f;
	/**
	 * Cleared at the start of each second opponent pass and set when a pass is attempted or held.
	 * On the next tick it makes the throttle ramp call Boost(GetAIS(7)).
	 */
	public boolean     m_bTakingOver    = false;


	/**
	 * Each strategy index also selects a profile weight in GetStrategyRideWeight and a track path
	 * type: inside uses path 0, default path 1 and outside path 2. SR_MAX bounds the selection
	 * loop.
	 */
	public static final int SR_STAY_INSIDE = 0;
	public static final int SR_DEFAULT = 1;
	public static final int SR_STAY_OUTSIDE = 2;
	public static final int SR_MAX = 3;

	public int		 m_iStrategyRide = SR_DEFAULT;
	
	/**
	 * On-screen bars, one per steering term plus the final and throttle values. Their width is
	 * -100 times the term, so a term of 0.4 draws a bar 40 units wide to the negative side. They
	 * are created in OnPostCreate, deleted in OnDestroy and toggled by SD.
	 */
	Sprite			m_cBase = null;
	Sprite			m_cChange = null;
	Sprite			m_cCounter= null;
	Sprite			m_cNext= null;
	Sprite			m_cStraight= null;
	Sprite			m_cEvasion= null;
	Sprite			m_cFinal= null;
	Sprite			m_cThrottle= null;

	/**
	 * Holds the normalised direction to the opponent currently examined. The shared scratch
	 * vectors vTemporary and vTemporarySpd are overwritten by each Get call, so every value must
	 * be read before the next call reuses them.
	 */
	Vector			vTemporaryRel = new Vector();

	/**
	 * Repulsion between riders. Within 250 units, the force away from an opponent scales linearly
	 * with closeness: at range 100 the multiplier is 1 - 100/250 = 0.6, a force of 180000.
	 */
	float			m_fAutoPushForce = 300000.0f;
	float			m_fAutoPushRange = 250.0f;

    /**
     * Builds the debug label and the eight bars, then hides them all. It then overrides physics
     * tuning values after the base setup, so these are the values in effect.
     */
    public void OnPostCreate()
    {
        super.OnPostCreate();
        
        m_bIsPlayer   = false;
        m_bIsPhysical = true;
        
        // The label is anchored 300 units from the right and 400 up from the bottom and allows
        // multiline text for the diagnostic dumps written each tick.
        m_cDebugLabel = (UIStatic)CreateObject("UIStatic");
        m_cDebugLabel.SetPos(Vector.GiveTemp(GetScreenWidth() - 300.0f, GetScreenHeight() - 400.0f, 0.0f));
        m_cDebugLabel.OnInit();
        m_cDebugLabel.SetTextPosFlags(ESpriteText.MULTILINE);
        AddSprite(m_cDebugLabel);
        m_cDebugLabel.Show();
        RegisterKeyRequest();
        
        bAnalogSteer = true;

		// Each horizontal bar starts with zero width and height 10. The bars stack upward 30 to 40
		// units apart at x = 500, and each update sets their width.
		m_cBase = (Sprite)CreateObject("Sprite");
		m_cBase.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cBase.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 230.0f, 0.0f));
		int iTexture = m_cBase.AddTexture("white.png", true, false);
		m_cBase.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cBase.ActivateOnModule();
		AddSprite(m_cBase);		
		m_cBase.Show();	  

		m_cChange = (Sprite)CreateObject("Sprite");
		m_cChange.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cChange.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 200.0f, 0.0f));
		iTexture = m_cChange.AddTexture("yellow.png", true, false);
		m_cChange.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cChange.ActivateOnModule();
		AddSprite(m_cChange);		
		m_cChange.Show();	  

		m_cCounter= (Sprite)CreateObject("Sprite");
		m_cCounter.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cCounter.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 170.0f, 0.0f));
		iTexture = m_cCounter.AddTexture("green.png", true, false);
		m_cCounter.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cCounter.ActivateOnModule();
		AddSprite(m_cCounter);		
		m_cCounter.Show();	  

		m_cNext= (Sprite)CreateObject("Sprite");
		m_cNext.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cNext.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 140.0f, 0.0f));
		iTexture = m_cNext.AddTexture("blue.png", true, false);
		m_cNext.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cNext.ActivateOnModule();
		AddSprite(m_cNext);		
		m_cNext.Show();	  

		m_cStraight= (Sprite)CreateObject("Sprite");
		m_cStraight.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cStraight.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 110.0f, 0.0f));
		iTexture = m_cStraight.AddTexture("green.png", true, false);
		m_cStraight.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cStraight.ActivateOnModule();
		AddSprite(m_cStraight);		
		m_cStraight.Show();	  

		m_cEvasion= (Sprite)CreateObject("Sprite");
		m_cEvasion.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cEvasion.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 80.0f, 0.0f));
		iTexture = m_cEvasion.AddTexture("yellow.png", true, false);
		m_cEvasion.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cEvasion.ActivateOnModule();
		AddSprite(m_cEvasion);		
		m_cEvasion.Show();	  

		m_cFinal= (Sprite)CreateObject("Sprite");
		m_cFinal.SetSize(Vector.GiveTemp(0.0f, 10.0f, 0.0f));
		m_cFinal.SetPos(Vector.GiveTemp(500.0f, GetScreenHeight() - 40.0f, 0.0f));
		iTexture = m_cFinal.AddTexture("white.png", true, false);
		m_cFinal.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cFinal.ActivateOnModule();
		AddSprite(m_cFinal);		
		m_cFinal.Show();	  

		m_cThrottle= (Sprite)CreateObject("Sprite");
		// The throttle bar is the only vertical one: width 10, height set each tick from -100
		// times the throttle axis.
		m_cThrottle.SetSize(Vector.GiveTemp(10.0f, 0.0f, 0.0f));
		m_cThrottle.SetPos(Vector.GiveTemp(750.0f, GetScreenHeight() - 200.0f, 0.0f));
		iTexture = m_cThrottle.AddTexture("red.png", true, false);
		m_cThrottle.SetTexture(iTexture, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		m_cThrottle.ActivateOnModule();
		AddSprite(m_cThrottle);		
		m_cThrottle.Show();	  

		// HIDE ALL 
		SD(false);

		m_fAutoRecoveryPower = 3.0f;

		// disabling lie down
		m_bLyingDownPossible = false;
		
		m_fControlPointForward = 300.0f;

		// These values are set after super.OnPostCreate, so they replace whatever the base
		// assigned, including the auto-recovery power of 3 that an inside strategy later sets to
		// 2.
		m_fMaxSteerTimeForEnterSlide = 0.06f; 
		m_fPartUsageEveryRun = 0.007f;
		m_fSmokeFXSizeMulRate = 10.0f;

	}
    /**
     * Releases everything OnPostCreate created, taking each sprite off the display before deleting
     * it, and only then lets the base tear down.
     */
    public void OnDestroy()
    {
        RemoveSprite(m_cDebugLabel);
        m_cDebugLabel.delete();

		RemoveSprite(m_cBase);
		m_cBase.delete();

		RemoveSprite(m_cChange);
		m_cChange.delete();

		RemoveSprite(m_cCounter);
		m_cCounter.delete();

		RemoveSprite(m_cNext);
		m_cNext.delete();

		RemoveSprite(m_cStraight);
		m_cStraight.delete();

		RemoveSprite(m_cEvasion);
		m_cEvasion.delete();

		RemoveSprite(m_cFinal);
		m_cFinal.delete();

		RemoveSprite(m_cThrottle);
		m_cThrottle.delete();

        super.OnDestroy();
    }

	/**
	 * Runs after each physics step: the AI acts on the track position computed at the end of the
	 * previous step, then refreshes that position for the next one.
	 */
	public void OnODEPostUpdate()
	{
		super.OnODEPostUpdate();

		UpdateLogic2();
		CalculateTrackPosition(m_fStep, true);
	}

    public void Init(Rider pcRider)
    {
        super.Init(pcRider);

		// ai stats
		// 0 .. throttle mul
		// 1 .. max speed
		// 2 .. fallout speed
		// 4 .. start delay
		// 5 .. max start boost
		// 6 .. max start boost time

		m_fThrottleMul = GetAIS(0);
		// Profile stats scale the base tuning: AIS 1 scales top RPM and AIS 3 scales both dynamic
		// friction and its change rate, before the difficulty factors further down.
		m_fMaxRPM *= GetAIS(1);
		m_fFrictionDynamic *= GetAIS(3);
		m_fFrictionChangeRate *= GetAIS(3);

		// Fall threshold = base value * AIS 2 * stadium fall multiplier, so a stadium multiplier
		// below 1 makes AI riders fall at lower hit speeds.
		SetHitSpeedToFall( m_fHitSpeedToFall * GetAIS(2) * GameType.m_oStadium.m_fFallSpeedMul);

		// Difficulties 0 to 3 scale the base 0.1 to 0.2 second delay window. Any other difficulty
		// leaves the current min and max unchanged.
		if (SpeedwayGame.m_nDifficulty == 0 )
		{
			m_fStartDelayMin = 0.1f * SpeedwaySettings.m_fDifficultyMulStartDelay_Easy;
			m_fStartDelayMax = 0.2f * SpeedwaySettings.m_fDifficultyMulStartDelay_Easy;
		}
		else if (SpeedwayGame.m_nDifficulty == 1)
		{
			m_fStartDelayMin = 0.1f * SpeedwaySettings.m_fDifficultyMulStartDelay_Normal;
			m_fStartDelayMax = 0.2f * SpeedwaySettings.m_fDifficultyMulStartDelay_Normal;
		}
		else if (SpeedwayGame.m_nDifficulty == 2)
		{
			m_fStartDelayMin = 0.1f * SpeedwaySettings.m_fDifficultyMulStartDelay_Hard;
			m_fStartDelayMax = 0.2f * SpeedwaySettings.m_fDifficultyMulStartDelay_Hard;
		}
		else if (SpeedwayGame.m_nDifficulty == 3)
		{
			m_fStartDelayMin = 0.1f * SpeedwaySettings.m_fDifficultyMulStartDelay_Ultra;
			m_fStartDelayMax = 0.2f * SpeedwaySettings.m_fDifficultyMulStartDelay_Ultra;
		}

		m_fStartDelayMin *= GetAIS(4);
		m_fStartDelayMax *= GetAIS(4);

		// Boost favours quick starters. A delay of 0.05 gives a multiplier of 0.5 * 0.15 / 0.2 =
		// 0.375 and a maximum time of 5 * 0.75 = 3.75. A delay of 0.2 or more gives 0 for both.
		// AIS 5 and 6 and the difficulty factors then multiply these.
		m_fStartDelay = RandomFloat(m_fStartDelayMin, m_fStartDelayMax);

		m_fStartBoostMul = 0.5f * (0.2f - m_fStartDelay) / 0.2f;
		if (m_fStartBoostMul < 0)
		{
			m_fStartBoostMul = 0.0f;
		}
		m_fStartBoostMaxTime = 5.0f * (0.2f - m_fStartDelay) / 0.2f;
		if (m_fStartBoostMaxTime < 0.0f)
		{
			m_fStartBoostMaxTime = 0.0f;
		}

		m_fStartBoostMul *= GetAIS(5);
		m_fStartBoostMaxTime *= GetAIS(6);

		// Kept separately because m_fStartDelay is counted down to zero during the update.
		m_fInitialStartDelay = m_fStartDelay;

        // One difficulty factor scales speed-related values and a separate friction factor scales
        // grip. An unknown difficulty leaves every value unscaled.
        if (SpeedwayGame.m_nDifficulty == 0)
        {
			m_fThrottleMul *= SpeedwaySettings.m_fDifficultyMul_Easy;
			m_fMaxRPM *= SpeedwaySettings.m_fDifficultyMul_Easy;
			m_fStartBoostMul *= SpeedwaySettings.m_fDifficultyMul_Easy;
			m_fStartBoostMaxTime *= SpeedwaySettings.m_fDifficultyMul_Easy;
			m_fFrictionDynamic *= SpeedwaySettings.m_fDifficultyMulFriction_Easy;
			m_fFrictionChangeRate *= SpeedwaySettings.m_fDifficultyMulFriction_Easy;
        }
        else if (SpeedwayGame.m_nDifficulty == 1)
        {
			m_fThrottleMul *= SpeedwaySettings.m_fDifficultyMul_Normal;
			m_fMaxRPM *= SpeedwaySettings.m_fDifficultyMul_Normal;
            m_fStartBoostMul *= SpeedwaySettings.m_fDifficultyMul_Normal;
            m_fStartBoostMaxTime *= SpeedwaySettings.m_fDifficultyMul_Normal;
			m_fFrictionDynamic *= SpeedwaySettings.m_fDifficultyMulFriction_Normal;
			m_fFrictionChangeRate *= SpeedwaySettings.m_fDifficultyMulFriction_Normal;
        }
        else if (SpeedwayGame.m_nDifficulty == 2)
        {
			m_fThrottleMul *= SpeedwaySettings.m_fDifficultyMul_Hard;
			m_fMaxRPM *= SpeedwaySettings.m_fDifficultyMul_Hard;
            m_fStartBoostMul *= SpeedwaySettings.m_fDifficultyMul_Hard;
            m_fStartBoostMaxTime *= SpeedwaySettings.m_fDifficultyMul_Hard;
			m_fFrictionDynamic *= SpeedwaySettings.m_fDifficultyMulFriction_Hard;
			m_fFrictionChangeRate *= SpeedwaySettings.m_fDifficultyMulFriction_Hard;
        }
		else if (SpeedwayGame.m_nDifficulty == 3)
        {
			m_fThrottleMul *= SpeedwaySettings.m_fDifficultyMul_Ultra;
			m_fMaxRPM *= SpeedwaySettings.m_fDifficultyMul_Ultra;
            m_fStartBoostMul *= SpeedwaySettings.m_fDifficultyMul_Ultra;
            m_fStartBoostMaxTime *= SpeedwaySettings.m_fDifficultyMul_Ultra;
			m_fFrictionDynamic *= SpeedwaySettings.m_fDifficultyMulFriction_Ultra;
			m_fFrictionChangeRate *= SpeedwaySettings.m_fDifficultyMulFriction_Ultra;
        }

		// Only in tournaments. The visitor factor multiplies all six stats. Morale applies to the
		// player's team and only when positive: morale 2 with a morale multiplier of 0.1 gives a
		// factor of 1.2 on throttle, RPM and both boost values.
		if (GameType.GetInstance() instanceof GameTournament)
		{
		
			if (m_Rider.m_Team.AmIVisitor() )
			{
				float fMul = SpeedwaySettings.m_fVisitorMul;
				m_fThrottleMul *= fMul;
				m_fMaxRPM *= fMul;
				m_fStartBoostMul *= fMul;
				m_fStartBoostMaxTime *= fMul;
				m_fFrictionDynamic *= fMul;
				m_fFrictionChangeRate *= fMul;

				CrashLogInfo("AI is visitor, fMul = " + fMul + "\n" );
			}

			if (m_Rider.m_Team.IsPlayerTeam())
			{
				if (m_Rider.m_Team.GetMorale() > 0 )
				{
					float fMoraleMul = 1.0f + m_Rider.m_Team.GetMorale() * SpeedwaySettings.m_fMoraleMul;
					m_fThrottleMul *= fMoraleMul;
					m_fMaxRPM *= fMoraleMul;
					m_fStartBoostMul *= fMoraleMul;
					m_fStartBoostMaxTime *= fMoraleMul;
				}
			}
		}

		// Default comes first, then strategies 0 to 2 each get a fresh draw and the first whose
		// draw is at or below its weight wins. With weights 0.3 and 0.5 for the first two, inside
		// has a 0.3 chance and default a 0.7 * 0.5 = 0.35 chance from the loop.
		SetStrategyRide(1);
		for (int i = 0; i < 3; i++)
		{
			if (RandomFloat(0.0f, 1.0f) <= m_Rider.m_Profile.GetStrategyRideWeight(i) )
			{
				SetStrategyRide(i);
				break;
			}
		}

		// Runs after the strategy choice because SetStrategyRide assigns m_TrackPath. The path's
		// power and speed factors are applied once here, and Reset does not apply them again.
		if (HasTrackPath() )
		{
			m_fPower = m_fPower * m_TrackPath.GetPowerMul();
			m_fMaxRPM = m_fMaxRPM * m_TrackPath.GetMaxSpeedMul();
		}

		CrashLogInfo("AI Final stats: \n" +
			"m_iStrategyRide       : " + m_iStrategyRide + "\n" +
			"m_fThrottleMul        : " + m_fThrottleMul + "\n" +
			"m_fMaxRPM             : " + m_fMaxRPM + "\n" +
			"m_fStartBoostMul      : " + m_fStartBoostMul + "\n" +
			"m_fStartBoostMaxTime  : " + m_fStartBoostMaxTime + "\n" +
			"m_fFrictionDynamic    : " + m_fFrictionDynamic + "\n" +
			"m_fFrictionChangeRate : " + m_fFrictionChangeRate + "\n" +
			"m_fStartDelayMin      : " + m_fStartDelayMin + "\n" +
			"m_fStartDelayMax      : " + m_fStartDelayMax + "\n" +
			"m_fStarDelay          : " + m_fStartDelay + "\n"
			);
    }

	/**
	 * Reads stat number id from the rider profile. This class uses ids 0 to 10.
	 */
	float GetAIS(int id)
	{
		return m_Rider.m_Profile.GetAIS(id);
	}

    /**
     * Draws a new start delay from the same window but leaves Init's boost values alone. It
     * restores the default strategy and its track path, so the strategy drawn in Init lasts only
     * until the first Reset.
     */
    public void Reset(boolean b)
    {
        super.Reset(b);

		m_fAxisThrottle = 0.0f;
		m_bDesiredTrackWidthPosLocked = false;

		m_bForcedSlide = false;

		m_bFirstCurve = true;
		m_fStartDelay = RandomFloat(m_fStartDelayMin, m_fStartDelayMax);
		m_fInitialStartDelay = m_fStartDelay;

		m_bTakingOver = false;
		SetStrategyRide(SR_DEFAULT);

    }

    /**
     * Key presses have no effect on the AI even though OnPostCreate registers for keys.
     */
    public void OnInputKey(int keyCode, boolean keyState, char keyAscii)
    {
        
    }

	/**
	 * Wraps the base state in chunk 121. No AI-specific field such as strategy or start delay is
	 * written, so after loading these come from Init or Reset.
	 */
	public void SGSaveChunk(final FileChunk cParent)
	{			
		FileChunk.Log("[MotorAI.SGSaveChunk]\n");
		final FileChunk cFC = NewChunk(121, cParent);
	 		
		super.SGSaveChunk(cFC);	
		cFC.delete();
	}

	/**
	 * Mirror of SGSaveChunk: reads the wrapping chunk and hands it to the base loader before
	 * deleting it.
	 */
	public void SGLoadChunk(final FileChunk cParent)
	{
		FileChunk.Log("[MotorAI.SGSaveChunk]\n");
		final FileChunk cFC = LoadChunk(cParent);
	 		
		super.SGLoadChunk(cFC);	

		cFC.delete();
	}

	public void Pause(boolean b)
	{
		super.Pause(b);
		
		m_bLogicPaused = b;
	}

	/**
	 * Full steering controller. Six terms are summed: base (distance to the desired width), change
	 * (lateral drift rate), counter (slip of heading against velocity), next (turn-in bias),
	 * straight (heading across the track) and evasion. The sum is then clamped and sent both to
	 * the discrete SetSteer and to the analog m_fAxisSteer.
	 */
	public void UpdateLogic()
	{
		// Fixed step, not measured time: all timers assume 50 updates per second.
		float fDeltaTime = 0.02f;

		if (m_bLogicPaused == true)
		{
			// While paused, the throttle axis is pinned at the full -1 * m_fThrottleMul with the
			// clutch pressed, and the throttle bar shows that value.
			bClutchIsPressed = true;
			
			fThrottle = 1.0f;
			m_fAxisThrottle = -1.0f * m_fThrottleMul;
			SetThrottle(0);
			SetSteer(0);
			m_cDebugLabel.SetText("LOGIC PAUSED!");
			m_cThrottle.SetSize(Vector.GiveTemp(10.0f, -100.0f * m_fAxisThrottle, 0.0f));
			return; 
		}
		
		// With a 0.15 second delay the countdown takes eight ticks. The clutch is released on the
		// first tick that finds the delay no longer positive.
		if (m_fStartDelay > 0.0f)
		{
			m_fStartDelay -= fDeltaTime;
		}
		else
		{
			bClutchIsPressed = false;
		}

		// Under auto control the method only shows the fall and steer diagnostics and returns, so
		// no throttle or steering is written here.
		if (m_bAutoControl == true)
		{
			m_cDebugLabel.SetText("AUTOCONTROLLED\n" 
				+ "AC   : " + m_bAutoControl + "\n"
				+ "Excl : " + m_iExcluded + "\n"
				+ "Angle: " + fSteerAngle +
				"\n" +
				"bFallen     : "
				+ bFallen
				+ "," 
				+ m_iFallenBy
				+ "\n" + 					
				"WF bFallen  : "
				+ actorWheelF.bFallen
				+ "," 
				+ actorWheelF.m_iFallenBy
				+ "\n" + 					
				"WR bFallen  : "
				+ actorWheelR.bFallen
				+ "," 
				+ actorWheelR.m_iFallenBy
				);
		
			return;
		}

		boolean bTrackTurning = IsTrackTurning();

		// The axis moves 0.02 per tick toward -m_fThrottleMul, so from 0 to -1 takes 50 ticks. The
		// part-based factor multiplies the stored value every tick, so it compounds: with a factor
		// of 0.9 the axis settles where a = (a - 0.02) * 0.9, about -0.18, unless the clamp binds
		// first.
		if (m_bEaseThrottle == false)
		{
			SetThrottle(0);
			m_fAxisThrottle -= fDeltaTime;
			if (m_fAxisThrottle < -1.0f * m_fThrottleMul)
			{
				m_fAxisThrottle = -1.0f * m_fThrottleMul;
			}
			if (m_bTakingOver == true)
			{
				Boost(GetAIS(7));
			}

			// Parts 0, 3, 4 and 7 take the AIS 9 factor whatever the turning state. AIS 10 only
			// applies on the remaining parts when IsTrackTurning is true.
			if (m_iCurrentTrackPart == 0 || m_iCurrentTrackPart == 7 || m_iCurrentTrackPart == 3 || m_iCurrentTrackPart == 4)
			{
				m_fAxisThrottle = m_fAxisThrottle * GetAIS(9);
			}
			else if (bTrackTurning == true)
			{
				m_fAxisThrottle = m_fAxisThrottle * GetAIS(10);
			}
		}
		else
		{
			SetThrottle(2);

			m_fEaseThrottleTime += fDeltaTime;
			if (m_fEaseThrottleTime > 0.1f)
			{
				m_bEaseThrottle = false;
				m_fEaseThrottleTime = 0.0f;			
			}
		}

		// A throttle axis of -1 gives a 100-unit bar.
		m_cThrottle.SetSize(Vector.GiveTemp(10.0f, -100.0f * m_fAxisThrottle, 0.0f));

		// During the first curve each start box aims further out: box 3 targets 0.2 + 3 * 0.05 =
		// 0.35 of the width. After that the track path supplies the target.
		if (m_bFirstCurve == true)
		{
			SetDTWP(0.2f + m_Rider.GetStartBoxIndex()*0.05f);
		}
		else
		{
			SetDTWP(GetPathCorrection(m_iCurrentTrackPart, m_fCurrentSegmentProgress));
		}

		// The slide variant follows the width third: a width of 0.5 gives variant 1 and animation
		// 9. The animation only changes when m_iPlayingSlideAnimID is not -1.
		if (m_bForcedSlide == false)
		{
			if (m_iCurrentTrackPart == 1 || m_iCurrentTrackPart == 5)
			{
				m_bForcedSlide = true;
				m_bFrictionStatic = false;
if (m_iPlayingSlideAnimID != -1)
{	
	m_iSlideAnimVariant = 0;
	if (m_fCurrentTrackWidthPos >= 0.66f)
	{
		m_iSlideAnimVariant = 2;
	}
	else if (m_fCurrentTrackWidthPos >= 0.33f)
	{
		m_iSlideAnimVariant = 1;
	}
	else
	{
		m_iSlideAnimVariant = 0;
	}
	RaceAnim(8 + m_iSlideAnimVariant, 1);

	m_iPlayingSlideAnimID = 8 + m_iSlideAnimVariant;
}			
			}
		}
		else
		{
			if (m_iCurrentTrackPart == 3 || m_iCurrentTrackPart == 7)
			{
				m_bForcedSlide = false;
			}
		}

		if (m_bFirstCurve == true)
		{
			if (m_iCurrentTrackPart == 3)
			{
				// Reaching part 3 ends the first-curve phase until the next Reset.
				m_bFirstCurve = false;
	
				for (int i = 0;i < SR_MAX;i++)
				{
					if (RandomFloat(0.0f, 1.0f) < m_Rider.m_Profile.GetStrategyRideWeight(i) )
					{
						SetStrategyRide(i);
						break;
					}
				}
				SetStrategyRide(0);
			}
		}

	// Per-tick evasion state. fMinThrottle starts at the current axis and is only ever raised, so
	// the least negative limit asked for by any opponent wins.
	float fTempEvasion = 0.0f;

	boolean bTriedLeftAlready = false;
	boolean bTriedRightAlready = false;
	boolean bForcedToSlowDownAlready = false;
	boolean bForcedRight = false;
	boolean bForcedLeft = false;
	
	float fMinThrottle = m_fAxisThrottle;

	String strEvasion = "-- NO --";

	// push away from opponents that are too close and evade them
	for (int i = 0;i < m_Opponents.size();i++)
	{
		// Fallen or excluded opponents are ignored for both pushing and evasion.
		MotorBase pcOpponent = (MotorBase)m_Opponents.get(i);
		if (pcOpponent.bFallen == false)
		{
			if (pcOpponent.m_iExcluded == 0)
			{
				// The range is a full 3D distance, but the direction is flattened to the ground
				// plane so that the push and the dot products ignore height.
				GetPosition(vTemporary);
				pcOpponent.GetPosition(vTemporarySpd);
				vTemporarySpd.Sub(vTemporary);
				float fRange = vTemporarySpd.Len();
				vTemporaryRel.Set(vTemporarySpd);
				vTemporaryRel.fY = 0.0f;
				vTemporaryRel.Normalize();

				// Pushes this bike away from the opponent, pointing opposite to the direction
				// toward it.
				if (fRange < m_fAutoPushRange)
				{
					float fPushMul = 1.0f - fRange / m_fAutoPushRange;
					ODE_BodyAddForce(bodyFrame, vTemporaryRel.MulStatic(-fPushMul * m_fAutoPushForce));
				}

				float fDot = 0.0f;
				// Evasion starts only after the first curve and within 500 units. The dot compares
				// the direction to the opponent with this bike's own heading.
				if ((fRange < 500.0f) && (m_bFirstCurve == false))
				{
					GetFrameLinearVel(vTemporarySpd);
					vTemporarySpd.Normalize();
					fDot = vTemporaryRel.Dot(vTemporarySpd);

					// An opponent more or less straight ahead (dot above 0.75) caps the throttle
					// at -0.9 + (1 - range/500): at range 250 that is -0.4, and at range 450 it is
					// -0.8, so the closer the opponent, the less throttle.
					if (fDot > 0.75f)
					{
						strEvasion = new StringBuffer("!! TOO CLOSE - FORWARD !! ").append(fDot).append(",").append(fRange).toString();
						fTempEvasion = 0.0f;
						bForcedToSlowDownAlready = true;
						if (fMinThrottle < (-0.9f + (1.0f - fRange/500.0f)))
						{
							fMinThrottle = -0.9f + (1.0f - fRange/500.0f);
						}
					}
					else if ((fRange < 200.0f) && (fDot > -0.35f))
					{
						fTempEvasion = 0.0f;
						float fEnemyCP = pcOpponent.m_fCurrentTrackWidthPos;

						// At or outside the opponent, the evasion is -0.28 * (1 - range/200),
						// which is -0.14 at range 100 before the final 0.5 multiplier. Beyond a
						// width of 0.8 there is no room, so the rider slows to -0.7 instead.
						if ((bTriedLeftAlready == false) && (m_fCurrentTrackWidthPos >= fEnemyCP))
						{
							if (m_fCurrentTrackWidthPos < 0.8f)
							{
								fTempEvasion = -0.28f * (1.0f - fRange/200.0f);
								strEvasion = ">>> TOO CLOSE - SIDE >>>";
								bTriedLeftAlready = true;
								bForcedRight = true;
							}
							else
							{
								fTempEvasion = 0.0f;	
								strEvasion = "||| TOO CLOSE - SIDE |||";
								bTriedRightAlready = true;
								bForcedToSlowDownAlready = true;
								if (fMinThrottle < (-0.7f))
								{
									fMinThrottle = -0.7f;
								}
							}
						}
						else if ((bTriedLeftAlready == false) && (m_fCurrentTrackWidthPos < fEnemyCP))
						{
							if (m_fCurrentTrackWidthPos > 0.25f)
							{
								fTempEvasion = 0.28f * (1.0f - fRange/200.0f);	
								strEvasion = "<<< TOO CLOSE - SIDE <<<";
								bTriedRightAlready = true;
								bForcedLeft = true;
							}
							else
							{
								fTempEvasion = 0.0f;	
								strEvasion = "||| TOO CLOSE - SIDE |||";
								bTriedLeftAlready = true;
								bForcedToSlowDownAlready = true;
								if (fMinThrottle < (-0.7f))
								{
									fMinThrottle = -0.7f;
								}
							}
						}
						else
						{
							fTempEvasion = 0.0f;
							strEvasion = "--- TOO CLOSE - SIDE ---";
						}
					}
				}
			}
		}
	}

	// The overtaking pass runs only when nothing forced a slow-down in the first pass.
	if (bForcedToSlowDownAlready == false)
	{
		m_bTakingOver = false;

		for (int i = 0;i < m_Opponents.size();i++)
		{
			MotorBase pcOpponent = (MotorBase)m_Opponents.get(i);
			if (pcOpponent.bFallen == false)
			{
				if (pcOpponent.m_iExcluded == 0)
				{
					GetPosition(vTemporary);
					pcOpponent.GetPosition(vTemporarySpd);
					vTemporarySpd.Sub(vTemporary);
					float fRange = vTemporarySpd.Len();
					// Unlike the first pass, this direction keeps its height component.
					vTemporaryRel.Set(vTemporarySpd);

					vTemporaryRel.Normalize();

					// take-over place
					// max take-over and keep-over range
			
					GetFrameLinearVel(vTemporarySpd);
					// The own velocity minus the opponent's, normalised. A positive dot with the
					// direction to the opponent means the gap is closing.
					pcOpponent.GetFrameLinearVel(vTemporary);

					vTemporarySpd.Sub(vTemporary);

					vTemporarySpd.Normalize();

					float fDot = vTemporaryRel.Dot(vTemporarySpd);			
			
					// Overtaking is considered within 1500 units when closing and when the
					// opponent lies within about 60 degrees of the own heading (dot above 0.5).
					if (fRange < 1500.0f)
					{

						if (fDot > 0.0f) 
						{
							GetFrameLinearVel(vTemporary); 
							vTemporary.Normalize();

							fDot = vTemporaryRel.Dot(vTemporary);
							
							if (fDot > 0.5f)
							{
								float fEnemyCP = pcOpponent.m_fCurrentTrackWidthPos;
								float fCPDiff = fEnemyCP - m_fCurrentTrackWidthPos;
						
								// also here, always try take over
								if ((fCPDiff <= 0) &&
									(bTriedRightAlready == false) &&
									(bForcedLeft == false)
									)
								{
									// The opponent is at or inside this rider. The pass needs the
									// opponent below 1 - 0.25 * AIS8, which is 0.75 when AIS8 is
									// 1.
									if (fEnemyCP < (1.0f - m_fMinTakeoverWidth*GetAIS(8)))
									{
										if (fCPDiff >= (-m_fMinTakeoverDistance*GetAIS(8)))
										{
											// Within the distance window, a gap of -0.05 gives
											// -(0.05) / 0.1 * 2 = -1.0, and a gap of 0 gives -2.0.
											// The test scales the distance by AIS 8 but the
											// formula does not.
											fTempEvasion = -(fCPDiff + m_fMinTakeoverDistance) / m_fMinTakeoverDistance * 2.0f;
											strEvasion = new StringBuffer(">> TRYING RIGHT ").append(fTempEvasion).toString();

											m_bTakingOver = true;

											// go straight asap
											if ((m_iCurrentTrackPart == 2
												|| m_iCurrentTrackPart == 6) && (m_fCurrentSegmentProgress > 0.5f))
											{
												m_bTakingOver = false;
												fTempEvasion = 0.0f;
											}
										}
										else
										{
											fTempEvasion = 0.0f;
											strEvasion = ">> STAYING RIGHT ||";
											m_bTakingOver = true;
											if ((m_iCurrentTrackPart == 2
												|| m_iCurrentTrackPart == 6) && (m_fCurrentSegmentProgress > 0.5f))
											{
												m_bTakingOver = false;
												fTempEvasion = 0.0f;
											}
										}
									}
									else
									{
										fTempEvasion = 0.0f;
										strEvasion = ">> RIGHT TOO TIGHT ||";
										bForcedToSlowDownAlready = true;
										if (fMinThrottle < (-0.7f))
										{
											fMinThrottle = -0.7f;
										}
										bTriedRightAlready = true;

										m_bTakingOver = false;
									}
								}
								else if ((fCPDiff > 0) &&
									(bTriedLeftAlready == false) &&
									(bForcedRight == false)
									)
								{
									// The opponent is outside this rider and must sit above 0.25 *
									// AIS8. A gap of 0.05 gives -(0.05 - 0.1) / 0.1 * 2 = +1.0.
									if (fEnemyCP > (m_fMinTakeoverWidth*GetAIS(8)))
									{
										if (fCPDiff <= (m_fMinTakeoverDistance*GetAIS(8)))								
										{
											fTempEvasion = -(fCPDiff - m_fMinTakeoverDistance) / m_fMinTakeoverDistance * 2.0f;
											strEvasion = new StringBuffer(">> TRYING LEFT ").append(fTempEvasion).toString();

											// Sets the axis to -1 directly, ignoring
											// m_fThrottleMul, unless a later slow-down overwrites
											// it.
											m_fAxisThrottle = -1.0f;
									
											m_bTakingOver = true;
										}
										else
										{
											fTempEvasion = 0.0f;
											strEvasion = ">> STAYING LEFT ||";
											m_bTakingOver = true;
										}
									}
									else
									{
										fTempEvasion = 0.0f;
										strEvasion = ">> LEFT TOO TIGHT ||";
										bForcedToSlowDownAlready = true;
										if (fMinThrottle < (-0.7f))
										{
											fMinThrottle = -0.7f;
										}
								
										m_bTakingOver = false;
									}
								}
								else if (((bForcedLeft == true) && (bForcedRight == true)) ||
											((bTriedLeftAlready == true) && (bTriedRightAlready == true))
											)
								{
									fTempEvasion = 0.0f;
									strEvasion = "|| SLOWING DOWN ||";
									bForcedToSlowDownAlready = true;
									if (fMinThrottle < (-0.7f))
									{
										fMinThrottle = -0.7f;
									}

									m_bTakingOver = false;
								}
							}
						}
					}
				}
			}
		}
	}

	// fTempEvasion is assigned, not summed, so the last opponent that reaches an assigning branch
	// decides it. The halving happens after both passes.
	fTempEvasion = fTempEvasion * m_fEvasionMul;

	// A forced slow-down replaces the ramped or take-over throttle with the cap gathered above.
	if (bForcedToSlowDownAlready == true)
	{
		m_fAxisThrottle = fMinThrottle;
	}

	// Axis above 0.16 gives mode 1, below -0.16 gives mode 0, and anything between gives mode 2.
	// For example, -0.5 gives mode 0.
	if (m_fAxisThrottle > 0.16f)
	{
		SetThrottle(1);
	}
	else if (m_fAxisThrottle < (-0.16f))
	{
		SetThrottle(0);
	}
	else
	{
		SetThrottle(2);
	}

		// Planar velocity against the track perpendicular; the next term uses this on exit parts.
		GetTrackPerpVector(vTemporary);
		ODE_BodyGetLinearVel(bodyFrame, vTemporarySpd);
		vTemporary.fY = 0.0f;
		vTemporarySpd.fY = 0.0f;

		vTemporary.Normalize();			
		vTemporarySpd.Normalize();

		float fDotVelTrack = vTemporary.Dot(vTemporarySpd);


		GetLeftVector(vTemporary);
		ODE_BodyGetLinearVel(bodyFrame, vTemporarySpd);
		vTemporary.fY = 0.0f;
		vTemporarySpd.fY = 0.0f;


		vTemporary.Normalize();
		vTemporarySpd.Normalize();

		// fDir is -1 when the velocity has a component along the bike's left vector, which flips
		// the sign of the counter term.
		float fDirDot = vTemporary.Dot(vTemporarySpd);

		float fDir = 1.0f;

		if (fDirDot > 0)
		{
			fDir = -1.0f;
		}

		// A width of 0.7 against a target of 0.5 gives 0.2. On parts 3 and 7, when not turning, it
		// is cut to 0.06.
		float fTempBase = m_fBaseMul * (m_fCurrentTrackWidthPos - m_fDesiredTrackWidthPos);
	
		if ((bTrackTurning == false) &&
			(m_iCurrentTrackPart != 2 && 
			m_iCurrentTrackPart != 6))
		{
			if (m_iCurrentTrackPart == 7
				|| m_iCurrentTrackPart == 3)
			{
				fTempBase = fTempBase * 0.3f;
			}
		}

		// While sliding, a positive base term is reduced toward the outside: at width 0.8 it is
		// multiplied by 0.8.
		if ((m_bFrictionStatic == false) && !(fTempBase <= 0.0f))
		{
			fTempBase = fTempBase * (1.0f - 0.25f * m_fCurrentTrackWidthPos);
		}

		if (fTempBase > m_fMaxBase)
		{
			fTempBase = m_fMaxBase;
		}

		if (fTempBase < -m_fMaxBase)
		{
			fTempBase = -m_fMaxBase;
		}		

		float fTempChange = m_fChangeMul * m_fCurrentTrackWidthPosChange;
		// Late in an exit part, drift damping is switched off so the rider can run wide.
		if ((bTrackTurning == false) &&
			(m_iCurrentTrackPart == 2||
			m_iCurrentTrackPart == 6) && 
			(m_fCurrentSegmentProgress > 0.45f))
		{
			fTempChange = 0.0f;
		}

		if ((m_bFrictionStatic == false) && !(fTempChange <= 0.0f))
		{
			fTempChange = fTempChange * (1.0f - 0.25f * m_fCurrentTrackWidthPos);
		}

		// On straights, inward drift (negative) is damped to 20% and outward drift to 40%. Parts 3
		// and 7 damp both directions to 20%.
		if ((m_iCurrentTrackPart == 0)
			|| (m_iCurrentTrackPart == 4)
			)
		{
			if (fTempChange < 0.0f)
			{
				fTempChange = fTempChange * 0.2f;
			}
			if (fTempChange > 0.0f)
			{
				fTempChange = fTempChange * 0.4f; 
			}
		}
		if (
			(m_iCurrentTrackPart == 3) ||
			(m_iCurrentTrackPart == 7)
			)
		{
			fTempChange = fTempChange * 0.2f; 			
		}

		if (fTempChange > m_fMaxChange)
		{
			fTempChange = m_fMaxChange;
		}

		if (fTempChange < -m_fMaxChange)
		{
			fTempChange = -m_fMaxChange;
		}

		// Zero when heading and velocity agree (fDirVelocityDot of 1). A dot of 0.9 with fDir 1
		// gives -1.2 * 0.1 = -0.12.
		float fTempCounter = m_fCounterMul * (1.0f - fDirVelocityDot)*fDir;

		// autorecovery like safety when close to falling
		if ((fDirVelocityDot - m_fDirVelocityDotToFall) < m_fAutoRecoveryThreshold)
		{
				fTempCounter = fTempCounter * m_fAutoRecoveryPower * (1.0f - ((fDirVelocityDot - m_fDirVelocityDotToFall)/ m_fAutoRecoveryThreshold));
		}

		if (bTrackTurning == true)
		{
			if (m_fCurrentTrackWidthPos > 0.6f )
			{
				// On the outer part of a turn the counter term grows linearly, reaching 1.4 times
				// at full width.
				fTempCounter = fTempCounter * (1.0f + 0.4f*(m_fCurrentTrackWidthPos - 0.6f) / 0.4f);
			}
		}

		if (fTempCounter  > m_fMaxCounter)
		{
			fTempCounter = m_fMaxCounter;
		}

		if (fTempCounter < -m_fMaxCounter)
		{
			fTempCounter = -m_fMaxCounter;
		}

	float fNextBase = 0.0f;

	if (bTrackTurning == true)
	{
		// Only while turning. In parts 1 and 5 while sliding, width 0.8 gives 0.9 * (1 + 0.25 /
		// 0.45), about 1.4, which is clamped to 1. A width of 0.25 halves it, and widths from 0.5
		// to 0.65 leave it unchanged.
		fNextBase = m_fNextMul;

		if (m_bFrictionStatic == false)
		{	 
			if ((m_iCurrentTrackPart == 1)|| (m_iCurrentTrackPart == 5))
			{
				if (m_fCurrentTrackWidthPos > 0.65f )
				{
					fNextBase *= ((1.0f + (m_fCurrentTrackWidthPos - 0.55f) / 0.45f));
				}
				else if (m_fCurrentTrackWidthPos < 0.5f)
				{
					fNextBase *= m_fCurrentTrackWidthPos/0.5f;// scale max down
				}
			}
			else if ((m_iCurrentTrackPart == 2)|| (m_iCurrentTrackPart == 6))				
			{
				// In the exit parts, width 0.8 multiplies it by 0.85. The result is then divided
				// by AIS 1, so a faster profile gets less turn-in.
				if (m_fCurrentTrackWidthPos > 0.6f )
				{
					fNextBase *= 1.0f - 0.3f * (m_fCurrentTrackWidthPos - 0.6f) / 0.4f;
				}
				else if (m_fCurrentTrackWidthPos < 0.5f)
				{
					fNextBase *= m_fCurrentTrackWidthPos/0.5f;// scale max down
				}

				fNextBase /= GetAIS(1); 
			}
		}
	}

	if ((m_iCurrentTrackPart == 2) || (m_iCurrentTrackPart == 6))
	{
		// On exit parts the factor is 1 + 2 * fDotVelTrack, floored at 0: a dot of -0.5 or lower
		// removes the term, and 0.25 gives 1.5.
		float fTempDot = (1.0f + fDotVelTrack*2.0f);
		if (fTempDot < 0.0f)
		{
			fTempDot = 0.0f;
		}
		fNextBase = fNextBase * fTempDot;
	}

	if ((m_bFirstCurve == true))
	{
		if (m_bFrictionStatic == false)
		{	 
			// During the first curve, a sliding bike keeps only 55% of the turn-in term.
			fNextBase *= 0.55f;
		}
	}

		if (fNextBase > m_fMaxNext )
		{
			fNextBase = m_fMaxNext;
		}

		if (fNextBase < -m_fMaxNext)
		{
			fNextBase = -m_fMaxNext;
		}		

	float			fTempStraight = 0.0f;

 	// The straight term compares the planar heading with the track perpendicular. It is skipped
 	// while turning unless the bike has a last hitter, and it quadruples when one exists.
 	GetFrameLinearVel(vTemporary);
	vTemporary.fY = 0.0f;
	vTemporary.Normalize();
	GetTrackPerpVector(vTemporarySpd);

	if (!((bTrackTurning == true) && (m_LastHitter == null)))
	{
		fTempStraight = vTemporary.Dot(vTemporarySpd) * m_fStraightMul;

		
		if (m_LastHitter != null)
		{
			fTempStraight = fTempStraight * 4.0f;
		}
	}

	// Below 1500 speed, only the straight term steers, at four times strength, so a slow bike just
	// points itself along the track.
	if (GetFrameLinearVel() < 1500.0f )
	{
		fTempStraight = fTempStraight * 4.0f; 

		fTempBase = 0.0f;
		fTempChange = 0.0f;
		fNextBase = 0.0f; 
		fTempCounter = 0.0f;
	}

	if (fTempStraight > m_fMaxStraight)
	{
		fTempStraight = m_fMaxStraight;
	}
	if (fTempStraight < -m_fMaxStraight)
	{
		fTempStraight = -m_fMaxStraight;
	}

	// The steering terms are summed after their individual clamps, so the final clamp limits only
	// the combined value.
	float fFinalDot = fTempBase + fTempChange + fTempCounter + fNextBase + fTempStraight  + fTempEvasion;

	m_cBase.SetSize(Vector.GiveTemp(-100.0f * fTempBase, 10.0f, 0.0f));
	m_cChange.SetSize(Vector.GiveTemp(-100.0f * fTempChange, 10.0f, 0.0f));
	m_cCounter.SetSize(Vector.GiveTemp(-100.0f * fTempCounter, 10.0f, 0.0f));
	m_cNext.SetSize(Vector.GiveTemp(-100.0f * fNextBase, 10.0f, 0.0f));
	m_cStraight.SetSize(Vector.GiveTemp(-100.0f * fTempStraight, 10.0f, 0.0f));
	m_cEvasion.SetSize(Vector.GiveTemp(-100.0f * fTempEvasion, 10.0f, 0.0f));

	// Published for GetChecks and outside inspection after the per-term clamps.
	m_fCheck1 = fTempBase;
	m_fCheck2 = fTempChange;
	m_fCheck3 = fTempCounter;
	m_fCheck4 = fTempStraight;
	
		fFinalDot *= m_fFinalMul;

		if (fFinalDot > m_fMaxFinalLeft)
		{
			fFinalDot = m_fMaxFinalLeft;
		}
		if (fFinalDot < m_fMaxFinalRight)
		{
			fFinalDot = m_fMaxFinalRight;
		}

		// Discrete steering uses a dead zone of ±0.1.
		if (fFinalDot < (-0.1f))
		{
			SetSteer(1);
		}
		else if (fFinalDot > 0.1f)
		{
			SetSteer(2);
		}
		else
		{
			SetSteer(0);
		}

		// Off the turns the steer gain is fixed at 0.85, so a final value of 0.5 gives an axis of
		// -0.425. The analog axis has the opposite sign to fFinalDot.
		float fTempSteerMul = m_fSteerMul;
		if (bTrackTurning == false)
		{
			fTempSteerMul = 0.85f;
		}

		m_cFinal.SetSize(Vector.GiveTemp(-100.0f * fFinalDot * fTempSteerMul, 10.0f, 0.0f));

		m_fAxisSteer = -fFinalDot * fTempSteerMul;


		if (m_fAxisSteer < -1.0f)
		{
			m_fAxisSteer = -1.0f;
		}
		if (m_fAxisSteer > 1.0f)
		{
			m_fAxisSteer = 1.0f;
		}

if (m_bShowDebugOutput)
{
		m_cDebugLabel.SetText(
				"Part : " + m_iCurrentTrackPart + "\n" +
				"TT   : " + bTrackTurning + "\n" +
			"CTWP : " + m_fCurrentTrackWidthPos + "\n" +
			"StrateyRide : " + m_iStrategyRide
			);
}

	}

	/**
	 * Variant used by OnODEPostUpdate. The throttle, first-curve and opponent logic matches
	 * UpdateLogic, but steering uses only the straight and evasion terms. Wheel forces then pull
	 * the bike laterally toward the track path, and the method also stops when the bike has
	 * fallen.
	 */
	public void UpdateLogic2()
	{
		float fDeltaTime = 0.02f;

		if (m_bLogicPaused == true)
		{
			bClutchIsPressed = true;

			// In most camera modes the paused throttle eases in at 0.25 per second, from 0 to full
			// in 200 ticks. In the three listed modes it is held at zero.
			if (m_Rider.m_RaceManager.m_CameraManager.GetMode() != 13
				&& m_Rider.m_RaceManager.m_CameraManager.GetMode() != 7
				&& m_Rider.m_RaceManager.m_CameraManager.GetMode() != 6)
			{
				fThrottle += fDeltaTime * 0.25f;
				if (fThrottle > 1.0f)
				{
					fThrottle = 1.0f;
				}
				m_fAxisThrottle = -fThrottle * m_fThrottleMul;
				SetThrottle(0);
			}
			else
			{
				fThrottle = 0.0f;
				m_fAxisThrottle = 0.0f;
			}
			SetSteer(0);
			m_cDebugLabel.SetText("LOGIC PAUSED!");
			m_cThrottle.SetSize(Vector.GiveTemp(10.0f, -100.0f * m_fAxisThrottle, 0.0f));
			return; 
		}
		
		if (m_fStartDelay > 0.0f)
		{
			m_fStartDelay -= fDeltaTime;
		}
		else
		{
			bClutchIsPressed = false;
		}

		if (m_bAutoControl == true)
		{
			m_cDebugLabel.SetText("AUTOCONTROLLED\n" 
				+ "AC   : " + m_bAutoControl + "\n"
				+ "Excl : " + m_iExcluded + "\n"
				+ "Angle: " + fSteerAngle +
				"\n" +
				"bFallen     : "
				+ bFallen
				+ "," 
				+ m_iFallenBy
				+ "\n" + 					
				"WF bFallen  : "
				+ actorWheelF.bFallen
				+ "," 
				+ actorWheelF.m_iFallenBy
				+ "\n" + 					
				"WR bFallen  : "
				+ actorWheelR.bFallen
				+ "," 
				+ actorWheelR.m_iFallenBy
				);
		
			return;
		}

		// While fallen, the inputs from the last tick stay as they were.
		if (bFallen == true)
		{
			return;
		}

		boolean bTrackTurning = IsTrackTurning();

		if (m_bEaseThrottle == false)
		{
			SetThrottle(0);
			m_fAxisThrottle -= fDeltaTime;
			if (m_fAxisThrottle < -1.0f * m_fThrottleMul)
			{
				m_fAxisThrottle = -1.0f * m_fThrottleMul;
			}
			if (m_bTakingOver == true)
			{
				Boost(GetAIS(7));
			}

			if (m_iCurrentTrackPart == 0 || m_iCurrentTrackPart == 7 || m_iCurrentTrackPart == 3 || m_iCurrentTrackPart == 4)
			{
				m_fAxisThrottle = m_fAxisThrottle * GetAIS(9);
			}
			else if (bTrackTurning == true)
			{
				m_fAxisThrottle = m_fAxisThrottle * GetAIS(10);
			}
		}
		else
		{
			SetThrottle(2);

			m_fEaseThrottleTime += fDeltaTime;
			if (m_fEaseThrottleTime > 0.1f)
			{
				m_bEaseThrottle = false;
				m_fEaseThrottleTime = 0.0f;			
			}
		}

		m_cThrottle.SetSize(Vector.GiveTemp(10.0f, -100.0f * m_fAxisThrottle, 0.0f));

		if (m_bFirstCurve == true)
		{
			SetDTWP(0.2f + m_Rider.GetStartBoxIndex()*0.05f);
		}
		else
		{
			SetDTWP(GetPathCorrection(m_iCurrentTrackPart, m_fCurrentSegmentProgress));
		}

		if (m_bForcedSlide == false)
		{
			if (m_iCurrentTrackPart == 1 || m_iCurrentTrackPart == 5)
			{
				m_bForcedSlide = true;
				m_bFrictionStatic = false;
if (m_iPlayingSlideAnimID != -1)
{	
	m_iSlideAnimVariant = 0;
	if (m_fCurrentTrackWidthPos >= 0.66f)
	{
		m_iSlideAnimVariant = 2;
	}
	else if (m_fCurrentTrackWidthPos >= 0.33f)
	{
		m_iSlideAnimVariant = 1;
	}
	else
	{
		m_iSlideAnimVariant = 0;
	}
	RaceAnim(8 + m_iSlideAnimVariant, 1);

	m_iPlayingSlideAnimID = 8 + m_iSlideAnimVariant;
}			
			}
		}
		else
		{
			if (m_iCurrentTrackPart == 3 || m_iCurrentTrackPart == 7)
			{
				m_bForcedSlide = false;
			}
		}

		// Here the first-curve phase ends without any strategy change.
		if (m_bFirstCurve == true)
		{
			if (m_iCurrentTrackPart == 3)
			{
				m_bFirstCurve = false;
			}
		}

	float fTempEvasion = 0.0f;

	boolean bTriedLeftAlready = false;
	boolean bTriedRightAlready = false;
	boolean bForcedToSlowDownAlready = false;
	boolean bForcedRight = false;
	boolean bForcedLeft = false;
	
	float fMinThrottle = m_fAxisThrottle;

	String strEvasion = "-- NO --";

	// push away from opponents that are too close and evade them
	for (int i = 0;i < m_Opponents.size();i++)
	{
		MotorBase pcOpponent = (MotorBase)m_Opponents.get(i);
		if (pcOpponent.bFallen == false)
		{
			if (pcOpponent.m_iExcluded == 0)
			{
				GetPosition(vTemporary);
				pcOpponent.GetPosition(vTemporarySpd);
				vTemporarySpd.Sub(vTemporary);
				float fRange = vTemporarySpd.Len();
				vTemporaryRel.Set(vTemporarySpd);
				vTemporaryRel.fY = 0.0f;
				vTemporaryRel.Normalize();

				if (fRange < m_fAutoPushRange)
				{
					float fPushMul = 1.0f - fRange / m_fAutoPushRange;
					ODE_BodyAddForce(bodyFrame, vTemporaryRel.MulStatic(-fPushMul * m_fAutoPushForce));
				}

				float fDot = 0.0f;
				if ((fRange < 500.0f) && (m_bFirstCurve == false))
				{
					GetFrameLinearVel(vTemporarySpd);
					vTemporarySpd.Normalize();
					fDot = vTemporaryRel.Dot(vTemporarySpd);

					if (fDot > 0.75f)
					{
						strEvasion = new StringBuffer("!! TOO CLOSE - FORWARD !! ").append(fDot).append(",").append(fRange).toString();
						fTempEvasion = 0.0f;
						bForcedToSlowDownAlready = true;
						if (fMinThrottle < (-0.9f + (1.0f - fRange/500.0f)))
						{
							fMinThrottle = -0.9f + (1.0f - fRange/500.0f);
						}
					}
					else if ((fRange < 200.0f) && (fDot > -0.35f))
					{
						fTempEvasion = 0.0f;
						float fEnemyCP = pcOpponent.m_fCurrentTrackWidthPos;

						if ((bTriedLeftAlready == false) && (m_fCurrentTrackWidthPos >= fEnemyCP))
						{
							if (m_fCurrentTrackWidthPos < 0.8f)
							{
								fTempEvasion = -0.28f * (1.0f - fRange/200.0f);
								strEvasion = ">>> TOO CLOSE - SIDE >>>";
								bTriedLeftAlready = true;
								bForcedRight = true;
							}
							else
							{
								fTempEvasion = 0.0f;	
								strEvasion = "||| TOO CLOSE - SIDE |||";
								bTriedRightAlready = true;
								bForcedToSlowDownAlready = true;
								if (fMinThrottle < (-0.7f))
								{
									fMinThrottle = -0.7f;
								}
							}
						}
						else if ((bTriedLeftAlready == false) && (m_fCurrentTrackWidthPos < fEnemyCP))
						{
							if (m_fCurrentTrackWidthPos > 0.25f)
							{
								fTempEvasion = 0.28f * (1.0f - fRange/200.0f);	
								strEvasion = "<<< TOO CLOSE - SIDE <<<";
								bTriedRightAlready = true;
								bForcedLeft = true;
							}
							else
							{
								fTempEvasion = 0.0f;	
								strEvasion = "||| TOO CLOSE - SIDE |||";
								bTriedLeftAlready = true;
								bForcedToSlowDownAlready = true;
								if (fMinThrottle < (-0.7f))
								{
									fMinThrottle = -0.7f;
								}
							}
						}
						else
						{
							fTempEvasion = 0.0f;
							strEvasion = "--- TOO CLOSE - SIDE ---";
						}
					}
				}
			}
		}
	}

	if (bForcedToSlowDownAlready == false)
	{
		m_bTakingOver = false;

		for (int i = 0;i < m_Opponents.size();i++)
		{
			MotorBase pcOpponent = (MotorBase)m_Opponents.get(i);
			if (pcOpponent.bFallen == false)
			{
				if (pcOpponent.m_iExcluded == 0)
				{
					GetPosition(vTemporary);
					pcOpponent.GetPosition(vTemporarySpd);
					vTemporarySpd.Sub(vTemporary);
					float fRange = vTemporarySpd.Len();
					vTemporaryRel.Set(vTemporarySpd);

					vTemporaryRel.Normalize();

					// take-over place
					// max take-over and keep-over range
			
					GetFrameLinearVel(vTemporarySpd);
					pcOpponent.GetFrameLinearVel(vTemporary);

					vTemporarySpd.Sub(vTemporary);

					vTemporarySpd.Normalize();

					float fDot = vTemporaryRel.Dot(vTemporarySpd);			
			
					if (fRange < 1500.0f)
					{

						if (fDot > 0.0f) 
						{
							GetFrameLinearVel(vTemporary); 
							vTemporary.Normalize();

							fDot = vTemporaryRel.Dot(vTemporary);
							
							if (fDot > 0.5f)
							{
								float fEnemyCP = pcOpponent.m_fCurrentTrackWidthPos;
								float fCPDiff = fEnemyCP - m_fCurrentTrackWidthPos;
						
								// also here, always try take over
								if ((fCPDiff <= 0) &&
									(bTriedRightAlready == false) &&
									(bForcedLeft == false)
									)
								{
									if (fEnemyCP < (1.0f - m_fMinTakeoverWidth*GetAIS(8)))
									{
										if (fCPDiff >= (-m_fMinTakeoverDistance*GetAIS(8)))
										{
											fTempEvasion = -(fCPDiff + m_fMinTakeoverDistance) / m_fMinTakeoverDistance * 2.0f;
											strEvasion = new StringBuffer(">> TRYING RIGHT ").append(fTempEvasion).toString();

											m_bTakingOver = true;

											// go straight asap
											if ((m_iCurrentTrackPart == 2
												|| m_iCurrentTrackPart == 6) && (m_fCurrentSegmentProgress > 0.5f))
											{
												m_bTakingOver = false;
												fTempEvasion = 0.0f;
											}
										}
										else
										{
											fTempEvasion = 0.0f;
											strEvasion = ">> STAYING RIGHT ||";
											m_bTakingOver = true;
											if ((m_iCurrentTrackPart == 2
												|| m_iCurrentTrackPart == 6) && (m_fCurrentSegmentProgress > 0.5f))
											{
												m_bTakingOver = false;
												fTempEvasion = 0.0f;
											}
										}
									}
									else
									{
										fTempEvasion = 0.0f;
										strEvasion = ">> RIGHT TOO TIGHT ||";
										bForcedToSlowDownAlready = true;
										if (fMinThrottle < (-0.7f))
										{
											fMinThrottle = -0.7f;
										}
										bTriedRightAlready = true;

										m_bTakingOver = false;
									}
								}
								else if ((fCPDiff > 0) &&
									(bTriedLeftAlready == false) &&
									(bForcedRight == false)
									)
								{
									if (fEnemyCP > (m_fMinTakeoverWidth*GetAIS(8)))
									{
										if (fCPDiff <= (m_fMinTakeoverDistance*GetAIS(8)))								
										{
											fTempEvasion = -(fCPDiff - m_fMinTakeoverDistance) / m_fMinTakeoverDistance * 2.0f;
											strEvasion = new StringBuffer(">> TRYING LEFT ").append(fTempEvasion).toString();

											m_fAxisThrottle = -1.0f;
									
											m_bTakingOver = true;
										}
										else
										{
											fTempEvasion = 0.0f;
											strEvasion = ">> STAYING LEFT ||";
											m_bTakingOver = true;
										}
									}
									else
									{
										fTempEvasion = 0.0f;
										strEvasion = ">> LEFT TOO TIGHT ||";
										bForcedToSlowDownAlready = true;
										if (fMinThrottle < (-0.7f))
										{
											fMinThrottle = -0.7f;
										}
								
										m_bTakingOver = false;
									}
								}
								else if (((bForcedLeft == true) && (bForcedRight == true)) ||
											((bTriedLeftAlready == true) && (bTriedRightAlready == true))
											)
								{
									fTempEvasion = 0.0f;
									strEvasion = "|| SLOWING DOWN ||";
									bForcedToSlowDownAlready = true;
									if (fMinThrottle < (-0.7f))
									{
										fMinThrottle = -0.7f;
									}

									m_bTakingOver = false;
								}
							}
						}
					}
				}
			}
		}
	}

	fTempEvasion = fTempEvasion * m_fEvasionMul;

	if (bForcedToSlowDownAlready == true)
	{
		m_fAxisThrottle = fMinThrottle;
	}

	if (m_fAxisThrottle > 0.16f)
	{
		SetThrottle(1);
	}
	else if (m_fAxisThrottle < (-0.16f))
	{
		SetThrottle(0);
	}
	else
	{
		SetThrottle(2);
	}

		GetTrackPerpVector(vTemporary);
		ODE_BodyGetLinearVel(bodyFrame, vTemporarySpd);
		vTemporary.fY = 0.0f;
		vTemporarySpd.fY = 0.0f;

		vTemporary.Normalize();			
		vTemporarySpd.Normalize();

		vTemporary.Dot(vTemporarySpd);


		GetLeftVector(vTemporary);
		ODE_BodyGetLinearVel(bodyFrame, vTemporarySpd);
		vTemporary.fY = 0.0f;
		vTemporarySpd.fY = 0.0f;


		vTemporary.Normalize();
		vTemporarySpd.Normalize();

		float fDirDot = vTemporary.Dot(vTemporarySpd);

		float fDir = 1.0f;

		if (fDirDot > 0)
		{
			fDir = -1.0f;
		}

	// Always computed here, even in turns. A last hitter and low speed each quadruple it, so both
	// together give 16 times, before the ±m_fMaxStraight clamp.
	float			fTempStraight = 0.0f;

 	GetFrameLinearVel(vTemporary);
	vTemporary.fY = 0.0f;
	vTemporary.Normalize();
	GetTrackPerpVector(vTemporarySpd);

	fTempStraight = vTemporary.Dot(vTemporarySpd) * m_fStraightMul;

	if (m_LastHitter != null)
	{
		fTempStraight = fTempStraight * 4.0f;
	}

	if (GetFrameLinearVel() < 1500.0f )
	{
		fTempStraight = fTempStraight * 4.0f; 
	}

	if (fTempStraight > m_fMaxStraight)
	{
		fTempStraight = m_fMaxStraight;
	}
	if (fTempStraight < -m_fMaxStraight)
	{
		fTempStraight = -m_fMaxStraight;
	}

	// Lateral placement is left to the wheel forces below, so steering only aligns the heading and
	// evades.
	float fFinalDot = fTempStraight  + fTempEvasion;

	m_cStraight.SetSize(Vector.GiveTemp(-100.0f * fTempStraight, 10.0f, 0.0f));
	m_cEvasion.SetSize(Vector.GiveTemp(-100.0f * fTempEvasion, 10.0f, 0.0f));

	m_fCheck4 = fTempStraight;
	
		fFinalDot *= m_fFinalMul;

		if (fFinalDot > m_fMaxFinalLeft)
		{
			fFinalDot = m_fMaxFinalLeft;
		}
		if (fFinalDot < m_fMaxFinalRight)
		{
			fFinalDot = m_fMaxFinalRight;
		}

		if (fFinalDot < (-0.1f))
		{
			SetSteer(1);
		}
		else if (fFinalDot > 0.1f)
		{
			SetSteer(2);
		}
		else
		{
			SetSteer(0);
		}

		float fTempSteerMul = m_fSteerMul;
		if (bTrackTurning == false)
		{
			fTempSteerMul = 0.85f;
		}

		m_cFinal.SetSize(Vector.GiveTemp(-100.0f * fFinalDot * fTempSteerMul, 10.0f, 0.0f));

		m_fAxisSteer = -fFinalDot * fTempSteerMul;


		if (m_fAxisSteer < -1.0f)
		{
			m_fAxisSteer = -1.0f;
		}
		if (m_fAxisSteer > 1.0f)
		{
			m_fAxisSteer = 1.0f;
		}

		// pull the wheels towards the path correction position
		float fPCorr = GetPathCorrection(m_iCurrentTrackPart, m_fCurrentSegmentProgress);
		// During the first curve the target blends from the start box toward the path.
		float fPC = 0.0f;
		if (m_bFirstCurve == true)
		{
			// blend from the start box position to the path over the first curve
			float fFirstCurveProgress = (m_iCurrentTrackPart + m_fCurrentSegmentProgress) / 3.0f;
			// With blend fraction f = (part + progress) / 3, part 1 at progress 0.5 gives f = 0.5,
			// so the target is half the path value plus half of 0.2 + box * 0.2. f reaches 1 at
			// the start of part 3, where the first-curve flag clears, so the target does not jump.
			fPC = fFirstCurveProgress * fPCorr + (1.0f - fFirstCurveProgress) * (0.2f + m_Rider.GetStartBoxIndexOld() * 0.2f);
		}
		else
		{
			fPC = fPCorr;
		}

		// Proportional plus difference control. m_fOldDiffChange stores last tick's error, so
		// fDiffChange is the error change per tick. An error of 0.1 gives 40000, and a rise of
		// 0.01 since last tick adds -1600.
		float fDiff = fPC - m_fCurrentTrackWidthPos;
		float fDiffChange = fDiff - m_fOldDiffChange;
		m_fOldDiffChange = fDiff;

		float fVal = fDiff * m_fPCForceMul;
		float fChangeVal = fDiffChange * m_fPCForceChangeMul;

		GetTrackPerpVector(vTemp1);
		// The same force goes along the track perpendicular on both wheels, moving the bike
		// sideways rather than turning it.
		ODE_BodyAddForce(bodyWheelR, vTemp1.MulStatic(fVal + fChangeVal));
		ODE_BodyAddForce(bodyWheelF, vTemp1.MulStatic(fVal + fChangeVal));

if (m_bShowDebugOutput)
{
		m_cDebugLabel.SetText(
				"Part : " + m_iCurrentTrackPart + "\n" +
				"PC   : " + fPC + "\n" +
			"CTWP : " + m_fCurrentTrackWidthPos + "\n" +
			"fDiff: " + fDiff + "\n" +
			"fDifC: " + fDiffChange + "\n" +
			"fVal : " + fVal + "\n" +
			"fCVal: " + fChangeVal + "\n" +
			"StrateyRide : " + m_iStrategyRide + "\n" +
			"TT   : " + bTrackTurning
			);
}

	}

	/**
	 * This replaces the whole steering tuning set and the track path; the rider's throttle
	 * multiplier, worked out in Init, stays. Only the inside strategy takes the stadium next
	 * multiplier.
	 */
	void SetStrategyRide(int iStrategy)
	{
		// The index is stored even for an unknown value. An index outside 0 to 2 keeps all
		// previous tuning and path.
		m_iStrategyRide = iStrategy;
	
		switch (m_iStrategyRide)
		{
			case SR_STAY_INSIDE:
			{
				// Inside strategy: a short pre-turn of 0.1 makes straights count as turning only
				// from progress 0.9. It is the only case that sets the auto-recovery threshold and
				// power; the others keep what was set before.
				m_fBaseMul = 1.0f;
				m_fChangeMul = 100.0f;
				m_fCounterMul = -1.2f;
				m_fNextMul = 0.9f * GameType.m_oStadium.m_fAI_InsideNextMul;
				m_fStraightMul = 2.0f;
				m_fEvasionMul = 0.5f;

				m_fMaxBase = 0.4f;
				m_fMaxChange = 0.5f;
				m_fMaxCounter = 3.0f;
				m_fMaxNext = 1.0f;
				m_fMaxStraight = 2.0f;

				m_fMaxFinalLeft = 1.0f;
				m_fMaxFinalRight = -1.0f;

				m_fFinalMul = 1.0f;
				m_fSteerMul = 1.0f;
			
				m_fPreTurnDistance = 0.1f;

				m_fPreStraightDistance = 0.65f;

				m_fMinTakeoverWidth = 0.25f;
				m_fMinTakeoverDistance = 0.1f;

				m_fAutoRecoveryThreshold = 0.1f;
				m_fAutoRecoveryPower = 2.0f;

				m_fControlPointForward = 1000.0f;


				m_TrackPath = TrackPathManager.GetSingleton().GetTrackPathByType(0);
			}
			break;

			case SR_STAY_OUTSIDE:
			{
				// Outside strategy: a stronger position pull, weaker counter-steer and turn-in,
				// turning starts from progress 0.2 and continues until 0.8 of the exit part.
				m_fBaseMul = 1.2f;
				m_fChangeMul = 100.0f;
				m_fCounterMul = -0.9f;
				m_fNextMul = 0.73f;
				m_fStraightMul = 2.0f;
				m_fEvasionMul = 0.5f;

				m_fMaxBase = 0.4f;
				m_fMaxChange = 0.5f;
				m_fMaxCounter = 3.0f;
				m_fMaxNext = 1.0f;
				m_fMaxStraight = 2.0f;


				m_fMaxFinalLeft = 1.0f;
				m_fMaxFinalRight = -1.0f;

				m_fFinalMul = 1.0f;
				m_fSteerMul = 1.0f;
			
				m_fPreTurnDistance = 0.8f;

				m_fPreStraightDistance = 0.8f;

				m_fMinTakeoverWidth = 0.25f;
				m_fMinTakeoverDistance = 0.1f;

				m_fControlPointForward = 1000.0f;
			
				m_TrackPath = TrackPathManager.GetSingleton().GetTrackPathByType(2);
			} 
			break;

			case SR_DEFAULT:
			{
				// Default strategy: turning starts at progress 0.1 of a straight and stops at 0.65
				// of an exit part.
				m_fBaseMul = 1.0f;
				m_fChangeMul = 100.0f;
				m_fCounterMul = -1.2f;
				m_fNextMul = 0.7f;
				m_fStraightMul = 2.0f;
				m_fEvasionMul = 0.5f;

				m_fMaxBase = 0.4f;
				m_fMaxChange = 0.5f;
				m_fMaxCounter = 3.0f;
				m_fMaxNext = 1.0f;
				m_fMaxStraight = 2.0f;
				
				m_fMaxFinalLeft = 1.0f;
				m_fMaxFinalRight = -1.0f;

				m_fFinalMul = 1.0f;
				m_fSteerMul = 1.0f;
		
				m_fPreTurnDistance = 0.9f;

				m_fPreStraightDistance = 0.65f;

				m_fMinTakeoverWidth = 0.25f;
				m_fMinTakeoverDistance = 0.1f;

				m_fControlPointForward = 1000.0f;

				m_TrackPath = TrackPathManager.GetSingleton().GetTrackPathByType(1);


			} 
			break;

			default:
			break;

		}
		
		// Each valid case resets the pre-turn value first, so the stadium delay is added once per
		// call. An unknown index adds it on top of the current value.
		m_fPreTurnDistance += GameType.m_oStadium.m_fAI_TurnDelay;
	}

	/**
	 * Gains for the wheel forces in UpdateLogic2. m_fOldDiffChange must be read before it is
	 * overwritten each tick.
	 */
	public float m_fPCForceMul = 400000.0f;
	public float m_fPCForceChangeMul = -160000.0f;
	public float m_fOldDiffChange = 0.0f;

	/**
	 * The first-curve pre-turn makes the starting straight count as turning from progress 0.8, or
	 * 0.7 above 2950 speed.
	 */
	public float m_fFirstCurve_PreTurn = 0.2f;

	/**
	 * Parts 1 and 5 always count as turning, and parts 3, 7 and any other part never do. On part 2
	 * with m_fPreStraightDistance 0.65 at width 0.25, the offset is 0.3 * 0.25 / 0.5 = 0.15, so
	 * turning ends at progress 0.8.
	 */
	boolean IsTrackTurning()
	{
		float fPreTurn = m_fPreTurnDistance;

		if (m_bFirstCurve == true)
		{
			fPreTurn =  m_fFirstCurve_PreTurn;
		}

		float fOffset = 0.0f;
		if (GetFrameLinearVel() > 2950.0f)
		{
			fOffset = 0.1f;
		}

		float fOffset2 = 0.0f;
		
		if (m_fCurrentTrackWidthPos < 0.5f)
		{
			fOffset2 = 0.3f * (0.5f - m_fCurrentTrackWidthPos) / 0.5f; 
		}

		if ((m_iCurrentTrackPart == 1) || (m_iCurrentTrackPart == 5))
		{
			return true;
		}
		else if ((m_iCurrentTrackPart == 2) || (m_iCurrentTrackPart == 6))
		{
			if (m_fCurrentSegmentProgress >= m_fPreStraightDistance + fOffset2)
			{
				return false;
			}
			return true;
		}
		else if ((m_iCurrentTrackPart == 0) || (m_iCurrentTrackPart == 4))
		{
			if (m_fCurrentSegmentProgress >= 1.0f - fPreTurn - fOffset)
			{
				return true;
			}
			return false;
		}

		return false;
	}

	TrackPath m_TrackPath = null;

	/**
	 * Without a track path, the result is 0, the zero width position.
	 */
	float GetPathCorrection(int iTrackPart, float fSegmentProgress)
	{
		if (m_TrackPath != null)
		{
			return m_TrackPath.GetPathCorrection(iTrackPart, fSegmentProgress);
		}
		return 0.0f;
	}

	boolean HasTrackPath()
	{
		if (m_TrackPath != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Direct setters. Each value is overwritten by the next SetStrategyRide call from Init or
	 * Reset.
	 */
	void SetBaseMul(float fMul)
	{
		m_fBaseMul = fMul;
	}

	void SetChangeMul(float fMul)
	{
		m_fChangeMul = fMul;
	}

	void SetCounterMul(float fMul)
	{
		m_fCounterMul = fMul;
	}

	void SetNextMul(float fMul)
	{
		m_fNextMul = fMul;
	}

	void SetBaseMax(float fMul)
	{
		m_fMaxBase = fMul;
	}

	void SetChangeMax(float fMul)
	{
		m_fMaxChange = fMul;
	}

	void SetCounterMax(float fMul)
	{
		m_fMaxCounter = fMul;
	}

	void SetNextMax(float fMul)
	{
		m_fMaxNext = fMul;
	}

	void SetFinalMul(float fMul)
	{
		m_fFinalMul = fMul;
	}

	void SetSteerMul(float fMul)
	{
		m_fSteerMul = fMul;
	}

	/**
	 * UpdateLogic overwrites this every tick from the start box or the path.
	 */
	void SetDTWP(float fDTWP)
	{
		m_fDesiredTrackWidthPos = fDTWP;
	}

	/**
	 * Reports only the base, change and counter checks, not m_fCheck4.
	 */
	String GetChecks()
	{
		return m_fCheck1 + " , " + m_fCheck2 + " , " + m_fCheck3;
	}

	/**
	 * Unlike SetStrategyRide, this does not add the stadium turn delay.
	 */
	void SetPTD(float fPTD)
	{
		m_fPreTurnDistance = fPTD;
	}

	void SetPSD(float fPSD)
	{
		m_fPreStraightDistance = fPSD;
	}	


    /**
     * Toggles the label and all eight bars together. It can only be called after OnPostCreate has
     * created them.
     */
    public void SD(boolean b)
	{
        super.SD(b);
		if(b)
		{
			m_cBase.Show();
			m_cChange.Show();
			m_cNext.Show();
			m_cCounter.Show();
			m_cStraight.Show();
			m_cEvasion.Show();
			m_cFinal.Show();
			m_cThrottle.Show();
			m_cDebugLabel.Show();		}
		else
		{
			m_cBase.Hide();
			m_cChange.Hide();
			m_cNext.Hide();
			m_cCounter.Hide();
			m_cStraight.Hide();
			m_cEvasion.Hide();
			m_cFinal.Hide();
			m_cThrottle.Hide();
			m_cDebugLabel.Hide();
		}
	}

}
