/**
 * Callendar view in speedway game. 
 * It can be shown in H.U.D. or in free mode.
 */
public class GPCallendar extends GUI {

    /**
     * Current HUD state, false at start; SetHUD compares against it, so a first SetHUD(false)
     * changes no elements.
     */
    private boolean m_bHUD;

    /**
     * Event list for the selected league; UpdateList clears and refills it on every Update.
     */
    private GUIListBox m_oEventList = null;
    
    /**
     * League picker; each option carries its profile index as an Integer, which OnChangeLeague
     * reads back.
     */
    GUISideSelector m_cSelectedLeague = null;  
    
    private UIStatic m_oExtendedInfo = null;
    private UIStatic m_oExtendedInfoValues = null;
    
    /**
     * League whose events are listed; the prev/next handlers wrap it within 0..2, and elsewhere it
     * comes from the player team or the selector data.
     */
    int             m_iSelectedLeagueID = 0;

    
    GPCallendar() {
        m_sFileName = "data\\menu\\scr\\GUI_GPCallendar.scr";
    }
    
    public void OnInit() {
        super.OnInit();
        
        m_cSelectedLeague = ((GUISideSelector)GetElem("ID_SELECTED_LEAGUE"));
        m_cSelectedLeague.SetLabel("");
        
        // FillLeagues uses m_cSelectedLeague, so it has to run after the selector is looked up
        // above.
        FillLeagues();

        m_oEventList = (GUIListBox)GetElem("ID_EVENT_LIST");
     
        m_oExtendedInfo = (UIStatic)GetElem("ID_STRINGS");
        m_oExtendedInfo.SetText("");
        m_oExtendedInfoValues = (UIStatic)GetElem("ID_VALUES");
        m_oExtendedInfoValues.SetText("");
        
        // Starts on the player team's league so the first Update lists the player's own events.
        m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
        Update();
    }
    
    void OnUICommand(UIWindow oSender_,int nCommand_) {
        super.OnUICommand(oSender_,nCommand_);

        if (nCommand_ == 0) {
            if (oSender_.m_sId.equals("ID_BACK")) {
               // Handlers are queued by name for the end of the frame; only ID_BUTTON runs its
               // handler at once.
               CallOnFrameEnd("OnBack");
            }
            else if (oSender_.m_sId.equals("ID_SELECTED_LEAGUE") ||
                     oSender_.m_sId.equals("ID_BTN_RIGHT") ||
                     oSender_.m_sId.equals("ID_BTN_LEFT")) {
                // The selector and both arrow buttons go to OnChangeLeague, which reads the
                // selector's current option rather than stepping the index.
                CallOnFrameEnd("OnChangeLeague");
            }
            else if (oSender_.m_sId.equals("ID_BUTTON")) {
                OnSelect();
            }
        }
    }
    
    void OnBack() {
        m_oGUIModule.ShowPrevGUI();
        Hide();
    }

    void OnSelect() {
        UpdateExtendedInfo();
    }
    
    void OnPrevLeague() {
        m_iSelectedLeagueID--;
        if (m_iSelectedLeagueID < 0) {
            // Wraps from below zero to the last index, e.g. 0 -> -1 -> 2.
            m_iSelectedLeagueID = 2;
        }
        Update();
    }
    
    void OnNextLeague() {
        m_iSelectedLeagueID++;
        // Wraps past the last index back to 0, e.g. 2 -> 3 -> 0.
        if (m_iSelectedLeagueID > 2) {
            m_iSelectedLeagueID = 0;
        }
        Update();
    }

    public void Show() {
        // Resyncs index and selector to the player's league only when a league exists; otherwise
        // the last selection is kept.
        if (League.IsLeague()) {
            m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
            m_cSelectedLeague.SetSelection(m_iSelectedLeagueID);
            Update();
        }
        super.Show();
    }

