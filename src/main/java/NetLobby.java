/**
 * Lobby screen between network races, with four player slots, each holding a kick and a ready
 * button, plus next-stadium, exit, quit and force-start controls that are shown according to
 * whether this machine is server or client. Show starts a Refresh once per second and Hide stops
 * it. On an internet server, Refresh counts seconds with no players and moves to the next stadium
 * after the limit; on any server it starts the race once SpeedwaySession.Ready() holds. Most
 * button presses are deferred to the end of the frame by method name, and the answer to the exit
 * dialog comes back through OnYesDlg.
 */
public class NetLobby extends GUI
{
	static final String ID_KICK_				= "ID_KICK_";	
	static final String ID_READY_				= "ID_READY_";
	static final String ID_EXIT					= "ID_EXIT";
	static final String ID_NEXT_STADIUM			= "ID_NEXT_STADIUM";
	static final String ID_QUIT					= "ID_QUIT";
	static final String ID_FORCE_START			= "ID_FORCE_START";
	static final String ID_STATS_BKG			= "ID_STATS_BKG";
	static final String ID_STATS				= "ID_STATS";

	/**
	 * Indexed by slot 0..3; m_tNetID holds the net id for each slot, which the kick button passes
	 * to ThrowClient.
	 */
	UIButton[]			m_tKick	= new UIButton[4];
	UIButton[]			m_tReady	= new UIButton[4];
	GUIResult[]			m_tResults	= new GUIResult[4];
	int[]				m_tNetID = new int[4];
	
	/**
	 * Empty-lobby counter: Refresh adds 1 on each once-per-second call while an internet server
	 * has no players, and resets it to 0 when players are present; Show also resets it.
	 */
	float				m_fNoPlayersTime = 0.0f;
	/**
	 * Compared against the per-second counter, so 300 calls come to about five minutes.
	 */
	final float			MAXTIME_NO_PLAYERS = 300.0f;
	
	NetLobby()
	{
		m_sFileName = "data\\menu\\scr\\GUI_Lobby.scr";
	}

	public void OnInit()
	{
		super.OnInit();

		for ( int i = 0; i < 4; i++ )
		{
			m_tResults[ i ] = (GUIResult)GetElem( "ID_RESULT_" + i );
			m_tKick[ i ]    = (UIButton)GetElem( ID_KICK_ + i );
			// Clients cannot kick, so their kick buttons are hidden.
			if ( AmIClient() ) m_tKick[ i ].Hide();
			m_tReady[ i ]    = (UIButton)GetElem( ID_READY_ + i );
			m_tReady[ i ].SetDisabled(true);
		}

		((UIButton) GetElem( ID_NEXT_STADIUM )).SetDisabled( !AmIServer() );
		((UIButton) GetElem( ID_NEXT_STADIUM )).SetVisible(AmIServer());
		((UIButton) GetElem( ID_QUIT )).SetText( Text.Get("&NetLobby_Quit&") );
		((UIButton) GetElem( ID_QUIT )).SetVisible( false );	
		
		// Force start is shown only on a server that is not dedicated.
		if ( AmIServer() )
		{
			((UIButton) GetElem( ID_FORCE_START )).SetText( Text.Get("&RaceResults_ForceStart&") );
			if ( GameType.GetInstance().IsGameDedicated() ) ((UIButton) GetElem( ID_FORCE_START )).SetVisible( false );
			else ((UIButton) GetElem( ID_FORCE_START )).SetVisible( true );
		}
		else
			((UIButton) GetElem( ID_FORCE_START )).SetVisible( false );
	}

