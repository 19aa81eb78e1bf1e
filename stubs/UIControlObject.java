/*
 * Stand-in for the engine's control object: a widget that can take focus, be active or disabled,
 * checked (pressed) and in edit state, and that runs one State at a time (an inner class of the
 * widget chosen by name with SetState; the first key goes through the state "Idle" if the widget
 * has one).
 */
public class UIControlObject extends UIWindow
{
	public boolean m_bFocus = false;
	public boolean m_bDisabled = false;
	public boolean m_bChecked = false;
	public boolean m_bCanFocus = true;
	public boolean m_bPlayFocusSound = false;
	public boolean m_bPlayCheckSound = false;
	public boolean m_bMouseIn = false;
	public boolean m_bProcessNotify = true;
	State m_cState = null;
	String m_sState = null;

	void SetFocus(boolean bFocus)
	{
		if (bFocus)
		{
			UIWindow root = this;
			while (root.m_wndParent != null) root = root.m_wndParent;
			for (Object o : root.GetAllChildren())
			{
				if (o == this || o instanceof UIMenu || !(o instanceof UIControlObject)) continue;
				UIControlObject c = (UIControlObject) o;
				if (c.m_bFocus && !IsBelow(c)) c.m_bFocus = false;
			}
		}
		m_bFocus = bFocus;
	}

	/** True when this control lies inside c. */
	boolean IsBelow(UIWindow c)
	{
		for (UIWindow w = m_wndParent; w != null; w = w.m_wndParent) if (w == c) return true;
		return false;
	}

	void SetFocusByKB(boolean bFocus) { SetFocus(bFocus); }
	boolean CanFocus(UIControlObject c) { return c != null && c.m_bCanFocus && c.m_bActive && !c.m_bDisabled && c.IsVisible(); }
	void SetDisabled(boolean b) { m_bDisabled = b; }
	void SetCheck(boolean b) { m_bChecked = b; }
	boolean GetCheck() { return m_bChecked; }
	void OnCheckSound() { m_bPlayCheckSound = false; }

	//------------------------------------------------------------ states
	/** Makes the inner class sName of this widget (or of a base class) the current state. */
	void SetState(String sName)
	{
		for (Class<?> c = getClass(); c != null && c != UIWindow.class; c = c.getSuperclass())
		{
			for (Class<?> inner : c.getDeclaredClasses())
			{
				if (!inner.getSimpleName().equals(sName) || !State.class.isAssignableFrom(inner)) continue;
				try {
					java.lang.reflect.Constructor<?> k = inner.getDeclaredConstructor(c);
					k.setAccessible(true);
					if (m_cState != null) m_cState.OnLeave();
					m_cState = (State) k.newInstance(this);
					m_sState = sName;
					m_cState.OnEnter();
					return;
				} catch (ReflectiveOperationException e) {
					CrashLogError("[Engine] SetState(" + sName + "): " + e + "\n");
					return;
				}
			}
		}
	}


	void OnKeyPressed(int nKey, char nAscii)
	{
		if (m_cState == null) SetState("Idle");
		if (m_cState != null) m_cState.OnKeyPressed(nKey, nAscii);
		else super.OnKeyPressed(nKey, nAscii);
	}

	void OnKeyReleased(int nKey, char nAscii)
	{
		if (m_cState != null) m_cState.OnKeyReleased(nKey, nAscii);
		else super.OnKeyReleased(nKey, nAscii);
	}
}
