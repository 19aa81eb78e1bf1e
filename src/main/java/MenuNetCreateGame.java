/**
 * Lets the player build the map rotation for a network game from two list boxes: every available
 * map, kept sorted by game name, and the chosen maps, kept in the player's own order. Show reloads
 * both lists from a NetLevelsManager, and any map already chosen is removed from the available
 * list. Double-click, Enter and the add/remove buttons move a map between the lists, and up/down
 * reorder the chosen list. Each of these actions ends in UpdateButtons, which enables buttons
 * according to which list holds the selection. Before starting the server, opening a settings
 * screen or going back, the chosen list is written back through the manager.
 */
public class MenuNetCreateGame extends GameUserInterface
{
	public MenuNetCreateGame()
	{		
		m_sFileName = "data/menu/scr/NetCreate.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cAvailableMaps = (UIListBox)GetElem("ID_AVAILABLE_MAPS");
		m_cSelectedMaps = (UIListBox)GetElem("ID_SELECTED_MAPS");
		m_cBtnStartGame = (UIButton)GetElem("ID_START_GAME");
		m_cBtnSelectedUp = (UIButton)GetElem("ID_SELECTED_UP");
		m_cBtnSelectedDown = (UIButton)GetElem("ID_SELECTED_DOWN");
		m_cBtnAddToSelected = (UIButton)GetElem("ID_ADD_TO_SELECTED");
		m_cBtnRemoveFromSelected = (UIButton)GetElem("ID_REMOVE_FROM_SELECTED");

		ProcessCapturedMouseMove(false);
	}
	
	public void Show()
	{
		super.Show();

		if (!m_bInited)
			return;

		// Reloads the manager from the current profile's maps file each time the screen opens, so
		// both lists are rebuilt from saved data.
		m_cNetLevelsManager.Init(NetPlayerProfile.GetCurrentMapsFileName());

		LoadMapLists();
		UpdateButtons();

		if (m_cLevel != null) 
		{
			// returning from the map settings screen (UI 24): reselect the edited map
			if (MainMenuModule.m_nPrevUI == 24)
			{
				// The list buttons were rebuilt by LoadMapLists, so the edited map is found again
				// by level equality, not by button.
				SetSelection(m_cLevel);
				UpdateButtons();

				// Cleared so the reselection happens only on the first return from that screen.
				m_cLevel = null;
			}
		}
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		if (nCommand == 1) 
		{
			if (cSender.m_sId.equals("ID_BUTTON") && cSender instanceof UIButton) 
			{
				OnDbClickBtn((UIButton) cSender);
			}
		}

		if (nCommand == 8) 
		{
			UpdateButtons();
		}
		
		if (nCommand == 0)
		{
			// Each handler is deferred to the end of the frame by name, so each string must match
			// a method name in this class.
			if (cSender.m_sId.equals("ID_START_GAME"))
				CallOnFrameEnd("OnClickBtnStartGame");
			else if (cSender.m_sId.equals("ID_SERVER_SETTINGS"))
				CallOnFrameEnd("OnClickBtnServerSettings");
			else if (cSender.m_sId.equals("ID_MAP_SETTINGS"))
				CallOnFrameEnd("OnClickBtnMapSettings");
			else if (cSender.m_sId.equals("ID_SELECTED_UP"))
				CallOnFrameEnd("OnClickBtnSelectedUp");
			else if (cSender.m_sId.equals("ID_SELECTED_DOWN"))
				CallOnFrameEnd("OnClickBtnSelectedDown");
			else if (cSender.m_sId.equals("ID_ADD_TO_SELECTED"))
				CallOnFrameEnd("OnClickBtnAddToSelected");
			else if (cSender.m_sId.equals("ID_REMOVE_FROM_SELECTED"))
				CallOnFrameEnd("OnClickBtnRemoveFromSelected");
			else if (cSender.m_sId.equals("ID_BACK"))
				CallOnFrameEnd("OnClickBtnBack");
		}
	}
	
	void OnUINotify(UIWindow cSender, int nEvent)
	{
		super.OnUINotify(cSender, nEvent);
		
		if (nEvent == 3)
		{
			// Pushes the clicked list's selection into both lists, so both hold the same button.
			if (cSender == m_cSelectedMaps)
				SetSelection(m_cSelectedMaps.GetSelected());
			else if (cSender == m_cAvailableMaps)
				SetSelection(m_cAvailableMaps.GetSelected());
			
			UpdateButtons();
		}
	}

	void OnKeyEscape()
	{
		OnClickBtnBack();
	}

