/**
 * Join data of free message 21: the server's current stadium, mode and game name; the client adds
 * the address, password and its answer to the file query.
 */
public class NetServerJoinData extends NetServerInfo implements INetServerJoinData
{
	String m_sPassword = null;
	int m_nQueryId = -1;
	int m_nQueryResult = 0;

	NetServerJoinData() {}

	public void PackFreeMsg(GameObject cObject)
	{
		GameObject.FreeMessagePackString(m_sMapName);
		GameObject.FreeMessagePackString(m_sGameType);
		GameObject.FreeMessagePackString(m_sGameName);
	}

	public void UnPackFreeMsg(GameObject cObject)
	{
		m_sMapName = GameObject.FreeMessageUnPackString();
		m_sGameType = GameObject.FreeMessageUnPackString();
		m_sGameName = GameObject.FreeMessageUnPackString();
	}

	public void SetQueryResults(int nQueryId, int nQueryResult)
	{
		m_nQueryId = nQueryId;
		m_nQueryResult = nQueryResult;
	}

	/** The server the client is joining: address, name, internet flag, and the typed password. */
	void SetServer(INetServerInfo cServerInfo, String sPassword)
	{
		SetAddress(cServerInfo.GetAddress());
		m_sName = ((NetServerInfo)cServerInfo).m_sName;
		m_bInternet = cServerInfo.IsInternet();
		m_sPassword = sPassword;
	}
}
