import java.util.ArrayList;

/**
 * The speedway game object: the western framework's start-up (LawmanGame) with the speedway's
 * data (leagues, teams, riders, stadiums), the player profile, its input and game options. After
 * the intro it enters the GUIModule at the profile selection.
 */
public class SpeedwayGame extends LawmanGame
{
	/** Menu editor mode: GUIModule then runs the editor instead of the menus (-uieditor). */
	static boolean				EDITOR = false;

	/** The map of the league garage (EnterLeagueGarage). */
	static final String			GARAGE_MAP = "Data\\Garage\\Map\\Garage.map";

	static PlayerProfile		ms_oPlayerProfile = null;
	static SpeedwayInput		m_oInput = null;
	/** 0 easy, 1 medium, 2 hard, 3 very hard (DifficultLevel). */
	static int					m_nDifficulty = 1;
	/** Data mode (Modes\<mode>\); null is the default data in Data\. */
	static String				m_sMode = null;

	// game options (OptionsGame)
	static int					ms_nSimMode = 0;
	static boolean				ms_bInjuries = true;
	static int					ms_nCameraMode = 2;

	// league set-up (SelectLeague, SelectLeagueRider, CareerMode, NetMenu)
	static TeamProfile			ms_oSelectedTeamProfile = null;
	static TeamProfile			ms_oSelectedOpponentTeamProfile = null;
	static boolean				ms_bCareerFromZero = false;
	static boolean				ms_bSettingNetPlayer = false;

	/** The module active now (GUIModule, garage or stadium). */
	static Module				ms_oActiveModule = null;

	// data lists, in file order (riders by rank: GetRiderProfile(rank-1))
	static ArrayList			ms_aLeagueProfiles = new ArrayList();
	static ArrayList			ms_aTeamProfiles = new ArrayList();
	static ArrayList			ms_aRiderProfiles = new ArrayList();
	static ArrayList			ms_aStadiums = new ArrayList();
	/** Riders whose AI settings bound the team skill scale (Team.UpgradeToCurrentRank). */
	static RiderProfile			m_BestRiderProfile = null;
	static RiderProfile			m_WorstRiderProfile = null;

	GarageModule				m_GarageModule = null;

	static SpeedwayGame GetSingleton()
	{
		return (SpeedwayGame) sm_cSingleton;
	}

	static Module GetActiveModule()
	{
		return ms_oActiveModule;
	}

	//-----------------------------------------------------------------
	// Start-up
	//-----------------------------------------------------------------
	public void OnPreInitialize( String[] aParams )
	{
		super.OnPreInitialize( aParams );
		EDITOR = Game.sm_bMenuEditor;
	}

	/** The western level set-up of LawmanGame.OnInitialize is skipped. */
	public void OnInitialize()
	{
		OnSuperInitialize();

		// the default data set; Saver.LoadMode loads a mode's set over it
		String sDir = Saver.GetFullPathMode();
		SText.FromFile( sDir + "Texts_Riders.scr" );
		LoadStadiums( "Data\\Stadiums\\Stadiums.scr" );
		LoadRiderProfiles( sDir + "playersNew.scr" );

		// the music player must exist before the first frame of the GUIModule
		new RandomTrackPlayer().Init();
	}

	/** Enters the menus: the GUIModule, once created, shows the profile selection. */
	public void AfterIntroFinished()
	{
		GUIModule.GetInstance().Activate();
	}

	/**
	 * "-join host:port" (LawmanGame.ReadExecuteParams): once a profile is chosen (MainMenu.Show),
	 * the net menus open as the net menu's join opens them (NetMenu.OnSelect) and join that server.
	 */
	public void AutostartClient()
	{
		m_bJoinServer = false;
		GUIModule.GetInstance().Deactivate();
		GameType.ms_GameType = 2;
		if ( sm_cMenuModule == null )
		{
			if ( sm_cFadeOutModule == null ) sm_cFadeOutModule = (FadeOutModule)CreateObject( "FadeOutModule" );
			sm_cMenuModule = (MainMenuModule)CreateObject( "MainMenuModule" );
		}
		sm_cMenuModule.Activate();
		super.AutostartClient();
	}

	//-----------------------------------------------------------------
	// Data
	//-----------------------------------------------------------------
	/** Reads the leagues, teams and riders of one file, in that order of dependence. */
	void LoadRiderProfiles( String sFile_ )
	{
		ParseKeyword root = ParseFile( sFile_ );
		if ( root == null )
		{
			CrashLogError( "SpeedwayGame - no rider profiles " + sFile_ + "\n" );
			return;
		}
		ms_aLeagueProfiles.clear();
		ms_aTeamProfiles.clear();
		ms_aRiderProfiles.clear();
		for ( ParseKeyword key = root; key != null; key = key.GetNext() )
		{
			if ( key.Equals( "League" ) )
				ms_aLeagueProfiles.add( new LeagueProfile( key ) );
			else if ( key.Equals( "Team" ) )
				ms_aTeamProfiles.add( new TeamProfile( key ) );
			else if ( key.Equals( "Rider" ) )
				ms_aRiderProfiles.add( NewRiderProfile( key ) );
			else if ( key.Equals( "BestRider" ) )
				m_BestRiderProfile = NewRiderProfile( key );
			else if ( key.Equals( "WorstRider" ) )
				m_WorstRiderProfile = NewRiderProfile( key );
		}
		CrashLogInfo( "SpeedwayGame - " + ms_aLeagueProfiles.size() + " leagues, " + ms_aTeamProfiles.size()
			+ " teams, " + ms_aRiderProfiles.size() + " riders\n" );
	}

