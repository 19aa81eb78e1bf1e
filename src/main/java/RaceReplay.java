/**
 * Drives a replay screen over a ReplayManager: Init ties the slider to the frame count and starts
 * playback, OnUICommand maps controls to replay states, seeks, pause and camera choices, and Show
 * restores audio and picks a rider camera. While the replay is paused, sounds stay muted and the
 * module timer stopped; otherwise both run. OnInit must run before Init, which uses the slider it
 * fetches.
 */
public class RaceReplay extends GUI {

	final static String ID_CAMERA_RIDER_ = "ID_CAMERA_";
	final static String ID_CAMERA_CHANGE = "ID_CAMERA_CHANGE";

	ReplayManager m_oReplayManager;
	private GUI m_oChild;

	UISlider m_oSlider;
	boolean m_bSliderChangePos;

	private byte m_nCamera;

	/**
	 * Minus one means no saved volume is pending; OnSave stores the real volume and Show puts it
	 * back once.
	 */
	int m_iAudioFXVolume = -1;

	RaceReplay() {
		super();
		m_sFileName = "data\\menu\\scr\\GUI_RaceReplay.scr";
	}

	void Init(ReplayManager oMgr_) {
		m_oReplayManager = oMgr_;
		// Slider positions are frame numbers, so 300 frames give a 0..300 range and OnSlider seeks
		// to the truncated position.
		m_oSlider.SetRange(0, m_oReplayManager.GetFramesNum());
		m_oSlider.SetSliderPos(0);
		m_oReplayManager.StartPlay(this);
		m_oChild = null;
	}

	void Init(ReplayManager oMgr_, GUI oChild_) {
		m_oReplayManager = oMgr_;
		m_oSlider.SetRange(0, m_oReplayManager.GetFramesNum());
		m_oSlider.SetSliderPos(0);
		m_oReplayManager.StartPlay(this);
		m_oChild = oChild_;
	}

