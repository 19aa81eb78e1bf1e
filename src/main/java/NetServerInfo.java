/**
 * A game server as the join screens know it: its address (NetAddress), name, stadium, mode,
 * players and flags. It travels in the server-params free message (PackFreeMsg) and sorts by the
 * shared sort mode (1 name, 2 address, 3 latency, 10 map, 11 players).
 */
public class NetServerInfo extends NetAddress implements INetServerInfo
{
	static final int _DEFAULT_GAME_PORT = 27800;

	static int sm_nSortMode = 1;
	static boolean sm_bSort = true;
	static void SetSortMode(int nMode) { sm_nSortMode = nMode; }
	static void SetSort(boolean bSort) { sm_bSort = bSort; }

	String m_sName = "";
	String m_sMapName = "";
	String m_sGameType = " ";
	String m_sGameName = "";
	int m_nPlayersCnt = 0;
	int m_nMaxPlayers = 4;
	int m_nLatency = -1;
	int m_nVersion = 0;
	boolean m_bPassword = false;
	boolean m_bInternet = false;
	boolean m_bAvailable = false;
	boolean m_bDedicated = false;

	NetServerInfo()
	{
		m_nPort = _DEFAULT_GAME_PORT;
	}

	public void SetHostAddr(String sHostAddr) { m_sHostAddr = sHostAddr; }
	public String GetHostAddr() { return m_sHostAddr; }
	public void SetPort(int nPort) { m_nPort = nPort; }
	public int GetPort() { return m_nPort; }
	/** The address; a server info given as the address also gives whether it is an internet server. */
	public void SetAddress(NetAddress cAddress)
	{
		m_sHostAddr = cAddress.m_sHostAddr;
		m_nPort = cAddress.m_nPort;
		if (cAddress instanceof NetServerInfo) m_bInternet = ((NetServerInfo)cAddress).m_bInternet;
	}
	public NetAddress GetAddress() { return new NetAddress(this); }
	public boolean IsPassword() { return m_bPassword; }
	public void SetInternet(boolean bInternet) { m_bInternet = bInternet; }
	public boolean IsInternet() { return m_bInternet; }
	public void SetLatency(int nLatency) { m_nLatency = nLatency; }
	public void SetAvailable(boolean bAvailable) { m_bAvailable = bAvailable; }
	boolean IsAvailable() { return m_bAvailable; }
	boolean IsSimulation() { return false; }

	public boolean IsAccessibleToJoin()
	{
		return m_bAvailable && m_nPlayersCnt < m_nMaxPlayers;
	}

	/**
	 * Null when the server can be joined; otherwise why not: another game version, a full server,
	 * or a stadium this machine does not have.
	 */
	public JoinAssistantCallbackInfo VerifyServerToJoin()
	{
		if (m_nVersion != GameVersion.GetCurrent())
			return new JoinAssistantCallbackInfo(Text.Get("&NetMsg_YouCantJoinGame&"), Text.Get("&NetMsg_WrongVersion&"));
		if (m_nPlayersCnt >= m_nMaxPlayers)
			return new JoinAssistantCallbackInfo(Text.Get("&NetMsg_YouCantJoinGame&"), Text.Get("&NetMsg_ServerFull&"));
		if (SpeedwayGame.GetStadiumByPathNet(m_sMapName) == null)
			return new JoinAssistantCallbackInfo(Text.Get("&NetMsg_YouCantJoinGame&"), Text.Get("&NetMsg_NoMap&") + " " + m_sMapName);
		return null;
	}

	public void Update(INetServerInfo cServerInfo)
	{
		NetServerInfo c = (NetServerInfo)cServerInfo;
		m_sName = c.m_sName; m_sMapName = c.m_sMapName; m_sGameType = c.m_sGameType; m_sGameName = c.m_sGameName;
		m_nPlayersCnt = c.m_nPlayersCnt; m_nMaxPlayers = c.m_nMaxPlayers; m_nVersion = c.m_nVersion;
		m_bPassword = c.m_bPassword; m_bAvailable = c.m_bAvailable; m_bDedicated = c.m_bDedicated;
		if (c.m_nLatency >= 0) m_nLatency = c.m_nLatency;
	}

