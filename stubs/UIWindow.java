/*
 * Stand-in for the engine's UI window, the base of every widget and screen. It keeps plain state
 * (id, class, parent and children, position, size, alpha, textures, data, shown, input flags) and
 * passes commands and notifications up the parent chain (Command/Notify -> OnUICommand/OnUINotify
 * of the parent, whose default passes them on). Top-level windows that are shown or activated on
 * their module are kept in registries the host (EngineUI) reads. Nothing is drawn.
 */
import java.util.ArrayList;
import java.util.List;

public class UIWindow extends GameObject
{
	/** Shown windows without a parent, in drawing order (last = top). */
	static final List<UIWindow> sm_aShown = new ArrayList<>();
	/** Windows activated on their module (they get OnFrame). */
	static final List<UIWindow> sm_aActive = new ArrayList<>();
	/** Windows whose texture alpha is moving (SetEffectDestAlpha). */
	static final List<UIWindow> sm_aEffects = new ArrayList<>();

	public String m_sId = "";
	public String m_sClassName = "";
	public UIWindow m_wndParent = null;
	public UIControlObject m_cSupervisor = null;
	public java.util.Vector m_vChildWindows = new java.util.Vector();
	public Object m_cData = null;
	public boolean m_bInited = false;
	boolean m_bVisible = true;
	public boolean m_bActive = true;
	public boolean m_bEditState = false;

	Vector m_vPos = new Vector();
	Vector m_vSize = new Vector(100, 20, 0);
	Vector m_vLogicSize = new Vector(100, 20, 0);
	float m_fAlpha = 1.0f;
	public float m_fTextureAlpha = 1.0f;
	float m_fRotation = 0;
	public int m_nParentAlignX = -1;
	public int m_nParentAlignY = -1;
	public boolean m_bParentPositioningX, m_bParentPositioningY, m_bParentSizingX, m_bParentSizingY;
	public boolean m_bPreviousElemPositioningX, m_bPreviousElemPositioningY;
	boolean m_bKeepAspectRatio = false;
	UITexture m_cTexture = null;
	String m_sBackground = null;
	final List<String> m_aTextures = new ArrayList<>();

	boolean m_bProcessMouse = true;
	boolean m_bProcessKb = true;
	boolean m_bProcessJoy = true;
	boolean m_bCaptureMouse = false;
	boolean m_bCaptureKeyboard = false;

	//------------------------------------------------------------ tree
	/** The first window with this id among the children, at any depth. */
	UIWindow GetElem(String sId)
	{
		for (Object o : m_vChildWindows)
		{
			UIWindow w = (UIWindow) o;
			if (sId.equals(w.m_sId)) return w;
		}
		for (Object o : m_vChildWindows)
		{
			UIWindow w = ((UIWindow) o).GetElem(sId);
			if (w != null) return w;
		}
		return null;
	}

	/** Every window below this one, parents before their children. */
	java.util.Vector GetAllChildren()
	{
		java.util.Vector v = new java.util.Vector();
		for (Object o : m_vChildWindows)
		{
			v.add(o);
			v.addAll(((UIWindow) o).GetAllChildren());
		}
		return v;
	}

	void AddElement(UIWindow w) { AddChild(w); }

	void AddChild(UIWindow w)
	{
		if (w.m_wndParent != null) w.m_wndParent.m_vChildWindows.remove(w);
		sm_aShown.remove(w);
		w.m_wndParent = this;
		w.m_cOwnerModule = m_cOwnerModule;
		m_vChildWindows.add(w);
		if (w.m_cSupervisor == null) w.m_cSupervisor = NearestControl();
	}

	/** The nearest control object from this window up (the supervisor of a new child). */
	UIControlObject NearestControl()
	{
		for (UIWindow w = this; w != null; w = w.m_wndParent)
			if (w instanceof UIControlObject) return (UIControlObject) w;
		return null;
	}

	/** Creates a window of the class by name, adds it as a child and initialises it. */
	UIWindow CreateAndAddChildElement(String sClass, String sId)
	{
		UIWindow w = (UIWindow) CreateObject(sClass);
		if (w == null) return null;
		w.m_sId = sId;
		w.m_sClassName = sClass;
		AddChild(w);
		w.InitTree();
		return w;
	}

	/** Reads this window's keyword of a layout: its properties and its child elements. */
	boolean Load(ParseKeyword k)
	{
		LoadChildren(k.GetChild());
		return true;
	}

