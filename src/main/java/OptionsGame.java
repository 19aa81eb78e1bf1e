/**
 * Game page with three selects: simulation mode, injuries and camera mode, each backed by a static
 * field of SpeedwayGame. OnInit fills in the choices and selects the current values. Apply copies
 * the chosen integer data back into the fields, and Cancel selects again from those fields. In a
 * net game, the first two selects are disabled.
 */
public
class OptionsGame
	extends Options
{
	static int OPTION_SIM_MODE	= 0;
	static int OPTION_INJURIES	= 1;
	static int OPTION_CAMERA	= 2;
	static int OPTION_NUM		= 3;

	/**
	 * Labels are looked up by option index, and OnInit reads only the indices below OPTION_NUM.
	 */
	static String[] OPTION_NAME = {
			"&OptionsGame_SimMode&",
			"&OptionsGame_Injuries&",
			"&OptionsGame_Camera&",
			"&OptionsGame_"
		};

	private GUIOptionsControlSelect	m_tOptions[] = new GUIOptionsControlSelect[OPTION_NUM];

	OptionsGame()
	{
		m_sFileName = "data\\menu\\scr\\GUI_OptionsGame.scr";
	}

	public
	void OnInit()
	{
		super.OnInit();

		GUIOptionsControlList list = (GUIOptionsControlList)GetElem("ID_LIST_SETTINGS");

		for ( int l=0; l<OPTION_NUM; l++ )
		{
			m_tOptions[l] = (GUIOptionsControlSelect)list.GetItem(l);

			m_tOptions[l].SetLabel(OPTION_NAME[l]);
		}

		// remove additional items from settings list 
		while ( list.GetItemCount()>OPTION_NUM ) list.RemoveItem(OPTION_NUM);

		// sim mode
		m_tOptions[OPTION_SIM_MODE].AddOption(Text.Get("&SM_ARCADE&"), new Integer(0));
		m_tOptions[OPTION_SIM_MODE].AddOption(Text.Get("&SM_SIMULATION&"), new Integer(1));
		m_tOptions[OPTION_SIM_MODE].SetCycleOptions(true);
		// Selection goes by option data, not by position: 0 is arcade and 1 is simulation.
		m_tOptions[OPTION_SIM_MODE].SetSelectionByIntegerData(SpeedwayGame.ms_nSimMode);

		// injuries
		m_tOptions[OPTION_INJURIES].AddOption(Text.Get("&OptionsVideo_On&"), new Integer(1));
		// On is listed first with data 1, so true maps to 1 and false to 0 here, in Apply and in
		// Cancel.
		m_tOptions[OPTION_INJURIES].AddOption(Text.Get("&OptionsVideo_Off&"), new Integer(0));
		m_tOptions[OPTION_INJURIES].SetCycleOptions(true);
		m_tOptions[OPTION_INJURIES].SetSelectionByIntegerData(SpeedwayGame.ms_bInjuries?1:0);

		// camera
		m_tOptions[OPTION_CAMERA].AddOption(Text.Get("&CM_FOLLOW_PLAYER&"), new Integer(2));
		// The camera data values 2, 3 and 4 are stored directly into ms_nCameraMode, and this
		// select does not cycle.
		m_tOptions[OPTION_CAMERA].AddOption(Text.Get("&CM_FOLLOW_PLAYER_NEW&"), new Integer(3));
		m_tOptions[OPTION_CAMERA].AddOption(Text.Get("&CM_FPP_PLAYER&"), new Integer(4));
		m_tOptions[OPTION_CAMERA].SetSelectionByIntegerData(SpeedwayGame.ms_nCameraMode);

		UpdateOptionSelectsIn(0.5f);
	}

	//////////////////////////////////////////////////////////////////////

	int Apply(boolean bQuitGame)
	{
		SpeedwayGame.ms_nSimMode = m_tOptions[OPTION_SIM_MODE].GetSelected().intValue();
		// Any nonzero data counts as injuries on.
		SpeedwayGame.ms_bInjuries = m_tOptions[OPTION_INJURIES].GetSelected().intValue()!=0;
		SpeedwayGame.ms_nCameraMode = m_tOptions[OPTION_CAMERA].GetSelected().intValue();
		return 0;
	}

	void Cancel()
	{
		m_tOptions[OPTION_SIM_MODE].SetSelectionByIntegerData(SpeedwayGame.ms_nSimMode);
		m_tOptions[OPTION_INJURIES].SetSelectionByIntegerData(SpeedwayGame.ms_bInjuries?1:0);
		m_tOptions[OPTION_CAMERA].SetSelectionByIntegerData(SpeedwayGame.ms_nCameraMode);
	}

	public
	void Show()
	{
		super.Show();

		UIButton but = (UIButton)GetElem("ID_PANEL_0");
		if ( but!=null ) but.SetDisabled(true);

		// cannot change sim mode and injuries in net game
		if ( IsNetGame() )
		{
			m_tOptions[OPTION_SIM_MODE].SetDisabled(true);
			m_tOptions[OPTION_INJURIES].SetDisabled(true);
		}
	}
};
