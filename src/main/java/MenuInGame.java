/**
 * In-game menu (UI 9), over a running single player level: resume, save, load, objectives,
 * options, restart, cheats (developer keys only) and quit to the main menu (asked first). Escape
 * resumes.
 */
public class MenuInGame extends GameUserInterface
{
	static final int _DLG_QUIT = 1;
	static final int _DLG_RESTART = 2;

	MenuInGame()
	{
		m_sFileName = "data/menu/scr/InGame.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void Show()
	{
		super.Show();
		boolean bLoadSave = LawmanGame.GetInstance().IsLoadSaveEnabled();
		SetButtonVisible("ID_SAVE", bLoadSave);
		SetButtonVisible("ID_LOAD", bLoadSave);
		SetButtonVisible("ID_CHEATS", LawmanGame.sm_bUseDeveloperKeys);
	}

	private void SetButtonVisible(String sId, boolean bVisible)
	{
		UIWindow cButton = GetElem(sId);
		if (cButton != null)
			cButton.SetVisible(bVisible);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		String sId = cSender.m_sId;
		if (sId.equals("ID_RESUME"))
			CallOnFrameEnd("Resume");
		else if (sId.equals("ID_SAVE"))
			ShowInGameUI(MainMenuModule._UI_SAVE);
		else if (sId.equals("ID_LOAD"))
			ShowInGameUI(MainMenuModule._UI_LOAD);
		else if (sId.equals("ID_OBJECTIVES"))
			ShowInGameUI(MainMenuModule._UI_OBJECTIVES);
		else if (sId.equals("ID_OPTIONS"))
			ShowInGameUI(MainMenuModule._UI_OPTIONS_INGAME);
		else if (sId.equals("ID_CHEATS"))
			ShowInGameUI(MainMenuModule._UI_CHEATS);
		else if (sId.equals("ID_RESTART"))
			YesNoDialog(_DLG_RESTART, "&MenuInGame_DlgRestartTitle&", "&MenuInGame_DlgRestartQuestion&", null, null, null, true, "ID_NO");
		else if (sId.equals("ID_QUIT"))
			YesNoDialog(_DLG_QUIT, "&MenuInGame_DlgQuitTitle&", "&MenuInGame_DlgQuitQuestion&", null, null, null, true, "ID_NO");
	}

	void ShowInGameUI(int nUI)
	{
		LawmanGame.sm_cMenuModule.ShowUI(nUI, null, true);
	}

	void OnKeyEscape()
	{
		CallOnFrameEnd("Resume");
	}

	/** Back to the level: its module runs again, the menu goes. */
	void Resume()
	{
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		ClearInputQueue();
		if (cModule != null)
			cModule.Activate();
		GetModule().Deactivate();
		if (cModule != null)
			cModule.CallMethodIn("ReturnFromMenu", 0.01f);
	}

	void OnYesFromDlg(int nID)
	{
		super.OnYesFromDlg(nID);
		if (nID == _DLG_QUIT)
			CallOnFrameEnd("QuitToMainMenu");
		else if (nID == _DLG_RESTART)
			CallOnFrameEnd("Restart");
	}

	/** The level starts again: from its restart save if there is one, else freshly. */
	void Restart()
	{
		if (new FSFile(SGController.GetRestartSaveLoadFileName()).exists())
			GetMenuModule().LoadRestart();
		else
			LawmanGame.LoadLevel(null);
	}

	void QuitToMainMenu()
	{
		LawmanGame.DestroyActiveGameModule();
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_MAIN);
		LawmanGame.sm_cMenuModule.PlayBackgroundMusic();
	}
}
