/*
 * Stand-in for the engine's UI: UICursor.
 */
public class UICursor extends UIWindow
{
}
