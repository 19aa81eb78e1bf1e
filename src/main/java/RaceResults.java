/**
 * Runs the results screen that appears after a race, with its layout loaded from a script file.
 * OnInit binds the result, points and team-name widgets and colours them for league races. SetMode
 * chooses which buttons and panels are visible for each of the five MODE_ values. Show adds team
 * logos or net-game button changes and then lets a networked game try an automatic restart. Button
 * presses reach OnUICommand and are deferred by CallOnFrameEnd to handlers that restart, replay,
 * advance or end the race. Exit may open a yes/no dialog whose answer comes back through OnYesDlg,
 * keyed by dialog id 0 or 10.
 */
public class RaceResults extends GUI{

	static final String ID_EXIT = "ID_EXIT";
	static final String ID_NEXT_RACE = "ID_NEXT_RACE";	
	static final String ID_REPLAY = "ID_REPLAY";
	static final String ID_RESTART = "ID_RESTART";
	static final String ID_NEXT = "ID_NEXT";	
	static final String ID_HOME = "ID_HOME";
	static final String ID_AWAY = "ID_AWAY";
	static final String ID_STATS = "ID_STATS";	
	static final String ID_STATS_VALUES = "ID_STATS_VALUES";	
	static final String ID_TRAINING = "ID_TRAINING";	
	static final String ID_RESULTS = "ID_RESULTS";	

	static final byte MODE_RACE = 0;
	static final byte MODE_GPRACE = 1;
	static final byte MODE_GPRACE_AUTO = 2;
	static final byte MODE_TRAINING = 3;
	static final byte MODE_GPTRAINING = 4;

	/**
	 * Holds the widgets ID_RESULT_0 to ID_RESULT_3, filled in OnInit. SetMode only toggles indices
	 * 1 to 3, so slot 0 keeps whatever visibility the script gave it.
	 */
	GUIResult m_tResults [] = new GUIResult[4];	
	GUIResult m_tTrainingResult;	
	UIStatic m_tHomePoints = null;
	UIStatic m_tAwayPoints = null;
	UIStatic m_tHomeAdded = null;
	UIStatic m_tAwayAdded = null;

	/**
	 * Starts at -1, which matches no MODE_ constant, so the first SetMode call always applies. A
	 * later call with the same mode returns early without touching any widget.
	 */
	int m_nMode = -1;
	
	RaceResults(){
		m_sFileName = "data\\menu\\scr\\GUI_RaceResults.scr";
	}

	public void OnInit(){
		super.OnInit();
		for( int i=0; i<4; i++ )
			m_tResults[i] = (GUIResult)GetElem( new StringBuffer("ID_RESULT_").append(i).toString() );
		m_tTrainingResult = (GUIResult)GetElem( "ID_TRAINING_RESULT" );
		m_tHomePoints = (UIStatic)GetElem( "ID_POINTS_HOME" );
		m_tAwayPoints = (UIStatic)GetElem( "ID_POINTS_AWAY" );
		m_tHomeAdded = (UIStatic)GetElem( "ID_POINTS_ADDED_HOME" );
		m_tAwayAdded = (UIStatic)GetElem( "ID_POINTS_ADDED_AWAY" );

		/* team colours and names are only set up for league races */
		if (!League.IsInstance() || GameType.ms_GameType == GameType.GAME_SINGLE
				|| GameType.ms_GameType == GameType.GAME_SPARINGS) return;

		// The player's team always gets COLORS[0] and the opponent COLORS[3], whether the player
		// is home or away.
		if (League.m_TeamHome.IsPlayerTeam()) {
			m_tHomePoints.SetTextColorV(GUI.COLORS[0]);
			m_tHomeAdded.SetTextColorV(GUI.COLORS[0]);

			m_tAwayPoints.SetTextColorV(GUI.COLORS[3]);
			m_tAwayAdded.SetTextColorV(GUI.COLORS[3]);
		}
		else {
			m_tAwayPoints.SetTextColorV(GUI.COLORS[0]);
			m_tAwayAdded.SetTextColorV(GUI.COLORS[0]);

			m_tHomePoints.SetTextColorV(GUI.COLORS[3]);
			m_tHomeAdded.SetTextColorV(GUI.COLORS[3]);
		}

		// The name labels are optional in the script, so a null lookup simply skips them.
		UIStatic ui = (UIStatic)GetElem( "ID_NAME_HOME" );
		if (ui != null) {
			ui.SetText(League.m_TeamHome.GetName());
			if (League.m_TeamHome.IsPlayerTeam())
				ui.SetTextColorV(GUI.COLORS[0]);
			else
				ui.SetTextColorV(GUI.COLORS[3]);
		}

		ui = (UIStatic)GetElem( "ID_NAME_AWAY" );
		if (ui != null) {
			ui.SetText(League.m_TeamVisitor.GetName());
			if (League.m_TeamVisitor.IsPlayerTeam())
				ui.SetTextColorV(GUI.COLORS[0]);
			else
				ui.SetTextColorV(GUI.COLORS[3]);
		}

	}

