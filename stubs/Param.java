/*
 * Stand-in for the engine's level-script parameter change: ChangeParam applies it.
 */
public class Param extends GameObject
{
	public String sEditorComment = "";

	public void ChangeParam() {}
}
