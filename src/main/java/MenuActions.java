/** The player's key actions (UI 41), over a level; back to the in-game menu. */
public class MenuActions extends GameUserInterface
{
	MenuActions()
	{
		m_sFileName = "data/menu/scr/Actions.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_INGAME, null, true);
	}
}
