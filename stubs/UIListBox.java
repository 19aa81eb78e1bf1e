/*
 * Stand-in for the engine's UI: UIListBox.
 */
public class UIListBox extends UIControlObject
{
}
