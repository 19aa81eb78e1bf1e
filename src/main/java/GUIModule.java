/**
 * Manages the game's menu screens, addressed by the integer IDs declared below: each screen is
 * created on first request by class name, kept in an array slot indexed by its ID, and shown
 * through variants that differ in how they record the current screen, its parent and the menu
 * music. Back navigation follows the parent ID each screen stores, and exits the game when no
 * positive parent is left. The module also runs a timed keep-or-revert confirmation after video
 * mode changes. It schedules methods by name to poll for the end of a network game or the move to
 * the next stadium, and to show delayed dialogs.
 */
public class GUIModule extends LawmanModule implements ISuperModule {

    static final int GUI_PROFILE_SELECT = 1; //"ProfileSelect";
    static final int GUI_PROFILE_CREATE = 2; //"ProfileCreate";
    static final int GUI_MAIN = 3; //"MainMenu";
    static final int GUI_GAME_LOAD = 4; //"LoadGame";
    static final int GUI_GAME_SAVE = 5; //"SaveGame";
    static final int GUI_GAME_SELECT = 6; //"GameSelect";
    static final int GUI_STADIUM_SELECT = 7; //"StadiumSelect";
    static final int GUI_SELECT_RIDERS = 8; //"SelectRiders";
    static final int GUI_RACE_BREAKED = 9; //"RaceBreaked";
    static final int GUI_RACE_ENEMIES = 10; //"RaceEnemies";
    static final int GUI_RACE_PRESENTATION = 11; //"RacePresentation";
    static final int GUI_RACE_REPLAY = 12; //"RaceReplay";
    static final int GUI_RACE_RESULTS = 13; //"RaceResults";
    static final int GUI_RACE_SHOW_RESULTS = 14; //"RaceShowResults";
    static final int GUI_RACE_STATS = 15; //"RaceStats";
    static final int GUI_TOURNAMENT_PAUSE = 16; //"TournamentPause";
    static final int GUI_TOURNAMENT_GARAGE = 17; //"GPGarage";
    static final int GUI_TOURNAMENT_CONTROL_CENTER = 18; //"GPCenter";
    static final int GUI_TOURNAMENT_RESULTS = 19; //"TournamentResults";
    static final int GUI_TOURNAMENT_STADIUM_PRESENTATION = 20; //"GPStadium";
    static final int GUI_TOURNAMENT_TABLE = 21; //"TournamentTable";
    static final int GUI_TOURNAMENT_TABLE_ETC = 22; //"TournamentTableEtc";
    static final int GUI_TOURNAMENT_TRAINING = 23; //"TournamentTraining";
    static final int GUI_TOURNAMENT_NEWSPAPER = 24; //"TournamentNewspaper";
    static final int GUI_CALLENDAR = 25; //"GPCallendar";
    static final int GUI_GP_MENU = 26; //"GPMenu";
    static final int GUI_GP_SHOP = 27; //"GPShop";
    static final int GUI_TABLE = 28; //"LeagueTable";
    static final int GUI_OPTIONS = 29; //"OptionsGame";
    static final int GUI_OPTIONS_GAME = 30; //"OptionsGame";
    static final int GUI_OPTIONS_SOUND = 31; //"OptionsSound";
    static final int GUI_OPTIONS_VIDEO = 32; //"OptionsVideo";
    static final int GUI_OPTIONS_CONTROL = 33; //"OptionsControl";
    static final int GUI_DIALOGUE_YES_NO = 34; //"DialogueYesNo";
    static final int GUI_DIALOGUE_OK = 35; //"DialogueOK";
    static final int GUI_REPLAY_LOAD = 36; //"LoadReplay";
    static final int GUI_REPLAY_SAVE = 37; //"SaveReplay";
    static final int GUI_LOADING = 38; //"LoadingBar";
    static final int GUI_NET_MENU = 39; //"NetMenu";
    static final int GUI_NET_LOBBY = 40; //"NetLobby";
    static final int GUI_NET_SERVER_OPTIONS = 41; //"NetServerOptions";
    static final int GUI_RACE_PRESENTATION_SKIP = 42; //"RacePresentationSkip";
    static final int GUI_NET_EVENT = 43; //"NetEvent";
    static final int GUI_LEAGUE_GARAGE = 44; //"LeagueGarage";
    static final int GUI_LEAGUE_SELECT = 45; //"SelectLeague";
    static final int GUI_LEAGUE_SELECT_RIDER = 46; //"SelectLeagueRider";
    static final int GUI_RESERVE_SELECT = 47; //"ReserveSelect";
    static final int GUI_AFTER_PHASE = 48; //"AfterPhase";
    static final int GUI_DIALOGUE_HINT = 49; //"DialogueHint";
    static final int GUI_TEST_RIDE = 50; //"TestRide";
    static final int GUI_SELECT_SPARING_RIDERS = 51; //"SelectSparingRiders";
    static final int GUI_GARAGE_OPTIONS = 52; //"LeagueGarageOptions";
    static final int GUI_RACE_INJURY = 53; //"RaceInjury";
    static final int GUI_BACKGROUND = 54; //"CommonBackground";
    static final int GUI_CREDITS = 55; //"LeagueCredits";
    static final int GUI_MONEY_INFO = 56; //"MoneyInfo";
    static final int GUI_CAREER_MODE = 57; //"CareerMode";
    static final int GUI_CUP_TREE = 58; //"CupTree";
    static final int GUI_BETTING = 59; //"Betting";
	static final int GUI_BET_INFO = 60; //"BetInfo";
	static final int GUI_RANDOM_TRACK_PLAYER = 61; //"RandomTrackPlayerUI";
    /**
     * Sizes the screen array, so the IDs above must stay below it; a new screen needs a constant,
     * a case in GetGUIClassName and a larger value here. Index 0 is never assigned to a screen.
     */
    static final int GUI_NUM = 62;
	
