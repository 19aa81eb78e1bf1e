/**
 * Shows the screen that follows a tournament and decides what happens next. Next ends the league
 * tournament when the game type is 16. Otherwise it asks whether to play a revenge match, or, if
 * this already was the revenge, resets all profiles and returns to the main menu. Yes rebuilds a
 * fresh game with the revenge flag set and the player's profile carried over, and No goes to the
 * menu and destroys the league or game. OnInit caches the eight home and eight away rider label
 * pairs plus the team totals; the SetHomeRider, SetAwayRider and Clear methods fill or blank them,
 * and Show adds team logos, names and the player-team highlight.
 */
public class TournamentResults extends GUI {
	TournamentResults() {
		m_sFileName = "data\\menu\\scr\\TourResults.scr";
	}

	final static String ID_CLASS_ = "ID_CLASS_";
	final static String ID_FLAG = "ID_FLAG";
	final static String ID_NAME = "ID_NAME";
	final static String ID_POSITION = "ID_POS";
	final static String ID_POINTS = "ID_POINTS";
	final static String ID_NEXT_BTN = "ID_NEXT";
	final static String ID_TABLE_BTN = "ID_RACE_TABLE";
	final static String ID_WINDOW_TITLE = "ID_PANEL";
	final static String ID_TOURNAMENT = "ID_TOURNAMENT";

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);
		if (nCommand_ == 0) {
			if (oSender_.m_sId.equals(ID_NEXT_BTN))
				CallOnFrameEnd("OnNext");
			else if (oSender_.m_sId.equals(ID_TABLE_BTN))
				CallOnFrameEnd("OnTable");
		}
	}

	void OnNext() {
		if (GameType.ms_GameType == 16) {
			League.GetInstance().EndTournament();
		} else {
			// Without the revenge flag the player is asked about a revenge match. With it, the
			// flag is cleared and everything is reset, so at most one revenge follows a
			// tournament.
			if (!League.m_bRevenge) {
				YesNoDialog(0, Text.Get("&Question_PlayRevenge&"));
			} else {
				League.m_bRevenge = false;

				SpeedwayGame.ResetPlayerProfile();
				SpeedwayGame.ResetAllRiderProfiles();
				SpeedwayGame.ResetAllTeamProfiles();

				GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);

				if (GameType.GetInstance() != null)
					GameType.GetInstance().Destroy();

				Hide();
			}
		}
	}
	
	void OnTable() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_TOURNAMENT_TABLE);
		
		Hide();
	}

	void OnYesDlg(int nID_) {
		super.OnYesDlg(nID_);
		// Keep the player's profile across the destruction of the current game
		RiderProfile rp = SpeedwayGame.ms_oPlayerProfile.m_oProfile;

		if (GameType.GetInstance() != null)
			GameType.GetInstance().Destroy();

		SpeedwayGame.ms_oPlayerProfile.m_oProfile = rp;
		// The restored profile is marked human again after the old game is destroyed.
		SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_bIsHuman = true;

		// Game type 4 and the revenge flag are set before CreateNewGame. The flag makes the next
		// OnNext take the reset branch instead of asking again.
		GameType.ms_GameType = 4;
		League.m_bRevenge = true;

		GameType.CreateNewGame();

		Hide();

	}

	void OnNoDlg(int nID_) {
		super.OnNoDlg(nID_);

		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);

		Hide();

		// As in the pause menu, only one owner is torn down: the league when present, otherwise
		// the current game.
		if (League.IsInstance()) {
			League.DestroyInstance();
		} else if (GameType.GetInstance() != null) {
			GameType.GetInstance().Destroy();
		}
	}

	UIStatic ToStatic(UIWindow oRef_) {
		return (UIStatic) oRef_;
	}

	UIStatic m_tHomePoints = null, m_tAwayPoints = null;
	UIStatic m_tHomeAdded = null, m_tAwayAdded = null;

	/**
	 * Each slot i holds label pair ID_RIDER_*_i and ID_POINT_*_i. OnInit fills all eight, and the
	 * setters and clearers depend on that having run.
	 */
	UIStatic[] m_tHomeRiders = new UIStatic[8];
	UIStatic[] m_tAwayRiders = new UIStatic[8];
	UIStatic[] m_tHomeRiderPoints = new UIStatic[8];
	UIStatic[] m_tAwayRiderPoints = new UIStatic[8];
	
	public void OnInit() {
		super.OnInit();
		for (int i = 0; i < 8; i++) {
			m_tHomeRiders[i] = (UIStatic) GetElem("ID_RIDER_HOME_" + i);
			m_tAwayRiders[i] = (UIStatic) GetElem("ID_RIDER_AWAY_" + i);			
			m_tHomeRiderPoints[i] = (UIStatic) GetElem("ID_POINT_HOME_" + i);
			m_tAwayRiderPoints[i] = (UIStatic) GetElem("ID_POINT_AWAY_" + i);
		}
		
		m_tHomePoints = (UIStatic) GetElem("ID_POINTS_HOME");
		m_tAwayPoints = (UIStatic) GetElem("ID_POINTS_AWAY");
		m_tHomeAdded = (UIStatic) GetElem("ID_POINTS_ADDED_HOME");
		m_tAwayAdded = (UIStatic) GetElem("ID_POINTS_ADDED_AWAY");
	}
	
	/**
	 * id must be 0 to 7 or the array access throws. The slot is made visible before it is filled,
	 * which undoes ClearHomeRiders. COLORS[0] marks the player and COLORS[3] everyone else.
	 */
	public void SetHomeRider(int id, String sName_, int nPoints_, boolean bIsPlayer) {
		m_tHomeRiders[id].SetVisible(true);
		m_tHomeRiderPoints[id].SetVisible(true);
		
		m_tHomeRiders[id].SetText(sName_);
		m_tHomeRiderPoints[id].SetText("" + nPoints_);
		
		if (bIsPlayer) { 
			m_tHomeRiders[id].SetTextColorV(COLORS[0]);
			m_tHomeRiderPoints[id].SetTextColorV(COLORS[0]);
		} else {
			m_tHomeRiders[id].SetTextColorV(COLORS[3]);
			m_tHomeRiderPoints[id].SetTextColorV(COLORS[3]);
		}
	}

	/**
	 * Same contract as SetHomeRider, applied to the away column.
	 */
	public void SetAwayRider(int id, String sName_, int nPoints_, boolean bIsPlayer) {
		m_tAwayRiders[id].SetVisible(true);
		m_tAwayRiderPoints[id].SetVisible(true);
		
		m_tAwayRiders[id].SetText(sName_);
		m_tAwayRiderPoints[id].SetText("" + nPoints_);
		
		if (bIsPlayer) { 
			m_tAwayRiders[id].SetTextColorV(COLORS[0]);
			m_tAwayRiderPoints[id].SetTextColorV(COLORS[0]);
		} else {
			m_tAwayRiders[id].SetTextColorV(COLORS[3]);
			m_tAwayRiderPoints[id].SetTextColorV(COLORS[3]);
		}
	}

	/**
	 * Hides all eight home slots so that only the ones set afterwards appear.
	 */
	public void ClearHomeRiders() {
		for(int i=0; i<8; i++) {
			m_tHomeRiders[i].SetVisible(false);
			m_tHomeRiderPoints[i].SetVisible(false);			
		}
	}

	public void ClearAwayRiders() {
		for(int i=0; i<8; i++) {
			m_tAwayRiders[i].SetVisible(false);
			m_tAwayRiderPoints[i].SetVisible(false);
		}
	}
	
	public void Show() {
		super.Show();
		
		if(League.IsInstance()) {
			// A team's logo is set only when the texture manager finds a texture for its skin
			// name; otherwise the element keeps whatever it showed.
			UITexture tex = GUIModule.ms_TextureManager.FindTexture(League.m_TeamHome.GetSkinName());			
			if (tex != null) {
				UIStatic HomeLogo = (UIStatic)GetElem("ID_LOGO_HOME");
				
				int ID = HomeLogo.AddTexture(tex.m_sFileName);
				
	            HomeLogo.SetTexture(ID, tex.GetLogicRect());
			}

			tex = GUIModule.ms_TextureManager.FindTexture(League.m_TeamVisitor.GetSkinName());
			if (tex != null) {				
				UIStatic VisitorLogo = (UIStatic)GetElem("ID_LOGO_AWAY");
				
				int ID = VisitorLogo.AddTexture(tex.m_sFileName);
				
				VisitorLogo.SetTexture(ID, tex.GetLogicRect());
			}
			
			// The player team's total and added-points labels get COLORS[0] and the opponent's get
			// COLORS[3]. These labels are used without a null check, unlike the name elements
			// below.
			if(League.m_TeamHome.IsPlayerTeam()) {
				m_tHomePoints.SetTextColorV(COLORS[0]);
				m_tHomeAdded.SetTextColorV(COLORS[0]);
				
				m_tAwayPoints.SetTextColorV(COLORS[3]);
				m_tAwayAdded.SetTextColorV(COLORS[3]);
			} else {
				m_tAwayPoints.SetTextColorV(COLORS[0]);
				m_tAwayAdded.SetTextColorV(COLORS[0]);
				
				m_tHomePoints.SetTextColorV(COLORS[3]);
				m_tHomeAdded.SetTextColorV(COLORS[3]);
			}
			
			UIStatic ui = (UIStatic)GetElem("ID_NAME_HOME");
			if(ui != null) {
				ui.SetText(League.m_TeamHome.GetName());
				if(League.m_TeamHome.IsPlayerTeam()) {
					ui.SetTextColorV(COLORS[0]);
				} else {
					ui.SetTextColorV(COLORS[3]);
				}
			}			
			ui = (UIStatic)GetElem("ID_NAME_AWAY");
			if(ui != null) {
				ui.SetText(League.m_TeamVisitor.GetName());
				if(League.m_TeamVisitor.IsPlayerTeam()) {
					ui.SetTextColorV(COLORS[0]);
				} else {
					ui.SetTextColorV(COLORS[3]);
				}
			}
		}
	}
}
