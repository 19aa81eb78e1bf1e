/**
 * Startup, level loading, difficulty and diagnostics controller for the game: it reads
 * command-line and debug-config options, creates settings, the input controller, the cheat object
 * and the menu or intro, and then starts a level, a server, a client or a save game. Level loading
 * runs in two steps. NewGame stores the current GameInitInfo, and StartGame or a save file goes
 * into LoadLevel, which stores its decision in the pushed fields. With a menu module it shows
 * loading UI 8; with none it calls LoadLevelAfterFade at once, which replaces the single active
 * module and restores the save. Static state such as the active module, the difficulty level and
 * the autostart level is shared across all these calls.
 */
public class LawmanGame extends GameWithMenu
{
	public String getHUDScriptPath() {
		return "data/menu/hud/hud.scr";
	}

	public String getHUDMapScriptPath() {
		return "data/menu/hud/HUDMap.scr";
	};
	
	//-----------------------------------------------------------------
	// Functions  ***
	//-----------------------------------------------------------------
	public String GetTexturesDefPath(){ return "data/menu/uidef/Textures.def";}

	public int GetHudLocationSize() {
		return 13;
	}
	
	/**
	 * Set only by ExecuteMap; it stays null for a local game started without server info, and that
	 * null also selects the local loading percentages there.
	 */
	private NetServerInfo m_cServerInfo = null;
	
	public NetServerInfo GetServerInfo(){ return m_cServerInfo;}
	
    /**
     * Casts the inherited singleton, so it throws ClassCastException if the singleton is not a
     * LawmanGame.
     */
    static LawmanGame GetInstance() {
        return (LawmanGame) sm_cSingleton;
    }
	
	/**
	 * The one live game module. DestroyActiveGameModule deletes it and sets it to null,
	 * SetActiveGameModule replaces it, and LoadLevelAfterFade and UpdateSettings read it.
	 */
	private static LawmanModule sm_cActiveGameModule = null;
    /**
     * Created and initialised in OnInitialize or OnSuperInitialize, and deleted and set to null in
     * OnDestroy.
     */
    private static GameInputController sm_cInputController = null;
    public static GameInputController GetInputController() { return sm_cInputController; }

     // nastaveni kliku
     private static Settings sm_cSettings = null;
	/**
	 * Filled by InitSettings with a freshly loaded Settings object; UpdateSettings reads every
	 * cheat and render flag from it.
	 */
	public static Settings GetSettings() { return sm_cSettings; }
    public static void    SetSettings( Settings cSettings ) { sm_cSettings = cSettings; }
    
	private final static boolean _JOY_ENABLED = false;
	

	/**
	 * Copies the current Settings flags into live game objects: every NewAI, the main player, the
	 * static Weapon ammo flag, the main view's render toggles, the post-process loop and module
	 * FX. Both the Settings object and the active module are dereferenced without a null check, so
	 * call this only after InitSettings and once a module is active.
	 */
	public static void UpdateSettings() {
		Settings cSettings = GetSettings();
		
		LawmanModule cModule = GetActiveGameModule();
		
		// Every object registered under the class name "NewAI" is cast to NewAI, so each one gets
		// the ragdoll death-fall flag in the same pass.
		GameObject[] tAI = GameObject.GetObjectsFromClass("NewAI");
		for (int i=0; i < tAI.length; i++)
		{            
			((NewAI)tAI[i]).bUsePhysicsToDeathFall = cSettings.bCheatAIRagdoll;
             
		}                
		
		// The player-dependent cheats are applied only when a main player exists. The static
		// unlimited-ammo flag is therefore left unchanged while there is no player.
		Being cPlayer = cModule.GetMainPlayer();
		if (cPlayer != null) 
        {
            // Turning god mode on raises the threshold to the largest float. Turning it off resets
            // it to 0, not to any value the player had before.
            if (cSettings.bCheatGodMode) cPlayer.fDamageThreshold = Float.MAX_VALUE;
            else cPlayer.fDamageThreshold = 0;                
            
            cPlayer.m_bLifeCheat = cSettings.bCheatCheatMode;
            
            Weapon.s_bUnlimitedAmmo = cSettings.bCheatMagicAmmo;
        }
		
		// Trees, grass and sky are switched only for the main active view, while water is toggled
		// for the whole module.
		int nView = cModule.GetMainActiveView();
		cModule.ViewRenderTrees(nView, cSettings.bCheatRenderTrees);
		cModule.ViewRenderGrass(nView, cSettings.bCheatRenderGrass);
		cModule.ToggleWater(cSettings.bCheatRenderWater);
		cModule.ViewRenderSky(nView, cSettings.bCheatRenderSky);
		
        // The configured loop is used only when post-processing is on in Settings and not forced
        // off. For example, bCheatPostProcess true together with -nopostprocess or -dedicated
        // still gives "RenderLoopNoEffects".
        if (!cSettings.bCheatPostProcess)
            PPSetRenderLoop("RenderLoopNoEffects");
        else if(m_bForceNoPostprocess)
            PPSetRenderLoop("RenderLoopNoEffects");
        else
            PPSetRenderLoop(cSettings.sPostProcessRenderLoop);
        
        cModule.FXEnable(cSettings.bCheatFXs);
		cModule.EnableODERender(cSettings.bCheatODERender);
	}
	
	static boolean IsJoyUsageEnabled() {
		return _JOY_ENABLED;
	}
	
	//-----------------------------------------------------------------
	// Member Variables  ***
	//-----------------------------------------------------------------
	Cheat 					s_cCheat = null;
	
	// jestli bezi demo verze /LAWMAN/
	static boolean _bLawmanDemo = true;
	
	//-----------------------------------------------------------------
	// Difficulty levels  ***
	//-----------------------------------------------------------------
	final static int DIFF_VERY_EASY = 0;
	/**
	 * The difficulty constants run from 0 to 4. They double as indices into sm_aDifficultyNames
	 * and into the three multiplier arrays of length 5, so the order must stay in step with both.
	 */
	final static int DIFF_EASY = 1;   
	final static int DIFF_NORMAL = 2;
	final static int DIFF_HARD = 3;
	final static int DIFF_VERY_HARD = 4;
	
    /**
     * Set in OnInitialize when the locale id equals "De", ignoring case.
     */
    static boolean ms_bNoBlood = false;
    
	
	/**
	 * Text keys that Text.Get resolves in GetSaveGameHeaderComments; entry n must name difficulty
	 * n.
	 */
	final static String[] sm_aDifficultyNames = { "&DifficultyLevel_VeryEasy&", "&DifficultyLevel_Easy&", "&DifficultyLevel_Medium&", "&DifficultyLevel_Hard&", "&DifficultyLevel_VeryHard&" };
	
	/**
	 * No setter checks the range. A level outside 0..4 makes the multiplier getters throw
	 * ArrayIndexOutOfBoundsException, and GetDiffName returns null for it.
	 */
	static int m_nDiffLevel = LawmanGame.DIFF_NORMAL;
	/**
	 * Each array starts filled with 0.0f. Within this class only the cannon array is written,
	 * through SetCannonAimMult.
	 */
	static float[] m_tTakeDamageDiffLevelMult =	new float[5];
	static float[] m_aAIDetectionDelayDiffLevelMult = new float[5];
	static float[] m_aCannonAimingDiffLevelMult = new float[5];