    /**
     * ID of the screen treated as current; -1 until the first screen is shown, and whatever value
     * it holds is recorded as the parent of the next screen shown.
     */
    int m_nCurGUI = -1;


    /**
     * Slot i holds the loaded screen with ID i, or null when it has not been loaded yet or has
     * been removed.
     */
    private GUI[] m_tGUIs = new GUI[GUI_NUM];

    /**
     * Shared loading-bar screen; it must be fetched again after RemoveAllGUIs, because that call
     * deletes the object it points to.
     */
    public static LoadingBar ms_oLoadingBar;

    /**
     * Open dialog, if any; OnEscape sends Escape here first whenever this is not null.
     */
    GUIDialog m_oDialog;

    //music variables
    Music m_MainMenuMusic = null;
    int m_iCurrentMusicID = -1;

    static final int MUSIC_MAIN = 0;
    static final int MUSIC_OPTIONS_PROFILES = 1;
    static final int MUSIC_REPLAY_1 = 2;
    static final int MUSIC_REPLAY_2 = 3;
    static final int MUSIC_REPLAY_3 = 4;
    static final int MUSIC_REPLAY_4 = 5;
    static final int MUSIC_PRESENTATION_GIRLS = 6;
    static final int MUSIC_PRESENTATION_RIDERS = 7;
    static final int MUSIC_CEREMONY = 8;

    /**
     * Paths indexed by the MUSIC_ constants above, so entries must stay in the same order as those
     * values.
     */
    static final String m_sMusicNames[] =
    {
        "Data/Music/MenuMain.ogg",
        "Data/Music/MenuOptionsProfiles.ogg",
        "Data/Music/replay1.ogg",
        "Data/Music/replay2.ogg",
        "Data/Music/replay3.ogg",
        "Data/Music/replay4.ogg",
        "Data/Music/PresentationGirls.ogg",
        "Data/Music/PresentationRiders.ogg",
        "Data/Music/Ceremony.ogg"
    };

    SpeedwayModule m_o3dMenu;

    /**
     * Seconds left in the keep-video-settings question; it starts at 10 and DialogCountdown lowers
     * it by one per call.
     */
    int m_iDialogCountDown = 0;

    static GUIModule ms_oSingleton;

    /**
     * Lazily creates the single instance through the game's object factory on the first call and
     * returns the same object afterwards.
     */
    static GUIModule GetInstance() {
        if (ms_oSingleton == null) {
            ms_oSingleton = (GUIModule) Game.sm_cSingleton.CreateObject("GUIModule");
        }
        return ms_oSingleton;
    }

    /**
     * Starts the timer and texture manager before building any screen. The editor build gets a
     * windowed blue backdrop and the menu editor instead of the normal screen flow.
     */
    public void OnPostCreate()  {
        super.OnPostCreate();
        UnMuteAllSounds();
        /*
         initialize timer
         */
        TimerStart();
        ms_TextureManager = new TextureManager();
        ms_TextureManager.Init("data/menu/uidef/Textures.def");
        if (SpeedwayGame.EDITOR) {
            SetFullscreen(false);
            ApplyVideoSettings();

            Sprite cBkg = (Sprite) CreateObject("Sprite");
            cBkg.SetSize(Vector.GiveTemp(GetScreenWidth(), GetScreenHeight(), 0));
            cBkg.SetTexture(cBkg.AddTexture("blue.png"), new Rect(0, 0, 1, 1));
            AddSprite(cBkg);
            cBkg.Show();

            MenuEditorApp m_cEditorApp = new MenuEditorApp();
            m_cEditorApp.Run();
            m_cEditorApp.SetModule(this);
        } else { /*Game*/

            LoadProgressBar();
            // ForceShowGUI makes the background the current screen, so the profile selection shown
            // next records the background as its parent.
            ForceShowGUI(GUI_BACKGROUND);
            GUI gui = GetGUI(GUI_BACKGROUND);
            // Keeps the common background behind every screen shown later.
            gui.MoveBottom();
            ShowGUI(GUI_PROFILE_SELECT);
            ActivateOnModule();
        }
    }

