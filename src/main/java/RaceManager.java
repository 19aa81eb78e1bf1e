import java.util.ArrayList;

/**
 * The race state machine of one race: riders into their start boxes, the start (tape up), the
 * laps with the referee and the replay recording, the finish, the results, restart and replay.
 * The stadium module runs Update once a frame.
 *
 * Race types: 1 training, 2 single race, 3 tournament heat, 4 tournament training, 5 replay.
 */
public class RaceManager extends GameObject
{
	static final int		GT_LAPNUMBER = 4;
	static final String		RACE_EXCLUDED = Text.Get("&Race_Excluded&");
	static final String		RACE_POINTS = Text.Get("&GPCenter_Points&");

	static final int		RT_TRAINING = 1;
	static final int		RT_SINGLE = 2;
	static final int		RT_GP_RACE = 3;
	static final int		RT_GP_TRAINING = 4;
	static final int		RT_REPLAY = 5;

	static final int		ST_NONE = 0;
	static final int		ST_PREPARE = 1;
	static final int		ST_RACE = 2;
	static final int		ST_RESULTS = 3;
	static final int		ST_REPLAY = 4;

	/** seconds from the riders in the boxes to the tape going up */
	static final float		START_DELAY = 3.0f;
	/** seconds from the last finish to the results */
	static final float		END_DELAY = 2.0f;

	SpeedwayModule					m_oModule;
	GameType						m_oGame;
	int								m_iRaceType = 0;
	int								m_iRaceNumber = 0;
	int								m_iState = ST_NONE;
	float							m_fStateTime = 0.0f;
	float							m_fRaceTime = 0.0f;
	int								m_iFinished = 0;
	boolean							m_bPaused = false;
	boolean							m_bShowResultsShown = false;

	RaceRiders						m_oAllRiders;
	ArrayList						m_cStartRiders;
	RaceStats						m_oRaceStats;
	SpeedwayModule.CameraManager	m_CameraManager;
	VirtualReferee					m_VirtualReferee;
	StartMachine					m_oStartMachine;
	ReplayManager					m_oReplayMgr;
	Commentator						m_oCommentator;

	boolean							m_bWaitForRestart = false;
	Rider							m_InjuredRider = null;
	boolean							m_bRescueStateCalled = false;

	static RaceManager New(SpeedwayModule module_, GameType game_)
	{
		RaceManager mgr = new RaceManager();
		mgr.m_oModule = module_;
		mgr.m_oGame = game_;
		mgr.m_CameraManager = module_.m_oCameraManager;
		mgr.m_oCommentator = module_.m_oCommentator;
		return mgr;
	}

	//------------------------------------------------------------ set up

	void InitTraining(RaceRiders riders_)      { Init(riders_, RT_TRAINING); }
	void InitSingleRace(RaceRiders riders_)    { Init(riders_, RT_SINGLE); }
	void InitGPTraining(RaceRiders riders_)    { Init(riders_, RT_GP_TRAINING); }

	void InitGPRace(RaceRiders riders_, byte nRace_)
	{
		m_iRaceNumber = nRace_;
		Init(riders_, RT_GP_RACE);
	}

	/**
	 * A loaded replay: the riders get replay bikes; ReplayManager reads the frames next and then
	 * calls SetStateReplay.
	 */
	void InitReplay(RaceRiders riders_, ReplayManager mgr_)
	{
		m_iRaceType = RT_REPLAY;
		m_oAllRiders = riders_;
		m_cStartRiders = new ArrayList(riders_.GetRaceRiders());
		riders_.SetRaceManager(this);
		riders_.SetInStartBoxes(m_oModule.GetStartBoxes(), false);
		m_oReplayMgr = mgr_;
		mgr_.m_cRiders = new ArrayList(riders_.GetRaceRiders());
		m_oRaceStats = (RaceStats)m_oModule.GetGUI(GUIModule.GUI_RACE_STATS);
	}

