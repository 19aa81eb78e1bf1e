/*
 * Stand-in for the engine's list box: items are buttons (made by CreateButton, text and item data)
 * kept in vItems and shown m_nCapacity at a time from nFirstVisible. The layout may hold the item
 * template ID_BUTTON (m_btnMember) and the scroll bar parts ID_SCROLL, ID_UP, ID_DOWN, ID_THUMB;
 * missing parts are made blank and hidden. Selecting an item (SetSelection, a click on it, the host's
 * "select") checks and focuses it; the host then sends notify 3 (selection changed) up the chain.
 */
public class UIListBox extends UIControlObject
{
	public java.util.Vector vItems = new java.util.Vector();
	public int nItemCount = 0;
	public int nFirstVisible = 0;
	public int m_nCapacity = 8;
	public Vector vItemsFirstPos = new Vector();
	public boolean bAutoShowScroll = true;
	public float fButtonMarginY = 0.0f;
	public float fSliderPos = 0, fSliderSize = 0, fSliderSizeNoThumb = 0;
	public float m_fMouseAxisDelta = 0;
	public float m_fMinThumbRelSize = 0.1f;
	public boolean m_bNoScroll = false;
	public boolean m_bSettingSelectionByThumb = false;
	public int _nPrevFirstVisible = -1;
	public UIWindow m_ctrlList = this;
	public UIButton m_btnMember = null;
	public UIButton m_btnThumb = null;
	public UIButton m_btnUp = null;
	public UIButton m_btnDown = null;
	public UIListBoxScrollBar m_ctrlScroll = null;
	int m_nSelection = -1;
	boolean m_bShowScroll = true;

	void OnInit()
	{
		super.OnInit();
		m_btnMember = (UIButton) Part("ID_BUTTON", "UIMenuButton");
		m_btnMember.Hide();
		m_ctrlScroll = (UIListBoxScrollBar) Part("ID_SCROLL", "UIListBoxScrollBar");
		m_btnUp = (UIButton) Part("ID_UP", "UIButton");
		m_btnDown = (UIButton) Part("ID_DOWN", "UIButton");
		if (m_btnThumb == null) m_btnThumb = (UIButton) Part("ID_THUMB", "UIButton");
		vItemsFirstPos.Set(m_vPos);
	}

	/** The layout's element sId, or a blank one of class sClass made for it. */
	UIWindow Part(String sId, String sClass)
	{
		UIWindow w = GetElem(sId);
		if (w == null) { w = CreateAndAddChildElement(sClass, sId); w.m_bVisible = false; }
		return w;
	}

	/** A new item button, of the template's class when the layout gives one. */
	UIMenuButton CreateButton()
	{
		String sClass = m_btnMember != null && m_btnMember instanceof UIMenuButton ? m_btnMember.getClass().getName() : "UIMenuButton";
		return (UIMenuButton) CreateObject(sClass);
	}

	int AddItem(String sText, Object cData)
	{
		return InsertItemAt(sText, cData, nItemCount);
	}

	int InsertItem(String sText, Object cData, int nIdx) { return InsertItemAt(sText, cData, nIdx); }

	/** The item template's child elements (a row's labels), made again for a new item. */
	static void CopyChildren(UIWindow cTo, UIWindow cFrom)
	{
		for (Object o : cFrom.m_vChildWindows)
		{
			UIWindow c = (UIWindow) o;
			UIWindow w = (UIWindow) CreateObject(c.getClass().getName());
			w.m_sId = c.m_sId;
			w.m_sClassName = c.m_sClassName;
			w.Copy(w, c);
			cTo.AddChild(w);
			CopyChildren(w, c);
		}
	}

	/** The insertion itself, which AddItem uses even where a list turns InsertItem off (UIListBoxFiveStatics). */
	final int InsertItemAt(String sText, Object cData, int nIdx)
	{
		UIButton b = CreateButton();
		b.m_sId = m_btnMember != null ? m_btnMember.m_sId : "ID_BUTTON";
		b.m_sClassName = b.getClass().getName();
		if (m_btnMember != null) { b.Copy(b, m_btnMember); CopyChildren(b, m_btnMember); }
		b.SetText(sText);
		b.m_cData = cData;
		b.m_bVisible = true;
		m_ctrlList.AddChild(b);
		b.m_cSupervisor = this;
		b.InitTree();
		if (nIdx < 0 || nIdx > vItems.size()) nIdx = vItems.size();
		// the row goes before the item it is inserted ahead of, among the children too
		int nAt = nIdx < vItems.size() ? m_ctrlList.m_vChildWindows.indexOf(vItems.elementAt(nIdx)) : -1;
		if (nAt >= 0) { m_ctrlList.m_vChildWindows.remove(b); m_ctrlList.m_vChildWindows.insertElementAt(b, nAt); }
		vItems.insertElementAt(b, nIdx);
		nItemCount = vItems.size();
		if (m_nSelection >= nIdx) m_nSelection++;
		UpdateList();
		return nIdx;
	}

