/**
 * Builds a new player profile in two steps: after Show fills the rider list and creates a 3D rider
 * preview, a name dialog opens 0.25 s later. Once the entered name passes Saver.ExistsProfile,
 * OnNext pairs it with the rider profile selected in the list and saves it. Selecting an item
 * (notify event 3, or command 0 or 1 on the list button) reskins the preview and rebuilds two
 * side-by-side info columns. Button handlers are queued with CallOnFrameEnd rather than run at
 * once. m_bNameGiven gates OnNext, and m_bEscapeLock keeps Escape ignored until the name dialog
 * has been shown.
 */
public class ProfileCreate extends GUI
{
    final static String ID_INFO_BTN = "ID_INFO_BTN";  
    final static String ID_INFO_FRAME = "ID_INFO_FRAME";
    final static String ID_BACK = "ID_LEFT";
    final static String ID_CREATE = "ID_RIGHT";
    final static String ID_LIST_BOX = "ID_SELECT_LIST";
    final static String ID_LIST_BUTTON = "ID_BUTTON";
    final static String ID_STRINGS = "ID_STRINGS";
    final static String ID_VALUES = "ID_VALUES";
    /**
     * Dialog IDs passed to EditDialog and OkDialog and handed back to OnOkDlg to tell which dialog
     * was confirmed; DIALOG_BAD re-asks for a name after a duplicate.
     */
    final static int DIALOG_NEW = 1001;
    final static int DIALOG_BAD = 1002;
    final static int DIALOG_CHOOSE = 1003;
    GUIListBox m_oListBox;
    UIWindow m_oRider3D;
    UIButton m_oShowInfo;
    UIStatic m_oInfoValues;
    UIStatic m_oInfoStrings;
    /**
     * Name typed in the dialog; OnNext uses it only after m_bNameGiven is set.
     */
    String m_sNick; 
    boolean m_bNameGiven = false;
    /**
     * Starts true, so Escape does nothing until ShowDialog clears it.
     */
    boolean m_bEscapeLock = true;
    /**
     * Preview model, created anew in each Show and destroyed in Hide; OnSelect and OnPostUpdate
     * rely on Show having run first.
     */
    Rider3d m_oRider3d;

ProfileCreate()
{
    m_sFileName = "data\\menu\\scr\\ProfileCreate.scr";
}

public void OnInit()
{
    super.OnInit();
    m_oListBox = (GUIListBox)GetElem(ID_LIST_BOX);
    m_oShowInfo = (UIButton)GetElem(ID_INFO_BTN);
    m_oInfoStrings = (UIStatic)GetElem(ID_STRINGS);
    m_oInfoValues = (UIStatic)GetElem(ID_VALUES);
}

void OnPostLoad()
{
}

void OnPostUpdate()
{
    // Turns the preview by 10 units per second of frame time, e.g. a 0.1 s frame turns it by 1.
    m_oRider3d.Rotate(GetTimeDelta() * 10.0f);
}

void OnUINotify(UIWindow oSender_, int nEvent_)
{
    super.OnUINotify(oSender_, nEvent_);
    switch (nEvent_)
    {
    case 3:
        OnSelect();
        break;
    }
}

void OnUICommand(UIWindow oSender_, int nCommand_)
{
    super.OnUICommand(oSender_, nCommand_);
    // Command 1 on a list item both selects and advances, acting as a confirm.
    if (nCommand_ == 0)
    {
        if (oSender_.m_sId.equals(ID_LIST_BUTTON))
        {
            OnSelect();
        }
        else if (oSender_.m_sId.equals(ID_BACK))
        {
            // The screen change and the sender's texture update both run at frame end, after the
            // current UI dispatch has finished.
            CallOnFrameEnd("OnBack");
            oSender_.CallOnFrameEnd("OnTextureChange");
        }
        else if (oSender_.m_sId.equals(ID_CREATE))
        {
            CallOnFrameEnd("OnNext");
            oSender_.CallOnFrameEnd("OnTextureChange");
        }
        else if (oSender_.m_sId.equals(ID_INFO_BTN))
            CallOnFrameEnd("OnInfo");
    }
    else if (nCommand_ == 1)
    {
        if (oSender_.m_sId.equals(ID_LIST_BUTTON))
        {
            OnSelect();
            CallOnFrameEnd("OnNext");
        }
    }
}

void OnBack()
{
    // Cancels the pending delayed ShowDialog, so leaving within the 0.25 s window does not open a
    // name dialog on a hidden screen.
    DisableCallMethod("ShowDialog");
    DisableCallMethods();
    // Without caller data it returns to the previous GUI; with data, it calls the base OnQuit
    // instead when Saver reports no profiles.
    if (m_cData == null)
    {
        m_oGUIModule.ShowPrevGUI();
        Hide();
    } else
        if (Saver.GetProfiles() == null)
        {
            super.OnQuit();
        } else
        {
            m_oGUIModule.ShowPrevGUI();
            Hide();
        }
}

void OnEscape()
{
    if (m_bEscapeLock == false)
        OnBack();
}

void OnInfo()
{
    if (GetElem(ID_INFO_FRAME).IsVisible())
    {
        GetElem(ID_INFO_FRAME).SetVisible(false);
        m_oShowInfo.SetText("&ProfileCreate_ShowInfo&");
    } else
    {
        GetElem(ID_INFO_FRAME).SetVisible(true);
        m_oShowInfo.SetText("&ProfileCreate_HideInfo&");
    }
}

void OnNext()
{
    // Create does nothing until the name dialog has produced an unused name.
    if (!m_bNameGiven)
        return;
    // Needs a selected item; its data is the RiderProfile stored by FillList.
    SpeedwayGame.ms_oPlayerProfile = new PlayerProfile(m_sNick, 
                (RiderProfile)((UIButton)m_oListBox.GetSelected()).m_cData);
    Saver.SaveProfile(m_sNick);
    SpeedwayGame.m_oInput = new SpeedwayInput();
    m_oGUIModule.ShowGUI(GUIModule.GUI_MAIN);
    Hide();
}

void OnSelect()
{
    if (((UIButton)m_oListBox.GetSelected()) == null)
        return;
    RiderProfile p = (RiderProfile)((UIButton)m_oListBox.GetSelected()).m_cData;
    m_oRider3d.SetSkin(p.m_sSkin);
    String i = "";
    String s = "";
    Vector vsize = new Vector();
    Vector ssize = new Vector();
    // Height of one text line in the values column, used as the padding step below.
    m_oInfoValues.GetTextExtent(" ", vsize);
    float line = vsize.fY;
    for (int l = 0; l < RiderProfile.INFO.length; l++)
    {
        i += p.GetInfo(RiderProfile.INFO[l]) + "\n";
        s += p.GetInfoName(RiderProfile.INFO[l]) + "\n";
        m_oInfoValues.GetTextExtent(i, vsize);
        m_oInfoStrings.GetTextExtent(s, ssize);
        // pad the names column so each name stays level with its (possibly wrapped) value
        while (vsize.fY > ssize.fY)
        {
            // Each added newline counts as one measured line; e.g. a value wrapping to 3 lines
            // beside a 1-line name adds two newlines.
            ssize.fY += line;
            s += "\n";
        }
    }
    m_oInfoValues.SetText(i);
    m_oInfoStrings.SetText(s);
}

void OnOkDlg(int nID_)
{
    super.OnOkDlg(nID_);
    switch (nID_)
    {
    case DIALOG_BAD:
    case DIALOG_NEW:
    {
        DialogueOK d = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        m_sNick = d.m_oEdit.GetText();
        // A taken name reopens the edit dialog as DIALOG_BAD, whose OK comes back through this
        // same case.
        if (Saver.ExistsProfile(m_sNick))
            EditDialog(DIALOG_BAD, Text.Get("&ProfileCreate_Dialog_Bad&"), 1);
        else
        {
            m_bNameGiven = true;
            OkDialog(DIALOG_CHOOSE, Text.Get("&ProfileCreate_Dialog_Choose&"));
        }
    }
    break;

    case DIALOG_CHOOSE:
        // Confirming the rider-choice prompt only tears down the open dialog, the same steps Hide
        // uses.
        if (m_oGUIModule != null && m_oGUIModule.m_oDialog != null)
        {
            m_oGUIModule.m_oDialog.SetFocus(false);
            m_oGUIModule.m_oDialog.DeactivateOnModule();
            m_oGUIModule.m_oDialog.DeactivateOnModuleAlways();
            m_oGUIModule.m_oDialog.Hide();
            m_oGUIModule.m_oDialog = null;
        }
        break;
    }
}

void FillList()
{
    m_oListBox.SetEditState();
    m_oListBox.ExitEditState();
    CrashLogInfo("----- DUP = " + SpeedwayGame.GetRiderProfilesNum() + "\n");
    m_oListBox.Clear();
    // Lists at most 15 riders, e.g. 20 profiles give indices 0 to 14; null entries are skipped,
    // and labels number by current item count so they stay consecutive.
    for (int i = 0; i < (SpeedwayGame.GetRiderProfilesNum() >= 15 ? 15 : SpeedwayGame.GetRiderProfilesNum()); i++)
    {
        RiderProfile p = SpeedwayGame.GetRiderProfile(i);
        if (p == null)
            continue;
        String name = p.m_sName + " " + p.m_sSurname;
        m_oListBox.AddItem("  " + (m_oListBox.GetItemCount() + 1) + ". " + name, p);
        CrashLogInfo("----- " + name + "\n");
    }
    // Preselects the first rider so the preview and info columns are filled as the screen opens.
    if (m_oListBox.GetItemCount() > 0)
    {
        m_oListBox.SetSelection(0);
        OnSelect();
    }
}

public void Hide()
{
    super.Hide();
    if (m_oRider3d != null)
    {
        m_oRider3d.Destroy();
    }
    if (m_oGUIModule != null && m_oGUIModule.m_oDialog != null)
    {
        m_oGUIModule.m_oDialog.SetFocus(false);
        m_oGUIModule.m_oDialog.DeactivateOnModule();
        m_oGUIModule.m_oDialog.DeactivateOnModuleAlways();
        m_oGUIModule.m_oDialog.Hide();
        m_oGUIModule.m_oDialog = null;
    }
    DeactivateOnModule();
}

public void Show()
{
    // Caller data, when given, is a string used as the back button's caption.
    if (m_cData != null)
    {
        ((UIStatic)GetElem(ID_BACK)).SetText((String)m_cData);
    }
    GameType.DestroyStadium();
    // The preview must exist before FillList, because FillList calls OnSelect, which reskins it.
    m_oRider3d = new Rider3d();
    FillList();
    super.Show();
    ActivateOnModule();
    m_oRider3d.Activate();
    CallMethodIn("ShowDialog", 0.25f);
}

void ShowDialog()
{
    m_bNameGiven = false;
    m_bEscapeLock = false;
    EditDialog(DIALOG_NEW, Text.Get("&ProfileCreate_Dialog_New&"), 1);
}

}