	void OnKeyEnter()
	{
		UIButton cSelected = GetSelectedButton();
		UIListBox cList = GetListFromSelected(cSelected);

		// Enter moves a map only while the list holding the selected item has focus.
		if (cSelected != null && cList != null && cList.m_bFocus)
			SwitchBetweenAvailableAndSelected(cSelected);
	}
	
	UIButton m_cSelectedButton = null;

	void UpdateButtons()
	{
		m_cSelectedButton = UpdateSelection();
		
		m_cBtnStartGame.SetDisabled(m_cSelectedMaps.GetItemCount() <= 0);

		// For example, with 3 chosen maps and index 0 selected, Up is disabled and Down enabled;
		// with index 2 selected, Down is disabled.
		boolean bSelected = m_cSelectedButton != null && m_cSelectedButton == m_cSelectedMaps.GetSelected();
		int nIndex = bSelected ? m_cSelectedMaps.GetSelection() : -1;
		int nCount = m_cSelectedMaps.GetItemCount();
		
		m_cBtnSelectedUp.SetDisabled(!bSelected || nIndex <= 0);
		m_cBtnSelectedDown.SetDisabled(!bSelected || nIndex >= nCount - 1);
		
		boolean bAvailable = m_cSelectedButton != null && m_cSelectedButton == m_cAvailableMaps.GetSelected();
		
		m_cBtnAddToSelected.SetDisabled(!bAvailable);
		m_cBtnRemoveFromSelected.SetDisabled(!bSelected);
	}
	
	UIButton UpdateSelection()
	{
		UIButton cButton = GetSelectedButton();
		SetSelection(cButton);
		return cButton;
	}

	UIButton GetSelectedButton()
	{
		// When both lists report a selection, the chosen list wins.
		if (m_cSelectedMaps.GetSelected() != null)
			return m_cSelectedMaps.GetSelected();
		else 
			return m_cAvailableMaps.GetSelected();
	}
	
	UIListBox GetListFromSelected(UIButton cButton)
	{
		if (m_cSelectedMaps.GetIndexOf(cButton) != -1)
			return m_cSelectedMaps;
		else if (m_cAvailableMaps.GetIndexOf(cButton) != -1)
			return m_cAvailableMaps;
        return null;
    }
	
	void SetSelection(UIButton cButton)
	{
		m_cSelectedMaps.SetSelection(cButton);
		m_cAvailableMaps.SetSelection(cButton);
	}

	void SetSelection(NetLevelContent cLevel)
	{
		int nIndex = FindLevelInList(m_cSelectedMaps, cLevel);
		if (nIndex != -1)
			m_cSelectedMaps.SetSelection(nIndex);
		else
		{
			nIndex = FindLevelInList(m_cAvailableMaps, cLevel);
			if (nIndex != -1)
				m_cAvailableMaps.SetSelection(nIndex);
		}
	}

	void OnClickBtnStartGame() 
	{
		// The chosen maps are saved even when there are none, but the server starts only with at
		// least one.
		int nSelectedMaps = SaveSelectedMaps();
				
		if (nSelectedMaps > 0)
		{
			ServerCreator.Start(m_bInternetGame);
		}
	}

	void OnDbClickBtn(UIButton cButton)
	{
		SwitchBetweenAvailableAndSelected(cButton);
	}

	void SwitchBetweenAvailableAndSelected(UIButton cButton)
	{
		// Buttons whose data is not a level are ignored.
		NetLevelContent cLevel = cButton.GetData() instanceof NetLevelContent ? (NetLevelContent)cButton.GetData() : null;
		if (cLevel == null)
			return;

		if (m_cAvailableMaps.GetSelected() == cButton)
		{
            // The old slot is kept so the selection stays in place. For example, moving item 4 of
            // 5 leaves 4 items, and min(4, 3) selects the new last item. An emptied list gives -1
            // and no selection.
            int nIndex = m_cAvailableMaps.GetSelection();
            
            RemoveFromAvailableList(cLevel);
			AddToSelectedList(cLevel);

			nIndex = Math.min(nIndex, m_cAvailableMaps.GetItemCount() - 1);
			if (nIndex > -1)
				m_cAvailableMaps.SetSelection(nIndex);

			// New picks are appended to the chosen list, so it scrolls to the end to show them.
			m_cSelectedMaps.EnsureVisible(m_cSelectedMaps.GetItemCount() - 1);
		} 
		else if (m_cSelectedMaps.GetSelected() == cButton)
		{
            int nIndex = m_cSelectedMaps.GetSelection();

            RemoveFromSelectedList(cLevel);
			// A map that is dropped goes back to its name-sorted place among the available maps.
			AddToAvailableList(cLevel);

			nIndex = Math.min(nIndex, m_cSelectedMaps.GetItemCount() - 1);
			if (nIndex > -1)
				m_cSelectedMaps.SetSelection(nIndex);
		}
		
		UpdateButtons();
	}

