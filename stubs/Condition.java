/*
 * Stand-in for the engine's level-script condition: Evaluate gives the subclass's EvaluateInternal.
 */
public class Condition extends GameObject
{
	public String sEditorComment = "";

	public Condition() {}

	public boolean Evaluate() { return EvaluateInternal(); }
	boolean EvaluateInternal() { return true; }
}