	void OnUICommand( UIWindow oSender_, int nCommand_ )
	{
		super.OnUICommand ( oSender_, nCommand_ );
		// Only command 0 is handled; the four named buttons are deferred by method name to the end
		// of the frame, while kick and ready act at once.
		if ( nCommand_ == 0 )
		{
			if ( oSender_.m_sId.equals(ID_FORCE_START) ) { CallOnFrameEnd("OnForceStart"); return; }
			if ( oSender_.m_sId.equals(ID_NEXT_STADIUM) ) { CallOnFrameEnd("OnNextStadium"); return; }
			if ( oSender_.m_sId.equals(ID_EXIT) ) { CallOnFrameEnd("OnExit"); return; }
			if ( oSender_.m_sId.equals(ID_QUIT) ) { CallOnFrameEnd("OnQuit"); return; }
				
			for ( int i = 0; i < 4; i++ )
			{
				if ( oSender_ == m_tKick[ i ] ) { OnKick(m_tNetID[ i ]); return; }
				if ( oSender_ == m_tReady[ i ] ) { OnReady(); return;} 
			}
		}
	}

	void OnKick(int nID_ )
	{
		if ( AmIServer() )
		{
			GameSingleRaceNet game = (GameSingleRaceNet)GameType.GetInstance();
			game.ThrowClient( nID_ );
		}
	}

	void OnExit()
	{
		if ( AmIServer() )	YesNoDialog(0,Text.Get("&Dialog_ExitFromRaceNetServer&")); else YesNoDialog(0,Text.Get("&Dialog_ExitFromRace&"));
	}

	/**
	 * Readies the local player first if it is not ready, then asks the game to start.
	 */
	void OnForceStart()
	{
		/* force ready */
		if ( (SpeedwaySession.sm_LocalPlayer != null) && (!SpeedwaySession.sm_LocalPlayer.m_bReady) )
		{
			OnReady();
		}	
		/* force start it */
		GameSingleRaceNet game = (GameSingleRaceNet)GameType.GetInstance();
		if ( game != null )	game.ForceRaceStart();
	}

	/**
	 * Toggles the local player's ready flag and sends it to the host; the slot-0 button is always
	 * relabelled with the opposite of the new state.
	 */
	void OnReady()
	{		
		if ( SpeedwaySession.sm_LocalPlayer != null )
		{
			SpeedwaySession.sm_LocalPlayer.m_bReady = !SpeedwaySession.sm_LocalPlayer.m_bReady;
			SpeedwaySession.sm_LocalPlayer.MessageNew( 3 );
			SpeedwaySession.sm_LocalPlayer.MessageSendHost( 0 );	
			if ( !SpeedwaySession.sm_LocalPlayer.m_bReady ) m_tReady[0].SetText( "&NetLobby_Ready&" );
			else m_tReady[0].SetText( "&NetLobby_NotReady&" );
		}
		
		// On the server this toggle may complete the ready set, so the race starts here rather
		// than waiting for the next Refresh.
		if ( AmIServer() && SpeedwaySession.Ready() )
		{
			GameSingleRaceNet game = (GameSingleRaceNet)GameType.GetInstance();
			if (!game.m_bFrocedRaceStart) game.ForceRaceStart();
		}
	}

	void OnNextStadium()
	{
		((GameSingleRaceNet)GameType.ms_Game).NextRace();
		this.Hide();
	}
	
	/**
	 * Input is re-enabled before acting on the answer; id -1 exits the game, and id 0, the dialog
	 * opened by OnExit, returns to the main menu and destroys the league or the current game.
	 */
	void OnYesDlg( int nID_ )
	{
		ProcessMouse( true );
		ProcessKb( true );
		ProcessJoy( true );
		if ( nID_ == -1 )
		{
			ExitGame();
		}
		else	
		if ( nID_ == 0 )
		{
			/* exit to main menu ! */
			GUIModule.GetInstance().ShowGUI( GUIModule.GUI_MAIN );
			this.Hide();
			GameObject.CrashLogInfo(" ## ExitToMenu() M;\n");
			if ( League.IsInstance() )
			{
				League.DestroyInstance();
			}
			else
			if ( GameType.GetInstance() != null ) GameType.GetInstance().Destroy();
		}
	}
		
	void CheckRead()
	{
	
	}
	
