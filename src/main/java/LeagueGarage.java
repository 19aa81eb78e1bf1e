/**
 * 
 * GUI for the league garage.
 * 
 */

public class LeagueGarage extends GUI {
	/**
	 * 
	 * Constructor.
	 * 
	 */
	LeagueGarage() {
		m_sFileName = "data\\menu\\scr\\LeagueGarage.scr";
	}

	/**
	 * 
	 * GUI initialization.
	 * 
	 */
	public void OnInit() {
		// Base initialization runs first, since the elements looked up below come from it.
		super.OnInit();

		m_bInited = true;

		m_League = League.GetInstance();
		m_oGarageModule = (GarageModule) GetModule();
		m_oPlayerInfo = (UIStatic) GetElem("ID_PLAYER_INFO");
		m_oTournament = (UIButton) GetElem("ID_TOURNAMENT");

		// Without a player profile the method stops here, so neither the tournament caption nor
		// Update is applied.
		if (SpeedwayGame.ms_oPlayerProfile == null)
			return;
		if (m_League.IsPlayerEventNext()) {
			m_oTournament.SetText(Text.Get("&LeagueGarage_Tournament&"));
		} else {
			m_oTournament.SetText(Text.Get("&LeagueGarage_ToPlayerTournament&"));
		}
		Update();
	}

	/**
	 * 
	 * Updates player info.
	 * 
	 */
	void UpdatePlayerInfo() {
		PlayerProfile pp = SpeedwayGame.ms_oPlayerProfile;
		League league = League.GetInstance();

		// Adds the league's description of the player's next event after the label.
		String str = "&NextMatch&: "
				+ league.GetNextPlayerEventInfo();
		m_oPlayerInfo.SetText(str);
	}

