/**
 * The stadium module of a net race (the module GameMode runs in). It carries the net session on
 * this host: on the server it creates the players of joining hosts, the authorization manager
 * that answers join requests (bans, file query) and the check of each connection; on both it has
 * the game mode for chat and admin commands, and the race control messages of GameSingleRaceNet
 * (it has the same net id on every host).
 */
public class SpeedwayModuleNet extends SpeedwayModule implements IAuthorizationManagerCallback
{
	static final int _NET_ID = 2;
	static final int _GAMEMODE_NET_ID = 1;
	static final String _BANNED_IP_FILE = "out/BannedIP.scr";

	static boolean m_bRejoining = false;

	public PlayerPropertiesManager m_PlayerPropManager = null;
	float m_fNextStadiumTimer = 0.0f;
	AuthorizationManager m_cAuthorizationManager = null;

	/** The server this host runs or has joined. */
	static NetServerInfo GetServerInfo()
	{
		if (ServerCreator.sm_cServerInfo != null) return ServerCreator.sm_cServerInfo;
		return ServerJoiner.sm_cServerInfo;
	}

	void OnCreate()
	{
		super.OnCreate();
		cGameInitInfo = LawmanGame.ms_cCurGameInitInfo;
		CreateObjectsNet();
		SetNetID(_NET_ID);
		CallMethodEvery("CountDownNextStadium", 1.0f);
	}

	/** The game mode, and on the server the authorization and the players of the hosts. */
	void CreateObjectsNet()
	{
		if (m_GameMode == null)
		{
			m_GameMode = (GameMode)CreateLevelObject("GameMode");
			if (m_GameMode.IsRoleAuthority()) m_GameMode.Init();
			m_GameMode.SetNetID(_GAMEMODE_NET_ID);
		}
		for (int i = 0; i < SpeedwaySession.GetPlayersCnt(); i++)
			SpeedwaySession.GetPlayer(i).InitOnModule(this);
		if (!AmIServer()) return;
		NetEngine.sm_bDedicated = ServerCreator.sm_cServerInfo.IsDedicated();
		if (m_cAuthorizationManager == null)
		{
			m_cAuthorizationManager = (AuthorizationManager)CreateObject("AuthorizationManager");
			m_cAuthorizationManager.Acquire(this, GetServerInfo().IsInternet() ? MasterClient.GetMasterClient() : null, _BANNED_IP_FILE);
		}
		NetEngine.sm_cJoinValidator = (sHostAddr, nQueryId, nQueryResult) -> ValidateJoin(sHostAddr, nQueryId, nQueryResult);
		if (!ServerCreator.sm_cServerInfo.IsDedicated())
			SpeedwaySession.NewPlayer(this, 0);
		int[] aHosts = NetEngine.GetHostIds();
		for (int i = 0; i < aHosts.length; i++)
			SpeedwaySession.NewPlayer(this, aHosts[i]);
	}

	/** 0 lets a connecting host in; 7 a banned address, 5 a wrong answer to the file query. */
	int ValidateJoin(String sHostAddr, int nQueryId, int nQueryResult)
	{
		if (m_cAuthorizationManager == null) return 0;
		if (m_cAuthorizationManager.m_cBanList != null && m_cAuthorizationManager.m_cBanList.CheckIfHostBanned(this, sHostAddr) != BanList._NO_BAN)
			return 7;
		if (!m_cAuthorizationManager.ValidateAuthorizationQuery(nQueryId, nQueryResult))
			return 5;
		return 0;
	}

	public void OnDestroy()
	{
		if (m_GameMode != null) { m_GameMode.delete(); m_GameMode = null; }
		if (m_cAuthorizationManager != null) { m_cAuthorizationManager.delete(); m_cAuthorizationManager = null; }
		if (NetEngine.sm_aNetObjects.get(_NET_ID) == this) NetEngine.sm_aNetObjects.remove(_NET_ID);
		super.OnDestroy();
	}

	void OnHostJoinGame(int nHostId)
	{
		SpeedwaySession.NewPlayer(this, nHostId);
	}

	void OnHostLeftGame(int nHostId)
	{
		NetRelay cPlayer = SpeedwaySession.FindPlayerByHostId(nHostId);
		if (cPlayer != null && cPlayer.IsRoleAuthority())
		{
			cPlayer.CallOnFrameEnd("delete");
		}
	}

	/** Client: the server is gone, so back to the menu. */
	void OnServerConnectionLost(int nDummy)
	{
		OnKickFromServer(Text.Get("&NetMsg_ServerConnectionLost&"));
	}

	void OnMessage()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.OnModuleMessage(this, MessageGetId());
		else MessageCancel();
	}

	public void OnFrame()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.HoldFinishLine();
		super.OnFrame();
	}

	/** The seconds until the next stadium or the game over screen (GUIModule polls them). */
	void CountDownNextStadium()
	{
		if (m_fNextStadiumTimer > 0) m_fNextStadiumTimer -= 1.0f;
	}

	void ThrowClients()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.ThrowClients();
	}

	void SyncRace()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.SyncRace();
		else DisableCallMethod("SyncRace");
	}

	void LoadNextStadium()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.LoadNextStadium();
	}

	/** The results have been shown: back to the lobby. */
	void BackToLobby()
	{
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.ShowLobby();
	}

	String GetLevelName()
	{
		NetServerInfo c = GetServerInfo();
		return c == null ? null : c.m_sMapName;
	}

	/**
	 * The game mode's level end: the server goes on to the next stadium after the delay (the
	 * clients follow it, GameSingleRaceNet), or the game is over: a client leaves at once.
	 */
	void LevelFinished(int nEndLevelMode, float fDelay)
	{
		m_bLevelBreak = true;
		if (nEndLevelMode == 0 && !AmIServer()) OnKickFromServer(Text.Get("&NetGameOver&"));
		else if (nEndLevelMode == 0) GUIModule.GetInstance().GameOverIn(fDelay < 0 ? 5 : fDelay);
		else if (AmIServer()) GUIModule.GetInstance().LoadNextStadium(fDelay);
	}

	/** This host was sent away (kick, ban, lost server): the reason is shown in the main menu. */
	void OnKickFromServer(String sText)
	{
		CrashLogInfo("[SpeedwayModuleNet] " + sText + "\n");
		GameSingleRaceNet.sm_sLastKickText = sText;
		if (GameSingleRaceNet.ms_oNetGame != null) GameSingleRaceNet.ms_oNetGame.DestroyNet();
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);
		GUIModule.GetInstance().CallDialogIn(0, sText, 0.5f);
	}

	//------------------------------------------------------------ authorization manager callback
	public INetServerInfo FreeMsgrServerCallback_GetCurrentServerInfo()
	{
		if (ServerCreator.sm_cServerInfo != null) ServerCreator.sm_cServerInfo.RefreshPlayers();
		return ServerCreator.sm_cServerInfo;
	}

	public INetServerJoinData AuthorizationMngrCallback_CreateNewServerJoinData()
	{
		NetServerJoinData c = new NetServerJoinData();
		c.Update(ServerCreator.sm_cServerInfo);
		return c;
	}

	public IAuthorizationQuery AuthorizationMngrCallback_CreateNewAuthorizationQuery()
	{
		return new AuthorizationQuery();
	}

	public int FreeMsgrCallback_GetCurrentGameVersion() { return GameVersion.GetCurrent(); }
	public int FreeMsgrCallback_GetCurrentGameForMS() { return GameVersion.GetGameTypeForMS(); }
}
