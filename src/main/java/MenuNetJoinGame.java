/**
 * Runs a server-browser menu screen that lists game servers, lets the player pick one, ask for its
 * full info and join it, with a password prompt when needed. A scanner helper fills and updates
 * the list through the SrvScnCallback_ methods. A join assistant reports progress, password
 * requests and failures through the JoinAssistCallback_ methods, then hands its result to
 * ServerJoiner.Join. Only one of the scanner and m_cServerInformer is enabled at a time, and
 * SetMessagerMode switches between them. Static fields keep the last selected address, the
 * password and a pending auto-join server across Show and Hide, and RefreshButtons recomputes
 * button states after nearly every change.
 */
public class MenuNetJoinGame extends MenuNetBaseServerInfoCallback implements IServersScannerCallback, IJoinAssistantCallback
{
/**
 * When true, OnPasswordEditOK writes a fixed marker to the crash log after a password is
 * confirmed; the typed text itself is never logged.
 */
static boolean bLog = true;

	public MenuNetJoinGame()
	{
		m_sFileName = "data/menu/scr/NetJoin.scr";
	}

	public void OnCreate()
	{
		super.OnCreate();

		// Both helpers are instantiated from the class names in m_sServersScannerClassName and
		// m_sJoinAssistantClassName, so changing those fields before OnCreate runs selects other
		// implementations; each helper gets this screen as its callback target.
		m_cServersScanner = (IServersScanner)CreateObject(m_sServersScannerClassName);
		m_cServersScanner.Acquire(this, MasterClient.GetMasterClient());

		m_cJoinAssistant = (IJoinAssistant)CreateObject(m_sJoinAssistantClassName);
		m_cJoinAssistant.Acquire(this, MasterClient.GetMasterClient());
	}

	public void OnDestroy()
	{
		// Each helper is deleted and nulled; SetMessagerMode, Hide and the click handlers
		// dereference these fields without null checks, so they rely on running between OnCreate
		// and OnDestroy.
		if(m_cServersScanner!=null){ ((GameObject)m_cServersScanner).delete();    m_cServersScanner = null; }
		if(m_cJoinAssistant!=null){ ((GameObject)m_cJoinAssistant).delete();    m_cJoinAssistant = null; }

		super.OnDestroy();
	}

	public void OnInit()
	{
		super.OnInit();

		// The prompt starts hidden; RefreshButtons calls IsActuallyVisible on this field without a
		// null check, so the lookup has to find the element even though it is guarded here.
		m_cPasswordWnd = (UIStatic)GetElem("ID_ENTER_PASSWORD");
		if( m_cPasswordWnd != null )
			m_cPasswordWnd.Hide();

		m_cEditPassword = (UIEdit)GetElem("ID_EDIT_PASSWORD");

		m_btnUpdateList = (UIButton)GetElem("ID_UPDATE_LIST");
		m_btnServerInfo = (UIButton)GetElem("ID_SERVER_INFO");
		m_btnJoin = (UIButton)GetElem("ID_JOIN_GAME");
		m_btnBack = (UIButton)GetElem("ID_BACK");
		m_cServersListBox = (UIListBoxFiveStatics)GetElem("ID_SERVERS_LIST");
		m_cCurtain = GetElem("ID_CURTAIN");

		m_cMenuSort = (UIMenu)GetElem("ID_MENU_SORT");
		// Clearing m_bCanFocus keeps the sort menu from taking focus.
		if( m_cMenuSort!=null ) m_cMenuSort.m_bCanFocus = false;
	}