	void OnUICommand( UIWindow oSender_, int nCommand_ ){
		super.OnUICommand( oSender_, nCommand_ );

		// Only command 0 is handled here; any other command goes only to the superclass.
		if( nCommand_ == 0 )
			if( oSender_.m_sId.equals(ID_RESTART) ){
				// Each action is queued by handler name to run at frame end, not inside the event
				// dispatch.
				CallOnFrameEnd( "OnRestart" );
			}else
			if( oSender_.m_sId.equals(ID_REPLAY) ){
				CallOnFrameEnd( "OnReplay" );
			}else
			if( oSender_.m_sId.equals(ID_NEXT_RACE) ){
				CallOnFrameEnd( "OnNextRace" );
			}else
			if( oSender_.m_sId.equals(ID_EXIT) ){
				CallOnFrameEnd( "OnExit" );
			}else
			if( oSender_.m_sId.equals(ID_NEXT) ){
				// In a networked single race, Next advances straight away without deferral. In any
				// other game it behaves like Exit.
				if( GameType.ms_Game instanceof GameSingleRaceNet )
					((GameSingleRaceNet)GameType.ms_Game).NextRace();
				else
					CallOnFrameEnd( "OnExit" );
			}
	}

	/**
	 * Restarts only if a game exists; the screen hides either way.
	 */
	void OnRestart(){
		if( GameType.ms_Game != null )
			GameType.ms_Game.RaceRestart();
		Hide();
	}

	void OnNextRace(){
		// instanceof is false for null, so no separate null check is needed before the cast.
		if( GameType.ms_Game instanceof GameSingleRace )
			((GameSingleRace)GameType.ms_Game).NextRace();
		Hide();
	}

	void OnReplay(){
		if( GameType.ms_Game != null )
			GameType.ms_Game.RaceReplay();
		Hide();
	}

	void OnExit(){
		// Net games always confirm with dialog id 0, with different text for the server and for a
		// client.
		if( GameType.GetInstance() instanceof GameSingleRaceNet ){
			if( AmIServer() )
				YesNoDialog( 0, Text.Get("&Dialog_ExitFromRaceNetServer&") );
			else
				YesNoDialog( 0, Text.Get("&Dialog_ExitFromRace&") );
		}else
		if( League.IsInstance() ){

		// In a league, sparring and solo games confirm with dialog id 10.
		if (GameType.ms_GameType == GameType.GAME_SPARINGS)
        		YesNoDialog(10, Text.Get("&Dialog_ExitFromSparing&") );
		else
		if (GameType.ms_GameType == GameType.GAME_SINGLE)
        		YesNoDialog(10, Text.Get("&Dialog_ExitFromSolo&") );
		else
		if (GameType.ms_GameType == 4 ||
		    GameType.ms_GameType == 16  )
			{
			// Game types 4 and 16 end the race at once, without a dialog. These are the same steps
			// OnYesDlg runs for id 10.
			Hide();
			GameObject.CrashLogInfo(" ## OnExit();\n");
			if( GameType.ms_Game != null )
				GameType.ms_Game.RaceEnds();
			GameObject.CrashLogInfo(" ## OnExit() OK;\n");
			}

			else
    			   YesNoDialog( 10, Text.Get("&Dialog_ExitFromRace&") );
	
			}
								else {
                                    // Outside a league, only game type 4 ends at once; every other
                                    // type asks with dialog id 10.
                                    if (GameType.ms_GameType == 4)
                                    {
			                            Hide();
			                            GameObject.CrashLogInfo(" ## OnExit();\n");
			                            if( GameType.ms_Game != null )
			                            	GameType.ms_Game.RaceEnds();
			                            GameObject.CrashLogInfo(" ## OnExit() OK;\n");
                                    }
                                    else
                                        YesNoDialog( 10, Text.Get("&Dialog_ExitFromRace&") );
                                }
	}

