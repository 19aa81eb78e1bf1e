/**
 * The server a client is joining (ServerJoiner): kept for the connection and a later rejoin.
 */
public class NetServerJoinInfo extends NetServerInfo
{
	String m_sPassword = null;
	int m_nQueryId = -1;
	int m_nQueryResult = 0;

	NetServerJoinInfo(NetServerJoinData cData)
	{
		SetAddress(cData);
		Update(cData);
		m_sName = cData.m_sName;
		m_bInternet = cData.m_bInternet;
		m_sPassword = cData.m_sPassword;
		m_nQueryId = cData.m_nQueryId;
		m_nQueryResult = cData.m_nQueryResult;
	}
}
