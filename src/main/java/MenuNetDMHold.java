/** Between deathmatch rounds (UI 33): the one-list statistics screen in its hold form. */
public class MenuNetDMHold extends MenuBattleResults
{
	MenuNetDMHold()
	{
		m_bTeamMode = false;
		m_bHoldMode = true;
	}
}
