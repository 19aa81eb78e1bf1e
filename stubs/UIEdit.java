/*
 * Stand-in for the engine's edit box: the typed text is m_sEditText (GetText/SetText read and
 * write it, UpdateText shows it). Checking it (SetCheck(true)) makes it the active edit of the
 * UI; Enter and Escape end the edit and send commands 3 and 4 to the parent chain. The host's
 * "type" command sets the text and sends notify 4 (text changed), as typing does.
 */
public class UIEdit extends UIButton
{
	public String m_sEditText = "";
	public String m_sOldText = "";
	public String m_sAllowedChars = null;
	public int m_nMaxChar = 0;
	public boolean m_bMouseBtnOutAsEnter = false;
	public boolean m_bMouseBtnOutAsEscape = false;

	UIEdit()
	{
		m_bCanFocus = true;
	}

	void SetText(String s)
	{
		m_sEditText = s == null ? "" : s;
		UpdateText();
	}

	String GetText() { return m_sEditText; }
	void UpdateText() { super.SetText(m_sEditText); }
	void ClearTexts() { SetText(""); }
	void SetMaxChar(int n) { m_nMaxChar = n; }
	void UpdateTextCursorPos() {}

	void SetCheck(boolean b)
	{
		super.SetCheck(b);
		if (b) UserInterface.SetActiveEdit(this);
		else if (UserInterface.GetActiveEdit() == this) UserInterface.ClearActiveEdit();
	}

	/** What typing does: keeps the allowed characters up to the limit, then tells the parent. */
	void Type(String s)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray())
			if (m_sAllowedChars == null || m_sAllowedChars.indexOf(c) >= 0) sb.append(c);
		if (m_nMaxChar > 0 && sb.length() > m_nMaxChar) sb.setLength(m_nMaxChar);
		SetText(sb.toString());
		Notify(this, 4);
	}

	void OnKeyEnter()
	{
		if (UserInterface.GetActiveEdit() == this) UserInterface.ClearActiveEdit();
		m_bChecked = false;
		Command(this, 3);
	}

	void OnKeyEscape()
	{
		if (UserInterface.GetActiveEdit() == this) UserInterface.ClearActiveEdit();
		m_bChecked = false;
		Command(this, 4);
	}
}
