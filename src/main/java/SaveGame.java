/**
 * Runs the save-game screen. FillList builds a placeholder row at index 0 plus one row per save,
 * and OnSelect either opens a name dialog or shows the chosen save's info. OnAccept and OnOkDlg
 * settle the target name and call Save at once, or first ask through a yes/no dialog when Saver
 * already has that name. The fields m_oHide (the row being renamed), m_sSaveName and m_bReplace
 * carry this state across the dialog callbacks until Save uses and clears it.
 */
public class SaveGame extends MenuLoadSave
{ 
	UIEdit	m_oEdit;
	UIButton m_oHide;
	String	m_sSaveName;
	boolean m_bReplace;
	
	public void OnInit()
	{
		super.OnInit();

		SetMode(2);
		
		m_oEdit				= (UIEdit)GetElem("ID_EDIT");
		m_oEdit.MoveTop();
		
		m_oListBox.m_btnMember.Copy(m_oEdit, m_oListBox.m_btnMember);
		m_oEdit.SetTextPosFlags(34);
		
	}
	
	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		if (nCommand_ == 1) 
		{              
			if (oSender_.m_sId.equals("ID_BUTTON")) 
			{	/// rename select
				m_oHide = (UIMenuButton)oSender_;
				// The edit box is laid exactly over the clicked row. The placeholder row starts it
				// empty; other rows start it with their label minus the two leading spaces.
				m_oEdit.SetSize(m_oHide.GetSizeVolatile());
				m_oEdit.SetPos(m_oHide.GetPosVolatile());
				if (m_oHide.m_cData == GAMESAVE_EMPTY)
					m_oEdit.SetText("");
				else
					m_oEdit.SetText(m_oHide.GetText().substring(2,m_oHide.GetText().length()));
				m_oEdit.Show();
			}
			
		}
		else if (nCommand_ == 0) 
		{              
			if (oSender_.m_sId.equals("ID_BUTTON")) 
			{	/// deactivate save name while focus is removed
				m_oEdit.Hide(); 
			}
			
		}
		else if (nCommand_ == 3) 
		{
			if ( m_oEdit.GetText().length() > 0 )
				m_oAccept.SetDisabled(false);
		}
	}
	
	void OnAccept()
	{	/// ok dialogue
		m_bReplace = false;
		// While a row is being renamed, an empty name aborts before any file or row changes.
		if (m_oHide != null && m_oEdit.GetText().equals("")) return;

		m_sSaveName = m_oEdit.GetText();
		// With no rename under way, the selected row's label, stripped of its two-space prefix,
		// replaces the typed text.
		if ( m_oHide == null )
		{
			m_oHide = m_oListBox.GetSelected();
			if (m_oHide != null) 
				m_sSaveName = m_oHide.GetText().substring(2,m_oHide.GetText().length());
		}
		
		if (Saver.ExistsSave(m_sSaveName)) 
		{	// old entry exists
			YesNoDialog(1, "&Menu_SaveDialogueA& '"+m_sSaveName+"' &Menu_SaveDialogueB&");
			// Save reads this flag so that a confirmed overwrite does not insert a second row for
			// the same name.
			m_bReplace = true;
		} 
		else 
		{	// new entry
			Save();
		}		
	}
	
	void OnYesDlg(int nID_)
	{
		super.OnYesDlg(nID_);
		if (nID_ == 1)   
			Save();
		else if (nID_ == 2)
		{
			m_oAccept.SetDisabled(true); 
			m_oDelete.SetDisabled(true); 
		}
	}

  	void OnNoDlg(int nID_)
    {
        super.OnNoDlg(nID_);
        // A refused overwrite drops the pending rename, and if the placeholder (index 0) is
        // selected, both buttons are disabled again.
        m_oHide = null;
        m_oEdit.Hide();
        if (m_oListBox.GetSelection() < 1) 
        {
            m_oAccept.SetDisabled(true); 
            m_oDelete.SetDisabled(true); 
        }
    }

   	void OnOkDlg(int nID_)
    {
        super.OnOkDlg(nID_);
        // ID 4 is the name dialog opened in OnSelect; its typed name goes through the same
        // existence check as OnAccept.
        if (nID_ == 4) 
        {	// new save entry
            m_bReplace = false;
            m_oHide = null;
            DialogueOK oQuery = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
            m_sSaveName = oQuery.m_oEdit.GetText();
            if (Saver.ExistsSave(m_sSaveName)) 
            {	// old entry exists
                YesNoDialog( 1, "&Menu_SaveDialogueA& '"+m_sSaveName+"' &Menu_SaveDialogueB&");
                m_bReplace = true;
            } 
            else 
            {	// new entry
                Save();
            }
        }
        else if (nID_ == 3) 
        {	// dialog is gone now
            // ID 3 is the notice shown at the end of Save, so closing it leaves this screen.
            m_oGUIModule.ShowPrevGUI();
            m_oGUIModule.RemoveGUI(GUIModule.GUI_GAME_SAVE);
        }
    }
    
	void OnSelect()
	{	/// selection changed: ask for a new name or show the entry's info
		if (m_oListBox.GetSelection() < 1) 
		{	// new entry
			EditDialog(4, Text.Get("&Dialog_Save&"), 2);
			m_oName.SetText(League.GetInstance().GetInfo());
			m_oAccept.SetDisabled(true);
			m_oDelete.SetDisabled(true);
		} 
		else 
		{	// old entry exists
			UIButton oButton = (UIButton)m_oListBox.GetSelected();
			m_oName.SetText(Saver.GetSaveInfo((String)oButton.m_cData));
			m_oAccept.SetDisabled(false);
			m_oDelete.SetDisabled(false);
		}
	}

	public void Hide()
	{
		m_oHide = null;
		if (m_oEdit != null) 
			m_oEdit.Hide();
		super.Hide();
	}

    void Save() 
    {	// save game, delete old entry if selected
        // This renames an existing row in place. The row's old save is deleted first and the
        // game is then written under m_sSaveName below.
        if ( m_oHide != null && m_oHide.m_cData != GAMESAVE_EMPTY ) 
        {
        	// The old save is deleted under its label minus two characters, and the row's text and
        	// data are then switched to the new name.
        	Saver.DeleteSave(m_oHide.GetText().substring(2,m_oHide.GetText().length()));
            m_oHide.SetText("  "+m_sSaveName);
            m_oHide.m_cData = m_sSaveName;
        }
        else if (m_bReplace == false) 
        {
        	// Index 1 places the new row just after the placeholder at index 0.
        	m_oListBox.InsertItem("  "+m_sSaveName, m_sSaveName, 1);
        }
        Saver.SaveGame(m_sSaveName);
        m_oHide = null;
        m_oEdit.Hide();
        OkDialog(3, Text.Get("&LoadSaveGame_Dialog_Saved&"));
        CrashLogInfo("## GameSaved [["+m_sSaveName+"]] ##");
    }

    void FillList() 
    {	/// populate savegames button list
         super.FillList();
        
        m_oListBox.AddItem("  "+GAMESAVE_EMPTY, GAMESAVE_EMPTY);
        
        String aoSaves[] = Saver.GetSaves();
        if (aoSaves == null) return;
        
        String pcFileName;
        for(int nI=0; nI<aoSaves.length; nI++) 
        {
        	pcFileName = aoSaves[nI];

            // Each label is the file name with its last four characters dropped, while the full
            // file name stays as row data; the autosave is skipped.
            String sName = pcFileName.substring(0, pcFileName.length()-4);
            if (sName.equals(Saver.AUTO_SAVE)) continue;
            m_oListBox.AddItem("  "+sName, aoSaves[nI]);
        }
        
        m_oAccept.SetDisabled(true);
        m_oDelete.SetDisabled(true);
        
    }
	
};
