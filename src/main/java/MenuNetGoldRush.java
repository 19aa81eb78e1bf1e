/** Gold rush statistics and results (UI 35, 37): the team statistics screen. */
public class MenuNetGoldRush extends MenuBattleResults
{
}
