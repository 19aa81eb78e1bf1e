/**
 * Runs one list-based screen for loading, saving and deleting either game saves or replays,
 * selected by SetMode. Show refills the list through FillList, and OnSelect keeps the Accept and
 * Delete buttons enabled only while an entry is selected, showing that entry's Saver info. Delete
 * goes through a yes/no dialog whose answer reaches OnYesDlg, which removes the file through Saver
 * and drops the entry from the list. Each list entry is a UIButton whose m_cData holds the file
 * name string passed to Saver.
 */
public class MenuLoadSave extends GUI {
	/**
	 * The logical Back, Delete and Accept actions map to the left, middle and right buttons of the
	 * script layout.
	 */
	static final String ID_BACK        = "ID_LEFT";
    static final String ID_DELETE      = "ID_MIDDLE";
    static final String ID_ACCEPT      = "ID_RIGHT";
    static final String ID_LIST_BOX    = "ID_SELECT_LIST";
    static final String ID_LIST_BUTTON = "ID_BUTTON";
    static final String ID_LIST_EDIT   = "ID_EDIT";
    static final String ID_WINDOW_TITLE = "ID_WINDOW_TITLE";    
    static final String ID_SELECT_TITLE = "ID_LIST_FIELD";
    static final String ID_INFO_TITLE   = "ID_INFO_FIELD";

    /**
     * The mode values are single bits, so OnYesDlg can test them with masks while SetMode accepts
     * only one value at a time.
     */
    static final int MODE_NONE         = 0;
    static final int MODE_LOAD_GAME    = 1;
    static final int MODE_SAVE_GAME    = 2;
    
    static final int MODE_LOAD_REPLAY  = 4;
    static final int MODE_SAVE_REPLAY  = 8;

    /**
     * Of these ids, only DLG_DELETE_FILE is handled by OnYesDlg in this class.
     */
    static final int DLG_REPLACE_FILE  = 1;
    static final int DLG_DELETE_FILE   = 2;
    static final int DLG_SAVED_OK      = 3;
    static final int DLG_SAVE_NEW      = 4;
    static final int DLG_SAVE_BADNAME  = 5;
    
    static final String GAMESAVE_PATH     = "Data\\Saves\\";
	static final String GAMESAVE_EXT      = ".sav";	
	/**
	 * These labels are looked up through Text.Get once, when the class is initialised, not each
	 * time the menu is shown.
	 */
	static final String GAMESAVE_LOAD     = Text.Get("&LoadSaveMenu_Load&");
	static final String GAMESAVE_LOAD_FIELD  = Text.Get("&LoadSaveGame_LoadField&");
	static final String GAMESAVE_SAVE     = Text.Get("&LoadSaveMenu_Save&");
	static final String GAMESAVE_SAVE_FIELD  = Text.Get("&LoadSaveGame_SaveField&");
	static final String GAMESAVE_LIST     = Text.Get("&LoadSaveGame_List&");
	static final String GAMESAVE_INFO     = Text.Get("&LoadSaveGame_Info&");	
	static final String GAMESAVE_EMPTY    = Text.Get("&LoadSaveMenu_EmptySlot&");
                                                     	
    static final String REPLAY_PATH     = "Data\\Replays\\";
    static final String REPLAY_EXT      = ".rpl";
    static final String REPLAY_LOAD     = Text.Get("&LoadSaveMenu_Load&");
    static final String REPLAY_LOAD_FIELD  = Text.Get("&LoadSaveReplay_LoadField&");
    static final String REPLAY_SAVE     = Text.Get("&LoadSaveMenu_Save&");
    static final String REPLAY_SAVE_FIELD  = Text.Get("&LoadSaveReplay_SaveField&");
    static final String REPLAY_LIST     = Text.Get("&LoadSaveReplay_List&");
    static final String REPLAY_INFO     = Text.Get("&LoadSaveReplay_Info&");
    static final String REPLAY_EMPTY    = Text.Get("&LoadSaveMenu_EmptySlot&");
    