	/** The names come from the rider texts (&PlayerName07&, &PlayerSurname07&). */
	static RiderProfile NewRiderProfile( ParseKeyword key )
	{
		RiderProfile p = new RiderProfile( key );
		p.m_sName = p.GetInfo( "Name" );
		p.m_sSurname = p.GetInfo( "Surname" );
		return p;
	}

	void LoadStadiums( String sFile_ )
	{
		ParseKeyword root = ParseFile( sFile_ );
		if ( root == null )
		{
			CrashLogError( "SpeedwayGame - no stadiums " + sFile_ + "\n" );
			return;
		}
		ms_aStadiums.clear();
		for ( ParseKeyword key = root; key != null; key = key.GetNext() )
		{
			if ( key.nID == 0 ) continue;
			Stadium stadium = new Stadium( key );
			stadium.m_nIndex = ms_aStadiums.size();
			ms_aStadiums.add( stadium );
		}
	}

	static Object GetFrom( ArrayList list, int i )
	{
		return ( i >= 0 && i < list.size() ) ? list.get( i ) : null;
	}

	static RiderProfile GetRiderProfile( int i )	{ return (RiderProfile) GetFrom( ms_aRiderProfiles, i ); }
	static int GetRiderProfilesNum()				{ return ms_aRiderProfiles.size(); }
	static TeamProfile GetTeamProfile( int i )		{ return (TeamProfile) GetFrom( ms_aTeamProfiles, i ); }
	static int GetTeamProfilesNum()					{ return ms_aTeamProfiles.size(); }
	static LeagueProfile GetLeagueProfile( int i )	{ return (LeagueProfile) GetFrom( ms_aLeagueProfiles, i ); }
	static int GetLeagueProfilesNum()				{ return ms_aLeagueProfiles.size(); }
	static Stadium GetStadium( int i )				{ return (Stadium) GetFrom( ms_aStadiums, i ); }
	static int GetStadiumsNum()						{ return ms_aStadiums.size(); }

	/** Paths compare without regard to letter case or the kind of slash. */
	static boolean SamePath( String a, String b )
	{
		return a != null && b != null && a.replace( '\\', '/' ).equalsIgnoreCase( b.replace( '\\', '/' ) );
	}

	static Stadium GetStadiumByPath( String sPath_ )
	{
		for ( int i = 0; i < ms_aStadiums.size(); i++ )
			if ( SamePath( GetStadium( i ).m_sMapPath, sPath_ ) ) return GetStadium( i );
		return null;
	}

	static Stadium GetStadiumByPathNet( String sPath_ )
	{
		for ( int i = 0; i < ms_aStadiums.size(); i++ )
			if ( SamePath( GetStadium( i ).m_sMapPathNet, sPath_ ) ) return GetStadium( i );
		return null;
	}

	static Stadium GetStadiumByName( String sName_ )
	{
		for ( int i = 0; i < ms_aStadiums.size(); i++ )
			if ( GetStadium( i ).m_sName.equals( sName_ ) ) return GetStadium( i );
		return null;
	}

	/** The player gives back the rider he played (a league or game ended). */
	static void ResetPlayerProfile()
	{
		if ( ms_oPlayerProfile != null && ms_oPlayerProfile.m_oProfile != null )
		{
			ms_oPlayerProfile.m_oProfile.m_bIsHuman = false;
			ms_oPlayerProfile.m_oProfile = null;
		}
	}

	static void ResetAllRiderProfiles()
	{
		for ( int i = 0; i < ms_aRiderProfiles.size(); i++ ) GetRiderProfile( i ).Reset();
	}

	static void ResetAllTeamProfiles()
	{
		for ( int i = 0; i < ms_aTeamProfiles.size(); i++ ) GetTeamProfile( i ).Reset();
	}

	//-----------------------------------------------------------------
	// Modules
	//-----------------------------------------------------------------
	/** A module with the scene of a map (a stadium or a menu scene). */
	static SpeedwayModule LoadSpeedwayModule( String sMap_ )
	{
		CrashLogInfo( "LoadSpeedwayModule " + sMap_ + "\n" );
		return (SpeedwayModule) EngineScene.LoadModule( GameObject.IsNetGame() ? "SpeedwayModuleNet" : "SpeedwayModule", sMap_ );
	}

	/** The league garage replaces the menus; League works on it through its m_GarageModule. */
	void EnterLeagueGarage()
	{
		CrashLogInfo( "EnterLeagueGarage " + GARAGE_MAP + "\n" );
		m_GarageModule = (GarageModule) EngineScene.LoadModule( "GarageModule", GARAGE_MAP );
		if ( League.IsInstance() ) League.GetInstance().m_GarageModule = m_GarageModule;
		m_GarageModule.Activate();
	}

	/**
	 * Leaves the garage: to the main menu (bToMenu, the league is left), or on to a race or a load
	 * that activates its own module. The module goes at frame end, after the call that left it.
	 */
	void ExitLeagueGarage( boolean bToMenu )
	{
		if ( m_GarageModule == null ) return;
		m_GarageModule.Deactivate();
		m_GarageModule.CallOnFrameEnd( "delete" );
		if ( League.IsInstance() ) League.GetInstance().m_GarageModule = null;
		m_GarageModule = null;
		if ( bToMenu )
		{
			GUIModule cModule = GUIModule.GetInstance();
			cModule.Activate();
			cModule.ShowGUI( GUIModule.GUI_MAIN );
			// the music player leaves the garage with its track panel
			RandomTrackPlayer.GetSingleton().NextRandomTrack( cModule );
		}
	}

	/** Back to the state before the tournament: the autosave LeagueGarage writes before it. */
	void RollbackTournament()
	{
		if ( GameType.GetInstance() != null ) GameType.GetInstance().Destroy();
		ExitLeagueGarage( false );
		if ( Saver.LoadGame( Saver.AUTO_SAVE ) != null ) EnterLeagueGarage();
	}
}
