/** One found secret (UI 48), shown with its Secret: name and description; back to the list. */
public class MenuSecret extends GameUserInterface
{
	UIStatic m_cName = null;
	UIStatic m_cDescription = null;

	MenuSecret()
	{
		m_sFileName = "data/menu/scr/Secret.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cName = (UIStatic)GetElem("ID_NAME");
		m_cDescription = (UIStatic)GetElem("ID_DESCRIPTION");
	}

	public void Show(Object cObj)
	{
		if (cObj instanceof Secret)
		{
			m_cName.SetText(Text.Get(((Secret)cObj).GetName()));
			m_cDescription.SetText(Text.Get(((Secret)cObj).GetDescription()));
		}
		super.Show(cObj);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_SECRETS);
	}
}
