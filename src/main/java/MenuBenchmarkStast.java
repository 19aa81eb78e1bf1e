/**
 * Displays the benchmark results screen: on Show it reads the active game module, fills the FPS,
 * GPU, memory, resolution and shadow labels, and focuses Restart. Button commands are deferred
 * with CallOnFrameEnd to OnRestart, which hands control back to the game module and replays the
 * benchmark movie, or to OnQuit, which hides the buttons and asks a yes/no question under dialog
 * id 0. OnYesFromDlg and OnNoFromDlg then either exit the game through Quit or bring the buttons
 * back.
 */
public class MenuBenchmarkStast extends GameUserInterface
{
    UIMenuButton m_cQuit = null;
    UIMenuButton m_cRestart = null;

    /**
     * Only the cursor stays enabled; every background layer of the base interface is switched off
     * for this screen.
     */
    MenuBenchmarkStast() {
        m_sFileName = "data\\menu\\scr\\BenchmarkStats.scr";

        m_bShowBackgroundCharacters = false;
        m_bShowCursor               = true;
        m_bShowBackground           = false;
        m_bShowBackgroundMovie      = false;
        m_bShowBackgroundCharacter  = false;
        m_bShowBackgroundFrame      = false;
    }

    public void OnInit() {
        super.OnInit();

        m_cQuit = (UIMenuButton) GetElem("ID_QUIT");
        m_cRestart = (UIMenuButton) GetElem("ID_RESTART");
    }

    /**
     * The interrupted flag starts as true, so when the active module is not a
     * LawmanModuleBenchmark the FPS labels show the "full test required" text instead of numbers.
     */
    public void Show() {
        super.Show();
        ShowButtons();
        m_cRestart.SetFocus(true);

        boolean bTestInterrupted = true;

        LawmanModule cModule = LawmanGame.GetActiveGameModule();
        if(cModule instanceof LawmanModuleBenchmark)
        {
            bTestInterrupted = ((LawmanModuleBenchmark)cModule).m_bMovieInterrupted;
        }

        FillData(bTestInterrupted);
    }

    /**
     * Handling of the Restart and Quit buttons is deferred to frame end, so the UI state is not
     * changed while the command is still being dispatched.
     */
    void OnUICommand(UIWindow cSender, int nCommand) {
        super.OnUICommand(cSender, nCommand);

        if (nCommand == 0) {
            if (cSender.m_sId.equals("ID_RESTART")) {
                CallOnFrameEnd("OnRestart");
            } else if (cSender.m_sId.equals("ID_QUIT")) {
                CallOnFrameEnd("OnQuit");
            } 
        } 
    }

    /**
     * Only the three FPS labels depend on bInterrupted; the GPU, memory, resolution and shadow
     * labels are filled in either case.
     */
    void FillData(boolean bInterrupted)
    {
        if(bInterrupted) {
            ((UIStatic) GetElem("ID_MIN_FPS_VALUE")).SetText("&BM_FullTestRequired&");
            ((UIStatic) GetElem("ID_MAX_FPS_VALUE")).SetText("&BM_FullTestRequired&");
            ((UIStatic) GetElem("ID_AVG_FPS_VALUE")).SetText("&BM_FullTestRequired&");
        } else {
            ((UIStatic) GetElem("ID_MIN_FPS_VALUE")).SetText(GetBenchmarkMinFPS());
            ((UIStatic) GetElem("ID_MAX_FPS_VALUE")).SetText(GetBenchmarkMaxFPS());
            ((UIStatic) GetElem("ID_AVG_FPS_VALUE")).SetText(GetBenchmarkAvgFPS());
        }

        ((UIStatic) GetElem("ID_GPU_VALUE")).SetText(GetBenchmarkGPUName());
        ((UIStatic) GetElem("ID_MEMORY_VALUE")).SetText(GetBenchmarkMemoryAvailable());
        ((UIStatic) GetElem("ID_RESOLUTION_VALUE")).SetText(GetBenchmarkResolution());

        ((UIStatic) GetElem("ID_SHADOWMAP_SIZE")).SetText(GetBenchmarkShadowmapSize());
        ((UIStatic) GetElem("ID_SHADOWS_QUALITY_VALUE")).SetText(GetBenchmarkShadowsQuality());
    }

    /**
     * The null checks cover scripts that lack either button, since OnInit stores whatever GetElem
     * returns.
     */
    void HideButtons() {
        if (m_cQuit != null)
            m_cQuit.SetVisible(false);

        if (m_cRestart != null)
            m_cRestart.SetVisible(false);
    }

    void ShowButtons() {
        if (m_cQuit != null)
            m_cQuit.SetVisible(true);

        if (m_cRestart != null)
            m_cRestart.SetVisible(true);
    }


    /**
     * Dialog id 0 must match case 0 in OnYesFromDlg and OnNoFromDlg, which either quit or restore
     * the buttons hidden here.
     */
    void OnQuit() {
        HideButtons();
        YesNoDialog(0, "&BM_ExitDlgTitle&", "&BM_ExitDlgQuestion&", null, null, null, true, "ID_NO");
    }

    /**
     * The active game module is fetched before this menu's module is deactivated, then activated
     * first so control passes straight to it.
     */
    void OnRestart()
    {
        LawmanModule cModule = LawmanGame.GetActiveGameModule();

        // Pending input is dropped before control moves to the game module.
        ClearInputQueue();

        cModule.Activate();
        GetModule().Deactivate();
        
        if(cModule instanceof LawmanModuleBenchmark)
        {
            ((LawmanModuleBenchmark)cModule).RestartMovie();
        }
    }

    void OnYesFromDlg(int nID) {
        super.OnYesFromDlg(nID);

        switch (nID) {
            case 0:
                CallOnFrameEnd("Quit");
                break;
        }
    }

    /**
     * The cast assumes this screen's module is a MainMenuModule; OnExitGame runs before GameExit.
     */
    public void Quit() {
        ((MainMenuModule) GetModule()).OnExitGame();
        LawmanGame.GetInstance().GameExit();
    }

    void OnNoFromDlg(int nID) {
        super.OnNoFromDlg(nID);

        switch (nID) {
            case 0:
                ShowButtons();
                break;

        }
    }
}
