/*
 * Stand-in for the engine's UI: UIButton.
 */
public class UIButton extends UIStatic
{
	public class Idle extends State
	{
	}
}
