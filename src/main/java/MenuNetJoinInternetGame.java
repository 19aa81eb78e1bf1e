/**
 * Runs the join-game screen for Internet and favorite server lists on top of the shared join menu.
 * The constructor names the screen script and the scanner and join-assistant classes, and OnInit
 * binds and fills the widgets. Show switches the scanner to Internet mode, loads the saved
 * filters, restores the sort and may start a list update. Button commands come in through
 * OnUICommand, which dispatches by sender id and defers sort and filter changes to frame end by
 * method name. Scanner callbacks update the list, schedule a resort when a server entry is
 * refreshed, and recount servers and players for the two status labels; mode 2 is Internet and 3
 * is favorites throughout.
 */
public class MenuNetJoinInternetGame extends MenuNetJoinGame
{
    UIButton                m_cBtnUpdateList = null;
    UIButton                m_cBtnRefreshList = null;   
    UIButton                m_cBtnAddToFavorites = null;

    UIButton                m_cBtnInternet = null;
    UIButton                m_cBtnFavorites = null;

    UIOptionsControlSelect    m_cSort = null;

    UIStatic m_cInfo = null;
    UIStatic m_cServers = null;
    UIStatic m_cPlayers = null;


    public MenuNetJoinInternetGame()
    {
        super();

        // Screen script path; the scanner and join-assistant classes below are given only as name
        // strings, so renaming those classes needs matching changes here.
        m_sFileName = "data\\menu\\scr\\NetJoinInternetGame.scr";

        m_sServersScannerClassName = "ServersScannerInternet";
        m_sJoinAssistantClassName = "JoinAssistantInternet";
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();
    }
    
    @Override
    public void OnDestroy()
    {
        super.OnDestroy();
    }

    @Override
    public void OnInit()
    {
        // Base initialisation runs first, then widgets are looked up by id; each cast throws
        // ClassCastException if an id maps to a widget of another type.
        super.OnInit();

        m_cBtnUpdateList = (UIButton)GetElem("ID_UPDATE_LIST");
        m_cBtnRefreshList = (UIButton)GetElem("ID_UPDATE_LIST");
        m_cBtnAddToFavorites = (UIButton)GetElem("ID_ACTION_ON_FAVORITES");

        m_cBtnInternet = (UIButton)GetElem("ID_INTERNET_SERVERS");
        m_cBtnFavorites = (UIButton)GetElem("ID_FAVORITES_SERVERS");

        // The sort control is used without a null check, so the script must define ID_SORT; each
        // option stores a sort-mode integer as its data, e.g. picking the latency entry yields 3,
        // which ResortList passes to OnClickBtnSort and SortInit matches against
        // NetServerInfo.sm_nSortMode.
        m_cSort = (UIOptionsControlSelect)GetElem("ID_SORT");
        m_cSort.SetLabel("&NetJoin_SortListBy&");
        m_cSort.AddOption(Text.Get("&NetJoin_List_ServerName&"), new Integer(1));
        m_cSort.AddOption(Text.Get("&NetJoin_List_IP&"), new Integer(2));
        m_cSort.AddOption(Text.Get("&NetJoin_List_MapName&"), new Integer(10));
        m_cSort.AddOption(Text.Get("&NetJoin_List_Latency&"), new Integer(3));
        m_cSort.AddOption(Text.Get("&NetJoin_List_Players&"), new Integer(11));
        m_cSort.SetCycleOptions(true);

        // The three status labels are optional and start empty until UpdateServersAndPlayersInfo
        // fills them.
        m_cInfo = (UIStatic)GetElem("ID_INFO_TEXT");
        if (m_cInfo != null) m_cInfo.SetText("");

        m_cServers = (UIStatic)GetElem("ID_SERVERS");
        if (m_cServers != null) m_cServers.SetText("");

        m_cPlayers = (UIStatic)GetElem("ID_PLAYERS");
        if (m_cPlayers != null) m_cPlayers.SetText("");
    }
    
    
    /**
     * Show runs a full update when this is true; the refresh flag below is only consulted when
     * this one is false, and neither runs while a server is waiting to be auto-joined.
     */
    boolean m_bAutoUpdateListOnShow = true;
    boolean m_bAutoRefreshListOnShow = false;


