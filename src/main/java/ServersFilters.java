/**
 * Filters of the internet server list, saved in out/ServersFilters.scr: hide full, empty and
 * passworded servers.
 */
public class ServersFilters
{
	static final String _FILE = "out/ServersFilters.scr";

	boolean m_bEnabled = false;
	boolean m_bHideFull = false;
	boolean m_bHideEmpty = false;
	boolean m_bHidePassword = false;

	boolean AreEnabled() { return m_bEnabled; }
	void SetEnabled(boolean bEnabled) { m_bEnabled = bEnabled; }

	boolean IsServerAllowed(NetServerInfo cServerInfo)
	{
		if (!m_bEnabled) return true;
		if (m_bHideFull && cServerInfo.m_nPlayersCnt >= cServerInfo.m_nMaxPlayers) return false;
		if (m_bHideEmpty && cServerInfo.m_nPlayersCnt == 0) return false;
		if (m_bHidePassword && cServerInfo.IsPassword()) return false;
		return true;
	}

	boolean Equals(ServersFilters c)
	{
		return c != null && c.m_bEnabled == m_bEnabled && c.m_bHideFull == m_bHideFull && c.m_bHideEmpty == m_bHideEmpty && c.m_bHidePassword == m_bHidePassword;
	}

	void Load()
	{
		ParseKeyword cRoot = GameObject.ParseFile(_FILE);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (k.Equals("Filters"))
			{
				m_bEnabled = k.GetIParam(0) != 0;
				m_bHideFull = k.GetIParam(1) != 0;
				m_bHideEmpty = k.GetIParam(2) != 0;
				m_bHidePassword = k.GetIParam(3) != 0;
			}
		}
	}

	void Save()
	{
		ScriptWriter w = new ScriptWriter();
		w.Open(_FILE);
		w.Write("Filters(" + (m_bEnabled ? 1 : 0) + ", " + (m_bHideFull ? 1 : 0) + ", " + (m_bHideEmpty ? 1 : 0) + ", " + (m_bHidePassword ? 1 : 0) + ")\n");
		w.Close();
	}

	public String toString()
	{
		return "ServersFilters(" + m_bEnabled + "," + m_bHideFull + "," + m_bHideEmpty + "," + m_bHidePassword + ")";
	}
}
