/*
 * Stand-in for the engine's menu button: a button that lives in a UIMenu and holds the children of
 * compound rows (labels, arrows).
 */
public class UIMenuButton extends UIButton
{
}
