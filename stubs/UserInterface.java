/*
 * Stand-in for the engine's UI: UserInterface.
 */
public class UserInterface extends UIWindow
{
}
