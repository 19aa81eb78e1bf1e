import java.util.ArrayList;

/**
 * The net race game type: the stadium is loaded on every host, the players gather in the lobby
 * (NetLobby, GUI 40) and get ready; the server then starts the race with one rider per player
 * (filled up with AI riders unless AI is off) and tells every host who rides (message 10). After
 * the results every host is back in the lobby; the server goes on to the next stadium.
 */
public class GameSingleRaceNet extends GameSingleRace
{
	static final int _MSG_RACE_START = 10;
	static final int _MSG_RACE_BREAK = 11;
	static final int _MSG_RACE_STATE = 12;
	static final int _MSG_LOAD_STADIUM = 15;
	static final float _SYNC_PERIOD = 0.1f;

	static GameSingleRaceNet ms_oNetGame = null;
	static String sm_sLastKickText = null;

	boolean m_bFrocedRaceStart = false;
	boolean m_bRaceRunning = false;
	ArrayList m_aRaceRelays = new ArrayList();
	/** Client: the places and finish times the server gave, by the rider's rank index. */
	java.util.HashMap m_aPlaces = new java.util.HashMap();
	java.util.HashMap m_aTimes = new java.util.HashMap();

	GameSingleRaceNet(Stadium stadium_)
	{
		super(stadium_, LocalProfiles());
		ms_oNetGame = this;
		ms_GameType = 2;
		ms_Game = this;
		if (m_oSpeedwayModule instanceof SpeedwayModuleNet)
		{
			((SpeedwayModuleNet)m_oSpeedwayModule).CreateObjectsNet();
			m_oSpeedwayModule.CallOnFrameEnd("BackToLobby");
		}
		// the hosts still on the last stadium follow the server to this one
		if (AmIServer() && GetNetModule() != null)
		{
			GetNetModule().MessageNew(_MSG_LOAD_STADIUM);
			GameObject.MessagePackString(ServerCreator.sm_cServerInfo.m_sMapName);
			GetNetModule().MessageSend();
		}
		m_oRaceMgr.SetPause(true);
	}

