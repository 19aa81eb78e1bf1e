/**
 * A menu with the difficulty selector (base of MenuMain): ShowMenuDiffLevel swaps the menu's
 * buttons for the difficulty buttons ID_DIFF_0..ID_DIFF_4 (very easy .. very hard, as
 * LawmanGame.DIFF_*) and ID_DIFF_BACK; a choice sets the difficulty and calls
 * OnSelectDiffLevel. On this menu, hiding the buttons for good is leaving: the quit question
 * (dialog 0) follows.
 */
public class MenuSelectDiffLevel extends GameUserInterface
{
	UIWindow m_cDiffLevelMenu = null;

	public void OnInit()
	{
		super.OnInit();
		m_cDiffLevelMenu = GetElem("ID_DIFF_LEVEL_MENU");
		if (m_cDiffLevelMenu != null)
			m_cDiffLevelMenu.SetVisible(false);
	}

	public void Show()
	{
		if (m_cDiffLevelMenu != null)
			m_cDiffLevelMenu.SetVisible(false);
		super.Show();
	}

	boolean IsMenuDiffLevelVisible()
	{
		return m_cDiffLevelMenu != null && m_cDiffLevelMenu.IsVisible();
	}

	void ShowMenuDiffLevel()
	{
		HideMenuButtons();
		m_cDiffLevelMenu.SetVisible(true);
		UIWindow cDefault = GetElem("ID_DIFF_" + LawmanGame.GetDiffLevel());
		if (cDefault != null)
			cDefault.SetFocus(true);
	}

	void OnBackFromDiffLevel()
	{
		m_cDiffLevelMenu.SetVisible(false);
		ShowButtons();
	}

	/** hook: a difficulty was chosen (LawmanGame.GetDiffLevel) */
	void OnSelectDiffLevel() {}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0 || !IsMenuDiffLevelVisible())
			return;
		if (cSender.m_sId.equals("ID_DIFF_BACK"))
		{
			OnBackFromDiffLevel();
		}
		else if (cSender.m_sId.startsWith("ID_DIFF_"))
		{
			LawmanGame.SetDiffLevel(Integer.parseInt(cSender.m_sId.substring(8)));
			m_cDiffLevelMenu.SetVisible(false);
			OnSelectDiffLevel();
		}
	}

	void HideButtons()
	{
		super.HideButtons();
		YesNoDialog(0, "&MenuMain_DlgExitTitle&", "&MenuMain_DlgExitQuestion&", null, null, null, true, "ID_NO");
	}
}