	void Init(RaceRiders riders_, int iType_)
	{
		GameObject.CrashLogInfo("RaceManager.Init type " + iType_ + ", riders " + riders_.number + "\n");
		// a next race on the same manager: the bikes and the referee of the last one go first
		if (m_oAllRiders != null && m_oAllRiders != riders_)
			m_oAllRiders.DestroyMotors();
		if (m_VirtualReferee != null)
			m_VirtualReferee.delete();
		m_iRaceType = iType_;
		m_oAllRiders = riders_;
		m_cStartRiders = new ArrayList(riders_.GetRaceRiders());
		riders_.SetRaceManager(this);
		riders_.SetInStartBoxes(m_oModule.GetStartBoxes(), false);
		riders_.SetRiderEnemies();

		m_oStartMachine = (StartMachine)GameObject.GetObjectByName("START_MACHINE");

		m_VirtualReferee = (VirtualReferee)GameObject.CreateObject("VirtualReferee");
		m_VirtualReferee.Init(this);

		if (m_oCommentator != null)
			m_oCommentator.Init(riders_.GetRaceRiders(), iType_);

		m_oReplayMgr = new ReplayManager(riders_.GetRaceRiders());

		m_oRaceStats = (RaceStats)m_oModule.GetGUI(GUIModule.GUI_RACE_STATS);
		m_oModule.HideAllGUIs();
		m_oModule.ShowGUI(GUIModule.GUI_RACE_STATS);

		Rider human = riders_.GetRiderHuman();
		m_CameraManager.SetMode(1);
		m_CameraManager.SetTarget(human != null ? human : riders_.GetRiderFirst());

		for (int i = 0; i < riders_.number; i++)
			riders_.GetRider(i).GetMotor().SetEngineSound(true);

		Prepare();
	}

	/**
	 * Riders standing in the boxes, tape down, the countdown to the start runs.
	 */
	void Prepare()
	{
		m_iState = ST_PREPARE;
		m_fStateTime = 0.0f;
		m_fRaceTime = 0.0f;
		m_iFinished = 0;
		m_bShowResultsShown = false;
		m_bWaitForRestart = false;
		if (m_oStartMachine != null)
			m_oStartMachine.TapeDownNow();
		if (m_VirtualReferee != null)
		{
			m_VirtualReferee.Reset();
			m_VirtualReferee.SetStartTapeUp(false);
		}
		m_oReplayMgr.StartSave();
		m_oRaceStats.SetRaceMode();
	}

	/**
	 * The tape goes up: every bike may go.
	 */
	void StartRace()
	{
		m_iState = ST_RACE;
		m_fStateTime = 0.0f;
		if (m_oStartMachine != null)
			m_oStartMachine.TapeUp();
		if (m_VirtualReferee != null)
			m_VirtualReferee.SetStartTapeUp(true);
		for (int i = 0; i < m_oAllRiders.number; i++)
		{
			Rider r = m_oAllRiders.GetRider(i);
			r.m_bIsStarted = true;
			r.GetMotor().Start();
		}
		if (m_oCommentator != null)
			m_oCommentator.StartRace();
	}

	boolean IsRacing()
	{
		return m_iState == ST_PREPARE || m_iState == ST_RACE;
	}

	//------------------------------------------------------------ frame

	void Update(float fDelta_)
	{
		if (m_bPaused)
			return;
		m_fStateTime += fDelta_;
		switch (m_iState)
		{
			case ST_PREPARE:
				StepRiders(fDelta_);
				if (m_fStateTime >= START_DELAY)
					StartRace();
				break;
			case ST_RACE:
				m_fRaceTime += fDelta_;
				StepRiders(fDelta_);
				if (m_VirtualReferee != null)
					m_VirtualReferee.OnPostUpdate();
				CheckFinish();
				m_oReplayMgr.OnSave(fDelta_);
				m_oRaceStats.Refresh(m_oAllRiders, m_fRaceTime);
				break;
			case ST_REPLAY:
				m_oReplayMgr.OnPlay(fDelta_);
				StepRiders(fDelta_);
				m_oAllRiders.QSort(RaceRiders.CMP_REPLAY_PROGRESS);
				m_oRaceStats.Refresh(m_oAllRiders, ReplayManager.GetPlayTime());
				break;
		}
		if (m_oStartMachine != null)
			m_oStartMachine.OnPostUpdate();
		m_CameraManager.OnODEPostUpdate();
	}