    /**
     * A dialog takes Escape before the screen under it; profile selection is the one screen that
     * also receives Escape while a dialog is open.
     */
    public void OnEscape() {
        CrashLogInfo("GUIModule: ESCAPE " + GetName());
        if (m_oDialog != null) {
            CrashLogInfo("GUI.m_oDialog " + m_oDialog.m_nID);
            m_oDialog.OnEscape();
            if (m_nCurGUI == GUI_PROFILE_SELECT) {
                GetGUI(m_nCurGUI).OnEscape();
            }
        } else {
            CrashLogInfo("m_nCurGUI.OnEscape()");
            GetGUI(m_nCurGUI).OnEscape();
        }
    }
    int m_nPrevResolutionMode = 0;

    /**
     * Must run before the mode is changed so that OnChangeResolution and RevertResolutionChange
     * can compare with, and return to, the old mode.
     */
    void OnPreChangeResolution() {
        m_nPrevResolutionMode = GameObject.GetResolutionMode();
    }
    int m_nPrevMaxRefresh = 0;

    void OnPreChangeMaxRefresh() {
        m_nPrevMaxRefresh = GameObject.GetMaxRefresh();
    }

    /**
     * Drops every screen so each one is rebuilt on its next request, then reopens the video
     * options. When the mode or refresh rate differs from the recorded one, it starts a 10-second
     * keep-or-revert question.
     */
    void OnChangeResolution() {
        GameObject.LogR("OnChangeResolution()");
        RemoveAllGUIs();
        /*
         initialize progress bar for loading resources
         */
        ms_oLoadingBar = (LoadingBar) GetGUI(GUI_LOADING);
        ForceShowGUI(GUI_OPTIONS_VIDEO);
        if (m_nPrevResolutionMode != GameObject.GetResolutionMode() || m_nPrevMaxRefresh != GetMaxRefresh()) {
            // ask whether to keep the current video mode
            m_iDialogCountDown = 10;
            // The initial text shows 10; later ticks rewrite it with the decremented count.
            GetGUI(GUI_OPTIONS_VIDEO).YesNoDialog(OptionsVideo.DLG_KEEP_SETTINGS, Text.Get("&KeepSettingsQuestion&") + m_iDialogCountDown + Text.Get("&KeepSettingsQuestionSeconds&"));
            // The method name is passed as a string, so it must match DialogPreCountdown exactly,
            // as must every other name given to CallMethodIn, CallMethodEvery and
            // DisableCallMethod.
            CallMethodIn("DialogPreCountdown", (float) 0.27);
            // Moves the cursor to the origin of the new mode.
            GetGlobalCursor().SetPos(Vector.GiveTemp(0, 0, 0));
        }
    }

    /**
     * Second stage of the countdown chain: blocks input on the video options screen, then hands
     * off to DialogCountdown half a second later.
     */
    public void DialogPreCountdown() {
        GetGUI(GUI_OPTIONS_VIDEO).BlockThisDamnedInput();
        CallMethodIn("DialogCountdown", (float) 0.5);
    }

    /**
     * Only the first call sees 10, because the count is decremented below, so only that call
     * switches to a one-second repeat. Trace: the first call shows 9, the next eight calls show 8
     * down to 1, and the tenth call reaches 0 and reverts.
     */
    public void DialogCountdown() {
        if (m_iDialogCountDown == 10) {
            CallMethodEvery("DialogCountdown", (float) 1.0);
        }

        m_iDialogCountDown--;
        if (m_iDialogCountDown > 0) {
            ((DialogueYesNo) m_oDialog).m_oDialogue.SetText(Text.Get("&KeepSettingsQuestion&") + m_iDialogCountDown + Text.Get("&KeepSettingsQuestionSeconds&"));
        }
        else {
			LogR("Count = 0\n");
            // The revert happens only if the keep-settings question is still the open dialog when
            // the count runs out.
            if (m_oDialog.m_nID == OptionsVideo.DLG_KEEP_SETTINGS) {
				LogR("Count = A\n");
                // Stops the repeat before reverting, so the revert cannot run a second time.
                DisableCallMethod("DialogCountdown");
                RevertResolutionChange();
                ((DialogueYesNo) m_oDialog).OnNo();
            }
        }
    }

