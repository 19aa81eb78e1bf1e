/*
 * Stand-in for the engine's UI: UIMenu.
 */
public class UIMenu extends UIControlObject
{
}