	/**
	 * The riders' bikes for this frame: the engine's step of each bike, then the rider.
	 */
	void StepRiders(float fDelta_)
	{
		for (int i = 0; i < m_oAllRiders.number; i++)
		{
			Rider r = m_oAllRiders.GetRider(i);
			if (r.GetMotor() == null)
				continue;
			r.GetMotor().Step(fDelta_);
			if (m_iState != ST_REPLAY)
				r.Update(fDelta_);
		}
		if (m_iState != ST_REPLAY)
			m_oAllRiders.SortByProgress();
	}

	/**
	 * A rider who has ridden the laps finishes and rides on slowly; the race ends when nobody is
	 * left riding. In a race with opponents the player who is done watches the others.
	 */
	void CheckFinish()
	{
		boolean bAnyRiding = false;
		for (int i = 0; i < m_oAllRiders.number; i++)
		{
			Rider r = m_oAllRiders.GetRider(i);
			if (r.m_bIsFinished || r.IsExcluded() || r.GetMotor() == null || r.GetMotor().bFallen)
				continue;
			if (r.GetMotor().GetRaceProgress() >= GT_LAPNUMBER)
			{
				r.Finish(++m_iFinished);
				r.GetMotor().SetAutoControl(true, 1);
				GameObject.CrashLogInfo("RaceManager: " + r.m_Profile.GetNamesShort() + " finished " + m_iFinished + ". in " + r.GetRaceTime() + "\n");
			}
			else
				bAnyRiding = true;
		}

		Rider human = m_oAllRiders.GetRiderHuman();
		if (bAnyRiding && !m_bShowResultsShown && human != null && m_oAllRiders.number > 1
			&& (human.m_bIsFinished || human.IsExcluded()))
		{
			m_bShowResultsShown = true;
			m_oModule.ShowGUI(GUIModule.GUI_RACE_SHOW_RESULTS);
		}

		if (!bAnyRiding)
		{
			m_iState = ST_RESULTS;
			CallMethodIn("RaceEnd", END_DELAY);
		}
	}

	//------------------------------------------------------------ the end

	/**
	 * Places and points, then the results screen of the race type.
	 */
	void RaceEnd()
	{
		if (m_iState == ST_NONE)
			return;
		DisableCallMethod("RaceEnd");
		m_iState = ST_RESULTS;
		m_oModule.HideAllGUIs();
		CalcPositions();
		for (int i = 0; i < m_oAllRiders.number; i++)
			if (m_oAllRiders.GetRider(i).GetMotor() != null)
				m_oAllRiders.GetRider(i).GetMotor().WearParts();

		if (m_iRaceType == RT_GP_TRAINING)
		{
			if (GameType.ms_Game != null)
				GameType.ms_Game.RaceEnds();
			return;
		}

		RaceResults gui = (RaceResults)m_oModule.GetGUI(GUIModule.GUI_RACE_RESULTS);
		if (m_iRaceType == RT_TRAINING)
		{
			Rider r = m_oAllRiders.GetRiderFirst();
			gui.SetMode(RaceResults.MODE_TRAINING);
			gui.m_tTrainingResult.SetText(r.m_Profile.GetNames(), r.m_Profile.m_sSkin, "", r.GetRaceTime());
			gui.SetStats(Text.Get("&RaceResults_TopSpeed&") + "\n" + Text.Get("&RaceResults_CurveTopSpeed&"));
			gui.SetStatsValues((int)r.m_fTopSpeed + " km/h\n" + (int)r.m_fCurveTopSpeed + " km/h");
		}
		else if (m_iRaceType == RT_GP_RACE && m_oGame instanceof GameTournament)
		{
			GameTournament tour = (GameTournament)m_oGame;
			int iHome = 0, iVisitor = 0;
			for (int i = 0; i < m_oAllRiders.number; i++)
			{
				Rider r = m_oAllRiders.GetRiderOnPos(i + 1);
				if (r.m_Team == tour.m_TeamHome) iHome += r.m_Race.m_iPoints;
				else iVisitor += r.m_Race.m_iPoints;
				if (r.IsHuman())
					r.m_Team.OnPlayerResult(r.m_Race.m_iPoints);
			}
			tour.PostEndRace(iHome, iVisitor);
			gui.SetMode(RaceResults.MODE_GPRACE);
			gui.m_tHomePoints.SetText(tour.m_TeamHome.GetPointInfo());
			gui.m_tAwayPoints.SetText(tour.m_TeamVisitor.GetPointInfo());
			gui.m_tHomeAdded.SetText((tour.m_TeamHome.GetLastRunResult() > 0 ? "+" : "") + tour.m_TeamHome.GetLastRunResult());
			gui.m_tAwayAdded.SetText((tour.m_TeamVisitor.GetLastRunResult() > 0 ? "+" : "") + tour.m_TeamVisitor.GetLastRunResult());
			FillResults(gui);
		}
		else
		{
			gui.SetMode(RaceResults.MODE_RACE);
			FillResults(gui);
		}
		m_oModule.ShowGUI(GUIModule.GUI_RACE_RESULTS);
	}

