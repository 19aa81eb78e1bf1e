/*
 * Fills a rider picker with the riders of the player's team, then completes a four-rider line-up
 * and starts a new game. FillList resets the four slot labels, the list box and the shared
 * m_cRiders list, puts the player's own rider in slot 0 and lists every teammate. OnAccept fills
 * the free slots with teammates drawn by a Lotto over the team's eight-index range, leaving out
 * riders already chosen.
 */
import Util.Lotto;

public class SelectSparingRiders extends SelectRiders {

	SelectSparingRiders() {
		m_sFileName = "data\\menu\\scr\\GUI_SelectRiders.scr";
	}
	
	void FillList() {

		m_oListBox.SetEditState();
		m_oListBox.ExitEditState();
	
		m_cRiders.clear(); 
		m_oListBox.Clear();
		
		for (int i = 0; i < 4; i++) {
			m_tRiders[i].SetText(Text.Get("&RandomRider&"));
			// Until a rider is assigned, each of the four slots shows the random-rider text and
			// stays disabled.
			m_tRiders[i].SetDisabled(true);
		}

		RiderProfile pprofile = null;
		if (SpeedwayGame.ms_oPlayerProfile != null) {
			pprofile = SpeedwayGame.ms_oPlayerProfile.m_oProfile;
			m_tRiders[m_cRiders.size()].SetText(pprofile.GetNamesShort());
			m_cRiders.add(pprofile);
		}

		for (int i = 0; i < SpeedwayGame.GetRiderProfilesNum(); i++) {
			RiderProfile profile = SpeedwayGame.GetRiderProfile(i);
			if (profile != null) {
				if (profile.m_TeamProfile.m_iIndex == 
					SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_iIndex) {

					String name = profile.m_sName + " " + profile.m_sSurname; 
					m_oListBox.AddItem("  " + (m_oListBox.GetItemCount() + 1) + ". " + name, profile);	
					if (profile == pprofile)
					{
						// The player's rider already holds slot 0, so its list entry is disabled
						// and drawn in black to keep it from being picked twice.
						m_oListBox.GetItem(m_oListBox.GetItemCount()-1).SetDisabled(true);
						m_oListBox.GetItem(m_oListBox.GetItemCount()-1).SetTextColor(0,0,0,1);
					}
				}
			}
		}
		
	}

	public void Show() {
		super.Show();
		GetElem("ID_BACKGROUND").SetVisible(false);
	}

	void OnAccept() {
			
		int TeamIndex = SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_iIndex * 8;
		Lotto lotto = new Lotto(TeamIndex+1, TeamIndex+8);

		for (int i = 0; i < m_cRiders.size(); i++) 
			lotto.Sub(((RiderProfile) m_cRiders.get(i)).m_iRankIndex);
		
		// The loop stops on the list size rather than on i, so it adds exactly enough drawn riders
		// to reach four.
		for (int i = 0; m_cRiders.size() < 4; i++) 
        	m_cRiders.add(SpeedwayGame.GetRiderProfile(lotto.Get(i)-1));	

		Hide();
        // The completed list must be handed to GameType before CreateNewGame builds the game.
        GameType.ms_Profiles = m_cRiders;
		SpeedwayGame.GetSingleton().ExitLeagueGarage(false);
		RandomTrackPlayer.GetSingleton().NextRandomTrack(GUIModule.GetInstance());
        GameType.CreateNewGame();
		
	}

}
