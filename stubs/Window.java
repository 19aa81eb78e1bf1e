/*
 * Stand-in for the engine's UI: Window.
 */
public class Window extends UIWindow
{
}
