/**
 * Shows a connecting progress dialog while a server join runs: Show starts the join when
 * ServerJoiner reports one pending and arms a 20-second timer. Connector callbacks end the
 * attempt: approval stops the dialog and timer and tells ServerJoiner, while rejection or timeout
 * stops them and opens an error dialog whose confirmation returns to the join menu. StopJoinGame
 * is the shared teardown, also run on Hide, and m_bJoining keeps an approval from acting after the
 * attempt ended.
 */
public class MenuNetJoinLoading extends GameUserInterface implements INetConnectorCallback{

    boolean m_bJoining;

    /**
     * Dialog ids tell the cancel and confirm handlers which dialog raised them.
     */
    static final int    _CONNECTING_DLG_ID          = 1;
    static final int    _CONNECTION_PROBLEMS_DLG_ID = 2;
    static final int    _TIME_OUT_DLG_ID            = 3;

    public MenuNetJoinLoading()
    {
        super();

        m_sFileName = "data/menu/scr/NetJoinLoadingMenu.scr";

        m_bJoining = false;
    }

    @Override
    public void OnInit()
    {
        super.OnInit();
    }

    @Override
    public void Show()
    {
        super.Show();

        if (ServerJoiner.IsJoining())
        {
            JoinGame();
        }
    }


    void JoinGame()
    {
        ProgressDialog(_CONNECTING_DLG_ID, Text.Get("&DlgText_ConnectingToServer&"));
        m_bJoining = true;
        ServerJoiner.JoinServer(this, GUIModule.GetInstance());

        //our beloved time out
        CrashLogInfo("OurBelovedTimeOut in 20s in JoinGame()\n");
        // The timer is armed by method name; StopJoinGame disables it under the same name, so both
        // strings must match OurBelovedTimeOut.
        CallMethodIn("OurBelovedTimeOut", 20.0f);
    }

    void CancelJoinGame()
    {
        CrashLogInfo("MenuNetJoinLoading.CancelJoinGame()\n");

        ServerJoiner.JoinCanceled();
        StopJoinGame();
    }

    void StopJoinGame()
    {
        m_bJoining = false;

        // Only the connecting dialog is hidden, so an error dialog already on screen stays.
        if (m_bProgressDlgVisible && m_cProgressDlg.m_nID == _CONNECTING_DLG_ID)
        {
            HideProgressDialog();
        }

        //stop timeout
        DisableCallMethod("OurBelovedTimeOut");
    }

    @Override
    void OnCancelFromProgressDlg(int nId)
    {
        super.OnCancelFromProgressDlg(nId);

        CrashLogInfo("MenuNetJoinLoading.CancelFromProgressDld() "+nId+"\n");
        switch (nId)
        {
            case (_CONNECTING_DLG_ID) :
            {
                CancelJoinGame();

                BackToJoinMenu();
                break;
            }
        }
    }

    @Override
    public void Hide()
    {
        StopJoinGame();

        super.Hide();
    }

    public void ConnectorCallback_OnConnecting()
    {
        LogR("MenuNetJoinLoading.ConnectorCallback_OnConnecting\n");
    }


    public void ConnectorCallback_OnApproved()
    {
        LogR("MenuNetJoinLoading.ConnectorCallback_OnApproved\n");

        // Both flags must hold, so an approval arriving after a cancel or hide is ignored.
        if (m_bJoining && ServerJoiner.IsJoining())
        {
            LogR("MenuNetJoinLoading.ConnectorCallback_OnApproved - StopJoinGame()\n");

            //timer
            StopJoinGame();

            ServerJoiner.JoinApproved();
        }
    }

    public void ConnectorCallback_OnRejected(int nReason)
    {
        CrashLogError("ConnectorCallback_OnRejected: "+new EConnectingStatus(nReason).toString()+"\n");

        StopJoinGame();
        YesNoDialog(_CONNECTION_PROBLEMS_DLG_ID,
                        "&DlgTitle_ConnectionError&",
                        new EConnectingStatus(nReason).GetName(),
                        null,
                        null,
                        null,
                        false,
                        "ID_OK");
    }

    public void ConnectorCallback_OnTimeOut()
    {
        CrashLogError("[NetConnectorCallback_OnConnectionTimedOut] \n");
        StopJoinGame();
        YesNoDialog(_TIME_OUT_DLG_ID, "&DlgTitle_ConnectionError&", "&MenuDlgServerTimedOut&", null, null, null, false, "ID_OK");
    }




    @Override
    void OnYesFromDlg(int nId)
    {
        super.OnYesFromDlg(nId);
        BackToJoinMenu();
    }


    void BackToJoinMenu()
    {
    	int nUI = 0;
    	
        if (ServerJoiner.sm_cServerInfo != null)
        {
            // Returns to screen 20 for an Internet server, 19 otherwise, and 0 when no server info
            // is known.
            nUI = ServerJoiner.sm_cServerInfo.IsInternet() ? 20 : 19;
        }

        ((MainMenuModule)GetModule()).ShowUI(nUI);
    }



    // OUR TIMEOUT
    public void OurBelovedTimeOut()
    {
        CrashLogInfo("OurBelovedTimeOut()\n");
        // The timeout acts only while rejoining: it cancels the client join and joins the next
        // stadium after a short delay; otherwise it only logs.
        if(SpeedwayModuleNet.m_bRejoining)
        {
            CrashLogInfo("OurBelovedTimeOut() - rejoining\n");
            //reset conection
            StopJoinGame();
            GUIModule.GetInstance().ClientCancelJoin();

            //go to the level again
            GUIModule.GetInstance().JoinNextStadium(0.01f);
        }
    }//OurBelovedTimeOut()

}//MenuNetJoinLoading
