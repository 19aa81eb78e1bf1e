/**
 * Multiplayer hub (UI 16): create a LAN (UI 17) or internet game (UI 18), join a LAN (UI 19) or
 * internet game (UI 20); back to the main menu.
 */
public class MenuNetMain extends GameUserInterface
{
	static final String[] _BUTTONS = { "ID_CREATE_LAN", "ID_CREATE_INTERNET", "ID_JOIN_LAN", "ID_JOIN_INTERNET" };

	MenuNetMain()
	{
		m_sFileName = "data/menu/scr/NetMain.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		for (int i = 0; i < _BUTTONS.length; i++)
			if (cSender.m_sId.equals(_BUTTONS[i]))
				LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NET_CREATE_GAME_LAN + i);
		if (cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_MAIN);
	}
}
