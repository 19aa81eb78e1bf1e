import java.util.ArrayList;

/**
 * A command with parameters split at spaces. The last allowed parameter takes the rest of the line
 * (a reason may have spaces); fewer than the minimum is error 12.
 */
public class ConsoleCommandParams extends ConsoleCommand
{
	int m_nMinParams = 0;
	int m_nMaxParams = 0;
	ArrayList<String> m_aParams = new ArrayList<String>();

	void InitPerform()
	{
		super.InitPerform();
		m_aParams.clear();
		String s = m_sParams == null ? "" : m_sParams.trim();
		while (s.length() > 0)
		{
			int n = s.indexOf(' ');
			if (n < 0 || (m_nMaxParams > 0 && m_aParams.size() == m_nMaxParams - 1))
			{
				m_aParams.add(s);
				break;
			}
			m_aParams.add(s.substring(0, n));
			s = s.substring(n + 1).trim();
		}
		if (m_aParams.size() < m_nMinParams)
			SetErrorId(12);
	}

	String GetSParam(int nIndex)
	{
		return nIndex < m_aParams.size() ? m_aParams.get(nIndex) : null;
	}

	/** The parameters from the index to the end of the line, joined by spaces; "" when none. */
	String GetParamsToEnd(int nIndex)
	{
		StringBuffer s = new StringBuffer();
		for (int i = nIndex; i < m_aParams.size(); i++)
		{
			if (s.length() > 0) s.append(' ');
			s.append(m_aParams.get(i));
		}
		return s.toString();
	}
}
