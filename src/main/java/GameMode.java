/*
 * Runs a networked match. On the server, a state machine in m_nState moves on timers from pre-game
 * to in-progress to post-game to finished, and clients mirror the replicated state by comparing it
 * with the last state they acted on. OnODEUpdate is the per-frame hub: it checks the local player,
 * then either runs the client mirroring or, on the server, stores being snapshots, updates the
 * observer and advances the state. Init creates helper managers that OnDestroy deletes, and the
 * class is the callback target for the net message manager and the console commands manager. Chat,
 * kicks, console commands, pings and level-end notices travel as numbered engine messages that
 * OnMessage dispatches, while EventNetMsg shows broadcast events locally and forwards them to
 * clients.
 */
import java.util.ArrayList;

class GameMode extends GameObject implements IGameMode, INetMessageManagerCallback, IConsoleCommandCallback
{
	/**
	 * Each static String named after a field plus "Info" pairs with that field; its entries are
	 * semicolon-separated tag:value pairs.
	 */
	static String GameModeInfo = "f:REPLICATE;";
//---------------------------------------------------
	public static final byte _GAME_UNDEF = (byte) -1;
	public static final byte _GAME_PRE = (byte) 0;
	public static final byte _GAME_INPROGRESS = (byte) 1;
	public static final byte _GAME_POST = (byte) 2;
	public static final byte _GAME_FINISHED = (byte) 3;
//---------------------------------------------------
	float fTimeToAnihilateThrownObjects = -1.0f;
	static String fTimeToAnihilateThrownObjectsInfo = "f:EDIT;e:EDIT;"+
		"d:time to anihilate object after it's thrown,-1 -> no anihilation of objects;"+"c:GAMEMODE;";
//---------------------------------------------------
	public Action[] aOnPlayerKilled = null;
	static String aOnPlayerKilledInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE;c:GAMEMODE;";
//---------------------------------------------------
	public Action[] aOnPlayerSuicide = null;
	static String aOnPlayerSuicideInfo = "f:EDIT;e:EXPANDABLE;c:GAMEMODE;c:GAMEMODE;";
//---------------------------------------------------
	float fGamePreInterval = 1.0f;
	static String fGamePreIntervalInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE;";
//---------------------------------------------------
	public float fGameInterval = -1.0f;
	static String fGameIntervalInfo = "f:S_REPLICATE;f:EDIT;e:EDIT;d:;c:GAMEMODE;";
//---------------------------------------------------
	float fGamePostInterval = 5.0f;
	static String fGamePostIntervalInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE;";
//---------------------------------------------------
	public float fRespawnTime = 6.0f;
	static String fRespawnTimeInfo = "f:S_REPLICATE;f:EDIT;e:EDIT;"+
		"d:time that has to pass after player death to spawn, -1 -> no limit;"+
		"c:GAMEMODE;";
//---------------------------------------------------

	static GameMode cSingleton = null;

	/**
	 * Init creates this and OnDestroy deletes it; it stays null before Init runs.
	 */
	RespawnManager m_cRespawnManager=null;

	RespawnManager GetRespawnManager()
	{
		return m_cRespawnManager;
	}

	NetMessageManager m_cNetMessageManager=null;
	/**
	 * When this is set before Init, Init instantiates it with newInstance. Any exception leaves
	 * m_cVoiceManager null, and GetVoice then returns null.
	 */
	Class m_cVoiceManagerClass=null;
	VoiceManager m_cVoiceManager=null;
	HUDNetManager m_cHudNetManager=null;
	ConsoleCommandsManager m_cConsoleCommandsManager=null;

	/**
	 * The server starts in the pre-game state. InitOnClient resets it to undefined so the client
	 * ignores it until replication delivers a real value.
	 */
	public byte m_nState = _GAME_PRE;
	static String m_nStateInfo = "f:S_REPLICATE;";

	/**
	 * This holds the state the client last reacted to. -1 matches no state constant, so the first
	 * replicated value always triggers a reaction.
	 */
	int m_nLastState = -1;

	LawmanModule m_Module=null;
	/**
	 * BeingCreated appends PlayerBeings and inserts all other beings at index 0. Non-player beings
	 * therefore come first, in reverse order of creation.
	 */
	java.util.Vector m_Beings=new java.util.Vector(128);

	GameObserver m_cGameObserver=null;
	private AdminsManager m_cAdminsManager = null;
	HintManager m_cHintManager=null;
//================-----------
	int m_nSpawnMenuID = 26;
	int GetSpawnMenuID()
	{
		return m_nSpawnMenuID;
	}
//================-----------
	int m_nStatsMenuID = 27;
	int GetStatsMenuID()
	{
		return m_nStatsMenuID;
	}
///----------------------------------
	int m_nHoldMenuID = -1;
	int GetHoldMenuID()
	{
		return m_nHoldMenuID;
	}
//================-----------
	int m_nResultsMenuID = 28;
	int GetResultsMenuID()
	{
		return m_nResultsMenuID;
	}

	GameMode()
	{
		m_cObserverClass = GameObserver.class;

		bSG = false;
	}

	/**
	 * Init runs here only for roles below 4. Non-network games disable state warping, so
	 * UpdateBeingsStates, WarpBeingsState and UnWarpBeingsState return at once.
	 */
	public void OnCreate()
	{
		if (GetRole()<4)
		{
			CrashLogInfo("[GameMode.OnCreate] Init!\n");
			Init();
		}

		if (!IsNetGame())
		{
			m_bNoStateWarp = true;
		}

		if(LawmanGame.sm_cMenuModule != null)
		{
			LawmanGame.sm_cMenuModule.GetUI(m_nSpawnMenuID);
			LawmanGame.sm_cMenuModule.GetUI(m_nStatsMenuID);
			LawmanGame.sm_cMenuModule.GetUI(m_nHoldMenuID);
			LawmanGame.sm_cMenuModule.GetUI(m_nResultsMenuID);
		}
	}

	/**
	 * The pending shutdown call is cancelled first, so ScheduledShutdownServer cannot fire on a
	 * destroyed mode. Each helper is deleted and then nulled, so a second call skips it.
	 */
	public void OnDestroy()
	{
		DisableCallMethod("ScheduledShutdownServer");

		if (m_cSpriteToTestNick!=null)
		{
			RemoveSprite(m_cSpriteToTestNick);
			m_cSpriteToTestNick.delete();
			m_cSpriteToTestNick = null;
		}
		
		if (m_ObjectsManager!=null)
		{
			m_ObjectsManager.Release();
			m_ObjectsManager=null;
		}

		if (m_cRespawnManager!=null)
		{
			m_cRespawnManager.delete();
			m_cRespawnManager=null;
		}
		if (m_cNetMessageManager!=null)
		{
			// Acquire(null) detaches this object as the manager's callback before the manager is
			// deleted.
			m_cNetMessageManager.Acquire(null);
			m_cNetMessageManager.delete();
			m_cNetMessageManager=null;
		}
	
		if (m_cHudNetManager!=null)
		{
			m_cHudNetManager.delete();
			m_cHudNetManager=null;
		}

		if (m_cConsoleCommandsManager!=null)
		{
			m_cConsoleCommandsManager.delete();
			m_cConsoleCommandsManager=null;
		}

		// The module's back-reference is cleared only while it still points at this object, so a
		// newer game mode registered on the module keeps its link.
		if ( (m_Module!=null)&&(m_Module.m_GameMode==this) )
		{
			m_Module.m_GameMode=null;
		}

		if (m_cAdminsManager!=null)
		{
			m_cAdminsManager.delete();
			m_cAdminsManager=null;
		}

		if (m_cGameObserver!=null)
		{
			m_cGameObserver.delete();
			m_cGameObserver=null;
		}
		if (m_cHintManager!=null)
		{
			m_cHintManager.delete();
			m_cHintManager=null;
		}

		if(m_cPlayerKicker != null)
		{
			m_cPlayerKicker.delete();
			m_cPlayerKicker = null;
		}

		DestroySettingsMngr();
	}
	/**
	 * InitOnServer and InitOnClient copy either the LAN pair or the Internet pair into the normal
	 * pair before Init passes it to SetReplicationFreq. At present every pair is 50 receive and
	 * 12.5 send.
	 */
	float m_fNormalReplicationRecvFreq = 50.f;
	float m_fNormalReplicationSendFreq = 12.5f;
	float m_fNormalReplicationRecvFreqLAN = 50.f;
	float m_fNormalReplicationSendFreqLAN = 12.5f;
	float m_fNormalReplicationRecvFreqInternet = 50.f;
	float m_fNormalReplicationSendFreqInternet = 12.5f;
	
	/**
	 * This must run before any spawn point method, because it builds m_cSpawnpointManager. It also
	 * registers this object as the singleton and on the module.
	 */
	void InitCommon()
	{
		cSingleton=this;
		m_Module=(LawmanModule)GetModule();
		m_Module.m_GameMode=this;
		
		InitializeSpawnPoints();
		InitHints();
	}

	/**
	 * InitCommon runs first because the later steps use m_Module. Acquire(this) lets the net
	 * message manager call the NetMsgMngrCallback methods.
	 */
	void Init()
	{
		InitCommon();

		m_cRespawnManager=(RespawnManager)CreateObject("RespawnManager");
		m_cNetMessageManager=(NetMessageManager)CreateObject("NetMessageManager");
		m_cNetMessageManager.Acquire(this);

		if (m_cVoiceManagerClass!=null)
		{
			try
			{
				m_cVoiceManager=(VoiceManager)m_cVoiceManagerClass.newInstance();
			}
			catch (Exception e)
			{
				m_cVoiceManager=null;
			}			
		}
		m_cHudNetManager=(HUDNetManager)CreateObject("HUDNetManager");
		m_cConsoleCommandsManager=(ConsoleCommandsManager)CreateObject("ConsoleCommandsManager");
		m_cConsoleCommandsManager.SetOwner(this);

		// Role 4 takes the server setup and every other role takes the client setup. Both choose
		// the replication frequencies that are applied just below.
		if (GetRole()==4)
		{
			InitOnServer();
		}
		else
		{
			InitOnClient();
		}
		
		m_Module.SetReplicationFreq(m_fNormalReplicationSendFreq, m_fNormalReplicationRecvFreq);

		RegisterKeyRequest();
	}

	NetObjectManager m_ObjectsManager = null;

	/**
	 * The capacity comes from the server's max players. The five-argument SpawnPlayerBeing reads
	 * m_ObjectsManager, so it needs this call to have run first.
	 */
	public void InitObjectsManager()
	{
		m_ObjectsManager = new NetObjectManager(this, ServerCreator.sm_cServerInfo.m_nMaxPlayers);
	}

	Class m_cObserverClass;
	boolean m_bLocalBeing			= false;

	NetMessage m_cWelcomeMsg = null;

