/*
 * Stand-in for the engine's in-game cursor of the western menus.
 */
public class UICursorGame extends UICursor
{
}
