/**
 * The join in progress: the server, the password, the join data and the state (0 server params,
 * 1 authorization, 2 password, 3 verification, 4 join data, 5 join). A LAN server needs no
 * authorization, so state 1 is skipped for it.
 */
public class ServerJoinAssistData
{
	INetServerInfo m_cServerInfo;
	String m_sPassword;
	INetServerJoinData m_cJoinData = null;
	int m_nState = 0;

	ServerJoinAssistData(INetServerInfo cServerInfo, String sPassword)
	{
		m_cServerInfo = cServerInfo;
		m_sPassword = sPassword;
	}

	int GetState() { return m_nState; }
	void SetState(int nState) { m_nState = nState; }

	void SetStateFinished(int nState)
	{
		m_nState = nState + 1;
		if (m_nState == 1 && !m_cServerInfo.IsInternet())
			m_nState = 2;
	}

	NetAddress GetServerAddress() { return m_cServerInfo.GetAddress(); }
	INetServerInfo GetServerInfo() { return m_cServerInfo; }

	/** The server's answer replaces the info, keeping the address and whether it is an internet server. */
	void SetServerInfo(INetServerInfo cServerInfo)
	{
		boolean bInternet = m_cServerInfo.IsInternet();
		m_cServerInfo = cServerInfo;
		m_cServerInfo.SetInternet(bInternet);
	}

	boolean AddressEquals(INetServerInfo cInfo) { return m_cServerInfo.AddressEquals(cInfo); }
	boolean AddressEquals(NetAddress cAddress) { return m_cServerInfo.AddressEquals(cAddress); }

	boolean IsPassword() { return m_sPassword != null; }
	String GetPassword() { return m_sPassword; }
	void SetPassword(String sPassword) { m_sPassword = sPassword; }

	INetServerJoinData GetJoinData() { return m_cJoinData; }
	void SetJoinData(INetServerJoinData cJoinData)
	{
		m_cJoinData = cJoinData;
		if (cJoinData instanceof NetServerJoinData)
			((NetServerJoinData)cJoinData).SetServer(m_cServerInfo, m_sPassword);
	}
}
