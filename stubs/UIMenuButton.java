/*
 * Stand-in for the engine's UI: UIMenuButton.
 */
public class UIMenuButton extends UIButton
{
}