	/**
	 * This sprite is only measured, by VerifyPlayerNickLength, to cap nick width; OnDestroy
	 * removes and deletes it.
	 */
	public void InitOnServer()
	{
		CrashLogInfo("[GameMode.InitOnServer]\n");

		m_cSpriteToTestNick = (Sprite)CreateObject(Sprite.class.getName());
		m_cSpriteToTestNick.SetFont("TextFontSmall");
		m_cSpriteToTestNick.SetFontScale(1.0f);
		AddSprite(m_cSpriteToTestNick);

		m_cAdminsManager = (AdminsManager)CreateObject("AdminsManager");
		InitSettingsMngr();

		CreateGameObserver();

		// A dedicated server, or one without a local player, logs net messages instead of showing
		// them on the HUD. Otherwise a local player is created with host id 0.
		if ( ServerCreator.sm_cServerInfo.IsDedicated() || (((LawmanGame)LawmanGame.sm_cSingleton).m_bNoLocalPlayer != false)  )
		{
			m_bShowNetMsgsOnHud = false;
			m_bShowNetMsgsInLogs = true;
		}
		else	
		{
			Session.NewPlayer(m_Module, 0);
		}
		m_cWelcomeMsg = null;
		if (m_cWelcomeMsg!=null)
		{
			ShowNetMessage(m_cWelcomeMsg);
		}

		m_cPlayerKicker = (NetPlayerKicker)CreateObject(NetPlayerKicker.class.getName());

		if( ServerCreator.sm_cServerInfo.IsInternet() )
		{
			m_fNormalReplicationRecvFreq = m_fNormalReplicationRecvFreqInternet;
			m_fNormalReplicationSendFreq = m_fNormalReplicationSendFreqInternet;
		}
		else
		{
			m_fNormalReplicationRecvFreq = m_fNormalReplicationRecvFreqLAN;
			m_fNormalReplicationSendFreq = m_fNormalReplicationSendFreqLAN;
		}

		// Creating the objects manager waits until the end of the frame, so SpawnPlayerBeing must
		// not run before then.
		CallOnFrameEnd("InitObjectsManager");
	}

	/**
	 * Zero means not yet started; IsGamePreEnd records the start time on its first call.
	 */
	public float m_fGamePreStartTime = 0.0f;

	/**
	 * The undefined state makes ClientCheckForStateChanges wait until the server's state has been
	 * replicated.
	 */
	public void InitOnClient()
	{
		CrashLogInfo("[GameModeBase.InitOnClient]\n");

		m_nState = _GAME_UNDEF;	

		if( ServerJoiner.sm_cServerInfo.IsInternet() )
		{
			m_fNormalReplicationRecvFreq = m_fNormalReplicationRecvFreqInternet;
			m_fNormalReplicationSendFreq = m_fNormalReplicationSendFreqInternet;
		}
		else
		{
			m_fNormalReplicationRecvFreq = m_fNormalReplicationRecvFreqLAN;
			m_fNormalReplicationSendFreq = m_fNormalReplicationSendFreqLAN;
		}

		// The local player's profile is sent 5 seconds later, by MsgSendServerPlayerProfile.
		CallMethodIn("MsgSendServerPlayerProfile", 5.0f);
	}

	/**
	 * This is empty here, so m_cGameObserver stays null and both OnODEUpdate and OnDestroy skip
	 * it.
	 */
	public void CreateGameObserver()
	{
	}

	/** Client, a while after joining: the local player's profile goes (again) to the server. */
	void MsgSendServerPlayerProfile()
	{
		if (Session.sm_LocalPlayer != null)
			Session.sm_LocalPlayer.SendServerPlayerProfile();
	}

	//-----------NetCallbacks-----------
	public void OnHostLeftGame(int nHostID)
	{
		CrashLogInfo("[GameMode.OnHostLeftGame] Host <"+nHostID+"> left the game.\n");

		NetPlayer cPlayer=Session.FindPlayerByHostId(nHostID);
		if (cPlayer!=null)
		{
			cPlayer.m_bSpawnedInRound = false; //not counted in this round, so he can join again
			OnNetPlayerLeftGame(cPlayer);
			// Deletion waits until the end of the frame, so the player object is still valid while
			// OnNetPlayerLeftGame builds its leave message.
			cPlayer.CallOnFrameEnd("delete");
		}
	}

	/**
	 * The new player is keyed by the joining host's id.
	 */
	public void HostJoinedGame(int nHostId)
	{
		CrashLogInfo("[GameMode.HostJoinedGame] Host <"+nHostId+"> joined the game.\n");

		Session.NewPlayer(m_Module, nHostId);
	}

	public void OnReplicationLocked()
	{
	}

	public void OnReplicationUnlocked()
	{
	}
	
	/**
	 * This returns true only while the game is in progress and the respawn time has run out. A
	 * player with 2.5 s left gets false, and one at 0 or below gets true.
	 */
	boolean CanPlayerSpawn(NetPlayer cPlayer)
	{
		if ((IsGameInProgress()) && (cPlayer.GetTimeToRespawn()<=0) )
			{
			return true;
		}
		else
			{						
			return false;
		}
	}

	public float GetRespawnTime(NetPlayer cPlayer)
	{
		return fRespawnTime;
	}

	//END CALLBACKS----

	//-----------MAIN UPDATE-----------
	//updates for both client/server
	public void OnODEUpdate(float fTime,float fStep)
	{
		// m_bLocalBeing records whether the local player currently controls a being.
		if (Session.sm_LocalPlayer!=null)
		{
			CheckLocalPlayer(Session.sm_LocalPlayer);
						
			m_bLocalBeing=(Session.sm_LocalPlayer.m_Being!=null);
		}

		// Any role other than 4 only mirrors the states here and returns, so the code below runs
		// on the server only.
		if (GetRole()!=4)
		{
			ClientCheckForStateChanges();
			ClientCheckNetPlayersStateChanges();

			return;
		}
		
		// Snapshots for lag correction are stored only in network games.
		if (IsNetGame())
			UpdateBeingsStates(fTime, fStep);

		if (m_cGameObserver!=null)
			m_cGameObserver.OnODEUpdate(fTime, fStep);

		// State transitions come last, after the observer has updated for this frame.
		HandleStateChanges();
	}

	/**
	 * Each call moves the game by at most one state. The undefined and finished states have no
	 * case, so they never advance here.
	 */
	public void HandleStateChanges()
	{
		switch (m_nState) 
		{
		case _GAME_PRE:
			{
				if (IsGamePreEnd())
				{
					StartGame();
				}
			}
			break;
		case _GAME_INPROGRESS:
			{
				if (IsGameEnd())
				{
					FinishGame();
				}
			}
			break;

		case _GAME_POST:
			{
				if (IsGamePostEnd())
				{
					EndGame();
				}
			}
			break;
		}
	}

	//updates specific only for client
	void ClientCheckForStateChanges()
	{
		// On a client, StartGame and FinishGame skip the state assignment because the role is not
		// 4, so only their Vis parts run. For example, a replicated sequence PRE then INPROGRESS
		// first records PRE and then calls StartGame exactly once. PRE and FINISHED are only
		// recorded.
		if(m_nState == _GAME_UNDEF)
			return;

		if(m_nState == m_nLastState)
			return; //no changes, state is still the same

		switch (m_nState)
		{
		case _GAME_PRE:
			break;
			
		case _GAME_INPROGRESS:
			StartGame();
			break;

		case _GAME_POST:
			FinishGame();
			break;
		}

		m_nLastState = m_nState;
	}

	void ClientCheckNetPlayersStateChanges()
	{
		// Every session player runs its own client-side state check on each client frame.
		for(int i=0; i<Session.sm_Players.size(); i++)
		{
			NetPlayer cPlayer = (NetPlayer)Session.sm_Players.elementAt(i);

			cPlayer.ClientCheckStateChanges();
		}
	}
	
	//checks gamemode specific conditions to allow change team & character
	public void CheckLocalPlayer(NetPlayer cLocalPlayer)
	{
	}
	
	public void PlayerWantsToChangeTeam(NetPlayer cPlayer, int nRequestedTeamId)
	{		
	}

	/**
	 * The player is first taken out of the game into the menu and flagged as choosing a team, and
	 * then ShowSelectTeam may open the spawn menu.
	 */
	public void ChangeLocalPlayerTeamOrCharacter()
	{
		if( Session.sm_LocalPlayer != null )
		{
			Session.sm_LocalPlayer.GameDeactivatedToMenu();
			Session.sm_LocalPlayer.SetShowingChooseTeamMenu(true);

			ShowSelectTeam(Session.sm_LocalPlayer);
		}
	}

	boolean m_bLocalPlayerShownHoldMenu = false;
	int m_nLastLocalPlayerState = 0;


	/**
	 * The menu opens only if neither the current state nor the recorded one is 1. The state is
	 * then set to 1, and the state from before the call is stored. For example, state 0 with a
	 * recorded 0 opens the menu and records 0, while a current state of 1 does nothing.
	 */
	public void ShowSelectTeam(NetPlayer cLocalPlayer)
	{
		//shows the team selection menu
		int nState = cLocalPlayer.GetState();

		if( (m_nLastLocalPlayerState != 1) && (nState != 1) )
		{
			cLocalPlayer.SetState(1);
			m_Module.ShowInGameMenu(GetSpawnMenuID(), true);
			m_bLocalPlayerShownHoldMenu = false;
			m_nLastLocalPlayerState = nState;
		}
	}

	void OnDeactivateMenuNetSelectTeam()
	{
		if( m_Module != null )
			m_Module.RefreshControllerState();
	}
	
	public void OnNetPlayerLeftGame(NetPlayer cPlayer)
	{
		EventPlayerLeft(cPlayer); 
	}

	//returns true if game time expired (time to start)
	boolean IsGamePreEnd()	
	{
		float fNow = GetTime();

		if (m_fGamePreStartTime==0)
		{
			m_fGamePreStartTime=fNow;
		}

		float fDelta = fNow - m_fGamePreStartTime;

		if (fDelta>fGamePreInterval)
		{
			//start
			m_fGamePreStartTime=0;
			return true;
		}

		return false;
	}

	static String m_fGameStartTimeInfo = "f:S_REPLICATE;";
	public float m_fGameStartTime = 0;

	/**
	 * An interval of -1 disables the timed end. Otherwise, with an interval of 300 and a start at
	 * 50, the first call after time 350 resets the replicated start time and reports the end.
	 */
	boolean IsGameEnd()
	{
		if (fGameInterval==-1)
			return false;

		float fNow = GetTime();

		if (m_fGameStartTime==0)
		{
			m_fGameStartTime=fNow;
		}

		if (fGameInterval==-1)
			return false;

		float fDelta = fNow - m_fGameStartTime;

		if (fDelta>fGameInterval)
		{
			m_fGameStartTime=0;
			return true;
		}

		return false;
	}

	public float m_fGamePostStartTime = 0;
	/**
	 * This is replicated. FinishGameVis shows a team or a player result depending on its type, and
	 * null shows no finish message.
	 */
	NetCompetitor m_cGameWinner = null;

	/**
	 * This works like IsGamePreEnd but uses the post-game start time and fGamePostInterval.
	 */
	boolean IsGamePostEnd()	
	{		
		float fNow = GetTime();

		if (m_fGamePostStartTime==0)
		{
			m_fGamePostStartTime=fNow;
		}

		float fDelta = fNow - m_fGamePostStartTime;

		if (fDelta>fGamePostInterval)
		{
			m_fGamePostStartTime=0;
			return true;
		}

		return false;
	}

	/**
	 * Only the server writes the state, which is replicated to clients. Both sides run
	 * StartGameVis.
	 */
	public void StartGame()
	{
		if (GetRole()==4)
		{
			m_nState = _GAME_INPROGRESS;
		}

		StartGameVis();
	}

	public void StartGameVis()
	{
	}

	static String m_cGameWinnerInfo = "f:S_REPLICATE;";

	/**
	 * Only the server moves the state to post-game, and both sides run FinishGameVis.
	 */
	public void FinishGame()
	{
		if (GetRole()==4)
		{
			m_nState = _GAME_POST;
		}
		
		FinishGameVis();
	}

