/**
 * Shows one league's standings table and lets the player switch between leagues. OnInit binds the
 * screen elements and fills the selector with league profiles. Show resets the selection to the
 * player's league and redraws. Button commands are handed to CallOnFrameEnd by handler name.
 * Update sets the title from the cup stage, then UpdateTable fills one row per team from the
 * sorted table list.
 */
public class LeagueTable extends GUI
{
	GUISideSelector m_cSelectedLeague = null;
	/**
	 * Eight row widgets, bound in OnInit to ID_RESULT_0 through ID_RESULT_7; row i shows the team
	 * at table position i.
	 */
	GUILeagueTableVerse[] m_cResults = new GUILeagueTableVerse[8];
	GUILeagueTableVerse m_cResultsLabels = null;

	/**
	 * Index into league.m_TableLists, and also the Integer data stored with each selector option.
	 */
	int m_iSelectedLeagueID = 0;

	LeagueTable()
	{
		m_sFileName = "data\\menu\\scr\\GUI_LeagueTable.scr";
	}

	public void OnInit()
	{
		super.OnInit();

		m_cSelectedLeague = (GUISideSelector)GetElem("ID_SELECTED_LEAGUE");
		m_cSelectedLeague.SetLabel("");
		FillLeagues();

		m_cResultsLabels = (GUILeagueTableVerse)GetElem("ID_RESULT_LABELS");
		m_cResultsLabels.SetText(
			Text.Get("&LeagueTable_Pos&"), 
			Text.Get("&LeagueTable_TeamName&"),
			Text.Get("&LeagueTable_Matches&"),
			Text.Get("&LeagueTable_Points&"),
			Text.Get("&LeagueTable_MatchPoints&"));

		for(int i = 0; i < 8; i++)
		{
			m_cResults[i] = (GUILeagueTableVerse)GetElem("ID_RESULT_" + i);
		}

		m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
	}

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		if (nCommand_ == 0) 
		{
			if(oSender_.m_sId.equals("ID_BACK"))
			{
				CallOnFrameEnd("OnBack");
			}
			else if(oSender_.m_sId.equals("ID_CALLENDAR"))
			{
				CallOnFrameEnd("OnCallendar");
			}
			else if(oSender_.m_sId.equals("ID_SELECTED_LEAGUE") || oSender_.m_sId.equals("ID_BTN_RIGHT") || oSender_.m_sId.equals("ID_BTN_LEFT"))
			{
				// The selector and both arrow buttons all lead to OnChangeLeague, which reads
				// whatever option is now selected.
				CallOnFrameEnd("OnChangeLeague");
			}
		}
	}

	void OnBack()
	{
		if (m_cData == null)
		{
			m_oGUIModule.ShowPrevGUI();
		}
		Hide();
	}

	void OnChangeLeague()
	{
		GUISideSelector.OptionInfo info = m_cSelectedLeague.GetSelected();
		
		// The option data is the profile index added in FillLeagues, so the shown table follows
		// the selector directly.
		m_iSelectedLeagueID = ((Integer)info.m_cData).intValue();

		Update();
	}

	void OnCallendar()
	{
		m_oGUIModule.ShowGUI(GUIModule.GUI_CALLENDAR);
		Hide();
	}

	public void Show()
	{
		m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
		m_cSelectedLeague.SetSelection(m_iSelectedLeagueID);

		Update();

		// From race 15 of a tournament onward, the back button is labelled "Next".
		if((League.GetInstance().m_oTournament != null) && (League.GetInstance().m_oTournament.GetRaceNumber() >= 15))
		{
			((UIStatic)GetElem("ID_BACK")).SetText("&Menu_Next&");
		}
		else
		{
			((UIStatic)GetElem("ID_BACK")).SetText("&Menu_Back&");
		}

		super.Show();
	}

	void Update()
	{
		UIStatic ui = (UIStatic)GetElem("ID_WINDOW_TITLE");
		if(ui != null)
		{
			String str = "";
			if(League.m_iCupStage != -1)
			{
				// The cup stage counts from zero, so stage 0 shows "Round: 1".
				str = "&GPTable_Title& - &CupPhase& - &Round&: " + (League.m_iCupStage + 1);
			}
			else
			{
				str = "&GPTable_Title& - &MainPhase&";
			}
			ui.SetText(str);
		}

		UpdateTable();
	}

	void UpdateTable()
	{
		League league = League.GetInstance();
		league.SortTables();

		for(int i = 0; i < 8; i++)
		{
			// All rows are hidden first, so a shorter table leaves no old rows showing.
			m_cResults[i].SetVisible(false);
		}

		for(int i = 0; i < league.m_TableLists[m_iSelectedLeagueID].size(); i ++)
		{
			Team team = (Team)league.m_TableLists[m_iSelectedLeagueID].get(i);

			m_cResults[i].SetVisible(true);

			String str = "";
			// Only positive values get a plus sign: 3 shows as "+3", 0 as "0", -2 as "-2".
			if(team.GetRunPoints() > 0)
			{
				str = "+";
			}

			m_cResults[i].SetText((i + 1) + "", team.GetName(), team.GetMatchCount()+"", team.GetMatchPoints()+"", str+team.GetRunPoints());

			if(team.IsPlayerTeam())
			{
				// The player's team is drawn in colour 0 and other teams in colour 3.
				m_cResults[i].SetTextColor((byte) 0);
			}
			else
			{
				m_cResults[i].SetTextColor((byte) 3);
			}
		}
	}

	void FillLeagues()
	{
		m_cSelectedLeague.Clear();
		LeagueProfile league;
		for(int i = 0; i < SpeedwayGame.GetLeagueProfilesNum(); i++)
		{
			league = SpeedwayGame.GetLeagueProfile(i);
			if(league == null)
			{
				// Skipping a null profile keeps i as the option data, so the indices stay matched
				// with the profile list.
				continue;
			}
			String name = league.m_sName;
			m_cSelectedLeague.AddOption(name, new Integer(i));
		}
	}
}
