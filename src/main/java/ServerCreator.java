/**
 * klasa obs³uguj¹ca zak³adanie serwera.
 */
public class ServerCreator
{
	/**
	 * Non-null from Init until Zero, and IsCreating reports exactly that. CreateServer, LoadMap
	 * and StartNextLevel dereference it, so Init has to run before any of them.
	 */
	static NetServerRunningInfo     sm_cServerInfo              = null;
	
	static boolean IsCreating()
	{
		if (sm_cServerInfo!=null) return true;
		return false;
	}
	
	static void Autostart()
	{
		Start(false);
	}
	
	static void AutostartInternet()
	{
		Start(true);
	}
	
	static void Start(boolean bInternetGame)
	{
		NetServerSettings cSettings = new NetServerSettings();
		// The dedicated flag and the password come from the saved server settings, not from the
		// caller.
		cSettings.Load();
		
		GameObject.CrashLogInfo("ServerCreator.Start() - dedicated = "+cSettings.GetDedicated()+"\n");
		
        Start(bInternetGame,cSettings.GetDedicated(),cSettings.GetPassword());
	}
	
	static void Start(boolean bInternetGame,boolean bDedicated,String sPassword)
	{
        Init(bInternetGame,bDedicated,sPassword);
 		// The map is executed only when the server was created.
 		if (CreateServer()==true)
 		{
 			LoadMap();
 		}
	}
	
	static void StartNextLevel()
	{
		LawmanGame.DestroyActiveGameModule();
		// After the last map nothing new is started, although the active game module has already
		// been destroyed above.
		if (sm_cServerInfo.IsCurrentMapLast()==true)
		{
			return;
		}

		// Advances to the next map and then repeats the same create-then-load sequence as Start.
		sm_cServerInfo.SetNextMap();
 		if (CreateServer()==true)
 		{
 			LoadMap();
 		}
	}
	
	static void Zero()
	{
		sm_cServerInfo = null;
	}
	
	static void Init(boolean bInternetGame,boolean bDedicated,String sPassword)
	{
		GameObject.CrashLogInfo("[ServerCreator.Init]\n");

        sm_cServerInfo =  new NetServerRunningInfo(bInternetGame,bDedicated,sPassword);
	}
	
	static boolean CreateServer()
	{
		GameObject.CrashLogInfo("[ServerCreator.CreateServer] CreatingServer...\n");
		
		// ustaw rzeczy w GameInitInfo, ktore dotycz¹ rozgrywki nad która serwer bêdzie sprawowa³ opiekê ju¿ teraz
		sm_cServerInfo.ApplyGameInitInfo();
		
		// stwórz serwer
		int     nResult = GameObject.CreateServer(sm_cServerInfo.m_sName, 
            sm_cServerInfo.m_nPort, 
            sm_cServerInfo.GetMaxConnections(), 
            sm_cServerInfo.GetServerPassword(),
            sm_cServerInfo.IsInternet() ? 0 : 1
		);

		// A nonzero result from GameObject.CreateServer counts as success, and zero counts as
		// failure. The last argument passed is 0 for an internet game and 1 otherwise.
		if (nResult != 0) // Ok
		{
			// wszystko ok
			GameObject.CrashLogInfo("Server created successful. Port "+sm_cServerInfo.m_nPort+"\n");
			GameObject.CrashLogInfo("sm_cServerInfo.m_sMapName: "+sm_cServerInfo.m_sMapName+"\n");
			
			// nowy stan serwera
			GameObject.SetServerState(1, sm_cServerInfo.m_sMapName);
			
			// jesli gra internetowa, zarejestruj info o serwerze
			if (sm_cServerInfo.IsInternet())
			{
				// Only internet games register the new server through the MasterClient, using the
				// same port the server was created on.
				MasterClient    cMasterClient   = MasterClient.GetMasterClient();
				cMasterClient.NewGameServer(sm_cServerInfo.m_nPort, 0, 0x00050000, "ver1.0.0");
			}
			
			return true;
		}
		else
		{
			// BLAD tworzenia serwera
			GameObject.CrashLogInfo("Creating server failed <"+nResult+">.\n");
			GameObject.CrashLogError("[MenuNetCreateGame.CreateServer] Error! Couldn't create server.\n");
			
			return false;
		}
	}
	
	static void LoadMap()
	{
		// LoadMap passes both the game init info and the running server info to ExecuteMap.
		NetGameInitInfo cGameInitInfo = sm_cServerInfo.m_cGameInitInfo;
		// wykonaj mape, serwer startuje
		LawmanGame.GetInstance().ExecuteMap(cGameInitInfo, sm_cServerInfo);
	}
}
