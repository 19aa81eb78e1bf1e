/**
 * Tells the player that a league phase (cup stage or season) has ended.
 */
public class AfterPhase extends GUI
{
}
