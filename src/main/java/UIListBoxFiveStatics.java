/*
 * Keeps every server entry in m_aItemsData but shows them through at most m_nCapacity row buttons,
 * using m_iFirstVisibleFromList as the data index shown by button 0. Scrolling by the mouse axis,
 * by thumb drag, or through EnsureVisible, SetSelectionFromVirtual or SetFirstVisibleOnList
 * changes that offset. UpdateButtonsOnList then rewrites the buttons from the new window, and
 * ChangeScrollBarPos redraws the scrollbar. Selection is tracked twice: the base class holds the
 * index of the highlighted button, and m_iVirtualSelectedID holds the entry's index in the full
 * data list. AddItem first fills spare buttons, then creates new ones. Once every button is in
 * use, it only stores the data and schedules scrollbar updates.
 */
import java.util.ArrayList;

public class UIListBoxFiveStatics extends UIListBox {

    /**
     * Number of buttons currently holding entries; AddItem stops raising it once it reaches
     * m_nCapacity.
     */
    int m_nNumberOfActiveElements = 0;
    /**
     * Total number of stored entries; AddItem and ClearList keep it equal to m_aItemsData.size().
     */
    int m_iNumberOfVirtualElements =0;
    ArrayList m_aItemsData = new ArrayList();
    int m_iFirstVisibleFromList = 0;
    /**
     * Index of the selected entry in m_aItemsData, or -1; it survives while that entry is scrolled
     * out of view.
     */
    int m_iVirtualSelectedID = -1;

    /*-----------------------------------------------------------------------------
    Filters values
    -----------------------------------------------------------------------------*/
    boolean m_bAvailable = false;
    boolean m_bWithoutPassword = false;
    int m_iMaxPing = 0;
    int m_iMinPlayers = 0;
    /**
     * When false, SetFilters forces the other four filter values back to false or zero.
     */
    boolean m_bFiltersOn = false;


    /*-----------------------------------------------------------------------------
    	Name		: OnInit
    	Description	: Method called on window initialization
    	Return		: void
    -----------------------------------------------------------------------------*/

    public void OnInit()
    {
        super.OnInit();
        RegisterMouseAxisRequest();
        RegisterMouseButtonRequest();
    }



    
    UIMenuButton CreateButton()
    {
        // Every row is this five-label button type, which the casts in AddItem and
        // UpdateServerOnListID rely on.
        return (UIMenuButton)CreateObject("UIMenuButtonFiveStatics");
    }
    
    void OnScrollDown()
    {
        m_fMouseAxisDelta = 0.0f;
        // Largest valid offset, e.g. 20 entries and capacity 8 give 12, so the last row shows
        // entry 19; with fewer entries than capacity it is negative and no scrolling happens.
        int nLastFirstVisible = m_iNumberOfVirtualElements - m_nCapacity;

        if (m_iFirstVisibleFromList < nLastFirstVisible)
        {
            m_iFirstVisibleFromList++;
            UpdateButtonsOnList();
            // The rows moved up by one, so the highlighted button index must drop by one to stay
            // on the same entry.
            int iSelection = GetSelection();
            if (iSelection != -1)
            {

                if (iSelection == 0)
                {
                    // The selected entry left through the top; the base selection is cleared via
                    // super so m_iVirtualSelectedID still remembers the entry.
                    super.SetSelection(-1);
                }
                else
                {
                    iSelection--;
                    SetSelection(iSelection);
                }
            }
            else if ((m_iVirtualSelectedID != -1) && (m_iFirstVisibleFromList + m_nNumberOfActiveElements - 1 == m_iVirtualSelectedID))
            {
                // The remembered entry has just come back in as the bottom row, e.g. offset 5, 8
                // active rows and virtual id 12 give 5 + 8 - 1 = 12, so button 7 is selected
                // again.
                SetSelection(m_nNumberOfActiveElements - 1);
            }
        }
    }

