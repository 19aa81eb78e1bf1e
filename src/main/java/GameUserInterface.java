/**
 * Base of the western menu screens of MainMenuModule. A screen is loaded from the layout named by
 * m_sFileName, keeps its screen id, tells in its m_bShow* flags what goes with it (the cursor and
 * the menu music are read by MainMenuModule), and borrows the module's shared yes/no and progress
 * dialogs. The answers come back through OnYesFromDlg, OnNoFromDlg and OnCancelFromProgressDlg.
 */
public class GameUserInterface extends UserInterface
{
	// what the menu shows together with this screen
	boolean m_bShowCursor = true;
	boolean m_bShowBackground = true;
	boolean m_bShowBackgroundMovie = true;
	boolean m_bShowBackgroundCharacter = false;
	boolean m_bShowBackgroundCharacters = false;
	boolean m_bShowBackgroundFrame = true;
	boolean m_bHideBackgroundPictureFull = true;
	boolean m_bHideBackgroundPictureSmall = true;
	boolean m_bPlayBackgroundMusic = true;

	/** a fresh instance is built on every ShowUI */
	boolean m_bReloadOnEveryShow = false;

	/** disc check when shown; the screen's buttons stay hidden without the disc */
	boolean m_bCheckCDOnShow = false;
	boolean m_bCheckCDWithVerify = false;
	static final int _DLG_NO_CD = -100;
	/** MainMenuModule.ShowDialogOnChangeResolutionOrRefresh: keep the new video mode? */
	static final int _DLG_KEEP_VIDEO_SETTINGS = 27;

	private int m_nUIID = -1;
	void SetUIID(int nUI) { m_nUIID = nUI; }
	int GetUIID() { return m_nUIID; }

	MenuYesNoDialog m_cYesNoDlg = null;
	boolean m_bYesNoDlgVisible = false;
	MenuProgressDialog m_cProgressDlg = null;
	boolean m_bProgressDlgVisible = false;

	/** buttons hidden by HideButtons, shown again by ShowButtons */
	private java.util.ArrayList m_aHiddenButtons = new java.util.ArrayList();

	private boolean m_bInitializing = false;

	boolean Load(Module cModule, int nLayer)
	{
		m_bInitializing = true;
		boolean bLoaded = super.Load(cModule, m_sFileName, false);
		m_bInitializing = false;
		return bLoaded;
	}

	/** true while the screen is being loaded (its OnInit runs) */
	boolean IsInitializing()
	{
		return m_bInitializing;
	}

	/** whether mouse moves captured by the screen still move the cursor */
	boolean m_bProcessCapturedMouseMove = true;
	void ProcessCapturedMouseMove(boolean bProcess)
	{
		m_bProcessCapturedMouseMove = bProcess;
	}

	/** hook: a screen sets its title and subtitle texts when shown */
	void UpdateTitleAndSubtitle() {}

	MainMenuModule GetMenuModule()
	{
		return (MainMenuModule)GetModule();
	}

	FadeOutWindow GetFadeOutWnd()
	{
		return GameWithMenu.sm_cFadeOutModule.m_cFadeOutWnd;
	}

	boolean CanPlayMusic()
	{
		return m_bPlayBackgroundMusic;
	}

	public void Show(Object cData)
	{
		m_cData = cData;
		Show();
	}

	public void Show()
	{
		super.Show();
		ShowButtons();
		UpdateTitleAndSubtitle();
		if (m_bCheckCDOnShow)
			CallOnFrameEnd("CheckCD");
	}

	/** Without the game's disc the screen's buttons stay hidden behind the retry/quit question. */
	void CheckCD()
	{
		if (!IsVisible() || LawmanGame.CheckForCD(m_bCheckCDWithVerify))
			return;
		HideMenuButtons();
		YesNoDialog(_DLG_NO_CD, "&MenuNoCD_Title&", "&MenuNoCD_Question&", "&MenuRetry&", "&MenuQuit&", null, true, "ID_YES");
	}

	public void Hide()
	{
		if (m_bYesNoDlgVisible) CloseYesNoDialog();
		if (m_bProgressDlgVisible) HideProgressDialog();
		super.Hide();
	}

	void OnKeyEscape() {}