	NetLevelContent m_cLevel = null;

	void OnClickBtnMapSettings()
	{
		// Uses the button cached by the last UpdateButtons, which may come from either list.
		if (m_cSelectedButton == null)
			return;

		if (!(m_cSelectedButton.m_cData instanceof NetLevelContent)) 
			return;

		// Saves first so the rotation survives leaving the screen. m_cLevel lets Show reselect
		// this map on return.
		SaveSelectedMaps();
		
		m_cLevel = (NetLevelContent) m_cSelectedButton.m_cData;
		LawmanGame.sm_cMenuModule.ShowUI(24, m_cLevel);
	}

	void OnClickBtnServerSettings()
	{
		SaveSelectedMaps();
		LawmanGame.sm_cMenuModule.ShowUI(44, new Boolean(m_bInternetGame));
	}

	void OnClickBtnAddToSelected()
	{
		if (m_cAvailableMaps.GetSelected() != null)
			SwitchBetweenAvailableAndSelected(m_cAvailableMaps.GetSelected());
	}

	void OnClickBtnRemoveFromSelected()
	{
		if (m_cSelectedMaps.GetSelected() != null)
			SwitchBetweenAvailableAndSelected(m_cSelectedMaps.GetSelected());
	}
	
	void OnClickBtnSelectedUp()
	{
		if (m_cSelectedMaps.GetSelected() != null)
		{
			int nIndex = m_cSelectedMaps.GetSelection();
			// The top item cannot move up. The down handler likewise stops at the last item, so
			// MoveOnList never gets an out-of-range target.
			if (nIndex > 0)
				MoveOnList(m_cSelectedMaps, nIndex, -1);
		}
	}

	void OnClickBtnSelectedDown()
	{
		if (m_cSelectedMaps.GetSelected() != null)
		{
			int nIndex = m_cSelectedMaps.GetSelection();
			if (nIndex < m_cSelectedMaps.GetItemCount() - 1)
				MoveOnList(m_cSelectedMaps, nIndex, 1);
		}
	}
	
	private void MoveOnList(UIListBox cList, int nElement, int nMove)
	{
		if (nElement >= 0)
		{
			UIButton cItem = cList.GetItem(nElement);
			// Removes the item and reinserts it one step over. For example, index 2 with nMove -1
			// is reinserted at 1.
			cList.RemoveItem(nElement);
			// Assumes every item in the list carries a NetLevelContent.
			NetLevelContent cLevel = (NetLevelContent)cItem.m_cData;

			int nNewPos = nElement + nMove;
			cList.InsertItem(cLevel.GetGameName(), cLevel, nNewPos);
			// Scrolls to both the old and the new position so the moved item and its neighbour
			// stay in view.
			cList.EnsureVisible(nElement);
			cList.EnsureVisible(nNewPos);
			cList.SetSelection(nNewPos);
			// Button states are refreshed at frame end, after the list has settled.
			CallOnFrameEnd("UpdateButtons");
		}
	}	
	
	void OnClickBtnBack()
	{
		// Saves the rotation before handing control back to the GUI module.
		SaveSelectedMaps();
		GUIModule.GetInstance().Activate();
		LawmanGame.sm_cMenuModule.Deactivate();
	}
	
	
	void LoadMapLists()
	{
		LoadAvailableMapList();
		// Chosen maps must load after available ones, so that LoadSelectedMapList can strip them
		// from the available list.
		LoadSelectedMapList();
	}

	void LoadAvailableMapList()
	{
		ClearAvailableMapList();
		
		java.util.Vector vLevels = GetAvailableLevels();
		if (vLevels != null)
			for (int i = 0; i < vLevels.size(); i++)
			{
				AddToAvailableList((NetLevelContent)vLevels.get(i));
			}
	}

	void LoadSelectedMapList()
	{
		ClearSelectedMapList();
		
		java.util.Vector vLevels = GetUserLevels();
		if (vLevels != null)			
			for (int i = 0; i < vLevels.size(); i++)
				AddToSelectedList((NetLevelContent)vLevels.get(i));

   		// Levels are matched with Equals, so a chosen map is removed from the available list even
   		// if it is a different object.
   		for (int i = 0; i < m_cSelectedMaps.GetItemCount(); i++)
        {
			NetLevelContent cLevel = (NetLevelContent) m_cSelectedMaps.GetItem(i).GetData();
			RemoveFromAvailableList(cLevel);
        }
	}
	
