/** Round results of a round game (UI 29 statistics, UI 31 results): the team statistics screen. */
public class MenuNetRoundResults extends MenuBattleResults
{
}
