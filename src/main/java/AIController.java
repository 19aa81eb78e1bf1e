import java.util.ArrayList;

/**
 * The brain of an AI being (NewAI, its mesh): perception results (enemy seen, shots and screams
 * heard), the alarm level 0 calm / 1 suspicious / 2 alarmed, the scenario generators and the task
 * queue the chosen scenario fills. SkyNet (the squad manager) is shared by all controllers.
 */
public class AIController extends BeingController
{
	static SkyNet m_SkyNet = null;

	public NewAI m_MeshAI = null;
	public Being m_Player = null;
	public boolean m_bIsSitting = false;
	public boolean m_bNearObstacleAtFireDir = false;
	public boolean m_bShootAngleTooWide = false;
	public float m_fFightPointLeaveTime = 0.0f;
	public int m_nLastPreparedScenario = -1;

	protected int m_nAlarmLevel = 0;
	protected int m_nLastAlarmLevelChange = 0;
	protected LawmanActor m_cActiveEnemy = null;
	protected boolean m_bJustSpottedEnemyOnce = false;
	protected boolean m_bEnemySpottedBefore = false;
	protected float m_fLastScreamHeardTime = -1000.0f;
	protected boolean m_bJustHeardEnemyShot = false;
	protected boolean m_bJustHeardDangerousObject = false;
	protected boolean m_bJustNoticedSomethingStrange = false;
	protected boolean m_bJustGotDamageFromEnemy = false;
	protected boolean m_bSuspectValid = false;
	protected boolean m_bConfused = false;
	protected boolean m_bTerrified = false;
	protected boolean m_bSurprisedByUnarmed = false;
	protected final Vector m_vLastSuspiciousPos = new Vector();
	protected FightData m_cFightData = new FightData();
	protected FightPoint m_cCurrentFightPoint = null;
	protected Object m_cCurrBehavior = null;
	protected int m_nGrenades = 0;
	public boolean m_bFiring = false;
	public float fMeleeDamage = 40.0f;

	protected ArrayList<Task> m_aTasks = new ArrayList<Task>();
	protected ArrayList<Task> m_aCleaningTasks = new ArrayList<Task>();
	protected Task m_cCurrentTask = null;
	protected float m_fTaskEndTime = -1.0f;
	protected float m_fTaskUpdateTime = -1.0f;
	protected float m_fTaskUpdatePeriod = 0.0f;

	static final float _SCREAM_MEMORY_TIME = 5.0f;
	static final float _MELEE_RANGE = 150.0f;
	static final float _FAR_AWAY_DIST = 3000.0f;
	static final float _WAYPOINT_RADIUS = 200.0f;

	public NewAI GetMesh()
	{
		return m_MeshAI;
	}

	public void SetBeing(Being cBeing)
	{
		super.SetBeing(cBeing);
		if (cBeing instanceof NewAI)
			m_MeshAI = (NewAI)cBeing;
	}

	//---------------------------------------------------------------- alarm
	public int GetAlarmLevel()
	{
		return m_nAlarmLevel;
	}

	/** Raises or lowers the alarm; the last change is kept until ClearLastAlarmLevelChange. */
	public void SetAlarmLevel(int nLevel)
	{
		nLevel = Math.max(0, Math.min(2, nLevel));
		if (nLevel == m_nAlarmLevel)
			return;
		m_nLastAlarmLevelChange = nLevel > m_nAlarmLevel ? 1 : -1;
		m_nAlarmLevel = nLevel;
		if (m_SkyNet != null && m_MeshAI != null && nLevel == 2)
			m_SkyNet.SetSpotted(m_MeshAI);
	}

	public int GetLastAlarmLevelChange()
	{
		return m_nLastAlarmLevelChange;
	}

	public void ClearLastAlarmLevelChange()
	{
		m_nLastAlarmLevelChange = 0;
	}

	//---------------------------------------------------------------- perception
	public float fSightRange = 3000.0f;
	public float fSightAngle = 120.0f;
	public float fHearingRange = 1500.0f;
	protected ControlObject[] m_aSensedObjects = null;
	protected ObjectsSense m_cObjectsSense = null;
	static final Vector sm_vrToObject = new Vector();
	static final Vector sm_vrLook = new Vector();

