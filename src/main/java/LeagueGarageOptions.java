/**
 * 
 * Options GUI for the league garage.
 * 
 */

public class LeagueGarageOptions extends GUI {
	/**
	 * 
	 * Constructor.
	 * 
	 */
	LeagueGarageOptions() {
		m_sFileName = "data\\menu\\scr\\LeagueGarageOptions.scr";
	}

	/**
	 * 
	 * GUI initialization.
	 * 
	 */
	public void OnInit() {
		super.OnInit();

		m_bInited = true;

		m_League = League.GetInstance();
		m_oGarageModule = (GarageModule) GetModule();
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
			// All actions are deferred to frame end rather than run inside the command handler.
			if (oSender_.m_sId.equals("ID_BACK")) {
				CallOnFrameEnd("OnBack");
			} else if (oSender_.m_sId.equals("ID_SAVE")) {
				CallOnFrameEnd("OnSave");
			} else if (oSender_.m_sId.equals("ID_LOAD")) {
				CallOnFrameEnd("OnLoad");
			} else if (oSender_.m_sId.equals("ID_SETTINGS")) {
				CallOnFrameEnd("OnSettings");
			} 
			break;
		}
	}

	/**
	 * 
	 * Returns back to original GUI.
	 * 
	 */
	void OnBack() {
		// Back always opens GUI 44, whichever GUI opened the options.
		m_oGUIModule.ShowGUI(GUIModule.GUI_LEAGUE_GARAGE);
		Hide();
	}

	/**
	 * 
	 * On escape press returns one GUI back.
	 * 
	 */
	void OnEscape() {
		OnBack();
	}
	/**
	 * 
	 * Goes to the save menu.
	 * 
	 */
	void OnSave() {
		// The save and load menus are loaded before being shown; settings is only shown.
		m_oGUIModule.LoadGUI(GUIModule.GUI_GAME_SAVE);
		m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_SAVE);
		Hide();
	}
	/**
	 * 
	 * Goes to the load menu.
	 * 
	 */
	void OnLoad() {
		m_oGUIModule.LoadGUI(GUIModule.GUI_GAME_LOAD);
		m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_LOAD);
		Hide();
	}
	/**
	 * 
	 * Goes to the settings menu.
	 * 
	 */
	void OnSettings() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_OPTIONS_GAME, null);
		Hide();
	}

	/** Common garage module */
	GarageModule m_oGarageModule = null;

	/** Pointer to contoller */
	League m_League = null;
}