	/**
	 * A dedicated server announces the winner but skips the results menu, since it has no local
	 * screen.
	 */
	public void FinishGameVis()
	{
		if (m_cGameWinner instanceof NetTeam)
		{
			ShowNetMessage(new NetMsgGameFinished(null,(NetTeam)m_cGameWinner));
		}

		if (m_cGameWinner instanceof NetPlayer)
		{
			ShowNetMessage(new NetMsgGameFinished((NetPlayer)m_cGameWinner,null));
		}

		if(IsDedicatedServer())
			return;

		m_Module.ShowInGameMenu(GetResultsMenuID(), true);
	}

	/**
	 * The server marks the game finished, FinishLevel notifies clients, and the Vis step then
	 * hides the in-game menu.
	 */
	void EndGame()
	{
		if (GetRole()==4)
		{
			m_nState = _GAME_FINISHED;
		}

		FinishLevel();

		EndGameVis();
	}

	public void EndGameVis()
	{
		m_Module.HideInGameMenu();
	}

	//finished level (to be possible to release memory)
	public void FinishLevel()
	{
		if (GetRole()==4)
		{
			boolean bNextLevel = (ServerCreator.IsCreating())&&(ServerCreator.sm_cServerInfo.IsNextLevel());
			String sNextLevelName = (bNextLevel) ? ServerCreator.sm_cServerInfo.GetNextLevelNameAndMode() : "";
			float fNextLevelDelay = (bNextLevel) ? 5 : -1;
			LevelFinished(bNextLevel,sNextLevelName,fNextLevelDelay);

			if (bNextLevel)
				fNextLevelDelay+=5;

			MsgSendClientLevelEnd(bNextLevel,sNextLevelName,fNextLevelDelay);
		}
	}

	private boolean m_bLevelFinished = false;
	private boolean m_bGameOver = false;
	
	/**
	 * The server calls this directly, and clients reach it through MsgRecvClientLevelEnd. The end
	 * mode is 0 without a next level, and 4 or 5 for the authority or a client when there is one.
	 * m_bGameOver is what ConsoleCommandCallback_IsGameOver reports.
	 */
	public void LevelFinished(boolean bNextLevel,String sNextLevelName,float fEndLevelDelay)
	{
		m_bLevelFinished = true;
		int nEndLevelMode = 0;
		if (bNextLevel)
		{
			nEndLevelMode = (IsRoleAuthority())? 4:5;
		}
		else
		{
			m_bGameOver = true;
		}

		if (m_Module instanceof SpeedwayModuleNet)
		{
			((SpeedwayModuleNet)m_Module).LevelFinished(nEndLevelMode,fEndLevelDelay);
		}

		// Only the server announces the outcome, as either a next-level message or a game-over
		// message.
		if (GetRole()==4)
		{
			//server
		    NetMessage cMsg = null;
			if (bNextLevel)
			{
				cMsg = new NetMsgNextLevel(sNextLevelName);
			}
			else
			{
				cMsg = new NetMsgGameOver();
			}
			
			EventNetMsg(cMsg); 
		}
	}

	public boolean IsGameInProgress()
	{
		if (m_nState == _GAME_INPROGRESS)
		{
			return true;
		}
		return false;
	}

	//Methods called by Being
	public void BeingKilled(Being cVictim, GameObject cAssasin)
	{
		//server only since clients don't know 
		if (GetRole()<4) 
			return;

		//Victim
		NetPlayer cVictimPlayer=Session.FindPlayerByBeing(cVictim);
	
		//Assasin can be null if suicide
		NetPlayer cAssasinPlayer=null;
		Being cAssasinBeing=null;
		if (cAssasin instanceof Being)
		{
			cAssasinPlayer=Session.FindPlayerByBeing((Being)cAssasin);
			cAssasinBeing = (Being)cAssasin;
		}

		BeingKilledByPlayer(cVictim,cVictimPlayer,cAssasinBeing,cAssasinPlayer);
	}

	/**
	 * If the killer player is the victim player, FriendKilled is counted; any other killer player
	 * gets EnemyKilled. A killing Being with a victim player runs aOnPlayerKilled, no killing
	 * Being with a victim player runs aOnPlayerSuicide, and a victim with no player runs neither
	 * chain.
	 */
	public void BeingKilledByPlayer(Being cVictim,NetPlayer cVictimPlayer,Being cAssasin,NetPlayer cAssasinPlayer)
	{
		//server only
		if (cVictimPlayer!=null)
		{
			cVictimPlayer.BeingKilled();
		}

		//update statistics
		if (cAssasinPlayer!=null)
		{
			if ((cVictimPlayer!=null)&&(cAssasinPlayer==cVictimPlayer))
			{
				cAssasinPlayer.FriendKilled();
			}
			else
			{
				cAssasinPlayer.EnemyKilled(); 
			}
		}

		if(cAssasin!=null && cVictimPlayer!=null)
		{
				InvokeActionChain(aOnPlayerKilled);
		}
		else
		{
			if( (cAssasin==null) && (cVictimPlayer!=null) )
			{
				InvokeActionChain(aOnPlayerSuicide);
			}
		}
	}

	/**
	 * This static scratch vector is shared by every instance, and SpawnPlayerBeing(String)
	 * overwrites it on each call.
	 */
	static private final Vector sm_vrPos = new Vector();
	float m_fDeadBodyDestroyDelay = 5; //time to remove dead bodies from level w sec
	/**
	 * BeingCreated sets this and DelayedNetOwnerShowBeingCamera clears it.
	 */
	Being m_cBeingToShowCamera = null;
	
	SpawnpointManager m_cSpawnpointManager = null;

	/**
	 * The first existing object of the class is reused, or a new one is created. The spawn point
	 * is the first existing SpawnPoint, or a new one placed at the player's current position and
	 * facing. The player is then moved to that spawn point, or, when none existed, to the first
	 * being of the class.
	 */
	public PlayerBeing SpawnPlayerBeing(String sBeingClass)
	{
		PlayerBeing player=null;
	
		GameObject aBeing[]=GetObjectsFromClass(sBeingClass);
		if (aBeing==null || aBeing.length==0)
		{
			//There is no player, need to create new
			CrashLogInfo("No player on level! Creating a new one!\n");
			player=(PlayerBeing)CreateObject(sBeingClass);
		}else
		{
			player=(PlayerBeing)aBeing[0];
		}
		player.ActivateOnModule();

		//find position
		GameObject aSpawnPoint[]=GetObjectsFromClass("SpawnPoint");
		if (aSpawnPoint.length>0)
		{
			player.m_SpawnPoint = (SpawnPoint)aSpawnPoint[0];
		}
		else
		{
			//create spawn point
			player.m_SpawnPoint = (SpawnPoint)CreateObject("SpawnPoint");
			player.m_SpawnPoint.SetPosition(player.GetPositionVectorVolatile());
			player.m_SpawnPoint.SetDir(player.GetForwardVectorVolatile());
		}

		//set position
		aBeing = GetObjectsFromClass(sBeingClass);
		if (aSpawnPoint.length>0)
		{
			((SpawnPoint)aSpawnPoint[0]).GetPosition(sm_vrPos);
		}
		else
		{			
			((PlayerBeing)aBeing[0]).GetPosition(sm_vrPos);
		}
		
		player.SetPosition(sm_vrPos);

		return player;
	}

	/**
	 * The spawn is delegated with a null team, using the player's character type, owner host and
	 * chosen spawn point.
	 */
	public Being SpawnPlayerBeing(NetPlayer cPlayer)	
	{
		String sCharacterType = cPlayer.GetCharacterType();

		int nClientId = cPlayer.GetNetOwnerID();
		int nSpawnPoint = cPlayer.m_nSpawnPoint;		

		return SpawnPlayerBeing(sCharacterType, nClientId, null, nSpawnPoint, cPlayer);
	}

	/**
	 * The being comes from m_ObjectsManager, which InitObjectsManager creates at the end of a
	 * frame. If FindSpawnPoint returns null, the being keeps whatever position the manager gave
	 * it. Activation comes last, after the inventory, team and position are set.
	 */
	public Being SpawnPlayerBeing(String sCharacterType, int nClientId, NetTeam cTeam, int nSpawnPoint, NetPlayer cPlayer)
	{
		Being cBeing=m_ObjectsManager.GetBeing(cPlayer, sCharacterType);

			((InventoryBeing) cBeing).NetGameInitInventory();

		cBeing.SetTeam(cTeam);

		ISpawnPoint cSpawnPoint=FindSpawnPoint(cBeing,nSpawnPoint);
		if (cSpawnPoint!=null)
		{				
			cBeing.PlaceOn(cSpawnPoint);
		}

		cBeing.ActivateOnModule();

		return cBeing;
	}

	public float GetBeingDeadBodyDestroyTime()
	{
		return m_fDeadBodyDestroyDelay;
	}
	
	public boolean IsBeingCreated(Being being) 
	{
		return m_Beings.contains(being);
	}

	/**
	 * A being already in the list is ignored. In single player, only the main player gets the
	 * camera, straight away. In a network game, only the locally owned being gets it, 0.1 s later,
	 * followed by the CreatedNetOwnerBeing hook.
	 */
	public void BeingCreated(Being being) 
	{
		if (IsBeingCreated(being))
			return;
		
		if (being instanceof PlayerBeing)
			m_Beings.addElement(being);
		else
			m_Beings.insertElementAt(being, 0);

		if (being instanceof PlayerBeing)
		{
			//now set camera when spawn
			if (IsNetGame()==false)
			{
				if (being==m_Module.GetMainPlayer())
				{
					//show camera
					m_cBeingToShowCamera = being;
					DelayedNetOwnerShowBeingCamera();
				}
			}
			else
			{
				if (being.GetNetIsOwner()==true)
				{
					m_cBeingToShowCamera = being;
					CallMethodIn("DelayedNetOwnerShowBeingCamera", 0.1f);
				
					CreatedNetOwnerBeing(being);
				}
			}
		}
	}

	public void CreatedNetOwnerBeing(Being being)
	{
	}

	/**
	 * In this class the delayed camera step only clears the pending being.
	 */
	public void DelayedNetOwnerShowBeingCamera()
	{
		m_cBeingToShowCamera = null;
	}

	public void BeingDestroyed(Being being) 
	{
	}

	Being GetFirstBeing()
	{
		if (m_Beings.size()>0)
		{
			return (Being)m_Beings.elementAt(0);
		}
		return null;
	}

	/**
	 * The index wraps to 0 after the last being. A cCurr not in the list gives an indexOf of -1,
	 * which becomes 0, the first being. For example, with size 3 and cCurr at index 2, the result
	 * is index 0.
	 */
	Being GetNextBeing(Being cCurr)
	{
		if (m_Beings.size()==0)
			return null;

		int nIndx=m_Beings.indexOf(cCurr);
		nIndx++;
		if (nIndx>=m_Beings.size())
		{
			nIndx=0;
		}
		return (Being)m_Beings.elementAt(nIndx);
	}

	/**
	 * The index wraps to the last being before index 0. A cCurr not in the list gives -1 - 1 = -2,
	 * which becomes the last element.
	 */
	Being GetPrevBeing(Being cCurr)
	{
		if (m_Beings.size()==0)
			return null;

		int nIndx=m_Beings.indexOf(cCurr);
		nIndx--;
		if (nIndx<0)
		{
			nIndx=m_Beings.size()-1;
		}
		return (Being)m_Beings.elementAt(nIndx);
	}

