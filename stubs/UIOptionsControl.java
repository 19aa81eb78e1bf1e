/*
 * Stand-in for the engine's option row: a menu button with a label (ID_LABEL in the layout) and a
 * tool tip. A command from a part of the row (its arrows, option, slider) reaches the row's parent
 * with the row as sender.
 */
public class UIOptionsControl extends UIMenuButton
{
	public UIStatic m_cLabel = null;
	public UIStatic m_cLabel2 = null;
	public String m_sLabel = null;
	String m_sToolTip = null;

	void OnInit()
	{
		super.OnInit();
		m_cLabel = (UIStatic) GetElem("ID_LABEL");
		if (m_cLabel == null) m_cLabel = (UIStatic) CreateAndAddChildElement("UIStatic", "ID_LABEL");
	}

	void SetLabel(String s)
	{
		m_sLabel = s;
		if (m_cLabel != null) m_cLabel.SetText(s);
	}

	void SetToolTip(String s) { m_sToolTip = s; }

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (m_wndParent != null) m_wndParent.OnUICommand(this, nCommand);
	}
}
