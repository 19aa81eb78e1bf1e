import java.util.Vector;

/**
 * A team of a team game mode, created by name: its id, its statistics (NetCompetitor) and the
 * players whose team id is its own.
 */
public class NetTeam extends NetCompetitor implements INetTeam
{
	public NetTeam() {}

	void Init(int nTeamId)
	{
		m_nTeamId = nTeamId;
		SetName(nTeamId == EnumTeam._BLUE ? "&Team_Blue&" : nTeamId == EnumTeam._RED ? "&Team_Red&" : "&Team_None&");
		if (GameMode.cSingleton instanceof GameModeTeam)
			((GameModeTeam)GameMode.cSingleton).AddTeam(this);
	}

	boolean IsRed() { return m_nTeamId == EnumTeam._RED; }
	boolean IsBlue() { return m_nTeamId == EnumTeam._BLUE; }

	public boolean IsNameValid() { return m_nTeamId != EnumTeam._NONE; }
	public String GetTeamName() { return Text.Get(GetName()); }

	public Vector GetPlayers()
	{
		Vector vPlayers = new Vector();
		for (int i = 0; i < Session.GetPlayersCnt(); i++)
		{
			NetPlayer cPlayer = Session.GetPlayer(i);
			if (cPlayer.m_nTeamId == m_nTeamId)
				vPlayers.add(cPlayer);
		}
		return vPlayers;
	}

	public int GetPlayersCnt() { return GetPlayers().size(); }

	public int GetPlayersCntSpawnedInRound()
	{
		int nCnt = 0;
		Vector vPlayers = GetPlayers();
		for (int i = 0; i < vPlayers.size(); i++)
			if (((NetPlayer)vPlayers.get(i)).IsSpawnedInRound()) nCnt++;
		return nCnt;
	}
}