    void OnScrollUp()
    {
        m_fMouseAxisDelta = 0.0f;
        if (m_iFirstVisibleFromList > 0)
        {
            m_iFirstVisibleFromList--;
            UpdateButtonsOnList();
            int iSelection = GetSelection();
            if (iSelection != -1)
            {

                // The selected entry left through the bottom; super clears the highlight without
                // losing the virtual id.
                if (iSelection == GetItemCount() - 1)
                {
                    super.SetSelection(-1);
                }
                else
                {
                    iSelection++;
                    SetSelection(iSelection);
                }
            }
            else if ((m_iVirtualSelectedID != -1) && (m_iFirstVisibleFromList == m_iVirtualSelectedID))
            {
                // The remembered entry has come back in as the top row, so button 0 is
                // highlighted.
                SetSelection(0);
            }
        }
    }


    void UpdateList()
    {
        super.UpdateList();
        UIWindow wndTmp;
        // After the base update, each visible row window reloads its contents.
        for (int i=0;i<vItems.size();i++)
        {
            wndTmp = (UIWindow)vItems.elementAt(i);
            if (wndTmp.IsActuallyVisible()) wndTmp.Reload();
        }
    }

    /**
     * Scratch vectors reused on every call instead of allocating; being static, they are shared by
     * all instances.
     */
    private static final Vector sm_vrThumbPos     = new Vector(); 	
    private static final Vector sm_vrScrollSize   = new Vector(); 	
    private static final Vector sm_vrUpSize       = new Vector(); 	
    private static final Vector sm_vrThumbSize    = new Vector(); 	
    private static final Vector sm_vrDownSize 	   = new Vector(); 

    //TODO:: Poprawić to!!!
    void ChangeScrollBarPos()
    {
        if (m_bNoScroll) return;
        m_ctrlScroll.GetSize(sm_vrScrollSize);
        m_btnUp.GetSize(sm_vrUpSize);
        m_btnThumb.GetSize(sm_vrThumbSize);
        m_btnDown.GetSize(sm_vrDownSize);
        // Track length between the up and down arrow buttons.
        float fScrollRange = m_ctrlScroll.GetSizeVolatile().fY - m_btnDown.GetSizeVolatile().fY - m_btnUp.GetSizeVolatile().fY;
        
        // Thumb length follows the visible fraction, e.g. range 200, capacity 8 and 32 entries
        // give 200 * 8 / 32 = 50; when everything fits, it fills the whole track.
        if (m_iNumberOfVirtualElements < m_nCapacity)
        {
            sm_vrThumbSize.fY = fScrollRange;
        }
        else
        {
            sm_vrThumbSize.fY = (fScrollRange) * m_nCapacity / m_iNumberOfVirtualElements;
        }
        sm_vrThumbPos.Zero();
        float fThumbMinPos =   sm_vrUpSize.fY;
        // Lowest top edge the thumb can reach while staying above the down button.
        float fThumbMaxPos =  sm_vrScrollSize.fY -   sm_vrDownSize.fY -   sm_vrThumbSize.fY;

        // Centres the thumb horizontally in the scroll control.
        sm_vrThumbPos.fX =  sm_vrScrollSize.fX / 2 -   sm_vrThumbSize.fX / 2;
        if (m_iNumberOfVirtualElements > m_nCapacity)
        {
            // Maps the offset linearly onto the track, e.g. min 20, max 170, 32 entries, capacity
            // 8 and offset 12 give 20 + 12 * 150 / 24 = 95.
            sm_vrThumbPos.fY = fThumbMinPos + (m_iFirstVisibleFromList * (fThumbMaxPos - fThumbMinPos) / (m_iNumberOfVirtualElements - m_nCapacity));
        }
        else
        {
            sm_vrThumbPos.fY = fThumbMinPos;
        }
                

        // Position and size are applied first, then pushed into the logical layout and announced
        // through OnSizeAndPos.
        m_btnThumb.SetRelativePos(sm_vrThumbPos);
        m_btnThumb.SetSize(sm_vrThumbSize);
        m_btnThumb.UpdateLogicSizeAndPos(m_btnThumb.GetSizeVolatile(), m_btnThumb.GetPosVolatile());
        m_btnThumb.OnSizeAndPos();
    }

