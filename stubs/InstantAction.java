/*
 * Stand-in for the engine's level-script action that runs at once: InvokeAction calls Invoke.
 */
public class InstantAction extends Action
{
	public InstantAction() {}

	public void InvokeAction() { Invoke(); }
	public void Invoke() {}
}
