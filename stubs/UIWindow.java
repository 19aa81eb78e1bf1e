/*
 * Stand-in for the engine's UI: UIWindow.
 */
public class UIWindow extends GameObject
{
}
