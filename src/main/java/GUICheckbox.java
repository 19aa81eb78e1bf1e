/**
 * Checkbox that keeps its own state, toggled on mouse release before the base release handler
 * runs.
 */
public class GUICheckbox extends UIButton {
    boolean m_bState;

    public GUICheckbox() {
        m_bState = false;
    }

    boolean GetState() {
        return m_bState;
    }

    void SetState(boolean set) {
    	m_bState = set;
        SetCheck(set);
    }

    void ForceLookByState() {
        SetCheck(m_bState);
    }

    /**
     * Re-applies the look from m_bState after the base enter handling.
     */
    void OnMouseEnter(float fMouseX, float fMouseY) {
        super.OnMouseEnter(fMouseX, fMouseY);
        ForceLookByState();
    }

    void OnLMBReleased() {
        SetState(!GetState());
        super.OnLMBReleased();
    }
}