	void Refresh()
	{
		if ( AmIServer() )
		{
			if ( GameType.GetInstance().m_oSpeedwayModule != null )
			{
				// The empty-lobby timeout applies only to internet servers; after 301 consecutive
				// empty calls the count exceeds 300 and the lobby advances.
				if( SpeedwayModuleNet.GetServerInfo().IsInternet() )
				{
					if ( SpeedwaySession.GetPlayersCnt() == 0 )
					{
						m_fNoPlayersTime ++;
						if ( m_fNoPlayersTime > MAXTIME_NO_PLAYERS )
						{
							// Refresh is stopped before OnNextStadium, so the switch runs once.
							DisableCallMethod( "Refresh" );
							LogR("NO PLAYERS IN LOBBY FO RMORE THAN " + m_fNoPlayersTime + " SECONDS. LOAD NEXT STADIUM!" );
							OnNextStadium();
							return;
						}
					}
					else
						m_fNoPlayersTime = 0.0f;			
				}
			}
		}
		GameSingleRaceNet game = (GameSingleRaceNet)GameType.GetInstance();
		if ( game != null	) game.OnRefresh();
		if ( AmIServer()) SpeedwaySession.Ready();
		/* server forces game start if all players are ready */
		if (AmIServer() && SpeedwaySession.Ready() )
		{
			if ( !game.m_bFrocedRaceStart )	game.ForceRaceStart();
		}
		/* if server forces game start and there aren't players breaks it */
		if ( AmIServer() && game.m_bFrocedRaceStart )
		{
			if ( SpeedwaySession.GetReadyPlayersCnt() < 1 ) game.BreakNetEvent();
		}
	}
	
	public void Hide()
	{
		super.Hide();
		// Stops the periodic Refresh that Show started.
		DisableCallMethod( "Refresh");
	}
	
	public void Show() {
		super.Show();
		((UIButton) GetElem( ID_QUIT )).SetVisible( false );
		
		// Each visit to the lobby restarts the empty-lobby count.
		m_fNoPlayersTime = 0.0f;
		
		GUIModule.GetInstance().RemoveGUI(GUIModule.GUI_RACE_RESULTS);
		GUIModule.GetInstance().RemoveGUI(GUIModule.GUI_RACE_SHOW_RESULTS);
		CallMethodEvery( "Refresh", 1.0f );
		
		// A yes/no dialog or tournament pause still open over the lobby is closed by sending
		// escape to the speedway module.
		if ( m_oGUIModule.IsGUIVisible( GUIModule.GUI_DIALOGUE_YES_NO ) || GameType.m_oSpeedwayModule.IsGUIVisible( GUIModule.GUI_DIALOGUE_YES_NO ) )
		{		
			GUI gui = m_oGUIModule.GetGUI( GUIModule.GUI_DIALOGUE_YES_NO );
			if ( gui != null ) { GameType.m_oSpeedwayModule.OnEscape(); }
		}	
		
		if ( m_oGUIModule.IsGUIVisible( GUIModule.GUI_TOURNAMENT_PAUSE ) || GameType.m_oSpeedwayModule.IsGUIVisible( GUIModule.GUI_TOURNAMENT_PAUSE ) ) 
		{
			GUI gui = m_oGUIModule.GetGUI( GUIModule.GUI_TOURNAMENT_PAUSE );
			if ( gui != null ) { GameType.m_oSpeedwayModule.OnEscape(); }
		}		
		
		if ( AmIServer() )
		{
			UIButton but = (UIButton) GetElem( ID_NEXT_STADIUM );
			if ( but != null )
			{			
				// On the last map the button reads game over instead of next stadium.
				if ( !ServerCreator.sm_cServerInfo.IsCurrentMapLast() )
					but.SetText( "&RaceResults_NextStadium&" );
				else
					but.SetText( "&RaceResults_GameOver&" );
			}		
		}
	}

	
	/**
	 * These only set the session's no-AI flag.
	 */
	void EnableAI()
	{
		SpeedwaySession.ms_bNoAI = false;
	}

	void DisableAI()
	{
		SpeedwaySession.ms_bNoAI = true;
	}
}