	public void Show()
	{
		super.Show();

		// The network client is created on each Show and deleted in Hide, so these two calls stay
		// paired.
		ServerJoiner.InitClient();

		// After Hide has reset m_nMessagerMode to _MODE_UNKNOWN, this call enables the scanner and
		// disables the informer again.
		SetMessagerModeScanner();

		RefreshButtons();

		// A pending auto-join skips the list: the curtain covers the screen, the stored server
		// becomes the selection and TryToJoinServer is deferred to frame end, where it clears
		// sm_cServerToAutoJoin so the auto-join runs only once.
		if(sm_cServerToAutoJoin!=null)
		{
			if(m_cCurtain!=null) m_cCurtain.SetVisible(true);
			CrashLogInfo(new StringBuffer("Autorejoin to ").append(sm_cServerToAutoJoin.GetAddress()).toString());
			m_cSelectedServerInfo = sm_cServerToAutoJoin;
			CallOnFrameEnd("TryToJoinServer");
		}else
		{
			if(m_cCurtain!=null) m_cCurtain.SetVisible(false);
		}

		// Sorting starts off on each Show; update, join, info and sort handlers switch it on, and
		// a single click on a list entry switches it off again.
		NetServerInfo.SetSort(false);
	}

static final int _MODE_UNKNOWN = -1;
static final int _MODE_SCANNER = 0;
static final int _MODE_INFORMER = 1;

	void SetMessagerModeScanner(){ SetMessagerMode(true); }
	void SetMessagerModeInformer(){ SetMessagerMode(false); }

	int m_nMessagerMode = _MODE_UNKNOWN;
	/**
	 * The early return skips the Enable/Disable pair when the requested mode is already current,
	 * so calling SetMessagerModeScanner twice enables the scanner only once.
	 */
	void SetMessagerMode(final boolean bScanner)
	{
		int nMessagerMode = bScanner?_MODE_SCANNER:_MODE_INFORMER;
		if(m_nMessagerMode == nMessagerMode)
			return;

		m_nMessagerMode = nMessagerMode;

		if(bScanner){
			m_cServersScanner.Enable();
			m_cServerInformer.Disable();
		}else{
			m_cServerInformer.Enable();
			m_cServersScanner.Disable();
		}
	}

	public void Hide()
	{
		super.Hide();

		// Teardown is skipped while the screen is uninitialised or still initialising; otherwise
		// pending join and info requests are cancelled before the helpers are disabled, and the
		// list scroll position is saved for RestoreFirstVisibleServer.
		if( m_bInited && !IsInitializing() )
		{
			CancelJoinServerIfNeeded();
			CancelRequestServerFullInfo();
			m_cServersScanner.Disable();
			m_cJoinAssistant.Disable();
			if(m_cCurtain!=null) m_cCurtain.SetVisible(false);

			m_nFirstVisibleOnList = GetFirstVisibleFromList();

			ServerJoiner.DeleteClient();
		}

		// Resetting the mode outside the guard makes the next SetMessagerMode call apply its
		// Enable/Disable pair whatever the last mode was.
		m_nMessagerMode = _MODE_UNKNOWN;
	}