	void OnYesDlg( int nID_ ){
		// Mouse, keyboard and joystick input for this screen is turned back on before the answer
		// is acted on.
		ProcessMouse( true );
		ProcessKb( true );
		ProcessJoy( true );
		if( GameType.GetInstance() instanceof GameSingleRaceNet ){
			// DLG_QUIT leaves the game. Id 0 returns to the main menu and tears down the league if
			// one exists, otherwise the game instance.
			if( nID_ == DLG_QUIT )
					ExitGame();
			else
			if( nID_ == 0 ){
				GUIModule.GetInstance().ShowGUI( GUIModule.GUI_MAIN );
				Hide();
				GameObject.CrashLogInfo(" ## ExitToMenu() M;\n");

				if( League.IsInstance() )
					League.DestroyInstance();
				else if( GameType.GetInstance() != null )
					GameType.GetInstance().Destroy();
			}
		}else{
				// Outside net games only id 10 acts; any other id just restores input.
				if( nID_ == 10 ) {
					Hide();
					GameObject.CrashLogInfo(" ## OnExit();\n");
					if( GameType.ms_Game != null )
						GameType.ms_Game.RaceEnds();
					GameObject.CrashLogInfo(" ## OnExit() OK;\n");
				}
			}
	}


	public int GetParentID(){ return 18; }
			
	public void Show(){
		super.Show();
		// MoveBottom is called after super.Show.
		MoveBottom();
		if( IsNetGame() ){
			// In net games the Next button is relabelled and the replay button hidden.
			UIButton but = (UIButton)GetElem( "ID_NEXT" );
			if( but != null )
				but.SetText( Text.Get("&RaceResults_NextStadium&") );
			but = (UIButton)GetElem( "ID_REPLAY" );
			if( but != null )
				but.SetVisible( false );

			but = (UIButton)GetElem( "ID_REPLAY" );
			if( but != null )
				but.SetVisible( false );
		}else
		/* team logos are only shown for league races */
		if (League.IsInstance() && GameType.ms_GameType != GameType.GAME_SINGLE
                                && GameType.ms_GameType != GameType.GAME_SPARINGS){
		UITexture tex;
		UIStatic HomeLogo, VisitorLogo;
		// Logos are found by team skin name. If no texture is found, only a log line is written
		// and the logo widget is left unchanged.
		tex = GUIModule.ms_TextureManager.FindTexture(League.m_TeamHome.GetSkinName());
	LogR("$$!$$ - League.HomeTeam: "+ League.m_TeamHome.GetName()+", skin: "+League.m_TeamHome.GetSkinName()+"\n");
        if (tex != null) {
				HomeLogo = (UIStatic)GetElem("ID_LOGO_HOME");

				int ID = HomeLogo.AddTexture( tex.m_sFileName );
				HomeLogo.SetTexture( ID, tex.GetLogicRect() );

	LogR("$$!$$ - OK texture "+ tex.m_sFileName + "\n");

			}
       	else {
	LogR("$$!$$ - NULL texture\n");
		}



		tex = GUIModule.ms_TextureManager.FindTexture(League.m_TeamVisitor.GetSkinName());

	LogR("$$!$$ - League.VisitorTeam: "+ League.m_TeamVisitor.GetName()+", skin: "+League.m_TeamVisitor.GetSkinName()+"\n");

		if (tex != null) {
				VisitorLogo = (UIStatic)GetElem("ID_LOGO_AWAY");

				int ID = VisitorLogo.AddTexture( tex.m_sFileName );
				VisitorLogo.SetTexture( ID, tex.GetLogicRect() );

	LogR("$$!$$ - OK texture "+ tex.m_sFileName + "\n");

			}
        else {
	LogR("$$!$$ - NULL texture\n");
		}
			}
		// Reached on every Show path, net or not. It only acts when the current game is a
		// GameSingleRaceNet.
		if( GameType.ms_Game instanceof GameSingleRaceNet )
			((GameSingleRaceNet)GameType.ms_Game).TryAutoRestartRace();
	}

