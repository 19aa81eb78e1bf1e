/** The developers' test menu (UI 54, MainMenuModule.ShowTestMenu); back to the screen before. */
public class MenuTest extends GameUserInterface
{
	MenuTest()
	{
		m_sFileName = "data/menu/scr/Test.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		GetMenuModule().HideTestMenu();
	}
}
