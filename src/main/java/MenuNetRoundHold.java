/** Between rounds of a round game (UI 30): the statistics screen in its hold form. */
public class MenuNetRoundHold extends MenuBattleResults
{
	MenuNetRoundHold()
	{
		m_bHoldMode = true;
	}
}
