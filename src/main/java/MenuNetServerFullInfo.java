/** Full information of one server of the browser (UI 45, shown with its server info); back to the browser. */
public class MenuNetServerFullInfo extends GameUserInterface
{
	MenuNetServerFullInfo()
	{
		m_sFileName = "data/menu/scr/NetServerFullInfo.scr";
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