	void OnUICommand( UIWindow cSender, final int nCommand )
	{
		super.OnUICommand(cSender, nCommand);
		// Command 0 dispatches on the sender's ID; most branches first clear the check state of
		// the active edit box.
		if(nCommand==0) 
		{
			if(cSender.m_sId.equals("ID_UPDATE_LIST"))
			{
				// The update button acts only when this object is a MenuNetJoinLanGame; on other
				// instances the click is ignored.
				if(this instanceof MenuNetJoinLanGame)
				{
					if ( null != GetActiveEdit() )
						GetActiveEdit().SetCheck( false );
					OnClickBtnUpdate();
				}
			}else
				if(cSender.m_sId.equals("ID_JOIN_GAME"))
				{
					if ( null != GetActiveEdit() )
						GetActiveEdit().SetCheck( false );
					OnClickBtnJoin();
				}else
					if(cSender.m_sId.equals("ID_SERVER_INFO")) 
					{
						if ( null != GetActiveEdit() )
							GetActiveEdit().SetCheck( false );
						OnClickBtnServerInfo();
					}else
						if(cSender.m_sId.equals("ID_BUTTON"))
						{
							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							// Delayed, so that a double click can still cancel this call.
							CallMethodIn("OnClickOnServerOnList", 0.5f);
						}else
						if(cSender.m_sId.equals("ID_SORT_LABEL_1")){

							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							// Labels map to sort modes out of order (label 1 to 1, 2 to 2, 3 to
							// 10, 4 to 3, 5 to 11); RefreshButtons uses the inverse table to
							// re-check the label, so both tables must change together.
							OnClickBtnSort(1);
							CheckSortLabel("ID_SORT_LABEL_1");
							m_iSortMode = 1;
						}else
						if(cSender.m_sId.equals("ID_SORT_LABEL_2")){

							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							OnClickBtnSort(2);
							CheckSortLabel("ID_SORT_LABEL_2");
							m_iSortMode = 2;
						}else
						if(cSender.m_sId.equals("ID_SORT_LABEL_3")){

							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							OnClickBtnSort(10);
							CheckSortLabel("ID_SORT_LABEL_3");
							m_iSortMode = 10;
						}else
						if(cSender.m_sId.equals("ID_SORT_LABEL_4")){

							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							OnClickBtnSort(3);
							CheckSortLabel("ID_SORT_LABEL_4");
							m_iSortMode = 3;
						}else
						if(cSender.m_sId.equals("ID_SORT_LABEL_5")){

							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							OnClickBtnSort(11);
							CheckSortLabel("ID_SORT_LABEL_5");
							m_iSortMode = 11;
						}else
						if(cSender.m_sId.equals("ID_BACK")) 
						{
							if ( null != GetActiveEdit() )
								GetActiveEdit().SetCheck( false );
							OnClickBtnBack();
						}else
						if(cSender.m_sId.equals( "ID_PASSWORD_OK" ))
							OnPasswordEditOK();
						else if(cSender.m_sId.equals( "ID_PASSWORD_CANCEL" ))
							OnPasswordEditCancel();
		}else
			if(nCommand==1)
			{
				if(cSender.m_sId.equals("ID_BUTTON"))
				{
					// A double click cancels the delayed single click handling.
					DisableCallMethod("OnClickOnServerOnList");
					if ( null != GetActiveEdit() )
						GetActiveEdit().SetCheck( false );
					OnClickBtnJoin();
				}
			}else
				if(nCommand==3 && cSender == m_cEditPassword)
					OnPasswordEditOK();
		if(nCommand==4 && cSender == m_cEditPassword)
			OnPasswordEditCancel();
	}

	void OnUINotify(UIWindow cSender, final int nEvent)
	{
		super.OnUINotify(cSender, nEvent);
		// Only event 3 triggers a button refresh; other events are left to the base class.
		if(nEvent==3)
			RefreshButtons();
	}

	void OnClickBtnUpdate()
	{
		CancelJoinServer();
		CancelRequestServerFullInfo();

		SetMessagerModeScanner();
		m_cServersScanner.UpdateServers();

		NetServerInfo.SetSort(true);
	}

	void OnClickBtnRefresh(){
		NetServerInfo.SetSort(true);
	}
	/**
	 * Runs 0.5 s after a single click unless a double click cancelled it; it cancels any join or
	 * info request, then passes just the selected server to RefreshServer.
	 */
	void OnClickOnServerOnList(){

		SetSelectedServer();

		NetServerInfo.SetSort(false);

		RefreshButtons();

		if(m_cSelectedServerInfo!=null)
		{
			CancelJoinServer();
			CancelRequestServerFullInfo();

			SetMessagerModeScanner();
			m_cServersScanner.RefreshServer(m_cSelectedServerInfo);
		}

	}
	/**
	 * The address is also kept in the static sm_cLastSelectedServer, so CheckIsSelectionNeeded and
	 * RestoreLastSelection can reselect the same server after the list is rebuilt.
	 */
	void SetSelectedServer()
	{
		if(m_cServersListBox.GetVirtualSelection() != -1)
		{
			m_cSelectedServerInfo = (NetServerInfoMenu)m_cServersListBox.GetDataFromSelected();
			sm_cLastSelectedServer = new NetAddress( m_cSelectedServerInfo );
		}else
		{
			m_cSelectedServerInfo = null;
			sm_cLastSelectedServer = null;

			// With nothing selected, the refresh disables the join and info buttons.
			RefreshButtons();
		}
	}

	static NetAddress sm_cLastSelectedServer = null;