	/**
	 * A menu button is checked while it is pressed: the screens read the check of the pressed one,
	 * and it is let go at the frame's end.
	 */
	private UIMenuButton m_cPressed = null;

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (nCommand == 0 && cSender instanceof UIMenuButton && !((UIMenuButton)cSender).m_bChecked)
		{
			m_cPressed = (UIMenuButton)cSender;
			m_cPressed.SetCheck(true);
			CallOnFrameEnd("ReleasePressed");
		}
		super.OnUICommand(cSender, nCommand);
	}

	void ReleasePressed()
	{
		if (m_cPressed != null)
			m_cPressed.SetCheck(false);
		m_cPressed = null;
	}

	//---------------------------------------------------------------- buttons
	void HideButtons()
	{
		HideMenuButtons();
	}

	/** Hides the visible menu buttons; ShowButtons brings back these. */
	void HideMenuButtons()
	{
		java.util.Vector vElems = GetAllChildren();
		for (int i = 0; i < vElems.size(); i++)
		{
			UIWindow cElem = (UIWindow)vElems.get(i);
			if (cElem instanceof UIMenuButton && cElem.IsActuallyVisible())
			{
				cElem.SetVisible(false);
				m_aHiddenButtons.add(cElem);
			}
		}
	}

	void ShowButtons()
	{
		for (int i = 0; i < m_aHiddenButtons.size(); i++)
			((UIWindow)m_aHiddenButtons.get(i)).SetVisible(true);
		m_aHiddenButtons.clear();
	}

	void DisableButton(String sId)
	{
		UIWindow cElem = GetElem(sId);
		if (cElem instanceof UIMenuButton)
			((UIMenuButton)cElem).SetDisabled(true);
	}

	//---------------------------------------------------------------- yes/no dialog
	/**
	 * Null button texts give Yes, No and OK; bYesNo chooses the Yes/No pair over the single
	 * OK button, and sFocus names the button focused first.
	 */
	void YesNoDialog(int nID, String sTitle, String sQuestion, String sYes, String sNo, String sOK, boolean bYesNo, String sFocus)
	{
		if (m_bYesNoDlgVisible) CloseYesNoDialog();
		m_cYesNoDlg = GetMenuModule().GetYesNoDlg(this);
		if (m_cYesNoDlg == null)
			return;
		m_bYesNoDlgVisible = true;
		m_cYesNoDlg.ShowDialog(nID, sTitle, sQuestion, sYes, sNo, sOK, bYesNo, sFocus);
	}

	private void CloseYesNoDialog()
	{
		if (m_cYesNoDlg != null)
		{
			m_cYesNoDlg.HideDialog();
			GetMenuModule().ReleaseYesNoDlg(this);
		}
		m_cYesNoDlg = null;
		m_bYesNoDlgVisible = false;
	}

	void OnYesFromDlg(int nID)
	{
		CloseYesNoDialog();
		if (nID == _DLG_KEEP_VIDEO_SETTINGS)
			GetMenuModule().CheckCloseGameAfterChangeResolutionOrRefresh();
		if (nID == _DLG_NO_CD)
		{
			ShowButtons();
			CheckCD();
		}
	}

	void OnNoFromDlg(int nID)
	{
		CloseYesNoDialog();
		if (nID == _DLG_KEEP_VIDEO_SETTINGS)
			GetMenuModule().RevertResolutionChange();
		if (nID == _DLG_NO_CD)
		{
			GetMenuModule().OnExitGame();
			LawmanGame.GetInstance().GameExit();
			return;
		}
		ShowButtons();
	}

	//---------------------------------------------------------------- progress dialog
	void ProgressDialog(int nID, String sText)
	{
		if (m_bProgressDlgVisible) HideProgressDialog();
		m_cProgressDlg = GetMenuModule().GetProgressDlg(this);
		if (m_cProgressDlg == null)
			return;
		m_bProgressDlgVisible = true;
		m_cProgressDlg.ShowDialog(nID, sText);
	}

	void HideProgressDialog()
	{
		if (m_bProgressDlgVisible && m_cProgressDlg != null)
		{
			m_cProgressDlg.HideDialog();
			GetMenuModule().ReleaseProgressDlg(this);
		}
		m_bProgressDlgVisible = false;
	}

	void OnCancelFromProgressDlg(int nID)
	{
		HideProgressDialog();
	}
}
