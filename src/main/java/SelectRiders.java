/*
 * Builds a game from up to four riders: slot 0 takes the player's own profile, and further slots
 * are filled from a list of riders. m_cRiders keeps the chosen profiles in slot order, while
 * m_tRiders shows their short names. Adding a rider disables its list row so it can't be picked
 * twice. Removing a slot enables the row again and shifts the later slots down. Accept hands the
 * list to GameType and creates the game.
 */
import java.util.ArrayList;

public class SelectRiders extends GUI
{
	static final String ID_ACCEPT  = "ID_ACCEPT";
	static final String ID_BACK	   = "ID_BACK";	
	static final String ID_ADD	   = "ID_ADD";
	static final String ID_REMOVE  = "ID_REMOVE";
	static final String ID_LIST_BOX = "ID_SELECT_LIST";	
	static final String ID_LIST_BUTTON = "ID_BUTTON";	
	static final String ID_RIDER_1	= "ID_RIDER_1";
	static final String ID_RIDER_2	= "ID_RIDER_2";
	static final String ID_RIDER_3	= "ID_RIDER_3";
	static final String ID_RIDER_4	= "ID_RIDER_4";
	

	GUIListBox	  m_oListBox;
	
	/**
	 * Slot buttons ID_RIDER_1 to ID_RIDER_4. OnAdd enables a slot, and OnRemove disables it again
	 * when it is emptied.
	 */
	UIButton[]	  m_tRiders = new UIButton[4];
	
	/**
	 * Chosen profiles in slot order. Its size is always the index of the next free slot.
	 */
	ArrayList	  m_cRiders = new ArrayList();
	
	ArrayList	  m_cButtons = new ArrayList();
	
	SelectRiders()
	{
		super();
		m_sFileName = new String("data\\menu\\scr\\GUI_SelectRiders.scr");		
	}

	public void OnInit()
	{
		super.OnInit();
		
		m_oListBox = (GUIListBox)GetElem(ID_LIST_BOX);	
		for(int i=0; i<4; i++)
		{
			m_tRiders[i] = (UIButton)GetElem("ID_RIDER_" + (i + 1));	
			m_tRiders[i].SetDisabled(true);
		}

		FillList();
	}

	void OnUICommand(UIWindow sender, int command)
	{
		super.OnUICommand(sender, command);
		// Command 1 on a list row adds that rider, and on slots 2 to 4 it removes that slot.
		// Command 0 on a slot only checks it for ID_REMOVE.
		if(command == 1)
		{
			if(sender.m_sId != null && sender.m_sId.equals(ID_LIST_BUTTON))
			{
				OnAdd();
			}
			else if(sender.m_sId.equals(ID_RIDER_2))
			{
				OnRemove(1);
			}
			else if(sender.m_sId.equals(ID_RIDER_3))
			{
				OnRemove(2);
			}
			else if(sender.m_sId.equals(ID_RIDER_4))
			{
				OnRemove(3);
			}					
		}
		else if(command == 0)
		{
			if(sender.m_sId.equals(ID_ACCEPT))
			{
				CallOnFrameEnd("OnAccept");
			}
			else if(sender.m_sId.equals(ID_BACK))
			{
				OnBack();
			}	
			else if(sender.m_sId.equals(ID_ADD))
			{
				OnAdd();
			}
			else if(sender.m_sId.equals(ID_REMOVE))
			{
				OnRemove();
			}
			else if(sender.m_sId.equals(ID_RIDER_2))
			{
				OnSelect(1);
			}
			else if(sender.m_sId.equals(ID_RIDER_3))
			{
				OnSelect(2);
			}
			else if(sender.m_sId.equals(ID_RIDER_4))
			{
				OnSelect(3);
			}
		}
	}
	
	void OnUINotify(UIWindow sender, int event)
	{
		super.OnUINotify(sender, event);
		
		switch(event)
		{
			case 3:
				
				UpdateDisabledRiders();
				break;
		}
	}
		
	void OnAccept()
	{
		GameType.ms_Profiles = m_cRiders;
		
		GameType.CreateNewGame();

		Hide();
		ClearSelection();
	}

	void OnBack()
	{
		m_oGUIModule.ShowPrevGUI();
		Hide();
	}
	
	void OnAdd()
	{
		if(m_cRiders.size() < 4)
		{
			UIButton btn = m_oListBox.GetSelected();
			
			// A disabled row is already in a slot, or is the player's own row.
			if(btn == null || btn.m_bDisabled) return;
			
			m_tRiders[m_cRiders.size()].SetText(((RiderProfile)m_oListBox.GetSelected().m_cData).GetNamesShort());
			m_tRiders[m_cRiders.size()].SetDisabled(false);
			m_cRiders.add(m_oListBox.GetSelected().m_cData);
			m_oListBox.SetSelection(-1);
			btn.SetDisabled(true);
		}
	}
	