	/**
	 * Element("Class", "ID_X"[, "text"]) makes a child by class name; the other keywords set
	 * properties of this window: Text("..."), Hidden(), Check() (a button a click checks or unchecks),
	 * Disabled(), Capacity(n), Pos(x, y), Size(w, h).
	 */
	void LoadChildren(ParseKeyword k)
	{
		for (; k != null; k = k.GetNext())
		{
			if (k.Equals("Element"))
			{
				String sClass = k.GetSParam(0);
				UIWindow w = (UIWindow) CreateObject(sClass);
				if (w == null) continue;
				w.m_sId = k.GetSParam(1);
				w.m_sClassName = sClass;
				if (k.GetParamCount() > 2 && w instanceof UIStatic) ((UIStatic) w).SetText(k.GetSParamLocalized(2));
				AddChild(w);
				w.Load(k);
			}
			else if (k.Equals("Text") && this instanceof UIStatic) ((UIStatic) this).SetText(k.GetSParam(0));
			else if (k.Equals("Hidden")) m_bVisible = false;
			else if (k.Equals("Check") && this instanceof UIButton) ((UIButton) this).m_bCheckButton = true;
			else if (k.Equals("Disabled") && this instanceof UIControlObject) ((UIControlObject) this).m_bDisabled = true;
			else if (k.Equals("Capacity") && this instanceof UIListBox) ((UIListBox) this).m_nCapacity = k.GetIParam(0);
			else if (k.Equals("Pos")) m_vPos.Set(k.GetFParam(0), k.GetFParam(1), 0);
			else if (k.Equals("Size")) m_vSize.Set(k.GetFParam(0), k.GetFParam(1), 0);
		}
	}

	/** Runs OnInit on the children first, then on this window, as the engine does after a load. */
	void InitTree()
	{
		for (Object o : new ArrayList<Object>(m_vChildWindows)) ((UIWindow) o).InitTree();
		OnInit();
		m_bInited = true;
	}

	void DetachFromParent()
	{
		if (m_wndParent != null) m_wndParent.m_vChildWindows.remove(this);
		m_wndParent = null;
	}

	/** Copies the look (text, colours, size, position) of cFrom onto cTo. */
	void Copy(UIWindow cTo, UIWindow cFrom)
	{
		cTo.m_vPos.Set(cFrom.m_vPos);
		cTo.m_vSize.Set(cFrom.m_vSize);
		cTo.m_fAlpha = cFrom.m_fAlpha;
		cTo.m_cTexture = cFrom.m_cTexture;
	}

	void Remove()
	{
		Hide();
		DeactivateOnModule();
		DetachFromParent();
		for (Object o : new ArrayList<Object>(m_vChildWindows)) ((UIWindow) o).Remove();
		delete();
	}

	void OnInit() {}
	void OnFrame() {}
	void Reload() {}

	//------------------------------------------------------------ commands
	/** Sends a command of sender to the parent chain (the engine's control command). */
	void Command(UIWindow cSender, int nCommand)
	{
		if (m_wndParent != null) m_wndParent.OnUICommand(cSender, nCommand);
	}

	void CallOnUICommand(UIWindow cSender, int nCommand)
	{
		OnUICommand(cSender, nCommand);
	}

	void Notify(UIWindow cSender, int nEvent)
	{
		if (m_wndParent != null) m_wndParent.OnUINotify(cSender, nEvent);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (m_wndParent != null) m_wndParent.OnUICommand(cSender, nCommand);
	}

	void OnUINotify(UIWindow cSender, int nEvent)
	{
		if (m_wndParent != null) m_wndParent.OnUINotify(cSender, nEvent);
	}

	//------------------------------------------------------------ shown / active
	void Show()
	{
		m_bVisible = true;
		if (m_wndParent == null && !sm_aShown.contains(this)) sm_aShown.add(this);
	}

	void Hide()
	{
		m_bVisible = false;
		sm_aShown.remove(this);
	}

	void SetVisible(boolean b) { if (b) Show(); else Hide(); }
	boolean IsVisible() { return m_bVisible; }

	boolean IsActuallyVisible()
	{
		for (UIWindow w = this; w != null; w = w.m_wndParent) if (!w.m_bVisible) return false;
		UIWindow root = this;
		while (root.m_wndParent != null) root = root.m_wndParent;
		return sm_aShown.contains(root);
	}