	/** The AI's sense starts with its controller, in the AI's level, with the AI's sight range and angle. */
	void OnCreate()
	{
		super.OnCreate();
		m_cObjectsSense = (ObjectsSense)m_MeshAI.m_Module.CreateLevelObject("ObjectsSense");
		m_cObjectsSense.m_Controller = this;
		m_cObjectsSense.SetAISightRange(fSightRange);
		m_cObjectsSense.SetAISightAngle(fSightAngle);
	}

	void OnDestroy()
	{
		m_cObjectsSense.delete();
		super.OnDestroy();
	}

	/** The objects around (from the sense's grid request); UpdateObjectsInformation looks at them. */
	public void ObjectsListMsg(ControlObject[] aObjects)
	{
		m_aSensedObjects = aObjects;
	}

	/** True when the actor is on the other side of the conflict. */
	public boolean IsEnemy(LawmanActor cActor)
	{
		if (m_MeshAI == null || cActor == null || cActor == m_MeshAI)
			return false;
		int nMy = m_MeshAI.GetConflictSide(), nHis = cActor.GetConflictSide();
		return (nMy == EnumConflictSide._COUNTER_PLAYER && nHis == EnumConflictSide._PRO_PLAYER)
			|| (nMy == EnumConflictSide._PRO_PLAYER && nHis == EnumConflictSide._COUNTER_PLAYER);
	}

	/** Whether the AI sees the object: within the sight range and inside its sight cone. */
	public boolean CanSee(ControlObject cObject)
	{
		if (m_MeshAI == null || cObject == null)
			return false;
		sm_vrToObject.Set(cObject.GetPositionVectorVolatile());
		sm_vrToObject.Sub(m_MeshAI.GetPositionVectorVolatile());
		float fDist = sm_vrToObject.Len();
		if (fDist > fSightRange)
			return false;
		if (fDist < 1.0f)
			return true;
		m_MeshAI.GetForwardVector(sm_vrLook);
		float fCos = (sm_vrToObject.fX * sm_vrLook.fX + sm_vrToObject.fY * sm_vrLook.fY + sm_vrToObject.fZ * sm_vrLook.fZ) / (fDist * Math.max(sm_vrLook.Len(), 0.0001f));
		return fCos >= (float)Math.cos(Math.toRadians(fSightAngle / 2.0f));
	}

	/** Looks over the sensed objects: a living enemy in sight is spotted. */
	public void UpdateObjectsInformation()
	{
		if (m_aSensedObjects == null || IsDead())
			return;
		for (ControlObject cObject : m_aSensedObjects)
		{
			if (!(cObject instanceof LawmanActor) || !IsEnemy((LawmanActor)cObject))
				continue;
			if (cObject instanceof Being && ((Being)cObject).IsDead())
				continue;
			if (CanSee(cObject))
			{
				// the enemy must stay in sight for the detection delay (longer on easier levels)
				if (m_cInSight != cObject)
				{
					m_cInSight = cObject;
					m_fInSightSince = GetTime();
				}
				if (m_nAlarmLevel == 2 || GetTime() - m_fInSightSince >= GetDetectionDelay())
					OnEnemySpotted((LawmanActor)cObject);
				return;
			}
		}
		m_cInSight = null;
	}

	public float fDetectionDelay = 0.5f;
	protected ControlObject m_cInSight = null;
	protected float m_fInSightSince = 0.0f;

	/** The detection delay scaled by the difficulty (AIDetectionDelayMult of the levels script). */
	public float GetDetectionDelay()
	{
		float fMult = LawmanGame.GetAIDetectionDelayDiffLevelMult();
		return fDetectionDelay * (fMult > 0.0f ? fMult : 1.0f);
	}

	/** A noise at the position: heard within the hearing range (a shot alarms, others raise suspicion). */
	public void OnNoise(LawmanActor cMaker, Vector vPos, boolean bShot)
	{
		if (m_MeshAI == null || IsDead() || vPos.Distance(m_MeshAI.GetPositionVectorVolatile()) > fHearingRange)
			return;
		if (bShot && IsEnemy(cMaker))
		{
			m_cActiveEnemy = cMaker;
			OnEnemyShotHeard(vPos);
		}
		else
			OnNoiseHeard(vPos);
	}

