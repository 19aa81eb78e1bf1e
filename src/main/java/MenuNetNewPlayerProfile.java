/** A new multiplayer profile (UI 23); back to the profile screen (UI 22). */
public class MenuNetNewPlayerProfile extends GameUserInterface
{
	MenuNetNewPlayerProfile()
	{
		m_sFileName = "data/menu/scr/NetNewPlayerProfile.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NET_PLAYER_PROFILE);
	}
}