    /**
     * Restores the recorded mode and refresh rate, using 24 bits per pixel unless the display
     * lacks 24 bpp, in which case it uses 16. Because the restored values equal the recorded ones,
     * the queued OnChangeResolution finds no difference and does not ask the question again.
     */
    void RevertResolutionChange() {
        int bpp = 24;

        if (!GameObject.Is24bppPresent()) {
            bpp = 16;
        }
        if (m_nPrevResolutionMode != GameObject.GetResolutionMode()) {
            // When both the mode and the refresh rate differ, OnChangeResolution is queued twice,
            // once from each branch.
            CallMethodIn("OnChangeResolution", 0.0F);
            GameObject.SetResolutionMode(m_nPrevResolutionMode, bpp);
        }
        if (m_nPrevMaxRefresh != GameObject.GetMaxRefresh()) {
            CallMethodIn("OnChangeResolution", 0.0F);
            GameObject.SetMaxRefresh(m_nPrevMaxRefresh);
        }
        GameObject.ApplyVideoSettings();
    }

    /**
     * Deletes the cursor and stops the music, then removes every screen before the base class
     * tears the module down.
     */
    public void OnDestroy() {
        if (m_oCursor != null) {
            m_oCursor.delete();
            m_oCursor = null;
        }

        SetMusic(false, -1);


        RemoveAllGUIs();
        super.OnDestroy();
    }

    /**
     * Fetches the loading bar only if it is not already held; GetGUI loads that screen on first
     * use.
     */
    void LoadProgressBar() {
        if (ms_oLoadingBar == null) {
            ms_oLoadingBar = (LoadingBar) GetGUI(GUI_LOADING);
        }
    }


    /**
     * Keeps a single active module in SpeedwayGame.ms_oActiveModule by deactivating the previous
     * one before this one becomes active; a repeated call does nothing.
     */
    public void Activate() {
        LogR("\n\n******* GUIModule - ACTIVATE ******* \n\n\n");
        if (SpeedwayGame.ms_oActiveModule == this) {
            return;
        }

        if (SpeedwayGame.ms_oActiveModule != null) {
            SpeedwayGame.ms_oActiveModule.Deactivate();
        }

        super.Activate();
        SpeedwayGame.ms_oActiveModule = this;
    }

    /**
     * Does nothing unless this is the active module. It clears the active pointer before the base
     * deactivation, then stops the music.
     */
    public void Deactivate() {
        LogR("\n\n******* GUIModule - DEACTIVATE ******* \n\n\n");
        if (SpeedwayGame.ms_oActiveModule != this) {
            return;

        }

        SpeedwayGame.ms_oActiveModule = null;
        super.Deactivate();

        if (this instanceof GUIModule) {
            SetMusic(false, -1);
        }
    }


    /**
     * Activates through the base class only, leaving SpeedwayGame.ms_oActiveModule and any other
     * active module untouched.
     */
    public void SuperActivate() {
        LogR("\n\n******* GUIModule - SuperACTIVATE ******* \n\n\n");
        super.Activate();
    }

    public void SuperDeactivate() {
        LogR("\n\n******* GUIModule - SuperDEACTIVATE ******* \n\n\n");
        super.Deactivate();
    }

    /**
     * Uses FindGUI, so asking about a screen that has not been loaded returns false and does not
     * create it.
     */
    boolean IsGUIVisible(int nGUI_) {

        UIWindow wnd = FindGUI(nGUI_);
        if (wnd != null) {
            return wnd.IsActuallyVisible();
        }
        return false;

    }

