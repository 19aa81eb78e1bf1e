/**
 * Dialog base without joystick requests. Hiding clears the module's current dialog, and Escape
 * only hides.
 */
abstract class GUIDialog extends GUI {
    public void OnInit() {
    	super.OnInit();
        UnregisterJoyAxisRequest();
        UnregisterJoyButtonRequest();
    }

    public void Hide() {
    	super.Hide();
        m_oGUIModule.m_oDialog = null;
    }

    void OnEscape() {
        Hide();
    }
}