    // controls
    GUIListBox    m_oListBox;
    /**
     * Shows the info text of the selected save or replay, or an empty string when nothing is
     * selected.
     */
    UIStatic      m_oName;
    UIButton      m_oDelete;
    UIButton      m_oAccept;
    
    // data members
    int  m_nMode; // one of the MODE_* values
    
	// Constructor
    MenuLoadSave() {
        m_sFileName   = "data\\menu\\scr\\LoadSaveMenu.scr";
    }
	  
    public void OnInit() {
        super.OnInit();
		m_oListBox = (GUIListBox)GetElem(ID_LIST_BOX);
        m_oName    = (UIStatic)GetElem("ID_NAME");
        m_oAccept  = (UIButton)GetElem(ID_ACCEPT);
        m_oDelete  = (UIButton)GetElem(ID_DELETE);
    }
	 
    /**
     * Notify event 3 refreshes the buttons and info text for the current selection.
     */
    void OnUINotify(UIWindow oSender_, int nEvent_) {
        super.OnUINotify(oSender_, nEvent_);
        switch (nEvent_) {
            case 3:
                OnSelect();            
        }
    }
    
    /**
     * Command 0 on a list entry only selects it, while command 1 on an entry selects it and also
     * runs OnAccept; the three buttons act on command 0 only, deferred to frame end.
     */
    void OnUICommand(UIWindow oSender_, int nCommand_) {
        super.OnUICommand(oSender_, nCommand_);
		if (nCommand_ == 0) {
			if (oSender_.m_sId.equals(ID_LIST_BUTTON)) {
                OnSelect();
			} else if (oSender_.m_sId.equals(ID_BACK)) {
                CallOnFrameEnd("OnBack");
            } else if (oSender_.m_sId.equals(ID_DELETE)) {
                CallOnFrameEnd("OnDelete");
            } else if (oSender_.m_sId.equals(ID_ACCEPT)) {
                CallOnFrameEnd("OnAccept");
            }
            
		} else if (nCommand_ == 1) {
            if (oSender_.m_sId.equals(ID_LIST_BUTTON)) {
                OnSelect();
                CallOnFrameEnd("OnAccept");
            }
        }
    }

    /**
     * At this level Accept only logs the call.
     */
    void OnAccept() {
        LogR("MenuLoadSave::OnAccept()\n");
    }
    
    /**
     * The previous GUI is shown before this one hides, so one menu is always up.
     */
    void OnBack() {
        m_oGUIModule.ShowPrevGUI();
        Hide();        
    }

    /**
     * The file name in the question is the selected button's text without its first two
     * characters; e.g. "1 slot" becomes "slot". The answer arrives in OnYesDlg under
     * DLG_DELETE_FILE.
     */
    void OnDelete() {
        YesNoDialog(DLG_DELETE_FILE, Text.Get("&LoadSaveMenu_Dialog_Delete& '") +
                    ((UIButton)(m_oListBox.GetSelected())).GetText().substring(2, ((UIButton)(m_oListBox.GetSelected())).GetText().length()) + "'?");
    }
    
    /**
     * A null selection disables both Accept and Delete and clears the info text; both game modes
     * read save info, and every other mode, MODE_NONE included, reads replay info.
     */
    void OnSelect() {
        UIButton oTemp = (UIButton)m_oListBox.GetSelected();
    	m_oAccept.SetDisabled(m_oListBox.GetSelected() == null);
    	m_oDelete.SetDisabled(m_oListBox.GetSelected() == null);
    	
        if (oTemp != null) {
            if (m_nMode == MODE_LOAD_GAME ||            
                m_nMode == MODE_SAVE_GAME) {
                m_oName.SetText(Saver.GetSaveInfo((String)oTemp.m_cData));
            } else {
                m_oName.SetText(Saver.GetReplayInfo((String)oTemp.m_cData));
            }
        } else {
           m_oName.SetText("");
        }
    }
    
