import java.util.ArrayList;

/**
 * The net race game type: the stadium is loaded on every host, the players gather in the lobby
 * (NetLobby, GUI 40) and get ready; the server then starts the race with one rider per player
 * (filled up with AI riders unless AI is off) and tells every host who rides from which box
 * (message 10). The server's results (message 13) end the race on every host; the server then
 * goes back to the lobby or on to the next stadium.
 */
public class GameSingleRaceNet extends GameSingleRace
{
	static final int _MSG_RACE_START = 10;
	static final int _MSG_RACE_BREAK = 11;
	static final int _MSG_RACE_RESULTS = 13;

	static GameSingleRaceNet ms_oNetGame = null;
	static String sm_sLastKickText = null;

	boolean m_bFrocedRaceStart = false;
	boolean m_bRaceRunning = false;
	ArrayList m_aRaceRelays = new ArrayList();
	ArrayList m_aResults = new ArrayList();

	GameSingleRaceNet(Stadium stadium_)
	{
		super(stadium_, LocalProfiles());
		ms_oNetGame = this;
		ms_GameType = 2;
		ms_Game = this;
		if (m_oSpeedwayModule instanceof SpeedwayModuleNet)
			((SpeedwayModuleNet)m_oSpeedwayModule).CreateObjectsNet();
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_NET_LOBBY);
	}

	/** Until the players are known, the local player's net rider stands in the first box. */
	static ArrayList LocalProfiles()
	{
		ArrayList a = new ArrayList();
		NetPlayerProfile p = new NetPlayerProfile();
		p.Load();
		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (SpeedwayGame.GetRiderProfile(i).m_iRankIndex == p.GetRiderIndex()) a.add(SpeedwayGame.GetRiderProfile(i));
		return a;
	}

	NetLobby GetLobby()
	{
		return (NetLobby)GUIModule.GetInstance().GetGUI(GUIModule.GUI_NET_LOBBY);
	}

	boolean IsGameDedicated()
	{
		return AmIServer() && ServerCreator.sm_cServerInfo != null && ServerCreator.sm_cServerInfo.IsDedicated();
	}

	static boolean AmIServer() { return GameObject.AmIServer(); }

	/** The lobby rows: each player's nick and whether it is ready. */
	void OnRefresh()
	{
		NetLobby cLobby = GetLobby();
		if (cLobby == null) return;
		for (int i = 0; i < 4; i++)
		{
			NetRelay cPlayer = SpeedwaySession.GetPlayer(i);
			if (cLobby.m_tResults[i] != null)
			{
				if (cPlayer != null) cLobby.m_tResults[i].SetNetText(cPlayer.GetNick(), cPlayer.m_bReady ? Text.Get("&NetLobby_Ready&") : "");
				else cLobby.m_tResults[i].SetNetText("", "");
			}
			cLobby.m_tNetID[i] = cPlayer != null ? cPlayer.GetNetOwnerID() : -1;
			if (cLobby.m_tKick[i] != null && AmIServer()) cLobby.m_tKick[i].SetVisible(cPlayer != null && cPlayer.GetNetOwnerID() > 0);
		}
	}

	/** Server: a host is sent away (kicked from the lobby or by an admin). */
	void ThrowClient(int nHostId)
	{
		if (!AmIServer() || nHostId <= 0) return;
		NetRelay cPlayer = SpeedwaySession.FindPlayerByHostId(nHostId);
		if (GameMode.cSingleton != null && cPlayer != null && !cPlayer.IsScheduledToKick())
		{
			GameMode.cSingleton.MsgSendClientGoAway(nHostId, EKickMode._ADMIN, "");
			cPlayer.SetScheduledToKick();
			if (GameMode.cSingleton.GetPlayerKicker() != null) { GameMode.cSingleton.GetPlayerKicker().Add(nHostId); return; }
		}
		NetEngine.ThrowHost(nHostId);
	}

	/** Server: the race starts with the ready players (all of them when forced). */
	void ForceRaceStart()
	{
		if (!AmIServer() || m_bRaceRunning) return;
		m_bFrocedRaceStart = true;
		SpeedwayModuleNet cModule = GetNetModule();
		if (cModule == null) return;
		cModule.MessageNew(_MSG_RACE_START);
		int nCnt = Math.min(4, SpeedwaySession.GetPlayersCnt());
		cModule.MessagePackInt(nCnt);
		for (int i = 0; i < nCnt; i++)
		{
			NetRelay cPlayer = SpeedwaySession.GetPlayer(i);
			cModule.MessagePackInt(cPlayer.GetNetID());
			cModule.MessagePackInt(cPlayer.m_nRiderIndex);
		}
		cModule.MessagePackBoolean(SpeedwaySession.ms_bNoAI);
		cModule.MessageSend();
		ArrayList aRelays = new ArrayList();
		for (int i = 0; i < nCnt; i++) aRelays.add(SpeedwaySession.GetPlayer(i));
		BeginRace(aRelays);
	}

	/** Server: a forced start without ready players is called off. */
	void BreakNetEvent()
	{
		if (m_bRaceRunning) return;
		m_bFrocedRaceStart = false;
		if (AmIServer() && GetNetModule() != null)
		{
			GetNetModule().MessageNew(_MSG_RACE_BREAK);
			GetNetModule().MessageSend();
		}
	}

	SpeedwayModuleNet GetNetModule()
	{
		return m_oSpeedwayModule instanceof SpeedwayModuleNet ? (SpeedwayModuleNet)m_oSpeedwayModule : null;
	}

	/** The riders: one per player in list order, then AI riders up to four unless AI is off. */
	void BeginRace(ArrayList aRelays)
	{
		m_aRaceRelays = aRelays;
		ArrayList profiles = new ArrayList();
		for (int i = 0; i < aRelays.size(); i++)
		{
			RiderProfile rp = ((NetRelay)aRelays.get(i)).GetRiderProfile();
			if (rp == null || profiles.contains(rp)) rp = FreeProfile(profiles);
			profiles.add(rp);
		}
		int nHumans = profiles.size();
		if (!SpeedwaySession.ms_bNoAI) FillProfiles(profiles);
		m_oRiders = CreateRiders(profiles);
		for (int i = 0; i < m_oRiders.GetRaceRiders().size(); i++)
		{
			Rider r = m_oRiders.GetRider(i);
			r.m_Profile.m_bIsHuman = (i < nHumans && aRelays.get(i) == SpeedwaySession.sm_LocalPlayer);
			if (i < nHumans)
			{
				r.m_oNetRelay = (NetRelay)aRelays.get(i);
				r.m_oNetRelay.m_oRider = r;
			}
		}
		m_oRaceMgr.InitSingleRace(m_oRiders);
		m_bRaceRunning = true;
		for (int i = 0; i < SpeedwaySession.GetPlayersCnt(); i++) SpeedwaySession.GetPlayer(i).m_bReady = false;
		GameObject.CrashLogInfo("[GameSingleRaceNet] race starts with " + nHumans + " players on " + m_oStadium.m_sName + "\n");
		GetLobby().Hide();
		RaceRestart();
	}

	RiderProfile FreeProfile(ArrayList profiles)
	{
		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (!profiles.contains(SpeedwayGame.GetRiderProfile(i))) return SpeedwayGame.GetRiderProfile(i);
		return SpeedwayGame.GetRiderProfile(0);
	}

	/** Server: the race ended; its order goes to every host, which shows the results. */
	void RaceEnds()
	{
		super.RaceEnds();
		if (!AmIServer() || GetNetModule() == null) return;
		m_bRaceRunning = false;
		m_bFrocedRaceStart = false;
		GetNetModule().MessageNew(_MSG_RACE_RESULTS);
		GetNetModule().MessagePackInt(m_oRiders.GetRaceRiders().size());
		for (int i = 0; i < m_oRiders.GetRaceRiders().size(); i++)
			GetNetModule().MessagePackInt(m_oRiders.GetRider(i).m_Profile.m_iRankIndex);
		GetNetModule().MessageSend();
	}

	/** Race control from the server, received by the module. */
	void OnModuleMessage(SpeedwayModuleNet cModule, int nMessageId)
	{
		switch (nMessageId)
		{
			case _MSG_RACE_START:
			{
				int nCnt = GameObject.MessageUnPackInt();
				ArrayList aRelays = new ArrayList();
				for (int i = 0; i < nCnt; i++)
				{
					NetRelay cPlayer = SpeedwaySession.FindPlayerByNetId(GameObject.MessageUnPackInt());
					int nRider = GameObject.MessageUnPackInt();
					if (cPlayer != null) { cPlayer.m_nRiderIndex = nRider; aRelays.add(cPlayer); }
				}
				SpeedwaySession.ms_bNoAI = GameObject.MessageUnPackBoolean();
				GameObject.MessageEnd();
				if (!AmIServer()) { m_bFrocedRaceStart = true; BeginRace(aRelays); }
				break;
			}
			case _MSG_RACE_BREAK:
				GameObject.MessageEnd();
				m_bFrocedRaceStart = false;
				break;
			case _MSG_RACE_RESULTS:
			{
				int nCnt = GameObject.MessageUnPackInt();
				m_aResults.clear();
				for (int i = 0; i < nCnt; i++) m_aResults.add(Integer.valueOf(GameObject.MessageUnPackInt()));
				GameObject.MessageEnd();
				if (!AmIServer() && m_bRaceRunning)
				{
					m_bRaceRunning = false;
					m_bFrocedRaceStart = false;
					super.RaceEnds();
				}
				break;
			}
			default:
				GameObject.MessageCancel();
		}
	}

	void OnRelayMessage(NetRelay cRelay, int nMessageId)
	{
		GameObject.MessageCancel();
	}

	/** After the results: back to the lobby for the next race on this stadium. */
	void TryAutoRestartRace()
	{
		m_bRaceRunning = false;
		m_bFrocedRaceStart = false;
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_NET_LOBBY);
	}

	/** Server: on to the next stadium of the rotation (every host follows), or game over. */
	void NextRace()
	{
		if (!AmIServer()) return;
		if (GameMode.cSingleton != null) GameMode.cSingleton.FinishLevel();
		else if (ServerCreator.sm_cServerInfo.IsCurrentMapLast()) GUIModule.GetInstance().GameOverIn(5);
		else GUIModule.GetInstance().LoadNextStadium(5);
	}

	/** Ends the net game on this host: players, connection, server or client. */
	void DestroyNet()
	{
		ms_oNetGame = null;
		SpeedwaySession.Clear();
		if (GameObject.AmIServer()) { GameObject.ShutdownServer(); ServerCreator.Zero(); }
		else { ServerJoiner.DeleteClient(); ServerJoiner.Zero(); }
		Destroy();
	}
}
