/**
 * Credits (UI 53): the moving credits of data/Credits.scr roll over the screen; Back or Escape
 * returns to the main menu.
 */
public class MenuCredits extends GameUserInterface
{
	LawmanMovingCredits m_cCredits = null;
	String m_sCreditsScriptFile = "data/Credits.scr";

	MenuCredits()
	{
		m_sFileName = "data/menu/scr/Credits.scr";
		m_bShowBackgroundFrame = false;
	}

	public void Show()
	{
		super.Show();
		DestroyCredits();
		m_cCredits = (LawmanMovingCredits)CreateObject("LawmanMovingCredits");
		m_cCredits.Init(m_sCreditsScriptFile, GetModule());
		m_cCredits.Start();
	}

	public void Hide()
	{
		DestroyCredits();
		super.Hide();
	}

	void DestroyCredits()
	{
		if (m_cCredits != null)
		{
			m_cCredits.End();
			m_cCredits.delete();
			m_cCredits = null;
		}
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			CallOnFrameEnd("OnKeyEscape");
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_MAIN);
	}
}
