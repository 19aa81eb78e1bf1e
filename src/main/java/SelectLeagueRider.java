/**
 * Lets the player pick a rider from the selected team, or set up a custom rider by forename and
 * surname, then stores that choice in the player profile and moves to the next menu. Two list
 * boxes run side by side. The rider list holds one row per team rider with its RiderProfile as
 * data, and the second list holds one blank row per rider with null data. Each selection change in
 * one list is copied to the other at frame end through CallOnFrameEnd. m_bCustomRider decides
 * whether Update checks the list choice or the two name edits, and Update also draws the team
 * logo, rank stars, league and team name.
 */
public class SelectLeagueRider extends GUI
{
	static final String ID_ACCEPT  = "ID_ACCEPT";
	static final String ID_BACK	   = "ID_BACK";	
	static final String ID_RIDER_LIST_BOX = "ID_SELECT_RIDER_LIST";	
	static final String ID_SELECTEDS_LIST_BOX = "ID_SELECTEDS";	
	static final String ID_LIST_BUTTON = "ID_BUTTON";	
	static final String ID_TEAM_LOGO = "ID_TEAM_LOGO";	
	static final String ID_SELECTED_LEAGUE = "ID_SELECTED_LEAGUE";	
	static final String ID_SELECTED_TEAM = "ID_SELECTED_TEAM";	
	static final String ID_SELECT_CUSTOM = "ID_SELECT_CUSTOM";
	static final String ID_CREATE_NAME = "ID_CREATE_NAME";
	static final String ID_CREATE_SURNAME = "ID_CREATE_SURNAME";
	
	/**
	 * Prefixes that take an index from 0 to 4 to name the five full-star and five half-star
	 * elements that Update shows.
	 */
	static final String ID_STAR		   = "ID_RANK_STAR_";	
	static final String ID_HALF_STAR   = "ID_RANK_HALF_STAR_";

	GUIListBox m_oRiderListBox;
	GUIListBox m_oSelectedsListBox;
	
	UIButton m_oAccept;
	UIButton m_oCustomRider;
	UIEdit m_oCreateName;
	UIEdit m_oCreateSurname;

	UIStatic m_oTeamLogo = null;
	
	/**
	 * True while the custom rider is chosen. OnSelectCustomRider sets it, the existing-rider
	 * handlers and Hide clear it, and Show reads it to restore the mode.
	 */
	boolean  m_bCustomRider = false;
		
	SelectLeagueRider()
	{
		super();
		m_sFileName = new String("data\\menu\\scr\\GUI_SelectLeagueRider.scr");		
	}

	public void OnInit()
	{
		super.OnInit();
		
		m_oRiderListBox = (GUIListBox)GetElem(ID_RIDER_LIST_BOX);	
		m_oSelectedsListBox = (GUIListBox)GetElem(ID_SELECTEDS_LIST_BOX);	
		m_oAccept = (UIButton)GetElem(ID_ACCEPT);	
		m_oCustomRider = (UIButton)GetElem(ID_SELECT_CUSTOM);	
		m_oTeamLogo = (UIStatic)GetElem(ID_TEAM_LOGO);
		m_oCreateName = (UIEdit)GetElem(ID_CREATE_NAME);
		m_oCreateSurname = (UIEdit)GetElem(ID_CREATE_SURNAME);
		
		// The elements must be fetched first, because FillRiders and Update use them.
		FillRiders();
		Update();
	}

