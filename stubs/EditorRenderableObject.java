/*
 * Stand-in for the engine's editor helper object: a positioned object that the level editor
 * draws with the mesh named in EditorMeshName (nothing is drawn here).
 */
public class EditorRenderableObject extends ControlObject
{
	public String EditorMeshName = "";

	public EditorRenderableObject() {}
}
