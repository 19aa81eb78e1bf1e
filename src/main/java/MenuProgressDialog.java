/**
 * The menu's shared progress ("please wait") dialog (layout ProgressDialog.scr): a text and a
 * Cancel button that answers the owner's OnCancelFromProgressDlg with the dialog's id.
 */
public class MenuProgressDialog extends GameUserInterface
{
	int m_nID = 0;
	private GameUserInterface m_cOwner = null;

	UIStatic m_cText = null;

	MenuProgressDialog()
	{
		m_sFileName = "data/menu/scr/ProgressDialog.scr";
	}

	GameUserInterface GetOwner() { return m_cOwner; }
	void SetOwner(GameUserInterface cOwner) { m_cOwner = cOwner; }

	public void OnInit()
	{
		super.OnInit();
		m_cText = (UIStatic)GetElem("ID_TEXT");
	}

	void ShowDialog(int nID, String sText)
	{
		m_nID = nID;
		m_cText.SetText(sText == null ? "" : Text.Get(sText));
		Show();
	}

	void HideDialog()
	{
		Hide();
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand == 0 && cSender.m_sId.equals("ID_CANCEL") && m_cOwner != null)
			m_cOwner.OnCancelFromProgressDlg(m_nID);
	}

	void OnKeyEscape()
	{
		if (m_cOwner != null) m_cOwner.OnCancelFromProgressDlg(m_nID);
	}
}