    /**
     * Switches H.U.D. mode, hiding some elements in H.U.D.
     * mode.
     * 
     * @param bHUD_ true to enable H.U.D. mode
     */
    public void SetHUD(boolean bHUD_) {
        if (bHUD_ == m_bHUD) return;
        
        m_bHUD = bHUD_;
        if (m_bHUD) {
            GetElem("ID_WINDOW_BKG")     .Hide();
            GetElem("ID_GAME_NAME")      .Hide();
            GetElem("ID_WINDOW_TITLE")   .Hide();
        } else {
            GetElem("ID_GAME_NAME")      .Show();
            GetElem("ID_WINDOW_TITLE")   .Show();

            GetElem("ID_WINDOW_BKG")     .Show();
            // The background is moved to the bottom after being shown, so it stays behind the
            // other elements.
            GetElem("ID_WINDOW_BKG")     .MoveBottom();
        }
    };
    
    void Update() {
        // --- update title ---
        UIStatic ui = (UIStatic)GetElem("ID_WINDOW_TITLE");
        if (ui != null) {
            String str = "";
            // Any stage other than -1 gives the cup title with a 1-based round, e.g. stage 0 shows
            // "Round: 1".
            if (League.m_iCupStage != -1) str = "&GPCalendar_Title& - &CupPhase&" + " - &Round&: " + (League.m_iCupStage + 1);
            else                          str = "&GPCalendar_Title& - &MainPhase&";
            ui.SetText(str);
        }

        UpdateList();
    }
    
    void UpdateList() {
        League league = League.GetInstance();
        
        m_oEventList.Clear();
        for (int i = 0; i < league.GetEventNum(m_iSelectedLeagueID); i++) {
            // The event object is stored as item data; UpdateExtendedInfo casts it back to
            // LeagueEvent.
            int id = m_oEventList.AddItem(league.GetEventInfo(m_iSelectedLeagueID,i),league.GetEventByID(m_iSelectedLeagueID,i));
            
            UIButton but = m_oEventList.GetItem(id);
            
            // --- normal ---
            if (league.IsPlayerEvent(m_iSelectedLeagueID,i) == false) {
                but.SetTextAllColors(COLORS[3].fX, COLORS[3].fY, COLORS[3].fZ);
            } 
            // --- player event ---
            else {
                but.SetTextAllColors(COLORS[4].fX, COLORS[4].fY, COLORS[4].fZ);
            }   
            
            // --- current event ---
            if (m_iSelectedLeagueID == league.m_PlayerTeam.GetLeagueID() && 
                i == league.GetCurrentEventID()) {
                but.SetTextAllColors(COLORS[0].fX, COLORS[0].fY, COLORS[0].fZ);
            }
        }
    }
    
    void UpdateExtendedInfo() {
        UIButton but = m_oEventList.GetSelected();
        // With nothing selected the info text is cleared instead of read from an item.
        if (but == null) {
            m_oExtendedInfo.SetText("");
            return;
        }
        LeagueEvent event = (LeagueEvent)but.GetData();
        m_oExtendedInfo.SetText(event.GetExtendedInfo());
    }

        
    void FillLeagues() {
        m_cSelectedLeague.Clear();
        for (int i = 0; i < SpeedwayGame.GetLeagueProfilesNum(); i++) {
            LeagueProfile league = SpeedwayGame.GetLeagueProfile(i);
            // Null profiles are skipped, so option positions can differ from profile indices; that
            // is why the index is stored as option data.
            if (league == null) continue;

            String name = league.m_sName;
            m_cSelectedLeague.AddOption(name, new Integer(i));                       
        }                
    }
    
    // Command called from side selector when option has changed.
    void OnChangeLeague() {
        GUISideSelector.OptionInfo info = m_cSelectedLeague.GetSelected();
        // Casts back the Integer that FillLeagues attached to the option.
        m_iSelectedLeagueID = ((Integer)info.m_cData).intValue();
        Update();
    }    
}
