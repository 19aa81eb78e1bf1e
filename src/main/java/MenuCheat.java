/**
 * Cheats (UI 15, developer keys): one button per cheat action of Cheat (ID_CHEAT_0..), showing
 * whether it is on; a click switches it. Back to the in-game menu.
 */
public class MenuCheat extends GameUserInterface
{
	MenuCheat()
	{
		m_sFileName = "data/menu/scr/Cheat.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void Show()
	{
		super.Show();
		UpdateButtons();
	}

	void UpdateButtons()
	{
		Cheat cCheat = LawmanGame.GetInstance().s_cCheat;
		for (int i = 0; i < Cheat._ACTIONS.length; i++)
		{
			UIButton cButton = (UIButton)GetElem("ID_CHEAT_" + i);
			if (cButton != null)
				cButton.SetText(Text.Get(Cheat._ACTIONS[i]) + (cCheat.IsActionOn(i) ? ": ON" : ": OFF"));
		}
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0)
			return;
		if (cSender.m_sId.startsWith("ID_CHEAT_"))
		{
			LawmanGame.GetInstance().s_cCheat.CallAction(Integer.parseInt(cSender.m_sId.substring(9)));
			UpdateButtons();
		}
		else if (cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_INGAME, null, true);
	}
}