	/** The enemy came into sight: the first sighting is remembered for one scenario update. */
	public void OnEnemySpotted(LawmanActor cEnemy)
	{
		m_cActiveEnemy = cEnemy;
		if (!m_bEnemySpottedBefore)
			m_bJustSpottedEnemyOnce = true;
		m_bEnemySpottedBefore = true;
		SetAlarmLevel(2);
	}

	public void OnEnemyShotHeard(Vector vPos)
	{
		m_bJustHeardEnemyShot = true;
		m_vLastSuspiciousPos.Set(vPos);
		SetAlarmLevel(2);
	}

	public void OnNoiseHeard(Vector vPos)
	{
		m_bJustNoticedSomethingStrange = true;
		m_bSuspectValid = true;
		m_vLastSuspiciousPos.Set(vPos);
		if (m_nAlarmLevel == 0)
			SetAlarmLevel(1);
	}

	public void SetConfused(boolean bConfused)
	{
		m_bConfused = bConfused;
	}

	/** The one-shot perception flags live for one scenario update. */
	public void ClearJustFlags()
	{
		m_bJustSpottedEnemyOnce = false;
		m_bJustHeardEnemyShot = false;
		m_bJustHeardDangerousObject = false;
		m_bJustNoticedSomethingStrange = false;
		m_bJustGotDamageFromEnemy = false;
	}

	public boolean JustSpottedEnemyOnce() { return m_bJustSpottedEnemyOnce; }
	public boolean JustHeardEnemyShot() { return m_bJustHeardEnemyShot; }
	public boolean JustHeardDangerousObject() { return m_bJustHeardDangerousObject; }
	public boolean JustNoticedSomethingStrange() { return m_bJustNoticedSomethingStrange; }
	public boolean JustGotDamageFromEnemy() { return m_bJustGotDamageFromEnemy; }
	public boolean HeardScreamLately() { return GetTime() - m_fLastScreamHeardTime < _SCREAM_MEMORY_TIME; }
	public boolean IsSuspectValid() { return m_bSuspectValid; }
	public boolean IsConfused() { return m_bConfused; }
	public boolean IsTerrified() { return m_bTerrified; }
	public void GetLastSuspiciousPos(Vector vPos) { vPos.Set(m_vLastSuspiciousPos); }

	public LawmanActor GetActiveEnemy()
	{
		if (m_cActiveEnemy instanceof Being && ((Being)m_cActiveEnemy).IsDead())
			m_cActiveEnemy = null;
		return m_cActiveEnemy;
	}

	public void SetActiveEnemy(LawmanActor cEnemy)
	{
		m_cActiveEnemy = cEnemy;
	}

	float GetActiveEnemyDistance()
	{
		LawmanActor cEnemy = GetActiveEnemy();
		if (cEnemy == null || m_MeshAI == null)
			return Float.MAX_VALUE;
		return cEnemy.GetPositionVectorVolatile().Distance(m_MeshAI.GetPositionVectorVolatile());
	}

	public boolean IsActiveEnemyInMeleeRange()
	{
		float fRange = m_MeshAI != null ? m_MeshAI.GetMeleeAttackRange() : _MELEE_RANGE;
		return GetActiveEnemyDistance() <= fRange;
	}

	public boolean IsFarAwayFromActiveEnemy()
	{
		float fDist = GetActiveEnemyDistance();
		return fDist != Float.MAX_VALUE && fDist > _FAR_AWAY_DIST;
	}

	public boolean IsActiveEnemyUnarmed()
	{
		LawmanActor cEnemy = GetActiveEnemy();
		return cEnemy instanceof Being && ((Being)cEnemy).GetActiveWeapon(0) == null;
	}

	public boolean WasAlreadySurprisedByEnemyWithoutGun()
	{
		boolean bWas = m_bSurprisedByUnarmed;
		m_bSurprisedByUnarmed = true;
		return bWas;
	}