	void RemoveItem(int n)
	{
		if (n < 0 || n >= vItems.size()) return;
		UIWindow w = (UIWindow) vItems.remove(n);
		w.DetachFromParent();
		w.delete();
		nItemCount = vItems.size();
		if (m_nSelection == n) m_nSelection = -1;
		else if (m_nSelection > n) m_nSelection--;
		UpdateList();
	}

	void Clear()
	{
		while (!vItems.isEmpty()) RemoveItem(vItems.size() - 1);
		m_nSelection = -1;
		nFirstVisible = 0;
	}

	UIButton GetItem(int n) { return n >= 0 && n < vItems.size() ? (UIButton) vItems.elementAt(n) : null; }
	int GetItemCount() { return nItemCount; }
	int GetIndexOf(UIWindow w) { return vItems.indexOf(w); }
	int FindItem(UIWindow w) { return vItems.indexOf(w); }
	int GetSelection() { return m_nSelection; }
	UIButton GetSelected() { return GetItem(m_nSelection); }

	void SetSelection(int n)
	{
		if (n < -1 || n >= nItemCount) n = -1;
		UIButton old = GetItem(m_nSelection);
		if (old != null) { old.m_bChecked = false; old.m_bFocus = false; }
		m_nSelection = n;
		UIButton b = GetItem(n);
		if (b != null) { b.m_bChecked = true; b.m_bFocus = true; }
	}

	void SetSelection(UIWindow w) { SetSelection(vItems.indexOf(w)); }

	/** The host's "select": what a click on item n does, ending with the list's notify. */
	void SelectByUser(int n)
	{
		SetSelection(n);
		EnsureVisible(n);
		Notify(this, 3);
	}

	void EnsureVisible(int n)
	{
		if (n < 0) return;
		if (n < nFirstVisible) nFirstVisible = n;
		else if (n >= nFirstVisible + m_nCapacity) nFirstVisible = n - m_nCapacity + 1;
		UpdateList();
	}

	void EnsureVisible(int n, boolean b) { EnsureVisible(n); }

	/** A click on an item selects it before the command goes on up the chain. */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		int n = vItems.indexOf(cSender);
		if (n >= 0 && nCommand == 0) SelectByUser(n);
		super.OnUICommand(cSender, nCommand);
	}

	/** Shows the items from nFirstVisible, m_nCapacity of them. */
	void UpdateList()
	{
		if (nFirstVisible > Math.max(0, nItemCount - m_nCapacity)) nFirstVisible = Math.max(0, nItemCount - m_nCapacity);
		for (int i = 0; i < vItems.size(); i++)
		{
			UIWindow w = (UIWindow) vItems.elementAt(i);
			boolean b = i >= nFirstVisible && i < nFirstVisible + m_nCapacity;
			w.m_bVisible = b;
			if (w instanceof UIControlObject) ((UIControlObject) w).m_bActive = b;
		}
		if (bAutoShowScroll) ShowScroll(nItemCount > m_nCapacity);
		ChangeScrollBarPos();
	}

	void ChangeScrollBarPos() {}
	void UpdateThumbSize() {}
	void UpdateSliderSizes() {}
	void SetAutoShowScroll(boolean b) { bAutoShowScroll = b; }
	void ShowScroll(boolean b) { m_bShowScroll = b; }
	void OnLBDownScrollBar(float fX, float fY) {}

	void OnScrollDown() { if (nFirstVisible + m_nCapacity < nItemCount) { nFirstVisible++; UpdateList(); } }
	void OnScrollUp() { if (nFirstVisible > 0) { nFirstVisible--; UpdateList(); } }

	/** Makes the list hold n items (blank rows from the item template, or the last ones removed): the western result tables. */
	static void ListSetItemCount(UIListBox c, int n)
	{
		while (c.nItemCount < n) c.AddItem("", null);
		while (c.nItemCount > n) c.RemoveItem(c.nItemCount - 1);
	}
}