    /**
     * Takes an index into the full data list and scrolls as little as needed to show it, leaving
     * the selection alone. An entry above the view becomes the top row. One below becomes the top
     * row, but clamped to the last valid offset. E.g. with 20 entries, capacity 8 and nPos 15, the
     * offset becomes 12, showing 12 to 19.
     */
    void EnsureVisible(int nPos)
    {
        int nLastFirstVisible = m_iNumberOfVirtualElements - m_nCapacity;
        if (nPos < m_iFirstVisibleFromList)
        {
            m_iFirstVisibleFromList = nPos;
            UpdateButtonsOnList();

        }

        if (nPos >= m_iFirstVisibleFromList + m_nCapacity)
        {
            if (nPos > nLastFirstVisible)
            {
                m_iFirstVisibleFromList = nLastFirstVisible;
            }
            else
            {
                m_iFirstVisibleFromList = nPos;
            }
            UpdateButtonsOnList();
        }
    }

    
    void old_EnsureVisible(int nPos)
    {
        if ((nPos < 0) || (nPos >= m_nCapacity)) return;
        nPos += m_iFirstVisibleFromList;
        int nLastFirstVisible = m_iNumberOfVirtualElements - m_nCapacity;
        if (nPos < m_iFirstVisibleFromList)
        {
            m_iFirstVisibleFromList = nPos;
            UpdateButtonsOnList();

        }

        if (nPos >= m_iFirstVisibleFromList + m_nCapacity)
        {
            if (nPos > nLastFirstVisible)
            {
                m_iFirstVisibleFromList = nLastFirstVisible;
            }
            else
            {
                m_iFirstVisibleFromList = nPos;
            }
            UpdateButtonsOnList();
        }
    }
    
    /*-----------------------------------------------------------------------------
    Cheaty
    -----------------------------------------------------------------------------*/
    int nCheatName=0;
    int nCheatAddr=8;
    int nCheatRace=0;
    /**
     * Each call stores one generated entry through AddItem and advances all three counters, so
     * successive entries differ.
     */
    void AddServer()
    {

        //add some fake servers info
        NetServerInfoMenu cServerInfo = new NetServerInfoMenu();
        cServerInfo.m_sName = new String("Serwerzbardzodluganazwadotestownowegoekranu" + nCheatName);
        cServerInfo.m_sHostAddr = new String("192.168.2.1" + nCheatAddr);
        cServerInfo.m_nPort = 1234;
        cServerInfo.m_sMapName = new String("Map" + nCheatRace);

        AddItem("",cServerInfo);
        nCheatName++;
        nCheatAddr++;
        nCheatRace++;
    }
    
    int AddItem(String sText,NetServerInfoMenu cServerInfo)
    {
        // Entries the filter rejects are not stored and yield -1.
        if (IsFilterNeeded(cServerInfo)) return -1;
        m_aItemsData.add(cServerInfo);
        m_iNumberOfVirtualElements = m_aItemsData.size();
        // Every button is in use, so the entry is only stored and the scrollbar is updated now and
        // again through scheduled calls. The result is the entry's index in the data list.
        if (m_nNumberOfActiveElements >= m_nCapacity)
        {
            //only update scrollbar
            ChangeScrollBarPos();
            
            CallMethodIn("UpdateThumbSize", 0.0f);                    
            DisableCallMethod("ChangeScrollBarPos");
            CallMethodIn("ChangeScrollBarPos", 0.0f); 
            CallOnFrameEnd("UpdateList");
            
            return m_iNumberOfVirtualElements - 1;
        }
        else
        {
            // A button already exists beyond the active ones (ClearList hides buttons but keeps
            // them), so it is reused and shown instead of creating another.
            if (nItemCount > m_nNumberOfActiveElements)
            {
                UpdateServerOnListID(cServerInfo,m_nNumberOfActiveElements);
                ((UIButton)vItems.elementAt(m_nNumberOfActiveElements)).Show();
                m_nNumberOfActiveElements++;
                // While the list is not full, each stored entry sits on its own button, so both
                // counts must match.
                if (m_iNumberOfVirtualElements != m_nNumberOfActiveElements)
                {
                    CrashLogError("UIListBoxFiveStatic::Error::m_iNumberOfVirtualElements != m_nNumberOfActiveElements-1 \n");
                }
                return m_nNumberOfActiveElements - 1;
            }
            else
            {                
                // No spare button, so the base class creates one; its index must equal the new
                // entry's index in the data list.
                m_nNumberOfActiveElements++;
                int iIndex = super.AddItem(sText,cServerInfo);
                UIMenuButtonFiveStatics cItem = (UIMenuButtonFiveStatics)GetItem(iIndex);
                cItem.SetAllTexts(cServerInfo);
                cServerInfo.SetMenuItemId(iIndex);
                if (m_iNumberOfVirtualElements-1 != iIndex)
                {
                    CrashLogError("UIListBoxFiveStatic::Error::m_iNumberOfVirtualElements != iIndex \n");
                }
                return iIndex;
            }
        }
    }
    
