/**
 * Sets up and drives a tournament centre screen: a fixed place-to-points legend, a four-column
 * classification panel whose columns are the name fields plus the starting-position, ranking,
 * score and score-summary rows, and buttons for race table, classification, watching or running
 * the next race and ending a run. Button presses are deferred to the frame end and then either
 * switch to a table screen or call the current GameTournament, so the running game must be a
 * GameTournament when those buttons fire. Other code adjusts the screen through SetColumnColor,
 * SetPlayerRun and SetGPRace.
 */
public class TournamentCenter extends GUI {

	static final String RACE_POINTS = Text.Get("&GPCenter_Points&");
	static final String RACE_PROMOTION = Text.Get("&GPCenter_Promotion&");

	//panel z prawej
	UIStatic m_oGPField = null; 
	UIStatic m_oStadiumField = null;
	UIStatic m_oRaceField = null;

	UIStatic m_oPlaceStrings;
	UIStatic m_oPlaceValues;

	// ClassificationPanel
	UIStatic m_oName;
	UIStatic[] m_tNames = new UIStatic[4];
	GUINamedVerse m_oStartingPos;
	GUINamedVerse m_oRankingPos;
	GUINamedVerse m_oScore;
	GUINamedVerse m_oScoreSummary;

	TournamentCenter() {
		m_sFileName = "data\\menu\\scr\\GUI_GPCenter.scr";
	}

	public void OnInit() {
		super.OnInit();
		m_oGPField = (UIStatic)GetElem("ID_GRAND_PRIX");
		m_oStadiumField = (UIStatic)GetElem("ID_STADIUM");
		m_oRaceField = (UIStatic)GetElem("ID_RACE");
		m_oPlaceStrings = (UIStatic)GetElem("ID_PLACE_STRINGS");
		m_oPlaceStrings.SetText(new StringBuffer()
									.append(Text.Get("&GPCenter_Place1&")).append("\n")
									.append(Text.Get("&GPCenter_Place2&")).append("\n")
									.append(Text.Get("&GPCenter_Place3&")).append("\n")
									.append(Text.Get("&GPCenter_Place4&")).toString());
		m_oPlaceValues = (UIStatic)GetElem("ID_PLACE_VALUES");
		// The legend gives 3, 2, 1 and 0 points for places one to four, in the same order as the
		// place labels set just above.
		m_oPlaceValues.SetText(new StringBuffer()
									.append("+ 3").append(RACE_POINTS).append("\n")
									.append("+ ").append(2).append(RACE_POINTS).append("\n")
									.append("+ ").append(1).append(RACE_POINTS).append("\n")
									.append("+ ").append(0).append(RACE_POINTS).toString());
		m_oName = (UIStatic)GetElem("ID_NAME");
		for(int i = 0; i < 4; i++)
		{
			// The name columns come from ID_FIELD_0 to ID_FIELD_3, matching the four fields of
			// each verse row.
			m_tNames[i] = (UIStatic)GetElem(new StringBuffer().append("ID_FIELD_").append(i).toString());
		}
		m_oStartingPos = (GUINamedVerse)GetElem("ID_STARTING_POSITION");
		for(int i = 0; i < 4; i++)
			m_oStartingPos.m_tFields[i].SetText(new StringBuffer().append((char)('A'+i)).toString());
		m_oRankingPos = (GUINamedVerse)GetElem("ID_RANKING_NUMBER");
		m_oScore = (GUINamedVerse)GetElem("ID_SCORE");
		m_oScoreSummary = (GUINamedVerse)GetElem("ID_SCORE_SUMMARY");

		GetElem("ID_BUTTONS").SetEditState();
		GetElem("ID_BUTTONS").ExitEditState();
	}
	
	void OnUICommand(UIWindow sender_, int command_)
	{
		super.OnUICommand(sender_, command_);
		switch(command_) {
			case 0:
				// Only command 0 is handled; each string names a handler method below, so the two
				// must stay in step when renaming.
				if(sender_.m_sId.equals("ID_RACE_TABLE")) CallOnFrameEnd("OnRaceTable");
				else if(sender_.m_sId.equals("ID_CLASSIFICATION")) CallOnFrameEnd("OnClassification");
				else if(sender_.m_sId.equals("ID_GARAGE")) CallOnFrameEnd("OnGarage");
				else if(sender_.m_sId.equals("ID_WATCH_RACE")) CallOnFrameEnd("OnWatchRace");
				else if(sender_.m_sId.equals("ID_PLAYER_RUN")) CallOnFrameEnd("OnPlayerRun");
				else if(sender_.m_sId.equals("ID_NEXT")) CallOnFrameEnd("OnNextRun");
				break;

			default: break;
		}
	}

	void OnClassification() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_TABLE);
		Hide();
	}

	void OnRaceTable() {
		m_oGUIModule.ShowGUI(GUIModule.GUI_TOURNAMENT_TABLE);
		Hide();
	}
	
	void OnGarage() {}

	void OnWatchRace() {
		((GameTournament)GameType.ms_Game).StartNextRace();
	}

	void OnPlayerRun() {
		((GameTournament)GameType.ms_Game).ToPlayerRun();
	}

	void OnNextRun() {
		((GameTournament)GameType.ms_Game).EndRace();
	}

	public void SetColumnColor(int column_, float r_, float g_, float b_)
	{
		// Columns outside 0 to 3 are ignored rather than indexing past the four name fields.
		if(column_ < 0 || column_ >= m_tNames.length)
		{
			return;
		}
			
		// One colour is applied to the whole column, the name field and all four verse rows alike.
		m_tNames[column_].SetTextColor(r_, g_, b_);

		m_oStartingPos.m_tFields[column_].SetTextColor(r_, g_, b_);
		m_oRankingPos.m_tFields[column_].SetTextColor(r_, g_, b_);
		m_oScore.m_tFields[column_].SetTextColor(r_, g_, b_);
		m_oScoreSummary.m_tFields[column_].SetTextColor(r_, g_, b_);
	}

	/**
	 * For the player's own heat the next and player-run buttons are disabled and the watch button
	 * reads as beginning the race.
	 */
	public void SetPlayerRun(boolean bIsPlayer_)
	{
		((UIButton)GetElem("ID_NEXT")).SetDisabled(bIsPlayer_);
		((UIButton)GetElem("ID_PLAYER_RUN")).SetDisabled(bIsPlayer_);
		((UIButton)GetElem("ID_WATCH_RACE")).SetText(bIsPlayer_ ? Text.Get("&GPCenter_BeginRace&") : Text.Get("&GPCenter_WatchRace&"));
	}

	/**
	 * The classification button is visible only for a Grand Prix race.
	 */
	public void SetGPRace(boolean bIsGP_)
	{
		if(bIsGP_)
			((UIButton)GetElem("ID_CLASSIFICATION")).Show();
		else
			((UIButton)GetElem("ID_CLASSIFICATION")).Hide();
	}

}
