/*
 * Stand-in for the engine's menu editor application; the stand-in has no editor, so Run only
 * says so.
 */
public class MenuEditorApp
{
	Module m_cModule = null;

	public MenuEditorApp() {}

	public void Run() { GameObject.LogR("[Engine] the menu editor is not available\n"); }
	public void SetModule(Module m) { m_cModule = m; }
}