	NetServerInfo m_cSelectedServerInfo;
	void OnClickBtnJoin()
	{
		CancelJoinServerIfNeeded();
		CancelRequestServerFullInfo();

		SetSelectedServer();

		NetServerInfo.SetSort(true);

		if(m_cSelectedServerInfo!=null)
		{
			// A manual join starts without a password; if the server needs one,
			// JoinAssistCallback_PasswordRequired opens the prompt and the typed value reaches the
			// assistant through SetPassword.
			sm_sPassword = null;
			TryToJoinServer();
		}
	}

	void OnClickBtnServerInfo()
	{
		CancelJoinServer();
		CancelRequestServerFullInfo();

		SetSelectedServer();

		NetServerInfo.SetSort(true);

		RequestServerFullInfo();
	}

	void OnClickBtnSort(int mode)
	{
		NetServerInfo.SetSort(true);

		SetMessagerModeScanner();
		m_cServersScanner.Sort( mode );
	}

	void OnClickBtnBack(){
		GUIModule.GetInstance().Activate();
		LawmanGame.sm_cMenuModule.Deactivate();
	}

	void OnKeyEscape()
	{
		OnClickBtnBack();
	}

	boolean m_bJoiningServer = false;

	/**
	 * Shared by manual and auto joins; m_bJoiningServer is set before RefreshButtons so the join
	 * and info buttons are disabled while the assistant works.
	 */
	void TryToJoinServer()
	{
		if(sm_cServerToAutoJoin!=null)
		{
			CrashLogInfo("AutoJoinMode off\n");
			sm_cServerToAutoJoin = null;
		}

		m_bJoiningServer = true;
		RefreshButtons();
		m_cJoinAssistant.SetRejoinMode(ServerJoiner.IsRejoining());
		m_cJoinAssistant.StartJoin(m_cSelectedServerInfo, sm_sPassword);
	}

	void SetPassword(String sPassword)
	{
		sm_sPassword = sPassword;
		// Stored statically as well, so a later TryToJoinServer passes the same password to
		// StartJoin unless OnClickBtnJoin clears it first.
		m_cJoinAssistant.SetPassword( sPassword );
	}

	/**
	 * Clears the joining state without calling CancelJoin, for when the assistant finished or
	 * failed itself; the progress dialog is hidden only if it is the joining dialog, so a
	 * server-info wait dialog stays up.
	 */
	void StopJoinServer()
	{
		if(m_bJoiningServer)
		{
			CrashLogInfo("StopJoinServer()\n");

			if(m_bProgressDlgVisible && m_cProgressDlg.m_nID==_JOINING_SERVER_DLG_ID)
				HideProgressDialog();

			m_bJoiningServer = false;

			RefreshButtons();
		}
	}
	void CancelJoinServerIfNeeded(){ if(m_bJoiningServer) CancelJoinServer(); }
	void CancelJoinServer()
	{
		CrashLogInfo("CancelJoinServer()\n");

		SpeedwayModuleNet.m_bRejoining = false;

		StopJoinServer();
		m_cJoinAssistant.CancelJoin();
	}

	/**
	 * Progress dialog IDs that OnCancelFromProgressDlg uses to pick which operation to cancel.
	 */
	final static int _JOINING_SERVER_DLG_ID = 0;
	final static int _WAITING_FOR_SERVER_INFO_DLG_ID = 1;

	void OnCancelFromProgressDlg(final int nId)
	{
		super.OnCancelFromProgressDlg(nId);
		switch(nId)
		{
			case _JOINING_SERVER_DLG_ID: CancelJoinServer(); break;
			case _WAITING_FOR_SERVER_INFO_DLG_ID: CancelRequestServerFullInfo(); break;
		}
		if(m_cCurtain!=null) m_cCurtain.SetVisible(false);
	}

	void OnYesFromDlg(final int nId)
	{
		super.OnYesFromDlg(nId);
		OnYesOrNoFromDlg(nId);
	}
	void OnNoFromDlg(final int nId)
	{
		super.OnNoFromDlg(nId);
		OnYesOrNoFromDlg(nId);
	}
	void OnYesOrNoFromDlg(final int nId)
	{
		switch(nId)
		{
			// -1 is the ID of the message box from JoinAssistCallback_CannotJoin; closing it hides
			// the curtain an auto-join may have shown.
			case -1:
				if(m_cCurtain!=null) m_cCurtain.SetVisible(false);
			break;
		}
	}