	/** ServerInfo("host", port, "name") as kept in the favourites file. */
	public int ParseParams(ParseKeyword cKeyword, boolean bValue)
	{
		if (!cKeyword.Equals("ServerInfo")) return 0;
		m_sHostAddr = cKeyword.GetSParam(0);
		m_nPort = cKeyword.GetIParam(1);
		m_sName = cKeyword.GetSParam(2);
		return 1;
	}

	public String GetParseKeywordsString()
	{
		return "ServerInfo(\"" + m_sHostAddr + "\", " + m_nPort + ", \"" + m_sName + "\")\n";
	}

	public String GetParseKeywordsDefString()
	{
		return "!ServerInfo(s,i,s)\n";
	}

	public void PackFreeMsg(GameObject cObject)
	{
		GameObject.FreeMessagePackString(m_sName);
		GameObject.FreeMessagePackString(m_sMapName);
		GameObject.FreeMessagePackString(m_sGameType);
		GameObject.FreeMessagePackString(m_sGameName);
		GameObject.FreeMessagePackInt(m_nPlayersCnt);
		GameObject.FreeMessagePackInt(m_nMaxPlayers);
		GameObject.FreeMessagePackInt(m_nVersion);
		GameObject.FreeMessagePackBoolean(m_bPassword);
		GameObject.FreeMessagePackBoolean(m_bInternet);
		GameObject.FreeMessagePackBoolean(m_bDedicated);
	}

	public void UnPackFreeMsg(GameObject cObject)
	{
		m_sName = GameObject.FreeMessageUnPackString();
		m_sMapName = GameObject.FreeMessageUnPackString();
		m_sGameType = GameObject.FreeMessageUnPackString();
		m_sGameName = GameObject.FreeMessageUnPackString();
		m_nPlayersCnt = GameObject.FreeMessageUnPackInt();
		m_nMaxPlayers = GameObject.FreeMessageUnPackInt();
		m_nVersion = GameObject.FreeMessageUnPackInt();
		m_bPassword = GameObject.FreeMessageUnPackBoolean();
		m_bInternet = GameObject.FreeMessageUnPackBoolean();
		m_bDedicated = GameObject.FreeMessageUnPackBoolean();
	}

	public boolean AddressEquals(String sHost, int nPort) { return nPort == m_nPort && String.valueOf(sHost).equals(m_sHostAddr); }
	public boolean AddressEquals(NetAddress cAddress) { return cAddress != null && AddressEquals(cAddress.m_sHostAddr, cAddress.m_nPort); }
	public boolean AddressEquals(INetServerInfo cInfo) { return cInfo != null && AddressEquals(cInfo.GetHostAddr(), cInfo.GetPort()); }

	public INetServerInfo Clone()
	{
		NetServerInfo c = new NetServerInfo();
		c.SetAddress(this);
		c.Update(this);
		c.m_bInternet = m_bInternet;
		return c;
	}

	public int compareTo(Object o)
	{
		NetServerInfo c = (NetServerInfo)o;
		switch (sm_nSortMode)
		{
			case 2: return String.valueOf(m_sHostAddr).compareTo(c.m_sHostAddr) != 0 ? String.valueOf(m_sHostAddr).compareTo(c.m_sHostAddr) : m_nPort - c.m_nPort;
			case 3: return m_nLatency - c.m_nLatency;
			case 10: return m_sMapName.compareToIgnoreCase(c.m_sMapName);
			case 11: return c.m_nPlayersCnt - m_nPlayersCnt;
			default: return m_sName.compareToIgnoreCase(c.m_sName);
		}
	}

	/** CRC32 of the stadium map file, or of its name when this machine has no such file. */
	static int GetMapCRC(String sMapName)
	{
		if (sMapName == null) return 0;
		if (GameObject.DoesFileExist(sMapName)) return GameObject.FileCRC32(sMapName, 0, -1);
		java.util.zip.CRC32 c = new java.util.zip.CRC32();
		c.update(sMapName.toLowerCase().getBytes());
		return (int)c.getValue();
	}

	public String toString()
	{
		return m_sName + " (" + super.toString() + ") " + m_sMapName + " " + m_nPlayersCnt + "/" + m_nMaxPlayers;
	}
}
