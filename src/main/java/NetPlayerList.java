import java.util.Vector;

/**
 * The players a console command works on (filled by the game mode), found by nick or by player id.
 */
public class NetPlayerList
{
	Vector m_aPlayers = new Vector();

	void Add(Object cPlayer) { m_aPlayers.add(cPlayer); }
	int GetCount() { return m_aPlayers.size(); }
	NetPlayer Get(int nIndex) { return (NetPlayer)m_aPlayers.get(nIndex); }

	/**
	 * A nick matches case-insensitively; otherwise a number is taken as the player's net id.
	 */
	NetPlayer GetPlayerByNickOrPID(String sNickOrPID)
	{
		for (int i = 0; i < m_aPlayers.size(); i++)
		{
			NetPlayer cPlayer = Get(i);
			if (cPlayer.IsNickValid() && cPlayer.GetNick().equalsIgnoreCase(sNickOrPID))
				return cPlayer;
		}
		try
		{
			int nPID = Integer.parseInt(sNickOrPID.trim());
			for (int i = 0; i < m_aPlayers.size(); i++)
				if (Get(i).GetNetID() == nPID) return Get(i);
		}
		catch (NumberFormatException e) {}
		return null;
	}

	static NetPlayer GetPlayerByOwnerHostId(int nHostId)
	{
		return Session.FindPlayerByHostId(nHostId);
	}
}
