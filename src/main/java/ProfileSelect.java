/**
 * Lists saved profiles by name for loading, deleting or creating one. Each list item's data is the
 * profile name; OnSelect shows its info from Saver, and OnAccept loads it and, if SpeedwayGame
 * then holds a player profile, opens the main menu and applies audio settings parsed from
 * Sound.scr. When no profiles exist, OnInit, FillList, Show and deletion of the last profile open
 * the new-name dialog; an unused name creates a profile with no rider profile. m_bEditDialogOpened
 * records whether that name dialog was opened here, which OnNoDlg reads when the list is empty.
 */
public class ProfileSelect extends GUI
{
    final static String ID_DELETE = "ID_MIDDLE_1";
    final static String ID_NEW = "ID_MIDDLE_2";
    final static String ID_SELECT = "ID_RIGHT";
    final static String ID_LIST_BOX = "ID_SELECT_LIST";
    final static String ID_LIST_BUTTON = "ID_BUTTON";
    GUIListBox m_oListBox;
    UIStatic m_oName;
    UIStatic m_oNameValues;
    /**
     * Set when this screen opens a new-name dialog; cleared on selection, acceptance or a created
     * profile.
     */
    boolean m_bEditDialogOpened = false;
    

ProfileSelect()
{
    m_sFileName = "data\\menu\\scr\\ProfileSelect.scr";
}

public void OnInit()
{
    super.OnInit();
    m_oListBox = (GUIListBox)GetElem(ID_LIST_BOX);
    m_oName = (UIStatic)GetElem("ID_NAME");
    m_oNameValues = (UIStatic)GetElem("ID_NAME_VALUES");
    FillList();
    if (Saver.GetProfiles() == null)
    {
        EditDialog(DIALOG_NEW_PROFILE_NAME, 
            Text.Get("&ProfileCreate_Dialog_New&"), 1);
        m_bEditDialogOpened = true;
    }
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
    if (nCommand_ == 0)
    {
        if (oSender_.m_sId.equals(ID_LIST_BUTTON))
        {
            OnSelect();
        } else if (oSender_.m_sId.equals(ID_DELETE))
        {
            CallOnFrameEnd("OnDelete");
        } else if (oSender_.m_sId.equals(ID_NEW))
        {
            CallOnFrameEnd("OnNew");
        } else if (oSender_.m_sId.equals(ID_SELECT))
        {
            CallOnFrameEnd("OnAccept");
        }
    }
    else if (nCommand_ == 1)
    {
        // Command 1 on a list item selects it and loads it at once.
        if (oSender_.m_sId.equals(ID_LIST_BUTTON))
        {
            OnSelect();
            CallOnFrameEnd("OnAccept");
        }
    }
}

void OnAccept()
{
    if (((UIButton)m_oListBox.GetSelected()) == null)
        return;
    // Success is judged by whether SpeedwayGame.ms_oPlayerProfile is non-null after LoadProfile.
    Saver.LoadProfile((String)((UIButton)m_oListBox.GetSelected()).GetData());
    if (SpeedwayGame.ms_oPlayerProfile != null)
    {
        m_oGUIModule.ShowGUI(GUIModule.GUI_MAIN);
        m_oGUIModule.GetGUI(GUIModule.GUI_MAIN).m_nParent = 0;
        m_bEditDialogOpened = false;
        Hide();
        // Audio is configured only after a successful load; a failed load just logs the name and
        // stays on this screen.
        LoadAudioSettings();
    } else
    {
        CrashLogError("Can't load profile " + ((UIButton)m_oListBox.GetSelected()).GetData().toString());
    }
}

void OnDelete()
{
    if (((UIButton)m_oListBox.GetSelected()) != null)
    {
        String p = (String)((UIButton)m_oListBox.GetSelected()).GetData();
        // Dialog ID 0 routes the Yes answer to the delete case in OnYesDlg; the prompt ends with
        // the profile name.
        YesNoDialog(0, Text.Get("&ProfileSelect_Dialog_Delete&") + "\n" + p + " ?");
    }
}

void OnNew()
{
    EditDialog(DIALOG_NEW_PROFILE_NAME, 
        Text.Get("&ProfileCreate_Dialog_New&"), 1);
    m_bEditDialogOpened = true;
}


void OnSelect()
{
    UIButton b = ((UIButton)m_oListBox.GetSelected());
    // Both panels come from Saver, keyed by the profile name stored as item data.
    m_oName.SetText(Saver.GetProfileInfo((String)b.m_cData));
    m_oNameValues.SetText(Saver.GetProfileInfoValues((String)b.m_cData));
    m_bEditDialogOpened = false;
}

void OnYesDlg(int nID_)
{
    super.OnYesDlg(nID_);
    switch (nID_)
    {
    case 0:
    {
        UIButton b = ((UIButton)m_oListBox.GetSelected());
        // Removes the saved profile and its list entry, then selects the first remaining item if
        // any.
        Saver.DeleteProfile((String)b.m_cData);
        m_oListBox.RemoveItem(m_oListBox.GetIndexOf(b));
        if (m_oListBox.GetItemCount() > 0)
        {
            m_oListBox.SetSelection(0);
            OnSelect();
        } 
        else if (Saver.GetProfiles() == null)
        {
            EditDialog(DIALOG_NEW_PROFILE_NAME, 
                Text.Get("&ProfileCreate_Dialog_New&"), 1);    
            m_bEditDialogOpened = true;
        }
    }
    break;
    }
}

void OnNoDlg(int nID_)
{
    super.OnNoDlg(nID_);
    // If profiles remain, declining just hides the OK dialog; with an empty list and the name
    // dialog opened here, mouse, keyboard and joystick input are switched off instead.
    if (m_oListBox.GetItemCount() > 0)
    {
        DialogueOK oDlgOK = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        oDlgOK.Hide();
        m_bEditDialogOpened = false;
        return;
    }
    if (m_bEditDialogOpened)
    {
        ProcessMouse(false);
        ProcessKb(false);
        ProcessJoy(false);
    }
}

void OnOkDlg(int nID_)
{
    super.OnOkDlg(nID_);
    switch (nID_)
    {
    case DIALOG_NEW_PROFILE_NAME:
    case DIALOG_BAD_PROFILE_NAME:
    {
        DialogueOK d = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
        String sNick = d.m_oEdit.GetText();
        if (Saver.ExistsProfile(sNick))
        {
            EditDialog(DIALOG_BAD_PROFILE_NAME, 
                Text.Get("&ProfileCreate_Dialog_Bad&"), 1);    
            m_bEditDialogOpened = true;
        }
        else
        {
            // An unused name creates and saves a profile with no rider profile, installs fresh
            // input and opens the main menu.
            SpeedwayGame.ms_oPlayerProfile = new PlayerProfile(sNick, null);
            Saver.SaveProfile(sNick);
            SpeedwayGame.m_oInput = new SpeedwayInput();
            m_bEditDialogOpened = false;
            m_oGUIModule.ShowGUI(GUIModule.GUI_MAIN);
            Hide();
        }
    }
    break;
    }
}

void OnEscape()
{
    OnQuit();
}

void FillList()
{
    m_oListBox.SetEditState();
    m_oListBox.ExitEditState();
    m_oListBox.Clear();
    String[] names = Saver.GetProfiles();
    // No saved profiles: prompts for a name and leaves the list empty.
    if (names == null)
    {
        EditDialog(DIALOG_NEW_PROFILE_NAME, 
            Text.Get("&ProfileCreate_Dialog_New&"), 1);
        return;
    }
    for (int i = 0; i < names.length; i++)
    {
        String name = names[i];
        // The label is the name indented by two spaces; the bare name is stored as item data for
        // later Saver calls.
        m_oListBox.AddItem("  " + (name), names[i]);
    }
    if (m_oListBox.GetItemCount() > 0)
    {
        m_oListBox.SetSelection(0);
        OnSelect();
    }
}

public void OnKeyPressed(int nKey_, char nASCII_)
{
    super.OnKeyPressed(nKey_, nASCII_);
}

public void Show()
{
    super.Show();
    if (Saver.GetProfiles() == null)
    {
        EditDialog(DIALOG_NEW_PROFILE_NAME, 
            Text.Get("&ProfileCreate_Dialog_New&"), 1);  
        m_bEditDialogOpened = true;
    }
}

public void LoadAudioSettings()
{
    ParseKeyword pKw;
    String filename = Saver.GetFullPathControl("Sound.scr");
    pKw = GameObject.ParseFile(filename);
    // A missing file, or a first keyword with ID 0, leaves the current audio settings untouched.
    if (pKw == null || pKw.nID == 0) 
	{
		Game.CrashLogInfo("WARNING: No sound file, leave default sound settings");
		return;
	}
    // Walks the keyword chain; each recognised keyword sets one audio parameter, and others are
    // skipped.
    while (pKw != null) 
    {
		GameObject.LogR(pKw.GetSParam(0));
        if (pKw.Equals("API")) 
        {
			// Any API value other than DS3D selects API 2.
			if (pKw.GetSParam(0).equals("DS3D")) SetAudioAPI(1);
			else SetAudioAPI(2);
        } 
        else if (pKw.Equals("MixFrequency")) 
        {
			SetAudioMixFrequency(pKw.GetIParam(0));
        } 
        else if (pKw.Equals("Channels")) 
        {
			SetAudioChannels(pKw.GetIParam(0));
        } 
        else if (pKw.Equals("Quality3D")) 
        {
			// A Quality3D value other than low, medium or high leaves the setting unchanged.
			if (pKw.GetSParam(0).equals("low")) SetAudio3DQuality(0);
			else if (pKw.GetSParam(0).equals("medium")) SetAudio3DQuality(1);
			else if (pKw.GetSParam(0).equals("high")) SetAudio3DQuality(2);
        } 
        else if (pKw.Equals("FXVolume")) 
        {
			// Volumes for effects, music and speech are also copied into SpeedwaySettings;
			// CDVolume goes to the audio setter only.
			SetAudioFXVolume(pKw.GetIParam(0));
			SpeedwaySettings.m_iSFXVolume = pKw.GetIParam(0);
		}
        else if (pKw.Equals("WaveVolume")) 
        {
			SetAudioWaveVolume(pKw.GetIParam(0));
			SpeedwaySettings.m_iMusicVolume = pKw.GetIParam(0);
        } 
        else if (pKw.Equals("CDVolume"))
        {
			SetAudioCDVolume(pKw.GetIParam(0));
        } 
        else if (pKw.Equals("SpeechVolume")) 
        {
			SetAudioSpeechVolume(pKw.GetIParam(0));
			SpeedwaySettings.m_iCommentVolume = pKw.GetIParam(0);
        }
        pKw = pKw.GetNext();
    }
    // Applied once, after the whole file is read.
    ApplyAudioSettings();
}

}