    /**
     * Maps a screen ID to the class name passed to CreateObject. IDs without a case, such as 0, 62
     * or negative values, return null. GUI_OPTIONS and GUI_OPTIONS_GAME both map to the same
     * class.
     */
    static String GetGUIClassName(int GUI_) {

        switch (GUI_) {

            case GUI_PROFILE_SELECT:
                return "ProfileSelect";
            case GUI_PROFILE_CREATE:
                return "ProfileCreate";
            case GUI_MAIN:
                return "MainMenu";
            case GUI_GAME_LOAD:
                return "LoadGame";
            case GUI_GAME_SAVE:
                return "SaveGame";
            case GUI_GAME_SELECT:
                return "GameSelect";
            case GUI_STADIUM_SELECT:
                return "StadiumSelect";
            case GUI_SELECT_RIDERS:
                return "SelectRiders";
            case GUI_RACE_BREAKED:
                return "RaceBreaked";
            case GUI_RACE_ENEMIES:
                return "RaceEnemies";
            case GUI_RACE_PRESENTATION:
                return "RacePresentation";
            case GUI_RACE_REPLAY:
                return "RaceReplay";
            case GUI_RACE_RESULTS:
                return "RaceResults";
            case GUI_RACE_SHOW_RESULTS:
                return "RaceShowResults";
            case GUI_RACE_STATS:
                return "RaceStats";
            case GUI_TOURNAMENT_PAUSE:
                return "TournamentPause";
            case GUI_TOURNAMENT_GARAGE:
                return "GPGarage";
            case GUI_TOURNAMENT_CONTROL_CENTER:
                return "GPCenter";
            case GUI_TOURNAMENT_RESULTS:
                return "TournamentResults";
            case GUI_TOURNAMENT_STADIUM_PRESENTATION:
                return "GPStadium";
            case GUI_TOURNAMENT_TABLE:
                return "TournamentTable";
            case GUI_TOURNAMENT_TABLE_ETC:
                return "TournamentTableEtc";
            case GUI_TOURNAMENT_TRAINING:
                return "TournamentTraining";
            case GUI_TOURNAMENT_NEWSPAPER:
                return "TournamentNewspaper";
            case GUI_CALLENDAR:
                return "GPCallendar";
            case GUI_GP_MENU:
                return "GPMenu";
            case GUI_GP_SHOP:
                return "GPShop";
            case GUI_TABLE:
                return "LeagueTable";
            case GUI_OPTIONS:
                return "OptionsGame";
            case GUI_OPTIONS_GAME:
                return "OptionsGame";
            case GUI_OPTIONS_SOUND:
                return "OptionsSound";
            case GUI_OPTIONS_VIDEO:
                return "OptionsVideo";
            case GUI_OPTIONS_CONTROL:
                return "OptionsControl";
            case GUI_DIALOGUE_YES_NO:
                return "DialogueYesNo";
            case GUI_DIALOGUE_OK:
                return "DialogueOK";
            case GUI_REPLAY_LOAD:
                return "LoadReplay";
            case GUI_REPLAY_SAVE:
                return "SaveReplay";
            case GUI_LOADING:
                return "LoadingBar";
            case GUI_NET_MENU:
                return "NetMenu";
            case GUI_NET_LOBBY:
                return "NetLobby";
            case GUI_NET_SERVER_OPTIONS:
                return "NetServerOptions";
            case GUI_RACE_PRESENTATION_SKIP:
                return "RacePresentationSkip";
            case GUI_NET_EVENT:
                return "NetEvent";
            case GUI_LEAGUE_GARAGE:
                return "LeagueGarage";
            case GUI_LEAGUE_SELECT:
                return "SelectLeague";
            case GUI_LEAGUE_SELECT_RIDER:
                return "SelectLeagueRider";
            case GUI_RESERVE_SELECT:
                return "ReserveSelect";
            case GUI_AFTER_PHASE:
                return "AfterPhase";
            case GUI_DIALOGUE_HINT:
                return "DialogueHint";
            case GUI_TEST_RIDE:
                return "TestRide";
            case GUI_SELECT_SPARING_RIDERS:
                return "SelectSparingRiders";
            case GUI_GARAGE_OPTIONS:
                return "LeagueGarageOptions";
            case GUI_RACE_INJURY:
                return "RaceInjury";
            case GUI_BACKGROUND:
                return "CommonBackground";
            case GUI_CREDITS:
                return "LeagueCredits";
            case GUI_MONEY_INFO:
                return "MoneyInfo";
            case GUI_CAREER_MODE:
                return "CareerMode";
            case GUI_CUP_TREE:
                return "CupTree";
            case GUI_BETTING:
                return "Betting";
            case GUI_BET_INFO:
                return "BetInfo";
			case GUI_RANDOM_TRACK_PLAYER:
				return "RandomTrackPlayerUI";
        }

        return null;
    }

    /**
     * Returns the loaded screen or null, and never loads one; out-of-range IDs also give null.
     */
    GUI FindGUI(int nGUI_) {

        if (nGUI_ >= 0 && nGUI_ < m_tGUIs.length) {
            return m_tGUIs[nGUI_];
        }

        return null;

    }

    /**
     * Same as FindGUI, but loads the screen first when its slot is empty.
     */
    GUI GetGUI(int nGUI_) {
        if (nGUI_ >= 0 && nGUI_ < m_tGUIs.length) {
            // GUIs are loaded lazily on first request
            if (m_tGUIs[nGUI_] == null) {
                LoadGUI(nGUI_);
            }

            return m_tGUIs[nGUI_];
        } else {
            return null;
        }
    }