	void OnUICommand(UIWindow sender, int command)
	{
		super.OnUICommand(sender, command);
		// Command 1 on a rider-list row accepts at once. Only rider-list rows carry a
		// RiderProfile; the blank rows of the second list carry null and are ignored here.
		if(command == 1)
		{
			if(sender.m_sId.equals(ID_LIST_BUTTON))
			{
				if(sender.GetData() instanceof RiderProfile)
				{
					OnAccept();
				}
			}
		}
		else if(command == 0)
		{
			if(sender.m_sId.equals(ID_BACK))
			{
				CallOnFrameEnd("OnBack");
			}
			else if(sender.m_sId.equals(ID_ACCEPT))
			{
				CallOnFrameEnd("OnAccept");
			}
			else if(sender.m_sId.equals(ID_LIST_BUTTON))
			{
				// A rider-list row carries a RiderProfile, so the second list is synced to it. A
				// blank row carries null, so the rider list is synced to that row instead.
				if(sender.GetData() instanceof RiderProfile)
				{
					m_bCustomRider = false;
					CallOnFrameEnd("OnSelectExistingRiderName");
				}
				else
				{
					m_bCustomRider = false;
					CallOnFrameEnd("OnSelectExistingRider");
				}
				
				Update();
			}
			else if(sender.m_sId.equals(ID_SELECT_CUSTOM))
			{
				// Pressing the custom button or either name edit switches to custom mode.
				m_bCustomRider = true;
				CallOnFrameEnd("OnSelectCustomRider");
			}
			else if(sender.m_sId.equals(ID_CREATE_NAME))
			{
				CallOnFrameEnd("OnSelectCustomRider");
			}
			else if(sender.m_sId.equals(ID_CREATE_SURNAME))
			{
				CallOnFrameEnd("OnSelectCustomRider");
			}
		}
	}

	void OnUINotify(UIWindow sender, int event)
	{
		super.OnUINotify(sender, event);

		switch(event)
		{
			// Event 3 is a selection change in one list. The matching deferred handler copies it
			// to the other list.
			case 3:
				if(sender.m_sId.equals(ID_SELECTEDS_LIST_BOX))
				{
					CallOnFrameEnd("UpdateSelectionName");
				}
				else if(sender.m_sId.equals(ID_RIDER_LIST_BOX))
				{
					CallOnFrameEnd("UpdateSelectionBox");
				}
				break;
			case 4:
				Update();
				break;		
			// Event 6 on a name edit: if the other edit is still active, it is committed with
			// OnKeyEnter and released first, so only one edit is open. The placeholder is then
			// cleared whether it still holds the raw token or its Text.Get result.
			case 6:
				if(sender.m_sId.equals(ID_CREATE_NAME))
				{
					UIEdit ed = UserInterface.GetActiveEdit();
					if(ed == m_oCreateSurname)
					{
						ed.OnKeyEnter();
						ed.SetCheck(false);
						UserInterface.ClearActiveEdit();
					}
					
					ed = (UIEdit)sender;
					if(ed.GetText().equals("&EnterName&") || ed.GetText().equals(Text.Get("&EnterName&")))
					{
						ed.SetText("");
					}
				}
				else if(sender.m_sId.equals(ID_CREATE_SURNAME))
				{
					UIEdit ed = UserInterface.GetActiveEdit();
					if(ed == m_oCreateName)
					{
						ed.OnKeyEnter();
						ed.SetCheck(false);
						UserInterface.ClearActiveEdit();
					}
					
					ed = (UIEdit)sender;
					if(ed.GetText().equals("&EnterSurName&") || ed.GetText().equals(Text.Get("&EnterSurName&")))
					{
						ed.SetText("");
					}
				}
				break;
		}
	}

