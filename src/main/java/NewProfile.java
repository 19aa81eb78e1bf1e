/**
 * Lets the player build a profile from a nick and a chosen rider. OnInit fetches the list, name
 * label and Back/Next buttons, hides the class label and runs FillList. FillList adds each
 * non-null rider profile among indices 0 to 11, numbered by the list's item count plus one, so
 * skipped indices leave no gaps. Show calls EditDialog with a localized prompt, and OnOkDlg copies
 * that dialogue's edit text into m_sNick. On command 0 a list button shows its rider's names,
 * while Back and Next defer OnBack or OnNext to frame end. OnNext stores a new PlayerProfile from
 * m_sNick and the selected rider and shows the main GUI.
 */
public class NewProfile extends GUI
{

	GUIListBox m_oListBox;
	UIWindow m_oRider3D;
	UIStatic m_oRiderName;
	UIButton m_oBack;
	UIButton m_oNext;
	String m_sNick;
	UIStatic m_oAddon;
	FreeCamera m_oCamera;
	SpeedwayModule m_oModule;
	int m_nView;

    MotorReplay2 m_oMesh;


	NewProfile(){
		m_sFileName = "data\\menu\\scr\\GUI_NewProfile.scr";
	}

    public void OnCreate() {
        super.OnCreate();
    }

	@Override
	public void OnInit() {
		super.OnInit();

		m_oListBox = (GUIListBox)GetElem( "ID_SELECT_LIST" );

		m_oRiderName = (UIStatic)GetElem("ID_SURNAME");
		m_oBack = (UIButton)GetElem("ID_BACK");
		m_oNext = (UIButton)GetElem("ID_NEXT");


		UIStatic m_oAddon = (UIStatic)GetElem("ID_CLASS");
		m_oAddon.Hide();

		m_oAddon.SetText("$$$$$$$$$$$$");

		FillList();
	}

    @Override
	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		if(nCommand_ == 0)
		{
			if (oSender_.m_sId.equals("ID_BUTTON")){
                UIMenuButton butSend = (UIMenuButton) oSender_;
				m_oRiderName.SetText(" " + ((RiderProfile)butSend.m_cData).GetNames());
            }else if (oSender_.m_sId.equals("ID_BACK")){
                CallOnFrameEnd("OnBack");
                oSender_.CallOnFrameEnd("OnTextureChange");
            }else if (oSender_.m_sId.equals("ID_NEXT")){
                CallOnFrameEnd("OnNext");
                oSender_.CallOnFrameEnd("OnTextureChange");
            }
		}
        super.OnUICommand(oSender_, nCommand_);
	}

	void OnBack(){
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}

	void OnNext(){
        SpeedwayGame.ms_oPlayerProfile = new PlayerProfile(m_sNick, (RiderProfile) m_oListBox.GetSelected().m_cData);

		m_oGUIModule.ShowGUI(GUIModule.GUI_MAIN);
		Hide();

	}

	// read the nick entered in the OK dialogue
	@Override
	void OnOkDlg(int nID_) {
		super.OnOkDlg(nID_);
		DialogueOK oSelector = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
		m_sNick = oSelector.m_oEdit.GetText();
	}

	void FillList(){
		m_oListBox.SetEditState();
		m_oListBox.ExitEditState();
		String sName;
        RiderProfile riderProfile;
		for(int i = 0; i < 12;i++){
            riderProfile = SpeedwayGame.GetRiderProfile(i);
            if (riderProfile != null) {
                sName = riderProfile.m_sName + " " + riderProfile.m_sSurname;
                m_oListBox.AddItem("  " + (m_oListBox.GetItemCount()+1) + ". " + sName, riderProfile);
            }
		}
	}

	@Override
	public void Show() {
		super.Show();

		EditDialog(0, Text.Get("&ProfileCreate_Dialog_New&"), 1);
	}
}
