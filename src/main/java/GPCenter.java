/**
 * Presents the tournament race centre: four columns of rider names, points, results, team logos
 * and helmets, plus buttons that move the tournament forward. OnInit caches the column elements,
 * and public setters update single columns and the state of the race buttons. OnUICommand defers
 * each button to a named handler run at frame end; the handlers either open another GUI and hide
 * this one or call the GameTournament stored by Init, which therefore must run before any race
 * button is used. m_bPlayerNow and m_bToFinal, set by SetPlayerRun and SetToFinal, decide what the
 * watch-race and player-run buttons do. Show handles an injured player rider with an automatic
 * reserve and a one-time hint, and a yes to the not-ready dialog leads through OnYesDlg to
 * AutoReplacement.
 */
public class GPCenter extends GUI {
    
    /**
     * Labels are looked up once, when the class is initialised; the XIV and XV texts label the
     * player-run button in pre-final and final mode.
     */
    final static String RACE_POINTS     = Text.Get("&GPCenter_Points&");
    final static String RACE_PROMOTION  = Text.Get("&GPCenter_Promotion&");
    final static String RACE_TO_XIV     = Text.Get("&GPCenter_ToXIV&");
    final static String RACE_TO_XV      = Text.Get("&GPCenter_ToXV&");
    
    UIStatic        m_oRaceField   = null;
    UIStatic        m_oName; 
    
    /**
     * Parallel arrays indexed by column 0..3, filled in OnInit from elements whose IDs end in _0
     * to _3.
     */
    UIStatic[]      m_tNames       = new UIStatic[4];
    UIStatic[]      m_tPoints      = new UIStatic[4];
    UIStatic[]      m_tResults     = new UIStatic[4];
    UIStatic[]      m_oTeamLogos   = new UIStatic[4];
    UIStatic[]      m_oHelmets     = new UIStatic[4];

    /**
     * Texture IDs last added to each logo and helmet element, with -1 for none, so the old texture
     * can be released before a new one is added.
     */
    int[]           m_iLastTexID   = {-1, -1, -1, -1};
    int[]           m_iLastHelmetTexID = {-1, -1, -1, -1};
    
    GameTournament  m_oGame;
    /**
     * When true, OnPlayerRun calls ToFinal instead of ToPlayerRun; SetToFinal sets it, while
     * SetToPreFinal and DisableToFinal clear it.
     */
    boolean         m_bToFinal;
    /**
     * True while the player's race is next; OnWatchRace then checks the motor parts before
     * starting.
     */
    boolean         m_bPlayerNow = false;
    
    
    GPCenter() {
        m_sFileName = "data\\menu\\scr\\GUI_GPCenter.scr";
    }
    
    public void OnInit() {
        super.OnInit();
        
        m_oRaceField = (UIStatic)       GetElem("ID_RACE");
        m_oName      = (UIStatic)       GetElem("ID_NAME");
        
        for (int i = 0; i < 4; i++) {
            m_tNames[i]     = (UIStatic)GetElem("ID_NAME_" + i);  
            m_tPoints[i]    = (UIStatic)GetElem("ID_POINTS_" + i);
            m_tResults[i]   = (UIStatic)GetElem("ID_RESULTS_" + i);
            m_oTeamLogos[i] = (UIStatic)GetElem("ID_TEAMLOGO_" + i);
            m_oHelmets[i]   = (UIStatic)GetElem("ID_HELMET_" + i);
        }
        
        GetElem("ID_BUTTONS").SetEditState();
        GetElem("ID_BUTTONS").ExitEditState();
    }

    void OnUICommand(UIWindow sender_,int command_) {
        super.OnUICommand(sender_,command_);

        // Only command 0 from a sender is acted on.
        if (command_ != 0) return;

        if (sender_.m_sId.equals("ID_CLASSIFICATION")) {
            CallOnFrameEnd("OnClassification");
        }
        else if (sender_.m_sId.equals("ID_GARAGE")) {
            CallOnFrameEnd("OnGarage");
        }
        else if (sender_.m_sId.equals("ID_WATCH_RACE")) {
            CallOnFrameEnd("OnWatchRace");
        }
        else if (sender_.m_sId.equals("ID_PLAYER_RUN")) {
            CallOnFrameEnd("OnPlayerRun");
        }
        else if (sender_.m_sId.equals("ID_NEXT")) {
            CallOnFrameEnd("OnNextRun");
        }
        else if (sender_.m_sId.equals("ID_SWAP_RESERVE")) {
            CallOnFrameEnd("OnSwapReserve");
        }
        else if (sender_.m_sId.equals("ID_TAC_RESERVE")) {
            CallOnFrameEnd("OnTacReserve");
        }
        else if (sender_.m_sId.equals("ID_GOLDEN_TAC_RESERVE")) {
            CallOnFrameEnd("OnTacGoldenReserve");
        }
    }
    
