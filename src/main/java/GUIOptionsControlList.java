//==============================================================================================================
public class GUIOptionsControlList extends GUIListBox
{
	//--------------------------------------------------------------------------------------------------------------
	GUIOptionsControlList()
	{
		// Only the two margin fields are set here; all other state comes from the GUIListBox base.
		fButtonMarginY = 2.0f;
		m_fButtonMarginX = .005f;
	}
	//--------------------------------------------------------------------------------------------------------------
	public void OnInit()
	{
		// The base OnInit runs before the scan, and the scan reads m_ctrlList and m_btnMember.
		super.OnInit();
		FindAndAddOptions();
	}
	//------------------------------------------------------------------------------------------
	void FindAndAddOptions()
	{
		// Walks the children of m_ctrlList in order, so list order follows child order. Each
		// GUIOptionsControl child with a non-null id other than "ID_BUTTON" is resized and
		// appended as an item.
		for(int i=0;i < m_ctrlList.m_vChildWindows.size(); i++)
		{
			UIWindow cWnd = (UIWindow)m_ctrlList.m_vChildWindows.elementAt(i);
			if(cWnd instanceof GUIOptionsControl)
			if(cWnd.m_sId != null)
				if(!cWnd.m_sId.equals("ID_BUTTON"))
				{
					// Every adopted control takes the size returned by
					// m_btnMember.GetSizeVolatile(), so all rows share one size.
					cWnd.SetSize(m_btnMember.GetSizeVolatile());
					AddExistingItem((UIButton)cWnd);
				}
		}
	}
	//------------------------------------------------------------------------------------------
	int AddExistingItem(UIButton btnItem)
	{
		// A null button adds nothing and returns -1.
		if(btnItem == null) return(-1);

		// There is no duplicate check: a button added twice is stored twice, and indexOf then
		// returns its first position.
		vItems.addElement(btnItem);

		Reload();

		// nItemCount is refreshed from vItems. The key handling, ItemCanFocus, SetSelection and
		// GetSelection all bound their loops by it.
		nItemCount = vItems.size();

		// The thumb and scroll-bar updates are queued with zero delay, and UpdateList is deferred
		// to the end of the frame.
		CallMethodIn("UpdateThumbSize",			0);
		CallMethodIn("ChangeScrollBarPos",		0);
		CallOnFrameEnd("UpdateList");

		// Returns the new item's index; for example, 2 when two items were already present.
		return(vItems.indexOf(btnItem));
	}
	//------------------------------------------------------------------------------------------
	void OnKeyPressed(int nKey, char nAsci)
	{
		int nSelection;
		// Keys are handled only while the list has focus, and only up (200) and down (208) do
		// anything.
		if(m_bFocus)
		{
			nSelection = GetSelection();
			switch(nKey){
			case 200: // up
			{
				// Steps back past items that can't take focus, then clamps to 0. Example: from 3
				// with items 2 and 1 disabled, the selection lands on 0. It is set only if item 0
				// can take focus; otherwise the list just scrolls. With no current selection (-1),
				// the index starts at -2 and clamps to 0.
				nSelection--;
				while((nSelection >= 0)&&(!ItemCanFocus(nSelection))) nSelection--;
				if(nSelection<0) nSelection=0;
				EnsureVisible(nSelection, true);
				if((nSelection >= 0) && (ItemCanFocus(nSelection)))SetSelection(nSelection);
				}break;
			case 208: // down
				// Mirrors the up case: steps forward past items that can't take focus and clamps
				// to the last index, nItemCount - 1.
				nSelection++;
				while((nSelection < (int)nItemCount)&&(!ItemCanFocus(nSelection)))nSelection++;
				if(nSelection >= nItemCount) nSelection = nItemCount - 1;
				EnsureVisible(nSelection, true);
				if((nSelection < nItemCount) && (ItemCanFocus(nSelection)))SetSelection(nSelection);
				break;
			default:
				break;
			}
		}
	}

	//------------------------------------------------------------------------------------------
	boolean ItemCanFocus(int nIndex)
	{
		// An index outside 0..nItemCount-1 counts as not focusable, which stops the key loops at
		// both ends.
		if(nIndex>-1&&nIndex<nItemCount)
		{
			UIButton cBtn = (UIButton)vItems.elementAt(nIndex);
			return !cBtn.m_bDisabled;
		}
		return false;
	}

	//------------------------------------------------------------------------------------------
	void SetSelection(int nIndex)
	{
		// Focus is cleared on every item first, so at most one item holds focus afterwards.
		// GetSelection depends on this.
		for (int i = 0; i < nItemCount; i++) 
			((UIButton)vItems.elementAt(i)).SetFocus(false);

		if (nIndex > -1 && nIndex < nItemCount) 
		{
			// Skips forward past items that CanFocus rejects. If it runs off the end, it falls
			// back to the last item. Example: with 4 items and index 2 requested, if 2 and 3 are
			// rejected, nIndex goes to 4 and then back to 3; item 3 is scrolled into view but gets
			// no focus.
			while ( nIndex < nItemCount  && !CanFocus( (UIButton)vItems.elementAt( nIndex ) ) ) 
				nIndex++;

			if (nIndex == nItemCount) 
				nIndex--;

			EnsureVisible(nIndex, true);
			if ( CanFocus( (UIButton)vItems.elementAt( nIndex ) ) )
				((UIButton)vItems.elementAt(nIndex)).SetFocus(true);
		}
	}
	//------------------------------------------------------------------------------------------
	int GetSelection()
	{
		// Returns the index of the first item whose m_bFocus is set, or -1 when none is.
		boolean bFocus = false;
		for (int i = 0; i < nItemCount; i++) 
		{
			bFocus = ((UIButton)vItems.elementAt(i)).m_bFocus;
			if (bFocus)
			{
				return(i);
			}
		}
		return -1;
	}
	//------------------------------------------------------------------------------------------
	// Scroll only when the captured mouse may be processed
	void OnInputMouseAxis(int nAxis, float fDelta)
	{
		if(CanProcessCapturedMouse()){
			super.OnInputMouseAxis(nAxis, fDelta);
		}
	}
	//--------------------------------------------------------------------------------------------------------------
	void Update()
	{
		// Reruns UpdateList; Show schedules this with a 0.5 delay as a second pass.
		UpdateList();
	}
	//--------------------------------------------------------------------------------------------------------------
	public void Show()
	{
		super.Show();
		
		CallMethodIn("UpdateList", 0.0f);
		CallMethodIn("Update", 0.5f);
	}
}