	void MoveTop()
	{
		if (m_wndParent == null) { if (sm_aShown.remove(this)) sm_aShown.add(this); }
		else { m_wndParent.m_vChildWindows.remove(this); m_wndParent.m_vChildWindows.add(this); }
	}

	void MoveBottom()
	{
		if (m_wndParent == null) { if (sm_aShown.remove(this)) sm_aShown.add(0, this); }
		else { m_wndParent.m_vChildWindows.remove(this); m_wndParent.m_vChildWindows.add(0, this); }
	}

	public void ActivateOnModule() { if (!sm_aActive.contains(this)) sm_aActive.add(this); }
	public void DeactivateOnModule() { sm_aActive.remove(this); }
	void DeactivateOnModuleAlways() { DeactivateOnModule(); }

	void SetActive(boolean b) { m_bActive = b; }
	void SetEditState() { m_bEditState = true; }
	void ExitEditState() { m_bEditState = false; }

	/** A window takes no focus itself; SetFocus(false) takes it from every control below. */
	void SetFocus(boolean bFocus)
	{
		if (!bFocus)
			for (Object o : GetAllChildren())
				if (o instanceof UIControlObject) ((UIControlObject) o).m_bFocus = false;
	}

	void StopAVI() {}

	//------------------------------------------------------------ data
	Object GetData() { return m_cData; }
	void SetData(Object o) { m_cData = o; }

	//------------------------------------------------------------ position and size
	void GetPos(Vector v) { v.Set(m_vPos); }
	Vector GetPosVolatile() { return m_vPos; }
	void SetPos(Vector v) { m_vPos.Set(v); }
	void SetPosition(Vector v) { m_vPos.Set(v); }
	void SetRealPos(Vector v) { m_vPos.Set(v); }
	void SetRelativePos(Vector v) { m_vPos.Set(v); }
	void GetSize(Vector v) { v.Set(m_vSize); }
	Vector GetSizeVolatile() { return m_vSize; }
	void SetSize(Vector v) { m_vSize.Set(v); }
	void GetRealSize(Vector v) { v.Set(m_vSize); }
	void SetRealSize(Vector v) { m_vSize.Set(v); }
	void GetLogicSize(Vector v) { v.Set(m_vLogicSize); }
	void SetLogicSize(Vector v) { m_vLogicSize.Set(v); }
	void UpdateLogicSizeAndPos(Vector vSize, Vector vPos) { m_vLogicSize.Set(vSize); }
	void OnSizeAndPos() {}
	void ReloadSizeAndPos() {}
	void SetRotation(float f) { m_fRotation = f; }
	void SetKeepAspectRatio(boolean b) { m_bKeepAspectRatio = b; }
	void SetOtherElemAsParentForPositioningX(String sId) {}
	void SetOtherElemAsParentForPositioningY(String sId) {}
	void SetOtherElemAsParentForSizingX(String sId) {}
	void SetOtherElemAsParentForSizingY(String sId) {}

	//------------------------------------------------------------ alpha and textures
	void SetAlpha(float f) { m_fAlpha = f; }

	void SetAlphaForAll(float f)
	{
		m_fAlpha = f;
		for (Object o : m_vChildWindows) ((UIWindow) o).SetAlphaForAll(f);
	}

	void SetTextAlphaForAll(float f)
	{
		for (Object o : m_vChildWindows) ((UIWindow) o).SetTextAlphaForAll(f);
	}

	void SetTextureAlpha(float f) { m_fTextureAlpha = f; }

	public boolean m_bEffectAlpha = false;
	public float m_fEffectDestAlpha = 1.0f;
	float m_fEffectSpeed = 0;

	/** Moves the texture alpha to fDest over fTime seconds (at once for 0), frame by frame. */
	void SetEffectDestAlpha(float fDest, float fTime)
	{
		m_fEffectDestAlpha = fDest;
		m_bEffectAlpha = true;
		m_fEffectSpeed = fTime <= 0 ? Float.MAX_VALUE : Math.abs(fDest - m_fTextureAlpha) / fTime;
		if (!sm_aEffects.contains(this)) sm_aEffects.add(this);
		EffectFrame(0);
	}

	void OnEffectAlphaEnd() {}

