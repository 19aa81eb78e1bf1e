/*
 * Stand-in for the engine's menu: a focus group of controls. SetFocus(false) takes the focus from
 * its controls; GetPrev(n) gives the control n steps before the focused one among those that can
 * take focus (the last one when none has focus).
 */
public class UIMenu extends UIControlObject
{
	void SetFocus(boolean bFocus)
	{
		m_bFocus = bFocus;
		if (!bFocus)
			for (Object o : GetAllChildren())
				if (o instanceof UIControlObject) ((UIControlObject) o).m_bFocus = false;
	}

	java.util.Vector Focusable()
	{
		java.util.Vector v = new java.util.Vector();
		for (Object o : GetAllChildren())
			if (o instanceof UIControlObject && !(o instanceof UIMenu) && CanFocus((UIControlObject) o)) v.add(o);
		return v;
	}

	UIControlObject GetPrev(int n)
	{
		java.util.Vector v = Focusable();
		if (v.isEmpty()) return null;
		int i = -1;
		for (int k = 0; k < v.size(); k++) if (((UIControlObject) v.get(k)).m_bFocus) i = k;
		if (i < 0) return (UIControlObject) v.get(v.size() - 1);
		return (UIControlObject) v.get(((i - n) % v.size() + v.size()) % v.size());
	}
}
