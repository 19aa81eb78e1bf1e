/*
 * Stand-in for the engine's UI: UIRotorText.
 */
public class UIRotorText extends UIWindow
{
}
