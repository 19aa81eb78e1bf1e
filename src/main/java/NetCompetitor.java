/**
 * Holds per-participant network statistics, with each counter field marked by an Info string. The
 * kill and death events update the counters only when GetRole returns 4. Totals, round and session
 * counters move together on each event, and Clear resets only the round counters. FriendKilled
 * takes a kill and a point back and records a team kill.
 */
public class NetCompetitor extends GameObject implements INetInfo
{
	static String NetCompetitorInfo = "f:REPLICATE;";

// team
	public int						m_nTeamId = EnumTeam._NONE;
	static String					m_nTeamIdInfo = "f:S_REPLICATE;";
	public int GetTeamId()
	{
		return m_nTeamId;
	}
// statistics
	// Rounds won
	public int						m_nRoundsWon = 0;
	static String					m_nRoundsWonInfo = "f:S_REPLICATE;";
	// Points (used for scores)
	public int						m_fPoints = 0;
	static String					m_fPointsInfo = "f:S_REPLICATE;";
	// Total kills
	public int						m_nKills = 0;
	static String					m_nKillsInfo = "f:S_REPLICATE;";
	// Kills this round
	public int						m_nRoundKills = 0;
	static String					m_nRoundKillsInfo = "f:S_REPLICATE;";
	// Total deaths
	public int						m_nDeaths = 0;
	static String					m_nDeathsInfo = "f:S_REPLICATE;";
	// Deaths this round
	public int						m_nRoundDeaths = 0;
	static String					m_nRoundDeathsInfo = "f:S_REPLICATE;";
	// Team kills this round
	public int						m_nRoundTeamKills = 0;
	static String					m_nRoundTeamKillsInfo = "f:S_REPLICATE;";
	public int						m_nSessionKills = 0;
	public int						m_nSessionDeaths = 0;

	public void BeingKilled()
	{
		if (GetRole() == 4)
		{
			m_nDeaths++;
			m_nRoundDeaths++;
			m_nSessionDeaths++;
		}
	}

	public void EnemyKilled()
	{
		if (GetRole() == 4)
		{
			m_nKills++;
			m_nRoundKills++;
			m_nSessionKills++;
			m_fPoints += 1.0f;
		}
	}

	public void FriendKilled()
	{
		if (GetRole() == 4)
		{
			m_nRoundTeamKills++;
			// A team kill cancels one kill in every kill counter, so those counters can go below
			// zero.
			m_nKills--;
			m_nRoundKills--;
			m_nSessionKills--;
			m_fPoints -= 1.0f;
		}
	}

	public void GainedPoints(float fPoints)
	{
		// The compound assignment truncates into the int field: 5 points plus 2.7 stores 7.
		if (GetRole() == 4)
			m_fPoints += fPoints;
	}

	/**
	 * Totals and session counters survive, so they accumulate across rounds.
	 */
	public void Clear()
	{
		if (GetRole() == 4)
		{
			m_nRoundKills = 0;
			m_nRoundDeaths = 0;
			m_nRoundTeamKills = 0;
		}
	}

	public String toString()
	{
		// A null name prints as "null"; the trailing space is always appended.
		return new StringBuffer(String.valueOf(GetName())).append(" ").toString();
	}

	public boolean IsNetOwner()
	{
		return GetNetIsOwner();
	}
};