	/**
	 * 
	 * Command processor.
	 * 
	 */
	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);

		switch (nCommand_) {
		case 0:
			if (oSender_.m_sId.equals("ID_EXIT")) {
				CallOnFrameEnd("OnExit");
			} else if (oSender_.m_sId.equals("ID_TOURNAMENT")) {
				// The tournament button has two roles: when the player's own event is next it
				// checks the rider's readiness and asks for confirmation, otherwise it advances
				// the league to that event and refreshes the screen.
				if (m_League.IsPlayerEventNext()) {
					if (GetPlayerRider().IsReadyForTournament()) {
						YesNoDialog(DLG_ENTER_TOURNAMENT, Text.Get("&Dialog_EnterTournament&"));
					} else {
						HintDialog(1, Text.Get("&Dialog_NotReadyForTour&"));
					}
				} else {
					m_League.JumpToNextPlayerEvent();
					Update();
				}
				// The camera turns toward the tournament spot in both cases.
				m_oGarageModule.LookAt(oSender_.m_sId);
			} else if (oSender_.m_sId.equals("ID_CALLENDAR")) {
				m_oGarageModule.ShowGUI(GUIModule.GUI_CALLENDAR);
				Hide();
			} else if (oSender_.m_sId.equals("ID_TABLE")) {
				// During the cup stage the table button opens the cup tree instead of the league
				// table.
				if (m_League.IsCupStage()) {
					m_oGarageModule.ShowGUI(GUIModule.GUI_CUP_TREE);
					Hide();
				} else {
					m_oGarageModule.ShowGUI(GUIModule.GUI_TABLE);
					Hide();
				}
			} else if (oSender_.m_sId.equals("ID_SHOP")) {
				Hide();
				m_oGarageModule.LookAt(oSender_.m_sId);
			} else if (oSender_.m_sId.equals("ID_TUNING")) {
				m_oGarageModule.ShowGUI(GUIModule.GUI_TOURNAMENT_GARAGE);
				Hide();
				m_oGarageModule.LookAt(oSender_.m_sId);
			} else if (oSender_.m_sId.equals("ID_TEST_RIDE")) {
				// Deferred to the end of the frame through CallOnFrameEnd, like the options button
				// below.
				CallOnFrameEnd("OnTestRide");
				m_oGarageModule.LookAt(oSender_.m_sId);
			} else if (oSender_.m_sId.equals("ID_OPTIONS")) {
				CallOnFrameEnd("OnOptions");
				m_oGarageModule.LookAt(oSender_.m_sId);
			} else {
				m_oGarageModule.LookAt(oSender_.m_sId);
			}
			break;
		}
	}

	void OnExit() {
		// The answer comes back through OnYesDlg or OnNoDlg with DLG_EXIT_LEAGUE.
		YesNoDialog(DLG_EXIT_LEAGUE, Text.Get("&Dialog_ExitLeague&"));
	}

	/**
	 * 
	 * Asks to leave the league unless a shop transition is running.
	 * 
	 */
	void OnEscape() {
		// Escape does nothing while a shop transition is running.
		if (m_oGarageModule.m_bShopTransition == false)
			OnExit();
	}

	/**
	 * 
	 * Called on YES.
	 * 
	 */
	void OnYesDlg(int nID_) {
		// Turns mouse, keyboard and joystick input back on before acting on the dialog's answer.
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);

		if (nID_ == DLG_ENTER_TOURNAMENT) {
			// Autosaves before leaving the garage, then picks a random track and only after that
			// advances the league to the next tournament.
			Saver.SaveGame(Saver.AUTO_SAVE);
			SpeedwayGame.GetSingleton().ExitLeagueGarage(false);
			RandomTrackPlayer.GetSingleton().NextRandomTrack(
					GUIModule.GetInstance());

			League.GetInstance().NextTournament();
		} else if (nID_ == DLG_EXIT_LEAGUE)// leave league garage
		{
			SpeedwayGame.GetSingleton().ExitLeagueGarage(true);
			// Exiting destroys the league singleton if one exists.
			if (League.IsInstance())
				League.DestroyInstance();
		}
	}

	/**
	 * 
	 * Called on NO.
	 * 
	 */
	void OnNoDlg(int nID_) {
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);
		if (nID_ == DLG_ENTER_TOURNAMENT) {
			// Declining the tournament turns the camera back to the start view.
			m_oGarageModule.LookAt(GarageModule.CS_START);
		}
	}

	/**
	 * 
	 * Displays GUI.
	 * 
	 */
	public void Show() {
		super.Show();
		// Refreshes the labels each time the garage is shown, because league state may have
		// changed while it was hidden.
		Update();

		// Tells the garage module the shop screen is no longer the one shown.
		m_oGarageModule.m_bShopUIShown = false;
	}

	/**
	 * 
	 * Updates player info, wallboard and tournament button.
	 * 
	 */
	void Update() {
		// Called from OnInit, Show and after a jump to the next player event.
		UpdatePlayerInfo();
		m_oGarageModule.UpdateWallboard();
		if (m_League.IsPlayerEventNext()) {
			m_oTournament.SetText(Text.Get("&LeagueGarage_Tournament&"));
		} else {
			m_oTournament.SetText(Text.Get("&LeagueGarage_ToPlayerTournament&"));
		}
	}

	/**
	 * 
	 * Skips current league phase.
	 * 
	 */
	void _SkipPhase() {
		m_League._SkipPhase();
	}

	/**
	 * 
	 * Force jumps to next player event.
	 * 
	 */
	void _ForceJumpToNextPlayerEvent() {
		m_League._ForceJumpToNextPlayerEvent();
	}

	void OnTestRide() {
		m_oGarageModule.ShowGUI(GUIModule.GUI_TEST_RIDE);
		Hide();
	}

	void OnOptions() {
		m_oGarageModule.ShowGUI(GUIModule.GUI_GARAGE_OPTIONS);
		Hide();
	}

	/**
	 * 
	 * Returns player rider.
	 * 
	 */
	private Rider GetPlayerRider() {
		return League.GetInstance().GetPlayerRider();
	}

	/** Minimal motor condition */
	final static float MINIMAL_MOTOR_CONDITION = 0.8f;

	/** Common garage module */
	GarageModule m_oGarageModule = null;

	/** Pointer to contoller */
	League m_League = null;
	/** Player info message */
	UIStatic m_oPlayerInfo = null;
	/** Tournament button */
	UIButton m_oTournament = null;
	/** Last notification stage */
	int m_iLastStageNotification = -1;

}