    void HideAllGUIs() {
        for (int i = 0; i < GUI_NUM; ++i) {
            if (m_tGUIs[i] != null && m_tGUIs[i].IsVisible()) {
                m_tGUIs[i].Hide();
            }
        }
    }

    /**
     * Any screen already in the slot is removed first, so calling this again rebuilds the screen.
     * The ID is set before Load, and the object is stored only after Load returns.
     */
    void LoadGUI(int gui_) {
        if (m_tGUIs[gui_] != null) {
            RemoveGUI(gui_);
        }

        GUI gui = (GUI) CreateObject(GetGUIClassName(gui_));
        gui.m_nID = gui_;

        gui.Load(this);
        m_tGUIs[gui_] = gui;
    }

    void RemoveAllGUIs() {
        for (int i = 0; i < GUI_NUM; ++i) {
            if (m_tGUIs[i] != null) {
                RemoveGUI(i);
            }
        }
    }

    /**
     * Removes the screen from display, deletes it, then clears the slot so the next GetGUI builds
     * a new one.
     */
    void RemoveGUI(int nGUI_) {
        if (m_tGUIs[nGUI_] != null) {
            m_tGUIs[nGUI_].Remove();
            m_tGUIs[nGUI_].delete();
            m_tGUIs[nGUI_] = null;
            GameObject.LogR("RemoveGUI(i) " + nGUI_);
        }
    }

    /**
     * Only screens that are actually visible get input handling, in joystick, keyboard, then mouse
     * order, all with the same flag.
     */
    void ProcessAllGUIs(boolean bProcess_) {
        for (int i = 0; i < GUI_NUM; ++i) {
            if (m_tGUIs[i] != null && m_tGUIs[i].IsActuallyVisible()) {
                m_tGUIs[i].ProcessJoy(bProcess_);
                m_tGUIs[i].ProcessKb(bProcess_);
                m_tGUIs[i].ProcessMouse(bProcess_);
            }
        }
    }

    /**
     * Switches to a screen: the current screen becomes its parent, then current and music are
     * updated. Showing the current screen again only calls Show, so the parent is kept and the
     * music is not rechecked.
     */
    void ShowGUI(int nGUI_) {
        if (m_nCurGUI == nGUI_) {
            GetGUI(nGUI_).Show();
            return;
        }
        GUI gui = GetGUI(nGUI_);
        gui.m_nParent = m_nCurGUI;
        gui.Show();

        m_nCurGUI = nGUI_;
        PlayCorrectMenuMusic();

    }

    /**
     * Shows a screen with the current one as its parent, but leaves m_nCurGUI and the music
     * unchanged, so Escape and ShowPrevGUI still act on the previous current screen.
     */
    void ShowGUIEx(int nGUI_) {
        if (m_nCurGUI == nGUI_) {
            GetGUI(nGUI_).Show();
            return;
        }
        GUI gui = GetGUI(nGUI_);
        gui.m_nParent = m_nCurGUI;
        gui.Show();
    }

    /**
     * Like ShowGUI, but uses ForceShow and does not recheck the music; re-showing the current
     * screen still uses plain Show.
     */
    void ForceShowGUI(int nGUI_) {
        if (m_nCurGUI == nGUI_) {
            GetGUI(nGUI_).Show();
            return;
        }
        GUI gui = GetGUI(nGUI_);
        gui.m_nParent = m_nCurGUI;
        gui.ForceShow();

        m_nCurGUI = nGUI_;


    }

    /**
     * Always attaches the data and shows the screen; the parent and current ID change only when
     * switching from another screen, while the music is rechecked in both cases.
     */
    void ShowGUI(int nGUI_, Object oData_) {
        GameObject.LogR("ShowGUI(i) " + nGUI_);
        GUI gui = GetGUI(nGUI_);
        gui.m_cData = oData_;
        gui.Show();

        if (m_nCurGUI != nGUI_) {
            gui.m_nParent = m_nCurGUI;
            m_nCurGUI = nGUI_;
        }

        PlayCorrectMenuMusic();


    }

    /**
     * Makes the screen current without overwriting its stored parent, so going back returns to the
     * parent recorded when it was first shown through another call.
     */
    void ShowGUIOldParent(int nGUI_) {

        if (m_nCurGUI == nGUI_) {
            GetGUI(nGUI_).Show();
            return;
        }

        GUI gui = GetGUI(nGUI_);
        gui.Show();
        m_nCurGUI = nGUI_;

        PlayCorrectMenuMusic();

    }

    /**
     * Returns to the current screen's stored parent. A parent ID of 0 or less, including the
     * initial -1, exits the game instead.
     */
    public void ShowPrevGUI() {
        int gui = GetGUI(m_nCurGUI).GetParentID();

        if (gui > 0) {

            m_nCurGUI = gui;
            GetGUI(m_nCurGUI).Show();

            PlayCorrectMenuMusic();

        } // exit game
        else {
            ExitGame();
        }


    }

