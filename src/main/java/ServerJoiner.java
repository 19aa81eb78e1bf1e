/**
 * klasa obs³uguj¹ca do³¹czanie do serwera
 */
public class ServerJoiner
{
	/**
	 * Join sets sm_cServerInfo through Init, Zero clears it, and IsJoining tests it. sm_nClient is
	 * 1 while a client object exists and 0 otherwise, and DeleteClient resets it only when it was
	 * 1.
	 */
	static NetServerJoinInfo     sm_cServerInfo     = null;
	static int                   sm_nClient         = 0;
	
	static boolean IsJoining()
	{
		if (sm_cServerInfo!=null) return true;
		else return false;
	}
	
	/**
	 * AutoJoinGame sets this to false and Rejoin sets it to true, so IsRejoining tells the two
	 * join paths apart.
	 */
	static boolean sm_bRejoin = false;

	static boolean IsRejoining()
	{
		return sm_bRejoin;
	}
	
	static void AutoJoinGame(String sServerAddressWithPort, String sPassword)
	{
		if (sServerAddressWithPort!=null)
			{
			// skonstruuj obiekt info o serwerze
			String sHostAddr = NetTools.GetHostAddrFromAddress(sServerAddressWithPort);
			int nPort = NetTools.GetPortFromAddress(sServerAddressWithPort);
			// A port of zero or less is replaced by the default game port.
			if (nPort<=0) nPort = NetServerInfo._DEFAULT_GAME_PORT;
			NetServerInfo   cServerToJoin = new NetServerInfo();
			cServerToJoin.m_sHostAddr = sHostAddr;
		    cServerToJoin.m_nPort = nPort;
		    // Whether the game counts as an internet game is decided from the host address alone.
		    cServerToJoin.SetInternet(NetTools.IsInternetAddress(sHostAddr));
		    
		    // wykonaj join
		    sm_bRejoin = false;
		    MenuNetJoinGame.AutoJoinGame(cServerToJoin, sPassword);
			}	
	}
	
	/**
	 * Proces ponownego do³¹czania do serwera
	 */
	static void Rejoin()
	{
		// 1. ZniszczyæGameModule
		LawmanGame.DestroyActiveGameModule();
		// 2. Przeinicjowaæ klienta
		ReinitClient();
		// 3. Rozpocz¹æ Joining
		sm_bRejoin = true;
		// Rejoin reuses the stored join info and its password, so a prior Join must have set
		// sm_cServerInfo, or this call fails with a null reference.
		MenuNetJoinGame.AutoJoinGame(sm_cServerInfo, sm_cServerInfo.m_sPassword);
	}
	
	static void Join(NetServerJoinData cServerJoinData)
	{
		// A client is created only when none exists. The join info is then recorded before menu
		// screen 21 is shown.
		if (sm_nClient==0) InitClient();
        Init(cServerJoinData);

 		// przejscie do okna joinowania	
 		MainMenuModule	cMenuModule	= LawmanGame.sm_cMenuModule;
 		if (cMenuModule!=null) cMenuModule.ShowUI(21);
	 		else GameObject.CrashLogError("MenuModule not found, cant join.\n");
	}
	
	static void Init(NetServerJoinData cServerJoinData)
	{
        sm_cServerInfo = new NetServerJoinInfo(cServerJoinData);
	}
	
	public static void	InitClient()
	{
		GameObject.CrashLogInfo("[ServerJoiner.InitClient]");
		
		// sprawdzenie, czy juz istnieje obiekt klienta
		if (sm_nClient==1)
		{
			GameObject.CrashLogError("[ServerJoiner.InitClient] Client already created!");
			// An existing client is deleted first, so calling this twice replaces the client
			// instead of keeping two.
			DeleteClient(); // delete it if exists (to be created one more time)
		}
		
		// utworz obiekt klienta
		sm_nClient = GameObject.CreateClient(NetServerInfo._DEFAULT_GAME_PORT);

		// The CreateClient result is stored as the client state, so any value other than 1 leaves
		// the joiner with no usable client.
		GameObject.CrashLogInfo(sm_nClient == 1 ? "Success\n" : "Failed\n");
	}
	
	static void	DeleteClient()
	{
		if (sm_nClient==1)
		{
			GameObject.DeleteClient();
			sm_nClient = 0;
		}
	}
	
	static void	ReinitClient()
	{
		DeleteClient();
		InitClient();
	}
	
	static void Zero()
	{
		sm_cServerInfo = null;
	}
	
	static INetConnector m_cConnector = null;
	
	static void JoinServer(GameObject callback, GameObject creator)
	{
		// While rejoining, the connector is created through the creator object, otherwise through
		// the callback object.
		if (SpeedwayModuleNet.m_bRejoining)
		{
			GameObject.LogR("JoinServer - rejoining!\n");
			m_cConnector = (INetConnector)creator.CreateObject("NetConnector");
		}
		else
		{
			GameObject.LogR("JoinServer - connecting!\n");
			m_cConnector = (INetConnector)callback.CreateObject("NetConnector");
		}
		
		try {
			// The callback object must also implement INetConnectorCallback. If it does not, the
			// stack is only dumped and JoinServer is never called on the connector.
			INetConnectorCallback cCallback = (INetConnectorCallback)callback;
			m_cConnector.JoinServer(sm_cServerInfo.m_sHostAddr, sm_cServerInfo.m_nPort, sm_cServerInfo.m_sMapName, sm_cServerInfo.m_sPassword, 
					sm_cServerInfo.m_nQueryId, sm_cServerInfo.m_nQueryResult, cCallback);
		} catch (ClassCastException e) {
			Thread.dumpStack();
		}
	}

	static void JoinCanceled()
	{
		if (m_cConnector != null) m_cConnector.CancelJoin();
		// Clearing the flag makes the next JoinServer take the ordinary connect path.
		SpeedwayModuleNet.m_bRejoining = false;
	}
	
	static void JoinApproved()
	{
		NetServerInfo   cServerInfo = sm_cServerInfo;
		// The game init info is built from the stored join info, which is also handed to
		// ExecuteMap as the server info.
		NetGameInitInfo cGameInitInfo = new NetGameInitInfo(cServerInfo);

		// wyzeruj ta flage - zeby nie rejoinowac bez konca.
		SpeedwayModuleNet.m_bRejoining = false;

		// Podanie pewnych gameInitInfo- o grze
        LawmanGame.GetInstance().ExecuteMap(cGameInitInfo, cServerInfo);
	}
}