	void OnAccept()
	{
		// With a row selected, its profile becomes the human rider, and in single player the
		// official names are copied from that profile.
		if(m_oRiderListBox.GetSelected() != null)
		{
			RiderProfile SelectedProfile = ((RiderProfile)m_oRiderListBox.GetSelected().GetData());

			if(SpeedwayGame.ms_bSettingNetPlayer) 
			{
				// Network Player
				SpeedwayGame.ms_oPlayerProfile.m_oNetProfile = SelectedProfile;
				SelectedProfile.m_bIsHuman = true;
			}
			else
			{
				// Single Player
				SpeedwayGame.ms_oPlayerProfile.m_oProfile = SelectedProfile;		
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename = SelectedProfile.m_sName;
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname = SelectedProfile.m_sSurname;		
				SelectedProfile.m_bIsHuman = true;
			}
		}
		else
		{
			// With no selection (custom mode sets both lists to -1), the team's first row supplies
			// the profile, while the official names come from the two edits.
			RiderProfile SelectedProfile = ((RiderProfile)m_oRiderListBox.GetItem(0).GetData());
			
			if(SpeedwayGame.ms_bSettingNetPlayer)
			{
				// Network Player
				SpeedwayGame.ms_oPlayerProfile.m_oNetProfile = SelectedProfile;
				SelectedProfile.m_bIsHuman = true;			
			}
			else
			{
				// Single Player
				SpeedwayGame.ms_oPlayerProfile.m_oProfile = SelectedProfile;		
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename = Text.Get(m_oCreateName.GetText());
				SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname = Text.Get(m_oCreateSurname.GetText());
				SelectedProfile.m_bIsHuman = true; 
			}
		}

		// The next screen depends on the mode. A network player returns to the net menu and the
		// flag is cleared. Game type 16 starts a new league season and enters the garage. Type 4
		// opens league selection in opponent mode. Types 1 and 2 open stadium selection. For any
		// other type this screen neither hides nor moves on.
		if(SpeedwayGame.ms_bSettingNetPlayer)
		{
			SpeedwayGame.ms_bSettingNetPlayer = false;

			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_NET_MENU);
			Hide();
		}
		else if (GameType.ms_GameType == 16)
		{
			Hide();
			League.GetInstance().InitNewSeason();	
			
			SpeedwayGame.GetSingleton().EnterLeagueGarage();

		}
		else if (GameType.ms_GameType == 4)
		{
			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_LEAGUE_SELECT);
			
			SelectLeague selectLeague = (SelectLeague)GUIModule.GetInstance().GetGUI(GUIModule.GUI_LEAGUE_SELECT);
			selectLeague.OpponentSelection(true);  

