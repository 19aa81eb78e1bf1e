/*
 * Stand-in for the engine's UI and input dispatch, used by the host (EngineHost): the commands
 * show, click, dclick, select, type, key, hold, release, and the per-frame update of shown
 * windows. It owns the key table (key names to the DirectInput scan codes the game uses) and the
 * set of keys held down, which the input stand-ins read.
 *   show            each shown window (class, layout) and its shown elements (id, class, text, state)
 *   click ID        a left click on element ID: it takes the focus (a control that can), then a
 *                   button's release, else command 0 up its parents
 *   dclick ID       command 1 (a double click) from element ID (a list: its selected item) up
 *   select ID N     selects item N of list ID (or option N of a selector) and sends the notify
 *   type ID TEXT    types TEXT into edit ID (sets its text, notify 4 = text changed)
 *   key NAME        a key press and release; hold NAME / release NAME keep a key down across frames
 *                   (NAME an element ID: the mouse held down on it, command 10, and let go, 11)
 * A key goes to the objects that asked for keys (OnInputKey), to the active edit (Enter ends it
 * with command 3, Escape with 4; an edit that captured the keyboard gets the key itself) or else to
 * the top shown window that takes keys (OnKeyPressed, OnKeyEscape, OnKeyEnter). Escape reaches one
 * place: the top window's OnKeyEscape where its class has one, else the active modules' OnEscape.
 */
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EngineUI
{
	/** Key names to DirectInput scan codes. */
	public static final Map<String, Integer> KEYS = new LinkedHashMap<>();
	/** Scan codes of the keys held down now. */
	public static final Set<Integer> HELD = new HashSet<>();

	static
	{
		String[][] a = {
			{ "ESCAPE", "1" }, { "1", "2" }, { "2", "3" }, { "3", "4" }, { "4", "5" }, { "5", "6" }, { "6", "7" },
			{ "7", "8" }, { "8", "9" }, { "9", "10" }, { "0", "11" }, { "MINUS", "12" }, { "EQUALS", "13" },
			{ "BACK", "14" }, { "TAB", "15" }, { "Q", "16" }, { "W", "17" }, { "E", "18" }, { "R", "19" },
			{ "T", "20" }, { "Y", "21" }, { "U", "22" }, { "I", "23" }, { "O", "24" }, { "P", "25" },
			{ "LBRACKET", "26" }, { "RBRACKET", "27" }, { "ENTER", "28" }, { "LCONTROL", "29" }, { "A", "30" },
			{ "S", "31" }, { "D", "32" }, { "F", "33" }, { "G", "34" }, { "H", "35" }, { "J", "36" },
			{ "K", "37" }, { "L", "38" }, { "SEMICOLON", "39" }, { "APOSTROPHE", "40" }, { "GRAVE", "41" },
			{ "LSHIFT", "42" }, { "BACKSLASH", "43" }, { "Z", "44" }, { "X", "45" }, { "C", "46" }, { "V", "47" },
			{ "B", "48" }, { "N", "49" }, { "M", "50" }, { "COMMA", "51" }, { "PERIOD", "52" }, { "SLASH", "53" },
			{ "RSHIFT", "54" }, { "MULTIPLY", "55" }, { "LALT", "56" }, { "SPACE", "57" }, { "CAPITAL", "58" },
			{ "F1", "59" }, { "F2", "60" }, { "F3", "61" }, { "F4", "62" }, { "F5", "63" }, { "F6", "64" },
			{ "F7", "65" }, { "F8", "66" }, { "F9", "67" }, { "F10", "68" }, { "NUMLOCK", "69" }, { "SCROLL", "70" },
			{ "NUMPAD7", "71" }, { "NUMPAD8", "72" }, { "NUMPAD9", "73" }, { "SUBTRACT", "74" }, { "NUMPAD4", "75" },
			{ "NUMPAD5", "76" }, { "NUMPAD6", "77" }, { "ADD", "78" }, { "NUMPAD1", "79" }, { "NUMPAD2", "80" },
			{ "NUMPAD3", "81" }, { "NUMPAD0", "82" }, { "DECIMAL", "83" }, { "F11", "87" }, { "F12", "88" },
			{ "NUMPADENTER", "156" }, { "RCONTROL", "157" }, { "RALT", "184" }, { "HOME", "199" }, { "UP", "200" },
			{ "PGUP", "201" }, { "LEFT", "203" }, { "RIGHT", "205" }, { "END", "207" }, { "DOWN", "208" },
			{ "PGDN", "209" }, { "INSERT", "210" }, { "DELETE", "211" } };
		for (String[] k : a) KEYS.put(k[0], Integer.parseInt(k[1]));
	}

	/** The name of a scan code, null when the table has none. */
	public static String KeyName(int nCode)
	{
		for (Map.Entry<String, Integer> e : KEYS.entrySet()) if (e.getValue() == nCode) return e.getKey();
		return null;
	}

	/** The character a key types: letters and digits, space, Enter, Escape; 0 for others. */
	public static char Ascii(int nCode)
	{
		String s = KeyName(nCode);
		if (s == null) return 0;
		if (s.length() == 1) return Character.toLowerCase(s.charAt(0));
		switch (s)
		{
			case "SPACE": return ' ';
			case "ENTER": return '\r';
			case "ESCAPE": return 27;
			case "BACK": return 8;
			default: return 0;
		}
	}

	static void Command(String sLine)
	{
		String[] a = sLine.split("\\s+", 3);
		switch (a[0])
		{
			case "show": Show(); return;
			case "click": if (a.length > 1) Click(a[1], 0); return;
			case "dclick": if (a.length > 1) Click(a[1], 1); return;
			case "select": if (a.length > 2) Select(a[1], Integer.parseInt(a[2].trim())); return;
			case "type": if (a.length > 1) Type(a[1], a.length > 2 ? a[2] : ""); return;
			case "key": case "hold": case "release":
			{
				Integer n = a.length > 1 ? KEYS.get(a[1].toUpperCase()) : null;
				// the mouse held down on a button and let go: commands 10 and 11
				if (n == null && !a[0].equals("key") && Find(a[1]) != null) { Click(a[1], a[0].equals("hold") ? 10 : 11); return; }
				if (n == null) { System.out.println("EngineUI: unknown key " + (a.length > 1 ? a[1] : "")); return; }
				if (!a[0].equals("release")) { HELD.add(n); Key(n, true); }
				if (!a[0].equals("hold")) { HELD.remove(n); Key(n, false); }
				return;
			}
			default: System.out.println("EngineHost: unknown command: " + sLine);
		}
	}

	/** One frame of the UI: alpha effects, then OnFrame of shown and activated windows. */
	static void Frame()
	{
		for (UIWindow w : new ArrayList<>(UIWindow.sm_aEffects)) w.EffectFrame(GameObject.GetTimeDelta());
		Set<UIWindow> done = new HashSet<>();
		List<UIWindow> roots = new ArrayList<>(UIWindow.sm_aShown);
		for (UIWindow w : UIWindow.sm_aActive) if (!roots.contains(w)) roots.add(w);
		for (UIWindow w : roots) FrameTree(w, done);
	}

	static void FrameTree(UIWindow w, Set<UIWindow> done)
	{
		if (w.IsDeleted() || !done.add(w)) return;
		w.OnFrame();
		for (Object o : new ArrayList<Object>(w.m_vChildWindows)) FrameTree((UIWindow) o, done);
	}

	//------------------------------------------------------------ show
	static void Show()
	{
		for (UIWindow w : new ArrayList<>(UIWindow.sm_aShown))
		{
			if (w instanceof Sprite) continue;
			String sFile = w instanceof UserInterface ? ((UserInterface) w).m_sFileName : null;
			System.out.println("window " + w.getClass().getName() + (sFile != null ? " (" + sFile + ")" : ""));
			ShowChildren(w, "  ");
		}
		System.out.flush();
	}

	static void ShowChildren(UIWindow w, String sIndent)
	{
		for (Object o : w.m_vChildWindows)
		{
			UIWindow c = (UIWindow) o;
			if (!c.m_bVisible) continue;
			StringBuilder sb = new StringBuilder(sIndent).append(c.m_sId).append(' ').append(c.getClass().getName());
			if (c instanceof UIStatic && !((UIStatic) c).m_sLocalizedText.isEmpty()) sb.append(" \"").append(((UIStatic) c).m_sLocalizedText).append('"');
			if (c instanceof UIListBox) sb.append(" selection ").append(((UIListBox) c).GetSelection()).append(" of ").append(((UIListBox) c).GetItemCount());
			if (c instanceof UIControlObject)
			{
				UIControlObject k = (UIControlObject) c;
				if (k.m_bDisabled) sb.append(" [disabled]");
				if (k.m_bChecked) sb.append(" [checked]");
				if (k.m_bFocus && !(c instanceof UIMenu)) sb.append(" [focus]");
			}
			System.out.println(sb);
			ShowChildren(c, sIndent + "  ");
		}
	}

	//------------------------------------------------------------ elements
	/** The shown element with this id, looked for from the top window down; null when none. */
	static UIWindow Find(String sId)
	{
		// "PARENT/ID": the element ID inside the shown element PARENT (rows of the same layout)
		if (sId.indexOf('/') > 0)
		{
			UIWindow p = Find(sId.substring(0, sId.lastIndexOf('/')));
			return p == null ? null : FirstShown(p, sId.substring(sId.lastIndexOf('/') + 1));
		}
		for (int i = UIWindow.sm_aShown.size() - 1; i >= 0; i--)
		{
			UIWindow w = FirstShown(UIWindow.sm_aShown.get(i), sId);
			if (w != null) return w;
		}
		System.out.println("EngineUI: no shown element " + sId);
		return null;
	}

	/** The first element with this id under root that is actually visible; null when none. */
	static UIWindow FirstShown(UIWindow root, String sId)
	{
		UIWindow w = root.GetElem(sId);
		while (w != null && !w.IsActuallyVisible()) w = NextWithId(root, w, sId);
		return w;
	}

	static UIWindow NextWithId(UIWindow root, UIWindow after, String sId)
	{
		java.util.Vector v = root.GetAllChildren();
		for (int i = v.indexOf(after) + 1; i < v.size(); i++)
			if (sId.equals(((UIWindow) v.get(i)).m_sId)) return (UIWindow) v.get(i);
		return null;
	}

	static UIWindow Root(UIWindow w)
	{
		while (w.m_wndParent != null) w = w.m_wndParent;
		return w;
	}

	static void Click(String sId, int nCommand)
	{
		UIWindow w = Find(sId);
		if (w == null) return;
		if (!Root(w).m_bProcessMouse) { System.out.println("EngineUI: " + Root(w).getClass().getName() + " takes no mouse input now"); return; }
		if (w instanceof UIControlObject && (((UIControlObject) w).m_bDisabled || !w.m_bActive))
		{
			System.out.println("EngineUI: " + sId + " is disabled");
			return;
		}
		// a double click on a list is one on its selected item (the sender the screens look for)
		if (nCommand == 1 && w instanceof UIListBox && ((UIListBox) w).GetSelected() != null) w = ((UIListBox) w).GetSelected();
		// the mouse focuses the control it lands on
		if (w instanceof UIControlObject && ((UIControlObject) w).CanFocus((UIControlObject) w)) ((UIControlObject) w).SetFocus(true);
		if (nCommand == 0 && w instanceof UIButton) ((UIButton) w).OnLMBReleased();
		else w.Command(w, nCommand);
	}

	static void Select(String sId, int n)
	{
		UIWindow w = Find(sId);
		if (w == null) return;
		if (w instanceof UIListBox) { ((UIListBox) w).SelectByUser(n); return; }
		// a selector of options (GUISideSelector, UIOptionsControlSelect) picks by index itself
		for (Class<?> k = w.getClass(); k != UIWindow.class; k = k.getSuperclass())
		{
			try {
				java.lang.reflect.Method m = k.getDeclaredMethod("SetSelection", int.class);
				m.setAccessible(true);
				m.invoke(w, n);
				return;
			} catch (NoSuchMethodException e) {
				// look in the base class
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
			}
		}
		System.out.println("EngineUI: " + sId + " is not a list");
	}

	static void Type(String sId, String sText)
	{
		UIWindow w = Find(sId);
		if (w == null) return;
		if (!(w instanceof UIEdit)) { System.out.println("EngineUI: " + sId + " is not an edit box"); return; }
		((UIEdit) w).Type(sText);
	}

	//------------------------------------------------------------ keys
	/** The top shown screen when it takes keys now, else null. */
	static UIWindow KeyWindow()
	{
		for (int i = UIWindow.sm_aShown.size() - 1; i >= 0; i--)
		{
			UIWindow w = UIWindow.sm_aShown.get(i);
			if (w instanceof UserInterface) return w.m_bProcessKb ? w : null;
		}
		return null;
	}

	static void Key(int nCode, boolean bDown)
	{
		char c = Ascii(nCode);
		GameObject.DispatchInputKey(nCode, bDown, c);
		UIEdit e = UserInterface.GetActiveEdit();
		if (e != null && !e.IsDeleted() && e.IsActuallyVisible())
		{
			if (e.m_bCaptureKeyboard) { if (bDown) e.OnKeyPressed(nCode, c); else e.OnKeyReleased(nCode, c); return; }
			if (!bDown) return;
			if (nCode == 28) e.OnKeyEnter();
			else if (nCode == 1) e.OnKeyEscape();
			else if (nCode == 14) { String s = e.GetText(); if (!s.isEmpty()) e.Type(s.substring(0, s.length() - 1)); }
			else if (c >= ' ') e.Type(e.GetText() + c);
			return;
		}
		UIWindow w = KeyWindow();
		boolean bOwnEscape = w != null && Declared(w, "OnKeyEscape", UIWindow.class) != null;
		if (w != null)
		{
			if (!bDown) w.OnKeyReleased(nCode, c);
			else
			{
				w.OnKeyPressed(nCode, c);
				if (nCode == 1 && bOwnEscape) w.OnKeyEscape();
				if (nCode == 28) w.OnKeyEnter();
			}
		}
		if (bDown && nCode == 1 && !bOwnEscape)
			for (Module m : new ArrayList<>(Module.sm_aActive)) CallIfDeclared(m, "OnEscape");
	}

	/** The no-argument method that the object's own classes declare, below the engine's class cEngine; null when none does. */
	static java.lang.reflect.Method Declared(Object o, String sMethod, Class<?> cEngine)
	{
		for (Class<?> k = o.getClass(); k != null && k != cEngine; k = k.getSuperclass())
		{
			try {
				return k.getDeclaredMethod(sMethod);
			} catch (NoSuchMethodException x) {
				// look in the base class
			}
		}
		return null;
	}

	/** Calls a no-argument method the object's class declares (an engine callback it may take). */
	static void CallIfDeclared(Object o, String sMethod)
	{
		java.lang.reflect.Method m = Declared(o, sMethod, Module.class);
		if (m == null) return;
		try {
			m.setAccessible(true);
			m.invoke(o);
		} catch (java.lang.reflect.InvocationTargetException x) {
			Throwable t = x.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException x) {
			throw new RuntimeException(x);
		}
	}
}
