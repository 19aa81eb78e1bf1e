/** Settings of the player in a net game (UI 50); back to the screen before. */
public class MenuNetPlayerSettings extends GameUserInterface
{
	MenuNetPlayerSettings()
	{
		m_sFileName = "data/menu/scr/NetPlayerSettings.scr";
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
