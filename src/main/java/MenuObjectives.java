/** Objectives (UI 11): the level's active objective; back to the in-game menu. */
public class MenuObjectives extends GameUserInterface
{
	UIStatic m_cObjectives = null;

	MenuObjectives()
	{
		m_sFileName = "data/menu/scr/Objectives.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void OnInit()
	{
		super.OnInit();
		m_cObjectives = (UIStatic)GetElem("ID_OBJECTIVES");
	}

	public void Show()
	{
		super.Show();
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		String sObjective = cModule != null ? cModule.GetActiveObjective() : null;
		m_cObjectives.SetText(sObjective != null ? Text.Get(sObjective) : Text.Get("&MenuObjectives_None&"));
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