	UIStatic m_cPasswordWnd = null;
	UIEdit m_cEditPassword = null;
	/**
	 * Shows the prompt as a mouse-capturing panel with an empty, focused edit box; while it is
	 * visible RefreshButtons disables all four screen buttons.
	 */
	public void ShowEnterPassword(){

		m_cPasswordWnd.Show();
		m_cPasswordWnd.CaptureMouse();

		m_cEditPassword.ClearTexts();

		m_cEditPassword.SetFocus( true );

		m_cEditPassword.SetCheck( true );

		RefreshButtons();
	}

	void OnPasswordEditOK(){

		if ( null != GetActiveEdit() )
			GetActiveEdit().SetCheck( false );

		CrashLogInfo("OnPasswordEditOK");
		if(bLog)
			CrashLogInfo("[TypedPassword]\n");
		SetPassword( m_cEditPassword.m_sText );

		HideEnterPassword();
	}

	void OnPasswordEditCancel()
	{
		if ( null != GetActiveEdit() )
			GetActiveEdit().SetCheck( false );
		CrashLogInfo("OnPasswordEditCancel");

		HideEnterPassword();
	}

	public void HideEnterPassword(){

		m_cPasswordWnd.Hide();
		// Releasing the capture and refreshing re-enables the buttons that the open prompt had
		// disabled.
		m_cPasswordWnd.ClearCaptureMouse();

		RefreshButtons();
	}

	void RequestServerFullInfo(){
		RequestServerFullInfo(true);
	}
	void ReRequestServerFullInfo(){
		RequestServerFullInfo(false);
	}

	/**
	 * Only a first request refreshes the buttons; ReRequestServerFullInfo resends to the same
	 * m_cSelectedServerInfo without a refresh.
	 */
	void RequestServerFullInfo(boolean bInit)
	{
		if(bInit)
		{
			RefreshButtons();
		}

		SendRequestServerFullInfo(m_cSelectedServerInfo);
	}
	void SendRequestServerFullInfo(NetAddress cAddress)
	{
		// The informer is enabled and the scanner disabled before the base class sends, and the
		// scanner comes back only through CancelRequestServerFullInfo.
		SetMessagerModeInformer();
		super.SendRequestServerFullInfo(cAddress);
	}
	void CancelRequestServerFullInfo()
	{
		// Acts only while a request is outstanding, so calling it when idle leaves the messager
		// mode and buttons unchanged.
		if(m_cWaitingForServerFullInfoFromAddress!=null)
		{
			SetMessagerModeScanner();
			super.CancelRequestServerFullInfo();
			RefreshButtons();
		}
	}

	static NetServerInfo sm_cServerToAutoJoin = null;
	static String sm_sPassword = null;

	/**
	 * Starts a join without the user picking a server: stores target and password, then opens menu
	 * UI 20 for internet servers or 19 otherwise; Show picks up sm_cServerToAutoJoin when this
	 * screen is shown.
	 */
	static void AutoJoinGame(NetServerInfo cServerToJoin, String sPassword)
	{
		GameObject.CrashLogInfo(new StringBuffer("AutoJoinServer ").append(cServerToJoin.GetAddress()).append(":").append(cServerToJoin.GetPort()).append(" internet:").append(cServerToJoin.IsInternet()).append("\n").toString());
		sm_cServerToAutoJoin = cServerToJoin;
		sm_sPassword = sPassword;

		MainMenuModule cMenuModule = LawmanGame.sm_cMenuModule;
		if(cMenuModule!=null)
		{
			int nUI = cServerToJoin.IsInternet()?20:19;
			cMenuModule.ShowUI(nUI);
		}else
			GameObject.CrashLogError("MenuModule not found, cant join.\n");
	}

	public static void ForceNextMap(){
	}

	public static void RejoinServer(){
	}
	public static void RejoinServer(NetServerInfo cServerToRejoin){
	}

	int m_nFirstVisibleOnList = -1;