	public void SetMode( int nMode_ ){
		if( nMode_ == m_nMode )
			return;
		m_nMode = nMode_;
		switch( nMode_ ){
			// Shows all result rows with Next Race, Restart, Replay and Exit. In a net game the
			// server swaps Next Race for Next.
			case MODE_RACE:{
				for( int i=1; i<4; i++ )
					m_tResults[i].Show();
				GetElem( ID_NEXT_RACE ).Show();
				GetElem( ID_RESTART ).Show();
				GetElem( ID_REPLAY ).Show();
				GetElem( ID_HOME ).Hide();
				GetElem( ID_AWAY ).Hide();
				GetElem( ID_TRAINING ).Hide();
				GetElem( ID_RESULTS ).Show();
				GetElem( ID_NEXT ).Hide();
				if( IsNetGame() ){
					if( AmIServer() ){
						GetElem( ID_NEXT ).Show();
						GetElem( ID_NEXT_RACE ).Hide();
					}
					GetElem( ID_EXIT ).Show();
				}else
					GetElem( ID_EXIT ).Show();
			}break;


			// Shows the home and away panels, with Next in place of Next Race and Exit. In net
			// games, replay and the team panels are hidden, and clients get Exit instead of Next.
			case MODE_GPRACE:{
				for( int i=1; i<4; i++ )
					m_tResults[i].Show();
				GetElem( ID_NEXT_RACE ).Hide();
				GetElem( ID_RESTART ).Hide();
				GetElem( ID_REPLAY ).Show();
				GetElem( ID_HOME ).Show();
				GetElem( ID_AWAY ).Show();
				GetElem( ID_TRAINING ).Hide();
				GetElem( ID_RESULTS ).Show();
				GetElem( ID_NEXT ).Show();
				GetElem( ID_EXIT ).Hide();
				if( IsNetGame() ){
					GetElem( ID_REPLAY ).Hide();
					GetElem( ID_HOME ).Hide();
					GetElem( ID_AWAY ).Hide();
					if( !AmIServer() ){
						GetElem( ID_NEXT ).Hide();
						GetElem( ID_EXIT ).Show();
					}
				}
			}break;
			
			// Same as MODE_GPRACE but without Replay, and with no net-game branch.
			case MODE_GPRACE_AUTO:{
				for( int i=1; i<4; i++ )
					m_tResults[i].Show();
				GetElem( ID_NEXT_RACE ).Hide();
				GetElem( ID_RESTART ).Hide();
				GetElem( ID_REPLAY ).Hide();
				GetElem( ID_HOME ).Show();
				GetElem( ID_AWAY ).Show();
				GetElem( ID_TRAINING ).Hide();
				GetElem( ID_RESULTS ).Show();
				GetElem( ID_NEXT ).Show();
				GetElem( ID_EXIT ).Hide();
			}break;
			
			// Hides result rows 1 to 3 and the results panel, and shows the training panel with
			// Restart, Replay and Exit.
			case MODE_TRAINING:{
				for( int i=1; i<4; i++ )
					m_tResults[i].Hide();
				GetElem( ID_NEXT_RACE ).Hide();
				GetElem( ID_RESTART ).Show();
				GetElem( ID_REPLAY ).Show();
				GetElem( ID_HOME ).Hide();
				GetElem( ID_AWAY ).Hide();
				GetElem( ID_TRAINING ).Show();
				GetElem( ID_RESULTS ).Hide();
				GetElem( ID_NEXT ).Hide();
				GetElem( ID_EXIT ).Show();
			}break;
			
			// Leaves only Replay and Next visible among the buttons; every panel is hidden.
			case MODE_GPTRAINING:{
				for( int i=1; i<4; i++ )
					m_tResults[i].Hide();
				GetElem( ID_NEXT_RACE ).Hide();
				GetElem( ID_RESTART ).Hide();
				GetElem( ID_REPLAY ).Show();
				GetElem( ID_HOME ).Hide();
				GetElem( ID_AWAY ).Hide();
				GetElem( ID_TRAINING ).Hide();
				GetElem( ID_RESULTS ).Hide();
				GetElem( ID_NEXT ).Show();
				GetElem( ID_EXIT ).Hide();
			}break;
		}
	}
	
	/**
	 * Overrides the replay state set by SetMode. A later SetMode with the same mode will not
	 * restore it, because of the early return.
	 */
	public void SetReplayVisible( boolean bVis_ ){
		GetElem( ID_REPLAY ).SetVisible( bVis_ );
	}

	/**
	 * Casts the element to UIStatic and puts the stats labels here; the matching values go to
	 * ID_STATS_VALUES through SetStatsValues.
	 */
	public void SetStats( String sStats_ ){
		((UIStatic)GetElem( ID_STATS )).SetText( sStats_ );
	}
	
	public void SetStatsValues( String sStats_ ){
		((UIStatic)GetElem( ID_STATS_VALUES )).SetText( sStats_ );
	}
	
}
