/**
 * The moving credits of the game's credits screens (LeagueCredits, the western MenuMain).
 */
public class LawmanMovingCredits extends MovingCredits
{
	/** MenuMain fades the screen out before the credits open. */
	static boolean _FADE_OUT_ON_CREDITS_ENTER = true;
}
