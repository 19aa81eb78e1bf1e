/**
 * An AI character: a being driven by an AIController. It keeps the level-editor settings of the
 * AI (guarded object, sneaking mission flags), the riding hooks a Horse calls on its AI rider, and
 * the difficulty modifiers LevelsManager sets (AIMod*).
 */
public class NewAI extends BeingTriggered
{
	static boolean _bDebugLog = false;
	static final int _AITRACE_IGNORE_GLASS = 1;
	static int PROFILE_ObjectsMsg = ProfileAdd("AI", "ObjectsMsg");
	static int PROFILE_CalcProfile = ProfileAdd("AI", "Calc");

	/** Difficulty modifiers: 1.0 until taken from LevelsManager's list of the difficulty sm_nModifiersDiff. */
	static float sm_fAccuracyMult = 1.0f;
	static float sm_fFireDelayMult = 1.0f;
	static int sm_nModifiersDiff = -1;

	public ControlObject m_GuardedObject = null;
	public float m_fGuardedAreaRadius = 0.0f;
	public boolean bPlayMusicWhenSpotsPlayer = true;
	public boolean bCollideWithODEObjects = true;
	public boolean bMissionEndOnAlarmed = false;
	public boolean bMaxAlarmLevelOnShot = true;
	public boolean m_bLastGoToSuccessfull = true;
	public boolean m_bDrawingWeapon = false;
	public float fMeleeAttackRange = 150.0f;

	/** The AI's animation table: engine animation ids by AIAnimationsHuman id, and their lengths. */
	public static class AnimSet
	{
		public int[] m_aAnims = new int[1100];
		public float[] m_afLengths = new float[1100];

		public float GetLength(int iAnim)
		{
			return iAnim >= 0 && iAnim < m_afLengths.length ? m_afLengths[iAnim] : 0.0f;
		}
	}

	public AnimSet m_Anims = new AnimSet();
	public int m_nAmmoForActiveWeapon = 0;
	protected ControlObject m_cTrackedObject = null;
	protected int m_iPlayingAIAnim = -1;
	protected Horse m_cMountedHorse = null;
	protected int m_iHorseSpeedKeyState = 0;
	protected boolean m_bScreaming = false;

	public String sControllerClass = "AIController";

	public NewAI()
	{
		m_nConflictSide = EnumConflictSide._COUNTER_PLAYER;
	}

	public void OnCreate()
	{
		super.OnCreate();
		SetActiveWeapon(m_cActiveWeapon); // the weapon the map hands it
		if (m_BeingController == null)
			CreateController(sControllerClass);
		if (GetController() != null && m_Module != null)
			GetController().m_Player = m_Module.GetMainPlayer();
		if (GetController() != null && AIController.m_SkyNet != null)
			AIController.m_SkyNet.Login(GetController());
	}

	public static void ResetModifiers()
	{
		sm_fAccuracyMult = 1.0f;
		sm_fFireDelayMult = 1.0f;
		sm_nModifiersDiff = -1;
	}

	/** Takes the AI modifiers of the game's difficulty (LevelsManager.GetDiffModifiers) when it changed. */
	static void UpdateModifiers()
	{
		int nDiff = LawmanGame.GetDiffLevel();
		if (nDiff == sm_nModifiersDiff)
			return;
		ResetModifiers();
		sm_nModifiersDiff = nDiff;
		java.util.Vector vList = LevelsManager.GetDiffModifiers(nDiff);
		if (vList == null)
			return;
		for (Object o : vList)
		{
			if (o instanceof AIModAccuracyMult)
				sm_fAccuracyMult = ((AIModAccuracyMult)o).m_fValue;
			if (o instanceof AIModFireDelayMult)
				sm_fFireDelayMult = ((AIModFireDelayMult)o).m_fValue;
		}
	}

	public static float GetAccuracyMult()
	{
		UpdateModifiers();
		return sm_fAccuracyMult;
	}

	public static float GetFireDelayMult()
	{
		UpdateModifiers();
		return sm_fFireDelayMult;
	}

	/** Maps a waypoint's motion speed (0 walk, 1 run, 2 sprint...) to the horse's speed key state. */
	public static int GetHorseSpeedFromMotionSpeed(int iMotionSpeed)
	{
		switch (iMotionSpeed)
		{
			case 0: return Horse._STATE_WALK;
			case 1: return Horse._STATE_TROT;
			case 2: return Horse._STATE_GALLOP;
			case 3: return Horse._STATE_CANTER;
			default: return Horse._STATE_STILL;
		}
	}

