/**
 * Options hub (UI 1): audio (UI 2), video (UI 5), controls (UI 3) and game (UI 4) options. Back
 * returns to the screen that opened it (its id comes as the Show data), the main menu by default.
 */
public class MenuOptions extends GameUserInterface
{
	int m_nBackUI = MainMenuModule._UI_MAIN;

	MenuOptions()
	{
		m_sFileName = "data/menu/scr/Options.scr";
	}

	public void Show(Object cData)
	{
		if (cData instanceof Integer)
			m_nBackUI = ((Integer)cData).intValue();
		super.Show(cData);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		if (cSender.m_sId.equals("ID_AUDIO"))
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_OPTIONS_AUDIO);
		else if (cSender.m_sId.equals("ID_VIDEO"))
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_OPTIONS_VIDEO);
		else if (cSender.m_sId.equals("ID_CONTROLS"))
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_OPTIONS_CONTROLS);
		else if (cSender.m_sId.equals("ID_GAME"))
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_OPTIONS_GAME);
		else if (cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(m_nBackUI);
	}
}
