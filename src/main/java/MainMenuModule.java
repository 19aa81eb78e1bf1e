// 2D MENU
public class MainMenuModule extends Module {

    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////
    
    public int              m_nMusicID = 0;
    /**
     * File name played on loop by PlayBackgroundMusic; m_nMusicID holds the handle returned by
     * PlayWave, and 0 means no music is playing, which every music method checks before stopping
     * or fading.
     */
    public String           m_sMusic = "Menu.ogg";

    /**
     * Guards Activate, OnActivate and OnDeactivate, so a second activation or deactivation in a
     * row does nothing.
     */
    boolean                 m_bActive = false;

    // Zbior zmiennych reprezentujacych menu wyswietlane na ekranie
    static final int _UI_MAIN = 0;
    /**
     * Screen ids are contiguous array indices from 0 up to _UI_LAST - 1. Each one is used both as
     * a slot in m_tUIs and as a case in GetUIClassName, so a new screen needs an id below _UI_LAST
     * and a matching case.
     */
    static final int _UI_OPTIONS = 1;
    static final int _UI_OPTIONS_AUDIO = 2;
    static final int _UI_OPTIONS_CONTROLS = 3;
    static final int _UI_OPTIONS_GAME = 4;
    static final int _UI_OPTIONS_VIDEO = 5;
    static final int _UI_OPTIONS_INGAME = 6;
    static final int _UI_START_LEVEL = 7;
    static final int _UI_LOADING = 8;
    static final int _UI_INGAME = 9;
    static final int _UI_OBJECTIVE = 10;
    static final int _UI_OBJECTIVES = 11;
    static final int _UI_HINT = 12;
    static final int _UI_SAVE = 13;
    static final int _UI_LOAD = 14;
    static final int _UI_CHEATS = 15;
    static final int _UI_NET_MAIN = 16;
    static final int _UI_NET_CREATE_GAME_LAN = 17;
    static final int _UI_NET_CREATE_GAME_INTERNET = 18;
    static final int _UI_NET_JOIN_GAME_LAN = 19;
    static final int _UI_NET_JOIN_GAME_INTERNET = 20;
    static final int _UI_NET_JOIN_LOADING = 21;
    static final int _UI_NET_PLAYER_PROFILE = 22;
    static final int _UI_NET_NEW_PLAYER_PROFILE = 23;
    static final int _UI_NET_GAMEMODE_SETTINGS = 24;
    static final int _UI_NET_INGAME = 25;
    static final int _UI_SPAWN = 26;
    static final int _UI_NET_STATISTICS = 27;
    static final int _UI_NET_RESULTS = 28;
    static final int _UI_NET_ROUND_STATISTICS = 29;
    static final int _UI_NET_ROUND_HOLD = 30;
    static final int _UI_NET_ROUND_RESULTS = 31;
    static final int _UI_NET_DM_STATISTICS = 32;
    static final int _UI_NET_DM_HOLD = 33;
    static final int _UI_NET_DM_RESULTS = 34;
    static final int _UI_NET_GOLDRUSH_STATISTICS = 35;
    static final int _UI_NET_GOLDRUSH_HOLD       = 36;
    static final int _UI_NET_GOLDRUSH_RESULTS    = 37;
    static final int _UI_MISSION_END = 38;
    static final int _UI_NET_SELECT_CLASS = 39;
    static final int _UI_NET_SELECT_TEAM = 40;
    static final int _UI_ACTIONS = 41;
    static final int _UI_LOGS = 42;
    static final int _UI_LOAD_EPISODE = 43;
    static final int _UI_NET_SERVER_SETTINGS = 44;
    static final int _UI_NET_SERVER_FULL_INFO = 45;
    static final int _UI_QUICK_LOAD_WARNING = 46;
    static final int _UI_NEW_SECRET = 47;
    static final int _UI_SECRET = 48;
    static final int _UI_SECRETS = 49;
    static final int _UI_NET_PLAYER_SETTINGS = 50;
    static final int _UI_EPISODE_FINISHED = 51;
    static final int _UI_CUSTOM_MISSIONS = 52;
    static final int _UI_CREDITS = 53;
    static final int _UI_TEST = 54;    // Test
    static final int _UI_BENCHMARK_STATS = 55;
    /**
     * Sizes m_tUIs and bounds every loop over it, so it must stay one past the highest screen id.
     */
    static final int _UI_LAST = 56;    //Ostatni Wpis

    /**
     * Each dialog exists once per module and is lent to one screen at a time through
     * GetYesNoDlg/GetProgressDlg and their Release counterparts.
     */
    MenuYesNoDialog         m_cYesNoDlg = null;
    MenuProgressDialog      m_cProgressDlg = null;

    /**
     * Result handed back by the last level. OnActivate reads it once and resets it to -1, so -1
     * means nothing to act on.
     */
    public int              ActiveLevelReturnValue = -1;

    ///////////////////////////////////////////////////////////////////////////
    // Access
    ///////////////////////////////////////////////////////////////////////////    
    
