/**
 * A test-ride menu screen with back, solo and sparing buttons, each handled one frame later. Back
 * returns a garage to its start view and reopens the previous screen. Solo and sparing both clear
 * the revenge flag and take the home team and stadium from the player rider's team. Solo then sets
 * game type 1, leaves the league garage, picks a random track and creates the game. Sparing sets
 * game type 2 and opens rider selection.
 */
public class TestRide extends GUI {

	static final String ID_SOLO = "ID_SOLO";
	static final String ID_SPARING = "ID_SPARING";
	static final String ID_BACK = "ID_BACK";

	TestRide() {
		m_sFileName = "data\\menu\\scr\\TestRide.scr";
	}

	public void OnInit() {
		super.OnInit();
		m_bInited = true;
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) {
		super.OnUICommand(oSender_, nCommand_);
		switch (nCommand_) {
			case 0:
				if (oSender_.m_sId.equals(ID_BACK)) {
					// Each string names a handler method in this class, so renaming a handler
					// means changing its string here too.
					CallOnFrameEnd("OnBack");
				} else if (oSender_.m_sId.equals(ID_SOLO)) {
					CallOnFrameEnd("OnSolo");
				} else if (oSender_.m_sId.equals(ID_SPARING)) {
					CallOnFrameEnd("OnSparing");
				}
				break;
		}
	}

	void OnBack() {
		Module oModule = GetModule();
		if (oModule instanceof GarageModule) {
			((GarageModule)oModule).LookAt(GarageModule.CS_START);
		}
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}

	void OnSolo() {
		League.m_bRevenge = false;
		League.m_TeamHome = League.GetInstance().GetPlayerRider().m_Team; 
		GameType.ms_Stadium = SpeedwayGame.GetStadiumByPath(GetPlayerRider().m_Team.GetStadiumPath());
		GameType.ms_GameType = 1;
		SpeedwayGame.GetSingleton().ExitLeagueGarage(false);
		RandomTrackPlayer.GetSingleton().NextRandomTrack(GUIModule.GetInstance());
		GameType.CreateNewGame();
		Hide();
	}

	void OnSparing() {
		League.m_bRevenge = false;
		League.m_TeamHome = League.GetInstance().GetPlayerRider().m_Team; 
		GameType.ms_Stadium = SpeedwayGame.GetStadiumByPath(GetPlayerRider().m_Team.GetStadiumPath());
		GameType.ms_GameType = 2;
		// Unlike solo, no game is created here; the sparing-rider selection screen takes over with
		// game type 2 already set.
		m_oGUIModule.ShowGUI(GUIModule.GUI_SELECT_SPARING_RIDERS);
		Hide();
	}

  private Rider GetPlayerRider() {
    return League.GetInstance().GetPlayerRider();
  }

}
