/**
 * "/players": the players with their ids, as the kick, ban and kill commands take them.
 */
class CommandPlayerList extends ConsoleCommandParams
{
	CommandPlayerList()
	{
		m_sName = "players";
	}

	void Perform()
	{
		StringBuffer s = new StringBuffer("Players:");
		for (int i = 0; i < m_cPlayerList.GetCount(); i++)
		{
			NetPlayer cPlayer = m_cPlayerList.Get(i);
			s.append("\n").append(cPlayer.GetNetID()).append(" ").append(cPlayer.GetNick());
		}
		SetResults(s.toString());
	}
}