    FadeOutModule GetFadeOutModule(){return GameWithMenu.sm_cFadeOutModule;}
    FadeOutWindow GetFadeOutWnd(){return GameWithMenu.sm_cFadeOutModule.m_cFadeOutWnd;}
    MenuScene3DModule GetScene3DModule(){return GameWithMenu.sm_cScene3DModule;};
    
    /**
     * Returns early when the module is already active. Otherwise it runs the base activation and
     * then forces the game window to the top.
     */
    public void Activate()
    {
        LogR("\n\n******* MainMenuModule - ACTIVATE ******* \n\n\n");
        if (m_bActive)
        {
            return;
        }
        super.Activate();
        
        // mark the window as top
        LawmanGame.ForceGameMarkWindowOnTop();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Constructor/Destructor
    ///////////////////////////////////////////////////////////////////////////

    static int m_nCurUI = -1;
    /**
     * -1 means no screen is current. Both ids are static, so they are shared by every instance of
     * this class. The two ids start different, so the first ShowUI is never skipped as a repeat.
     */
    static int m_nPrevUI = -2;

    /**
     * Cache of loaded screens indexed by screen id. A slot is null until GetUI loads it, and it
     * returns to null after RemoveUI.
     */
    private GameUserInterface[] m_tUIs = new GameUserInterface[ _UI_LAST ];

    private Sprite              m_cPleaseWait = null;
    private int                 m_nPleaseWaitTex = 0;

    UICursorGame                m_cCursor = null;

    /**
     * Builds the cursor lazily on first request. ShowUI only shows or hides the cursor if it
     * already exists, so a screen that never asks for it leaves it untouched.
     */
    UICursorGame GetGlobalCursor()
    {
        if ( m_cCursor == null )
        {
            m_cCursor = CreateCursor();
        }
        
        return m_cCursor;
    }

    UICursorGame CreateCursor()
    {
        // Created by class name through the engine factory, then bound to this module before use.
        UICursorGame cCursor = (UICursorGame)CreateObject("UICursorGame");
        cCursor.Init( this );
        
        return cCursor;
    }

    void LoadOldScripts() {
        ms_TextureManager.ConvertScripts();
        return;
    }

    /**
     * Runs once when the module is created. It publishes itself as the shared menu module, then
     * takes one of two paths: normal play sets up input, GUIs, dialogs and audio; the menu-editor
     * path shows a plain background and starts the editor application instead.
     */
    public void OnCreate()
    {
        super.OnCreate();
        
		// Other code reaches this menu through GameWithMenu.sm_cMenuModule, so it is set before
		// anything below can call back into it.
		GameWithMenu.sm_cMenuModule = this;

        TimerStart();
		
        if ( !Game.sm_bMenuEditor )
        {
            RegisterKeyRequest();
            RegisterMouseButtonRequest();
            
            // this way we have GUI loaded in memory, ready to use in multiplayer session
            GUIModule.GetInstance();
            // the western game keeps the speedway screens loaded, not shown
            if ( !(Game.sm_cSingleton instanceof SpeedwayGame) )
            {
                // Outside the speedway game, every GUI, including the background GUI, starts
                // hidden so that only the menu screens shown through ShowUI appear.
                GUIModule.GetInstance().HideAllGUIs();
                GUIModule.GetInstance().GetGUI(GUIModule.GUI_BACKGROUND).ForceHide();
            }

            // Taken from GUIModule after GetInstance above, so both modules share one texture
            // manager.
            ms_TextureManager    = GUIModule.ms_TextureManager;

            // Stworzenie okna dialogowego
            m_cYesNoDlg = (MenuYesNoDialog) CreateObject("MenuYesNoDialog");
            // Both dialogs are loaded here once. Screens then borrow them rather than creating
            // their own.
            m_cYesNoDlg.Load( this, 0 );
            
            m_cProgressDlg = (MenuProgressDialog) CreateObject("MenuProgressDialog");
            m_cProgressDlg.Load( this, 0 );

            // Grid position (treat as invisible space background for all windows)
            InitGrid( 70000.0f, 10000.0f, 70000.0f );
            
            // Loading font generator
            if( FontGenerator._ON ){
                // Added only when the font generator is switched on. It becomes an ordinary sprite
                // of this module.
                FontGenerator cSprite = (FontGenerator)CreateObject("FontGenerator");
                
                AddSprite( cSprite );
            }
            
            // inform the music class about new music levels
            Music.UpdateVolume();
        }
        else
        {
            // Editor branch: a full-screen sprite with texture coordinates spanning the whole
            // image forms the background, then the editor application is run and attached to this
            // module.
            Game.DebugDisableHyperThreading();
        	Sprite cBkg = (Sprite)CreateObject("Sprite");
            cBkg.SetSize( Vector.GiveTemp( GetScreenWidth(), GetScreenHeight(), 0.0f ) );
            cBkg.SetTexture( cBkg.AddTexture( "blue.png" ) , new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );
            AddSprite( cBkg );
            cBkg.Show();
            
            MenuEditorApp m_cEditorApp = new MenuEditorApp();
            m_cEditorApp.Run();
            m_cEditorApp.SetModule( this );
        }
    }

    /**
     * Forwards loading progress only when the current screen is the loading screen. GetUI may load
     * the current screen here. With no current screen (-1), GetUI returns null, the instanceof
     * test fails and only a warning is logged.
     */
    void OnLoadingProgress(float fProgress)
    {
        UserInterface cCurUI = GetUI(m_nCurUI);
        if (cCurUI instanceof GameUILoading)
        {
            ((GameUILoading)cCurUI).OnLoadingProgress(fProgress);
        }
        else
        {
            CrashLogWarning("set a RallyUILoading instance as a current UI before loading any module");
        }
    }

    /**
     * Uses FindUI, so it never loads a screen. A screen that is not loaded or an out-of-range id
     * counts as not visible.
     */
    boolean IsUIVisible(int nUI)
    {
        UIWindow cWnd = FindUI(nUI);
        if (cWnd!=null)
        {
            return cWnd.IsActuallyVisible();
        }
        
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Access
    ///////////////////////////////////////////////////////////////////////////

    void ShowUI(int nUI) { ShowUI(nUI, (Object)null); }
    /**
     * Records the bInGame flag passed to the most recent ShowUI.
     */
    boolean m_bCurrentMenuInGame = false;

    /**
     * Switches the current screen in order: hide everything, shift current to previous, rebuild
     * the screen if it asks for it, set the cursor, show it, then give it focus. Asking for the
     * screen already current does nothing. To re-show the same screen, m_nCurUI must first be
     * reset, as OnChangeResolution does.
     */
    void ShowUI(int nUI, Object cData, boolean bInGame)
    {
        // if we want to the same UI - ignore
        if (m_nCurUI == nUI)
        {
            return;
        }

        ODE_SetCurrentTime(-1.0f);

        HideAllUIs();

        // save as previous before changing it
        m_nPrevUI = m_nCurUI;

        // then set new
        m_nCurUI = nUI;
        m_bCurrentMenuInGame = bInGame;

        // FindUI checks the reload flag without loading. Removing the screen empties its slot, so
        // the GetUI below builds a fresh instance.
        GameUserInterface cTestUI = FindUI(m_nCurUI);
        if (cTestUI!=null && cTestUI.m_bReloadOnEveryShow)
        {
            // remove old UI and load a new one
            RemoveUI(m_nCurUI);
        }

        // Loads the screen on first use. An id outside 0.._UI_LAST-1 yields null here.
        GameUserInterface cUI = GetUI(m_nCurUI);

        if (m_cCursor!=null)
        {
            if (cUI.m_bShowCursor)
                m_cCursor.Show();
            else
                m_cCursor.Hide();
        }

        // Data is passed to Show only when given. A null falls back to the argument-less Show.
        if (cData!=null)
            cUI.Show(cData);
        else
            cUI.Show();

        BreakInputProcessing();

        // set the focus
        cUI.SetFocus( true );
    }

    /**
     * The single-argument form passes null data, and this form passes false for bInGame.
     */
    void ShowUI(int nUI, Object cData)
    {
        ShowUI( nUI, cData, false );    // default mode
    }

    static boolean _INGAME_MODE_ENABLED = true;

    MenuBackground GetBkg()
    {
        return GameWithMenu.sm_cBkgModule.GetBkgWnd();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////

    static int PROFILE_LoadUI = 0;
    
    /**
     * Maps a screen id to the class name given to CreateObject. Several ids share a class, for
     * example _UI_NET_STATISTICS and _UI_NET_RESULTS, yet each id still gets its own instance
     * because the cache is keyed by id. Unknown ids return null.
     */
    static String GetUIClassName( int nUI )
    {
        switch (nUI)
        {
            case _UI_MAIN: return "MenuMain";
            case _UI_OPTIONS: return "MenuOptions";
            case _UI_OPTIONS_AUDIO: return "MenuOptionsAudio";
            case _UI_OPTIONS_CONTROLS: return "MenuOptionsControls";
            case _UI_OPTIONS_GAME: return "MenuOptionsGame";
            case _UI_OPTIONS_VIDEO: return "MenuOptionsVideo";
            case _UI_OPTIONS_INGAME: return "MenuOptionsInGame";
            case _UI_START_LEVEL: return "MenuStartLevel";
            case _UI_LOADING: return "GameUILoading";
            case _UI_INGAME: return "MenuInGame";
            case _UI_OBJECTIVE: return "MenuObjective";
            case _UI_OBJECTIVES: return "MenuObjectives";
            case _UI_HINT: return "MenuHint";
            case _UI_SAVE: return "MenuSave";
            case _UI_LOAD: return "MenuLoad";
            case _UI_CHEATS: return "MenuCheat";
            case _UI_NET_MAIN: return "MenuNetMain";
            case _UI_NET_CREATE_GAME_LAN: return "MenuNetCreateLanGame";
            case _UI_NET_CREATE_GAME_INTERNET: return "MenuNetCreateInternetGame";
            case _UI_NET_JOIN_GAME_LAN: return "MenuNetJoinLanGame";
            case _UI_NET_JOIN_GAME_INTERNET: return "MenuNetJoinInternetGame";
            case _UI_NET_JOIN_LOADING: return "MenuNetJoinLoading";
            case _UI_NET_PLAYER_PROFILE: return "MenuNetPlayerProfile";
            case _UI_NET_NEW_PLAYER_PROFILE: return "MenuNetNewPlayerProfile";
            case _UI_NET_GAMEMODE_SETTINGS: return "MenuNetGameModeSettings";
            case _UI_NET_INGAME: return "MenuNetInGame";
            case _UI_SPAWN: return "MenuSpawn";
            case _UI_NET_STATISTICS: return "MenuBattleResults";
            case _UI_NET_RESULTS: return "MenuBattleResults";
            case _UI_NET_ROUND_STATISTICS: return "MenuNetRoundResults";
            case _UI_NET_ROUND_HOLD: return "MenuNetRoundHold";
            case _UI_NET_ROUND_RESULTS: return "MenuNetRoundResults";
            case _UI_NET_DM_STATISTICS: return "MenuDMResults";
            case _UI_NET_GOLDRUSH_STATISTICS: return "MenuNetGoldRush";
            case _UI_NET_GOLDRUSH_HOLD: return "MenuNetGoldRushHold";
            case _UI_NET_GOLDRUSH_RESULTS: return "MenuNetGoldRush";
            case _UI_NET_DM_HOLD: return "MenuNetDMHold";
            case _UI_NET_DM_RESULTS : return "MenuDMResults";
            case _UI_MISSION_END: return "MenuMissionEnd"; 
            case _UI_NET_SELECT_CLASS : return "MenuNetSelectClass"; 
            case _UI_NET_SELECT_TEAM : return "MenuNetSelectTeam"; 
            case _UI_ACTIONS : return "MenuActions";
            case _UI_LOGS : return "MenuLogs";
            case _UI_LOAD_EPISODE : return "MenuLoadEpisode";
            case _UI_NET_SERVER_SETTINGS : return "MenuNetServerSettings";
            case _UI_NET_SERVER_FULL_INFO : return "MenuNetServerFullInfo";
            case _UI_QUICK_LOAD_WARNING : return "MenuQuickLoadWarning";
            case _UI_NEW_SECRET : return "MenuNewSecret";
            case _UI_SECRET : return "MenuSecret";
            case _UI_SECRETS : return "MenuSecrets";
            case _UI_NET_PLAYER_SETTINGS : return "MenuNetPlayerSettings";
            case _UI_EPISODE_FINISHED : return "MenuEpisodeFinished";
            case _UI_CUSTOM_MISSIONS : return "MenuCustomMissions";
            case _UI_CREDITS : return "MenuCredits";
            case _UI_TEST : return "MenuTest";    // Test
            // Uses the class object's getName instead of a literal, so the result is the class's
            // full binary name.
            case _UI_BENCHMARK_STATS: return MenuBenchmarkStast.class.getName();
            default: return null;
        }
    }


    /**
     * Creates the screen, tags it with its id, loads it against this module and stores it in its
     * slot. GetUI calls this only when the slot is empty, so no loaded screen is overwritten
     * there.
     */
    void LoadUI( int nUI )
    {
        GameUserInterface cUI = null;
        String sClass = GetUIClassName( nUI );
        cUI = (GameUserInterface)CreateObject( sClass );

        cUI.SetUIID(nUI);
        cUI.Load( this, 0 );
        
        m_tUIs[ nUI ] = cUI;        
    }


    /**
     * Touches only screens that are loaded and visible. Empty slots are skipped, so nothing gets
     * loaded.
     */
    void HideAllUIs()
    {
        for( int i=0; i < _UI_LAST; i++ ){
            if( (m_tUIs[ i ]!=null) &&  (m_tUIs[ i ].IsVisible() == true) ) {
                m_tUIs[ i ].Hide();
            }
        }
    }


    /**
     * Lazy accessor: loads the screen on first request and caches it. Out-of-range ids, such as -1
     * for no current screen, return null without loading.
     */
    GameUserInterface GetUI(int nUI)
    {
        if ( (nUI >= 0) && (nUI < m_tUIs.length) )
        {
            if ( m_tUIs[ nUI ] == null )
            {           
                LoadUI( nUI );
            }
            return m_tUIs[ nUI ];
        }
        else return null;          
    }


    /**
     * Same bounds check as GetUI but never loads, so it returns null for a screen that has not
     * been built yet.
     */
    GameUserInterface FindUI( int nUI )
    {
        if ( (nUI >= 0) && (nUI < m_tUIs.length) )
        {
            return m_tUIs[ nUI ];
        }
        else
        {
            return null;
        }
    }

    
    /**
     * May load the current screen. It returns null when no screen is current (-1).
     */
    GameUserInterface GetCurrentUI()
    {
        return GetUI( m_nCurUI );
    }


    /**
     * The id must lie within 0.._UI_LAST-1, since it indexes the array directly. The screen is
     * removed, deleted and its slot cleared, so the next GetUI rebuilds it.
     */
    void RemoveUI(int nUI)
    {
        if (m_tUIs[nUI]!=null)
        {
            m_tUIs[nUI].Remove();
            m_tUIs[nUI].delete();
            m_tUIs[nUI] = null;
        }
    }


    /**
     * Resets the current id first, so a later ShowUI of any id, even the one just shown, is not
     * skipped as a repeat. The previous id is left as it was.
     */
    void RemoveAllMenus()
    {
        m_nCurUI = -1;
        for( int i=0; i < _UI_LAST; i++ ){
            RemoveUI( i );
        }
    }


    void RemoveBackground()
    {
        GameWithMenu.sm_cBkgModule.RemoveBackground();
    }


    void CreateBackground()
    {
        GameWithMenu.sm_cBkgModule.CreateBackground();
    } 

    /**
     * Only the screen holding the dialog can release it. A mismatch logs a warning and leaves the
     * owner unchanged.
     */
    void ReleaseYesNoDlg( GameUserInterface cInterface )
    {
        if ( cInterface == m_cYesNoDlg.GetOwner() )
        {
            m_cYesNoDlg.SetOwner( null );
        }
        else
        {
            Tools.CrashLogWarning( new StringBuffer().append(cInterface).append(" probuje zwolnic m_cYesNoDlg, a jest on zajety przez ").append(m_cYesNoDlg.GetOwner()).toString());
        }
    }
        
    /**
     * Hands out the shared dialog only while it is free, and returns null with a warning
     * otherwise. Example: screen A gets it, then screen B receives null until A calls
     * ReleaseYesNoDlg, so callers must check for null and release when done.
     */
    MenuYesNoDialog GetYesNoDlg( GameUserInterface cInterface )
    {
        if ( m_cYesNoDlg.GetOwner() == null )
        {
            m_cYesNoDlg.SetOwner( cInterface );
            
            return m_cYesNoDlg;
        }
        else
        {
            Tools.CrashLogWarning( new StringBuffer().append("obiekt MenuYesNoDialog jest juz zajety przez ").append(m_cYesNoDlg.GetOwner()).toString());
            
            return null;
        }
    }

    /**
     * Same ownership rule as ReleaseYesNoDlg, applied to the progress dialog.
     */
    void ReleaseProgressDlg( GameUserInterface cInterface )
    {
        if ( cInterface == m_cProgressDlg.GetOwner() )
        {
            m_cProgressDlg.SetOwner( null );
        }
        else
        {
            Tools.CrashLogWarning( new StringBuffer().append(cInterface).append(" probuje zwolnic m_cProgressDlg, a jest on zajety przez ").append(m_cProgressDlg.GetOwner()).toString());
        }
    }
        
    /**
     * Same lending rule as GetYesNoDlg: the progress dialog goes to one owner at a time, and null
     * is returned while it is taken.
     */
    MenuProgressDialog GetProgressDlg( GameUserInterface cInterface )
    {
        if ( m_cProgressDlg.GetOwner() == null )
        {
            m_cProgressDlg.SetOwner( cInterface );
            
            return m_cProgressDlg;
        }
        else
        {
            Tools.CrashLogWarning( "obiekt m_cProgressDlg jest juz zajety przez " + m_cProgressDlg.GetOwner() );
            
            return null;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////


	void OnActivate()
	{
		// Repeated activation is ignored, so the timer is not started twice and the level result
		// is not consumed twice.
		if (m_bActive)
			return;

        TimerStart();

		m_bActive = true;

        // check to see what was the result of last active level
        int nActiveLevelReturnValue = ActiveLevelReturnValue;
        // Cleared right after reading, so a value set by a level is acted on only once.
        ActiveLevelReturnValue = -1;
        // 9: the benchmark level has ended its run and hands over to its results screen
        if (nActiveLevelReturnValue == 9)
            ShowUI(_UI_BENCHMARK_STATS);
	}

    /**
     * Destroys the running level and advances the level list. If a next level exists it is loaded.
     * Otherwise the menu takes input again, re-applies audio settings and schedules the background
     * music with zero delay.
     */
    public void LoadNextLevel()
    {
        DestroyActiveGameModule();
        LawmanGame.ms_cCurGameInitInfo.cLevels.NextLevel();
        LevelContent cCont = LawmanGame.ms_cCurGameInitInfo.cLevels.GetCurrent();
        if ( cCont != null )
        {
            //LoadNextLevel
            LawmanGame.LoadLevel( null );
        }
        else
        {
            // back to menu
            RegisterKeyRequest();
            ApplyAudioSettings();
        
            CallMethodIn("PlayBackgroundMusic", 0.0f);
        }
    }
    
    /**
     * Acts only while a join is in progress: the old client is deleted before rejoining, so the
     * two never coexist.
     */
    public void ClientJoinNextLevel()
    {
        if ( ServerJoiner.IsJoining() )
        {            
            ServerJoiner.DeleteClient();                        
            ServerJoiner.Rejoin();                            
        }        
    }
    
    /**
     * Acts only while a server is being created: the running server is shut down before the next
     * level starts.
     */
    public void ServerCreateNextLevel()
    {
        if (ServerCreator.IsCreating() )
        {
            ShutdownServer();                                    
            ServerCreator.StartNextLevel();     
        }
    }
    
    //----------------------------------------------------------------------------------------------------------
    // Disconnecting
    //----------------------------------------------------------------------------------------------------------            
    void ClientDisconnected()
    {
        // Client was 'disconnected' from server
        LawmanGame.DestroyActiveGameModule();       // destroy current level        
        
        // The level is destroyed before the client objects are deleted, both in ServerJoiner and
        // in this module.
        ServerJoiner.DeleteClient();
        DeleteClient();        
        
        
        // The main GUI and error dialog are deferred to the end of the frame, after the level and
        // client teardown above has finished.
        CallOnFrameEnd("ClientDisconnectedDelayed");
    }
    
    /**
     * Shows and activates the main GUI, opens an OK dialog with the localized connection-lost
     * text, then asks GUIModule to shut networking down after a very short delay.
     */
    void ClientDisconnectedDelayed()
    {
        CrashLogInfo("ClientDisconnectedDelayed()\n");
        		
        GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);
        GUIModule.GetInstance().Activate();
        
        GUI gui = GUIModule.GetInstance().GetGUI(GUIModule.GUI_MAIN);
        String str = Text.Get("&NetConnectionLost&");     
        
        gui.OkDialog(0, str);        
        
        GUIModule.GetInstance().KillNet(0.0001f);
    }

    
    public void DestroyActiveGameModule()
    {
        LawmanGame.DestroyActiveGameModule();
    }

	/**
	 * Ignored when already inactive. Otherwise it hides all screens, stores the current id as
	 * previous, clears the current id, schedules RemoveOtherForeground for the end of the frame,
	 * stops key input, the music and the timer.
	 */
	void OnDeactivate()
	{
		if (!m_bActive)
			return;

		m_bActive = false;

        HideAllUIs();

        m_nPrevUI = m_nCurUI;
		m_nCurUI = -1;

        CallOnFrameEnd("RemoveOtherForeground");

		UnregisterKeyRequest();

        m_nPrevUI = m_nCurUI;

        StopBackgroundMusic();
        TimerStop();
	}

    int m_nPrevResolutionMode   = 0;
    /**
     * Captures the mode before a change, so RevertResolutionChange has something to go back to.
     */
    void OnPreChangeResolution(){m_nPrevResolutionMode = GetResolutionMode();}
    
    int m_nPrevMaxRefresh   = 0;
    /**
     * Captures the refresh limit before a change for the same revert path.
     */
    void OnPreChangeMaxRefresh(){m_nPrevMaxRefresh = GetMaxRefresh();}


    /**
     * Drops every loaded screen, so each is rebuilt by GetUI on its next show. Both ids are reset
     * so the next ShowUI is not skipped as a repeat of the current screen. The current screen is
     * shown again, rebuilt, and a new mode (not a reverted one) is asked to be kept.
     */
    boolean m_bRevertingResolution = false;
    void OnChangeResolution()
    {
        // Remembers which screen was current, so RestoreUI can show it again once every screen has
        // been dropped.
        m_iRestoreUI = m_nCurUI;
        GameUserInterface cUI = null;
        for( int i=0; i < _UI_LAST; i++ )
        {
            cUI = m_tUIs[ i ];
            if ( cUI != null ){
                cUI.Remove();
                cUI.delete();
                m_tUIs[ i ] = null;
            }
        }
        
        m_nCurUI = -1;
        m_nPrevUI = -1;
        
        m_bRestoreUIs = true;
        GameObject.CrashLogError("OnChangeResolution()");
        CallMethodIn("RestoreUI", 0.0f);
        if ( !m_bRevertingResolution )
            CallMethodIn("ShowDialogOnChangeResolutionOrRefresh", 0.0f);
        // Cleared after each use, so one revert suppresses only the confirmation that follows that
        // revert.
        m_bRevertingResolution = false;
    }


    /**
     * Shows the keep-settings question on the current screen with ID_NO as the default, then
     * starts a countdown of 15 that calls DialogOnChangeResolutionOrRefreshTimeOut if the user
     * does not answer. Skipped in the menu editor.
     */
    void ShowDialogOnChangeResolutionOrRefresh()
    {
        if ( !GameWithMenu.sm_bMenuEditor )
        {
            GetUI( m_nCurUI ).YesNoDialog( 27, "&MenuOptionsVideo_DlgSetsChangedTitle&", "&MenuOptionsVideo_DlgSetsChangedQuestion&", null, null, null, true, "ID_NO" );
            GetUI( m_nCurUI ).m_cYesNoDlg.StartCountDown( 15, this, "DialogOnChangeResolutionOrRefreshTimeOut" );
        }
    }

    /**
     * On timeout it acts as if No were chosen, provided the current screen and its dialog still
     * exist.
     */
    void DialogOnChangeResolutionOrRefreshTimeOut()
    {
        if ( GetUI( m_nCurUI ) != null && GetUI( m_nCurUI ).m_cYesNoDlg != null )
        {
            GetUI( m_nCurUI ).m_cYesNoDlg.NoFromDlg();
        }
    }
    
    /**
     * Restores the captured mode and refresh limit, using 24 bits per pixel when available and 16
     * otherwise. When the mode actually differs, the reverting flag is set before
     * OnChangeResolution is scheduled, so the rebuild that follows does not ask again. Settings
     * are applied, then a pending quit request is honored.
     */
    void RevertResolutionChange()
    {
        int nBpp = 24;
        if ( !Is24bppPresent() )
            nBpp = 16;        
        
        if ( m_nPrevResolutionMode != GetResolutionMode() )
        {
            m_bRevertingResolution = true;
	        CallMethodIn("OnChangeResolution", 0.0f);
            
            GameObject.SetResolutionMode( m_nPrevResolutionMode, nBpp );
        }
        
        
        if ( m_nPrevMaxRefresh != GetMaxRefresh() )
        {
            GameObject.SetMaxRefresh ( m_nPrevMaxRefresh );
        }
        
        GameObject.ApplyVideoSettings();
        
        CheckCloseGameAfterChangeResolutionOrRefresh();               
    }

    /**
     * When set, reverting the video settings ends the game after saving, instead of returning to
     * the menu.
     */
    boolean m_bCloseGameAfterChangeResolutionOrRefresh = false;
    
    void SetCloseGameAfterChangeResolutionOrRefresh( boolean bCloseGame )
    {
        m_bCloseGameAfterChangeResolutionOrRefresh = bCloseGame;
    }
    
    /**
     * Saves general and video settings before quitting. The quit itself is deferred to the end of
     * the frame.
     */
    void CheckCloseGameAfterChangeResolutionOrRefresh()
    {        
        if ( m_bCloseGameAfterChangeResolutionOrRefresh )
        {
            Settings cSettings = LawmanGame.GetSettings();     
            cSettings.SaveSettings(); 
            SaveVideoSettings("");
            
            CallOnFrameEnd("QuitGame");
        }
    }
    
    /**
     * Tears down the menus first, then exits the game.
     */
    void QuitGame()
    {
        OnExitGame();
        LawmanGame.GetInstance().GameExit();
    }
    
    /**
     * Deletes the cursor after the base teardown, and nulls it so GetGlobalCursor would build a
     * new one.
     */
    public void OnDestroy()
    {
        super.OnDestroy();
        
        if ( m_cCursor!=null )
        {
            m_cCursor.delete();
            m_cCursor = null;
        }           
    }
    
    /**
     * Frees the yes/no dialog and every loaded screen. The cursor is only hidden here, because
     * OnDestroy deletes it.
     */
    public void OnExitGame()
    {
        if ( m_cYesNoDlg != null )
        {
            m_cYesNoDlg.Remove();
            RemoveSprite( m_cYesNoDlg );
            m_cYesNoDlg.delete();
            m_cYesNoDlg = null;
        }
        
        if ( m_cCursor!=null )
        {
            m_cCursor.Hide();
        }           

        RemoveAllMenus();
    }
    
    /**
     * Because ShowUI stores the old id as previous, this toggles. Example: from _UI_MAIN (0) to
     * _UI_OPTIONS (1) sets prev=0; ShowPrevUI shows 0 and sets prev=1, so a second call goes back
     * to options.
     */
    public void ShowPrevUI()
    {
        ShowUI( m_nPrevUI );
    }
    
    /**
     * Applies a fixed resolution and rebuilds the screens at the end of the frame. The previous
     * mode captured by OnPreChangeResolution is not touched here.
     */
    public void SetRes1024()
    {
        GameObject.SetResolution( 1024, 768 );
        GameObject.ApplyVideoSettings();
        CallOnFrameEnd("OnChangeResolution");
    }

    public void SetRes800()
    {
        GameObject.SetResolution( 800, 600 );
        GameObject.ApplyVideoSettings();
        CallOnFrameEnd("OnChangeResolution");
    }

    /**
     * Returns quietly when there is no restart save name or the file does not exist. Sounds are
     * muted for the duration of the load, then the screen either stays black or fades in,
     * depending on the new level's setting.
     */
    void LoadRestart()
    {
        String sSaveName = SGController.GetRestartSaveLoadFileName();
        if ( sSaveName == null )
        	return;

        {
	        FSFile cFile = new FSFile( sSaveName );
	        if ( cFile.exists() == false )
	        	return;
    	}
    	
        FileChunk.Log(new StringBuffer().append("Loading <").append(sSaveName).append(">\n").toString());
        
        MuteAllSounds();

        LawmanGame.LoadLevel( sSaveName );

        UnMuteAllSounds();

		if ( LawmanGame.ms_cCurGameInitInfo.IsForcedBlackScreenOnLevelStart() )
		    GetFadeOutWnd().ForceFadeOut( false, true );
		else
   	        GetFadeOutWnd().StartFadeIn( null, null );
    }
    
     
    /**
     * Same flow as LoadRestart but driven by the continue info. The forced black screen applies
     * only when the continue mode is 0; any other mode always fades in.
     */
    void LoadContinue()
    {
        ContinueModeInfo cContinue = ContinueModeInfo.GetInfo();

        if ( cContinue.m_sFileName == null )
        	return;

        {
	        FSFile cFile = new FSFile( cContinue.m_sFileName );
	        if ( cFile.exists() == false )
	           return;
    	}

        FileChunk.Log(new StringBuffer().append("Loading <").append(cContinue).append(">\n").toString());

        MuteAllSounds();
    
		LawmanGame.LoadLevel( cContinue.m_sFileName );	

        UnMuteAllSounds();

		if ( cContinue.m_nMode == 0 && LawmanGame.ms_cCurGameInitInfo.IsForcedBlackScreenOnLevelStart() )
	        GetFadeOutWnd().ForceFadeOut( false, true );
		else
   		    GetFadeOutWnd().StartFadeIn( null, null );   		      
}


    ///////////////////////////////////////////////////////////////////////////////////////////
    // Dzwiek
    ///////////////////////////////////////////////////////////////////////////////////////////
    public void PlayBackgroundMusic()
    {
        // Cancels any pending scheduled call, such as the one from LoadNextLevel, so it does not
        // fire again. Any playing track is stopped before a new one may start.
        DisableCallMethod("PlayBackgroundMusic");
        if (m_nMusicID !=0 )
        {
            StopWave( m_nMusicID );
            m_nMusicID = 0;
        }

        GameUserInterface cUI = FindUI( m_nCurUI );

        // FindUI avoids loading a screen just to ask. Music starts only if the current screen is
        // loaded and allows it.
        if ( cUI != null && cUI.CanPlayMusic() )     
        {
            m_nMusicID = PlayWave ( m_sMusic, true );
        }
    }

    public void StopBackgroundMusic()
    {
        // Cancels the pending stop and fade updates from StopBackgroundMusicFade, so they cannot
        // act on music started later.
        DisableCallMethod("StopBackgroundMusic");
        DisableCallMethod("UpdateBackgroundMusicFade");

        if ( m_nMusicID != 0 )
        {
            StopWave( m_nMusicID );
        }    
        
        m_nMusicID = 0;
    }


    /**
     * Default fade length in seconds. The update interval is how often UpdateBackgroundMusicFade
     * lowers the volume.
     */
    float _BACKGROUND_MUSIC_FADE_TIME = 0.5f;
    float m_fBackgroundMusicFadeStartTime = 0.0f;
    float m_fBackgroundMusicFadeTime = 0.0f;
    float m_fBackgroundMusicFadeUpdateTime = 0.01f;

    public void StopBackgroundMusicFade()
    {
        StopBackgroundMusicFade( _BACKGROUND_MUSIC_FADE_TIME );
    }


    /**
     * Does nothing when no music plays. Otherwise it lowers the volume every 0.01 s and schedules
     * the hard stop at fTime, which also cancels those updates.
     */
    public void StopBackgroundMusicFade( float fTime )
    {
        if ( m_nMusicID != 0 )
        {
            m_fBackgroundMusicFadeTime = fTime;
            m_fBackgroundMusicFadeStartTime = GetTime();
            CallMethodEvery( "UpdateBackgroundMusicFade", m_fBackgroundMusicFadeUpdateTime );
            CallMethodIn( "StopBackgroundMusic", m_fBackgroundMusicFadeTime );
        }    
    }

    /**
     * Volume falls linearly from 1 to 0 over the fade time. Example: fTime 0.5 with 0.2 s elapsed
     * gives 1 - 0.4 = 0.6. A fade time of zero or less gives 0 at once, and overshoot is clamped
     * to 0.
     */
    public void UpdateBackgroundMusicFade()
    {
        if ( m_nMusicID != 0 )
        {
            float fFade = 0.0f;
            if ( m_fBackgroundMusicFadeTime > 0.0f )
            {
                fFade = 1.0f - (GetTime() - m_fBackgroundMusicFadeStartTime ) / m_fBackgroundMusicFadeTime;
            }
            
            if ( fFade < 0.0f )
            {
                fFade = 0.0f;
            }
            
            SetWaveVolume( m_nMusicID, fFade );
        }    
    }
    
    /**
     * Writes the current music and effect volumes back and applies them before the base
     * deactivation runs, so the audio settings are re-applied as they stand.
     */
    void Deactivate()
    {
        LogR("\n\n******* MainMenuModule - DEACTIVATE ******* \n\n\n");
        
		int nMusicVolume = GetAudioWaveVolume();
        int nSFXVolume = GetAudioFXVolume();
        
        SetAudioFXVolume(nSFXVolume);
        SetAudioWaveVolume(nMusicVolume);
        ApplyAudioSettings();

        super.Deactivate();
    }

	/**
	 * Shows the test screen. HideTestMenu returns to whichever screen was shown before it.
	 */
	void ShowTestMenu()
    { 
        ShowUI(_UI_TEST);
	}
    
    void HideTestMenu(){ ShowPrevUI(); }
    
    /**
     * Restore state written by OnChangeResolution. m_iRestoreUI holds the screen id to show again,
     * or -1 for none.
     */
    public boolean m_bRestoreUIs = false;
    public int m_iRestoreUI = -1;
    
    /**
     * OnChangeResolution has already reset m_nCurUI to -1, so this ShowUI is not skipped even
     * though the id matches the screen that was showing.
     */
    public void RestoreUI()
    {
        CrashLogInfo("MainMenuModule.RestoreUI()\n");
        {
            if ( m_iRestoreUI != -1 )
            {
                ShowUI(m_iRestoreUI, null);
            }
        }
    }
}
