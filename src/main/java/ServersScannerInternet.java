import java.util.Vector;

/**
 * The internet server list: the master client asks the game list servers which game servers are
 * registered; each is then asked for its params like a LAN server. Favourites mode (3) asks the
 * servers kept in the profile's Favorites.scr.
 */
public class ServersScannerInternet extends ServersScanner
{
	static final float _POLL = 0.25f;
	static final float _TIMEOUT = 10.0f;
	float m_fWaited = 0;

	ServersScannerInternet()
	{
		m_nMode = _MODE_INTERNET;
	}

	public void UpdateServers()
	{
		Enable();
		m_aServers.clear();
		m_cScannerCallback.SrvScnCallback_ClearServerList();
		DisableCallMethod("PollMasterServer");
		if (m_nMode == _MODE_FAVORITES)
		{
			AskServers(LoadFavorites());
			return;
		}
		m_cScannerCallback.SrvScnCallback_ScannerState(1, "&NetScanner_ContactingMasterServer&");
		m_cMasterClient.RequestGameServers(GameVersion.GetGameTypeForMS());
		m_fWaited = 0;
		CallMethodEvery("PollMasterServer", _POLL);
	}

	void PollMasterServer()
	{
		m_fWaited += _POLL;
		if (m_cMasterClient.GameServersAnswered())
		{
			DisableCallMethod("PollMasterServer");
			Vector a = m_cMasterClient.GetGameServers();
			LogFreeMessager("master server lists " + a.size() + " servers\n");
			AskServers(a);
		}
		else if (m_fWaited > _TIMEOUT)
		{
			DisableCallMethod("PollMasterServer");
			m_cScannerCallback.SrvScnCallback_ScannerState(3, "&MenuDlgMasterServerTimedOut&");
		}
	}

	String GetFavoritesFile()
	{
		return m_cScannerCallback.SrvScnCallback_GetCurrentProfileDir() + "Favorites.scr";
	}

	Vector LoadFavorites()
	{
		Vector a = new Vector();
		ParseKeyword cRoot = GameObject.ParseFile(GetFavoritesFile());
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			NetServerInfo c = new NetServerInfo();
			if (c.ParseParams(k, true) > 0) a.add(c.GetAddress());
		}
		return a;
	}

	public void AddRemoveFavorites(INetServerInfo cServerInfo)
	{
		Vector a = LoadFavorites();
		NetAddress cAddress = cServerInfo.GetAddress();
		if (!a.remove(cAddress)) a.add(cAddress);
		ScriptWriter w = new ScriptWriter();
		w.Open(GetFavoritesFile());
		w.Write(new NetServerInfo().GetParseKeywordsDefString());
		for (int i = 0; i < a.size(); i++)
		{
			NetServerInfo c = new NetServerInfo();
			c.SetAddress((NetAddress)a.get(i));
			w.Write(c.GetParseKeywordsString());
		}
		w.Close();
	}
}