    /**
     * Writes only the slot of the current difficulty. For example, a multiplier set while on
     * DIFF_NORMAL (slot 2) does not change DIFF_HARD (slot 3).
     */
    void SetCannonAimMult(float fMult){ m_aCannonAimingDiffLevelMult[m_nDiffLevel] = fMult;} 
	//-----------------------------------------------------------------
	// Constructor  ***
	//-----------------------------------------------------------------
	 
	public LawmanGame()
	{
        // ReadExecuteParams also uses this extension to recognise a save-game path on the command
        // line.
        m_sSaveGameFileExtension = ".CoJSave";
	}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static GameInitInfo ms_cCurGameInitInfo = null;
	//=================================================================
	//=================================================================
	static void NewGame( GameInitInfo gameinit )
	{
		// Destroys the previous init info only when a different object replaces it, so passing the
		// current one again keeps it alive. Passing null destroys the old info and leaves none,
		// and a following StartGame would then fail in LoadLevel.
		if ( ms_cCurGameInitInfo != null && ms_cCurGameInitInfo != gameinit )
		{
			ms_cCurGameInitInfo.Destroy();
		}
		ms_cCurGameInitInfo = gameinit;
	}
	//=================================================================
	//=================================================================
	static void StartGame()
	{
        // A null save name keeps bLoadLevel true in LoadLevel, so the level is loaded fresh from
        // ms_cCurGameInitInfo.
        LoadLevel( null );
	}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public static String ms_sCurrentlyLoadedSave = null;
	/**
	 * ms_sLastLoadedSave keeps the name after loading, whereas ms_sCurrentlyLoadedSave is cleared
	 * at the end of LoadLevelAfterFade and when loading fails.
	 */
	public static String ms_sLastLoadedSave = null;
	//=================================================================
	//=================================================================
	static void LoadLevel( String sSaveFileName )
    {   
        // Menu music, the cursor and the expression variables are touched only when a menu module
        // exists; a menu-less start skips them.
        if(sm_cMenuModule != null)
        {
            sm_cMenuModule.StopBackgroundMusicFade();
            sm_cMenuModule.GetGlobalCursor().Hide();
            Module.ClearExpressionVarMan();
        }
        ObjectivesManager.ResetAutoNumber();
		// prejde na dalsi level
		boolean bLoadLevel = true; 
        
        ms_sCurrentlyLoadedSave = sSaveFileName;
        ms_sLastLoadedSave = sSaveFileName;
		// For a save, a missing or network init info is replaced by a new single-player one before
		// PreLoad fills it. bLoadLevel then comes from the save's info, and the cast assumes any
		// kept non-network info is a GameInitInfoSingle.
		if ( sSaveFileName != null )
		{
			// load actual game info
			if ( ms_cCurGameInitInfo == null || ms_cCurGameInitInfo instanceof NetGameInitInfo )
			{
				ms_cCurGameInitInfo = new GameInitInfoSingle();
			}
			cSG.PreLoad( sSaveFileName, ms_cCurGameInitInfo );
			// zjisti jestli uz je v nacteme levelu
            bLoadLevel = ((GameInitInfoSingle)ms_cCurGameInitInfo).bLoadLevel; 
			// Even when the save says its level is already loaded, having no active module means a
			// level must still be loaded.
			if ( GetActiveGameModule() == null )
			{
				bLoadLevel = true;
			}
		}
        
        float fPreviousLevelTime = 0.0f;
        
        // When object state from the previous level was saved, its module time carries over as the
        // start time. Otherwise the new module starts at 0.0f.
        if(ms_cCurGameInitInfo.IsSavedObjectsStateOnPrevLevel())
        {
            String sSaveName = ms_cCurGameInitInfo.cLevels.GetCurrentLevelLoadObjectFile();
            fPreviousLevelTime = cSG.PreLoadModuleTime(sSaveName);
            CrashLogInfo(new StringBuffer("Time on prev level <").append(fPreviousLevelTime).append(">\n").toString());
        }
        
        SetDefaultModuleStartTime(fPreviousLevelTime);
				
		// These pushed fields hand the decision to LoadLevelAfterFade, because with a menu the
		// load continues later rather than within this call.
		ms_bPushedLoadLevel = bLoadLevel;
		ms_sPushedSaveFileName = sSaveFileName;
		// UI 8 is used as the loading screen, and LoadLevelAfterFade casts it to GameUILoading. If
		// it is already current it is re-shown with the level, otherwise it is opened; then it is
		// force-rendered before the load and gives up exclusive key input.
		if ( sm_cMenuModule != null )
		{
            GameUILoading.ms_bLoadLevel = true;
            //if game UI is already present use it for progress bar
            if(MainMenuModule.m_nCurUI == 8)
            {
                sm_cMenuModule.GetUI(8).Show(ms_cCurGameInitInfo.cLevels.GetCurrent());
            }
            else sm_cMenuModule.ShowUI(8, ms_cCurGameInitInfo.cLevels.GetCurrent() );
            MainMenuModule.ForceRender();
            sm_cMenuModule.GetUI(8).UnregisterKeyRequestExclusive();
            sm_cMenuModule.GetGlobalCursor().Hide();
		}else LoadLevelAfterFade();
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static boolean ms_bPushedLoadLevel = false;
	static String ms_sPushedSaveFileName = null; 
	//=================================================================
	//=================================================================
	static void LoadLevelAfterFade()
	{
		// Reads the values that LoadLevel pushed. This must run after LoadLevel, or it works on
		// stale fields.
		boolean bLoadLevel = ms_bPushedLoadLevel;
		String sSaveFileName = ms_sPushedSaveFileName;;
		LawmanModule cLoadedModule = null;
        try 
        {
			// The old module is deleted before the new level loads, so two modules never coexist;
			// SetActiveGameModule would otherwise log an error and delete the old one.
			if ( bLoadLevel )
			{
				DestroyActiveGameModule();
				cLoadedModule = (LawmanModule) ms_cCurGameInitInfo.LoadCurrentLevel( sm_cMenuModule );
			}
			if ( sSaveFileName != null )
			{
                // The save name is recorded on a single-player module, and OnTakeScreenShot later
                // writes it out.
                if(GetActiveGameModule() instanceof LawmanModuleSingle)
                {
                    ((LawmanModuleSingle)GetActiveGameModule()).sSaveGameName = new String (sSaveFileName);
                }

				// Existing level sounds are deleted before the save is loaded into the module.
				if(GetActiveGameModule()!= null)
                {
                    GetActiveGameModule().DeleteAllLevelSounds();
                }
				cSG.Load( sSaveFileName, GetActiveGameModule() );
			}
			sSaveFileName = null;
			
		} catch (Exception e) {
			if ( cLoadedModule == null )
			{
				CrashLogError("[LawmanGame$LoadLevel.InitializeState] Couldn't load level.\n"); 
			}
			if ( e instanceof java.lang.ClassCastException )
			{
				CrashLogError("[LawmanGameLoadLevel.InitializeState] Wrong module class.\n"); 
			}
			CrashLogErrorD("..."); e.printStackTrace();
            ms_sCurrentlyLoadedSave = null;
		}
		// On a fresh load the loading UI enters pre-mission and the module precaches. Otherwise
		// the existing module is reactivated and the menu hidden. LoadLevel forced bLoadLevel to
		// true whenever no module existed, so the else branch runs with an active module.
		if ( bLoadLevel )
		{
            if ( sm_cMenuModule!=null)((GameUILoading)(sm_cMenuModule.GetUI(8))).StartPreMission();
            if(GetActiveGameModule()!= null) GetActiveGameModule().PrecacheStatic();
		} else {
			if (!GetActiveGameModule().IsActive() )		GetActiveGameModule().Activate();
            if (sm_cMenuModule!=null)                     sm_cMenuModule.Deactivate();
		}
        // Sounds and streams are unpaused in both branches, but only if a module exists after
        // loading.
        if(GetActiveGameModule()!= null) 
        {
            GetActiveGameModule().UnPauseLevelSounds();
            GetActiveGameModule().UnPauseLevelStreams();
        }
		ms_sCurrentlyLoadedSave = null;
    }

	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void	SetDiffLevel( int nDiff ) { m_nDiffLevel = nDiff;}
	/**
	 * The static SetDiffLevel above and this instance setter both write the same static field, and
	 * neither checks the range.
	 */
	void		SetDiff (int nDiff) {m_nDiffLevel = nDiff;}
	/**
	 * Network games ignore difficulty for damage and always get 1.0, whereas the two getters below
	 * use the current level's slot even in network games.
	 */
	static float GetTakeDamageDiffLevelMult() {
        if (IsNetGame()) return 1.f;
            
        return m_tTakeDamageDiffLevelMult[m_nDiffLevel]; 
    }
     
	static float GetAIDetectionDelayDiffLevelMult() { return m_aAIDetectionDelayDiffLevelMult[m_nDiffLevel]; }
	
	static float GetCannonAimingDiffLevelMult() { return m_aCannonAimingDiffLevelMult[m_nDiffLevel]; }
	
	static int GetDiffLevel() { return m_nDiffLevel; }	

	static String GetDiffName() { return GetDiffName( GetDiffLevel() ); }
	
	/**
	 * Returns null for indices outside the table, such as -1 or 5; GetSaveGameHeaderComments
	 * passes that result straight to Text.Get.
	 */
	static String GetDiffName(int nLevel) { 
		if ( nLevel >= 0 && nLevel < sm_aDifficultyNames.length ) 
		{
			return sm_aDifficultyNames[nLevel];	
		}
		return null;
	}
	
	int GetDiff () {return m_nDiffLevel;}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	int				bNoMenu = 1;				
	LawmanModule		DedicatedModule = null;
	/**
	 * Filled, together with ms_cCurGameInitInfo, by OnPreLoadLevelInGIEMode from the map's
	 * start-properties script.
	 */
	GameInitInfoSingle	cGameInfo = null;

	/// jestli je povoleno ukladani a nacitani (DebugKeys)
	boolean bLoadSaveEnabled = true;

	/**
	 * Replaces any earlier Settings object with a new one loaded from storage. Both OnInitialize
	 * and OnSuperInitialize call it.
	 */
	public void InitSettings()
	{
		SetSettings( new Settings(true) );
		GetSettings().LoadSettings();
	}
	//-----------------------------------------------------------------
	// Called as a very first
	//-----------------------------------------------------------------
	public void OnPreInitialize( String[] aParams )
    {
        // The code-pak check result is stored before base pre-initialisation runs. The texts are
        // then loaded first, because the game name is resolved through Text.Get.
        sm_bCodePakCorrect = CheckCodePak();
        super.OnPreInitialize(aParams);
		
		Text.FromFile( "Data/texts.scr" );
		SetGameName( Text.Get("&SGP3_Title&") );
		if ( m_bDedicatedServer )
		{
			// For a dedicated server the shader path is read from the stored video settings before
			// switching modes, and OnDestroy later restores it through TryRestoreVideoSettings.
			StoreVideoSettings();
			GoDedicatedServer();
		}
                
                // Key bindings are read from the user controls file first and only then applied as
                // the game controls.
                ControlLoadSave.LoadKeySeting("Data\\UserControls.scr");
                ControlLoadSave.SetGameControls();        
    }

	/**
	 * An alternative initialisation that creates the settings and the input controller, then calls
	 * the base OnInitialize directly. This skips the cheat object, the texture manager and the
	 * autostart logic of this class's OnInitialize.
	 */
	public void OnSuperInitialize() 
	{
		InitSettings();

		sm_cInputController = ( GameInputController ) CreateObject( "GameInputController" );
		sm_cInputController.Init();
 
        super.OnInitialize();
	}
	//-----------------------------------------------------------------
	// Called as the first one and at this time module is not created yet
	//-----------------------------------------------------------------
	public void OnInitialize()
	{
		{ms_bNoBlood = GetLocaleID().equalsIgnoreCase("De");}
		{FreeCamera.sm_DefaultObservedClasses = new Class[] { NewAI.class, Being.class };
		}

			
		// Settings and the input controller exist before base initialisation runs. Above, blood is
		// disabled for the "De" locale and the free camera is set to observe NewAI and Being
		// objects.
		InitSettings();
		
		sm_cInputController = ( GameInputController ) CreateObject( "GameInputController" );
		sm_cInputController.Init();

		// The cheat object is given an empty name here, and OnDestroy deletes it.
		s_cCheat = ( Cheat ) CreateObject( "Cheat" );
		s_cCheat.SetName( "" );

		SetLoadingPercentage( 0.1f, 0.1f );
		super.OnInitialize(); 
		// The texture manager is created only after base initialisation and is filled from the
		// Textures.def path.
		Module.ms_TextureManager = new TextureManager();
		Module.ms_TextureManager.Init(GetTexturesDefPath());
		// Zastepnikova textura pro GUIEngine
		UITexture cTexture = new UITexture(EnumLocationColor.GetTextureName(EnumLocationColor._TRANSPARENT), "HUD.dds", 512.0f, 1024.0f,
											490,39, 503,52);
		// Registers the placeholder cut from HUD.dds under the name EnumLocationColor gives for
		// _TRANSPARENT.
		Module.ms_TextureManager.AddTexture(cTexture);
        CRCCalculationManager.InitPrecalculatedFiles();
        
		ForceRender();
        
		// Input playback or recording keeps bNoMenu at 1, so CreateMenu goes on to load the
		// autostart level.
		if(bPlayingInputs || bRecordingInputs)
		{
			bNoMenu = 1;
		}

		SetDefaultSoundRanges( 650, 1 );

		// Without a server, join, dedicated or save-game flag the method returns here without
		// creating the menu.
		if ( !m_bCreateServer && !m_bJoinServer && 
			 !m_bDedicatedServer && m_sSaveGameToLoad == null ) return;

		// With bNoMenu at 0, CreateMenu does not autoload a level. The deferred action is picked
		// by priority and invoked by method name at frame end, so those method names must stay as
		// these strings. For example, "-server -join host" starts a server, and a save-game
		// argument beats both.
		bNoMenu = 0;
		CreateMenu();
		if( m_sSaveGameToLoad != null)
			CallOnFrameEnd( "AutoloadSaveGame" );
		else
		if ( m_bCreateServer || m_bDedicatedServer ) {
			if (m_bInternetServer)
				CallOnFrameEnd( "AutostartServerInternet" );
			else
				CallOnFrameEnd( "AutostartServer" );
		} else CallOnFrameEnd( "AutostartClient" );
		
	}


	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void RunLevelOrMenu()
	{
		// Outside the editor and with no autostart level the intro plays. Otherwise the menu is
		// created directly, and it may load the autostart level.
		if ( !IsGameInEditor() && ( ms_sAutostartLevel == null || ms_sAutostartLevel.length() <= 0 ) )
		{
            sm_cIntroModule = ( IntroModule ) CreateObject( "IntroModule" );
            sm_cIntroModule.Activate();
            sm_cIntroModule.StartIntro();
		} else {
			CreateMenu();
        }
	}

	/**
	 * The intro module is created and activated on demand, so the outro can run even if the intro
	 * never played.
	 */
	public void GameExit() {
		if ( sm_cIntroModule == null ) {
			sm_cIntroModule = ( IntroModule ) CreateObject( "IntroModule" );
			sm_cIntroModule.Activate();
		}
		sm_cIntroModule.StartOutro();
	}	
	//-----------------------------------------------------------------
	// Save game autoload
	//-----------------------------------------------------------------
	String m_sSaveGameToLoad = null;
	
	String GetSaveGameToLoad()
	{
		return m_sSaveGameToLoad;}
	
	void SetSaveGameToLoad( String sSaveGame )
	{m_sSaveGameToLoad = sSaveGame;}
		
	/**
	 * Invoked by name from OnInitialize's frame-end call when a save-game argument was given; it
	 * opens menu UI 14.
	 */
	public void AutoloadSaveGame()
	{
		sm_cMenuModule.ShowUI( 14 );
	}
	
	//-----------------------------------------------------------------
	// Network events
	//-----------------------------------------------------------------
	public void AutostartServer()
	{ServerCreator.Autostart();}
	
	public void AutostartServerInternet()
	{ServerCreator.AutostartInternet();}

	/**
	 * m_sServerAddress is null when -join was the last argument.
	 */
	public void AutostartClient()
	{ServerJoiner.AutoJoinGame( m_sServerAddress, null );}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	void CreateMenu()
	{
		// The base menu is built only outside the editor. Level autoloading is skipped when
		// bNoMenu is 0 or the UI editor flag is set.
		if ( !IsGameInEditor() ){
			super.CreateMenu();
        }

		if ( bNoMenu == 0 || Game.sm_bMenuEditor ) return;
	
		LoadLevelAutomatically();
	}

	void LoadLevelAutomatically() {
		// Needs both a menu module and a non-empty autostart level. The same string is used as the
		// init info's argument and as a file path, and the level list is initialised and restarted
		// only if that file exists.
		if ( sm_cMenuModule != null && ( ms_sAutostartLevel != null &&  ms_sAutostartLevel.length() > 0 ) ) {
	
			GameInitInfoSingle   game = new GameInitInfoSingle(ms_sAutostartLevel);
            
			String sMapScript = ms_sAutostartLevel;
			
			if ( Tools.FileExists(sMapScript )) 
            {
				game.cLevels.Init( sMapScript );
				game.cLevels.Restart();
			}
			NewGame( game );
			StartGame();
			
			return;
		}	
	}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
    public void OnPreLoadLevelInGIEMode( String sLevelPath )
    {
        CrashLogInfo(new StringBuffer("OnPreLoadLevelInGIEMode ").append(sLevelPath).append("\n").toString());
        // Only paths ending in ".map" are used. The last ".map" is replaced by "_StartProp.scr",
        // so "data/maps/x/y.map" becomes "data/maps/x/y_StartProp.scr", and two separate init
        // infos are built from it.
        if ( sLevelPath == null || !sLevelPath.endsWith( ".map" ) ) return;

        //vezme sScriptPath jmeno mapy bez .map nastavi na _StartProp.scr a nastavi proti tomu
        //lawman game info
        {
            int nExtPos = sLevelPath.lastIndexOf( ".map" );

            String sScriptPath = new StringBuffer(String.valueOf(sLevelPath.substring( 0,nExtPos ))).append("_StartProp.scr").toString();

            cGameInfo = new GameInitInfoSingle( sScriptPath ); 
            ms_cCurGameInitInfo = new GameInitInfoSingle( sScriptPath );
            
         
        }
        return;
    }

	//-----------------------------------------------------------------
	// Level autostart
	//-----------------------------------------------------------------
	static String ms_sAutostartLevel = null;
	static boolean ms_bShowSubLevels = false;	
	static boolean ms_bEnableLevelSelection = false;
	static boolean ms_bDisableOptionsMenu = false;
	static boolean ms_bAuto = true;
	// autoloadne parmetry z vyhrazenych poli v cheat menu...
	static boolean ms_bLoadCheatMenuParamsOnLevelStart = true;
	/**
	 * -1 means no cheat action. It is set by the debug-config key or by -callcheataction.
	 */
	static int ms_nCallCheatActionOnLevelStart = -1;
	//=================================================================
	//=================================================================
	public boolean ParseDebugConfLine( ParseKeyword key )
	{
		// Returns true for each key handled here and otherwise returns the base class result. Each
		// flag can only be switched on from here, never off.
		if (key.Equals( "AutostartLevel" ))
			ms_sAutostartLevel = key.GetSParam( 0 );
		else
		if (key.Equals( "EnableLevelSelection" ))
			ms_bEnableLevelSelection = true;
		else
		if (key.Equals( "ShowSubLevels" ))
			ms_bShowSubLevels = true;	
		else
		if (key.Equals( "DisableOptionsMenu" ))
			ms_bDisableOptionsMenu = true;		
		else
		if (key.Equals( "CallCheatActionOnLevelStart" ))
			ms_nCallCheatActionOnLevelStart = (int) key.GetIParam( 0 );
		else
		if (key.Equals( "LoadCheatMenuParamsOnLevelStart" ))
			ms_bLoadCheatMenuParamsOnLevelStart = true;
		else
		return super.ParseDebugConfLine( key );

	        return true;
	}
	
	static boolean bFilms = false;
    boolean bRecordingSound = false;
	boolean bRecordingInputs = false;
	boolean bPlayingInputs = false;
	boolean bAutoStartAVIRecord = false;

	boolean m_bCreateServer = false;
	boolean m_bDedicatedServer = false;
	boolean m_bInternetServer = false;
    boolean m_bNoLocalPlayer = false;
	
	boolean m_bJoinServer = false;
	String m_sServerAddress = null;
	static boolean m_bAutoplayer = false;
	static int m_nAutoplayerTeam = EnumTeam._BLUE;
	static boolean m_bForceNetMagicAmmo = false;
	/**
	 * Set by -nopostprocess and -dedicated, and read by UpdateSettings and OnCreate when choosing
	 * the render loop.
	 */
	static boolean m_bForceNoPostprocess = false;

	/**
	 * A linear, case-sensitive search that returns the first matching path. It returns null for a
	 * null or unknown name; for example, "ranch2" gives the ranch02 start-properties path.
	 */
	String FindAutoLevelToLoad( String sLevelToLoad )
	{
		if ( sLevelToLoad == null ) return null;
		for ( int k=0; k < ms_aAutoLevelLoad.length;  k++)
		{
			if ( ms_aAutoLevelLoad[k][0].equals(sLevelToLoad) )
			{
				return ms_aAutoLevelLoad[k][1];
			}
		}
		return null;
	}
	
	/**
	 * Pairs of short level name and start-properties script. The first match wins, so each short
	 * name should appear only once.
	 */
	String[][] ms_aAutoLevelLoad = { 
		{"prot",			"Data/Maps/Prototype/Prototype_StartProp.scr" },
		{"home",			"data/maps/hope/home/home_startprop.scr" },
		{"murder",			"data/maps/hope/murder/murder_startprop.scr" },
		{"saloon",			"data/maps/hope/saloon/saloon_startprop.scr" },
		{"scarp",			"data/maps/scarp/scarp/scarp_startprop.scr" },
		{"mine",			"data/maps/scarp/mine/mine_startprop.scr" },
		{"train",			"data/maps/train/train/train_startprop.scr" },
		{"ranch",			"data/maps/ranch/ranch/ranch_startprop.scr" },
		{"hijack",			"data/maps/ranch/hijack/hijack_startprop.scr" },
		{"hunt",			"data/maps/camp/hunt/hunt_startprop.scr" },
		{"ride",			"data/maps/borderland/ride/ride_startprop.scr" },
		{"cemetery",		"data/maps/juarez/cemetery/cemetery_startprop.scr" },
		{"dungeons",		"data/maps/juarez/dungeons/dungeons_startprop.scr" },
		{"final",			"data/maps/juarez/final/final_startprop.scr" },
		{"home1",			"data/maps/hope/home01/home01_startprop.scr"},
		{"home2",			"data/maps/hope/home02/home02_startprop.scr"},
		{"home3",			"data/maps/hope/home03/home03_startprop.scr"},
		{"home4",			"data/maps/hope/home04/home04_startprop.scr"},
		{"murder1",			"data/maps/hope/murder01/murder01_startprop.scr"},
		{"saloon1",			"data/maps/hope/saloon01/saloon01_startprop.scr"},
		{"saloon2",			"data/maps/hope/saloon02/saloon02_startprop.scr"},
		{"scarp1",			"data/maps/scarp/scarp01/scarp01_startprop.scr"},
		{"scarp2",			"data/maps/scarp/scarp02/scarp02_startprop.scr"},
		{"scarp3",			"data/maps/scarp/scarp03/scarp03_startprop.scr"},
		{"scarp4",			"data/maps/scarp/scarp04/scarp04_startprop.scr"},
		{"mine1",			"data/maps/scarp/mine01/mine01_startprop.scr"},
		{"mine2",			"data/maps/scarp/mine02/mine02_startprop.scr"},
		{"mine3",			"data/maps/scarp/mine03/mine03_startprop.scr"},
		{"mine4",			"data/maps/scarp/mine04/mine04_startprop.scr"},
		{"train1",			"data/maps/train/train01/train01_startprop.scr"},
		{"train2",			"data/maps/train/train02/train02_startprop.scr"},
		{"ranch1",			"data/maps/ranch/ranch01/ranch01_startprop.scr"},
		{"ranch2",			"data/maps/ranch/ranch02/ranch02_startprop.scr"},
		{"ranch3",			"data/maps/ranch/ranch03/ranch03_startprop.scr"},
		{"hijack1",			"data/maps/ranch/hijack01/hijack01_startprop.scr"},
		{"hijack2",			"data/maps/ranch/hijack02/hijack02_startprop.scr"},
		{"hijack3",			"data/maps/ranch/hijack_old/hijack03/hijack03_startprop.scr"},
		{"hijack4",			"data/maps/ranch/hijack_old/hijack04/hijack04_startprop.scr"},
		{"ride1",			"data/maps/borderland/ride01/ride01_startprop.scr"},
		{"cemetery1",		"data/maps/juarez/cemetery00/cemetery00_startprop.scr"},
		{"cemetery2",		"data/maps/juarez/cemetery01/cemetery01_startprop.scr"},
		{"dungeons1",		"data/maps/juarez/dungeons01/dungeons01_startprop.scr"},
		{"dungeons2",		"data/maps/juarez/dungeons02/dungeons02_startprop.scr"},
		{"final1",			"data/maps/juarez/final01/final01_startprop.scr"},
		{"final2",			"data/maps/juarez/final02/final02_startprop.scr"},
        {"nvidia",          "data/maps/prototype_nvidia/prototype_nvidia_startprop.scr"},
        {"physicspuzzle",			"Data/Maps/PhysicsPuzzles/PhysicsPuzzles_StartProp.scr" },
		{"benchmark",		"Data/Maps/Ranch/Ranch02_Benchmark/Ranch02_Benchmark_StartProp.scr" },
        {"saloon_demo",		"Data/Maps/Hope/Saloon_PublicDemo/saloon01_PublicDemo_StartProp.scr" },
	};
	

	
		/**
		 * Default file names, overridden by -input=, -avi= and -wav=. -play reads sInputFile at
		 * the moment it is met, so "-play -input=a.rec" still reads demo.rec.
		 */
		String sInputFile = "demo.rec";
		String sAVIFile = "output.avi";
        String sRecSoundFile = "output.wav";
        boolean bAutoQuitBenchmark = false;
        boolean bAutoStartBenchmark = false;
        boolean bNoSoundBenchmark = false;
        boolean bFreecamAllowed = false;
        
	/**
	 * Each argument is tested against every option with no else, so one argument may trigger more
	 * than one option. The argument after -record, -level, -join, -autoplayer, -callcheataction or
	 * -forcemaxplayers is read as a value but is still tested again as an option itself.
	 */
	public void ReadExecuteParams( String[] aParams )
	{
		CrashLogInfo("LawmanGame.ReadExecuteParams\n");
		super.ReadExecuteParams(aParams);
		// -autocodec pro vyber codeku
		boolean bChooseCodec = true;
        if ( aParams.length > 0 ) 
        {
            for ( int i = 0; i < aParams.length; i++ ) 
            {
				if(aParams[i].startsWith("-nosound"))
                {
                    bNoSoundBenchmark=true;
                    // -nosound switches the audio API and applies it at once, during parsing.
                    GameObject.SetAudioAPI(0);
                    GameObject.ApplyAudioSettings();
                }
				if(aParams[i].startsWith("-autoquit"))
                {
                    bAutoQuitBenchmark=true;
                }
                if(aParams[i].startsWith("-freecam"))
                {
                    bFreecamAllowed = true;
                }
                if(aParams[i].startsWith("-autostart"))
                {
                    bAutoStartBenchmark=true;
                    // -autostart selects the "benchmark" table entry; a later -level or -record
                    // overwrites it.
                    ms_sAutostartLevel = FindAutoLevelToLoad( "benchmark" );
                }
				if( aParams[i].compareTo("-notrees"	)==0)
                {
					DisableTrees();
				}
				if( aParams[i].compareTo("-logmeshes"	)==0)
                {

					LogLoadingMeshes();
				}
				if( aParams[i].compareTo("-uieditor"	)==0)
                {
					Game.sm_bMenuEditor = true;
				}
				if( aParams[i].startsWith("-autocodec"))
                {
					bChooseCodec = false;
				}
				if( aParams[i].startsWith("-input="))
                {
					// The value is everything after the first '=', so "-input=a=b.rec" yields
					// "a=b.rec".
					sInputFile = aParams[i].substring( aParams[i].indexOf( '=' )+1 );
				}
				if( aParams[i].startsWith("-avi="))
                {
					sAVIFile = aParams[i].substring( aParams[i].indexOf( '=' )+1 );
				}
                if( aParams[i].startsWith("-wav="))
                {
					sRecSoundFile = aParams[i].substring( aParams[i].indexOf( '=' )+1 );
				}
                if( aParams[i].startsWith("-recsound"))
                {
					bRecordingSound = true;
				}
				if ( aParams[i].compareTo("-play"	)==0)
                {
					// Playback is enabled only when the input file contains a level; otherwise the
					// autostart level becomes null.
					ms_sAutostartLevel = ReadAdditionalTextFromInputFile( sInputFile );
					if ( ms_sAutostartLevel != null )
						bPlayingInputs = true;
				}
				if ( aParams[i].compareTo("-play2avi"	)==0)
                {
					ms_sAutostartLevel = ReadAdditionalTextFromInputFile( sInputFile );
					if ( ms_sAutostartLevel != null )
					{
						bPlayingInputs = true;
						bAutoStartAVIRecord = true;
					}
				}
				// The next argument names the level. A missing or unknown name aborts through
				// CrashExit.
				if ( aParams[i].compareTo("-record"	)==0)
                {
					String sLevelToLoad = null;
					if ( aParams.length > i+1 )
					{
						sLevelToLoad = aParams[i+1];
					}
					ms_sAutostartLevel = FindAutoLevelToLoad( sLevelToLoad );
					if ( ms_sAutostartLevel != null )
					{
						bRecordingInputs = true;
					}else CrashExit("Trial of recording input without level specified!\n");
				}
				// An unknown or missing name sets the autostart level to null, which clears any
				// earlier -autostart or -record choice.
				if ( aParams[i].compareTo("-level"	)==0)
                {
					String sLevelToLoad = null;
					if ( aParams.length > i+1 )
					{
						sLevelToLoad = aParams[i+1];
					}
					ms_sAutostartLevel = FindAutoLevelToLoad( sLevelToLoad );					
				}
				if ( aParams[i].compareTo("-callcheataction"	)==0)
				{
					String sCheatAction = "0";
					if ( aParams.length > i+1 )
					{
						sCheatAction = aParams[i+1];
					}
					// Defaults to "0" when this is the last argument. A non-numeric value throws
					// NumberFormatException from Integer.parseInt.
					ms_nCallCheatActionOnLevelStart = Integer.parseInt(sCheatAction);
				}

				if ( aParams[i].compareTo("-server"	)==0)
                {
					m_bCreateServer = true;
				}
				if ( aParams[i].compareTo("-internet"	)==0)
                {
					m_bInternetServer = true;
				}				
				if ( aParams[i].compareTo("-nopostprocess") == 0)
				{
					m_bForceNoPostprocess = true;
				}
				// Dedicated mode also forces post-processing off, the same as -nopostprocess.
				if ( aParams[i].compareTo("-dedicated"	)==0)
                {
					m_bDedicatedServer = true;
					m_bForceNoPostprocess = true;
				}
                if ( aParams[i].compareTo("-nolocalplayer"	)==0)
                {
                    m_bNoLocalPlayer = true;
                }
				if ( aParams[i].compareTo("-join"	)==0)
                {
					m_bJoinServer = true;
					String sServer = null;
					if ( aParams.length > i+1 )
					{
						sServer = aParams[i+1];
					}
					m_sServerAddress = sServer;
				}
				// Only "blue" and "red" change the team; any other word leaves the current team in
				// place, which is blue by default.
				if( aParams[i].compareTo("-autoplayer")==0)
				{
					m_bAutoplayer = true;
					String sTeam = "blue"; // default blue
					if ( aParams.length > i+1 ) {
						sTeam = aParams[i+1];
					}
					if ( sTeam.equals("blue") ) m_nAutoplayerTeam = EnumTeam._BLUE; 
					if ( sTeam.equals("red") ) m_nAutoplayerTeam = EnumTeam._RED;
				 
				}
				// Sets both the maximum and the default player count to the same value, with "16"
				// when no number follows. A non-numeric value throws NumberFormatException.
				if( aParams[i].compareTo("-forcemaxplayers")==0)
				{
					String sMax = "16";
					if ( aParams.length > i+1 ) {
						sMax = aParams[i+1];
					}
					int nMax = Integer.parseInt(sMax);
					NetServerSettingsBase._MAX_MAXPLAYERS = nMax;
					NetServerSettingsBase._DEF_MAXPLAYERS = nMax;
				}
				// autoloadne save game
				if ( aParams[i].endsWith(GetSaveGameFileExtension() ) || aParams[i].endsWith(new StringBuffer(String.valueOf(GetSaveGameFileExtension())).append("\"").toString()))
				{
					m_sSaveGameToLoad = aParams[i];
				}
            }
        }
		// AVI output is enabled only by -play2avi with a level found in the input file.
		if ( bPlayingInputs && bAutoStartAVIRecord )
			EnableAVIRecording( sAVIFile, ms_fFPS, bChooseCodec );

		SetupAVIRecordingPre();



	}
	
	/**
	 * Playback and recording both set bFilms and fix the frame step to ms_fFPS.
	 */
	public void SetupAVIRecordingPre()
	{
		if ( bPlayingInputs || bRecordingInputs )
		{
			bFilms = true;
			EnableConstantGrain( ms_fFPS );
		}
	}
	
	/**
	 * Playback reads sInputFile and may start AVI recording at once. Recording writes sInputFile
	 * and stores the autostart level with it.
	 */
	public void SetupAVIRecording() 
	{
		if ( bPlayingInputs )
		{
			EnableInputPlaying( sInputFile, ms_fFPS );
			bFilms = true;
			if ( bAutoStartAVIRecord )
				StartAVIRecording();
		}
		if ( bRecordingInputs )
		{
			EnableInputRecording( sInputFile, ms_fFPS, ms_sAutostartLevel );
			bFilms = true;
		}	   		
	}

    public void SetupSoundRecording() 
	{
        if(bRecordingSound) StartSoundRecording(sRecSoundFile);
    }
    
	void EnableLoadSave( boolean bEnable )
	{
		bLoadSaveEnabled = bEnable;
	}
	/**
	 * With a single-player module and a main player, saving also needs no black belt visible, the
	 * in-game menu allowed, and no fade unless the mission has ended. For example, fading after
	 * the mission ends still allows it. Without such a module only the enable flag counts.
	 */
	boolean IsLoadSaveEnabled()
	{
		if ( GetActiveGameModule() != null && GetActiveGameModule().GetMainPlayer() != null )
		{
			if ( GetActiveGameModule() instanceof LawmanModuleSingle )
			{
					LawmanModuleSingle cMod = (LawmanModuleSingle)GetActiveGameModule();
					if ( bLoadSaveEnabled && !cMod.IsBlackBeltVisible() && cMod.bCanShowInGameMenu && ( !cMod.bInFadeState || cMod.GetMissionEnded() ) ) return true;
					else return false;
			}
		}
		return bLoadSaveEnabled;
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static LawmanModule GetActiveGameModule()
	{
		return sm_cActiveGameModule;
	}
	//=================================================================
	// Deletes current active game module
	//=================================================================
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void DestroyActiveGameModule()
	{
		// Does nothing when no module is active. Otherwise the module is deleted and the reference
		// cleared.
		if ( sm_cActiveGameModule != null )
		{
			sm_cActiveGameModule.delete();
			sm_cActiveGameModule = null;
		}
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void ForceFadeOut( String sText )
	{
		// These fade helpers dereference the inherited fade-out module, so it must exist before
		// any of them is called.
		sm_cFadeOutModule.m_cFadeOutWnd.ForceFadeOut( sText );
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void ForceFadeOut( boolean bShowPleaseWait )
	{
		sm_cFadeOutModule.m_cFadeOutWnd.ForceFadeOut( bShowPleaseWait );
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void ForceFadeIn()
	{
		sm_cFadeOutModule.m_cFadeOutWnd.StartFadeIn( null, null, 0 );
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	static void StartFadeIn( GameObject cCallbackObject, String sMethod )
	{
		sm_cFadeOutModule.m_cFadeOutWnd.StartFadeIn( cCallbackObject, sMethod );
	}
	
	//=================================================================
	//=================================================================
	static void SetActiveGameModule( LawmanModule cNewGameModule )
	{
		// Replacing a different live module logs an error and deletes the old one first. Passing
		// null while a module exists deletes it and leaves none.
		if ( sm_cActiveGameModule != null && cNewGameModule != sm_cActiveGameModule )
		{
			CrashLogErrorD( "TRYING TO SET GAME MODULE WHEN THE PREVIOUS ONE STILL EXISTS" );
			DestroyActiveGameModule();
		}
		
		sm_cActiveGameModule = cNewGameModule;
	}
	
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	
	// temp vars  ***
	private static final Vector sm_vrCamPos = new Vector();
	/**
	 * Both vectors are shared scratch storage that every screenshot overwrites.
	 */
	private static final Vector sm_vrCamForward = new Vector();
	
	/**
	 * Writes a companion script named after the screenshot with ".scr" appended. With no active
	 * module the file is opened and closed with nothing written.
	 */
	public void OnTakeScreenShot( String sFile )
	{
        LogR(new StringBuffer("ScreenShot ").append(sFile).append(" Taken\n").toString());
		ScriptWriter cWriter = new ScriptWriter();
		cWriter.Open( new StringBuffer(String.valueOf(sFile)).append(".scr").toString() );

		if ( LawmanGame.GetActiveGameModule() != null )
		{
			// Camera source priority: the screenshot camera in screenshot mode, then the main
			// player's weapon fire origin and look direction, then the module's free camera. The
			// forward vector is negated for both cameras but not for the player's look direction.
			if ( GetScreenshotCamera() != null && IsScreenShotMode() )
			{
				GetScreenshotCamera().GetPosition(sm_vrCamPos);
				GetScreenshotCamera().GetForwardVector(sm_vrCamForward);
				sm_vrCamForward.Negate();
			} else {
				if(LawmanGame.GetActiveGameModule().GetMainPlayer() != null)
                {
                    LawmanGame.GetActiveGameModule().GetMainPlayer().GetFireOriginForWeapon(null, sm_vrCamPos);
                    LawmanGame.GetActiveGameModule().GetMainPlayer().GetBeingLookDir(sm_vrCamForward);
                }
                else
                {
                    sm_cActiveGameModule.cFreeCamera.GetPosition(sm_vrCamPos);
                    sm_cActiveGameModule.cFreeCamera.GetForwardVector(sm_vrCamForward);
                    sm_vrCamForward.Negate();
                }
			}
			
			// Four header lines declare the entry signatures, and the value lines follow in the
			// same order.
			cWriter.Write( "!CameraPos(f,f,f)" );
			cWriter.Write( "!CameraFwd(f,f,f)" );			
			cWriter.Write( "!LevelName(s)" );			
			cWriter.Write( "!LoadedSaveGame(s)");			
			cWriter.Write( new StringBuffer("CameraPos(").append(sm_vrCamPos.fX).append(",").append(sm_vrCamPos.fY).append(",").append(sm_vrCamPos.fZ).append(")").toString() );
			cWriter.Write( new StringBuffer("CameraFwd(").append(sm_vrCamForward.fX).append(",").append(sm_vrCamForward.fY).append(",").append(sm_vrCamForward.fZ).append(")").toString() );
			cWriter.Write( new StringBuffer("LevelName(\"").append(ms_cCurGameInitInfo.cLevels.GetCurrent().sLevelName).append("\")").toString() );
			// The save-game value is written only for single-player modules, although its header
			// line is always written.
			if(GetActiveGameModule() instanceof LawmanModuleSingle)
                cWriter.Write( new StringBuffer("LoadedSaveGame(\"").append(((LawmanModuleSingle)GetActiveGameModule()).sSaveGameName).append("\")").toString() );
			
			cWriter.NewLine();
			
		}
		cWriter.Close();
	}
	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	 
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void OnValidateSettings() {
		// Only safe mode changes anything. Shader path 4 is used if present, with its own
		// material, texture and post-process values; otherwise shader path 2 is set with the
		// alternative values. The audio values are the same in both cases.
		CrashLogInfo("LAWMAN Validating settings... OK\n");
		if ( _bSafeMode )
		{
			CrashLogInfo("Setting safe mode settings\n");
			if ( GameObject.IsShaderPathPresent(4) ) 
			{
				SetResolution( 1024, 768 );
				SetBPP( 32 );
				SetFSAA( 0 );
				SetTextureBPP( 32 );			
				SetFXQuality( 3 );	
				SetMaterialQuality( 2 );
				SetWaterQuality( 3 );
				SetEnvMapQuality( 2 );
				SetTextureQuality( 3 );
				SetTextureFiltering( 128 );
				SetLowestDisplayFreq( true );
				SetShadowQuality( 0 );
				SetShadowMapSize( 1024 );
				SetGrassQuality( 2 );
				SetPPMode( 1 );
				SetShaderPath( 4 );
			} else {
				SetResolution( 1024, 768 );
				SetBPP( 32 );
				SetFSAA( 0 );
				SetTextureBPP( 32 );			
				SetFXQuality( 3 );	
				SetMaterialQuality( 3 );
				SetWaterQuality( 3 );
				SetEnvMapQuality( 2 );
				SetTextureQuality( 2 );
				SetTextureFiltering( 128 );
				SetLowestDisplayFreq( true );
				SetShadowQuality( 0 );
				SetShadowMapSize( 1024 );
				SetGrassQuality( 2 );	
				SetPPMode( 2 );
				SetShaderPath( 2 );
			}
		
			SetAudioAPI( 1 );
			SetAudioMixFrequency(22050);
			SetAudioChannels(32);
			SetAudio3DQuality( 0 );
			AudioUseEAX(false);
			AudioUseSoftware( true );
			AudioDisableFXes( true );
			SetAudioFXVolume(10);
			SetAudioWaveVolume(10);
			SetAudioCDVolume(10);
			SetAudioSpeechVolume(10);
		}
	}

    SecretsManager m_cSecretsManager = null;
     
     SecretsManager GetSecretsManager(){return m_cSecretsManager;}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void OnCreate()	{
		// After base creation, safe mode picks "RenderLoopNoEffects" when post-processing is
		// forced off and "RenderLoopSimple" otherwise. The secrets manager is created by its class
		// name.
		super.OnCreate();

        if(_bSafeMode)
        {
            if(m_bForceNoPostprocess)
                PPSetRenderLoop("RenderLoopNoEffects");
            else            
                PPSetRenderLoop("RenderLoopSimple");
        }

        m_cSecretsManager = (SecretsManager) CreateObject( SecretsManager.class.getName() );
		NetPlayerSettings.Refresh();
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void OnDestroy () 
	{
		// Base destruction runs first, and then this class's own objects are released. The secrets
		// manager saves its state before it is deleted, and a dedicated server restores the stored
		// shader path.
		super.OnDestroy();
		
		MainMenuModule.fonts.RemoveFonts();

		if(s_cCheat!=null)
        {
			s_cCheat.delete(); s_cCheat=null;
		}
        if( sm_cInputController!=null) 
        {  
            sm_cInputController.delete();
            sm_cInputController = null;
        }
		
		if(m_cSecretsManager!=null) 
        {
            m_cSecretsManager.SaveState();
            m_cSecretsManager.delete();
            m_cSecretsManager = null;
        }

		if ( IsDedicatedServer() ) 
		{
			TryRestoreVideoSettings();
		}
	}	
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	void ExecuteMap( GameInitInfo cGameInitInfo )
	{ExecuteMap( cGameInitInfo, null );}
	/**
	 * The server info is stored before loading. null selects the local loading percentages and a
	 * non-null value selects the network ones, before NewGame and StartGame run.
	 */
	void ExecuteMap( GameInitInfo cGameInitInfo, NetServerInfo cServerInfo )
	{
		m_cServerInfo = cServerInfo;
		if ( m_cServerInfo == null )
			SetLoadingPercentage( 0.3f, 0.0f );
		else
			SetLoadingPercentage( 0.1f, 0.4f );
		NewGame( cGameInitInfo );
		StartGame();
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void OnInputRecord( int nFile, int nPollCounter, int nNow )
	{
		// Each recorded poll draws one RandomInt(100) and saves it as a check value before the
		// player records its input. OnInputPlay draws again in the same order to detect
		// divergence.
		if ( GetActiveGameModule() == null ) return;

        int nRandomInt = RandomInt( 100 );
		// kontrolni hodnoty
		InputRecordSaveInt( nRandomInt );
        Being cPlayer = GetActiveGameModule().GetMainPlayer();
        if ( cPlayer != null )
            cPlayer.InputRecord();
        
	}
	//-----------------------------------------------------------------
	//-----------------------------------------------------------------
	public void OnInputPlay( int nFile, int nPollCounter, int nNow )
	{
		if ( GetActiveGameModule() == null ) return;
		
		int nRandomInt = RandomInt(100);

		// kontrolni hodnoty
		int nLoadedRandomInt = InputRecordLoadInt();
		// A mismatch is only logged and playback continues. For example, a recorded 42 against a
		// replayed 17 logs the poll counter, the time and both values.
		if ( nRandomInt != nLoadedRandomInt )
		{
			LogR(new StringBuffer("nPoll=").append(nPollCounter).append(" nNow=").append(nNow).append(" nRand=").append(nRandomInt).append(" nLoaded=").append(nLoadedRandomInt).append("\n").toString());
		}

		Being cPlayer = GetActiveGameModule().GetMainPlayer();
		if ( cPlayer != null )
			cPlayer.InputPlay();
	}
	 
     static String m_sCurrentSpeechSource = null;
     static String m_sCurrentSpeechSourcePAK = null;
     
	/**
	 * The previous pak and directory sources are removed before the new ones are added. For
	 * example, "En" adds "SpeechEn.pak" and then "SpeechEn\Data".
	 */
	public static void SetSpeechLocale( String sLocale )
	{
        if(m_sCurrentSpeechSourcePAK!=null)//odebere cestu z pak souboru
        FSFile._remove_source(m_sCurrentSpeechSourcePAK);
        m_sCurrentSpeechSourcePAK = new StringBuffer("Speech").append(sLocale).append(".pak").toString();
        FSFile._add_source(m_sCurrentSpeechSourcePAK, true, false, false);
        if( m_sCurrentSpeechSource!= null)
        FSFile._remove_source( m_sCurrentSpeechSource );
		// vytvori zdroj s nastavenym jazykem
		m_sCurrentSpeechSource = new StringBuffer("Speech").append(sLocale).append("\\Data").toString();
		FSFile._add_source( m_sCurrentSpeechSource, true, false, false );
	}
	
     
    // zkontroluje, jestli je cd vlozeno a jestli je to to spravne
    public static boolean CheckForCD( boolean bVerify )
    {
        // jestli existuje drive
        if( GetMediaDrive(bVerify) != -1 ) return true;
        else return false;
    }
	
	
	// parametry ukladacich her
	public String GetSaveGameHeaderGameName()
	{
		return Text.Get( "&GameName&" );
	}
	/**
	 * Resolves the current level's save-name key, so ms_cCurGameInitInfo must be non-null when a
	 * save header is built.
	 */
	public String GetSaveGameHeaderLevelName()
	{
		return Text.Get( ms_cCurGameInitInfo.GetCurrentLevelSaveName() );
	}
	public String GetSaveGameHeaderComments()
	{
		// For DIFF_NORMAL the result is the translated "&DifficultyLevel&:", a space, and the
		// translation of "&DifficultyLevel_Medium&".
		String sDifficulty = GetDiffName( GetDiffLevel() );
		return new StringBuffer(String.valueOf(Text.Get("&DifficultyLevel&:"))).append(" ").append(Text.Get(sDifficulty)).toString();
	}
    
    /**
     * m_iShaderPath defaults to 3 until StoreVideoSettings reads the stored value, and
     * TryRestoreVideoSettings writes it back. StoreVideoSettings also records the post-process
     * name here.
     */
    static int m_iShaderPath = 3;
    static String m_sPostProcess = "Normal";
    
    /**
     * Applies the remembered shader path, then applies the video settings and saves them.
     */
    void TryRestoreVideoSettings()
    {        
        SetShaderPath( m_iShaderPath );
        ApplyVideoSettings();
        SaveVideoSettings( "" );
    }   
    
    /**
     * If the video settings file is missing, an error is logged and the defaults are kept.
     * Otherwise the parsed keyword chain is walked through GetNext; a later duplicate key
     * overwrites an earlier one, and the root is deleted after the walk.
     */
    void StoreVideoSettings()
    {
        FSFile cFile = new FSFile("out/Settings/video.scr");
        if ( cFile.exists() == false)
        {
            GameObject.CrashLogError("StoreVideoSettings() - file not found!");
            return;
        }
    
        ParseKeyword cRoot, cKey;
        cRoot = GameObject.ParseFile("out/Settings/video.scr");
        if (cRoot == null) return;
        cKey = cRoot;
        while (cKey != null)
        {
            if (cKey.Equals("ShaderPath"))
            {
                m_iShaderPath = cKey.GetIParam(0);
                CrashLogInfo( new StringBuffer("ShaderPath = ").append(m_iShaderPath).append("\n").toString() );
            }
            else if (cKey.Equals("Postprocess"))
            {
                m_sPostProcess = cKey.GetSParam(0);
                
                CrashLogInfo( new StringBuffer("Postprocess = ").append(m_sPostProcess).append("\n").toString());
            }
            cKey = cKey.GetNext();
        }
            
        cRoot.delete();
    }
}
