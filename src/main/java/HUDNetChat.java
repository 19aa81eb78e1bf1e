/**
 * The net chat lines of the HUD: the messages shown, newest last (in its ID_LINES static); the
 * last one hidden can be shown again.
 */
public class HUDNetChat extends HUDComponent
{
	static final int _MAX_LINES = 6;
	protected java.util.ArrayList<String> m_aLines = new java.util.ArrayList<String>();
	protected String m_sLastHidden = null;

	public void ShowNetMessage(String sText, Vector vColor)
	{
		m_aLines.add(sText);
		if (m_aLines.size() > _MAX_LINES)
			m_sLastHidden = m_aLines.remove(0);
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < m_aLines.size(); i++) s.append(i > 0 ? "\n" : "").append(Text.Get(m_aLines.get(i)));
		((UIStatic)GetElem("ID_LINES")).SetText(s.toString());
		Show();
	}

	public void ShowLastHiddenMsg()
	{
		if (m_sLastHidden != null)
			ShowNetMessage(m_sLastHidden, null);
	}
}
