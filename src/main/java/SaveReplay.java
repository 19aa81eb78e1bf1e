/**
 * Runs the replay-saving screen along the same path as the save-game screen, but through Saver's
 * replay calls. FillList lists every replay behind a placeholder row, and selecting or clicking
 * rows starts naming or in-place renaming. A name that already exists goes through a yes/no
 * confirmation before Save runs. Closing the final notice removes both this screen and the OK
 * dialogue.
 */
public class SaveReplay extends MenuLoadSave
{
	UIEdit	m_oEdit;
	UIButton m_oHide;
	String	m_sSaveName;
	boolean m_bReplace;

	public void OnInit()
	{
		super.OnInit();

		SetMode(8);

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
				// Size and position are copied from the clicked row, so the edit box covers it.
				// The text is empty for the placeholder, else the row label after its two leading
				// spaces.
				m_oEdit.SetSize(m_oHide.GetSizeVolatile());
				m_oEdit.SetPos(m_oHide.GetPosVolatile());
				if (m_oHide.m_cData == REPLAY_EMPTY)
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
			// Accept comes back on only when the edit box has at least one character.
			if ( m_oEdit.GetText().length() > 0 ) m_oAccept.SetDisabled(false);
		}
	}

	void OnAccept()
	{	/// ok dialogue
		m_bReplace = false;
		// An empty name while renaming returns without saving.
		if (m_oHide != null && m_oEdit.GetText().equals("")) return;

		m_sSaveName = m_oEdit.GetText();
		if ( m_oHide == null )
		{
			// Without a rename target, the selected row supplies both the target and the name.
			m_oHide = m_oListBox.GetSelected();
			if (m_oHide != null)
				m_sSaveName = m_oHide.GetText().substring(2,m_oHide.GetText().length());
		}

		if (Saver.ExistsReplay(m_sSaveName))
		{	// old entry exists
			YesNoDialog(1, "&Menu_SaveDialogueA& '"+m_sSaveName+"' &Menu_SaveDialogueB&");
			// Marks the name as already listed, so Save skips inserting a row after the user
			// confirms.
			m_bReplace = true;
		} else {	// new entry
			Save();
		}
	}

	void OnYesDlg(int nID_)
	{
		super.OnYesDlg(nID_);
		if (nID_ == 1)
			Save();
		else if (nID_ == 2) {
			m_oAccept.SetDisabled(true);
			m_oDelete.SetDisabled(true);
		}
	}

  	void OnNoDlg(int nID_)
 	 {
        super.OnNoDlg(nID_);
        // After a refusal, the rename target is forgotten. Buttons stay disabled only while the
        // placeholder or nothing is selected.
        m_oHide = null;
        m_oEdit.Hide();
        if (m_oListBox.GetSelection() < 1) {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);
        }
	}

	void OnOkDlg(int nID_)
 	 {
        super.OnOkDlg(nID_);
        if (nID_ == 4) {	// new save entry
            m_bReplace = false;
            m_oHide = null;
            DialogueOK oQuery = (DialogueOK)m_oGUIModule.GetGUI(GUIModule.GUI_DIALOGUE_OK);
            // The name typed in the OK dialogue's edit box is checked against existing replays
            // before saving.
            m_sSaveName = oQuery.m_oEdit.GetText();
            if (Saver.ExistsReplay(m_sSaveName)) 
            {	// old entry exists
                YesNoDialog( 1, "&Menu_SaveDialogueA& '"+m_sSaveName+"' &Menu_SaveDialogueB&");
                m_bReplace = true;
            } 
            else 
            {	// new entry
                Save();
            }
        } else if (nID_ == 3) {	// dialog is gone now
            m_oGUIModule.ShowPrevGUI();
            // Both GUIs are removed, so the OK dialogue does not linger once this screen closes.
            m_oGUIModule.RemoveGUI(GUIModule.GUI_REPLAY_SAVE);
            m_oGUIModule.RemoveGUI(GUIModule.GUI_DIALOGUE_OK);
        }
	}

	void OnSelect()
	{	/// selection changed: ask for a new name or show the entry's info
		if (m_oListBox.GetSelection() < 1) 
		{	// new entry
			EditDialog(4, Text.Get("&Dialog_Save&"), 2);
			m_oName.SetText(GameType.GetInstance().GetReplayManager().GetInfo());
			m_oAccept.SetDisabled(true);
			m_oDelete.SetDisabled(true);
		} 
		else 
		{	// old entry exists
			UIButton oButton = (UIButton)m_oListBox.GetSelected();
			m_oName.SetText(Saver.GetReplayInfo((String)oButton.m_cData));
			m_oAccept.SetDisabled(false);
			m_oDelete.SetDisabled(false);
		}
	}

	public void Hide()
	{
		m_oHide = null;
		if (m_oEdit != null) m_oEdit.Hide();
		super.Hide();
	}

    void Save() 
	{	// save replay, delete old entry if selected
		// Rename in place. The replay under the row's old name is deleted before m_sSaveName is written.
		if ( m_oHide != null && m_oHide.m_cData != REPLAY_EMPTY ) 
		{
			// The two-character prefix is cut off the row text to recover the old replay name.
			Saver.DeleteReplay(m_oHide.GetText().substring(2,m_oHide.GetText().length()));
			m_oHide.SetText("  "+m_sSaveName);
			m_oHide.m_cData = m_sSaveName;
		} 
		else if (m_bReplace == false) 
		{
			// The new row is inserted at index 1, behind the placeholder.
			m_oListBox.InsertItem("  "+m_sSaveName, m_sSaveName, 1);
		}
		Saver.SaveReplay(m_sSaveName);
		m_oHide = null;
		m_oEdit.Hide();
		OkDialog(3, Text.Get("&LoadSaveReplay_Dialog_Saved&"));
		CrashLogInfo("## ReplaySaved [["+m_sSaveName+"]] ##");
	}

	void FillList() 
	{	/// populate replays button list
		super.FillList();

		m_oListBox.AddItem("  "+REPLAY_EMPTY, REPLAY_EMPTY);

		String aoSaves[] = Saver.GetReplays();
		if (aoSaves == null) return;

		String pcFileName;
		for(int nI=0; nI<aoSaves.length; nI++)
		{
			pcFileName =  aoSaves[nI];

			// Drops the last four characters of each file name for display. Unlike the save-game
			// list, no entry is skipped.
			String sName = pcFileName.substring(0, pcFileName.length()-4);
			m_oListBox.AddItem("  "+sName, aoSaves[nI]);
		}

		m_oAccept.SetDisabled(true);
        m_oDelete.SetDisabled(true);
	}

}
