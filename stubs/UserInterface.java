/*
 * Stand-in for the engine's user interface (a screen): Load reads its layout, a plain .scr file
 * (see DESIGN.md) of Element("Class", "ID_X"[, "text"]) keywords with their children in a block
 * (UIWindow.LoadChildren), creates each element by class name through the object factory, adds
 * them to the screen and runs OnInit on the elements (children first) and then on the screen.
 * Shown screens are kept in the UIWindow registry the host (EngineUI) reads; the edit being typed
 * into is the active edit.
 */
public class UserInterface extends UIWindow
{
	static UIEdit sm_cActiveEdit = null;

	public String m_sFileName = null;
	public UICursor m_currCursor = null;
	public boolean m_bCursorVisible = true;

	public UserInterface()
	{
		m_bVisible = false;
	}

	boolean Load(Module cModule, String sFile, boolean bShow)
	{
		m_cOwnerModule = cModule;
		if (sFile != null) m_sFileName = sFile;
		ParseKeyword root = GameObject.ParseFile(m_sFileName);
		if (root == null)
		{
			CrashLogError("[Engine] UserInterface.Load: cannot read the layout " + m_sFileName + "\n");
			return false;
		}
		LoadChildren(root);
		InitTree();
		if (bShow) Show();
		return true;
	}

	static UIEdit GetActiveEdit() { return sm_cActiveEdit; }
	static void SetActiveEdit(UIEdit e) { sm_cActiveEdit = e; }
	static void ClearActiveEdit() { sm_cActiveEdit = null; }

	/** The top of the parent chain: commands and notifications stop here. */
	void OnUICommand(UIWindow cSender, int nCommand) {}
	void OnUINotify(UIWindow cSender, int nEvent) {}

	/** A shown screen takes the mouse, keys and joystick again. */
	void Show()
	{
		super.Show();
		m_bProcessMouse = m_bProcessKb = m_bProcessJoy = true;
	}

	void Hide()
	{
		super.Hide();
		if (sm_cActiveEdit != null && sm_cActiveEdit.IsBelow(this)) ClearActiveEdit();
	}
}
