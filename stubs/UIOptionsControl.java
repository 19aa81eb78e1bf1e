/*
 * Stand-in for the engine's UI: UIOptionsControl.
 */
public class UIOptionsControl extends UIMenuButton
{
}
