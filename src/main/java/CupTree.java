/**
 * Shows one league's cup bracket as a grid of team cells, filled stage by stage up to the current
 * cup stage held in League. OnInit fills a side selector with every non-null league profile,
 * storing the profile index as each option's data. Show resets the selection to the player team's
 * league and calls Update, which sets the window title and rebuilds the tree. Button commands are
 * deferred with CallOnFrameEnd to OnBack, OnCallendar or OnChangeLeague. Cells and stage
 * backgrounds are looked up by ids built from the stage and cell index, and any element that is
 * not found is skipped.
 */
public class CupTree extends GUI
{
	GUISideSelector m_cSelectedLeague = null;
	int	m_iSelectedLeagueID = 0;

	CupTree ()
	{
		m_sFileName = "data\\menu\\scr\\GUI_LeagueCupTree.scr";
	}

	public void OnInit ()
	{
		super.OnInit();

		m_cSelectedLeague = (GUISideSelector)GetElem("ID_SELECTED_LEAGUE");
		m_cSelectedLeague.SetLabel("");

		FillLeagues();

		m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
	}

	void OnUICommand ( UIWindow oSender_, int nCommand_ )
	{
		super.OnUICommand (oSender_, nCommand_);

		// Only command 0 is handled here; every other command reaches only the base class.
		if (nCommand_ == 0)
		{
			if (oSender_.m_sId.equals("ID_BACK"))
			{
				CallOnFrameEnd ("OnBack");
			}
			else if (oSender_.m_sId.equals("ID_CALLENDAR"))
			{
				CallOnFrameEnd ("OnCallendar");
			}
			else if (oSender_.m_sId.equals("ID_SELECTED_LEAGUE") || oSender_.m_sId.equals("ID_BTN_RIGHT") || oSender_.m_sId.equals("ID_BTN_LEFT"))
			{
				CallOnFrameEnd("OnChangeLeague");
			}
		}
	}

	void OnBack ()
	{
		// With m_cData set the screen only hides itself and does not return to the previous GUI.
		if (m_cData == null)
		{
			m_oGUIModule.ShowPrevGUI ();
		}

		Hide ();
	}

	void OnChangeLeague ()
	{
		GUISideSelector.OptionInfo oInfo = m_cSelectedLeague.GetSelected();
		// The option data is the Integer profile index stored by FillLeagues, so the selected ID
		// is that index.
		m_iSelectedLeagueID = ((Integer)oInfo.m_cData).intValue();

		Update ();
	}

	void OnCallendar ()
	{
		m_oGUIModule.ShowGUI (GUIModule.GUI_CALLENDAR);
		Hide ();
	}

	public void Show ()
	{
		// Get selected league
		m_iSelectedLeagueID = League.GetInstance().m_PlayerTeam.GetLeagueID();
		// Runs before Update so the tree always opens on the player's league, discarding any
		// league chosen on an earlier visit.
		m_cSelectedLeague.SetSelection(m_iSelectedLeagueID);

		Update ();

		// From race 15 on, the back button reads Next, but it still runs the same OnBack handler.
		if(League.GetInstance().m_oTournament != null && League.GetInstance().m_oTournament.GetRaceNumber() >= 15)
		{
			((UIStatic)GetElem("ID_BACK")).SetText("&Menu_Next&");
		}
		else
			((UIStatic)GetElem("ID_BACK")).SetText("&Menu_Back&");

		super.Show();
	}

	void Update ()
	{
		// Update window title
		UIStatic oTitle = (UIStatic)GetElem("ID_WINDOW_TITLE");
		if (oTitle != null)
		{
			String sWindowTitle = "";
			// A cup stage of -1 means the main phase; otherwise the round is shown one-based, so
			// stage 0 reads "Round: 1".
			if(League.m_iCupStage != -1)
			{
				sWindowTitle = "&GPTable_Title&" + " - &CupPhase&";
				sWindowTitle += " - " + "&Round&" + ": " + (League.m_iCupStage+1);
			}
			else
				sWindowTitle = "&GPTable_Title&" + " - &MainPhase&";

			oTitle.SetText (sWindowTitle);
		}

		UpdateTree();
	}