    void OnClassification() {
        m_oGUIModule.ShowGUI(GUIModule.GUI_TABLE);
        Hide();
    }
    
    void OnGarage() {
        GameType.m_oSpeedwayModule.m_oCameraManager.SetMode(16);
        m_oGUIModule.ShowGUI(GUIModule.GUI_TOURNAMENT_GARAGE);
        Hide();
    }
    
    void OnWatchRace() {
        if (m_bPlayerNow == true) {
        	Rider player = League.GetInstance().GetPlayerRider();
        	// Without all motor parts a yes/no dialog is shown; a yes goes through OnYesDlg to
        	// AutoReplacement.
        	if (player.HasSelectedMotorAllParts())
        		m_oGame.StartNextRace();
        	else
        		YesNoDialog(DLG_NOT_READY_FOR_RUN, Text.Get("&Dialog_NotReadyForRun&"));
        }
        else {
            m_oGame.StartNextRace();
        }
    }
    
    void OnPlayerRun() {
        if (!m_bToFinal)
            m_oGame.ToPlayerRun();
        else
            m_oGame.ToFinal();
    }
    
    void OnNextRun() {
        m_oGame.EndRace();
    }
    
    /**
     * The three reserve handlers open the same selection screen and differ only in the mode given
     * to it: 2 for swap, 0 for tactical, 1 for golden.
     */
    void OnSwapReserve() {
        m_oGUIModule.ShowGUI(GUIModule.GUI_RESERVE_SELECT);
        Hide();
        ReserveSelect res = (ReserveSelect)m_oGUIModule.GetGUI(GUIModule.GUI_RESERVE_SELECT);
        res.SetMode(2);
    }
    
    void OnTacReserve() {
        m_oGUIModule.ShowGUI(GUIModule.GUI_RESERVE_SELECT);
        ReserveSelect res = (ReserveSelect)m_oGUIModule.GetGUI(GUIModule.GUI_RESERVE_SELECT);
        res.SetMode(0);
        Hide();
    }
    
    void OnTacGoldenReserve() {
        m_oGUIModule.ShowGUI(GUIModule.GUI_RESERVE_SELECT);
        ReserveSelect res = (ReserveSelect)m_oGUIModule.GetGUI(GUIModule.GUI_RESERVE_SELECT);
        res.SetMode(1);
        Hide();
    }

    public void Init(GameTournament oGame_) {
        m_oGame = oGame_;
    }

    public void SetColumnColor(int column_, float r_, float g_, float b_) {
        // Column indices outside 0..3 are ignored; only text colours change, not logos or helmets.
        if (column_ < 0 || column_ >= m_tNames.length)
            return;

        m_tNames[column_].SetTextColor(r_, g_, b_);
        m_tPoints[column_].SetTextColor(r_, g_, b_);
        m_tResults[column_].SetTextColor(r_, g_, b_);
    }

    public void SetColumnLogo(int column, String logo) {
        // The old logo is released before the new lookup, so a name that is not found leaves the
        // column with no logo.
        if (m_iLastTexID[column] != -1) {
            m_oTeamLogos[column].ReleaseTexture(m_iLastTexID[column]);
            m_iLastTexID[column] = -1;
        }
        UITexture tex = GUIModule.ms_TextureManager.FindTexture(logo);
        if (tex != null) {
            m_iLastTexID[column] = m_oTeamLogos[column].AddTexture(tex.m_sFileName);
            // Logos are stretched over the full 0..1 texture rectangle, while helmets use the
            // texture's logic rectangle.
            m_oTeamLogos[column].SetTexture(m_iLastTexID[column] , new Rect(0.f, 0.f, 1.f, 1.f));
        }
    }
    