    /**
     * After the file is deleted through Saver, the entry is removed, both buttons are disabled
     * once the list is empty, and OnSelect then refreshes the info for whatever is now selected.
     */
    void OnYesDlg(int nID_) {
        super.OnYesDlg(nID_);
        
        if (nID_ == DLG_DELETE_FILE) {
            UIButton oToDelete_ = (UIButton)m_oListBox.GetSelected();
            if ((m_nMode & MODE_LOAD_GAME) > 0 || (m_nMode & MODE_SAVE_GAME) > 0) {   
                Saver.DeleteSave((String)oToDelete_.m_cData);
            } else if ((m_nMode & MODE_LOAD_REPLAY) > 0 || (m_nMode & MODE_SAVE_REPLAY) > 0) {
                Saver.DeleteReplay((String)oToDelete_.m_cData);
            }
            m_oListBox.RemoveItem(m_oListBox.GetIndexOf(oToDelete_));
            if (m_oListBox.GetItemCount() <= 0) {
                m_oAccept.SetDisabled(true);
                m_oDelete.SetDisabled(true);
            }
            OnSelect();
        }
    }
    
    /**
     * Once cleared the list is empty, so the count check always disables Accept and Delete here
     * until entries are added.
     */
    void FillList() {
        m_oListBox.SetEditState();
        m_oListBox.ExitEditState();
        // make a call to list.Clear() only after it was initialised (i.e. exit edit state)
        m_oListBox.Clear();
        if (m_oListBox.GetItemCount() <= 0) {
            m_oAccept.SetDisabled(true);
            m_oDelete.SetDisabled(true);        
        }
    }

	/**
	 * These setters assume each id resolves to a UIStatic in the loaded script; the cast fails
	 * otherwise.
	 */
	void SetButtonLeft(String sTitle_) {
		UIStatic oElem = (UIStatic)GetElem(ID_BACK);
		oElem.SetText(sTitle_);
	}

	void SetButtonMiddle(String sTitle_) {
		UIStatic oElem = (UIStatic)GetElem(ID_DELETE);
		oElem.SetText(sTitle_);
	}

	void SetButtonRight(String sTitle_) {
		UIStatic oElem = (UIStatic)GetElem(ID_ACCEPT);
		oElem.SetText(sTitle_);
	}	

	void SetTitle(String sTitle_) {
		UIStatic oElem = (UIStatic)GetElem(ID_WINDOW_TITLE);
		oElem.SetText(sTitle_);
	}	

	void SetTitleInfo(String sTitle_) {
		UIStatic oElem = (UIStatic)GetElem(ID_INFO_TITLE);
		oElem.SetText(sTitle_);
	}	

	/**
	 * An unknown value, e.g. 3 (load and save combined), stores MODE_NONE and leaves the button
	 * and title texts unchanged.
	 */
	void SetMode(int nMode_) {
		m_nMode = nMode_;
		switch (nMode_) {
			case MODE_LOAD_GAME:
				SetButtonRight(GAMESAVE_LOAD);
				SetTitle(GAMESAVE_LOAD_FIELD);
                SetTitleInfo(GAMESAVE_INFO);
				break;
			case MODE_SAVE_GAME:
				SetButtonRight(GAMESAVE_SAVE);
				SetTitle(GAMESAVE_SAVE_FIELD);
                SetTitleInfo(GAMESAVE_INFO);
                break;
			case MODE_LOAD_REPLAY:
    			SetButtonRight(REPLAY_LOAD);
				SetTitle(REPLAY_LOAD_FIELD);
                SetTitleInfo(REPLAY_INFO);
                break;
            case MODE_SAVE_REPLAY:
				SetButtonRight(REPLAY_SAVE);
				SetTitle(REPLAY_SAVE_FIELD);
                SetTitleInfo(REPLAY_INFO);
                break;                    			
			default:
				m_nMode = MODE_NONE;
				break;
		}
	}
		 
 	// refill the list before showing the menu
	public void Show() {
		// Refilling runs before super.Show so the screen never appears with a stale list.
		FillList();
        
		super.Show();        
 	}
    
}