	void FillResults(RaceResults gui_)
	{
		for (int i = 1; i <= m_oAllRiders.number && i <= 4; i++)
		{
			Rider r = m_oAllRiders.GetRiderOnPos(i);
			String skin = r.m_Team != null ? r.m_Team.GetSkinName() : r.m_Profile.m_sSkin;
			gui_.m_tResults[i - 1].SetText(i + ". " + r.m_Profile.GetNames(), skin, r.m_Race.m_iPoints + " " + RACE_POINTS, r.GetRaceTime());
			gui_.m_tResults[i - 1].SetTextColor((byte)(r.IsHuman() ? 0 : 3));
		}
	}

	/**
	 * Finishers by finishing order, then the others by progress, the excluded last (by start
	 * box); points 3, 2, 1, 0 by place, doubled for a golden reserve, none for the excluded.
	 */
	void CalcPositions()
	{
		ArrayList list = m_oAllRiders.GetRaceRiders();
		ArrayList order = new ArrayList();
		for (int k = 1; k <= m_iFinished; k++)
			for (int i = 0; i < list.size(); i++)
				if (((Rider)list.get(i)).m_bIsFinished && !((Rider)list.get(i)).IsExcluded() && ((Rider)list.get(i)).m_Race.m_iPosition == k)
					order.add(list.get(i));
		ArrayList rest = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			if (!order.contains(list.get(i)) && !((Rider)list.get(i)).IsExcluded())
				rest.add(list.get(i));
		java.util.Collections.sort(rest, RaceRiders.CMP_PROGRESS);
		order.addAll(rest);
		// the excluded by start box, so every host of a net race lists them alike
		rest.clear();
		for (int i = 0; i < list.size(); i++)
			if (!order.contains(list.get(i)))
				rest.add(list.get(i));
		java.util.Collections.sort(rest, RaceRiders.CMP_BOX);
		order.addAll(rest);
		for (int i = 0; i < order.size(); i++)
		{
			Rider r = (Rider)order.get(i);
			r.m_Race.m_iPosition = (byte)(i + 1);
			int mul = r.m_bIsGoldenReserve ? 2 : 1;
			r.m_Race.m_iPoints = (byte)(r.IsExcluded() || i > 3 ? 0 : (3 - i) * mul);
		}
		list.clear();
		list.addAll(order);
	}

	//------------------------------------------------------------ restart, pause, replay

	void RaceRestart()
	{
		GameObject.CrashLogInfo("RaceManager.RaceRestart()\n");
		DisableCallMethod("RaceEnd");
		if (m_oReplayMgr != null && ReplayManager.IsPlayReplay())
			m_oReplayMgr.StopReplay();
		m_oModule.HideAllGUIs();
		m_oAllRiders.GetRaceRiders().clear();
		m_oAllRiders.GetRaceRiders().addAll(m_cStartRiders);
		m_oAllRiders.number = m_cStartRiders.size();
		StartBox[] boxes = m_oModule.GetStartBoxes();
		for (int i = 0; i < m_cStartRiders.size(); i++)
		{
			Rider r = (Rider)m_cStartRiders.get(i);
			if (r.GetMotor() instanceof MotorReplay2)
				r.DestroyMotor();
			r.SetOnStartBox(boxes[r.m_iStartBox]);
			r.GetMotor().Reset(true);
			r.GetMotor().SetEngineSound(true);
		}
		m_oAllRiders.SortByStartBox();
		m_oAllRiders.SetRiderEnemies();
		m_iState = ST_PREPARE;
		m_bPaused = false;
		m_oAllRiders.SetPause(false);
		m_oModule.m_bPaused = false;
		m_oModule.ShowGUI(GUIModule.GUI_RACE_STATS);
		Prepare();
	}