	/** The active enemy is in sight and in line of the gun: nothing near at the fire direction, no actor in between. */
	public boolean ActiveEnemyVisibleFromGun()
	{
		LawmanActor cEnemy = GetActiveEnemy();
		return cEnemy != null && !m_bNearObstacleAtFireDir && CanSee(cEnemy) && IsLineOfFireClear(cEnemy);
	}

	/** The trace from the AI to the enemy reaches the enemy before any other actor. */
	boolean IsLineOfFireClear(LawmanActor cEnemy)
	{
		Collision cHit = m_MeshAI.TraceObjectsExclude(m_MeshAI.GetPositionVectorVolatile(), cEnemy.GetPositionVectorVolatile(), m_MeshAI);
		return cHit == null || cHit.Obstacle == cEnemy;
	}

	//---------------------------------------------------------------- weapons
	protected float m_fNextMeleeTime = 0.0f;
	protected WpnLogicMelee m_cFists = null;

	/**
	 * Strikes the active enemy if it is in melee range: a melee weapon in hand strikes by its own
	 * values and rate; bare fists strike fMeleeDamage (the alternate strike is heavier) at the
	 * rate of the hands' strike.
	 */
	public boolean MeleeAttack(boolean bAlternate)
	{
		LawmanActor cEnemy = GetActiveEnemy();
		if (!(cEnemy instanceof Being) || !IsActiveEnemyInMeleeRange())
			return false;
		Weapon cWeapon = GetActiveWeapon();
		if (cWeapon != null && cWeapon.IsMelee())
		{
			m_MeshAI.TurnTo(cEnemy.GetPositionVectorVolatile());
			return cWeapon.Fire(bAlternate, 0) >= 0;
		}
		if (GetTime() < m_fNextMeleeTime)
			return false;
		if (m_cFists == null)
			m_cFists = (WpnLogicMelee)CreateObject("WpnLogicHands");
		m_fNextMeleeTime = GetTime() + m_cFists.m_cStrike.GetFireDelay();
		((Being)cEnemy).TakeDamage(bAlternate ? fMeleeDamage * 1.5f : fMeleeDamage, 1.0f, m_MeshAI, null, null, -1, 0);
		return true;
	}

	public Weapon GetActiveWeapon()
	{
		return m_MeshAI != null ? m_MeshAI.GetActiveWeapon(0) : null;
	}

	public int GetActiveWeaponAmmo()
	{
		Weapon cWeapon = GetActiveWeapon();
		return cWeapon != null ? cWeapon.GetAmmo() : 0;
	}

	public int Grenades() { return m_nGrenades; }
	public boolean CanThrowGrenade() { return m_nGrenades > 0 && GetActiveEnemy() != null && !IsActiveEnemyInMeleeRange(); }
	public boolean CanAttackFromCurrentHideout() { return m_cCurrentFightPoint != null; }

	/**
	 * Bit i: the AI can fire at its active enemy from shoot position i (FightData): the enemy is
	 * within the weapon's range, the line of fire reaches it before any other actor, and no object
	 * disturbs the shot from that position.
	 */
	public int GetValidFiringPositions()
	{
		LawmanActor cEnemy = GetActiveEnemy();
		Weapon cWeapon = GetActiveWeapon();
		if (cEnemy == null || cWeapon == null)
			return 0;
		WpnAttackFire cAttack = cWeapon.GetAttack(0);
		if (cAttack != null && GetActiveEnemyDistance() > cAttack.m_fRange)
			return 0;
		if (!IsLineOfFireClear(cEnemy))
			return 0;
		int nPositions = 0;
		for (int i = 0; i < FightData._SHOOT_POS; i++)
			if (m_cFightData.m_aShotDisturbingObjects[i] == null)
				nPositions |= 1 << i;
		return nPositions;
	}

	public boolean IsValidFiringPosition(int nPos) { return (GetValidFiringPositions() & (1 << nPos)) != 0; }

