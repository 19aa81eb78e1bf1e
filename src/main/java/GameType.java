import java.util.ArrayList;

/**
 * Base of every race game (training, single race, tournament, replay): loads the stadium into a
 * SpeedwayModule, keeps the race manager, the riders and the audience. One game runs at a time
 * (ms_Game).
 */
public class GameType
{
	static final int GAME_SINGLE = 1;
	static final int GAME_SPARINGS = 2;

	/** 1 training, 2 single race, 4 tournament, 8 replay, 16 league career. */
	static int				ms_GameType = 0;
	static GameType			ms_Game = null;
	static Stadium			ms_Stadium = null;
	static ArrayList		ms_Profiles = null;
	static SpeedwayModule	m_oSpeedwayModule = null;
	static Stadium			m_oStadium = null;

	RaceManager			m_oRaceMgr;
	RaceRiders			m_oRiders;
	AudienceManager		m_AudienceManager;

	GameType(String sMapPath_, String sScreenSharpPath_, String sScreenBlurredPath_)
	{
		GameObject.CrashLogInfo("GameType( " + sMapPath_ + " )\n");
		if (ms_Game != null && ms_Game != this)
			ms_Game.Destroy();
		ms_Game = this;

		Stadium stadium = SpeedwayGame.GetStadiumByPath(sMapPath_);
		if (stadium == null)
			stadium = ms_Stadium;
		m_oStadium = stadium;

		if (m_oSpeedwayModule == null)
			m_oSpeedwayModule = SpeedwayGame.LoadSpeedwayModule(sMapPath_);
		m_oSpeedwayModule.LoadStadium(stadium);
		GUIModule.GetInstance().HideAllGUIs();
		m_oSpeedwayModule.Activate();

		m_AudienceManager = new AudienceManager();
		m_oRaceMgr = RaceManager.New(m_oSpeedwayModule, this);
	}

	static GameType GetInstance()
	{
		return ms_Game;
	}

	/**
	 * Starts the game the menus have chosen: ms_GameType with ms_Stadium (and ms_Profiles for a
	 * single race); a tournament comes from the League.
	 */
	static void CreateNewGame()
	{
		GameObject.CrashLogInfo("GameType.CreateNewGame() " + ms_GameType + "\n");
		switch (ms_GameType)
		{
			case 1:
				new GameTraining(ms_Stadium);
				break;
			case 2:
				if (ms_Profiles != null && !ms_Profiles.isEmpty())
					new GameSingleRace(ms_Stadium, new ArrayList(ms_Profiles));
				else
					new GameSingleRace(ms_Stadium);
				break;
			case 4:
				League.GetInstance().SingleTournament();
				break;
			case 16:
				League.GetInstance().NextTournament();
				break;
			default:
				GameObject.CrashLogError("GameType.CreateNewGame(): no game of type " + ms_GameType + "\n");
		}
	}

	RaceManager GetRaceManager()
	{
		return m_oRaceMgr;
	}

	ReplayManager GetReplayManager()
	{
		return m_oRaceMgr == null ? null : m_oRaceMgr.m_oReplayMgr;
	}

	Rider GetHumanRider()
	{
		return m_oRiders == null ? null : m_oRiders.GetRiderHuman();
	}

	boolean IsGameDedicated()
	{
		return false;
	}

	void RaceRestart()
	{
		if (m_oRaceMgr != null)
			m_oRaceMgr.RaceRestart();
	}

	void RaceReplay()
	{
		if (m_oRaceMgr != null)
			m_oRaceMgr.SetStateReplay();
	}

	/**
	 * The race is over and left: a league test ride goes back to the garage, anything else to the
	 * main menu.
	 */
	void RaceEnds()
	{
		boolean bLeague = League.IsInstance();
		Destroy();
		if (bLeague)
			SpeedwayGame.GetSingleton().EnterLeagueGarage();
		else
		{
			GUIModule.GetInstance().Activate();
			GUIModule.GetInstance().ShowGUIOldParent(GUIModule.GUI_MAIN);
		}
	}

	/**
	 * Places of a heat that is not ridden: each rider's skill with a random share decides the
	 * order; the riders are then listed by place.
	 */
	void CalcResults(RaceRiders riders_)
	{
		ArrayList list = riders_.GetRaceRiders();
		float[] score = new float[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			Rider r = (Rider)list.get(i);
			score[i] = r.m_Profile.GetLocalSkill() + GameObject.RandomFloat(0.0f, 0.5f);
			if (r.IsInjured())
				score[i] = -1.0f;
		}
		for (int i = 0; i < list.size(); i++)
		{
			int pos = 1;
			for (int j = 0; j < list.size(); j++)
				if (score[j] > score[i] || (score[j] == score[i] && j < i))
					pos++;
			((Rider)list.get(i)).m_Race.m_iPosition = (byte)pos;
		}
		riders_.QSort(RaceRiders.CMP_POSITIONS);
	}

	/**
	 * Ends the game: the race, the riders' bikes, the stadium module; the menus take over.
	 */
	void Destroy()
	{
		GameObject.CrashLogInfo("GameType.Destroy()\n");
		if (m_oRaceMgr != null)
		{
			m_oRaceMgr.RaceDelete();
			m_oRaceMgr = null;
		}
		if (m_oRiders != null)
			m_oRiders.Delete();
		DestroyStadium();
		if (ms_Game == this)
			ms_Game = null;
		GUIModule.GetInstance().Activate();
	}

	/**
	 * Removes the stadium module and the map's placeholders.
	 */
	static void DestroyStadium()
	{
		if (m_oSpeedwayModule != null)
		{
			m_oSpeedwayModule.HideAllGUIs();
			m_oSpeedwayModule.Deactivate();
			m_oSpeedwayModule.delete();
			m_oSpeedwayModule = null;
		}
		String[] names = { "START_MACHINE", "START_BOX_A", "START_BOX_B", "START_BOX_C", "START_BOX_D" };
		for (int i = 0; i < names.length; i++)
		{
			GameObject o = GameObject.GetObjectByName(names[i]);
			if (o != null)
				o.delete();
		}
	}
}
