/**
 * A row of the join screens' server list: the server info plus its row id and the row's texts.
 */
public class NetServerInfoMenu extends NetServerInfo implements INetServerInfo
{
	int m_nMenuItemId = -1;

	NetServerInfoMenu() {}

	int GetMenuItemId() { return m_nMenuItemId; }
	void SetMenuItemId(int nId) { m_nMenuItemId = nId; }

	String GetGameTypeText() { return m_sGameType == null || m_sGameType.trim().length() == 0 ? Text.Get("&NetGameType_Race&") : Text.Get(m_sGameType); }
	String GetLatencyText() { return m_nLatency < 0 ? "-" : String.valueOf(m_nLatency); }
	String GetPlayersText() { return m_nPlayersCnt + "/" + m_nMaxPlayers; }

	public INetServerInfo Clone()
	{
		NetServerInfoMenu c = new NetServerInfoMenu();
		c.SetAddress(this);
		c.Update(this);
		c.m_bInternet = m_bInternet;
		c.m_nMenuItemId = m_nMenuItemId;
		return c;
	}
}
