/*
 * Stand-in for the engine's UI: UIProgressBar.
 */
public class UIProgressBar extends UIWindow
{
}