	/**
	 * Beings already deleted in the engine are skipped with a log line. Entries are not removed
	 * from m_Beings here.
	 */
	public void OnBeingsFrame()
	{
		for(int i=0; i<m_Beings.size(); i++)
		{
			Being being = (Being)m_Beings.get(i);
			if(being.bDeletedInEngine == false)
			{
				being.OnBeingsFrame();
			}
			else
			{
				LogR("[GameMode.OnBeingsFrame] Being is deleted in engine but still onframing!\n");
			}
		}
	}

	/**
	 * The HUD net manager updates after all beings, so it sees their final state for the frame.
	 */
	public void OnPostBeingsUpdate()
	{
		for(int i=0; i<m_Beings.size(); i++)
		{
			Being being = (Being)m_Beings.get(i);
			if(being.bDeletedInEngine == false)
			{
				being.OnPostBeingsUpdate();
			}
			else
			{
				LogR("[GameMode.OnPostBeingsUpdate] Being is deleted in engine but still onpostupdating!\n");
			}
		}

		if(m_cHudNetManager != null)
			m_cHudNetManager.OnPostBeingsUpdate();
	}

	public void ActorCreated(Actor cActor)
	{
	}

	public void ActorDestroyed(Actor cActor)
	{
	}
	//======Spawn points
	SpawnpointManager GetSpawnpointManager()
	{
		return m_cSpawnpointManager;
	}

	/**
	 * Every spawn point method below delegates to this manager, so they all need InitCommon to
	 * have run.
	 */
	public void InitializeSpawnPoints()
	{
		m_cSpawnpointManager = new SpawnpointManager(this);
	}

	public ISpawnPoint[] GetAllSpawnPoints()
	{
		return m_cSpawnpointManager.GetAllSpawnpoints();
	}

	public ISpawnPoint GetSpawnPoint(int nPoint)
	{
		return m_cSpawnpointManager.GetSpawnpoint(nPoint);
	}

	public ISpawnPoint FindSpawnPoint(Being cBeing, int nPoint)
	{
		return m_cSpawnpointManager.FindSpawnpoint(cBeing, nPoint);
	}

	public ISpawnPoint FindSpawnPoint(Being cBeing)
	{
		return m_cSpawnpointManager.FindSpawnpoint(cBeing);
	}

	int GetSpawnPointIndex(ISpawnPoint cPoint)
	{
		return m_cSpawnpointManager.GetSpawnpointIndex(cPoint);
	}

	boolean CanSpawn(Being cBeing,ISpawnPoint cPoint)
	{
		return cPoint.CanSpawn(cBeing);
	}

	public void ClearWorld()
	{
	}
	//======END spawnpoints
	//======Hints
	void InitHints()
	{
	}

	/**
	 * Every hint call is skipped while m_cHintManager is null, and InitHints here leaves it
	 * unchanged.
	 */
	void ActivateHints()
	{
		if (m_cHintManager!=null)
		{
			m_cHintManager.Activate();
		}
	}

	void DeactivateHints()
	{
		if (m_cHintManager!=null)
		{
			m_cHintManager.Deactivate();
		}
	}

	void OnGameEvent(int nId)
	{
		if (m_cHintManager!=null)
		{
			m_cHintManager.OnGameEvent(nId);
		}
	}

	void EnableHint(String sHintId,act_HintWait cInvoker)
	{
		if (m_cHintManager!=null)
		{
			m_cHintManager.EnableHint(sHintId,cInvoker);
		}
	}

	void DisableCurrentHint()
	{
		if (m_cHintManager!=null)
		{
			m_cHintManager.DisableCurrentHint();
		}
	}

	Hint GetActiveHint()
	{
		return null;
	}

	HintManager GetHintManager()
	{
		return m_cHintManager;
	}
	//======END Hints
	//---------Missions
	public void MissionFailed(String sComment)
	{
	}

	public void MissionSuccess(String sComment)
	{
	}

	public void MissionToBeContinue(String sComment)
	{
	}
	//---------END Missions
	
	public void PlayerDied()
	{		
	}

	public void DisableMissionEnd()
	{
	}

	boolean GetMissionSuccessful()
	{
		return false;
	}

	boolean GetMissionEnded()
	{
		return false;
	}

	void Test()
	{
		// This resets the static SGController state to its none value.
		SGController.nState =SGController._SG_NONE;
	}

	//------------------------SERVER STATES CORRECTION-----------------
	static int _BEING_STATES_PER_SECOND = 20;
	float _BEING_STATE_STORE_INTERVAL = 1.0f/(float)_BEING_STATES_PER_SECOND; 
	float m_fLastBeingStatesUpdateTime = 0;

	/**
	 * States are saved only after more than 0.05 s has passed since the last save. With the last
	 * save at 10.00, a call at 10.04 is skipped, while one at 10.06 saves every being and records
	 * 10.06. WarpBeingsState rewinds to these snapshots.
	 */
	public void UpdateBeingsStates(float fTime,float fStep)
	{
		if(m_bNoStateWarp)
			return;

		float fInterval = fTime - m_fLastBeingStatesUpdateTime;
		if (fInterval>_BEING_STATE_STORE_INTERVAL)
		{	
			for(int i=m_Beings.size()-1; i>=0; i--)
			{
				Being being = (Being)m_Beings.get(i);
					being.SaveState(fTime);
			}

			m_fLastBeingStatesUpdateTime = fTime;
		}
	}

	/**
	 * All live beings push their current state before any of them is restored, so each can be
	 * restored against the others' unrewound state. Every call must be paired with
	 * UnWarpBeingsState. Pushes and pops match only while each being's dead flag stays the same
	 * between the two calls.
	 */
	public void WarpBeingsState(float fTime)
	{
		if(m_bNoStateWarp)
			return;

		for(int i=m_Beings.size()-1; i>=0; i--)
		{
			Being being = (Being)m_Beings.get(i);
			if (being.IsDead()==false)	
			{
				being.PushState();
			}
		}

		for(int i=m_Beings.size()-1; i>=0; i--)
		{
			Being being = (Being)m_Beings.get(i);
			if (being.IsDead()==false)
			{
				being.RestoreState(fTime);
			}
		}
	}

	/**
	 * This pops the state that WarpBeingsState pushed, for the same live beings.
	 */
	public void UnWarpBeingsState()
	{
		if(m_bNoStateWarp)
			return;

		for(int i=0; i<m_Beings.size(); i++)
		{
			Being being = (Being)m_Beings.get(i);
			if (being.IsDead()==false)
			{
				being.PopState();
			}
		}
	}
	//------------------------SERVER STATES CORRECTION----END-------------
	boolean m_bNoStateWarp = false;

	/**
	 * InitOnServer switches these two flags for dedicated servers or servers without a local
	 * player.
	 */
	boolean m_bShowNetMsgsOnHud = true;
	boolean m_bShowNetMsgsInLogs = false;

	//------------------------HUD NET InsertText - MessageSystem------------
	public void NetMsgMngrCallback_ShowNetMessage(String sText,Vector vColor)
	{
		if (m_cHudNetManager!=null)
		{
			if (m_bShowNetMsgsOnHud)
			{
				m_cHudNetManager.ShowNetMessage(sText, vColor);
			}
		}

		//if there is no client - on internet 
		if (m_bShowNetMsgsInLogs)
		{
			LogR("NetMsg: "+Text.Get(sText)+"\n");
		}
	}

	//------------------------END HUD Messages 

	//------------------------NetMessageManager Callback
	public INetPlayer NetMsgMngrCallback_GetNetPlayerByNetId(int nNetId)
	{
		return Session.FindPlayerByNetId(nNetId);
	}

	/**
	 * Teams are not resolved by net id here.
	 */
	public INetTeam NetMsgMngrCallback_GetNetTeamByNetId(int nNetId)
	{
		return null;
	}

	public float NetMsgMngrCallback_GetTime()
	{
		return GetTime();
	}
	//------------------------END NetMessageManager Callback

	//------------------------NET Messages
	void DisableDisconnectTimeout()
	{
		EnableDisconnectTimeout(false);
		DisableCallMethod("EnableDisconnectTimeout");
	}

	/**
	 * As above, but the timeout is turned back on automatically after fTime seconds.
	 */
	void DisableDisconnectTimeout(float fTime)
	{
		EnableDisconnectTimeout(false);
		DisableCallMethod("EnableDisconnectTimeout");
		CallMethodIn("EnableDisconnectTimeout", fTime);
	}

	void EnableDisconnectTimeout()
	{
		EnableDisconnectTimeout(true);
		DisableCallMethod("EnableDisconnectTimeout");
	}

	/**
	 * Each handler reads its payload in the order the sender packed it and then calls MessageEnd.
	 * Unknown ids are cancelled.
	 */
	public void OnMessage()
	{
		int nMessageId = MessageGetId();

		switch (nMessageId)
		{
		// *** Ping ***

		case 81: //server ping
			MsgRecvPing();
			break;

		case 82: //server pong
			MsgRecvPong();
			break;

		// ********

		case 83: //level end
			MsgRecvClientLevelEnd();
			break;

		case 84: //net message for clients
			MsgRecvClientNetMessage();
			break;
			
		case 85: //player chat message for server
			MsgRecvServerPlayerMessage();
			break;

		case 86: //typed console command
			MsgRecvServerTypedCommand();
			break;

		case 87: //console command results
			MsgRecvClientCommandResults();
			break;

		case 88: //console command errors
			MsgRecvClientCommandErrors();
			break;

		case 89: //kicked from server
			MsgRecvClientGoAway();
			break;

		case 90: //test ping request, answer to sender
			{
				// The sender's time is echoed back unchanged as id 91, so the sender can measure
				// the round trip.
				int nHostID = MessageGetSenderId();
				float fTime = MessageUnPackFloat();
				MessageEnd();

				MessageNew(91);
				MessagePackFloat(fTime);
				MessageSendHost(nHostID);
				break;
			}

		case 91: //test ping answer
			{
				float fTime = MessageUnPackFloat();
				MessageEnd();

				float fNow = GetTime();
				// For example, a ping sent at 12.300 that returns at 12.345 logs 45 ms next to the
				// engine latency for host 0.
				LogR("[GameMode.OnMessage] Pong "+((fNow-fTime)*1000)+" engine ping "+GetLatency(0)+"\n");
				break;
			}

		default:
			MessageCancel();
			break;
		}
	}

	/**
	 * This is client only. Its answer arrives as id 91 and is logged by OnMessage.
	 */
	void MsgSendTestPing()
	{
		if (GetRole() == 4)
		{
			LogR("[GameMode.MsgSenTestPing] Can't send test ping from server!\n");
			return;
		}

		float fNow = GetTime();
		MessageNew(90);
		MessagePackFloat(fNow);
		MessageSend();
	}

	/**
	 * This is client only. The server echoes the absolute time as id 82, and MsgRecvPong turns it
	 * into milliseconds.
	 */
	void MsgSendServerPing()
	{
		if (GetRole() == 4)
			return;

		float fPingTime = GetAbsoluteTime();
		MessageNew(81);
		MessagePackFloat(fPingTime);
		MessageSend();
	}

	void MsgRecvPing()
	{
		int nHostID = MessageGetSenderId();
		float fPingTime = MessageUnPackFloat();
		MessageEnd();

		MessageNew(82);
		MessagePackFloat(fPingTime);
		MessageSendHost(nHostID);
	}

	float m_fLastMessagesLatency = 0;

