import java.util.Vector;

/**
 * The LAN server list: asks every LAN address of Data/Network.scr (LanScan("host", first port,
 * count)) for its server params and lists each server that answers, with its latency.
 */
public class ServersScanner extends FreeMessagerClient implements IServersScanner
{
	static final int _MODE_LAN = 1, _MODE_INTERNET = 2, _MODE_FAVORITES = 3;

	IServersScannerCallback m_cScannerCallback = null;
	IMasterClient m_cMasterClient = null;
	Vector m_aServers = new Vector();
	int m_nMode = _MODE_LAN;
	long m_nRequestTime = 0;

	public void Acquire(IServersScannerCallback cCallback, IMasterClient cMasterClient)
	{
		m_cScannerCallback = cCallback;
		m_cMasterClient = cMasterClient;
		super.Acquire(cCallback);
	}

	public int GetMode() { return m_nMode; }
	public void SwitchMode(int nMode) { m_nMode = nMode; UpdateServers(); }
	public void FiltersChanged() { RefreshList(); }
	public void AddRemoveFavorites(INetServerInfo cServerInfo) {}

	/** The addresses to ask: LanScan("127.0.0.1", 27800, 4) gives ports 27800-27803. */
	Vector GetScanAddresses()
	{
		Vector a = new Vector();
		ParseKeyword cRoot = GameObject.ParseFile(MasterClientSettings.sm_sServersScriptFile);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (!k.Equals("LanScan")) continue;
			for (int i = 0; i < Math.max(1, k.GetIParam(2)); i++)
				a.add(new NetAddress(k.GetSParam(0), k.GetIParam(1) + i));
		}
		if (a.isEmpty()) a.add(new NetAddress("127.0.0.1", NetServerInfo._DEFAULT_GAME_PORT));
		return a;
	}

	public void UpdateServers()
	{
		Enable();
		m_aServers.clear();
		m_cScannerCallback.SrvScnCallback_ClearServerList();
		m_cScannerCallback.SrvScnCallback_ScannerState(1, "&NetScanner_Scanning&");
		AskServers(GetScanAddresses());
	}

	void AskServers(Vector aAddresses)
	{
		m_nRequestTime = System.currentTimeMillis();
		for (int i = 0; i < aAddresses.size(); i++)
			FreeMsgSendRequestServerParams((NetAddress)aAddresses.get(i), 0);
	}

	public void RefreshServers()
	{
		Enable();
		AskServers(new Vector(m_aServers));
	}

	public void RefreshServer(INetServerInfo cServerInfo)
	{
		Enable();
		Vector a = new Vector();
		a.add(cServerInfo.GetAddress());
		AskServers(a);
	}

	public void Sort(int nMode)
	{
		m_cScannerCallback.SrvScnCallback_SetServersSortMode(nMode);
		m_cScannerCallback.SrvScnCallback_SetServersSort(true);
		RefreshList();
	}

	/** Lists the known servers again, sorted, keeping the selection. */
	void RefreshList()
	{
		m_cScannerCallback.SrvScnCallback_RememberSelection();
		m_cScannerCallback.SrvScnCallback_ClearServerList();
		java.util.Collections.sort(m_aServers);
		for (int i = 0; i < m_aServers.size(); i++)
		{
			INetServerInfo c = (INetServerInfo)m_aServers.get(i);
			if (m_cScannerCallback.SrvScnCallback_IsServerAllowedByFilters(c))
				m_cScannerCallback.SrvScnCallback_AddServerToList(c);
		}
		m_cScannerCallback.SrvScnCallback_RestoreLastSelection();
	}

	void OnReceivedServerParams(int nServerType, INetServerInfo cServerInfo)
	{
		cServerInfo.SetLatency((int)(System.currentTimeMillis() - m_nRequestTime));
		cServerInfo.SetInternet(m_nMode != _MODE_LAN);
		for (int i = 0; i < m_aServers.size(); i++)
		{
			INetServerInfo cOld = (INetServerInfo)m_aServers.get(i);
			if (cOld.AddressEquals(cServerInfo))
			{
				cOld.Update(cServerInfo);
				m_cScannerCallback.SrvScnCallback_RefreshServerOnList(cOld, cOld);
				return;
			}
		}
		m_aServers.add(cServerInfo);
		LogFreeMessager("server found: " + cServerInfo + "\n");
		if (m_cScannerCallback.SrvScnCallback_IsServerAllowedByFilters(cServerInfo))
			m_cScannerCallback.SrvScnCallback_AddServerToList(cServerInfo);
		m_cScannerCallback.SrvScnCallback_ScannerState(2, null);
	}
}
