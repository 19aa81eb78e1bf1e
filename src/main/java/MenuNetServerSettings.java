/** Server settings of a game being created (UI 44, shown with Boolean internet); back to that screen. */
public class MenuNetServerSettings extends GameUserInterface
{
	MenuNetServerSettings()
	{
		m_sFileName = "data/menu/scr/NetServerSettings.scr";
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