	/**
	 * One-shot: applies the position saved by Hide and then forgets it, -1 meaning nothing is
	 * saved.
	 */
	void RestoreFirstVisibleServer()
	{
		if(m_nFirstVisibleOnList!=-1)
		{
			SetFirstVisibleOnList(m_nFirstVisibleOnList);
		}
		m_nFirstVisibleOnList = -1;
	}

	UIButton m_btnUpdateList = null;
	UIButton m_btnServerInfo = null;
	UIButton m_btnJoin = null;
	UIButton m_btnBack = null;

	UIListBoxFiveStatics m_cServersListBox = null;

	UIWindow m_cCurtain = null;

	IServersScanner m_cServersScanner = null;
	String m_sServersScannerClassName = "ServersScanner";

	IJoinAssistant m_cJoinAssistant = null;
	String m_sJoinAssistantClassName = "JoinAssistant";


	void RefreshButtons(){

		// Example: a selected server whose IsAvailable is false disables Join and Info, while
		// Update and Back stay enabled unless the password prompt is open.
		boolean bServerSelected = m_cServersListBox.GetVirtualSelection() != -1;
		boolean bServerAvailable = false;
		if(bServerSelected)
		{
			NetServerInfo cServerInfo = (NetServerInfo)m_cServersListBox.GetDataFromSelected();
			bServerAvailable = cServerInfo!=null && cServerInfo.IsAvailable();
		}

		m_btnJoin     .SetDisabled(!bServerAvailable || m_bJoiningServer || m_cPasswordWnd.IsActuallyVisible() );
		m_btnServerInfo .SetDisabled(!bServerAvailable || m_bJoiningServer || m_cPasswordWnd.IsActuallyVisible() );
		m_btnUpdateList.SetDisabled( m_cPasswordWnd.IsActuallyVisible() );
		m_btnBack       .SetDisabled(                     m_cPasswordWnd.IsActuallyVisible() );

		// Re-checks the label for m_iSortMode; a mode outside these five cases leaves the labels
		// as they are.
		switch ( m_iSortMode )
		{
			case 1:
				CheckSortLabel( "ID_SORT_LABEL_1" );
				break;
			case 2:
				CheckSortLabel( "ID_SORT_LABEL_2" );
				break;
			case 3:
				CheckSortLabel( "ID_SORT_LABEL_4" );
				break;
			case 10:
				CheckSortLabel( "ID_SORT_LABEL_3" );
				break;
			case 11:
				CheckSortLabel( "ID_SORT_LABEL_5" );
				break;
		}
	}

	void CheckIsSelectionNeeded(NetServerInfoMenu cServerInfo)
	{
		// Runs as servers arrive; it reselects the remembered address only while nothing is
		// selected, so the first matching entry wins and a later user selection is not replaced.
		if(sm_cLastSelectedServer!=null && m_cServersListBox.GetSelection()==-1 && cServerInfo.AddressEquals(sm_cLastSelectedServer))
		{
			CrashLogInfo(new StringBuffer("SetSelected ").append(cServerInfo).append(" last ").append(sm_cLastSelectedServer).append("\n").toString());
			m_cServersListBox.SetSelectionFromVirtual(cServerInfo.GetMenuItemId());
			m_cSelectedServerInfo = cServerInfo;	// I have to set this too
			RefreshButtons();
		}
	}

	NetServerInfoMenu GetSelectedServer()
	{
		if( m_cServersListBox.GetVirtualSelection() != -1 )
			return (NetServerInfoMenu)m_cServersListBox.GetDataFromSelected();
		return null;
	}

	void RestoreLastSelection()
	{
		if(sm_cLastSelectedServer==null)
			return;

		// Linear scan that stops at the first entry whose address matches; with no match, the
		// selection and sm_cLastSelectedServer are left as they were.
		for(int i=0; i<m_cServersListBox.GetItemDataCnt(); i++)
		{
			if(m_cServersListBox.GetItemData(i) instanceof NetServerInfoMenu)
			{
				NetServerInfoMenu cServerInfo = m_cServersListBox.GetItemData(i);
				if(cServerInfo.AddressEquals(sm_cLastSelectedServer)	)
				{
					m_cServersListBox.SetSelectionFromVirtual(i);
					m_cSelectedServerInfo = cServerInfo;	// I have to set this too
					RefreshButtons();
					return;
				}
			}
		}
	}

