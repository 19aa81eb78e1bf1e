/**
 * Shows a list of network servers as five side-by-side sorted columns (name, host address, game
 * name, latency and "players/max players") that are kept in step row by row. Init must run first,
 * since it creates the columns and links each column to the other four through its aListToSort.
 * AddServerToList writes one row into every column, all under the same item ID of 4000 plus the
 * row count at insertion. Later lookups go by that ID or by row index, so every column has to keep
 * the same row order. Selection and ID lookups read only the server-name column and apply what
 * they find to all five.
 */
public class LawmanServerList extends Window
{
    
    public int nServerCount;
    
    /**
     * The columns are only created in Init, so every member except nServerCount is unusable until
     * Init has run.
     */
    public LawmanServerList()
    {
        ListBox_Server = null;
        ListBox_IP = null;
        ListBox_Map = null;
        ListBox_Ping = null;
        ListBox_Players = null;
        btnUpArrow = null;
        btnDnArrow = null;
        btnScrollBar = null;
        nServerCount = 0;
    }

    /**
     * Places the 560x334 panel at (25, 72) relative to its parent and turns on mouse and keyboard
     * handling before building the columns.
     */
    void Init()
    {
        SetRelativePos(Vector.GiveTemp(25F, 72F, 0.0F));
        SetSize(Vector.GiveTemp(560F, 334F, 0.0F));
        ProcessMouse(true);
        ProcessKb(true);
        module = GetModule();
        ListBox_Server = (LawmanListSort)CreateObject("LawmanListSort");
        AddChildWnd(ListBox_Server, this);
        AddChild(ListBox_Server);
        ListBox_Server.Show();
        ListBox_IP = (LawmanListSort)CreateObject("LawmanListSort");
        AddChildWnd(ListBox_IP, this);
        AddChild(ListBox_IP);
        ListBox_IP.Show();
        ListBox_Map = (LawmanListSort)CreateObject("LawmanListSort");
        AddChildWnd(ListBox_Map, this);
        AddChild(ListBox_Map);
        ListBox_Map.Show();
        ListBox_Ping = (LawmanListSort)CreateObject("LawmanListSort");
        AddChildWnd(ListBox_Ping, this);
        AddChild(ListBox_Ping);
        ListBox_Ping.nDataType = 1;
        ListBox_Ping.Show();
        ListBox_Players = (LawmanListSort)CreateObject("LawmanListSort");
        AddChildWnd(ListBox_Players, this);
        AddChild(ListBox_Players);
        // Only the players column shows a scroll bar.
        ListBox_Players.ShowScroll(true);
        ListBox_Players.Show();
        // Each column's aListToSort gets the other four columns, never itself, which ties all five
        // columns together for sorting.
        ListBox_Players.aListToSort.addElement(ListBox_Server);
        ListBox_Players.aListToSort.addElement(ListBox_IP);
        ListBox_Players.aListToSort.addElement(ListBox_Map);
        ListBox_Players.aListToSort.addElement(ListBox_Ping);
        ListBox_Server.aListToSort.addElement(ListBox_IP);
        ListBox_Server.aListToSort.addElement(ListBox_Map);
        ListBox_Server.aListToSort.addElement(ListBox_Ping);
        ListBox_Server.aListToSort.addElement(ListBox_Players);
        ListBox_IP.aListToSort.addElement(ListBox_Server);
        ListBox_IP.aListToSort.addElement(ListBox_Map);
        ListBox_IP.aListToSort.addElement(ListBox_Ping);
        ListBox_IP.aListToSort.addElement(ListBox_Players);
        ListBox_Map.aListToSort.addElement(ListBox_Server);
        ListBox_Map.aListToSort.addElement(ListBox_IP);
        ListBox_Map.aListToSort.addElement(ListBox_Ping);
        ListBox_Map.aListToSort.addElement(ListBox_Players);
        ListBox_Ping.aListToSort.addElement(ListBox_Server);
        ListBox_Ping.aListToSort.addElement(ListBox_IP);
        ListBox_Ping.aListToSort.addElement(ListBox_Map);
        ListBox_Ping.aListToSort.addElement(ListBox_Players);
    }

    /**
     * Returns the row count after adding, e.g. with 3 rows already listed the new row gets ID 4003
     * in every column and the method returns 4.
     */
    int AddServerToList(NetServerInfo cServerInfo)
    {
        // The players column's item count sets the ID offset, so all five columns must hold the
        // same number of rows.
        nServerCount = ListBox_Players.nItemCount;
        ListBox_Server.AddString(cServerInfo.m_sName, 4000 + nServerCount);
        ListBox_IP.AddString(cServerInfo.m_sHostAddr, 4000 + nServerCount);
        ListBox_Map.AddString(cServerInfo.m_sGameName, 4000 + nServerCount);
        ListBox_Ping.AddString(String.valueOf(String.valueOf(cServerInfo.m_nLatency)), 4000 + nServerCount);
        ListBox_Players.AddString(String.valueOf(String.valueOf(String.valueOf(cServerInfo.m_nPlayersCnt)).concat("/")).concat(String.valueOf(String.valueOf(cServerInfo.m_nMaxPlayers))), 4000 + nServerCount);
        // Reread after the add, so the count reflects what the players column actually holds.
        nServerCount = ListBox_Players.nItemCount;
        return nServerCount;
    }

