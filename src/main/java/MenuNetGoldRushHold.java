/** Between gold rush rounds (UI 36): the team statistics screen in its hold form. */
public class MenuNetGoldRushHold extends MenuBattleResults
{
	MenuNetGoldRushHold()
	{
		m_bHoldMode = true;
	}
}
