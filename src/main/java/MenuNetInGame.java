/** Menu over a running net game (UI 25): Back (or Escape) returns to the game. */
public class MenuNetInGame extends MenuNetInGameBase
{
	MenuNetInGame()
	{
		m_sFileName = "data/menu/scr/NetInGame.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.GetActiveGameModule().HideInGameMenu();
	}
}