	void OnRemove(int nRider)
	{
		// Indices at or beyond the count are ignored. Callers pass 1 to 3, so slot 0 keeps the
		// player.
		if(m_cRiders.size() <= nRider)
			return;

		RiderProfile profile = (RiderProfile)m_cRiders.get(nRider);
		
		// The row that holds the profile is enabled again; a row's data is its rider's profile.
		for(int i=0; i<m_oListBox.GetItemCount(); i++)
			if(m_oListBox.GetItem(i).m_cData == profile)
				m_oListBox.GetItem(i).SetDisabled(false);
		m_cRiders.remove(nRider);
		
		
		// Later slot texts move down one. With [player, A, B], removing slot 1 leaves [player, B]:
		// slot 1 shows B, and slot 2 goes back to the random-rider text, disabled.
		for(int i=nRider; i<m_cRiders.size(); i++)
		{
			m_tRiders[i].SetText(m_tRiders[i + 1].GetText());
		}
		
		m_tRiders[m_cRiders.size()].SetText(Text.Get("&RandomRider&"));
		m_tRiders[m_cRiders.size()].SetDisabled(true);
	}
	
	void OnRemove()
	{
		// Removes the first checked slot among 2 to 4, the one OnSelect marked.
		for(int i=1; i<4; i++)
		{
			if(m_tRiders[i].m_bChecked)
			{
				OnRemove(i);
				m_tRiders[i].SetCheck(false);
				return;
			}
		}
	}	
	
	void FillList()
	{	
		m_oListBox.SetEditState();
		m_oListBox.ExitEditState();
		
		m_cRiders.clear();
		m_oListBox.Clear();		
		
		for(int i=0; i<4; i++)
		{
			m_tRiders[i].SetText(Text.Get("&RandomRider&"));
			m_tRiders[i].SetDisabled(true);
		}		

		RiderProfile pprofile = null;

		if(SpeedwayGame.ms_oPlayerProfile != null)
		{
			pprofile = SpeedwayGame.ms_oPlayerProfile.m_oProfile;
			m_tRiders[m_cRiders.size()].SetText(pprofile.GetNamesShort());
			m_cRiders.add(pprofile);
		}
					
		// A rider is listed only when its team index exceeds k, and k then rises by one. For team
		// indices 0, 0, 1, 1, 2 in that order, rows are added for the 1st, 3rd and 5th riders.
		int k=-1;
		
		for(int i=0; i<SpeedwayGame.GetRiderProfilesNum(); i++)
		{
			RiderProfile profile = SpeedwayGame.GetRiderProfile(i);
			if(profile != null)
			{				
				if(profile.m_TeamProfile.m_iIndex > k)
				{
					k++;
					String name = new String();
					name = profile.m_sName + " " + profile.m_sSurname;
					m_oListBox.AddItem("  " + (m_oListBox.GetItemCount() + 1) + ". " + name, profile);	

					// The player's own row is disabled and drawn in black, so OnAdd skips it.
					if(profile == pprofile)
					{
						m_oListBox.GetItem(m_oListBox.GetItemCount() - 1).SetDisabled(true);

						m_oListBox.GetItem(m_oListBox.GetItemCount() - 1).SetTextColor(0.0f,0.0f,0.0f,1.0f);
					}
				}				
			}				
		}
	}	
	
	void ClearSelection()
	{
		// Works from the last slot down to 1, so the indices still to remove don't shift, and slot
		// 0 keeps the player.
		for(int i=m_cRiders.size()-1; i>0; i--)
			OnRemove(i);
	}
	
	public void Show()
	{
		super.Show();
		
		FillList();

		if(SpeedwayGame.ms_oPlayerProfile != null)
		{
			m_tRiders[0].SetText(SpeedwayGame.ms_oPlayerProfile.m_oProfile.GetNamesShort());
		}
		
		GetElem("ID_BACKGROUND").SetVisible(true);
	}

	void UpdateDisabledRiders()
	{
	}
	
	void OnSelect(int id)
	{
		// Leaves exactly one of slots 2 to 4 checked. For example, OnSelect(2) checks ID_RIDER_3,
		// which is m_tRiders[2].
		for(int i = 2; i <= 4; i++)
		{
			UIButton but = (UIButton)GetElem("ID_RIDER_" + i);
			but.SetCheck(i == (id + 1) ? true : false);
		}
	}
}
