/**
 * Screen for using a reserve in a tournament: it lists the player's team riders on the race list
 * and swaps the chosen one for the team's player rider. FillList runs on init and each Show, and
 * selects the first entry when there is one. Accepting replaces the rider, sets the team's and
 * rider's flags for the reserve kind in m_iMode, refreshes the tournament control center and
 * returns to it. SetMode must pick the kind before accepting; the default 0 is the tactical
 * reserve.
 */
public class ReserveSelect extends GUI
{
    static final String ID_ACCEPT			= "ID_RIGHT";
    static final String ID_BACK				= "ID_LEFT";
    static final String ID_RACELIST_BOX		= "ID_SELECT_RACERIDER_LIST";
    static final String ID_LIST_BUTTON		= "ID_BUTTON";

    static final int MODE_TAC_RESERVE 		= 0;
	static final int MODE_GOLDEN_RESERVE 	= 1;
	static final int MODE_SWAP_RESERVE 		= 2;

    int m_iMode = 0;


    GUIListBox m_oRaceRiderListBox;


    ReserveSelect()
    {
        m_sFileName = "data\\menu\\scr\\ReserveSelect.scr";
    }


    public void OnInit()
    {
        super.OnInit();
		m_oRaceRiderListBox =(GUIListBox) GetElem(ID_RACELIST_BOX);

		FillList();
    }

	void OnUINotify(UIWindow oSender_,int nEvent_)
	{
	    super.OnUINotify(oSender_,nEvent_);

	    switch(nEvent_)
	    {
	        // Event 3 from a child element triggers selection handling.
	        case 3:
	            OnSelect();
	        break;
	    }
	}


    void OnUICommand(UIWindow oSender_, int oCommand_)
    {
        super.OnUICommand(oSender_, oCommand_);

        // Command 0 routes by sender ID; back and accept are deferred with CallOnFrameEnd, so they
        // run at frame end instead of in this handler.
        if(oCommand_ == 0)
        {
            if (oSender_.m_sId.equals(ID_LIST_BUTTON) )
			{
            	OnSelect();
        	}
			else if (oSender_.m_sId.equals(ID_BACK))
            {
               CallOnFrameEnd("OnBack");
            }
			else if (oSender_.m_sId.equals(ID_ACCEPT))
            {
               CallOnFrameEnd("OnAccept");
            }
        }
        else if(oCommand_ == 1)
        {
           // Command 1 on the list button selects and accepts in one step.
           if (oSender_.m_sId.equals("ID_BUTTON"))
		   {
               OnSelect();
               CallOnFrameEnd("OnAccept");

          	}
        }
   }



//--------------------------------------------------------------------------
  void OnAccept()
  {
  	GameTournament tour = (GameTournament)GameType.GetInstance();
	Team PlayerTeam = tour.GetPlayerTeam();
	// The item data is the Rider stored by FillList.
	Rider SelectedRaceRider = (Rider) m_oRaceRiderListBox.GetSelected().GetData();
	Rider SelectedTeamRider = PlayerTeam.GetPlayerRider();


	tour.ReplaceRaceRider(SelectedRaceRider, SelectedTeamRider);

	// Each mode sets the team's used flag for that reserve and the rider's current and past flags
	// for it.
	if( m_iMode == MODE_TAC_RESERVE)
	{
			PlayerTeam.m_bTacticalReserveUsed = true;
			SelectedTeamRider.m_bIsReserve=true;
			SelectedTeamRider.m_bWasReserve=true;

	}

	else if( m_iMode == MODE_GOLDEN_RESERVE)
	{
			PlayerTeam.m_bTacticalGoldenReserveUsed = true;
			SelectedTeamRider.m_bIsGoldenReserve=true;
	        SelectedTeamRider.m_bWasGoldenReserve=true;

	}
	else if(m_iMode == MODE_SWAP_RESERVE)
	{
			PlayerTeam.m_bSwapReserveUsed = true;
			SelectedTeamRider.m_bIsSwapReserve=true;
	        SelectedTeamRider.m_bWasSwapReserve=true;
	}

	tour.FillCenterGUI();
	OnBack();


  }
//--------------------------------------------------------------------------


	void OnBack()
	{
		m_oGUIModule.ShowGUI(GUIModule.GUI_TOURNAMENT_CONTROL_CENTER);
		Hide();
	}

	void OnSelect()
	{
  	}

//--------------------------------------------------------------------------

	void FillList()
	{
    	// Lists riders by start box order, keeping only those whose team is the player's team.
    	GameTournament tour = (GameTournament)GameType.GetInstance();
        tour.GetPlayerTeam();
		m_oRaceRiderListBox.Clear();
		m_oRaceRiderListBox.SetEditState();
		m_oRaceRiderListBox.ExitEditState();

        for (int i = 0; i < tour.m_oRaceRiders.number ; i++)
    	{
			Rider  rider = tour.m_oRaceRiders.GetRiderFromBox(i);
	        if ( rider.m_Team.IsPlayerTeam() )
			{
				m_oRaceRiderListBox.AddItem(rider.m_Profile.GetNames(),rider);
			}
    	}
		if(m_oRaceRiderListBox.GetItemCount() > 0)
		{
			m_oRaceRiderListBox.SetSelection(0);
			OnSelect();
		}
	}


	public void Show()
	{
		super.Show();
		FillList();
    	OnSelect();
	}
//---------------------------------------
	public void Hide()
	{
		super.Hide();
	}

//---------------------------------------
	boolean IsOnRaceList(Rider r)
	{
		// Compares by reference, checking each start box of the tournament's race riders.
		GameTournament tour = (GameTournament)GameType.GetInstance();

		 for (int i = 0; i < tour.m_oRaceRiders.number ; i++)
		{
			if(tour.m_oRaceRiders.GetRiderFromBox(i) == r)
			{
				return true;
			}
		}
		return false;
	}

	void SetMode(int Mode)
	{
		m_iMode = Mode;
	}

}
