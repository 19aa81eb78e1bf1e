/*
 * Stand-in for the engine's state of a StateMashine.
 */
public class BaseState
{
	public BaseState() {}
}