	private int SaveSelectedMaps()
	{
		// The display order of the chosen list becomes the saved order.
		java.util.Vector aLevels = new java.util.Vector();

		for (int i = 0; i < m_cSelectedMaps.GetItemCount(); i++)
		{
			NetLevelContent cLevel = (NetLevelContent) m_cSelectedMaps.GetItem(i).GetData();
			aLevels.add(cLevel);
		}
		
		SaveUserLevels(aLevels);
		
		// OnClickBtnStartGame uses this count to decide whether to start the server.
		return aLevels.size();
	}

	private void RemoveFromAvailableList(NetLevelContent cLevel) 
	{
		RemoveFromList(m_cAvailableMaps, cLevel);
	}

	private void RemoveFromSelectedList(NetLevelContent cLevel) 
	{
		RemoveFromList(m_cSelectedMaps, cLevel);
	}

	private void AddToAvailableList(NetLevelContent cLevel) 
	{
		AddToListSortedAscending(m_cAvailableMaps, cLevel);
	}
	
	private void AddToSelectedList(NetLevelContent cLevel) 
	{
		// Plain append keeps the player's ordering. Only the available list is sorted.
		AddToList(m_cSelectedMaps, cLevel);
	}
	
	private void RemoveFromList(UIListBox cList, NetLevelContent cLevel)
	{
		int nIndex = FindLevelInList(cList, cLevel);
		if (nIndex > -1)
			cList.RemoveItem(nIndex);
	}

	private void AddToList(UIListBox cList, NetLevelContent cLevel)
	{
		if (cList != null && cLevel != null)
			cList.AddItem(cLevel.GetGameName(), cLevel);
	}

	private void AddToListSortedAscending(UIListBox cList, NetLevelContent cLevel)
    {
        if (cList != null && cLevel != null)
        {
            String sLevelName = cLevel.GetGameName();
            
            for (int i = 0; i < cList.GetItemCount(); i++)
            {
                UIButton cElem = cList.GetItem(i);
                NetLevelContent cElemLevel = (NetLevelContent) cElem.m_cData;
                String sElemLevelName = cElemLevel.GetGameName();

                // Inserts before the first name that compares greater. For example, "C" goes into
                // ["B", "D"] at index 1. Equal names land after existing ones, and
                // String.compareTo orders by case-sensitive character code.
                if (sElemLevelName.compareTo(sLevelName) > 0)
                {
					cList.InsertItem(cLevel.GetGameName(), cLevel, i);
                    return;
                }
            }
            cList.AddItem(cLevel.GetGameName(), cLevel);
        }
    }

	private void ClearAvailableMapList()
	{
		m_cAvailableMaps.Clear();
	}

	private void ClearSelectedMapList()
	{
		m_cSelectedMaps.Clear();
	}

	private int FindLevelInList(UIListBox cList, NetLevelContent cLevel)
	{
		// A null level is never found.
		if (cLevel == null)
			return -1;
		
		if (cList != null)
		{
			for (int i = 0; i < cList.GetItemCount(); i++)
			{
				UIButton cButton = cList.GetItem(i);
				// Items without level data are skipped rather than cast.
				if (cButton != null && 
					cButton.m_cData instanceof NetLevelContent &&
					cLevel.Equals((NetLevelContent)cButton.m_cData))
					return i;
			}
			return -1;
		}
		return -1;
	}
	
	private java.util.Vector GetAvailableLevels()
	{
		if (m_cNetLevelsManager == null)
			return null;

		return m_cNetLevelsManager.GetAvailableLevels();
	}

	private java.util.Vector GetUserLevels()
	{
		if (m_cNetLevelsManager == null)
			return null;

		return m_cNetLevelsManager.GetLevels();
	}
	
	private void SaveUserLevels(java.util.Vector aLevels)
	{
		if (m_cNetLevelsManager == null)
			return;

		// Replaces the manager's level list with the given vector, then saves it.
		m_cNetLevelsManager.Init(aLevels);
		m_cNetLevelsManager.Save();
	}

	UIListBox m_cAvailableMaps = null;
	UIListBox m_cSelectedMaps = null;
	UIButton m_cBtnStartGame = null;

	UIButton m_cBtnSelectedUp = null;
	UIButton m_cBtnSelectedDown = null;
	UIButton m_cBtnAddToSelected = null;
	UIButton m_cBtnRemoveFromSelected = null;

	/**
	 * Created with the screen and reused by every Show.
	 */
	NetLevelsManager m_cNetLevelsManager = new NetLevelsManager();

	/**
	 * Passed to ServerCreator.Start and to the server settings screen.
	 */
	boolean m_bInternetGame = false;
}