    /**
     * A button index in range sets the virtual id to offset plus index, e.g. offset 7 and button 2
     * give 9; anything else sets -1. Scroll-off cases bypass this by calling super directly.
     */
    void SetSelection(int nIndex)
    {
        if (nIndex >= 0 && nIndex <= m_nNumberOfActiveElements)
        {
            m_iVirtualSelectedID = m_iFirstVisibleFromList + nIndex;
        }
        else
        {
            m_iVirtualSelectedID = -1;
        }
        super.SetSelection(nIndex);
    }
    
    void RemoveItem(int nIndex)
    {
        //TODO: Implement this if really needed
    }
    
    int InsertItem(UIButton btnItem,int nIndex)
    {
        if (btnItem == null || nIndex < 0) return -1;
        return -1;
    }
    
    int InsertItem(String sText,Object data,int nIndex)
    {
        return -1;
    }
    
    void MoveSelectedDown()
    {
    }
    
    void MoveSelectedUp()
    {
    }
    
    void SetSelectionFromVirtual(int nPos)
    {
        // Indices outside the stored entries are ignored.
        if ((nPos < 0) || (nPos >= m_iNumberOfVirtualElements)) return;
        int nLastFirstVisible = m_iNumberOfVirtualElements - m_nCapacity;
        if (nPos < m_iFirstVisibleFromList)
        {
            m_iFirstVisibleFromList = nPos;
            UpdateButtonsOnList();
            SetSelection(0);
        }
        else if (nPos >= m_iFirstVisibleFromList + m_nCapacity)
        {
            if (nPos > nLastFirstVisible)
            {
                // Near the end, the offset is clamped and the entry may land lower down, e.g. with
                // 20 entries, capacity 8 and nPos 17, the offset becomes 12 and button 5 is
                // selected.
                m_iFirstVisibleFromList = nLastFirstVisible;
                UpdateButtonsOnList();

                SetSelection(nPos - m_iFirstVisibleFromList);
            }
            else
            {
                m_iFirstVisibleFromList = nPos;
                UpdateButtonsOnList();
                SetSelection(0);
            }
        }
        else
        {
            //set the selection to this menu item
            SetSelection(nPos - m_iFirstVisibleFromList);
        }
    }
    
    int GetVirtualSelection()
    {
        return m_iVirtualSelectedID;
    }
    
    Object GetDataFromSelected()
    {
        // Uses the virtual id, so it still returns the entry while that entry is scrolled out of
        // view; otherwise it returns null.
        if ((m_iVirtualSelectedID > -1) && (m_iVirtualSelectedID < m_aItemsData.size()))
        {
            return m_aItemsData.get(m_iVirtualSelectedID);
        }
        else
        {
            return null;
        }
    }
    
    

    /*-----------------------------------------------------------------------------
    Name		: SetFilters
    Description	: Sets filters 
    Return		: true if any filter value changed
    -----------------------------------------------------------------------------*/
    
    boolean SetFilters(boolean bAvailable,boolean bWithoutPassword,int iMaxPing,int iMinPlayers,boolean bFiltersOn)
    {
        boolean bChange = false;
        if (m_bFiltersOn != bFiltersOn)
        {
            bChange = true;
            m_bFiltersOn = bFiltersOn;
        }
        // With filters off, all values are reset, so switching off reports a change if any filter
        // had been set.
        if (!m_bFiltersOn) 
        {
            bAvailable = false;
            bWithoutPassword = false;
            iMaxPing = 0;
            iMinPlayers = 0;
        }
        if (m_bAvailable != bAvailable)
        {
            bChange = true;
            m_bAvailable = bAvailable;
        }
        if (m_bWithoutPassword != bWithoutPassword)
        {
            bChange = true;
            m_bWithoutPassword = bWithoutPassword;
        }
        if (m_iMaxPing != iMaxPing)
        {
            m_iMaxPing = iMaxPing;
            bChange = true;
        }
        if (m_iMinPlayers != iMinPlayers)
        {
            m_iMinPlayers = iMinPlayers;
            bChange = true;
        }
        return bChange;
    }

    
    

