/*
 * Stand-in for the engine's UI: UIStatic.
 */
public class UIStatic extends UIControlObject
{
}