    /**
     * Empties every column, so IDs assigned by the next AddServerToList start again at 4000.
     */
    void Clear()
    {
        nServerCount = 0;
        ListBox_Server.Clear();
        ListBox_IP.Clear();
        ListBox_Map.Clear();
        ListBox_Ping.Clear();
        ListBox_Players.Clear();
    }

    int GetSelection()
    {
        return ListBox_Server.GetSelection();
    }

    void SetSelect(int nIndex)
    {
        ListBox_Server.SetSelection(nIndex);
    }

    /**
     * Strips the 4000 offset, e.g. a selected row with item ID 4003 gives 3, the value that
     * UpdateServerOnListID and GetServerInfoID expect back.
     */
    int GetSelectionItemID()
    {
        return ListBox_Server.GetItem(ListBox_Server.GetSelection()).nID - 4000;
    }

    void UpdateServerOnListIndex(NetServerInfo cServerInfo, int nIndex)
    {
        ListBox_Server.ChangeString(cServerInfo.m_sName, nIndex);
        ListBox_IP.ChangeString(cServerInfo.m_sHostAddr, nIndex);
        ListBox_Map.ChangeString(cServerInfo.m_sGameName, nIndex);
        ListBox_Ping.ChangeString(String.valueOf(String.valueOf(cServerInfo.m_nLatency)), nIndex);
        ListBox_Players.ChangeString(String.valueOf(String.valueOf(String.valueOf(cServerInfo.m_nPlayersCnt)).concat("/")).concat(String.valueOf(String.valueOf(cServerInfo.m_nMaxPlayers))), nIndex);
    }

    void UpdateServerOnListID(NetServerInfo cServerInfo, int nIDItem)
    {
        // The row index is found in the server column alone and then applied to all five columns.
        int nIndex = ListBox_Server.FindItemFromID(nIDItem + 4000);
        UpdateServerOnListIndex(cServerInfo, nIndex);
    }

    /**
     * Player counts are not read back; only name, address, game name and latency are filled.
     */
    NetServerInfo GetServerInfoID(int nIDItem)
    {
        NetServerInfo cItemInfo = new NetServerInfo();
        cItemInfo.m_sName = ListBox_Server.GetStringItmeID(nIDItem + 4000);
        cItemInfo.m_sHostAddr = ListBox_IP.GetStringItmeID(nIDItem + 4000);
        cItemInfo.m_sGameName = ListBox_Map.GetStringItmeID(nIDItem + 4000);
        // The latency text was written from an int in AddServerToList, so it parses back to the
        // same number.
        cItemInfo.m_nLatency = Integer.parseInt(ListBox_Ping.GetStringItmeID(nIDItem + 4000));
        return cItemInfo;
    }

    NetServerInfo GetServerInfoIndex(int nIndex)
    {
        NetServerInfo cItemInfo = new NetServerInfo();
        cItemInfo.m_sName = ListBox_Server.GetItem(nIndex).sText;
        cItemInfo.m_sHostAddr = ListBox_IP.GetItem(nIndex).sText;
        cItemInfo.m_sGameName = ListBox_Map.GetItem(nIndex).sText;
        cItemInfo.m_nLatency = Integer.parseInt(ListBox_Ping.GetItem(nIndex).sText);
        return cItemInfo;
    }

    /**
     * Uses |= rather than ||, so every column is queried even after one has already matched.
     */
    boolean IsInList(Button btn_find)
    {
        boolean bRet = false;
        bRet |= ListBox_IP.IsInList(btn_find);
        bRet |= ListBox_Map.IsInList(btn_find);
        bRet |= ListBox_Ping.IsInList(btn_find);
        bRet |= ListBox_Players.IsInList(btn_find);
        bRet |= ListBox_Server.IsInList(btn_find);
        return bRet;
    }

    
    private LawmanListSort ListBox_Server;
    private LawmanListSort ListBox_IP;
    private LawmanListSort ListBox_Map;
    private LawmanListSort ListBox_Ping;
    private LawmanListSort ListBox_Players;
    private Button btnUpArrow;
    private Button btnDnArrow;
    private Button btnScrollBar;
    /**
     * Same offset that is written literally wherever item IDs are built or decoded in this class.
     */
    static final int ID_LIST_ITEM = 4000;

}
