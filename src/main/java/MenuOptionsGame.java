/**
 * Game options (UI 4): subtitles of the spoken lines (Dialog) on or off (ID_SUBTITLES). OK keeps
 * and saves the choice, Cancel drops it; both go back to the options hub.
 */
public class MenuOptionsGame extends GameUserInterface
{
	UIOptionsControlSelect m_cSubtitles = null;

	MenuOptionsGame()
	{
		m_sFileName = "data/menu/scr/OptionsGame.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cSubtitles = UIOptionsControlSelect.InitOnOffOption(this, "ID_SUBTITLES", "&MenuOptionsGame_LabelSubtitles&");
	}

	public void Show()
	{
		super.Show();
		m_cSubtitles.SetSelectionByIntegerData(LawmanGame.GetSettings().bSubtitles ? 1 : 0);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_OK"))
			OnOK();
		else if (cSender.m_sId.equals("ID_CANCEL"))
			OnKeyEscape();
	}

	void OnOK()
	{
		Settings cSettings = LawmanGame.GetSettings();
		cSettings.bSubtitles = ((Integer)m_cSubtitles.GetSelected().m_cData).intValue() == 1;
		cSettings.SaveSettings();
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
