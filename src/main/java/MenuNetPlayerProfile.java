/** The player's multiplayer profile (UI 22): a new profile is made in UI 23 (ID_NEW); back to the multiplayer hub. */
public class MenuNetPlayerProfile extends GameUserInterface
{
	MenuNetPlayerProfile()
	{
		m_sFileName = "data/menu/scr/NetPlayerProfile.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
		else if (nCommand == 0 && cSender.m_sId.equals("ID_NEW"))
			LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NET_NEW_PLAYER_PROFILE);
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NET_MAIN);
	}
}
