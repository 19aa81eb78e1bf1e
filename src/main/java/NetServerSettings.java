/**
 * The server settings, saved in out/ServerSettings.scr: ServerName, GamePort, MaxPlayers,
 * Password, Dedicated, LoopLevels, ServerAddr (the address a client last used).
 */
public class NetServerSettings extends NetServerSettingsBase
{
	static final String _FILE = "out/ServerSettings.scr";

	String m_sServerName = "Speedway server";
	int m_nGamePort = _DEF_PORT;
	int m_nMaxPlayers = _DEF_MAXPLAYERS;
	String m_sPassword = "";
	boolean m_bDedicated = false;
	boolean m_bLoopLevels = false;
	String m_sServerAddr = "127.0.0.1";

	void Load()
	{
		ParseKeyword cRoot = GameObject.ParseFile(_FILE);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (k.Equals("ServerName")) m_sServerName = k.GetSParam(0);
			else if (k.Equals("GamePort")) m_nGamePort = k.GetIParam(0);
			else if (k.Equals("MaxPlayers")) m_nMaxPlayers = Math.max(1, Math.min(_MAX_MAXPLAYERS, k.GetIParam(0)));
			else if (k.Equals("Password")) m_sPassword = k.GetSParam(0);
			else if (k.Equals("Dedicated")) m_bDedicated = k.GetIParam(0) != 0;
			else if (k.Equals("LoopLevels")) m_bLoopLevels = k.GetIParam(0) != 0;
			else if (k.Equals("ServerAddr")) m_sServerAddr = k.GetSParam(0);
		}
	}

	void Save()
	{
		ScriptWriter w = new ScriptWriter();
		w.Open(_FILE);
		w.Write("ServerName(\"" + m_sServerName + "\")\n");
		w.Write("GamePort(" + m_nGamePort + ")\n");
		w.Write("MaxPlayers(" + m_nMaxPlayers + ")\n");
		w.Write("Password(\"" + m_sPassword + "\")\n");
		w.Write("Dedicated(" + (m_bDedicated ? 1 : 0) + ")\n");
		w.Write("LoopLevels(" + (m_bLoopLevels ? 1 : 0) + ")\n");
		w.Write("ServerAddr(\"" + m_sServerAddr + "\")\n");
		w.Close();
	}

	String GetServerName() { return m_sServerName; }
	int GetGamePort() { return m_nGamePort; }
	int GetMaxPlayers() { return m_nMaxPlayers; }
	String GetPassword() { return m_sPassword; }
	boolean GetDedicated() { return m_bDedicated; }
	boolean GetLoopLevels() { return m_bLoopLevels; }
	void SetServerAddr(String sAddr) { m_sServerAddr = sAddr; }
	void SetGamePort(int nPort) { m_nGamePort = nPort; }
}
