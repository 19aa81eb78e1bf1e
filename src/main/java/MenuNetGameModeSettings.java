/** Game mode settings of a map of the create game screen (UI 24, shown with the map); back to that screen. */
public class MenuNetGameModeSettings extends GameUserInterface
{
	MenuNetGameModeSettings()
	{
		m_sFileName = "data/menu/scr/NetGameModeSettings.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowPrevUI();
	}
}