			selectLeague.FillTeams();
			selectLeague.UpdateTeamInfo();  
			selectLeague.UpdateButtons();
			Hide();  
		}	
		else if (GameType.ms_GameType == 1 || GameType.ms_GameType == 2)  
		{
			GUIModule.GetInstance().ShowGUI(GUIModule.GUI_STADIUM_SELECT);
			Hide();
		}
		
	}
	

	void OnBack()
	{
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}
	
	void FillRiders()
	{	
		m_oRiderListBox.SetEditState();
		m_oRiderListBox.ExitEditState();
		m_oRiderListBox.Clear();		

		m_oSelectedsListBox.SetEditState();
		m_oSelectedsListBox.ExitEditState();
		m_oSelectedsListBox.Clear();		

		// Without a selected team, both lists stay empty.
		if(SpeedwayGame.ms_oSelectedTeamProfile == null)
			return;
		
		TeamProfile SelectedTeam = SpeedwayGame.ms_oSelectedTeamProfile;
		
		for(int i=0; i<SpeedwayGame.GetRiderProfilesNum(); i++)
		{
			RiderProfile rider = SpeedwayGame.GetRiderProfile(i);

			// Each rider of the team adds a numbered row such as "  1. Name Surname" with its
			// profile, plus one blank row, so both lists keep the same row indices.
			if(rider != null && rider.m_iTeamIndex == SelectedTeam.m_iIndex)
			{
				String name = new String();
				name = rider.m_sName + " " + rider.m_sSurname;
				m_oRiderListBox.AddItem("  " + (m_oRiderListBox.GetItemCount() + 1) + ". " + name, rider);	
				m_oSelectedsListBox.AddItem(" "  , null);
			}				
		}

		if(m_oRiderListBox.GetItemCount() >= 0)
		{
			m_oRiderListBox.SetSelection(0);
			m_oSelectedsListBox.SetSelection(0);
		}
	}	
	
	public void Show()
	{
		super.Show();

		boolean bShowCustom = true;
		
		// Custom-rider controls are hidden while a network player is being chosen, so only team
		// riders can be picked there.
		if(SpeedwayGame.ms_bSettingNetPlayer) 
		{
			bShowCustom = false;
		}
		
		UIStatic ui = (UIStatic)GetElem("ID_CUSTOM_LABEL");
		ui.SetVisible(bShowCustom);
		
		UIButton but = (UIButton)GetElem(ID_SELECT_CUSTOM); 
		but.SetVisible(bShowCustom);
		
		but = (UIButton)GetElem(ID_CREATE_NAME);
		but.SetVisible(bShowCustom);
		
		but = (UIButton)GetElem(ID_CREATE_SURNAME);
		but.SetVisible(bShowCustom);
		
		
		
		FillRiders();		
		Update();
		
		// Restores the last mode after the refill, so the selections and the custom button match
		// m_bCustomRider.
		if(m_bCustomRider)
		{
			OnSelectCustomRider();
		}
		else
		{
			OnSelectExistingRider();
		}
		
		// The edits always reopen with placeholder text, which OnUINotify event 6 removes when an
		// edit is entered.
		m_oCreateName.SetText(Text.Get("&EnterName&"));	
		m_oCreateSurname.SetText(Text.Get("&EnterSurName&"));
	}

	public void Hide()
	{
		// An edit that is still active is cancelled with OnKeyEscape before the screen hides.
		UIEdit ed = UserInterface.GetActiveEdit();
		if(ed != null)
			ed.OnKeyEscape();
			
		// Custom mode is dropped, so the screen leaves with the first rider selected and the
		// custom button unchecked.
		if(m_bCustomRider)
		{
			m_bCustomRider = false;
			m_oRiderListBox.SetSelection(0);
			m_oSelectedsListBox.SetSelection(0);
			m_oCustomRider.SetCheck(false);
		}	
		
		super.Hide();
	}
		
	void OnSelectCustomRider()
	{
		m_bCustomRider = true;
		// Selection -1 clears both lists. Update and OnAccept read a missing selection as the
		// custom rider.
		m_oRiderListBox.SetSelection(-1);
		m_oSelectedsListBox.SetSelection(-1);		
		if(!m_oCustomRider.m_bChecked) m_oCustomRider.SetCheck(true);
		Update();
	}	
	
	/**
	 * Copies the rider-list index into the blank list and unchecks custom.
	 */
	void OnSelectExistingRiderName()
	{
		m_bCustomRider = false;
		m_oSelectedsListBox.SetSelection(m_oRiderListBox.GetSelection());
		m_oCustomRider.SetCheck(false);
	}
	
	/**
	 * Copies the blank-list index into the rider list and unchecks custom.
	 */
	void OnSelectExistingRider()
	{
		m_bCustomRider = false;
		m_oRiderListBox.SetSelection(m_oSelectedsListBox.GetSelection());
		m_oCustomRider.SetCheck(false);
	}
	
	public void Update()
	{
		// A negative selection means no team rider is picked, so the custom button is forced on.
		if(m_oRiderListBox.GetSelection() < 0) // customRider
		{
			if(!m_oCustomRider.m_bChecked) m_oCustomRider.SetCheck(true);
		}
		
		if(!m_bCustomRider)
		{
			// Accept is enabled when a team rider is selected, or whenever the custom button is
			// checked, even with no row selected.
			m_oAccept.SetDisabled((m_oRiderListBox.GetItemCount() <= 0 || m_oRiderListBox.GetSelected() == null) && !m_oCustomRider.m_bChecked);
		}
		else
		{
			// In custom mode, both name edits need at least one character.
			m_oAccept.SetDisabled(m_oCreateName.GetText().length()<1 || m_oCreateSurname.GetText().length()<1);
		}

		UITexture tex = null;

		if(SpeedwayGame.ms_oSelectedTeamProfile != null)
		{
			// The logo is looked up by the team's skin name and is only set when a texture is
			// found.
			tex = GUIModule.ms_TextureManager.FindTexture(SpeedwayGame.ms_oSelectedTeamProfile.m_sSkin);
			
			if(tex != null)
			{
				int id = m_oTeamLogo.AddTexture(tex.m_sFileName);
				m_oTeamLogo.SetTexture(id, new Rect(0.0f,0.0f,1.0f,1.0f));
			}
		}

		// Clear stars
		for(int i=0; i<5; i++)
		{
			UIWindow star = GetElem(ID_STAR + i);
			star.SetVisible(false);

			star = GetElem(ID_HALF_STAR + i);
			star.SetVisible(false);
		}

		// Team rank is shown as stars
		float fRank = SpeedwayGame.ms_oSelectedTeamProfile.m_fRank;

		// Career from zero: rank is shown as one star
		if(GameType.ms_GameType == 16 && SpeedwayGame.ms_bCareerFromZero)
		{
			fRank = 1.0f;
		}

		// Each whole rank point shows one full star from index 0 upward, and a leftover fraction
		// shows one half star after them. A rank of 3.5 shows stars 0, 1 and 2 plus half star 3; a
		// rank of 3.0 shows three full stars and no half star.
		int k = 0;
		while(fRank >= 1.0f)
		{
			UIWindow star = GetElem(ID_STAR + k);
			star.SetVisible(true);
			fRank -= 1.0f;
			k++;
		}

		if(fRank > 0.0f && fRank < 1.0f)
		{
			UIWindow star = GetElem(ID_HALF_STAR + k);
			star.SetVisible(true);
		}

		UIStatic ui = (UIStatic)GetElem(ID_SELECTED_LEAGUE);

		// Career from zero: league profile 2 is shown
		if(GameType.ms_GameType == 16 && SpeedwayGame.ms_bCareerFromZero)
		{
			ui.SetText(SpeedwayGame.GetLeagueProfile(2).m_sName);
		}
		else
		{
			ui.SetText(SpeedwayGame.ms_oSelectedTeamProfile.m_LeagueProfile.m_sName);
		}

		ui = (UIStatic)GetElem(ID_SELECTED_TEAM);
		ui.SetText(SpeedwayGame.ms_oSelectedTeamProfile.m_sName);
	}
	
	/**
	 * Deferred handler for a change in the blank list: the rider list follows it. In custom mode
	 * nothing changes.
	 */
	void UpdateSelectionName()
	{
		if(!m_bCustomRider)
		{
			m_oRiderListBox.SetSelection(m_oSelectedsListBox.GetSelection());

			if(m_oCustomRider.m_bChecked) m_oCustomRider.SetCheck(false);
		}
	}
	
	/**
	 * Deferred handler for a change in the rider list: the blank list follows it. In custom mode
	 * nothing changes.
	 */
	void UpdateSelectionBox()
	{
		if(!m_bCustomRider)
		{
			m_oSelectedsListBox.SetSelection(m_oRiderListBox.GetSelection());

			if(m_oCustomRider.m_bChecked) m_oCustomRider.SetCheck(false);
		}
	}
	
	/**
	 * Returns a nick with no spaces that doesn't start with a digit, and falls back to PlayerNick
	 * when NetTools.IsStringValid rejects the input. For example, "3 Kings" becomes "3Kings" and
	 * then "_3Kings".
	 */
	String VerifyPlayerNick(String sRequestedNick)
	{
		sRequestedNick = Text.Get(sRequestedNick);
		
		if(!NetTools.IsStringValid(sRequestedNick)) sRequestedNick = "PlayerNick";
	
		{
			// Remove spaces.
			int nSafetyLoopCnt = 100;
			
			while(true)
			{
				int	nBegin = sRequestedNick.indexOf(" ");

				if(nBegin < 0 || nSafetyLoopCnt-- < 0) break;
	
				sRequestedNick = sRequestedNick.substring(0, nBegin) + sRequestedNick.substring(nBegin+1);
			}
		}
	
		sRequestedNick = Text.Get(sRequestedNick);
		
		// Verify nick start. If numeric character, prepend '_'.
		{
			String sFirstLetter = sRequestedNick.substring(0, 1);

			// A one-character string falls between "0" and "9" in compareTo order only when it is
			// a digit.
			if(sFirstLetter.compareTo("0") >= 0 && sFirstLetter.compareTo("9") <= 0 ) 
			{
				sRequestedNick = "_" + sRequestedNick;
			}
		}
		
		return sRequestedNick;
	}
}