    //objekty 3d w menu
    private Menu3d m_oMenu3d;

    /**
     * Lazily creates the 3D menu object as a Rider3d and returns the same object on later calls.
     */
    public Rider3d GetRider3d() {
        if (m_oMenu3d != null) {
            return (Rider3d) m_oMenu3d;
        } else {
            m_oMenu3d = new Rider3d();
            return (Rider3d) m_oMenu3d;
        }
    }

    public void InitMenu3d() {
        if (m_oMenu3d == null) {
            m_oMenu3d = new Rider3d();
        }
    }

    UICursor m_oCursor;

    UICursor CreateCursor() {
        UICursor cCursor = (UICursor) CreateObject("UICursor");
        cCursor.Init(this);
        return cCursor;
    }

    /**
     * The cursor is created once on first use and deleted in OnDestroy.
     */
    UICursor GetGlobalCursor() {
        GameObject.LogR("GetGlobalCursor\n");
        if (m_oCursor == null) {
            m_oCursor = CreateCursor();
        }

        return m_oCursor;
    }

    public void SetMusic(boolean set, int MusicID) {
    }

    /**
     * Skips instances that are SpeedwayModule and the editor. Profile screens and options IDs 29
     * through 33 get the options/profiles track, all others the main track; for example, ID 31
     * (sound options) gets MUSIC_OPTIONS_PROFILES and ID 28 (league table) gets MUSIC_MAIN.
     */
    void PlayCorrectMenuMusic() {

        if (this instanceof SpeedwayModule) {
            return;
        }

        if (Game.IsGameInEditor()) {
            return;
        }

        if (m_nCurGUI != GUI_PROFILE_SELECT
                && m_nCurGUI != GUI_PROFILE_CREATE
                && (m_nCurGUI < GUI_OPTIONS || m_nCurGUI > GUI_OPTIONS_CONTROL)) {
            SetMusic(true, MUSIC_MAIN);
        } else {
            SetMusic(true, MUSIC_OPTIONS_PROFILES);
        }
    }

    /**
     * Logs whether a network game existed and destroys it only when it did.
     */
    void DestroyNetGame() {
        if (GameSingleRaceNet.ms_oNetGame != null) {
            CrashLogInfo("DestroyNet() in GUIModdule().DestroyNetGame()!\n");
            GameSingleRaceNet.ms_oNetGame.DestroyNet();
        } else {
            CrashLogInfo("DestroyNetGame() GameSingleRaceNet.ms_oNetGame = NULL!\n");
        }
    }

    /**
     * Forwards the value to the client only when the current game type is a network single race.
     */
    void _Throw(int x) {
        if (GameType.GetInstance() instanceof GameSingleRaceNet) {
            ((GameSingleRaceNet) GameType.GetInstance()).ThrowClient(x);
        }
    }


    /**
     * Defers the no-argument KillNet by the given number of seconds.
     */
    void KillNet(float time) {
        CrashLogInfo("GUIModule.KillNet(" + time + ")\n");
        CallMethodIn("KillNet", time);
    }

    /**
     * Destroys the league when one exists; otherwise destroys the current game type, if there is
     * one.
     */
    public void KillNet() {
        CrashLogInfo("GUIModule.KillNet()\n");

        if (League.IsInstance()) {
            League.DestroyInstance();
        } else {
            if (GameType.GetInstance() != null) {
                GameType.GetInstance().Destroy();
            }
        }
    }


    /**
     * Starts polling GameOver once per second and stores the delay in the network speedway
     * module's next-stadium timer, which GameOver waits on.
     */
    void GameOverIn(float time) {

        CrashLogInfo("GUIModule.GameOverIn(" + time + ")\n");

        CallMethodEvery("GameOver", (float) 1.0);

        GameType.GetInstance();
        ((SpeedwayModuleNet) GameType.m_oSpeedwayModule).m_fNextStadiumTimer = time;

        // Base activation, so the module's update calls run without changing the active-module
        // pointer.
        super.Activate();
    }

