/*
 * Stand-in for the engine's UI: UIControlObject.
 */
public class UIControlObject extends UIWindow
{
}
