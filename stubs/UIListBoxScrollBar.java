/*
 * Stand-in for the engine's list box scroll bar (a plain control holding the arrows and thumb).
 */
public class UIListBoxScrollBar extends UIControlObject
{
}
