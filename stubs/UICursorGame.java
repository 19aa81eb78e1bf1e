/*
 * Stand-in for the engine's UI: UICursorGame.
 */
public class UICursorGame extends UICursor
{
}