	//---------------------------------------------------------------- state
	public boolean IsDead() { return m_MeshAI == null || m_MeshAI.IsDead(); }
	public boolean IsAISetForSneaking() { return m_MeshAI != null && m_MeshAI.bMissionEndOnAlarmed; }
	public boolean ShouldPerformEditorActivity() { return m_cCurrBehavior != null && m_nAlarmLevel == 0; }
	/** Seated at a stationary cannon. */
	public boolean InsideCannon() { return m_MeshAI != null && m_MeshAI.cSeatInfo != null && m_MeshAI.cSeatInfo.GetOccupiedObject() instanceof StationaryCannon; }
	public boolean InsideVehicle() { return false; }
	/** Within _WAYPOINT_RADIUS of the current waypoint, on the ground plane. */
	public boolean IsInWaypointRadius()
	{
		return m_cCurrWaypoint != null && m_MeshAI != null
			&& BeingTools.GetVectorDistance2DSquere(m_MeshAI.GetPositionVectorVolatile(), m_cCurrWaypoint.GetPositionVectorVolatile()) <= _WAYPOINT_RADIUS * _WAYPOINT_RADIUS;
	}
	public float GetTimeToLeaveFightpoint() { return 0.0f; }
	public Waypoint m_cCurrWaypoint = null;
	public Waypoint GetCurrWaypoint() { return m_cCurrWaypoint; }
	public FightData GetFightData() { return m_cFightData; }
	public FightPoint GetCurrentFightPoint() { return m_cCurrentFightPoint; }
	public Object GetCurrBehavior() { return m_cCurrBehavior; }
	public void SetCurrBehavior(Object cBehavior) { m_cCurrBehavior = cBehavior; }
	public void Notify(int nNotice) { if (m_cCurrentTask != null) m_cCurrentTask.ServeNotice(nNotice); }

	//---------------------------------------------------------------- thinking
	public float fFleeDistance = 1000.0f;
	protected boolean m_bFleeing = false;
	protected java.util.ArrayList<Generator> m_aGenerators = new java.util.ArrayList<Generator>();
	protected final BitVector m_cScenarios = new BitVector();

	public void AddGenerator(Generator cGenerator)
	{
		m_aGenerators.add(cGenerator);
	}

	public boolean IsFleeing() { return m_bFleeing; }

	/**
	 * One decision of the AI: the generators narrow the scenarios (a sneaking mission is failed
	 * when only StandAttack is left; a confused AI starts the Confused scenario when only it is
	 * left), then an alarmed AI fights its active enemy: in melee range it strikes, with a loaded
	 * weapon it fires when StandShoot is left (CanShoot), unarmed and not in reach it runs away.
	 */
	public void Think()
	{
		if (IsDead())
			return;
		UpdateObjectsInformation();
		m_cScenarios.SetAllBits();
		for (Generator cGen : m_aGenerators)
		{
			cGen.UpdateScenarios();
			m_cScenarios.m_cBits.and(cGen.m_CurrScenarios.m_cBits);
		}
		if (m_cScenarios.m_cBits.cardinality() == 1 && m_cScenarios.m_cBits.get(StandAttack._ID)
			&& GameMode.cSingleton instanceof GameModeSingle)
			((GameModeSingle)GameMode.cSingleton).MissionFailed("&MF_Alarmed&");
		if (m_cScenarios.m_cBits.cardinality() == 1 && m_cScenarios.m_cBits.get(Confused._ID)
			&& m_nLastPreparedScenario != Confused._ID)
			new Confused().PrepareScenario(this);
		if (m_nLastAlarmLevelChange > 0)
			new AlarmLevelIncrease().PrepareScenario(this);
		if (m_nAlarmLevel == 2 && GetActiveEnemy() != null)
			Fight();
		ClearJustFlags();
		UpdateTasks();
	}

	/** A confused AI does not fight. */
	protected void Fight()
	{
		if (m_bConfused)
			return;
		LawmanActor cEnemy = GetActiveEnemy();
		if (IsActiveEnemyInMeleeRange() && m_MeshAI.CanMelee())
		{
			m_bFleeing = false;
			MeleeAttack(false);
		}
		else if (GetActiveWeapon() != null && (GetActiveWeaponAmmo() > 0 || Weapon.s_bUnlimitedAmmo) && m_cScenarios.m_cBits.get(StandShoot._ID))
		{
			m_bFleeing = false;
			m_MeshAI.TurnTo(AimShot(cEnemy.GetPositionVectorVolatile(), GetActiveWeapon().GetAttack(0)));
			GetActiveWeapon().Fire(false, 0);
		}
		else if (m_cScenarios.m_cBits.get(RunAway._ID) && GetActiveEnemyDistance() < fFleeDistance)
		{
			m_bFleeing = true;
			sm_vrToObject.Set(m_MeshAI.GetPositionVectorVolatile());
			sm_vrToObject.Sub(cEnemy.GetPositionVectorVolatile());
			sm_vrToObject.fY = 0.0f;
			if (sm_vrToObject.Len() > 0.001f)
				sm_vrToObject.Normalize();
			sm_vrToObject.Mul(fFleeDistance);
			sm_vrToObject.Add(m_MeshAI.GetPositionVectorVolatile());
			m_MeshAI.GoTo(sm_vrToObject, 0.0f);
		}
	}