	void RaceForcedRestart()        { RaceRestart(); }
	void SetStateRestart()          { RaceRestart(); }

	void SetStateRaceResults()
	{
		for (int i = 0; i < m_oAllRiders.number; i++)
		{
			Rider r = m_oAllRiders.GetRider(i);
			if (!r.m_bIsFinished && !r.IsExcluded() && r.GetMotor() != null && m_iRaceType != RT_TRAINING && m_iRaceType != RT_GP_TRAINING)
				r.SetExcluded(r.IsHuman() ? 32 : 0);
		}
		m_iState = ST_RESULTS;
		RaceEnd();
	}

	/**
	 * The replay of the race: the riders get replay bikes, the replay screen plays the frames.
	 */
	void SetStateReplay()
	{
		DisableCallMethod("RaceEnd");
		m_iState = ST_REPLAY;
		StartBox[] boxes = m_oModule.GetStartBoxes();
		for (int i = 0; i < m_oAllRiders.number; i++)
		{
			Rider r = m_oAllRiders.GetRider(i);
			if (!(r.GetMotor() instanceof MotorReplay2))
			{
				r.DestroyMotor();
				r.m_Motor = MotorBase.New("MotorReplay2", r, boxes[r.m_iStartBox]);
			}
		}
		m_oModule.HideAllGUIs();
		RaceReplay gui = (RaceReplay)m_oModule.GetGUI(GUIModule.GUI_RACE_REPLAY);
		gui.Init(m_oReplayMgr);
		m_oModule.ShowGUI(GUIModule.GUI_RACE_REPLAY);
	}

	void SetPause(boolean bPause_)
	{
		m_bPaused = bPause_;
		if (m_oAllRiders != null)
			m_oAllRiders.SetPause(bPause_);
	}

	void RescueRider()
	{
		m_bRescueStateCalled = true;
		if (m_oGame instanceof GameTournament)
			m_oModule.ShowGUI(GUIModule.GUI_RACE_INJURY);
		else
			RaceRestart();
	}

	//------------------------------------------------------------ cameras

	void NextCamera()
	{
		m_CameraManager.SetMode(m_CameraManager.GetMode() % 16 + 1);
	}

	void SetCameraOn(byte nBox_)
	{
		Rider r = m_oAllRiders.GetRiderFromBox(nBox_);
		if (r != null)
			m_CameraManager.SetTarget(r);
	}

	//------------------------------------------------------------ queries

	ArrayList GetRiders()           { return m_oAllRiders.GetRaceRiders(); }
	int GetRaceType()               { return m_iRaceType; }
	Commentator GetCommentaor()     { return m_oCommentator; }

	/**
	 * The race is taken down: the screens, the referee, the bikes.
	 */
	void RaceDelete()
	{
		DisableCallMethods();
		if (m_oModule != null)
		{
			GUI g = m_oModule.FindGUI(GUIModule.GUI_RACE_STATS);
			if (g != null) g.Hide();
			g = m_oModule.FindGUI(GUIModule.GUI_RACE_SHOW_RESULTS);
			if (g != null) g.Hide();
		}
		if (m_VirtualReferee != null)
		{
			m_VirtualReferee.delete();
			m_VirtualReferee = null;
		}
		if (m_oReplayMgr != null && ReplayManager.IsPlayReplay())
			m_oReplayMgr.StopReplay();
		if (m_oAllRiders != null)
			m_oAllRiders.DestroyMotors();
		m_iState = ST_NONE;
	}

	void OnDestroy()
	{
		if (m_iState != ST_NONE)
			RaceDelete();
		super.OnDestroy();
	}
}
