/**
 * The menu's shared yes/no dialog (layout YesNoDialog.scr). One screen owns it at a time
 * (MainMenuModule.GetYesNoDlg); Yes and OK answer the owner's OnYesFromDlg, No its OnNoFromDlg,
 * with the id the dialog was opened with. A countdown can answer for the user.
 */
public class MenuYesNoDialog extends GameUserInterface
{
	int m_nID = 0;
	private GameUserInterface m_cOwner = null;

	UIStatic m_cTitle = null;
	UIStatic m_cQuestion = null;
	UIMenuButton m_cYes = null;
	UIMenuButton m_cNo = null;
	UIMenuButton m_cOK = null;

	private GameObject m_cCountDownObject = null;
	private String m_sCountDownMethod = null;
	private int m_nCountDown = 0;
	private String m_sQuestion = "";

	MenuYesNoDialog()
	{
		m_sFileName = "data/menu/scr/YesNoDialog.scr";
	}

	GameUserInterface GetOwner() { return m_cOwner; }
	void SetOwner(GameUserInterface cOwner) { m_cOwner = cOwner; }

	public void OnInit()
	{
		super.OnInit();
		m_cTitle = (UIStatic)GetElem("ID_TITLE");
		m_cQuestion = (UIStatic)GetElem("ID_QUESTION");
		m_cYes = (UIMenuButton)GetElem("ID_YES");
		m_cNo = (UIMenuButton)GetElem("ID_NO");
		m_cOK = (UIMenuButton)GetElem("ID_OK");
	}

	void ShowDialog(int nID, String sTitle, String sQuestion, String sYes, String sNo, String sOK, boolean bYesNo, String sFocus)
	{
		StopCountDown();
		m_nID = nID;
		m_sQuestion = sQuestion == null ? "" : Text.Get(sQuestion);
		m_cTitle.SetText(sTitle == null ? "" : Text.Get(sTitle));
		m_cQuestion.SetText(m_sQuestion);
		m_cYes.SetText(Text.Get(sYes != null ? sYes : "&MenuYes&"));
		m_cNo.SetText(Text.Get(sNo != null ? sNo : "&MenuNo&"));
		m_cOK.SetText(Text.Get(sOK != null ? sOK : "&MenuOK&"));
		Show();
		m_cYes.SetVisible(bYesNo);
		m_cNo.SetVisible(bYesNo);
		m_cOK.SetVisible(!bYesNo);
		if (sFocus != null && GetElem(sFocus) != null)
			GetElem(sFocus).SetFocus(true);
	}

	void HideDialog()
	{
		StopCountDown();
		Hide();
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0 || m_cOwner == null)
			return;
		if (cSender.m_sId.equals("ID_YES") || cSender.m_sId.equals("ID_OK"))
			YesFromDlg();
		else if (cSender.m_sId.equals("ID_NO"))
			NoFromDlg();
	}

	void OnKeyEscape()
	{
		if (m_cOwner == null) return;
		if (m_cNo.IsVisible()) NoFromDlg();
		else YesFromDlg();
	}

	void YesFromDlg()
	{
		GameUserInterface cOwner = m_cOwner;
		if (cOwner != null) cOwner.OnYesFromDlg(m_nID);
	}

	void NoFromDlg()
	{
		GameUserInterface cOwner = m_cOwner;
		if (cOwner != null) cOwner.OnNoFromDlg(m_nID);
	}

	/**
	 * Counts nSeconds down in the question text, then calls sMethod of cObject once.
	 */
	void StartCountDown(int nSeconds, GameObject cObject, String sMethod)
	{
		m_cCountDownObject = cObject;
		m_sCountDownMethod = sMethod;
		m_nCountDown = nSeconds;
		UpdateCountDownText();
		CallMethodEvery("CountDown", 1.0f);
	}

	void CountDown()
	{
		m_nCountDown--;
		UpdateCountDownText();
		if (m_nCountDown <= 0)
		{
			GameObject cObject = m_cCountDownObject;
			String sMethod = m_sCountDownMethod;
			StopCountDown();
			if (cObject != null && sMethod != null)
				cObject.CallMethod(sMethod);
		}
	}

	void StopCountDown()
	{
		DisableCallMethod("CountDown");
		m_cCountDownObject = null;
		m_sCountDownMethod = null;
	}

	private void UpdateCountDownText()
	{
		if (m_cQuestion != null)
			m_cQuestion.SetText(m_sQuestion + " (" + m_nCountDown + ")");
	}
}
