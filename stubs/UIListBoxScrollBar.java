/*
 * Stand-in for the engine's UI: UIListBoxScrollBar.
 */
public class UIListBoxScrollBar extends UIControlObject
{
}
