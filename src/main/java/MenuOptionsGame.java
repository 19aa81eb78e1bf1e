/**
 * Game options (UI 4): subtitles of the spoken lines on or off (ID_SUBTITLES). OK keeps and saves
 * the choice, Cancel drops it; both go back to the options hub.
 */
public class MenuOptionsGame extends GameUserInterface
{
	UIButton m_cSubtitles = null;

	MenuOptionsGame()
	{
		m_sFileName = "data/menu/scr/OptionsGame.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cSubtitles = (UIButton)GetElem("ID_SUBTITLES");
	}

	public void Show()
	{
		super.Show();
		m_cSubtitles.SetCheck(LawmanGame.GetSettings().bSubtitles);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_SUBTITLES"))
			m_cSubtitles.SetCheck(!m_cSubtitles.m_bChecked);
		else if (cSender.m_sId.equals("ID_OK"))
			OnOK();
		else if (cSender.m_sId.equals("ID_CANCEL"))
			OnKeyEscape();
	}

	void OnOK()
	{
		Settings cSettings = LawmanGame.GetSettings();
		cSettings.bSubtitles = m_cSubtitles.m_bChecked;
		cSettings.SaveSettings();
		GetFadeOutWnd().SetShowSubtitles(cSettings.bSubtitles);
		Back();
	}

	void OnKeyEscape()
	{
		Back();
	}

	void Back()
	{
		LawmanGame.sm_cMenuModule.ShowUI(LawmanGame.GetActiveGameModule() != null ? MainMenuModule._UI_OPTIONS_INGAME : MainMenuModule._UI_OPTIONS);
	}
}