	/** One step of the alpha effect; the host calls it every frame. */
	void EffectFrame(float fDelta)
	{
		float d = m_fEffectDestAlpha - m_fTextureAlpha;
		float step = m_fEffectSpeed == Float.MAX_VALUE ? Math.abs(d) : m_fEffectSpeed * fDelta;
		if (Math.abs(d) <= step)
		{
			m_fTextureAlpha = m_fEffectDestAlpha;
			m_bEffectAlpha = false;
			sm_aEffects.remove(this);
			OnEffectAlphaEnd();
		}
		else m_fTextureAlpha += Math.signum(d) * step;
	}
	float GetTextureAlpha() { return m_fTextureAlpha; }
	void SetTexture(UITexture t) { m_cTexture = t; OnTextureChange(); }
	void SetNormalTexture(UITexture t) { m_cTexture = t; }
	void LoadTexture(UITexture t) { m_cTexture = t; }
	void OnTextureChange() {}
	void SetBackground(String s) { m_sBackground = s; }

	/** Registers a texture file by name; the id is its index. */
	int AddTexture(String sFile) { m_aTextures.add(sFile); return m_aTextures.size() - 1; }
	int AddTexture(String sFile, boolean b1, boolean b2) { return AddTexture(sFile); }
	int AddTexture(String sFile, boolean b1, boolean b2, int n) { return AddTexture(sFile); }
	void SetTexture(int nTex, Rect r) {}
	void ReleaseTexture(int nTex) {}

	/** Videos are not played: the window just stays as it is. */
	void PlayAVI(String sFile, int nFlags, boolean bLoop, boolean bSound) {}

	//------------------------------------------------------------ input
	void ProcessMouse(boolean b) { m_bProcessMouse = b; }
	void ProcessKb(boolean b) { m_bProcessKb = b; }
	void ProcessJoy(boolean b) { m_bProcessJoy = b; }
	void SetProcessJoy(boolean b) { m_bProcessJoy = b; }
	void CaptureMouse() { m_bCaptureMouse = true; }
	void ClearCaptureMouse() { m_bCaptureMouse = false; }
	void CaptureKeyboard() { m_bCaptureKeyboard = true; }
	void ClearCaptureKeyboard() { m_bCaptureKeyboard = false; }
	boolean CanProcessMouse() { return m_bProcessMouse && !sm_bInputBlocked; }
	boolean CanProcessCapturedMouse() { return m_bCaptureMouse; }

	/** The key goes to the focused control below this window. */
	void OnKeyPressed(int nKey, char nAscii)
	{
		UIWindow f = FindFocused();
		if (f != null && f != this) f.OnKeyPressed(nKey, nAscii);
	}

	void OnKeyReleased(int nKey, char nAscii)
	{
		UIWindow f = FindFocused();
		if (f != null && f != this) f.OnKeyReleased(nKey, nAscii);
	}

	void OnKeyEscape() {}
	void OnKeyEnter() {}
	void OnInputMouseAxis(int nAxis, float fDelta) {}
	void OnMouseMove(float fX, float fY, int nButtons) {}
	void OnMouseEnter(float fX, float fY) {}
	void OnMouseLeave(float fX, float fY) {}
	void OnLBDown(float fX, float fY) {}
	void OnLBUp(float fX, float fY) {}

	/** Sends a key press or release through the window that has the keyboard, as a real key. */
	void CallOnInputKeyGlobal(int nKey, boolean bState, int nAscii)
	{
		if (bState) OnKeyPressed(nKey, (char) nAscii); else OnKeyReleased(nKey, (char) nAscii);
	}

	/** The index (in GetAllChildren order) of the focused control, -1 when none has focus. */
	int FindFocus()
	{
		java.util.Vector v = GetAllChildren();
		for (int i = 0; i < v.size(); i++)
		{
			Object o = v.get(i);
			if (o instanceof UIControlObject && ((UIControlObject) o).m_bFocus && ((UIWindow) o).IsVisible()) return i;
		}
		return -1;
	}

	/** The deepest focused visible control below this window, or null. */
	UIWindow FindFocused()
	{
		for (Object o : m_vChildWindows)
		{
			UIWindow w = (UIWindow) o;
			if (!w.m_bVisible) continue;
			UIWindow f = w.FindFocused();
			if (f != null) return f;
			if (w instanceof UIControlObject && ((UIControlObject) w).m_bFocus && !(w instanceof UIMenu)) return w;
		}
		return null;
	}

	public String toString() { return getClass().getName() + "(" + m_sId + ")"; }
}