	public void OnInit() {
		super.OnInit();
		m_oSlider = (UISlider) GetElem("ID_SLIDER");

		m_oSlider.SetEditState();
		m_oSlider.ExitEditState();

		m_iAudioFXVolume = -1;
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);
		// Commands 0 and 1 act alike; IDs are built from the prefix, so ID_CAMERA_2 selects camera
		// 2.
		if ((nCommand_ == 0) || (nCommand_ == 1)) {
			if (oSender_.m_sId.equals("ID_EXIT")) {
				CallOnFrameEnd("OnExit");
			}
			else if (oSender_.m_sId.equals("ID_SAVE")) {
				CallOnFrameEnd("OnSave");
			}
			else if (oSender_.m_sId.equals(ID_CAMERA_CHANGE)) {
				OnChangeCamera();
			}
			else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_ + 0)) {
				OnSelect(0);
			}
			else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_ + 1)) {
				OnSelect(1);
			}
			else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_ + 2)) {
				OnSelect(2);
			}
			else if (oSender_.m_sId.equals(ID_CAMERA_RIDER_ + 3)) {
				OnSelect(3);
			}
		}
		else if (nCommand_ == 7) {
			if (oSender_.m_sId.equals("ID_SLIDER")) {
				// A paused replay gets sound and timer back before the seek; OnSlider mutes and
				// stops them again if it is still paused.
				if (m_oReplayManager.IsPaused()) {
					SpeedwayGame.GetActiveModule().UnMuteAllSounds();
					SpeedwayGame.GetActiveModule().TimerStart();
				}
		  		CallMethodIn("OnSlider", 0f);
			}
		}
		else if (nCommand_ == 10) {
			if(oSender_.m_sId.equals("ID_BACK")) {
				if (m_oReplayManager.IsPaused()) {
					SpeedwayGame.GetActiveModule().UnMuteAllSounds();
					SpeedwayGame.GetActiveModule().TimerStart();
				}
				// Back and both forward controls resume sound and timer if paused, then set states
				// 4, 3 and 2; play and pause both queue the same Pause call.
				m_oReplayManager.SetState(4);
			}
			else if(oSender_.m_sId.equals("ID_PLAY")) {
				CallOnFrameEnd("Pause");
			}
			else if(oSender_.m_sId.equals("ID_PAUSE")) {
				CallOnFrameEnd("Pause");
			}
			else if(oSender_.m_sId.equals("ID_FORWARD")) {
				if (m_oReplayManager.IsPaused()) {
					SpeedwayGame.GetActiveModule().UnMuteAllSounds();
					SpeedwayGame.GetActiveModule().TimerStart();
				}
				m_oReplayManager.SetState(2);
			}
			else if(oSender_.m_sId.equals("ID_FORWARD2")) {
				if (m_oReplayManager.IsPaused()) {
					SpeedwayGame.GetActiveModule().UnMuteAllSounds();
					SpeedwayGame.GetActiveModule().TimerStart();
				}
				m_oReplayManager.SetState(3);
			}
			else if(oSender_.m_sId.equals("ID_THUMB")) {
				m_bSliderChangePos = true;
			}
		}
		else if(nCommand_ == 11) {
			if(oSender_.m_sId.equals("ID_BACK") || oSender_.m_sId.equals("ID_FORWARD") || oSender_.m_sId.equals("ID_FORWARD2")) {
				// Command 11 on the same three controls sets state 5 and re-mutes a paused replay,
				// undoing the resume done on command 10.
				m_oReplayManager.SetState(5);
				if (m_oReplayManager.IsPaused()) {
					SpeedwayGame.GetActiveModule().MuteAllSounds();
					SpeedwayGame.GetActiveModule().TimerStop();
				}
			}
			else if(oSender_.m_sId.equals("ID_THUMB")) {
				m_bSliderChangePos = false;
			}
		}

		// Runs after every command, so exactly one of play and pause shows, matching the paused
		// flag.
		if (m_oReplayManager.IsPaused()) {
			GetElem("ID_PLAY").Show();
			GetElem("ID_PAUSE").Hide();
		}
		else {
			GetElem("ID_PLAY").Hide();
			GetElem("ID_PAUSE").Show();
		}
	}

	void OnExit() {
		GameType game = GameType.GetInstance();
		// A standalone replay game is destroyed for the main menu; a race waiting to restart
		// rescues an injured rider or else restarts; anything else returns to the previous screen.
		if (game instanceof GameReplay) {
			game.Destroy();
			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_MAIN);
		}
		else if ((game != null) && (game.GetRaceManager() != null) && game.GetRaceManager().m_bWaitForRestart) {
			if (game.GetRaceManager().m_InjuredRider != null) {
				game.GetRaceManager().RescueRider();
			}
			else {
				game.RaceRestart();
			}

			GUIModule.GetInstance().SetMusic(false, -1);
		}
		else {
			m_oGUIModule.ShowPrevGUI();
		}
		Hide();
	}

	void OnSave() {
		m_oReplayManager.SetPause(true);
		m_oGUIModule.ShowGUI(GUIModule.GUI_REPLAY_SAVE);
		Hide();
		// The effects volume is read before being zeroed, so the next Show can restore it.
		m_iAudioFXVolume = GameObject.GetAudioFXVolume();
		GameObject.SetAudioFXVolume(0);
	}

	void OnChangeCamera() {
		GameType.GetInstance().m_oRaceMgr.NextCamera();
		RefreshCameraName();
	}

	private void OnSelect(int nCamera) {
		// Re-selecting the current camera only re-checks its button and leaves the race manager's
		// camera unchanged.
		if (m_nCamera == nCamera) {
			((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetCheck(true);
			return;
		}

        // Unchecking the old button first keeps one rider button checked at a time.
        if (m_nCamera != -1) {
        	((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetCheck(false);
        }

        m_nCamera = (byte) nCamera;

        GameType.GetInstance().m_oRaceMgr.SetCameraOn(m_nCamera);
	}

	void OnSlider() {
		m_oReplayManager.MoveToFrame((int) m_oSlider.GetSliderPos());
		if (m_oReplayManager.IsPaused()) {
			SpeedwayGame.GetActiveModule().MuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStop();
		}
		// Refreshes the camera for the new frame even while the timer is stopped.
		GameType.GetInstance().m_oRaceMgr.m_CameraManager.OnODEPostUpdate();
	}

	public void Hide() {
		// Leaving a paused replay resumes sound and timer so the next screen does not run with
		// them off.
		if ((m_oReplayManager != null) && m_oReplayManager.IsPaused()) {
			SpeedwayGame.GetActiveModule().UnMuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStart();
		}
		if (m_oChild != null) {
			m_oChild.Hide();
		}
		super.Hide();
	}

	public void Show() {
		if (m_iAudioFXVolume != -1) {
			GameObject.SetAudioFXVolume(m_iAudioFXVolume);
			m_iAudioFXVolume = -1;
		}

		int i;
		// All four buttons start disabled; each rider enables the one at its start box, and a
		// human rider's box becomes the camera, the last human winning.
		for(i = 0; i < 4; i++) {
			((UIButton) GetElem(ID_CAMERA_RIDER_ + i)).SetDisabled(true);
		}
		for(i = 0; i < m_oReplayManager.m_cRiders.size(); i++) {
			Rider r = (Rider) m_oReplayManager.m_cRiders.get(i);
			int rid = r.GetStartBoxIndex();
			((UIButton) GetElem(ID_CAMERA_RIDER_ + rid)).SetDisabled(false);
			if (r.IsHuman()) {
				m_nCamera = (byte) rid;
			}
		}

		// fall back to the first enabled camera if the current one is disabled
		if (((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).m_bDisabled) {
			((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetFocus(false);
			((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetCheck(false);
			// Takes the lowest enabled button: with riders only in boxes 1 and 3, camera 0 becomes
			// 1.
			for(i = 0; i < 4; i++) {
				UIButton ub = (UIButton) GetElem(ID_CAMERA_RIDER_ + i);
				if(!ub.m_bDisabled) {
					m_nCamera = (byte) i;
					break;
				}
			}
		}

        ((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetFocus(true);
		((UIButton) GetElem(ID_CAMERA_RIDER_ + m_nCamera)).SetCheck(true);

        RaceManager mgr = GameType.GetInstance().m_oRaceMgr;
        if(mgr != null) mgr.SetCameraOn(m_nCamera);


        if(m_oChild != null) {
        	m_oChild.Show();
        }
        super.ForceShow();
        mgr.m_oRaceStats.ForceShow();

        mgr.m_oRaceStats.SetReplayMode();

		if(mgr.m_VirtualReferee != null) mgr.m_VirtualReferee.HideWarning();

		// Sets sound, timer and play/pause buttons to match the paused flag, as OnUICommand does.
		if (m_oReplayManager.IsPaused()) {
			SpeedwayGame.GetActiveModule().MuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStop();
			GetElem("ID_PLAY").Show();
			GetElem("ID_PAUSE").Hide();
		}
		else {
			SpeedwayGame.GetActiveModule().UnMuteAllSounds();
			SpeedwayGame.GetActiveModule().TimerStart();
			GetElem("ID_PLAY").Hide();
			GetElem("ID_PAUSE").Show();
		}

		RefreshCameraName();
	}

	void RefreshCameraName() {
	}

	public void Pause() {
		m_oReplayManager.Pause();
	}

	void RLog(String str) {
		Game.LogR("$$!$$ - "+str+"  PLAY "+GetElem("ID_PLAY").IsActuallyVisible()+", "+GetElem("ID_PAUSE").IsActuallyVisible()+"\n");
	}
}