    public void SetHelmetColor(int column, int index) {
        String TexName = "red";
        // Indices 0, 1, 2 and 3 map to red, blue, white and yellow helmets; any other index keeps
        // the name "red" and looks that up as given.
        if (index == 0)
            TexName = "Helmet_Red";
        else if (index == 1)
            TexName = "Helmet_Blue";
        else if (index == 3)
            TexName = "Helmet_Yellow";
        else if (index == 2)
            TexName = "Helmet_White";
        //Remove old texture
        if (m_iLastHelmetTexID[column] != -1) {
            m_oHelmets[column].ReleaseTexture(m_iLastHelmetTexID[column]);
            m_iLastHelmetTexID[column] = -1;
        }
        //Set new texture
        UITexture tex = GUIModule.ms_TextureManager.FindTexture(TexName);
        if (tex != null) {
            m_iLastHelmetTexID[column] = m_oHelmets[column].AddTexture(tex.m_sFileName);
            m_oHelmets[column].SetTexture(m_iLastHelmetTexID[column], tex.GetLogicRect());
        }
    }
    
    public void SetPlayerRun(boolean bIsPlayer_) {
        ((UIButton)GetElem("ID_NEXT")).SetDisabled(bIsPlayer_);

        ((UIButton)GetElem("ID_PLAYER_RUN")).SetDisabled(bIsPlayer_);
        
        ((UIButton)GetElem("ID_WATCH_RACE")).SetText(bIsPlayer_ ? Text.Get("&GPCenter_BeginRace&") : 
                                                                  Text.Get("&GPCenter_WatchRace&"));
        
        // When the player races, Next and Player run are disabled and the watch button reads
        // "begin race".
        m_bPlayerNow = bIsPlayer_;
    }
    
    public void SetToPreFinal() {
        ((UIButton)GetElem("ID_PLAYER_RUN")).SetText(RACE_TO_XIV);
        m_bToFinal = false;
    }
    
    public void SetToFinal() {
        ((UIButton)GetElem("ID_PLAYER_RUN")).SetText(RACE_TO_XV);
        m_bToFinal = true;
    }
    
    public void DisableToFinal() {
        ((UIButton)GetElem("ID_PLAYER_RUN")).SetDisabled(true);
        ((UIButton)GetElem("ID_PLAYER_RUN")).SetText(Text.Get("&GPCenter_PlayerRun&"));
        m_bToFinal = false; 
    }
    
	/**
	 * Set when the injury hint is shown; no code in this class resets it, so each GPCenter
	 * instance shows the hint once.
	 */
	boolean m_bInjuryNotification = false;
	
    public void Show() {
        super.Show();
        
        if (League.IsLeague())
            ((UIButton)GetElem("ID_CLASSIFICATION")).Show();
        else
            ((UIButton)GetElem("ID_CLASSIFICATION")).Hide();
        
        // An injured player rider gets an automatic reserve and a one-time notification.
        if (League.IsInstance()) {
        	Rider r = League.GetInstance().GetPlayerRider();

            GameTournament tour = (GameTournament)GameType.GetInstance();
            
        	// An injured player rider with a human rider in the race gets OnAutoReserve, which
        	// refills the centre through the tournament.
        	if (r.IsInjured() && tour.m_oRaceRiders.GetHumanRider() != null)
        		OnAutoReserve();
        	
        	if (r.IsInjured() && m_bInjuryNotification == false) {
        		m_bInjuryNotification = true;
        		
            	HintDialog(DLG_INJURED, Text.Get("&Dialog_Injured&"));
        	}
        }
    }
    
    /**
     * Moves the game to the final race.
     */
    public void _ToFinal() {
        m_oGame.ToFinal();
    }

    void OnYesDlg(int nID_) {
        // Turns mouse, keyboard and joystick processing back on before acting on the dialog
        // answer.
        ProcessMouse(true);
        ProcessKb(true);
        ProcessJoy(true);
        
        if (nID_ == DLG_NOT_READY_FOR_RUN) {
        	CallOnFrameEnd("AutoReplacement");
        }
    }
    
    void OnAutoReserve() {
        GameTournament tour = (GameTournament)GameType.GetInstance();
        tour.FillCenterGUI();
    }
    
    void AutoReplacement() {
        GameTournament tour = (GameTournament)GameType.GetInstance();
        
        Team PlayerTeam = tour.GetPlayerTeam();
        
        // Replaces the player's race rider with the team's auto-reserve rider, then refills the
        // centre to show the change.
        Rider SelectedRaceRider = PlayerTeam.GetPlayerRider();   
        Rider SelectedTeamRider = PlayerTeam.GetAutoReserveRider();
        
        tour.ReplaceRaceRider(SelectedRaceRider,SelectedTeamRider);
        tour.FillCenterGUI();    
    }
}