    /**
     * Polled each second. On the server it acts once the next-stadium timer is at or below zero,
     * or at once when there is no speedway module: it destroys the game, returns to the main menu,
     * queues a game-over message half a second later and stops the polling. On clients the polling
     * is not stopped here.
     */
    public void GameOver() {

        CrashLogInfo("GUIModule.GameOver()\n");

        GameType.GetInstance();
        if (GameType.m_oSpeedwayModule != null) {
            GameType.GetInstance();
            if (((SpeedwayModuleNet) GameType.m_oSpeedwayModule).m_fNextStadiumTimer <= 0.0F) {
                if (GameObject.AmIServer()) {

                    if (GameType.GetInstance() != null) {
                        GameType.GetInstance().Destroy();
                    }

                    ShowGUI(GUI_MAIN);
                    CallDialogIn(0, Text.Get("&NetGameOver&"), (float) 0.5);
                    DisableCallMethod("GameOver");
                }
            }
        } else if (GameObject.AmIServer()) {

            if (GameType.GetInstance() != null) {
                GameType.GetInstance().Destroy();
            }

            ShowGUI(GUI_MAIN);
            CallDialogIn(0, Text.Get("&NetGameOver&"), (float) 0.5);
            DisableCallMethod("GameOver");
        }
    }


    /**
     * Same polling pattern as GameOverIn, driving NextStad instead.
     */
    void LoadNextStadium(float time) {

        CrashLogInfo("GUIModule.LoadNextStadium(" + time + ")\n");

        CallMethodEvery("NextStad", (float) 1.0);

        GameType.GetInstance();
        ((SpeedwayModuleNet) GameType.m_oSpeedwayModule).m_fNextStadiumTimer = time;

        super.Activate();
    }

    /**
     * On the server, once the timer has run out or no speedway module exists, stops its own
     * polling, tears down the current game through KillNet and starts the next level.
     */
    public void NextStad() {

        CrashLogInfo("GUIModule.NextStad()\n");

        GameType.GetInstance();
        if (GameType.m_oSpeedwayModule != null) {
            GameType.GetInstance();
            if (((SpeedwayModuleNet) GameType.m_oSpeedwayModule).m_fNextStadiumTimer <= 0.0F) {
                if (GameObject.AmIServer()) {

                    CrashLogInfo("GUIModule.NextStad() - A\n");

                    DisableCallMethod("NextStad");
                    KillNet();

                    ServerCreator.StartNextLevel();
                }
            }
        } else if (GameObject.AmIServer()) {

            CrashLogInfo("GUIModule.NextStad() - B\n");

            DisableCallMethod("NextStad");
            KillNet();

            ServerCreator.StartNextLevel();
        }
    }

    /**
     * Client side of the stadium change: the base class is activated so the scheduled call can
     * fire after the given delay.
     */
    public void JoinNextStadium(float time) {
        CrashLogInfo("GUIModule.JoinNextStadium(time)\n");
        super.Activate();
        CallMethodIn("ClientJoinNextLevel", time);
    }

    /**
     * Cycles through the menu module and back to this one, then rejoins if a join is in progress.
     * Its scheduled call is disabled afterwards so it fires only once.
     */
    public void ClientJoinNextLevel() {
        CrashLogInfo("GUIModule.ClientJoinNextLevel()\n");
        Deactivate();
        LawmanGame.sm_cMenuModule.Activate();

        Activate();

        if (ServerJoiner.IsJoining()) {
            CrashLogInfo("GUIModule.ClientJoinNextLevel() - X \n");
            ServerJoiner.DeleteClient();
            ServerJoiner.Rejoin();
        }
        DisableCallMethod("ClientJoinNextLevel");
    }

    /**
     * Cancels the pending rejoin before telling the joiner, then tears the game down almost at
     * once.
     */
    public void ClientCancelJoin() {
        CrashLogInfo("GUIModule.ClientCancelJoin()\n");
        DisableCallMethod("ClientJoinNextLevel");
        ServerJoiner.JoinCanceled();
        GUIModule.GetInstance().KillNet(0.0001F);
    }

    /**
     * One pending dialog slot: a second CallDialogIn before the first one fires overwrites the ID
     * and text.
     */
    private int m_iDelayedDialogId = -1;
    private String m_sDelayeDialogText = "";

    public void CallDialogIn(int DialogId, String Text, float time) {
        CrashLogInfo("CallDialogIn(" + DialogId + "," + Text + "\n");
        m_iDelayedDialogId = DialogId;
        m_sDelayeDialogText = Text;

        CallMethodIn("DelayedDialog", time);
    }

    /**
     * The dialog opens on whatever screen is current when the call fires, not when it was queued.
     */
    public void DelayedDialog() {
        GUI gui = GetInstance().GetGUI(GetInstance().m_nCurGUI);
        gui.OkDialog(m_iDelayedDialogId, m_sDelayeDialogText);
    }

    /**
     * Advances the random track player by the frame's time delta on every frame.
     */
    public void OnFrame() {
		RandomTrackPlayer.GetSingleton().Update(GetTimeDelta());
    }

    void SG()//showGUI
    {
        GetInstance().ShowGUI(GUI_RACE_SHOW_RESULTS);
    }
}
