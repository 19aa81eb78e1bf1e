/*
 * Stand-in for the engine's level-script action: InvokeAction runs it (chains run through
 * GameObject.InvokeActionChain).
 */
public class Action extends GameObject
{
	public String sEditorComment = "";

	public Action() {}

	public void InvokeAction() {}
}
