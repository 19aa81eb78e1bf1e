/**
 * Runs the title menu: Show decides between the New Game and Start Level buttons, applies the
 * multiplayer and options switches, sets the version text and registers for key input so a
 * quick-load key can trigger OnQuickLoad. Every button command is deferred to frame end and routed
 * by name to an OnX handler that opens another UI, starts a fade or hides the buttons. New Game
 * goes through the difficulty selection of the base class, whose OnSelectDiffLevel callback fades
 * out and starts a single-player game. Quick load checks the active quick save and loads it
 * directly.
 */
public class MenuMain extends MenuSelectDiffLevel
{
    /**
     * When true, Show disables the multiplayer button; it is never changed in this class.
     */
    boolean m_bNoMultiplayer = false;

    UIStatic    m_cGameVersion = null;
    UIMenuButton m_cNewGame     = null;
    UIMenuButton m_cStartLevel  = null;
    UIMenuButton m_cMultiplayer = null;

    /**
     * The CD is checked on every show, with verification.
     */
    MenuMain()
    {
        m_sFileName = "data\\menu\\scr\\Main.scr";

        m_bCheckCDOnShow = true;
        m_bCheckCDWithVerify = true;

        m_bShowBackgroundCharacters = true;
        m_bShowBackgroundFrame = true;
    }

    void OnCreate() {
        super.OnCreate();
    }

    public void OnInit()
    {
        super.OnInit();

        m_cGameVersion  = (UIStatic)GetElem("ID_GAME_VERSION");
        m_cNewGame      = (UIMenuButton) GetElem("ID_NEW_GAME");
        m_cStartLevel   = (UIMenuButton) GetElem("ID_START_LEVEL");
        m_cMultiplayer   = (UIMenuButton) GetElem("ID_MULTIPLAYER");
    }

    /**
     * Exactly one of New Game and Start Level is made visible, chosen by ms_bEnableLevelSelection.
     */
    public void Show()
    {
        super.Show();

        if (m_cNewGame != null)
            m_cNewGame.SetVisible(!LawmanGame.ms_bEnableLevelSelection);

        if (m_cStartLevel != null)
            m_cStartLevel.SetVisible(LawmanGame.ms_bEnableLevelSelection);

        if(m_bNoMultiplayer)
            m_cMultiplayer.SetDisabled(true);
        
        if ( LawmanGame.ms_bDisableOptionsMenu )
            DisableButton("ID_OPTIONS");

        if (m_cGameVersion != null)
            m_cGameVersion.SetText(GameVersion.GetShortName());

        // The quick-load action is looked up and key requests registered on every show; Hide
        // unregisters them, so OnInputKey only fires while the menu is up.
        m_cActionQuickLoad = LawmanGame.GetInputController().GetInputAction(GameInputController._ACTION_QUICK_LOAD);
        RegisterKeyRequest();

        // A 3D level scene must not stay active under the main menu, so one found active is logged
        // as a warning and deactivated.
        MenuScene3DModule cSceneModule = LawmanGame.sm_cScene3DModule;
        if( cSceneModule != null && cSceneModule.IsActive() ) {
            CrashLogWarning("Level " + cSceneModule + " active in main menu");
            cSceneModule.Deactivate();
        }
    }

    public void Hide() {
        super.Hide();
        UnregisterKeyRequest();
    }