	static final Vector sm_vrAim = new Vector();

	/**
	 * Where the AI's shot goes: the target turned sideways by a random angle within the attack's
	 * accuracy (degrees), widened on easier levels (AccuracyMult below 1).
	 */
	protected Vector AimShot(Vector vTarget, WpnAttackFire cAttack)
	{
		sm_vrAim.Set(vTarget);
		if (cAttack == null || NewAI.GetAccuracyMult() <= 0.0f)
			return sm_vrAim;
		float fDev = cAttack.GetAccuracy(false) / NewAI.GetAccuracyMult();
		float fSide = (float)Math.tan(Math.toRadians(RandomFloat(-fDev, fDev)));
		Vector vFrom = m_MeshAI.GetPositionVectorVolatile();
		sm_vrAim.fX += (vTarget.fZ - vFrom.fZ) * fSide;
		sm_vrAim.fZ -= (vTarget.fX - vFrom.fX) * fSide;
		return sm_vrAim;
	}

	//---------------------------------------------------------------- tasks
	public void AddTask(Task cTask)
	{
		cTask.SetAIController(this);
		m_aTasks.add(cTask);
	}

	public void AddCleaningTask(Task cTask)
	{
		cTask.SetAIController(this);
		cTask.SetScenarioCleaning();
		m_aCleaningTasks.add(cTask);
	}

	public void InsertTaskAt(Task cTask, int nIndex)
	{
		cTask.SetAIController(this);
		m_aTasks.add(Math.min(nIndex, m_aTasks.size()), cTask);
	}

	/** Ends the running scenario: its queued tasks are dropped, its cleaning tasks run. */
	public void CancelScenario()
	{
		if (m_cCurrentTask != null)
			m_cCurrentTask.Cancel(true);
		m_cCurrentTask = null;
		m_aTasks.clear();
		m_aTasks.addAll(m_aCleaningTasks);
		m_aCleaningTasks.clear();
	}

	public void StartTaskTime(float fTime) { m_fTaskEndTime = GetTime() + fTime; }
	public void ClearTaskTime() { m_fTaskEndTime = -1.0f; }
	public void StartTaskUpdate(float fTime) { m_fTaskUpdatePeriod = fTime; m_fTaskUpdateTime = GetTime() + fTime; }
	public void ClearTaskUpdate() { m_fTaskUpdateTime = -1.0f; }

	/** Runs the task queue: a task with a time ends when its time passes, one without ends at once. */
	public void UpdateTasks()
	{
		if (m_cCurrentTask != null)
		{
			if (m_fTaskUpdateTime >= 0.0f && GetTime() >= m_fTaskUpdateTime)
			{
				m_fTaskUpdateTime = GetTime() + m_fTaskUpdatePeriod;
				m_cCurrentTask.Update();
			}
			if (m_fTaskEndTime >= 0.0f && GetTime() < m_fTaskEndTime)
				return;
			Task cDone = m_cCurrentTask;
			m_cCurrentTask = null;
			cDone.OnEndTask();
		}
		while (m_cCurrentTask == null && !m_aTasks.isEmpty())
		{
			m_cCurrentTask = m_aTasks.remove(0);
			m_fTaskEndTime = -1.0f;
			m_cCurrentTask.Perform();
			if (m_fTaskEndTime < 0.0f)
			{
				Task cDone = m_cCurrentTask;
				m_cCurrentTask = null;
				cDone.OnEndTask();
			}
		}
	}
}