    @Override
    public void Show()
    {
        super.Show();

        // Any active edit field is unchecked before the screen reacts, the same step each button
        // command takes in OnUICommand.
        if (GetActiveEdit() != null)
        {
            GetActiveEdit().SetCheck(false);
        }

        // Every Show starts in Internet mode, leaving the filters tab if it was open, and then
        // reloads the saved filters.
        OnClickBtnInternet();
            m_cServersFilters.Load();

        RefreshButtons();

        //Sort init
        SortInit();

        // With the defaults (update true, refresh false) and no auto-join server, Show triggers
        // OnClickBtnUpdate; with an auto-join server pending, neither update nor refresh runs.
        if (m_bAutoUpdateListOnShow && sm_cServerToAutoJoin == null)
        {
            OnClickBtnUpdate();
        }
        else if (m_bAutoRefreshListOnShow && sm_cServerToAutoJoin == null)
        {
            OnClickBtnRefresh();
        }
    }

    void SortInit()
    {
        // The selection comes from the static sort mode, so the chosen sort survives hiding and
        // reshowing the screen; ResortList then reads it back from the control.
        m_cSort.SetSelectionByIntegerData(NetServerInfo.sm_nSortMode);

        NetServerInfo.SetSort(true);
        ResortList();
    }//SortInit()

    @Override
    public void Hide()
    {
        super.Hide();
        // Leaving the filters tab on hide replaces the filters with a default ServersFilters
        // through ApplyServersFilters.
        if (m_bFiltersTabActive)
        {
            OnLeaveServerFiltersTab();
        }
    }