	int GetFirstVisibleFromList()
	{
		// Returns -1 without a list box, the same value m_nFirstVisibleOnList uses for nothing
		// saved.
		return m_cServersListBox != null ? m_cServersListBox.GetFirstVisibleOnList() : -1;
	}
	void SetFirstVisibleOnList(final int nFirstVisible)
	{
		if(m_cServersListBox != null)
		{
			m_cServersListBox.SetFirstVisibleOnList(nFirstVisible);
		}
	}

	public void JoinAssistCallback_PasswordRequired()
	{
		HideProgressDialog();
		ShowEnterPassword();
	}

	public void JoinAssistCallback_JoiningState(JoinAssistantCallbackInfo cInfo)
	{
		HideProgressDialog();
		if(cInfo!=null)
			ProgressDialog(_JOINING_SERVER_DLG_ID, cInfo.m_sText1);
	}

	public void JoinAssistCallback_CannotJoin(JoinAssistantCallbackInfo cInfo)
	{
		StopJoinServer();
		// Clears the joining state, then shows an OK-only message box with ID -1, which
		// OnYesOrNoFromDlg handles.
		YesNoDialog(-1, cInfo.m_sText1, cInfo.m_sText2, null, null, null, false, "ID_OK");
	}

	public INetServerJoinData JoinAssistCallback_CreateNewServerJoinData()
	{
		return new NetServerJoinData();
	}

	public IAuthorizationQuery JoinAssistCallback_CreateNewAuthorizationQuery()
	{
		return new AuthorizationQuery();
	}

	public void JoinAssistCallback_Join(INetServerJoinData cData)
	{
		StopJoinServer();
		HideProgressDialog();
		// The cast relies on the data having been made by
		// JoinAssistCallback_CreateNewServerJoinData; joining state and progress dialog are
		// cleared before ServerJoiner takes over.
		ServerJoiner.Join((NetServerJoinData)cData);
	}
	//
	// Servers scanner callbacks
	//
	public boolean SrvScnCallback_AreFiltersEnabled()
	{
		// With filters reported off, every server passes.
		return false;
	}

	public boolean SrvScnCallback_IsServerAllowedByFilters(INetServerInfo cServerInfo)
	{
		return true;
	}

	public void SrvScnCallback_ClearServerList()
	{
		m_cServersListBox.ClearList();
		RefreshButtons();
	}

	public void SrvScnCallback_AddServerToList(INetServerInfo cServerInfo)
	{
		((NetServerInfoMenu)cServerInfo).SetMenuItemId( m_cServersListBox.AddItem("" , (NetServerInfoMenu)cServerInfo) );

		// The list index returned by AddItem has just been stored on the entry, which
		// CheckIsSelectionNeeded uses to select it.
		CheckIsSelectionNeeded((NetServerInfoMenu)cServerInfo);

		RefreshButtons();
	}

	public void SrvScnCallback_RemoveServerFromList(INetServerInfo cServerInfo)
	{
		RefreshButtons();
	}

	public void SrvScnCallback_RefreshServerOnList(INetServerInfo cNewServerInfo, INetServerInfo cOldServerInfo)
	{
		// Finds the old entry's list slot and puts the new object in it, so the server keeps its
		// position in the list.
		int nId = m_cServersListBox.GetVirtualIDFromData((NetServerInfoMenu)cOldServerInfo);
		m_cServersListBox.UpdateServerOnVirtualID((NetServerInfoMenu)cNewServerInfo, nId);

		m_cServersListBox.UpdateButtonsOnList(); 
		RefreshButtons();
	}

	public void SrvScnCallback_ScannerState(final int nState, String sText)
	{
		RefreshButtons();
	}

	public void SrvScnCallback_SetServersSortMode(int nMode)
	{
		NetServerInfo.SetSortMode(nMode);
	}

