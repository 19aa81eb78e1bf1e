/**
 * Menu screen for picking a league and then a team from it, serving both the player's own team
 * and, in opponent mode, the rival team. Show looks up the selectors, resets to own-team mode,
 * fills leagues, fills the selected league's teams, and then draws that team's logo and rank
 * stars. League and team changes from UI commands are deferred by method name to the end of the
 * frame. Accepting stores the team in a static SpeedwayGame field and either moves on to rider
 * selection or creates the game.
 */
public class SelectLeague extends GUI {
	static final String ID_ACCEPT = "ID_ACCEPT";
	static final String ID_BACK = "ID_BACK";
	static final String ID_SELECTED_LEAGUE = "ID_SELECTED_LEAGUE";
	static final String ID_SELECTED_TEAM = "ID_SELECTED_TEAM";
	static final String ID_TEAM_LOGO = "ID_TEAM_LOGO";
	static final String ID_STAR = "ID_RANK_STAR_";
	static final String ID_HALF_STAR = "ID_RANK_HALF_STAR_";
	UIButton m_oAccept;

	GUISideSelector m_cSelectedLeague = null;
	GUISideSelector m_cSelectedTeam = null;
	UIStatic m_oTeamLogo = null;
	/**
	 * Texture id last added to the logo, or -1 for none. It is released before a new one is added,
	 * so the logo holds at most one team texture.
	 */
	int m_iLastTexID = -1;
	/**
	 * When true, accept stores the opponent and starts the game, and the team list excludes the
	 * player's own team.
	 */
	boolean m_bOpponentSelection;

	SelectLeague() {
		m_bOpponentSelection = false;
		m_sFileName = "data\\menu\\scr\\GUI_SelectLeague.scr";
	}

	public void OnInit() {
		super.OnInit();
		m_oAccept = (UIButton) GetElem("ID_ACCEPT");
		m_cSelectedLeague = (GUISideSelector) GetElem("ID_SELECTED_LEAGUE");
		m_cSelectedTeam = (GUISideSelector) GetElem("ID_SELECTED_TEAM");
		m_oTeamLogo = (UIStatic) GetElem("ID_TEAM_LOGO");
	}

	/**
	 * Only command 0 is handled. A league change refills the team list, while the team selector
	 * and its arrow buttons only redraw team info.
	 */
	void OnUICommand(UIWindow sender, int command) {
		super.OnUICommand(sender, command);
		if (command == 0)
			if (sender.m_sId.equals("ID_BACK"))
				OnBack();
			else if (sender.m_sId.equals("ID_ACCEPT"))
				OnAccept();
			else if (sender.m_sId.equals("ID_SELECTED_LEAGUE"))
				CallOnFrameEnd("OnChangeLeague");
			else if (sender.m_sId.equals("ID_SELECTED_TEAM")
					|| sender.m_sId.equals("ID_BTN_RIGHT")
					|| sender.m_sId.equals("ID_BTN_LEFT"))
				CallOnFrameEnd("OnChangeTeam");
	}

	void OnUINotify(UIWindow sender, int event) {
		super.OnUINotify(sender, event);
		switch (event) {
		default:
			return;
		}
	}

