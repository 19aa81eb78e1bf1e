/** Deathmatch statistics and results (UI 32, 34): the statistics screen with one list of players. */
public class MenuDMResults extends MenuBattleResults
{
	MenuDMResults()
	{
		m_bTeamMode = false;
	}
}