    /**
     * Each recognised button only schedules its handler by method name, to run at frame end.
     */
    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);
        if (nCommand == 0)
        {
            if (cSender.m_sId.equals("ID_NEW_GAME") )
            {
                // developer shortcut: holding either shift key jumps to level selection
                if (LawmanGame.sm_bUseDeveloperKeys &&
                        (GetKeyState(42) || GetKeyState(54))) {
                    CallOnFrameEnd("OnStartLevel");
                } else {
                    CallOnFrameEnd("OnNewGame");
                }
            }
            else if (cSender.m_sId.equals("ID_MULTIPLAYER") )
            {
                CallOnFrameEnd("OnMultiplayer");
            }
            else if (cSender.m_sId.equals("ID_OPTIONS"))
            {
                CallOnFrameEnd("OnOptions");
            }
            else if (cSender.m_sId.equals("ID_QUIT"))
            {
                CallOnFrameEnd("OnClose");
            }
            else if (cSender.m_sId.equals("ID_SAVELOAD"))
            {
                CallOnFrameEnd("OnSaveLoad");
            }
            else if (cSender.m_sId.equals("ID_START_LEVEL"))
            {
                CallOnFrameEnd("OnStartLevel");
            }
            else if (cSender.m_sId.equals("ID_CREDITS"))
            {
                CallOnFrameEnd("OnCredits");
            }
            else if (cSender.m_sId.equals("ID_SECRETS"))
            {
                CallOnFrameEnd("OnSecrets");
            }
        }
    }

    // title buttons commands

    void OnNewGame()
    {
        ShowMenuDiffLevel();
    }

    void OnStartLevel()
    {
        LawmanGame.sm_cMenuModule.ShowUI(7);
    }

    void OnMultiplayer()
    {
        LawmanGame.sm_cMenuModule.ShowUI(16);
    }

    void OnOptions()
    {
        LawmanGame.sm_cMenuModule.ShowUI(1, new Integer(GetUIID()));
    }

    void OnSaveLoad()
    {
        LawmanGame.sm_cMenuModule.ShowUI(14);
    }

    /**
     * With the fade enabled, the fade window calls OnDelayedCredits by name when the fade-out
     * ends; otherwise it is called at once.
     */
    void OnCredits()
    {
        if ( LawmanMovingCredits._FADE_OUT_ON_CREDITS_ENTER) {
            GetFadeOutWnd().StartFadeOut(this, "OnDelayedCredits", null, true);
        } else {
            OnDelayedCredits();
        }
    }

    /**
     * The credits UI is shown first, then the screen fades back in over it.
     */
    void OnDelayedCredits()
    {
        LawmanGame.sm_cMenuModule.ShowUI(53);
        GetFadeOutWnd().StartFadeIn(null, null, true);
    }

    void OnSecrets()
    {
        LawmanGame.sm_cMenuModule.ShowUI(49, new Integer(GetUIID()));
    }

    /**
     * At this level Close only hides the buttons.
     */
    void OnClose()
    {
        HideButtons();
    }

    // yes processing for exit dialog

    void OnYesFromDlg(int nID)
    {
        super.OnYesFromDlg(nID);

        switch (nID)
        {
            case 0:
                CallOnFrameEnd("Quit");
                break;
        }
    }

    /**
     * The cast assumes this menu's module is a MainMenuModule; OnExitGame runs before GameExit.
     */
    public void Quit()
    {
        ((MainMenuModule) GetModule()).OnExitGame();
        LawmanGame.GetInstance().GameExit();
    }

    // on no processing for exit dialog

    void OnNoFromDlg(int nID)
    {
        // Every dialog id returns with nothing done beyond the base handling.
        super.OnNoFromDlg(nID);

        switch (nID)
        {
            default:
                return;
        }
    }    

    InputAction m_cActionQuickLoad = null;

    /**
     * Only key-down events that the quick-load action translates for the keyboard schedule
     * OnQuickLoad.
     */
    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
        // check if 'Load' key was pressed
        if ( bKeyState && (m_cActionQuickLoad != null) &&
            m_cActionQuickLoad.CanTranslate(InputAction._INPUT_DEVICE_KEYBOARD, nKeyCode, bKeyState))
        {
            CallOnFrameEnd("OnQuickLoad");
        }
    }

    /**
     * It returns silently when there is no active quick save, when its version does not match
     * _SAVE_VERSION_NUMBER, or when decompression fails.
     */
    void OnQuickLoad()
    {
        String sFileName = MenuSaveLoad.GetActiveQuickSave();

        // check if there is any active quick save
        if ( sFileName == null)
            return;

        // check compression and version
        int nValid = GameObject.cSG.IsValidSaveVersion( sFileName, LawmanModuleSingle._SAVE_VERSION_NUMBER);
        if (nValid == SGController._WRONG_SAVE_VERSION_NUMBER) {
            return;
        }
        if (nValid == SGController._DECOMPRESSION_FAILED) {
            return;
        }

        // A frame is rendered after hiding, so a frame without the menu is drawn before LoadLevel
        // starts.
        Hide();
        ForceRender();

        FileChunk.Log("Loading <"+sFileName+">\n");

        // The file is recorded as just loaded before the level loading begins.
        MenuSaveLoad.SetFileJustLoaded(sFileName);
        LawmanGame.LoadLevel( sFileName);
    }

    /**
     * The fade window calls OnQuickNewGameFade by name when the fade-out ends, and that starts a
     * single-player game from LevelsSingle.scr.
     */
    void OnQuickNewGame()
    {
        GetFadeOutWnd().StartFadeOut(this, "OnQuickNewGameFade", false);
    }

    void OnQuickNewGameFade()
    {
        GameInitInfoSingle cGameInitInfo = new GameInitInfoSingle("data/LevelsSingle.scr");
        LawmanGame.GetInstance().ExecuteMap( cGameInitInfo);
    }

    /**
     * Escape leaves the difficulty selection if it is open, and otherwise acts like Close.
     */
    void OnKeyEscape()
    {
        if (IsMenuDiffLevelVisible())
        {
            OnBackFromDiffLevel();
        }
        else
        {
            OnClose();
        }
    }

    /**
     * A chosen difficulty goes straight to starting the game.
     */
    void OnSelectDiffLevel()
    {
        OnStartGame();
    }

    /**
     * Focus goes to whichever of New Game or Start Level is visible, with New Game checked first.
     */
    void SetMenuMainDefaultSelection()
    {
        if ((m_cNewGame != null) && (m_cNewGame.IsVisible()))
        {
            m_cNewGame.SetFocus(true);
        }
        else if ((m_cStartLevel != null) && (m_cStartLevel.IsVisible()))
        {
            m_cStartLevel.SetFocus(true);
        }
    }

    /**
     * Same fade-then-start sequence as the quick new game, through OnStartGameFade.
     */
    void OnStartGame()
    {
        GetFadeOutWnd().StartFadeOut(this, "OnStartGameFade", false);
    }

    void OnStartGameFade()
    {
        GameInitInfoSingle cGameInitInfo = new GameInitInfoSingle("data/LevelsSingle.scr");
        LawmanGame.GetInstance().ExecuteMap( cGameInitInfo);
    }
}