    @Override
    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);

        // Only command 0 is handled here; other commands reach just the base class.
        if (nCommand == 0)
        {
            // The update button does a full update in Internet mode (2) and only a refresh of the
            // listed servers in favorites mode.
            if (cSender.m_sId.equals("ID_UPDATE_LIST"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                //check what update u have
                if (m_cServersScanner.GetMode() == 2)
                {
                    OnClickBtnUpdate();
                }
                else
                {
                    OnClickBtnRefresh();
                }
            }
            else if (cSender.m_sId.equals("ID_REFRESH_LIST"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }
                
                OnClickBtnRefresh();
            }
            else if (cSender.m_sId.equals("ID_ACTION_ON_FAVORITES"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                OnClickBtnAddRemoveFavorites();
            }
            else if (cSender.m_sId.equals("ID_INTERNET_SERVERS"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                OnClickBtnInternet();
            }
            else if (cSender.m_sId.equals("ID_FAVORITES_SERVERS"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                OnClickBtnFavorites();
            }
            else if (cSender.m_sId.equals("ID_TAB_SERVER_FILTERS"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                // The tab is entered only once; clicking it again while active does nothing.
                if(!m_bFiltersTabActive) OnClickTabServersFilters();
            }
            else if (cSender.m_sId.equals("ID_SERVERS_FILTERS"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

            	// Deferred to frame end by method name, so renaming OnClickBtnServersFilters or
            	// OnChangedSortMode requires changing these strings.
            	CallOnFrameEnd("OnClickBtnServersFilters");
            }
            else if (cSender.m_sId.equals("ID_SORT"))
            {
                if (GetActiveEdit() != null)
                {
                    GetActiveEdit().SetCheck(false);
                }

                CallOnFrameEnd("OnChangedSortMode");
            }
        }
    }

    @Override
    void OnClickBtnUpdate()
    {
        super.OnClickBtnUpdate();
    }

    @Override
    void OnClickBtnRefresh()
    {
        // Any join in progress is cancelled before the scanner re-queries its servers.
        super.OnClickBtnRefresh();

        //stop joining
        CancelJoinServer();

        m_cServersScanner.RefreshServers();
    }

    @Override
    void OnClickOnServerOnList()
    {
        super.OnClickOnServerOnList();
    }

    void OnClickBtnAddRemoveFavorites()
    {
        //add n remove server
        if (m_cServersListBox.GetVirtualSelection() == -1) return;
        // Nothing happens without a selection (virtual selection -1) or with null data; the
        // scanner decides whether the server is added or removed, matching the label
        // RefreshButtons set for the current mode.
        INetServerInfo cServer = (INetServerInfo)m_cServersListBox.GetDataFromSelected();
        if (cServer != null)
        {
            m_cServersScanner.AddRemoveFavorites(cServer);
        }
    }

    void OnClickBtnInternet()
    {
        //change to internet
        if (m_bFiltersTabActive)
        {
            OnLeaveServerFiltersTab();
        }
        // Mode switches leave the filters tab first, so the default filters are applied before the
        // scanner changes lists.
        m_cServersScanner.SwitchMode(2);
    }

    void OnClickBtnFavorites()
    {
        //changing to favorites
        if (m_bFiltersTabActive)
        {
            OnLeaveServerFiltersTab();
        }
        m_cServersScanner.SwitchMode(3);
    }

    void OnChangedSortMode()
    {
        ResortList();
    }

    void ResortList()
    {
        // The selected server is located by its data before and after sorting so its on-screen row
        // can be restored. Example: capacity 10, selected at 25 with first visible 20 gives row 5;
        // if sorting moves it to 40 while first visible stays 20, row 20 is out of view and first
        // visible becomes 35 to keep row 5, or 31 to show it at the bottom when
        // bKeepLastSelectedPosOnSort is false.
        int nMode = m_cSort.GetSelected().intValue();
        int nCapacity = m_cServersListBox.m_nCapacity;
        NetServerInfoMenu cSelectedServerInfo = (NetServerInfoMenu)m_cServersListBox.GetDataFromSelected();
        int nLastSelected = m_cServersListBox.GetVirtualIDFromData(cSelectedServerInfo);
        int nLastFirstVisible = m_cServersListBox.GetFirstVisibleOnList();
        int nLastPos = nLastSelected - nLastFirstVisible;

        OnClickBtnSort(nMode);

        int nSelected = m_cServersListBox.GetVirtualIDFromData(cSelectedServerInfo);
        // If the old selected server can no longer be found, the list box's current selection is
        // used instead.
        if ((nLastSelected > -1) && (nSelected <= -1))
        {
            cSelectedServerInfo = (NetServerInfoMenu)m_cServersListBox.GetDataFromSelected();
            nSelected = m_cServersListBox.GetVirtualIDFromData(cSelectedServerInfo);
        }
        int nFirstVisible = m_cServersListBox.GetFirstVisibleOnList();
        int nPos = nSelected - nFirstVisible;
        
        // Scrolling is adjusted only when a selection existed both before and after the sort.
        if((nLastSelected > -1) && (nSelected > -1))
        {
            // selection was visible before sort but is out of view now
        	if((0 <= nLastPos) && (nLastPos < nCapacity) && ((nPos < 0) || (nPos >= nCapacity)))
	        {
	        	if (bKeepLastSelectedPosOnSort)
	        	{
                    //keep last position
                    nFirstVisible = nSelected - nLastPos;
	        	}
                else if (nPos < 0)
                {
                    //move up
                    nFirstVisible = nSelected;
                }
                else if (nPos >= nCapacity)
                {
                    //move down
                    nFirstVisible = nSelected - (nCapacity - 1);
                    // Moving down never scrolls above the top of the list.
                    if(nFirstVisible <= 0)nFirstVisible = 0;
                }
	        	m_cServersListBox.SetFirstVisibleOnList(nFirstVisible);
	        }//if pos
        	else if (bKeepLastSelectedPosOnSort)
        	{
                //keep last position
                nFirstVisible = nSelected - nLastPos;

	            // When the selection did not leave view, its previous row is still reapplied if
	            // keeping the position is enabled.
	            m_cServersListBox.SetFirstVisibleOnList(nFirstVisible);
        	}
        }//if (first > -1)
    }//ResortList()
    
    /**
     * Chooses between keeping the selected row's screen offset and minimal scrolling in
     * ResortList.
     */
    boolean bKeepLastSelectedPosOnSort = true;


    /**
     * Recomputes every button state from the selection, the scanner mode, the joining flag and the
     * password window; it must run after anything that changes these.
     */
    void RefreshButtons()
    {
        String sFavouriteAddRemoveText = null;

        boolean bServerSelected = (m_cServersListBox.GetVirtualSelection() != -1);
        boolean bServerAvailable = false;
        if (bServerSelected)
        {
            NetServerInfo cServerInfo = (NetServerInfo)m_cServersListBox.GetDataFromSelected();
            bServerAvailable = (cServerInfo != null) && (cServerInfo.IsAvailable());
        }

        // This local is false, so the filters-tab terms below leave the states to selection,
        // joining and the password window.
        boolean bFiltersTabActive = false;

        int nMode = m_cServersScanner.GetMode();
        boolean bModeInternet = (nMode == 2);
        
        // Internet mode labels the favorites button "add" and enables update unless the password
        // window shows; favorites mode labels it "remove" and always disables update.
        if (bModeInternet)
        {
            sFavouriteAddRemoveText = "&MenuNetJoin_AddToFavorites&";
            m_cBtnUpdateList.SetDisabled(m_cPasswordWnd.IsActuallyVisible());
        }
        else if (!bModeInternet)
        {
            sFavouriteAddRemoveText = "&MenuNetJoin_RemoveFromFavorites&";
            m_cBtnUpdateList.SetDisabled(true);
        }
        m_cBtnAddToFavorites.SetDisabled(bFiltersTabActive || !bServerSelected || m_bJoiningServer);
        if (sFavouriteAddRemoveText != null)
        {
            m_cBtnAddToFavorites.SetText(sFavouriteAddRemoveText);
        }

        boolean bPasswordWndVisible = (m_cPasswordWnd != null) && (m_cPasswordWnd.IsActuallyVisible());

        m_cBtnRefreshList.SetDisabled(bFiltersTabActive || bPasswordWndVisible);

        m_cServersListBox.SetVisible(!bFiltersTabActive);
        GetElem("ID_MENU_SORT").SetVisible(!bFiltersTabActive);

        // Join and server info both need a selected server that reports itself available.
        m_btnJoin.SetDisabled(bFiltersTabActive || !bServerAvailable || m_bJoiningServer || bPasswordWndVisible);
        
        m_btnServerInfo.SetDisabled(bFiltersTabActive || !bServerAvailable || m_bJoiningServer || bPasswordWndVisible);

        // The current mode's tab is checked and disabled so it cannot be clicked again, while the
        // other stays enabled.
        m_cBtnInternet.SetCheck(bModeInternet);
        m_cBtnInternet.SetDisabled(bModeInternet);

        m_cBtnFavorites.SetCheck(!bModeInternet);
        m_cBtnFavorites.SetDisabled(!bModeInternet);
    }//RefreshButtons()


    @Override
    public void SrvScnCallback_ScannerState(int nState, String sText)
    {
        super.SrvScnCallback_ScannerState(nState, sText);
        // The scanner's status text is mirrored into the info label when that label exists.
        if (m_cInfo != null) m_cInfo.SetText(sText);
    }


    /**
     * Set on entering the filters tab and cleared on leaving it; Hide and both mode switches check
     * it to leave the tab first.
     */
    boolean m_bFiltersTabActive = false;
    


    public void EnableServersFiltersButtons(boolean bEnable)
    {
    }


    public void SetServersFiltersOn(boolean bOn)
    {
    }


    void OnClickTabServersFilters()
    {
        OnEnterServerFiltersTab();
        RefreshButtons();
    }

    /**
     * With bEnabled false, this only acts when the filters tab is closed and the filters are
     * currently enabled; it then disables them and applies them.
     */
    void OnClickBtnServersFilters()
    {
        boolean bEnabled = false;

        CrashLogInfo("SERVER FILTERS "+bEnabled+"\n");

        if (m_bFiltersTabActive)
        {
            return;
        }

        ServersFilters cFilters = m_cServersFilters;

        if(cFilters.AreEnabled() == bEnabled)
        {
            return;
        }

        CrashLogInfo("SERVER FILTERS switched "+bEnabled+"\n");

        cFilters.SetEnabled(bEnabled);

        ApplyServersFilters(cFilters);
    }

    /**
     * Current filters; the scanner callbacks below query this object, and ApplyServersFilters
     * replaces it.
     */
    ServersFilters  m_cServersFilters = new ServersFilters();


    void OnEnterServerFiltersTab()
    {
        m_bFiltersTabActive = true;

        ServersFilters cFilters = m_cServersFilters;
    }//OnEnterServerFiltersTab()

    /**
     * Leaving the tab resets to a freshly built default filter set.
     */
    void OnLeaveServerFiltersTab()
    {
        m_bFiltersTabActive = false;

        ServersFilters cFilters = new ServersFilters();
        ApplyServersFilters(cFilters);
    }


    private void ApplyServersFilters(ServersFilters cFilters)
    {
        ServersFilters cLastFilters = m_cServersFilters;

        // Only a differing filter set is stored, saved and reported to the scanner; the buttons
        // are refreshed either way.
        if (!cLastFilters.Equals(cFilters))
        {
            CrashLogInfo("Set "+cFilters+"\n");

            m_cServersFilters = cFilters;
            m_cServersFilters.Save();

            m_cServersScanner.FiltersChanged();
        }//!=
        RefreshButtons();
    }//ApplyServersFilters()
    
    
    /**
     * The scanner asks the menu whether filtering applies and whether each server passes.
     */
    public boolean SrvScnCallback_AreFiltersEnabled()
    {
        return m_cServersFilters.AreEnabled();
    }

    public boolean SrvScnCallback_IsServerAllowedByFilters(INetServerInfo cServerInfo)
    {
        return m_cServersFilters.IsServerAllowed((NetServerInfo)cServerInfo);
    }


    @Override
    public void SrvScnCallback_ClearServerList()
    {
        super.SrvScnCallback_ClearServerList();
        // List changes recount the status labels at frame end rather than inside the callback.
        CallOnFrameEnd("UpdateServersAndPlayersInfo");
    }

    @Override
    public void SrvScnCallback_AddServerToList(INetServerInfo cServerInfo)
    {
        super.SrvScnCallback_AddServerToList(cServerInfo);
        CallOnFrameEnd("UpdateServersAndPlayersInfo");
    }

    @Override
    public void SrvScnCallback_RemoveServerFromList(INetServerInfo cServerInfo)
    {
        super.SrvScnCallback_RemoveServerFromList(cServerInfo);
        CallOnFrameEnd("UpdateServersAndPlayersInfo");
    }

    @Override
    public void SrvScnCallback_RefreshServerOnList(INetServerInfo cNewServerInfo, INetServerInfo cOldServerInfo)
    {
        super.SrvScnCallback_RefreshServerOnList(cNewServerInfo, cOldServerInfo);
        // A refreshed entry can change the values the list is sorted by, so a resort is scheduled
        // along with the recount.
        CallOnFrameEnd("ResortList");

        CallOnFrameEnd("UpdateServersAndPlayersInfo");
    }


    /**
     * The server maximum counts every list entry, while servers and players count only available
     * NetServerInfo entries. Example: three entries, two available with 4 of 8 and 2 of 10
     * players, gives servers 2 of 3 and players 6 of 18.
     */
    void UpdateServersAndPlayersInfo()
    {
        int nServers    = 0;

        int nMaxServers = 0;

        int nPlayers    = 0;

        int nMaxPlayers = 0;

        NetServerInfo cServerInfo;

        nMaxServers = m_cServersListBox.m_aItemsData.size();
       
        for (int i=0; i<m_cServersListBox.m_aItemsData.size(); i++)
        {
        	// Entries that are not NetServerInfo are skipped for the counts but still included in
        	// the maximum.
        	if(m_cServersListBox.m_aItemsData.get(i) instanceof NetServerInfo)
        	{
	            cServerInfo = (NetServerInfo)m_cServersListBox.m_aItemsData.get(i);
	
	            if (cServerInfo.IsAvailable()) 
	            {
	                nServers++;
	                nPlayers += cServerInfo.m_nPlayersCnt;
	                nMaxPlayers += cServerInfo.m_nMaxPlayers;
	            }
        	}
        }
        
        UpdateServersInfo(nServers, nMaxServers);
        UpdatePlayersInfo(nPlayers, nMaxPlayers);
    }


    /**
     * When false, the label text is cut just before the substitution marker (dropping the
     * character in front of it) and ": " plus the marker is appended before MixString adds the
     * counts.
     */
    boolean bShowFullServersInfo = false;

    void UpdateServersInfo(int nServers, int nMaxServers)
    {
        String sText = "";

        String sLabel = Text.Get("&MenuNetJoin_List_ServersXOfY&");
        
        if (!bShowFullServersInfo)
        {
            int nIndex = sLabel.indexOf(Tools.sm_sNameSubstring);
            sLabel = sLabel.substring(0, nIndex - 1) + ": " + Tools.sm_sNameSubstring;
        }

        sText = Tools.MixString(sLabel, nServers, nMaxServers);

        if (m_cServers != null) m_cServers.SetText(sText);
    }


    boolean bShowFullPlayersInfo = false;

    /**
     * Builds the players label the same way as the servers label, governed by
     * bShowFullPlayersInfo.
     */
    void UpdatePlayersInfo(int nPlayers, int nMaxPlayers)
    {
        String sText = "";

        String sLabel = Text.Get("&MenuNetJoin_List_PlayersXOfY&");
        
        if (!bShowFullPlayersInfo)
        {
            int nIndex = sLabel.indexOf(Tools.sm_sNameSubstring);
            sLabel = sLabel.substring(0, nIndex - 1) + ": " + Tools.sm_sNameSubstring;
        }

        sText = Tools.MixString(sLabel, nPlayers, nMaxPlayers);

        if (m_cPlayers != null) m_cPlayers.SetText(sText);
    }
}//MenuNetJoinInternetGame