    /*-----------------------------------------------------------------------------
    Name		: IsFilterNeeded
    Description	: Filtering is currently disabled; no server is skipped.
    Return		: true if this one need to be skipped on list
    -----------------------------------------------------------------------------*/
    
    boolean IsFilterNeeded(NetServerInfoMenu cServerInfo)
    {
        return false;
    }
    
    int GetFirstVisibleOnList()
    {
        return m_iFirstVisibleFromList;
    }
    
    

    /*-----------------------------------------------------------------------------
    Name		: SetFirstVisibleOnList
    Description	: sets first visible item on list
    Return		: 
    -----------------------------------------------------------------------------*/
    
    void SetFirstVisibleOnList(int nFirstVisible)
    {
        if (m_iFirstVisibleFromList != nFirstVisible)
        {
            int nSafety = 0;
            int nPre = 0;
            
            // Moves one step at a time so the selection bookkeeping in OnScrollDown and OnScrollUp
            // runs at each step; each loop stops when the offset no longer changes, so a target
            // past the last offset stops there.
            while(m_iFirstVisibleFromList < nFirstVisible)
            {
                nPre = m_iFirstVisibleFromList;
                OnScrollDown();
                if (nPre == m_iFirstVisibleFromList) break;
            }
            do
            {
                if (m_iFirstVisibleFromList <= nFirstVisible) break;
                nPre = m_iFirstVisibleFromList;
                OnScrollUp();
            }
            while (nPre != m_iFirstVisibleFromList);
        }
        // The scrollbar is refreshed even when the offset did not change.
        ChangeScrollBarPos();
    }
    
    

    /*-----------------------------------------------------------------------------
    Name		: UpdateButtonsOnList
    Description	: updates buttons info according to new first visible item
    Return		: 
    -----------------------------------------------------------------------------*/
    
    void UpdateButtonsOnList()
    {
        int j = 0;
        NetServerInfoMenu cInfo = null;
        // Pairs entry i with button j, starting at the offset, and stops at whichever runs out
        // first, the data or the buttons.
        for(int i = m_iFirstVisibleFromList; i < m_aItemsData.size() && j < GetItemCount(); i++,j++)
        {
            if (i >= 0 && i < m_aItemsData.size())
            {
                cInfo = (NetServerInfoMenu)m_aItemsData.get(i);
                UpdateServerOnListID(cInfo,j);
            }
        }
        ChangeScrollBarPos();
    }
    
    int GetItemDataCnt()
    {
        return m_aItemsData != null ? m_aItemsData.size() : 0;
    }
    
    NetServerInfoMenu GetItemData(int i)
    {
        // Out-of-range indices return null.
        if (i > -1 && i < m_aItemsData.size())
        {
            return (NetServerInfoMenu)m_aItemsData.get(i);
        }
        else
        {
            return null;
        }
    }
    
    

    /*-----------------------------------------------------------------------------
    Name		: UpdateServerOnListID
    Description	: Updates button on list for new item data
    Return		: 
    -----------------------------------------------------------------------------*/
    
    void UpdateServerOnListID(NetServerInfoMenu cServerInfo,int iIndex)
    {
        
        // The entry records the button index, not its data index, so it changes whenever the list
        // scrolls.
        cServerInfo.SetMenuItemId(iIndex);
        UIMenuButtonFiveStatics cItem = (UIMenuButtonFiveStatics)GetItem(iIndex);
        cItem.m_cData = cServerInfo;  //this should be already true but anyway this will cost us ...
        cItem.SetAllTexts(cServerInfo);
    }
    

    /*-----------------------------------------------------------------------------
    Name		: GetVirtualIDFromData
    Description	: Returns virtual id of given server info
    Return		: id / -1 when none
    -----------------------------------------------------------------------------*/
    
    int GetVirtualIDFromData(NetServerInfoMenu cServerInfo)
    {
        NetServerInfoMenu cTestServerInfo = null;
        // Linear search using equals; the first match wins, and -1 means none was found.
        for (int i = 0; i < m_aItemsData.size(); i++)
        {
            cTestServerInfo = (NetServerInfoMenu)m_aItemsData.get(i);
            if (cTestServerInfo.equals(cServerInfo))
            {
                return i;
            }
        }
        return -1;
    }
    