	float GetLastMessagesLatency()
	{
		return m_fLastMessagesLatency;
	}

	void MsgRecvPong()
	{
		float fPongTime = MessageUnPackFloat();
		MessageEnd();

		// For example, absolute times of 100.25 at sending and 100.31 at receipt give 60 ms.
		float fLatency = (GetAbsoluteTime()-fPongTime)*1000; 
		m_fLastMessagesLatency = fLatency;
	}

	/**
	 * The fields go out as boolean, string, then float, and MsgRecvClientLevelEnd must read them
	 * in the same order.
	 */
	void MsgSendClientLevelEnd(boolean bNextLevel,String sNextLevelName,float fNextLevelDelay)
	{
		MessageNew(83);
		MessagePackBoolean(bNextLevel);
		MessagePackString(sNextLevelName);
		MessagePackFloat(fNextLevelDelay);
		MessageSend();
	}

	void MsgRecvClientLevelEnd()
	{
		boolean bNextLevel = MessageUnPackBoolean();
		String sNextLevelName = MessageUnPackString();
		float fNextLevelDelay = MessageUnPackFloat();
		MessageEnd();

		LevelFinished(bNextLevel,sNextLevelName,fNextLevelDelay);
	};

	void MsgSendClientNetMessage(NetMessage cMsg)
	{
		MsgSendClientNetMessage(cMsg,-1,-1);
	}

	void MsgSendClientNetMessageToHost(NetMessage cMsg,int nHostId)
	{
		MsgSendClientNetMessage(cMsg,nHostId,-1);
	}

	void MsgSendClientNetMessageNotToHost(NetMessage cMsg,int nHostId)
	{
		MsgSendClientNetMessage(cMsg,-1,nHostId);
	}

	/**
	 * Only the authority sends. When both ids are given, nHostId wins over nNotHostId, and -1
	 * leaves an id unset. For example, (msg, 3, -1) reaches host 3 only, and (msg, -1, 3) reaches
	 * every host except 3.
	 */
	void MsgSendClientNetMessage(NetMessage cMsg,int nHostId,int nNotHostId)
	{
		if( IsRoleAuthority() == false )
			return;

		MessageNew(84);

		cMsg.PackToMessage(this);
		
		if (nHostId!=-1) //only for certain host
		{
			MessageSendHost(nHostId);
		}
		else
		{
			if (nNotHostId!=-1) //all hosts but certain host
			{
				MessageSendNotHost(nNotHostId);
			}
			else //all hosts
			{
				MessageSend();
			}
		}		
	}

	/**
	 * The payload is always consumed, but only non-authority roles show it.
	 */
	void MsgRecvClientNetMessage()
	{
		NetMessage cMsg = new NetMessage();
		cMsg.UnPackFromMessage(this);
		MessageEnd();

		if (IsRoleAuthority()==false)
		{
			ShowNetMessage(cMsg);
		}
	}

	/**
	 * The mode is packed after the message, matching the unpack order in
	 * MsgRecvServerPlayerMessage.
	 */
	void MsgSendServerPlayerMessage(NetMessage cMsg,int nMode)
	{
		MessageNew(85);
		cMsg.PackToMessage(this);
		MessagePackInt(nMode);
		MessageSend();
	}

	void MsgRecvServerPlayerMessage()
	{
		// The sender id is read before the payload; only a server relays the message.
		int nSenderHostId = MessageGetSenderId();

		NetMessage cMsg = new NetMessage();
		cMsg.UnPackFromMessage(this);
		int nMode = MessageUnPackInt();
		MessageEnd();

		if (GetRole()==4)
		{
			EventPlayerMessage(cMsg,nSenderHostId,nMode);
		}		
	}

	/**
	 * The command id goes first so the receiver can find the matching command before unpacking its
	 * arguments. The command is cleaned after sending.
	 */
	public void MsgSendServerTypedCommand(ConsoleCommand cCommand)
	{
		MessageNew(86);

		MessagePackInt(cCommand.GetId());
		cCommand.Pack(this);

		MessageSend();
		cCommand.Clean();
	}

	/**
	 * For an unknown id the arguments are not read, and MessageEnd discards what is left. Only the
	 * authority executes a command that was found.
	 */
	void MsgRecvServerTypedCommand()
	{
		int nCommandId = MessageUnPackInt();

		ConsoleCommand cCommand = m_cConsoleCommandsManager.FindCommand(nCommandId);
		if(cCommand != null)
		{
			cCommand.UnPack(this);
		}

		MessageEnd();

		if ( (cCommand!=null)&&(IsRoleAuthority()) )
		{
			m_cConsoleCommandsManager.ServerReceivedCommand(cCommand);
		}
	}

	/**
	 * Results go to every host or only to the host that issued the command, as the command
	 * decides.
	 */
	public void MsgSendClientCommandResults(ConsoleCommand cCommand)
	{		
		MessageNew(87);

		MessagePackInt(cCommand.GetId());
		cCommand.PackResults(this);

		if (cCommand.AreResultsToAll())
			MessageSend();
		else
			MessageSendHost(cCommand.GetHost());
	}

	/**
	 * An unknown id falls back to the _COMMAND_SERVER command for unpacking and display.
	 */
	void MsgRecvClientCommandResults()
	{
		int nCommandId = MessageUnPackInt();

		ConsoleCommand cCommand = m_cConsoleCommandsManager.FindCommand(nCommandId);
		if(cCommand == null)
		{
			cCommand = m_cConsoleCommandsManager.FindCommand(ConsoleCommandsManager._COMMAND_SERVER);
		}

		cCommand.UnPackResults(this);
		MessageEnd();

		if (cCommand!=null)
		{
			cCommand.ShowResults();
			cCommand.Clean();
		}
	}

	public void MsgSendClientCommandErrors(ConsoleCommand cCommand)
	{
		MessageNew(88);

		MessagePackInt(cCommand.GetId());
		cCommand.PackErrors(this);
		
		MessageSendHost(cCommand.GetHost());
	}

	void MsgRecvClientCommandErrors()
	{
		int nCommandId = MessageUnPackInt();

		ConsoleCommand cCommand = m_cConsoleCommandsManager.FindCommand(nCommandId);
		if(cCommand == null)
		{
			cCommand = m_cConsoleCommandsManager.FindCommand(ConsoleCommandsManager._COMMAND_SERVER);
		}

		cCommand.UnPackErrors(this);
		MessageEnd();

		if (cCommand!=null)
		{
			cCommand.ShowErrors();
			cCommand.Clean();
		}
	}

	/**
	 * The reason code goes first, followed by the reason string in its StringBool form, matching
	 * MsgRecvClientGoAway.
	 */
	void MsgSendClientGoAway(int nHostId,int nReason,String sReason)
	{
		MessageNew(89);
		MessagePackInt(nReason);
		MessagePackStringBool(sReason);
		MessageSendHost(nHostId);
	}

	void MsgRecvClientGoAway()
	{
		int nReason = MessageUnPackInt();	
		String sReason = MessageUnPackStringBool(null);
		MessageEnd();

		String sMsg = Text.Get("&NetMsg_YouHaveBeenKickedOut&");  
		// A custom reason (-1) with a valid string is shown as sent. Otherwise the text for the
		// code is used, with -1 mapped to 0. For example, (-1, "spam") keeps "spam", (3, anything)
		// uses the text for 3, and (-1, invalid) uses the text for 0.
		if((nReason != -1) || (NetTools.IsStringValid(sReason) == false))
		{
			if(nReason == -1)
				nReason = 0;

			sReason = EKickMode.GetKickReasonText(nReason);
		}

		String sText = NetTools.MixString(sMsg, "("+sReason+")");
		
		CrashLogInfo("RECV GoAway: "+sText+"("+nReason+", "+sReason+")\n");

		if (m_Module instanceof SpeedwayModuleNet )
		{
			((SpeedwayModuleNet)m_Module).OnKickFromServer(sText);
		}
	}


	//Gamemode events to local event
	//from Being - Hit/Destroyed
	void EventBeingHit(Being cVictim, GameObject cAssassin, float fDamage)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		if (cVictim==null)
			return;

		NetPlayer cPlayerVictim = Session.FindPlayerByBeing(cVictim);
		NetPlayer cPlayerKiller = null;
		if (cAssassin instanceof Horse)
		{
			cPlayerKiller = Session.FindPlayerByBeing(((Horse)cAssassin).m_cHorseman);
		}
		else
		{
			if (cAssassin instanceof Being)
			{
				cPlayerKiller = Session.FindPlayerByBeing((Being)cAssassin);
			}
		}

		float fPercentDamage = (fDamage*100/cVictim.fMaxHealth);