	/** Until the players are known, the local player's net rider stands in the first box. */
	static ArrayList LocalProfiles()
	{
		// a stadium module left by a local race is not the net one
		if (m_oSpeedwayModule != null && !(m_oSpeedwayModule instanceof SpeedwayModuleNet))
		{
			m_oSpeedwayModule.delete();
			m_oSpeedwayModule = null;
		}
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
			if (cLobby.m_tReady[i] != null) cLobby.m_tReady[i].SetDisabled(cPlayer == null || cPlayer != SpeedwaySession.sm_LocalPlayer);
			if (cLobby.m_tKick[i] != null && AmIServer()) cLobby.m_tKick[i].SetVisible(cPlayer != null && cPlayer.GetNetOwnerID() > 0);
		}
	}

	/** Hosts to send away at the end of this frame. */
	java.util.ArrayList m_aThrown = new java.util.ArrayList();

	/**
	 * Server: a host is sent away (kicked in the lobby, or by the game mode, which tells it why
	 * right after this call): at the end of the frame a host nobody has told yet is told it was
	 * kicked by the admin; the kicker then disconnects it.
	 */
	void ThrowClient(int nHostId)
	{
		if (!AmIServer() || nHostId <= 0 || GetNetModule() == null) return;
		m_aThrown.add(Integer.valueOf(nHostId));
		GetNetModule().CallOnFrameEnd("ThrowClients");
	}

	void ThrowClients()
	{
		for (int i = 0; i < m_aThrown.size(); i++)
		{
			int nHostId = ((Integer)m_aThrown.get(i)).intValue();
			NetRelay cPlayer = SpeedwaySession.FindPlayerByHostId(nHostId);
			if (cPlayer != null && cPlayer.IsScheduledToKick()) continue;
			if (GameMode.cSingleton != null) GameMode.cSingleton.KickPlayer(nHostId, EKickMode._ADMIN);
			else NetEngine.ThrowHost(nHostId);
		}
		m_aThrown.clear();
	}

	/**
	 * Server: the race starts with the players (up to four), filled up with AI riders unless AI is
	 * off; every host gets the line-up (message 10: each rider's rank index, start box and player).
	 */
	void ForceRaceStart()
	{
		if (!AmIServer() || m_bRaceRunning) return;
		m_bFrocedRaceStart = true;
		ArrayList aRelays = new ArrayList();
		ArrayList profiles = new ArrayList();
		for (int i = 0; i < SpeedwaySession.GetPlayersCnt() && i < 4; i++)
		{
			NetRelay cPlayer = SpeedwaySession.GetPlayer(i);
			RiderProfile rp = cPlayer.GetRiderProfile();
			if (rp == null || profiles.contains(rp)) rp = FreeProfile(profiles);
			aRelays.add(cPlayer);
			profiles.add(rp);
		}
		if (!SpeedwaySession.ms_bNoAI) FillProfiles(profiles);
		Util.Lotto lotto = new Util.Lotto(4);
		int[] aBoxes = new int[profiles.size()];
		for (int i = 0; i < aBoxes.length; i++) aBoxes[i] = lotto.Get(i);

		SpeedwayModuleNet cModule = GetNetModule();
		if (cModule != null)
		{
			cModule.MessageNew(_MSG_RACE_START);
			GameObject.MessagePackInt(profiles.size());
			for (int i = 0; i < profiles.size(); i++)
			{
				GameObject.MessagePackInt(((RiderProfile)profiles.get(i)).m_iRankIndex);
				GameObject.MessagePackInt(aBoxes[i]);
				GameObject.MessagePackInt(i < aRelays.size() ? ((NetRelay)aRelays.get(i)).GetNetID() : -1);
			}
			cModule.MessageSend();
		}
		BeginRace(profiles, aBoxes, aRelays);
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

	static RiderProfile ProfileByRank(int nRankIndex)
	{
		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (SpeedwayGame.GetRiderProfile(i).m_iRankIndex == nRankIndex) return SpeedwayGame.GetRiderProfile(i);
		return null;
	}

	RiderProfile FreeProfile(ArrayList profiles)
	{
		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++)
			if (!profiles.contains(SpeedwayGame.GetRiderProfile(i))) return SpeedwayGame.GetRiderProfile(i);
		return SpeedwayGame.GetRiderProfile(0);
	}

	/**
	 * The same riders on every host: only the rider of this host's player is ridden here (the
	 * human); the others follow the states their hosts send.
	 */
	void BeginRace(ArrayList profiles, int[] aBoxes, ArrayList aRelays)
	{
		m_aRaceRelays = aRelays;
		ArrayList riders = new ArrayList();
		for (int i = 0; i < profiles.size(); i++)
		{
			RiderProfile rp = (RiderProfile)profiles.get(i);
			NetRelay cRelay = i < aRelays.size() ? (NetRelay)aRelays.get(i) : null;
			rp.m_bIsHuman = cRelay != null && cRelay == SpeedwaySession.sm_LocalPlayer;
			Rider r = new Rider(rp, (byte)aBoxes[i]);
			r.m_oNetRelay = cRelay;
			if (cRelay != null) cRelay.m_oRider = r;
			riders.add(r);
		}
		if (m_oRiders != null) m_oRiders.Delete();
		m_aPlaces.clear();
		m_aTimes.clear();
		m_oRiders = new RaceRiders(riders);
		m_oRaceMgr.SetPause(false);
		m_oRaceMgr.InitSingleRace(m_oRiders);
		m_oSpeedwayModule.Activate();
		m_bRaceRunning = true;
		for (int i = 0; i < SpeedwaySession.GetPlayersCnt(); i++) SpeedwaySession.GetPlayer(i).m_bReady = false;
		GameObject.CrashLogInfo("[GameSingleRaceNet] race starts with " + aRelays.size() + " players and " + (profiles.size() - aRelays.size()) + " AI riders\n");
		if (GetLobby() != null) GetLobby().Hide();
		if (GetNetModule() != null)
		{
			GetNetModule().DisableCallMethod("SyncRace");
			GetNetModule().CallMethodEvery("SyncRace", _SYNC_PERIOD);
		}
	}

	/** The rider this host sends: the server sends all, a client its player's rider. */
	boolean IsSentHere(Rider r)
	{
		if (AmIServer()) return true;
		return r.m_oNetRelay != null && r.m_oNetRelay == SpeedwaySession.sm_LocalPlayer;
	}

	/** Every period: the states of the riders ridden on this host go to the others. */
	void SyncRace()
	{
		if (!m_bRaceRunning || m_oRiders == null || GetNetModule() == null) return;
		ArrayList aSent = new ArrayList();
		for (int i = 0; i < m_oRiders.number; i++)
			if (IsSentHere(m_oRiders.GetRider(i)) && m_oRiders.GetRider(i).GetMotor() != null) aSent.add(m_oRiders.GetRider(i));
		GetNetModule().MessageNew(_MSG_RACE_STATE);
		GameObject.MessagePackInt(aSent.size());
		for (int i = 0; i < aSent.size(); i++)
		{
			Rider r = (Rider)aSent.get(i);
			MotorBase m = r.GetMotor();
			GameObject.MessagePackInt(r.m_Profile.m_iRankIndex);
			GameObject.MessagePackInt(m.m_iLaps);
			GameObject.MessagePackFloat(m.m_fLapProgress);
			GameObject.MessagePackFloat(m.m_fSpeed);
			GameObject.MessagePackFloat(m.m_fCurrentTrackWidthPos);
			GameObject.MessagePackBoolean(m.bFallen);
			GameObject.MessagePackInt(r.m_bIsFinished ? r.m_Race.m_iPosition : 0);
			GameObject.MessagePackFloat(r.m_fFinishTime);
			GameObject.MessagePackInt(r.GetExcluded());
		}
		GetNetModule().MessageSend();
	}

	/**
	 * A state from another host: riders not ridden here take it (the server passes them on). A
	 * client takes the server's places, finish times and exclusions for every rider, its own too.
	 */
	void ReadRaceState()
	{
		int nCnt = GameObject.MessageUnPackInt();
		for (int i = 0; i < nCnt; i++)
		{
			Rider r = RiderByRank(GameObject.MessageUnPackInt());
			int nLaps = GameObject.MessageUnPackInt();
			float fLap = GameObject.MessageUnPackFloat();
			float fSpeed = GameObject.MessageUnPackFloat();
			float fWidth = GameObject.MessageUnPackFloat();
			boolean bFallen = GameObject.MessageUnPackBoolean();
			int nPlace = GameObject.MessageUnPackInt();
			float fFinishTime = GameObject.MessageUnPackFloat();
			int nExcluded = GameObject.MessageUnPackInt();
			if (r == null || r.GetMotor() == null) continue;
			int nRank = r.m_Profile.m_iRankIndex;
			if (nPlace > 0 && !AmIServer())
			{
				m_aPlaces.put(Integer.valueOf(nRank), Integer.valueOf(nPlace));
				m_aTimes.put(Integer.valueOf(nRank), Float.valueOf(fFinishTime));
			}
			if (nExcluded != 0 && !r.IsExcluded() && !AmIServer()) r.GetMotor().SetExcluded(nExcluded);
			if (r.IsHuman()) continue;
			MotorBase m = r.GetMotor();
			m.m_iLaps = nLaps;
			m.m_fLapProgress = fLap;
			m.m_fSpeed = fSpeed;
			m.m_fCurrentTrackWidthPos = fWidth;
			m.bFallen = bFallen;
			m.UpdatePlacement();
		}
		GameObject.MessageEnd();
	}

	/**
	 * Client, every frame before the race update: another host's rider finishes only when the
	 * server says so, in the server's order (it waits just before the line); the places and times
	 * the server gives replace the local ones, and the results wait for them, so they are the
	 * server's.
	 */
	void HoldFinishLine()
	{
		if (AmIServer() || !m_bRaceRunning || m_oRiders == null) return;
		boolean bWaiting = false;
		for (int i = 0; i < m_oRiders.number; i++)
		{
			Rider r = m_oRiders.GetRider(i);
			MotorBase m = r.GetMotor();
			Integer nPlace = (Integer)m_aPlaces.get(Integer.valueOf(r.m_Profile.m_iRankIndex));
			if (r.m_bIsFinished && nPlace != null)
			{
				r.m_Race.m_iPosition = (byte)nPlace.intValue();
				r.m_fFinishTime = ((Float)m_aTimes.get(Integer.valueOf(r.m_Profile.m_iRankIndex))).floatValue();
			}
			else if (r.m_bIsFinished && !r.IsExcluded()) bWaiting = true;
			if (m == null || r.IsHuman() || r.m_bIsFinished || m.GetRaceProgress() < RaceManager.GT_LAPNUMBER - 0.01f) continue;
			if (nPlace == null) { m.m_iLaps = RaceManager.GT_LAPNUMBER - 1; m.m_fLapProgress = 0.98f; }
			else { m.m_iLaps = RaceManager.GT_LAPNUMBER; m.m_fLapProgress = 0.1f - 0.01f * nPlace.intValue(); }
		}
		if (bWaiting && m_oRaceMgr.m_iState == RaceManager.ST_RESULTS)
		{
			m_oRaceMgr.DisableCallMethod("RaceEnd");
			m_oRaceMgr.CallMethodIn("RaceEnd", RaceManager.END_DELAY);
		}
	}

	Rider RiderByRank(int nRank)
	{
		if (m_oRiders == null) return null;
		for (int i = 0; i < m_oRiders.number; i++)
			if (m_oRiders.GetRider(i).m_Profile.m_iRankIndex == nRank) return m_oRiders.GetRider(i);
		return null;
	}

	/** Race control and states, received by the module. */
	void OnModuleMessage(SpeedwayModuleNet cModule, int nMessageId)
	{
		switch (nMessageId)
		{
			case _MSG_RACE_START:
			{
				int nCnt = GameObject.MessageUnPackInt();
				ArrayList profiles = new ArrayList();
				ArrayList aRelays = new ArrayList();
				int[] aBoxes = new int[nCnt];
				for (int i = 0; i < nCnt; i++)
				{
					profiles.add(ProfileByRank(GameObject.MessageUnPackInt()));
					aBoxes[i] = GameObject.MessageUnPackInt();
					int nNetId = GameObject.MessageUnPackInt();
					NetRelay cPlayer = SpeedwaySession.FindPlayerByNetId(nNetId);
					if (nNetId != -1) aRelays.add(cPlayer);
				}
				GameObject.MessageEnd();
				if (!AmIServer()) { m_bFrocedRaceStart = true; BeginRace(profiles, aBoxes, aRelays); }
				break;
			}
			case _MSG_RACE_BREAK:
				GameObject.MessageEnd();
				m_bFrocedRaceStart = false;
				break;
			case _MSG_LOAD_STADIUM:
			{
				String sMapName = GameObject.MessageUnPackString();
				GameObject.MessageEnd();
				if (!AmIServer()) cModule.CallOnFrameEnd("LoadNextStadium");
				ServerJoiner.sm_cServerInfo.m_sMapName = sMapName;
				break;
			}
			case _MSG_RACE_STATE:
				if (m_bRaceRunning) ReadRaceState(); else GameObject.MessageCancel();
				break;
			default:
				GameObject.MessageCancel();
		}
	}

	/** Client: the server went on to another stadium; this host loads it and stays connected. */
	void LoadNextStadium()
	{
		m_bRaceRunning = false;
		NetServerJoinInfo cServerInfo = ServerJoiner.sm_cServerInfo;
		GameObject.CrashLogInfo("[GameSingleRaceNet] next stadium " + cServerInfo.m_sMapName + "\n");
		Destroy();
		LawmanGame.GetInstance().ExecuteMap(new NetGameInitInfo(cServerInfo), cServerInfo);
	}

	void OnRelayMessage(NetRelay cRelay, int nMessageId)
	{
		GameObject.MessageCancel();
	}

	static final float _RESULTS_TIME = 10.0f;

	/** The results are shown (RaceResults): back to the lobby a little later. */
	void TryAutoRestartRace()
	{
		m_bRaceRunning = false;
		m_bFrocedRaceStart = false;
		if (GetNetModule() != null)
		{
			GetNetModule().DisableCallMethod("SyncRace");
			GetNetModule().DisableCallMethod("BackToLobby");
			GetNetModule().CallMethodIn("BackToLobby", _RESULTS_TIME);
		}
	}

	/**
	 * The lobby, with the race held until the next start; the menu module's loading screen goes
	 * (after a stadium change it is shown while the menu module is not active).
	 */
	void ShowLobby()
	{
		m_oRaceMgr.SetPause(true);
		if (LawmanGame.sm_cMenuModule != null) { LawmanGame.sm_cMenuModule.HideAllUIs(); LawmanGame.sm_cMenuModule.Deactivate(); }
		GUIModule.GetInstance().Activate();
		m_oSpeedwayModule.HideAllGUIs();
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
		if (m_oSpeedwayModule != null)
		{
			m_oSpeedwayModule.delete();
			m_oSpeedwayModule = null;
		}
	}
}