    /*-----------------------------------------------------------------------------
    Name		: UpdateServerOnVirtualID
    Description	: replaces the stored data for given virtual id
    Return		: 
    -----------------------------------------------------------------------------*/
    
    void UpdateServerOnVirtualID(NetServerInfoMenu cServerInfo,int iIndex)
    {
        // Indices outside the stored entries are ignored.
        if (iIndex < 0)
        {
            if (iIndex == -1)
            {
                return;
            }
            return;
        }
        if (iIndex >= m_iNumberOfVirtualElements)
        {
            return;
        }
        // Only the stored data is replaced; a button showing this entry keeps its old texts until
        // UpdateButtonsOnList runs.
        m_aItemsData.set(iIndex,cServerInfo);
    }
    

    /*-----------------------------------------------------------------------------
    Name		: ClearList
    Description	: Clears a list box, resets member vars
    Return		: 
    -----------------------------------------------------------------------------*/
    
    void ClearList()
    {
        // Cleared before the counts are reset; index -1 fails the range test, so the virtual id
        // becomes -1.
        SetSelection(-1);
        m_nNumberOfActiveElements = 0;
        m_aItemsData.clear();
        m_iNumberOfVirtualElements = 0;
        m_iFirstVisibleFromList = 0;
        // Buttons are hidden and detached but kept, so later AddItem calls reuse them.
        for (int i = 0; i < nItemCount; i++)
        {
            UIButton btn = (UIButton)vItems.elementAt(i);
            btn.m_cData = null;
            btn.Hide();
        }
    }
    
    private static final Vector sm_vrSize = new Vector();

    void UpdateThumbSize()
    {        
        // Cancels its own scheduled call, then schedules another if the slider has not been
        // measured yet (size 0).
        DisableCallMethod("UpdateThumbSize");

        UpdateSliderSizes();

        if (fSliderSizeNoThumb == 0.0f)
        {       
            CallMethodIn("UpdateThumbSize",0.0f);
        }
        
        float fThumbSizeY = 0.0f;
        if (m_iNumberOfVirtualElements > m_nCapacity)
        {
            // E.g. a slider of 200, capacity 8 and 40 entries give 40; the result is then raised
            // to m_fMinThumbRelSize times the slider length if smaller.
            fThumbSizeY = fSliderSizeNoThumb * ((float)m_nCapacity / m_iNumberOfVirtualElements);
            
            float fMinSize = m_fMinThumbRelSize * fSliderSizeNoThumb;
            if (fThumbSizeY < fMinSize)
            {
                fThumbSizeY = fMinSize;
            }
        }
        
        m_btnThumb.GetSize(sm_vrSize);
        sm_vrSize.fY = fThumbSizeY;
        m_btnThumb.SetRealSize(sm_vrSize);

        // When all entries fit, the size stays 0 and the thumb is hidden.
        if (fThumbSizeY == 0.0f)
        {
            m_btnThumb.Hide();
        }
        else
        {
            m_btnThumb.Show();
        }
    }
    
    void OnChangeThumbPos()
    {   
        UpdateSliderSizes();

        // Thumb position as a fraction of the slider length.
        float fThumbPos = (m_btnThumb.GetPosVolatile().fY - fSliderPos) / fSliderSize;
        
        // Scales that fraction onto the number of offsets plus one, e.g. 20 entries and capacity 8
        // give 13 positions, so 0.5 gives 6; an offset past the last valid one is pulled back by
        // one.
        m_iFirstVisibleFromList = (int)(fThumbPos*(m_iNumberOfVirtualElements - m_nCapacity + 1));
        if (m_iFirstVisibleFromList+m_nCapacity > m_iNumberOfVirtualElements)
        {
            m_iFirstVisibleFromList -= 1;
        }       

        // Rows are rebuilt at frame end, and only when the offset changed or no previous offset is
        // recorded.
        if (m_iFirstVisibleFromList!=_nPrevFirstVisible || _nPrevFirstVisible==-1)
        {
            m_bSettingSelectionByThumb = true;
            CallOnFrameEnd("UpdateButtonsOnList");
            
            _nPrevFirstVisible = m_iFirstVisibleFromList;
        }        
    }
}
