/**
 * Shows the in-race pause menu and carries out whichever of its buttons the player picks.
 * OnUICommand turns a press (command 0) into a handler name and queues it with CallOnFrameEnd, so
 * resuming, restarting, opening options, ending the race or exiting runs at frame end. Exit only
 * opens a yes/no dialog, and the answer is acted on in OnYesDlg. Both Show overloads set whether
 * restart is enabled, hide the quit button, focus the exit button, lock net players and mute the
 * audience. Hide undoes the lock and the mute. The handlers share m_cData, read as a RaceManager,
 * and the static GameType fields.
 */
public class TournamentPause extends GUI {
	TournamentPause() {
		m_sFileName = "data\\menu\\scr\\GUI_RacePause.scr";
	}

	final static String ID_RESUME = "ID_RESUME_GAME";
	final static String ID_END_RACE = "ID_END_RACE";
	final static String ID_OPTIONS = "ID_OPTIONS";
	final static String ID_EXIT = "ID_EXIT";
	final static String ID_QUIT = "ID_QUIT";
	final static String ID_RESTART = "ID_RESTART";

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);

		if (nCommand_ == 0) {
			if (oSender_.m_sId.equals(ID_RESUME))
				CallOnFrameEnd("OnResume");

			else if (oSender_.m_sId.equals(ID_RESTART))
				CallOnFrameEnd("OnRestart");

			else if (oSender_.m_sId.equals(ID_OPTIONS))
				CallOnFrameEnd("OnOptions");

			else if (oSender_.m_sId.equals(ID_EXIT))
				CallOnFrameEnd("OnExit");

			else if (oSender_.m_sId.equals(ID_QUIT))
				CallOnFrameEnd("OnQuit");
			
			else if( oSender_.m_sId.equals( ID_END_RACE ) )
				CallOnFrameEnd( "OnEndRace" );
		} else if (nCommand_ == 12) {
			// Another element took the focus: drop the highlight from the exit button
			if (!oSender_.m_sId.equals(ID_EXIT)) {
				UIButton but = (UIButton) GetElem(ID_EXIT);
				if (but != null) {
					but.SetFocus(false);
					but.SetCheck(false);
					but.SetFocusByKB(false);
				}
			}
		}
	}

	void OnUINotify(UIWindow oSender_, int nEvent_) {
		super.OnUINotify(oSender_, nEvent_);

		switch (nEvent_) {
		case 1:
			// Event 1 from the exit button itself clears its focus, check and keyboard focus, the
			// same reset that event 5 and command 12 give it when another element is involved.
			if (oSender_.m_sId.equals(ID_EXIT)) {
				UIButton but = (UIButton) GetElem(ID_EXIT);
				if (but != null) {
					but.SetFocus(false);
					but.SetCheck(false);
					but.SetFocusByKB(false);
				}
			}
			break;
		case 5:
			if (!oSender_.m_sId.equals(ID_EXIT)) {
				UIButton but = (UIButton) GetElem(ID_EXIT);
				if (but != null) {
					but.SetFocus(false);
					but.SetCheck(false);
					but.SetFocusByKB(false);
				}
			}
			break;
		}
	}

	void OnResume() {
		// Music is moved to the speedway module's next random track only when another module
		// controls the player or its playing check fails; otherwise the current track keeps going.
		if (RandomTrackPlayer.GetSingleton().m_ControllingModule != GameType.m_oSpeedwayModule
				|| !RandomTrackPlayer.GetSingleton().IsPlayingChecked())
			RandomTrackPlayer.GetSingleton().NextRandomTrack(GameType.m_oSpeedwayModule);
		// The pause flag is cleared only when the active module really is a SpeedwayModule, so
		// resuming from any other module just hides the menu.
		if (SpeedwayGame.GetActiveModule() instanceof SpeedwayModule) {
			((SpeedwayModule)SpeedwayGame.GetActiveModule()).SetPause(false);
		}
		Hide();
	}

	void OnRestart() {
		// A networked single race restarts through the game object and skips the RaceManager path
		// entirely.
		if (GameType.GetInstance() instanceof GameSingleRaceNet) {
			if (GameType.ms_Game != null)
				GameType.ms_Game.RaceRestart();
			Hide();
		} else if (m_cData instanceof RaceManager) {
			// For race type 4, restart ends the race instead, which matches Show relabelling this
			// button with the end-race text for that type.
			if (((RaceManager) m_cData).GetRaceType() == 4) {
				if (GameType.ms_Game != null) {
					GameType.ms_Game.RaceEnds();
				}
				Hide();
				((RaceManager) m_cData).SetPause(false);
			} else {
				((RaceManager) m_cData).DisableCallMethod("SetStateRaceResults");
				((RaceManager) m_cData).DisableCallMethods();
				// The results transition and other queued race-manager calls are disabled before
				// the resume, so SetStateRestart is the last state change made here.
				OnResume();
				((RaceManager) m_cData).SetStateRestart();
			}
		}
	}

	void OnOptions() {
		// Offline, the GUI module is activated and shows the options screen. In a net game the
		// options are drawn over the speedway module so the race keeps its module, and nothing
		// happens if that module is null.
		if (!IsNetGame()) {
			GUIModule.GetInstance().Activate();
			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_OPTIONS_GAME, m_oGUIModule);
			RandomTrackPlayer.GetSingleton().NextRandomTrack(GUIModule.GetInstance());
		} else {
			if (GameType.m_oSpeedwayModule != null) {
				GameType.m_oSpeedwayModule.ShowGUI(GUIModule.GUI_OPTIONS_GAME, m_oGUIModule);
				RandomTrackPlayer.GetSingleton().NextRandomTrack(GUIModule.GetInstance());
			}
		}
	}
	
	void OnEndRace() {
		if( m_cData instanceof RaceManager ) {
			// Resuming first unpauses the module and hides this menu, and only then is the manager
			// switched to the results state.
			OnResume();
			
			((RaceManager)m_cData).SetStateRaceResults();
		}
	}

	void OnExit() {
		// The net server gets its own exit prompt. Inside a league, game types 1 and 2 each get a
		// dedicated prompt and any other type falls back to the generic race prompt. Every branch
		// uses dialog id 0.
		if (IsNetGame() && AmIServer()) {
			YesNoDialog(0, Text.Get("&Dialog_ExitFromRaceNetServer&"));
		} else if (League.IsInstance())
			if (GameType.ms_GameType == 1) {
				YesNoDialog(0, Text.Get("&Dialog_ExitFromSolo&"));
			} else if (GameType.ms_GameType == 2) {
				YesNoDialog(0, Text.Get("&Dialog_ExitFromSparing&"));
			} else {
				YesNoDialog(0, Text.Get("&Dialog_ExitFromRace&"));
			} else
			YesNoDialog(0, Text.Get("&Dialog_ExitFromRace&"));
	}

	void OnYesDlg(int nID_) {
		// Mouse, keyboard and joystick handling are switched back on before either answer is
		// processed.
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);
		// -1 leaves the game entirely, 0 goes back to the menu
		if (nID_ == -1) {
			if (League.IsInstance()) {
				// In a league with game type 1 or 2 the race is only ended and the league
				// survives. For other types the league is destroyed before the game exits.
				if (GameType.ms_GameType == 1
						|| GameType.ms_GameType == 2) {
					if (GameType.ms_Game != null) {
						GameType.ms_Game.RaceEnds();
					}
				} else
					League.DestroyInstance();
			} else {
				if (GameType.GetInstance() != null)
					GameType.GetInstance().Destroy();
			}
			RandomTrackPlayer.GetSingleton().Stop();
			ExitGame();
		} else if (nID_ == 0) {
			RandomTrackPlayer.GetSingleton().Stop();
			// Leaving to the menu from a league game of type 1 or 2 only ends the race.
			// ExitToMenu, which would destroy the league, runs in every other case.
			if (League.IsInstance()
					&& (GameType.ms_GameType == 1 || GameType.ms_GameType == 2)) {
				if (GameType.ms_Game != null) {
					GameType.ms_Game.RaceEnds();
				}
			} else {
				ExitToMenu();
			}
		}
	}

	void ExitToMenu() {
		// The crash-log markers bracket showing the main menu and destroying the game, so a log
		// that stops between two markers shows which step failed.
		GameObject.CrashLogInfo(" ## ExitToMenu();\n");
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);

		Hide();

		GameObject.CrashLogInfo(" ## ExitToMenu() M;\n");

		// Only one owner is destroyed: the league if one exists, otherwise the current game
		// instance.
		if (League.IsInstance()) {
			League.DestroyInstance();
		} else if (GameType.GetInstance() != null) {
			GameType.GetInstance().Destroy();
		}

		GameObject.CrashLogInfo(" ## ExitToMenu() OK;\n");
	}

	public void Hide() {
		// Net players are unlocked and the audience sound turned back on, mirroring what Show set.
		super.ForceHide();

		if (IsNetGame()) {
			GameObject o[] = GameObject.GetObjectsOfClass("MotorPlayer");

			for (int i = 0; i < o.length; i++) {
				MotorPlayer player = (MotorPlayer) o[i];
				player.m_bNetPauseLock = false;

			}
		}
		GameType.GetInstance().m_AudienceManager.EnableSounds( true );
	}

	public void Show() {
		((UIButton) GetElem(ID_RESTART))
				.SetDisabled(!((GameType.ms_GameType == 2) || (GameType.ms_GameType == 1)
						|| (GameType.GetInstance() instanceof GameSingleRaceNet && AmIServer())));

		// With race type 4, restart is disabled while rider 0 is auto-controlled and not defected,
		// and enabled if that rider is missing. A replay in progress then disables it regardless.
		if (((UIButton) GetElem(ID_RESTART)) != null && GameType.GetInstance().m_oRaceMgr != null) {

			UIButton but = (UIButton) GetElem(ID_RESTART);

			if (GameType.GetInstance().m_oRaceMgr.GetRaceType() == 4) {
				Rider r = GameType.GetInstance().m_oRaceMgr.m_oAllRiders.GetRider(0);
				if (r != null)
					if (r.m_Motor.m_bAutoControl && !r.m_Motor.m_bIsDefected)
						but.SetDisabled(true);
					else
						but.SetDisabled(false);
				else
					but.SetDisabled(false);

				but.SetText(Text.Get("&Pause_EndRace&"));
			}

			if (ReplayManager.IsPlayReplay())
				but.SetDisabled(true);

		}

		// The quit button is hidden and the exit button gets the check and keyboard focus, so each
		// pause opens on exit.
		super.ForceShow();

		UIButton but = (UIButton) GetElem(ID_QUIT);

		if (but != null) {
			but.SetFocus(false);
			but.SetCheck(false);
			but.SetFocusByKB(false);
			but.SetVisible(false);
		}

		but = (UIButton) GetElem(ID_EXIT);

		if (but != null) {
			but.SetFocus(true);
			but.SetCheck(true);
			but.SetFocusByKB(true);
		}

		// In a net game every MotorPlayer is pause-locked until Hide clears the flag.
		if (IsNetGame()) {
			GameObject o[] = GameObject.GetObjectsOfClass("MotorPlayer");

			for (int i = 0; i < o.length; i++) {
				MotorPlayer player = (MotorPlayer) o[i];
				player.m_bNetPauseLock = true;

			}

		}
		GameType.GetInstance().m_AudienceManager.EnableSounds( false );
	}

	/**
	 * This overload differs from Show() in three ways: game type 2 enables restart only outside
	 * net games, a rescue state already called disables restart, and a rider with a null motor
	 * counts as missing. Example: game type 2, net game, not a GameSingleRaceNet server gives an
	 * enabled restart button under Show() and a disabled one here.
	 */
	public void Show(Object oData_) {
		((UIButton) GetElem(ID_RESTART)).SetDisabled(!((GameType.ms_GameType == 2 && !IsNetGame())
				|| (GameType.ms_GameType == 1) || (GameType.GetInstance() instanceof GameSingleRaceNet && AmIServer()) ));

		if (((UIButton) GetElem(ID_RESTART)) != null && GameType.GetInstance().m_oRaceMgr != null) {
			UIButton but = (UIButton) GetElem(ID_RESTART);

			if (GameType.GetInstance().m_oRaceMgr.GetRaceType() == 4) {
				Rider r = GameType.GetInstance().m_oRaceMgr.m_oAllRiders.GetRider(0);

				if (r != null && r.m_Motor != null)
					if (r.m_Motor.m_bAutoControl && !r.m_Motor.m_bIsDefected)
						but.SetDisabled(true);
					else
						but.SetDisabled(false);
				else
					but.SetDisabled(false);
				
				but.SetText( Text.Get( "&Pause_EndRace&" ) );
			}

			if (ReplayManager.IsPlayReplay())
				but.SetDisabled(true);

			if (GameType.GetInstance().m_oRaceMgr.m_bRescueStateCalled)
				but.SetDisabled(true);
		}

		super.ForceShow(oData_);

		UIButton but = (UIButton) GetElem(ID_QUIT);

		if (but != null) {
			but.SetFocus(false);
			but.SetCheck(false);
			but.SetFocusByKB(false);
			but.SetVisible(false);
		}

		but = (UIButton) GetElem(ID_EXIT);

		if (but != null) {
			but.SetFocus(true);
			but.SetCheck(true);
			but.SetFocusByKB(true);
		}

		if (IsNetGame()) {
			GameObject o[] = GameObject.GetObjectsOfClass("MotorPlayer");

			for (int i = 0; i < o.length; i++) {
				MotorPlayer player = (MotorPlayer) o[i];
				player.m_bNetPauseLock = true;

			}

		}
		GameType.GetInstance().m_AudienceManager.EnableSounds( false );
	}
}