	/**
	 * In own-team mode the next screen is rider selection; in opponent mode the game is created
	 * immediately.
	 */
	void OnAccept() {
		if (m_cSelectedTeam.GetOptionsCount() <= 0
				|| m_cSelectedTeam.GetSelected() == null)
			return;
		GUISideSelector.OptionInfo info = m_cSelectedTeam.GetSelected();
		if (info == null)
			return;
		TeamProfile SelectedTeam = (TeamProfile) info.m_cData;
		if (SelectedTeam == null)
			return;
		if (!m_bOpponentSelection) {
			SpeedwayGame.ms_oSelectedTeamProfile = SelectedTeam;
			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_LEAGUE_SELECT_RIDER);
		} else {
			SpeedwayGame.ms_oSelectedOpponentTeamProfile = SelectedTeam;
			Hide();
			GameType.CreateNewGame();
		}
		Hide();
	}

	void OnBack() {
		OnEscape();
	}

	/**
	 * Profiles are added from last to first, and the last option is then selected, so the default
	 * is the lowest-index non-null league.
	 */
	void FillLeagues() {
		m_cSelectedLeague.Clear();
		for (int i = SpeedwayGame.GetLeagueProfilesNum() - 1; i >= 0; i--) {
			LeagueProfile league = SpeedwayGame.GetLeagueProfile(i);
			if (league != null) {
				String name = league.m_sName;
				m_cSelectedLeague.AddOption(name, league);
			}
		}

		if (m_cSelectedLeague.GetOptionsCount() >= 0)
			m_cSelectedLeague.SetSelection(m_cSelectedLeague.GetOptionsCount() - 1);
	}

	/**
	 * Keeps teams whose start league equals the selected league's index. In opponent mode it also
	 * drops the team already chosen as the player's own. The default is the lowest-index match.
	 */
	void FillTeams() {
		m_cSelectedTeam.Clear();
		if (m_cSelectedLeague.GetOptionsCount() <= 0)
			return;
		GUISideSelector.OptionInfo info = m_cSelectedLeague.GetSelected();
		LeagueProfile SelectedLeague = (LeagueProfile) info.m_cData;
		if (SelectedLeague == null)
			return;
		for (int i = SpeedwayGame.GetTeamProfilesNum() - 1; i >= 0; i--) {
			TeamProfile team = SpeedwayGame.GetTeamProfile(i);
			if (team != null
					&& team.m_iStartLeague == SelectedLeague.m_iIndex
					&& (!m_bOpponentSelection || m_bOpponentSelection
							&& team != SpeedwayGame.ms_oSelectedTeamProfile)) {
				String name = team.m_sName;
				m_cSelectedTeam.AddOption(name, team);
			}
		}

		if (m_cSelectedTeam.GetOptionsCount() >= 0)
			m_cSelectedTeam.SetSelection(m_cSelectedTeam.GetOptionsCount() - 1);
	}

	void UpdateTeamInfo() {
		GUISideSelector.OptionInfo info = m_cSelectedTeam.GetSelected();
		if (info == null)
			return;
		TeamProfile SelectedTeam = (TeamProfile) info.m_cData;
		if (SelectedTeam == null)
			return;
		if (m_iLastTexID != -1) {
			m_oTeamLogo.ReleaseTexture(m_iLastTexID);
			m_iLastTexID = -1;
		}
		UITexture tex = GUIModule.ms_TextureManager.FindTexture(SelectedTeam.m_sSkin);
		if (tex != null) {
			m_iLastTexID = m_oTeamLogo.AddTexture(tex.m_sFileName);
			m_oTeamLogo.SetTexture(m_iLastTexID, new Rect(0.0F, 0.0F, 1.0F, 1.0F));
		}
		// All five full and half star slots are hidden first so that stars from the previous team
		// do not remain.
		for (int i = 0; i < 5; i++) {
			UIWindow star = GetElem(new StringBuffer("ID_RANK_STAR_")
					.append(i).toString());
			star.SetVisible(false);
			star = GetElem(new StringBuffer("ID_RANK_HALF_STAR_")
					.append(i).toString());
			star.SetVisible(false);
		}

		// Shows one full star per whole rank point and a half star for any remainder. For a rank
		// of 2.5, stars 0 and 1 are shown plus half star 2; for 3.0, stars 0 to 2 are shown and no
		// half star.
		float fRank = SelectedTeam.m_fRank;
		int k = 0;
		while (fRank >= 1.0F) {
			UIWindow star = GetElem(new StringBuffer("ID_RANK_STAR_")
					.append(k).toString());
			star.SetVisible(true);
			fRank -= 1.0F;
			k++;
		}
		if (fRank > 0.0F && fRank < 1.0F) {
			UIWindow star = GetElem(new StringBuffer("ID_RANK_HALF_STAR_")
					.append(k).toString());
			star.SetVisible(true);
		}
	}

	void OnChangeLeague() {
		FillTeams();
		UpdateTeamInfo();
	}

	void OnChangeTeam() {
		UpdateTeamInfo();
	}

	public void Show() {
		super.Show();
		m_cSelectedLeague = (GUISideSelector) GetElem("ID_SELECTED_LEAGUE");
		m_cSelectedTeam = (GUISideSelector) GetElem("ID_SELECTED_TEAM");
		m_oTeamLogo = (UIStatic) GetElem("ID_TEAM_LOGO");
		// Each Show starts in own-team mode, so FillTeams here lists every team of the league.
		OpponentSelection(false);
		FillLeagues();
		FillTeams();
		UpdateTeamInfo();
		UpdateButtons();
	}

	/**
	 * While a net player is being set up, this returns to the net menu; in own-team mode it
	 * returns to game selection; in opponent mode it resets to own-team mode and leaves the rest
	 * to the base class.
	 */
	void OnEscape() {
		if (SpeedwayGame.ms_bSettingNetPlayer) {
			SpeedwayGame.ms_bSettingNetPlayer = false;
			m_oGUIModule.ShowGUI(GUIModule.GUI_NET_MENU);
			Hide();
		} else if (!m_bOpponentSelection) {
			m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_SELECT);
			Hide();
		} else {
			OpponentSelection(false);
			super.OnEscape();
		}
	}

	public void UpdateButtons() {
	}

	public void OpponentSelection(boolean set) {
		m_bOpponentSelection = set;
	}
}
