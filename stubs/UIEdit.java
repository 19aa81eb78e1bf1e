/*
 * Stand-in for the engine's UI: UIEdit.
 */
public class UIEdit extends UIStatic
{
}