	public void SrvScnCallback_SetServersSort(boolean bSort)
	{
		NetServerInfo.SetSort(bSort);
	}


	public void SrvScnCallback_CheckIsSelectionNeeded(INetServerInfo cServerInfo)
	{
		CheckIsSelectionNeeded((NetServerInfoMenu)cServerInfo);
	}
	public void SrvScnCallback_RememberSelection()
	{
		NetServerInfoMenu cServerInfo = GetSelectedServer();
		// Stores only the address, so later matching goes through AddressEquals rather than object
		// identity.
		sm_cLastSelectedServer =  cServerInfo!=null ? cServerInfo.GetAddress() : null;
	}

	public INetServerInfo SrvScnCallback_GetSelectedServer()
	{
		return GetSelectedServer();
	}

	public void SrvScnCallback_RestoreSelection(INetServerInfo cServerInfo)
	{
		sm_cLastSelectedServer =  cServerInfo!=null ? cServerInfo.GetAddress() : null;
		RestoreLastSelection();
	}

	public void SrvScnCallback_RestoreLastSelection()
	{
		RestoreLastSelection();
	}

	public int SrvScnCallback_GetFirstVisibleFromList()
	{
		return GetFirstVisibleFromList();
	}

	public void SrvScnCallback_SetFirstVisibleOnList(final int nFirstVisible)
	{
		SetFirstVisibleOnList(nFirstVisible);
	}

	public String SrvScnCallback_GetCurrentProfileDir()
	{
		return NetPlayerProfile.GetCurrentProfileDir();
	}



	//
	// Free messager callbacks
	//
	public INetServerInfo FreeMsgrClientCallback_CreateNewServerInfo()
	{
		// Entries created for the scanner are NetServerInfoMenu, which the list callbacks cast to
		// without checks.
		return new NetServerInfoMenu();
	}

	public int FreeMsgrClientCallback_GetDefaultGamePort()
	{
		return NetServerInfo._DEFAULT_GAME_PORT;
	}

	public int FreeMsgrCallback_GetCurrentGameVersion()
	{
		return GameVersion.GetCurrent();
	}

	public int FreeMsgrCallback_GetCurrentGameForMS()
	{
		return GameVersion.GetGameTypeForMS();
	}



	int nCheatName = 0;
	int nCheatAddr = 8;
	int nCheatRace = 0;
	int nPlayers = 1;
	/**
	 * Builds a fake entry from counters: each call advances the name, address and map suffixes by
	 * one and cycles players as (nPlayers%4)+1, so 1, 2, 3, 4 becomes 2, 3, 4, 1; the player limit
	 * is fixed at 5.
	 */
	public INetServerInfo SrvScnCallback_CheatAddServer()
	{
		NetServerInfoMenu cServerInfo = new NetServerInfoMenu();

		cServerInfo.m_sName = new String(new StringBuffer("ServerName").append(nCheatName).toString());
		cServerInfo.m_sHostAddr = new String(new StringBuffer("192.168.2.1").append(nCheatAddr).toString());
		cServerInfo.m_nPort = 1234;
		cServerInfo.m_sMapName = new StringBuffer("Map").append(nCheatRace).toString();
		cServerInfo.m_nPlayersCnt = nPlayers;
		cServerInfo.m_nMaxPlayers = 5;

		nCheatName++;
		nCheatAddr++;
		nCheatRace++;
		nPlayers = (nPlayers%4) +1;

		return cServerInfo;
	}

	void CheckSortLabel( String label ){

	// Unchecks all five labels, then checks the requested one, leaving at most one checked;
	// missing elements are skipped.
	for ( int i = 1; i <= 5; i ++ ){

		UIButton but = (UIButton)GetElem( new StringBuffer("ID_SORT_LABEL_").append(i).toString() );
		if ( null != but )
			but.SetCheck( false );
	}
		UIButton but = (UIButton)GetElem( label );
		if ( null != but )
			but.SetCheck( true );
	}

	UIMenu m_cMenuSort = null;
	/**
	 * Starts at 1, which RefreshButtons maps to ID_SORT_LABEL_1.
	 */
	int m_iSortMode = 1;
}
