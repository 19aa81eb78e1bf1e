/**
 * A secret just found (UI 47), shown with its NewSecretInfo over the level: its name, and a note
 * when nearly all secrets are found. OK or Escape returns to the level.
 */
public class MenuNewSecret extends GameUserInterface
{
	UIStatic m_cName = null;
	UIStatic m_cAlmostAll = null;

	MenuNewSecret()
	{
		m_sFileName = "data/menu/scr/NewSecret.scr";
		m_bShowBackground = false;
		m_bPlayBackgroundMusic = false;
	}

	public void OnInit()
	{
		super.OnInit();
		m_cName = (UIStatic)GetElem("ID_NAME");
		m_cAlmostAll = (UIStatic)GetElem("ID_ALMOST_ALL");
	}

	/** The level shows this screen over itself: the menu module runs while it is up. */
	public void Show(Object cObj)
	{
		if (!GetModule().IsActive())
			GetModule().Activate();
		super.Show(cObj);
		if (cObj instanceof NewSecretInfo)
		{
			NewSecretInfo cInfo = (NewSecretInfo)cObj;
			m_cName.SetText(Text.Get(cInfo.m_sName));
			m_cAlmostAll.SetVisible(cInfo.m_bJustAlmostAllSecretsUsed);
		}
	}

	/** The level showed this screen as a modal window (LawmanModule.ShowNewSecretMenu). */
	public void Hide()
	{
		super.Hide();
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		if (cModule != null)
			cModule.OnModalWindowHide();
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_OK"))
			CallOnFrameEnd("OnKeyEscape");
	}

	void OnKeyEscape()
	{
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		if (cModule != null)
			cModule.Activate();
		GetModule().Deactivate();
	}
}
