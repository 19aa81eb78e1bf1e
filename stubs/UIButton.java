/*
 * Stand-in for the engine's button: a static that takes focus and is pressed with the left mouse
 * button (OnLMBReleased sends command 0 to the parent chain unless it is disabled or inactive).
 * Idle is its resting state; widgets derive their own Idle from it.
 */
public class UIButton extends UIStatic
{
	public UITexture m_cCheckedTex = null;
	public float m_fDisabledTextureAlpha = 0.5f;
	/** A check button (layout keyword Check()): a click turns its check on or off. */
	boolean m_bCheckButton = false;

	UIButton()
	{
		m_bCanFocus = true;
	}

	/** A click: what the engine does when the left mouse button is let go over the button. */
	void OnLMBReleased()
	{
		if (m_bDisabled || !m_bActive) return;
		if (m_bCheckButton) m_bChecked = !m_bChecked;
		Command(this, 0);
	}

	public class Idle extends State
	{
	}
}