	public AIController GetController()
	{
		return (AIController)m_BeingController;
	}

	protected Weapon m_cActiveWeapon = null;

	public void SetActiveWeapon(Weapon cWeapon)
	{
		m_cActiveWeapon = cWeapon;
		if (cWeapon != null)
			cWeapon.m_cOwner = this;
	}

	public Weapon GetActiveWeapon(int iHand)
	{
		return iHand == 0 ? m_cActiveWeapon : null;
	}

	public int GetAlarmLevel()
	{
		return GetController() != null ? GetController().GetAlarmLevel() : 0;
	}

	public float GetMeleeAttackRange()
	{
		return fMeleeAttackRange;
	}

	public boolean CanMelee()
	{
		return !IsDead();
	}

	public boolean IsWeaponInHandAndReadyToUse(int iHand)
	{
		return GetActiveWeapon(iHand) != null && !m_bDrawingWeapon;
	}

	public byte m_nMotionState = 0;
	static final Vector sm_vrDir = new Vector();

	/**
	 * Moves to within fDistance of the position (the scene has no navigation mesh, so the AI is
	 * placed there at once) and faces it. False when there is nothing to walk.
	 */
	public boolean GoTo(Vector vPos, float fDistance)
	{
		Vector vMy = GetPositionVectorVolatile();
		sm_vrDir.Set(vPos.fX - vMy.fX, 0.0f, vPos.fZ - vMy.fZ);
		float fLen = sm_vrDir.Len();
		if (fLen <= fDistance)
			return true;
		sm_vrDir.Mul(1.0f / fLen);
		SetDir(sm_vrDir);
		sm_vrDir.Mul(fLen - fDistance);
		sm_vrDir.Add(vMy);
		SetPosition(sm_vrDir);
		return true;
	}

	public void TurnTo(Vector vPos)
	{
		Vector vMy = GetPositionVectorVolatile();
		sm_vrDir.Set(vPos.fX - vMy.fX, 0.0f, vPos.fZ - vMy.fZ);
		if (sm_vrDir.Len() > 0.001f)
		{
			sm_vrDir.Normalize();
			SetDir(sm_vrDir);
		}
	}

	public void GetLookDir(Vector v) { GetBeingLookDir(v); }

	public boolean IsRidingAHorse() { return m_cMountedHorse != null; }
	public boolean CanStandAtPos(Vector vPos) { return true; }
	public float GetTimeToZeroDeviation(float fTime) { return fTime; }
	public void CallOrRemoveUpdateMotion() { }
	public void PlayAIAnim(int iAnim, int nLoops, boolean bForce) { m_iPlayingAIAnim = iAnim; }
	public void StopAIAnim(boolean bFast) { m_iPlayingAIAnim = -1; }
	public void TrackObject(ControlObject cObject) { m_cTrackedObject = cObject; }
	public void StopTrackingObject() { m_cTrackedObject = null; }

	/** A trace for the AI's sight; nothing blocks it in a scene without geometry. */
	public Collision AITrace(Vector vStart, Vector vEnd, int nFlags, ControlObject[] aExclude)
	{
		return null;
	}

	//------------------------------------------------------------ riding
	public void JoinLegAndHorse(Horse cHorse) { m_cMountedHorse = cHorse; }
	public void DismountHorse() { if (m_cMountedHorse != null) m_cMountedHorse.HorsemanDismounted(); m_cMountedHorse = null; }
	public void HorseDied() { m_cMountedHorse = null; }
	public void OnHorseChangeSpeed(int iNewSpeed) { m_iHorseSpeedKeyState = iNewSpeed; }
	public void UpdateMotionOnHorse(int iSpeedKeyState) { m_iHorseSpeedKeyState = iSpeedKeyState; }
	public void OnHorseRear() { }
	public Horse GetMountedHorse() { return m_cMountedHorse; }

	//------------------------------------------------------------ voice
	public void Scream(String sWave, float fMinDist, float fVolume)
	{
		if (m_bScreaming)
			PlaySound3DPosVolMin(sWave, GetPositionVectorVolatile(), fVolume, fMinDist, false);
	}
	public void SetScreaming(boolean bScreaming) { m_bScreaming = bScreaming; }
	public void SetupODECollisions() { }
}