		EventPlayerHit(cPlayerVictim, cPlayerKiller, fPercentDamage);
	}

	/**
	 * This uses the same horse-to-horseman credit as EventBeingHit before announcing the death.
	 */
	void EventBeingDied(Being cVictim, GameObject cKiller)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		NetPlayer cPlayerVictim = Session.FindPlayerByBeing(cVictim);
		NetPlayer cPlayerKiller = null;
		if (cKiller instanceof Horse)
		{
			cPlayerKiller = Session.FindPlayerByBeing(((Horse)cKiller).m_cHorseman);
		}
		else
		{
			if (cKiller instanceof Being)
			{
				cPlayerKiller = Session.FindPlayerByBeing((Being)cKiller);
			}
		}

		EventPlayerDied(cPlayerVictim, cPlayerKiller);
	}

	/**
	 * The join is announced to everyone, and the welcome message, when set, goes only to the new
	 * player's host.
	 */
	void EventPlayerJoined(NetPlayer cPlayer)
	{
		if( IsRoleAuthority() == false )
			return;

		NetMessage cMsg = new NetMsgPlayerJoined(cPlayer);
		EventNetMsg(cMsg);

		if( (m_cWelcomeMsg != null) && (cPlayer != null) )
		{
			CrashLogInfo("Welcome message \n");
			MsgSendClientNetMessageToHost(m_cWelcomeMsg, cPlayer.GetNetOwnerID());
		}
	}

	void EventPlayerLeft(NetPlayer cPlayer)
	{
		if( IsRoleAuthority() == false )
			return;

		// KickPlayer already broadcast a kick message for this player before scheduling the kick.
		if (cPlayer.IsScheduledToKick()==false) //if he is schedule to kick it means it's already done
		{
			NetMessage cMsg = new NetMsgPlayerLeft(cPlayer);
			EventNetMsg(cMsg);
		}
	}	

	/**
	 * These messages are sent only when the server setting enables them, and only to the victim's
	 * and the attacker's hosts. An owner id of 0 or less shows locally instead, and self-inflicted
	 * hits are sent once. For example, a victim on host 3 and an attacker on host 0 sends to host
	 * 3 and shows on the server.
	 */
	void EventPlayerHit(NetPlayer cPlayerVictim,NetPlayer cPlayerAssassin,float fDamage)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		if (m_bLockNetMsg)
			return;

		if( (ServerCreator.sm_cServerInfo != null) && ServerCreator.sm_cServerInfo.GetShowDamageMessages() )
		{
			NetMessage cMsg = new NetMsgPlayerHit(cPlayerVictim,cPlayerAssassin,fDamage);

			boolean bShowOnServer = false;
			if( cPlayerVictim != null )
			{
				if(cPlayerVictim.GetNetOwnerID() > 0)
				{
					MsgSendClientNetMessageToHost(cMsg, cPlayerVictim.GetNetOwnerID());					
				}
				else
					bShowOnServer = true;
			}

			if( cPlayerAssassin != null )
			{
				if( cPlayerAssassin != cPlayerVictim )
				{
					if(cPlayerAssassin.GetNetOwnerID() > 0)
					{
						MsgSendClientNetMessageToHost(cMsg, cPlayerAssassin.GetNetOwnerID());
					}
					else
						bShowOnServer = true;
				}
			}

			if( bShowOnServer)
				ShowNetMessage(cMsg);
		}


	}	

	void EventPlayerDied(NetPlayer cPlayerVictim,NetPlayer cPlayerKiller)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		// The victim is marked as killed in this round before the broadcast, which later gives
		// their chat the dead flag.
		if (cPlayerVictim!=null)
			cPlayerVictim.SetKilledInRound();

		NetMessage cMsg = new NetMsgPlayerDied(cPlayerVictim,cPlayerKiller);
		EventNetMsg(cMsg);
		
	}

	public void PlayerWantsToChangeNick(NetPlayer cPlayer, String sNewNick)
	{
		if (cPlayer==null)
		{
			return;
		}

		// The old nick is captured before the change so the announcement can show old and new.
		String sOldNick = cPlayer.GetNick();

		if (EventPlayerChangesNick(cPlayer, sNewNick, true))
		{
			EventPlayerChangedNick(cPlayer, sOldNick);
		}
	}

	//-----
	//nick validation - true if accepted
	public boolean EventPlayerChangesNick(NetPlayer cPlayer, String sNewNick, boolean bRequest)
	{
		if (IsRoleAuthority() == false)
			return false;

		if (cPlayer == null)
			return false;

		if (sNewNick == null)
			return false;

		if (sNewNick.equals(cPlayer.GetNick()))
			return false; //no need to set the same nick

		String sNewAcceptedNick = Session.VerifyPlayerNick(sNewNick, cPlayer);

		if (sNewAcceptedNick==null)
			return false;

		if (sNewAcceptedNick.equals(cPlayer.GetNick()))
			return false; //no need to set the same nick

		cPlayer.SetNick(sNewAcceptedNick, bRequest);

		return true;
	}
	//-----

	void EventPlayerChangedNick(NetPlayer cPlayer, String sOldNick)
	{
		if (IsRoleAuthority()==false)
			return;

		 NetMessage cMsg = new NetMsgPlayerChangedNick(cPlayer, sOldNick, cPlayer.GetNick());
		 EventNetMsg(cMsg); 
	}

	/**
	 * These are bit flags combined with |. For example, 1 | 32 = 33 is a team message from a dead
	 * player, while 0 is public from a live one.
	 */
	static final int _CHAT_MODE_NORMAL = 0;
	static final int _CHAT_MODE_TEAM = 1;
	static final int _CHAT_MODE_INACTIVE = 16;
	static final int _CHAT_MODE_DEAD = 32;

	void LocalEventTypedText(String sText,int nMode)
	{
		//"/" starts a console command, "/TEAM " a team message
		if ((sText!=null) && (sText.length()>0) )
		{
			if (sText.startsWith("/"))
			{
				String sTeam = "/TEAM ";
				if (sText.toUpperCase().startsWith(sTeam)==false)
				{
					LocalEventConsoleCommand(sText);
					return;
				}
				else
				{
					int nRemove = sTeam.length();
					sText = sText.substring(nRemove, sText.length());
					nMode = _CHAT_MODE_TEAM;
				}
			}

			LocalEventPlayerMessage(sText,nMode);
		}
	}

	void LocalEventConsoleCommand(String sCommand)
	{
		if(m_cConsoleCommandsManager == null)
			return;

		// CheckCommand returns null for text it does not recognise, and nothing is run in that
		// case.
		ConsoleCommand cCommand = m_cConsoleCommandsManager.CheckCommand(sCommand);
		if(cCommand != null)
		{
			LocalEventConsoleCommand(cCommand);
		}
	}

	/**
	 * The nick prefix comes from the SpeedwaySession relay when there is one. An inactive local
	 * player adds the dead flag if killed this round, or the inactive flag otherwise. A client
	 * sends to the server and shows its own copy at once, which is why the server skips the
	 * sender's host when relaying. The authority handles the message directly as host 0.
	 */
	void LocalEventPlayerMessage(String sMessage,int nMode)
	{
		NetPlayer cPlayer = Session.sm_LocalPlayer;
		NetRelay rel = SpeedwaySession.sm_LocalPlayer;
		
		String NewMessage = new String(sMessage);
		
		if( rel != null )
			NewMessage = "<"+ rel.GetNick() +"> "+ sMessage;

		if ( (cPlayer!=null) && (cPlayer.IsInactive()) )
		{
			nMode |= (cPlayer.IsKilledInRound()) ? _CHAT_MODE_DEAD : _CHAT_MODE_INACTIVE;
		}
		
		NetMessage cMsg = new NetMsgChatMode(cPlayer, NewMessage, nMode);
		if (IsRoleAuthority()==false)
		{
			MsgSendServerPlayerMessage(cMsg,nMode);
			ShowNetMessage(cMsg);
		}
		else
		{
			EventPlayerMessage(cMsg,0,nMode);		
		}		
	}

	/**
	 * Voice messages always use team mode and carry the local player's net id.
	 */
	void LocalEventVoiceMessage(NetVoice cVoice)
	{
		int nMode = _CHAT_MODE_TEAM;
		NetPlayer cPlayer = Session.sm_LocalPlayer;
		NetMessage cMsg = new NetVoiceMessage(cVoice, cPlayer.GetNetID());
		if (IsRoleAuthority()==false)
		{
			//send voice for to all, will filter on host
			MsgSendServerPlayerMessage(cMsg, nMode);
			ShowNetMessage(cMsg);
		}
		else
		{
			EventPlayerMessage(cMsg,0,nMode);		
		}
	}

	void EventPlayerMessage(NetMessage cMsg,int nSenderHostId,int nMode)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		NetPlayer cPlayerSender = Session.FindPlayerByHostId(nSenderHostId);
		//sender status: 0 - dead or inactive, 1 - alive
		int nSenderStatus =(cPlayerSender!=null) ?  ( ((nMode&_CHAT_MODE_DEAD)!=0)||((nMode&_CHAT_MODE_INACTIVE)!=0) ? 0 : 1) : 1;
		boolean bTeamMode = ( (nMode&_CHAT_MODE_TEAM)!=0 );
		int nTeamSender = (cPlayerSender!=null) ? cPlayerSender.m_nTeamId : EnumTeam._NONE; 
		
		// A public message from a live sender goes to every host except the sender and is shown on
		// the server.
		if( (nSenderStatus == 1) && (!bTeamMode) )		
		{
			//public message to everyone
			MsgSendClientNetMessageNotToHost(cMsg,nSenderHostId);
			ShowNetMessage(cMsg);
		}
		else
		{
			// For each player, CanShowPlayerMessage filters by status, team mode then requires a
			// matching team id, and the player's owner decides between showing locally and sending
			// to their host.
			for(int i=0; i<Session.sm_Players.size(); i++)
			{
				NetPlayer cPlayer = (NetPlayer)Session.sm_Players.get(i);

				if ((cPlayer!=null) && (CanShowPlayerMessage(nSenderStatus, cPlayer.GetStatus())) && ((bTeamMode==false) || (cPlayer.m_nTeamId == nTeamSender)))
				{
					if (cPlayer.GetNetIsOwner()==true)
					{
						ShowNetMessage(cMsg);
					}
					else
					{
						//do not resend to the sender
						if (cPlayer.GetNetOwnerID()!=nSenderHostId) 
						{
							MsgSendClientNetMessageToHost(cMsg,cPlayer.GetNetOwnerID());
						}
					}
				}
			}

			//additional check if server is playing
			if (Session.sm_LocalPlayer==null)
			{
				//shows message on server
				ShowNetMessage(cMsg);
			}
		}
	}

	/**
	 * The authority executes commands directly. A client either sends the command to the server or
	 * runs it locally, as the command requires.
	 */
	private void LocalEventConsoleCommand(ConsoleCommand cCommand)
	{
		if (IsRoleAuthority())
		{
			m_cConsoleCommandsManager.ServerTypedCommand(cCommand);
		}
		else
		{
			if (cCommand.ShouldExecuteOnlyOnServer())
				MsgSendServerTypedCommand(cCommand);
			else
				m_cConsoleCommandsManager.ClientTypedCommand(cCommand);
		}
	}

	/**
	 * The addressee sees the message when the sender's status is at least their own. A dead sender
	 * (0) therefore reaches an alive player (1) only if 0 >= 1, which is false, so the message
	 * stays hidden.
	 */
	boolean CanShowPlayerMessage(int nSenderStatus, int nAddresseStatus)
	{
		if (nSenderStatus>=nAddresseStatus)
		{
			return true;
		}
		return false;
	}

	/**
	 * While this is set, EventNetMsg, EventPlayerHit and ShowNetMessage drop messages, so nothing
	 * is shown or broadcast.
	 */
	boolean m_bLockNetMsg = false;

	void SetLockNetMsg(boolean bLock)
	{
		m_bLockNetMsg = bLock;
	} 

	boolean IsNetMsgLocked()
	{
		return m_bLockNetMsg;
	}
	
	/**
	 * The authority shows the message locally first and then broadcasts it to every client.
	 */
	void EventNetMsg(NetMessage cMsg)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		if (m_bLockNetMsg)
			return;

		ShowNetMessage(cMsg);
		MsgSendClientNetMessage(cMsg);
	}

	void ShowNetMessage(String sText)
	{
		ShowNetMessage(new NetMessageSimple(sText));
	}

	/**
	 * A null message or a missing manager drops the message silently.
	 */
	void ShowNetMessage(NetMessage cMsg)
	{
		if (m_bLockNetMsg)
			return;

		if ( (cMsg!=null) && (m_cNetMessageManager!=null) )
		{
			m_cNetMessageManager.Add(cMsg);
		}
	}

	/**
	 * These three HUD calls need m_cHudNetManager, which Init creates.
	 */
	void ActivateChatEdit(int nMode)
	{
		m_cHudNetManager.ActivateChatEdit(nMode);
	}
	void DectivateChatEdit()
	{
		m_cHudNetManager.DectivateChatEdit();
	}
	void ShowLastHiddenNetMessage()
	{
		m_cHudNetManager.ShowLastHiddenNetMessage();
	}

	//-----ForGui
	public void OnActivateHUDChatEdit()
	{
		if (Session.sm_LocalPlayer!=null)
		{
			Session.sm_LocalPlayer.SetChatting(true);
		}
	}
	public void OnDeactivateHUDChatEdit()
	{
		if (Session.sm_LocalPlayer!=null)
		{
			Session.sm_LocalPlayer.SetChatting(false);
		}
		if (m_Module!=null)
		{
			m_Module.RefreshControllerState();
		}
	}
	public void OnDeactivateHUDVoice() 
	{
		if (m_Module!=null)
		{
			m_Module.RefreshControllerState();
		}
	}
	//-----ForGui -END

	public boolean GetFXNickVisibility(Being cBeing)
	{
		return false;
	}

	/**
	 * A local player without a being sees nobody on the compass. Shouting beings are always shown,
	 * and otherwise GetFXNickVisibility decides, which is false here.
	 */
	public boolean ShouldBeVisibleOnCompass(Being cBeing)
	{
		if (Session.sm_LocalPlayer!=null)
		{
			if (Session.sm_LocalPlayer.m_Being==null)
			{
				return false;
			}
		}
			
		if ( (cBeing instanceof PlayerBeingNet) && ((PlayerBeingNet)cBeing).IsShouting() )
			return true;

		return GetFXNickVisibility(cBeing);
	}

	public int GetLocationColor(Being cBeing)
	{
		return EnumLocationColor._DEFAULT;
	}

	boolean m_bShowFXWhilePlayerIsBusy = false;
	boolean m_bShowFXWhilePlayerIsShouting = true;

	/**
	 * This is off by default. When enabled, a being without a session player is never shown as
	 * busy.
	 */
	public boolean GetFXBusyVisibility(Being cBeing)
	{
		if (m_bShowFXWhilePlayerIsBusy==false)
		{
			return false;
		}
		NetPlayer cPlayer = Session.FindPlayerByBeing(cBeing);
		if (cPlayer==null)
		{
			return false;
		}
		return cPlayer.IsBusy();
	}

	/**
	 * Only remote beings show the voice effect, so the local player never sees their own.
	 */
	public boolean GetFXVoiceVisibility(Being cBeing)
	{
		if (m_bShowFXWhilePlayerIsShouting)
		{
			if ( (cBeing instanceof PlayerBeingNet)&&(cBeing.GetNetIsOwner()==false) )
			{
				return ((PlayerBeingNet)cBeing).IsShouting();
			}
		}
		
		return false;
	}

	//---------NET Messages-END

	boolean CanShowStatistics()
	{
		if (m_nState<=_GAME_INPROGRESS)
		{
			return true;
		}
		return false;
	}

	GameModeSettingsMngr m_cSettingsMngr = null;

	public GameModeSettingsMngr GetSettingsMngr()
	{
		return m_cSettingsMngr;
	}

	/**
	 * A new list is built on each call from the current session players.
	 */
	public NetPlayerList ConsoleCommandCallback_GetPlayers()
	{
		NetPlayerList cPlayers = new NetPlayerList();
		for(int i=0; i<Session.sm_Players.size(); i++)
		{
			cPlayers.Add(Session.sm_Players.get(i));
		}
		return cPlayers;
	}

	public int ConsoleCommandCallback_GetAdminRights(int nHostId)
	{
		// m_cAdminsManager exists only on a server, since InitOnServer creates it.
		if(m_cAdminsManager != null)
			return m_cAdminsManager.GetAdminRights(nHostId);
		else
			return (nHostId==0) ? 1 : -1; //local host has super admin rights
	}

	public boolean ConsoleCommandCallback_IsGameOver()
	{
		return m_bGameOver;
	}

	public void ConsoleCommandCallback_MsgSendClientCommandResults(ConsoleCommand cCommand)
	{
		MsgSendClientCommandResults(cCommand);
	}

	public void ConsoleCommandCallback_MsgSendClientCommandErrors(ConsoleCommand cCommand)
	{
		MsgSendClientCommandErrors(cCommand);
	}

	public void ConsoleCommandCallback_WriteCommandResults(String sText)
	{
		ShowNetMessage(sText);
	}

	public void ConsoleCommandCallback_WriteSpecialCommandResults(String sText)
	{
		ShowNetMessage(new NetMsgFromServer(sText));
	}

	public void ConsoleCommandCallback_EventServerIsGoingShutdown()
	{
		// Shutdown follows after 5 s, and OnDestroy cancels it if the mode is destroyed first.
		CallMethodIn("ScheduledShutdownServer", _SERVER_SHUTDOWN_DELAY);
	}

	void ScheduledShutdownServer()
	{
		// The role is checked again when the call fires. The server then shuts down, the game
		// module is destroyed, the menu module is closed, and the game exits, in that order.
		if( AmIServer() )
		{
			ShutdownServer();
			LawmanGame.DestroyActiveGameModule();

			if( LawmanGame.sm_cMenuModule != null )
			{
				LawmanGame.sm_cMenuModule.Deactivate();
				LawmanGame.sm_cMenuModule.OnExitGame();
			}

			LawmanGame.ExitGame();
		}
	}

	static final float _SERVER_SHUTDOWN_DELAY = 5;
	
	public void ConsoleCommandCallback_EventPlayerToKick(int nHostId,String sReason)
	{
		EventPlayerToKick(nHostId,sReason);
	}

	public void ConsoleCommandCallback_EventPlayerToBan(int nHostId,String sReason)
	{
		// The ban uses an interval of 0 and the kick uses mode 0, both with the given reason.
		BanPlayer(nHostId, 0, sReason);
		KickPlayer(nHostId,0,sReason);
	}

	public void EventPlayerToKick(int nHostId,String sReason)
	{
		// Mode -1 makes KickPlayer announce the custom reason text.
		KickPlayer(nHostId,-1,sReason);
	}

	void KickPlayer(int nHostId,int nMode)
	{
		KickPlayer(nHostId,nMode,"");
	}

	private NetPlayerKicker m_cPlayerKicker = null;

	/**
	 * Host 0 is never kicked. The client is thrown from GameSingleRaceNet before the player
	 * lookup, so even a host without a player is thrown. An already scheduled player stops here to
	 * avoid a second announcement. Modes 0 to 6 use the mode message and -1 the reason message;
	 * any other mode is logged, yet the go-away message and the kicker entry still follow.
	 */
	void KickPlayer(int nHostId,int nMode,String sReason)
	{
		if (IsRoleAuthority()==false)
			return;

		if(nHostId == 0) //local host
			return;

		GameSingleRaceNet lawmanGame = (GameSingleRaceNet)GameType.GetInstance();
		if(lawmanGame != null)
			lawmanGame.ThrowClient(nHostId);

		NetPlayer cPlayer = NetPlayerList.GetPlayerByOwnerHostId(nHostId);
		if( (cPlayer == null) ||  (cPlayer.IsScheduledToKick() == true) )
			return;

		if(GetPlayerKicker() == null)
			return;

		NetMessage cMsg;
		switch(nMode)
		{
		case -1: //kick with a custom reason
			cMsg=new NetMsgPlayerKickedReason(cPlayer, sReason);
			EventNetMsg(cMsg);
			break;

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			cMsg=new NetMsgPlayerKickedMode(cPlayer,nMode);
			EventNetMsg(cMsg);
			break;

		default:
		{
			CrashLogError("RaceNet.KickPlayer nMode:" + nMode + " not supported\n");
			break;
		}
		}

		MsgSendClientGoAway(nHostId,nMode,sReason);
		GetPlayerKicker().Add(nHostId);
	}

	NetPlayerKicker GetPlayerKicker()
	{
		return m_cPlayerKicker;
	}


	public boolean ConsoleCommandCallback_EventRequestMapNext()
	{
		if( AmIServer() )
		{
			NetLobby cNetlobby = ((GameSingleRaceNet) GameType.ms_Game).GetLobby();
			if(cNetlobby != null)
			{
				cNetlobby.OnNextStadium();
			}
		}
		
		return true;
	}

	/**
	 * Both the NetPlayer path and the SpeedwaySession path handle the rename request.
	 */
	public void ConsoleCommandCallback_EventRequestChangeNick(int nHostId,String sNick)
	{
		NetPlayer cPlayer = NetPlayerList.GetPlayerByOwnerHostId(nHostId);
		if (cPlayer!=null)
		{
			PlayerWantsToChangeNick(cPlayer, sNick);
		}

		SpeedwaySession.PlayerWantsToChangeNick(nHostId,sNick);
	}

	public void ConsoleCommandCallback_EventRequestKillPlayer(int nHostId)
	{
		if (IsRoleAuthority()==false)
		{
			return;
		}

		NetPlayer cPlayer = NetPlayerList.GetPlayerByOwnerHostId(nHostId);
		if (cPlayer!=null)
		{
			cPlayer.Kill();
		}
	}
	
	public int ConsoleCommandCallback_AdminLogin(String sUserName,String sPassword,int nHostId)
	{
		// Without an admins manager, login and logout both return Integer.MAX_VALUE.
		if(m_cAdminsManager != null)
			return m_cAdminsManager.AdminLogin(sUserName, sPassword, nHostId);
		else
			return Integer.MAX_VALUE;
	}

	public int ConsoleCommandCallback_AdminLogout(int nHostId)
	{
		if(m_cAdminsManager != null)
			return m_cAdminsManager.AdminLogout(nHostId);
		else
			return Integer.MAX_VALUE;
	}

	/**
	 * The manager is built only when the module's init info is a NetGameInitInfo, using that
	 * info's current level.
	 */
	public void InitSettingsMngr()
	{
		if 
		(
			(m_Module!=null)&&
			(m_Module.cGameInitInfo instanceof NetGameInitInfo)
		)
		{
			NetGameInitInfo cNetGameInitInfo=(NetGameInitInfo)m_Module.cGameInitInfo;
		
			NetLevelContent cLevel=(NetLevelContent)cNetGameInitInfo.GetNetLevelsManager().GetCurrent();
						
			InitSettingsMngr(cLevel);
		}
	}
	
	public void InitSettingsMngr(NetLevelContent cLevel)
	{
		// Any existing manager is destroyed first, so only one exists at a time.
		DestroySettingsMngr();

		m_cSettingsMngr=(GameModeSettingsMngr)CreateObject("GameModeSettingsMngr");
		m_cSettingsMngr.AcquireGameMode(this, cLevel);
	}
	
	public void DestroySettingsMngr()
	{
		if (m_cSettingsMngr!=null)
		{
			m_cSettingsMngr.delete();
			m_cSettingsMngr=null;
		}
	}

	//-----
	static String []aOptionsOnOff =
	{
		"&OptionOn&",
		"&OptionOff&"
	};
	/**
	 * As in aOptionsOnOff, index 0 holds the on, enabled or true entry and index 1 the off one, in
	 * each of these arrays.
	 */
	static String []aOptionsEnableDisable =
	{
		"&OptionEnabled&",
		"&OptionDisabled&"
	};
	static String []aValuesTrueFalse =
	{
		"true",
		"false"
	};
	public int nTestInt=357;
	public int nTestInt2=123;
	public int nTestInt3=3;
	public int nTestInt4=4;
	public int nTestInt5=5;
	public int nTestInt6=66;
	public int nTestInt7=77;
	public int nTestInt8=888;
	public int nTestInt9=999;
	public int nTestInt10=1000;
	public float fTestFloat=357;
	public boolean bTestBool=true;
	public boolean bTestBool2=false;
	public boolean bTestBool3=false;
	/**
	 * This gates both EventBeingUsedFirstAid and FillSettingsMngrFirstAid.
	 */
	public boolean bUseFirstAid = false;
	
	void FillSettingsMngr()
	{
		// One edit setting is registered for the field nTestInt2.
		m_cSettingsMngr.AddSettingEdit("nTestInt2","TestInt2 od 2 do 10","TestIntTooltip","2","10","-1","no limit","5");
	}

	void FillSettingsMngrFirstAid()
	{
		// The first-aid respawn settings are registered only when first aid is enabled.
		if (bUseFirstAid)
		{
			m_cSettingsMngr.AddSettingEdit("fMinFirstAidRespawnTime","&NetSets_MinFirstAidRespawnTime&",
				"&NetSets_MinFirstAidRespawnTime_tip&","0","120");
			m_cSettingsMngr.AddSettingEdit("fMaxFirstAidRespawnTime","&NetSets_MaxFirstAidRespawnTime&",
				"&NetSets_MaxFirstAidRespawnTime_tip&","0","360");
		}
	}

	public void SettingsChanged(GameModeSettingInfo cInfo)
	{		
	}
	//-----

	void OnInputKey(int nKeyCode,boolean bKeyState,char nKeyAscii)
	{
		// Key releases return early, and presses do nothing more in this class.
		if (bKeyState==false)
		{
			return;
		}
	}

	static String bUseFirstAidInfo = "f:EDIT;e:EDIT;d:enables/disables firstaid objects on level;c:GAMEMODE;";
	/**
	 * GetRandomTimeToRespawnNetInvObj passes these two values to GetRandomTime; a negative minimum
	 * returns -1.
	 */
	public float fMinFirstAidRespawnTime = 30;
	static String fMinFirstAidRespawnTimeInfo = "f:EDIT;e:EDIT;d:min time to respawn FirstAid, -1 -> no auto respawn;"+
		"c:GAMEMODE;";
	public float fMaxFirstAidRespawnTime = 40;
	static String fMaxFirstAidRespawnTimeInfo = "f:EDIT;e:EDIT;d:max time to respawn FirstAid;"+
		"c:GAMEMODE;";
	
	void UpdateHudNet(HUDNetGameMode cHud)
	{
	}

	/**
	 * This shows the remaining whole seconds, or -1 when no timer is running or the game is not in
	 * progress and connected. For example, a start of 100 with an interval of 60 at time 130.7
	 * gives 29.3, shown as 29. A start in the future is clamped to the interval, and a negative
	 * remainder shows -1.
	 */
	void UpdateHudNetTime(HUDNetGameMode cHud,float fStartTime,float fInterval)
	{
		if (cHud==null)
		{
			return;
		}
		int nTime = -1;
		
		if ( (fStartTime>0)&&(fInterval>0)&&(CanUpdateHudNet()) )
		{
			float fDelta = (fStartTime+fInterval) - GetTime();
			
			if (fDelta >=0)
			{			
				if (fDelta> fInterval)
					fDelta = fInterval;
				nTime = (int)fDelta;
			}
		}
		
		cHud.ShowTime(nTime);
	}

	/**
	 * Only NetFirstAid objects are handled; any other object reports not used.
	 */
	boolean EventBeingUsedNetInvObj(Being cBeing,NetInvObject cObj,int nActionId)
	{
		if (cObj instanceof NetFirstAid)
		{
			return EventBeingUsedFirstAid(cBeing,(NetFirstAid)cObj);
		}

		return false;
	}

	/**
	 * The object must be active for this being and in state 0. A being at full health does not
	 * consume it. Healing adds a percentage of max health, capped at the maximum: with max 100, 30
	 * percent and health 85, the result is 115, capped to 100. State 1 then marks the object as
	 * consumed.
	 */
	boolean EventBeingUsedFirstAid(Being cBeing,NetFirstAid cFirstAid)
	{
		if (IsRoleAuthority()==false)
			return false;

		if (bUseFirstAid==false)
			return false;

		if (cFirstAid==null)
			return false;
		
		if (cFirstAid.IsActive(cBeing)==false)
			return false;

		if (cFirstAid.GetState()!=0)
			return false;

		if (cBeing.fHealth<cBeing.fMaxHealth)
		{
			float fToAdd = (cFirstAid.fHealthPercentAdding/100.0f)*cBeing.fMaxHealth;
			cBeing.fHealth+=fToAdd;
			if (cBeing.fHealth>cBeing.fMaxHealth)
				cBeing.fHealth=cBeing.fMaxHealth;

			//consume
			cFirstAid.SetState(1);

			return true; //we've used it
		}

		return false;		
	}

	//return time in sec to spawn, - 1 -> means not active
	float GetRandomTimeToRespawnNetInvObj(NetInvObject cObj)
	{
		if (cObj instanceof NetFirstAid)
		{
			return GetRandomTime(fMinFirstAidRespawnTime, fMaxFirstAidRespawnTime);
		}

		return -1;
	}

	/**
	 * A negative minimum returns -1. A maximum below the minimum is raised to it, so (30, 20)
	 * becomes RandomFloat(30, 30).
	 */
	float GetRandomTime(float fMin,float fMax)
	{
		if (fMin>=0)
		{
			if (fMax < fMin)
				fMax = fMin;

			return RandomFloat(fMin, fMax);
		}
		else
		{
			return -1;
		}
	}

	public void SetConnectionStatus(int nStatus)
	{
		if (m_cHudNetManager!=null)
		{
			m_cHudNetManager.SetConnectionStatus(nStatus);
		}
	}
	
	public void ShowHUDVoices() 
	{
		if (m_cHudNetManager!=null)
		{
			m_cHudNetManager.ActivateVoices();
		}	
	}

	boolean IsLocalPlayerAlive()
	{
		if (Session.sm_LocalPlayer==null)
		{
			return false;
		}
		if (Session.sm_LocalPlayer.m_Being==null)
		{
			return false;
		}

		// Both the local player and their being must exist before the alive check.
		return Session.sm_LocalPlayer.m_Being.IsAlive();
	}

	void UseVoice(int nIndex)
	{
		NetVoice cVoice = GetVoice(nIndex);
		if (cVoice!=null)
		{
			LocalEventVoiceMessage(cVoice);
		}
	}

	NetVoice GetVoice(int nIndex)
	{
		if (m_cVoiceManager==null)
		{
			return null;
		}

		return m_cVoiceManager.Get(nIndex);
	}

	ArrayList GetVoices(int nGroup)
	{
		return null;
	}

	/**
	 * This returns -1 when there is no local player.
	 */
	public float GetLocalPlayerTimeToSpawm() 
	{
		if (Session.sm_LocalPlayer!=null)
		{
			return Session.sm_LocalPlayer.GetTimeToRespawn();
		}

		return -1;
	}
	
	boolean IsConnectedToServer()
	{		
		if (m_Module!=null)
		{
			return m_Module.IsConnectedToServer();
		}

		return false;
	}

	boolean CanUpdateHudNet()
	{
		// The HUD timer updates only while the game is in progress and the module reports a server
		// connection.
		if(IsGameInProgress() && IsConnectedToServer())
		{
			return true;
		}
		return false;
	}

	public String GetStateInfoString()
	{
		float fTime = GetLocalPlayerTimeToSpawm();
		// The time is truncated and then 1 is added, so 2.3 s shows as 3 and exactly 3.0 shows as
		// 4. Zero or less returns null.
		if(fTime > 0)
		{
			return "&RespawnTimeLimit& "+((int)fTime+1)+" &SecondsShort&";
		}

		return null;
	}

	Sprite m_cSpriteToTestNick = null;
	/**
	 * A nick may be at most as wide as this reference text measured in the test sprite's font.
	 */
	String m_sTextMaxLength = "WWWWWWWWW";

	Vector m_vTextExtentMax = new Vector();
	Vector m_vTextExtent = new Vector();

	/**
	 * Without the measuring sprite, for example on clients, the nick is returned unchanged.
	 * Otherwise the last character is dropped until the nick's width is no greater than the
	 * reference width, or the nick is empty. The measurements reuse the two shared vectors.
	 */
	String VerifyPlayerNickLength(String sNick)
	{
		if (m_cSpriteToTestNick!=null)
		{
			m_cSpriteToTestNick.GetTextExtent(m_sTextMaxLength, m_vTextExtentMax);
		}
		else
			return sNick;

		String sNewNick = new String(sNick);

		while(true)
		{			
			m_cSpriteToTestNick.GetTextExtent(sNewNick, m_vTextExtent);
			if (m_vTextExtent.fX<=m_vTextExtentMax.fX)
			{
				return sNewNick;
			}
			
			sNewNick = sNewNick.substring(0, sNewNick.length()-1);

			if ( (sNewNick==null) || (sNewNick.length()<=0) )
				return sNewNick;
		}
	}

	public boolean IsAFKAllowed()
	{
		return false;
	}
	public void CheatAFK(NetPlayer cAFKPlayer)
	{
	}
	
	public void CheatUnderTerrain(NetPlayer cCheater)
	{
		// The console-command route announces the cheat, the kick uses mode 3, and a 60-interval
		// ban follows for the same host.
		LocalEventConsoleCommand("/adminsay '"+Text.Get(cCheater.toString())+"' is cheating - player under terrain!");

		int nHost = cCheater.GetNetOwnerID();
		KickPlayer(nHost,3);
		BanPlayer(nHost, 60, "Player '"+cCheater.GetName()+"' is cheating");
	}
	
	public void CheatMoveSpeedExceeded(NetPlayer cCheater) 
	{
		// This follows the same announce, kick and ban sequence as CheatUnderTerrain.
		LocalEventConsoleCommand("/adminsay '"+Text.Get(cCheater.toString())+"' is cheating - player too fast!");

		int nHost = cCheater.GetNetOwnerID();
		KickPlayer(nHost,3);
		BanPlayer(nHost, 60, "Player '"+cCheater.GetName()+"' is cheating");
	}
	
	public void CheatFireRateExceeded(NetPlayer cCheater) 
	{
		// This follows the same announce, kick and ban sequence as CheatUnderTerrain.
		LocalEventConsoleCommand("/adminsay '"+Text.Get(cCheater.toString())+"' is cheating - too high fire rate!");

		int nHost = cCheater.GetNetOwnerID();
		KickPlayer(nHost,3);
		BanPlayer(nHost, 60, "Player '"+cCheater.GetName()+"' is cheating");
	}
	
	public void CheatAmmoCountExceeded(NetPlayer cCheater) 
	{
		// This follows the same announce, kick and ban sequence as CheatUnderTerrain.
		LocalEventConsoleCommand("/adminsay '"+Text.Get(cCheater.toString())+"' is cheating - ammo count exceeded!");

		int nHost = cCheater.GetNetOwnerID();
		KickPlayer(nHost,3);
		BanPlayer(nHost, 60, "Player '"+cCheater.GetName()+"' is cheating");
	}
	
	/**
	 * Host 0 is never banned, and a ban happens only through a SpeedwayModuleNet's authorization
	 * manager.
	 */
	void BanPlayer(int nHostId,float fInterval,String sReason)
	{
		if ( nHostId==0 )
			return;

		if (m_Module instanceof SpeedwayModuleNet )
		{
			((SpeedwayModuleNet)m_Module).m_cAuthorizationManager.BanIP(nHostId, fInterval, sReason);
		}
	}
	
	/**
	 * This returns true only on a server with friendly fire enabled, for a Horse hit by a
	 * different Being whose player shares a team id with the horseman's player. Any other case
	 * returns false, including non-horse targets while friendly fire is on.
	 */
	boolean CheckFriendlyFire(Being cBeing,GameObject cAssassin)
	{		
		if( IsServer() == false )
			return false;

		if( (ServerCreator.sm_cServerInfo!=null) && ServerCreator.sm_cServerInfo.GetFriendlyFire() )
		{
			if( (cBeing instanceof Horse) == false )
				return false;

			if( (cAssassin != cBeing) && (cAssassin instanceof Being) )
			{
				// horse hit by another being: compare the teams of its horseman and the assassin
				NetPlayer cBeingPlayer = Session.FindPlayerByBeing( ((Horse)cBeing).m_cHorseman );
				if(cBeingPlayer != null)
				{
					NetPlayer cAssassinPlayer = Session.FindPlayerByBeing( (Being) cAssassin );
					if(cAssassinPlayer != null)
					{
						if( cBeingPlayer.GetTeamId() == cAssassinPlayer.GetTeamId() )
						{
							return true;
						}
					}
				}
			}
		}

		return false;
	}
}