	void UpdateTree()
	{
		Team TeamHome = null;
		Team TeamAway = null;

		League cLeague = League.GetInstance();
		// Tables must be sorted before any table position is read. From the final stage on they hold
		// the final standings (MakeTablesFinal), with the slots of unplayed matches still null.
		if (League.m_iCupStage < League.CUP_STAGE_3)
			cLeague.SortTables();
		int iLeague = m_iSelectedLeagueID;

		// Every stage background pair is reset to the dim state; after the tree is drawn, only the
		// current stage's pair is flipped to highlighted.
		for(int i = 0; i < 4; ++i)
		{
			UIStatic oBack = (UIStatic)GetElem("ID_BACK_" + i);
			if (oBack != null)
				oBack.SetVisible(false);

			oBack = (UIStatic)GetElem("ID_BACK2_" + i);
			if (oBack != null)
				oBack.SetVisible(true);
		}

		ClearTree();

		// Stages up to and including the current one are filled. With a cup stage of -1 the loop
		// does not run, the tree stays cleared, and the later lookups ask for ids ending in -1,
		// which the null checks skip if absent.
		for(int iStage = 0; iStage <= League.m_iCupStage; ++iStage)
		{
			switch(iStage)
			{
				// The zero-based table positions are paired as 5 vs 0, 4 vs 1 and 3 vs 2 into
				// cells 0 to 5.
				case 0:
					TeamHome = cLeague.GetTeamByMainTablePos(iLeague, 5);
					TeamAway = cLeague.GetTeamByMainTablePos(iLeague, 0);

					SetTreeCellText(iStage, 0, TeamHome);
					SetTreeCellText(iStage, 1, TeamAway);

					TeamHome = cLeague.GetTeamByMainTablePos(iLeague, 4);
					TeamAway = cLeague.GetTeamByMainTablePos(iLeague, 1);

					SetTreeCellText(iStage, 2, TeamHome);
					SetTreeCellText(iStage, 3, TeamAway);

					TeamHome = cLeague.GetTeamByMainTablePos(iLeague, 3);
					TeamAway = cLeague.GetTeamByMainTablePos(iLeague, 2);

					SetTreeCellText(iStage, 4, TeamHome);
					SetTreeCellText(iStage, 5, TeamAway);
				break;

				case 1:
					TeamHome = cLeague.GetTeamBiMatchLooser(iLeague, 0);
					TeamAway = cLeague.GetTeamBiMatchWinner(iLeague, 0);

					SetTreeCellText(iStage, 0, TeamHome);
					SetTreeCellText(iStage, 1, TeamAway);

					TeamHome = cLeague.GetTeamBiMatchWinner(iLeague, 2);
					TeamAway = cLeague.GetTeamBiMatchWinner(iLeague, 1);

					SetTreeCellText(iStage, 2, TeamHome);
					SetTreeCellText(iStage, 3, TeamAway);

					// Positions 7 and 6 exist only in leagues of at least 8 teams; otherwise cells
					// 4 and 5 are blanked.
					if(cLeague.GetTeamNum(iLeague) >= 8)
					{
						TeamHome = cLeague.GetTeamByMainTablePos(iLeague, 7);
						TeamAway = cLeague.GetTeamByMainTablePos(iLeague, 6);

						SetTreeCellText(iStage, 4, TeamHome);
						SetTreeCellText(iStage, 5, TeamAway);

					}
					else
					{
						SetTreeCellText(iStage, 4, null);
						SetTreeCellText(iStage, 5, null);
					}
				break;

				case 2:
					TeamHome = cLeague.GetTeamSemiFinalWinner(iLeague, 1);
					TeamAway = cLeague.GetTeamSemiFinalWinner(iLeague, 0);

					SetTreeCellText(iStage, 0, TeamHome);
					SetTreeCellText(iStage, 1, TeamAway);

					TeamHome = cLeague.GetTeamSemiFinalLooser(iLeague, 1);
					TeamAway = cLeague.GetTeamSemiFinalLooser(iLeague, 0);

					SetTreeCellText(iStage, 2, TeamHome);
					SetTreeCellText(iStage, 3, TeamAway);
				break;

				// The final stage ignores the selected league and always reads leagues 0 and 1
				// explicitly.
				case 3:
					TeamHome = cLeague.GetTeamByMainTablePos(0, 6);
					TeamAway = cLeague.GetTeamFinalLooser(1);

					SetTreeCellText(iStage, 0, TeamHome);
					SetTreeCellText(iStage, 1, TeamAway);

					TeamHome = cLeague.GetTeamByMainTablePos(1, 6);
					TeamAway = cLeague.GetTeamFinalLooser(2);

					SetTreeCellText(iStage, 2, TeamHome);
					SetTreeCellText(iStage, 3, TeamAway);
				break;
			}
		}

		UIStatic oBack = (UIStatic)GetElem("ID_BACK_" + League.m_iCupStage);
		if (oBack != null)
			oBack.SetVisible(true);

		oBack = (UIStatic)GetElem("ID_BACK2_" + League.m_iCupStage);
		if (oBack != null)
			oBack.SetVisible(false);
	}

	void FillLeagues ()
	{
		m_cSelectedLeague.Clear();
		// Null profiles are skipped, so an option's position in the selector can differ from its
		// stored profile index.
		for (int i = 0; i < SpeedwayGame.GetLeagueProfilesNum(); ++i)
		{
			LeagueProfile pLeague = SpeedwayGame.GetLeagueProfile (i);

			if (pLeague != null)
			{
				String sTitle = pLeague.m_sName;
				m_cSelectedLeague.AddOption(sTitle, new Integer(i));
			}
		}
	}

	void SetTreeCellText(int iCupPhase, int iCell, Team team)
	{
		UIStatic oTeam = (UIStatic)GetElem("ID_TEAM_" + iCupPhase + "_" + iCell);
		if(oTeam != null)
		{
			// A null team only blanks the text and leaves the previous colour. The player's team
			// gets COLORS[0] and every other team gets COLORS[3].
			if(team != null)
			{
				oTeam.SetText(team.GetName());

				if(team.IsPlayerTeam())
					oTeam.SetTextColorV(COLORS[0]);
				else
					oTeam.SetTextColorV(COLORS[3]);
			}
			else
				oTeam.SetText("");
		}
	}

	void ClearTree()
	{
		// The 4 by 6 grid matches the stage and cell ids written by UpdateTree; only the text is
		// cleared.
		for(int i = 0; i < 4; ++i)
		{
			for(int j = 0; j < 6; ++j)
			{
				UIStatic oTeam = (UIStatic)GetElem("ID_TEAM_" + i + "_" + j);
				if(oTeam != null)
					oTeam.SetText("");
			}

		}
	}
}
