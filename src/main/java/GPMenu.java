/*
 * Fills the Grand Prix hub screen, loaded from its script file, and routes its buttons to other
 * screens. Show fills the widgets through OnShow before the base class displays them. OnShow sets
 * three gauges on a 0 to 11 scale: progress, bike technology and bike condition. It also shows the
 * city, country, track figures and picture of the stadium for the current tournament. Button
 * handlers are deferred to the end of the frame by name, and most of them open another GUI and
 * then hide this one. Exit opens a yes/no dialog, and a yes answer with ID 0 destroys the League
 * before returning to the main menu.
 */
import java.util.ArrayList;

/**
 * Menu for special gamemode: Grand Prix
 *
 * @see GameType
 * @see League
*/
public class GPMenu extends GUI
{
	/**
	 * Prefixes only; OnShow appends "1", "2" or "3" to address the progress, technology and
	 * condition gauges and their labels.
	 */
	public final static String ID_SLIDER_ = "ID_SLIDER_";
	public final static String ID_SLIDER_NAME_ = "ID_SLIDER_NAME_";
	public final static String ID_PICTURE = "ID_PICTURE";
	public final static String ID_STADIUM_NAME = "ID_NAME";
	public final static String ID_STRINGS = "ID_STRINGS";
	public final static String ID_VALUES = "ID_VALUES";

	GPMenu() 
	{
		m_sFileName = "data\\menu\\scr\\GUI_GPMenu.scr";
	}

	void OnUICommand(UIWindow oSender_, int nCommand_) 
	{
		super.OnUICommand(oSender_, nCommand_);
		// Only command 0 is acted on here, and each string passed to CallOnFrameEnd names one of
		// the handler methods below.
		if (nCommand_ == 0) 
		{
			if (oSender_.m_sId.equals("ID_CLASSIFICATION")) 
			{
				CallOnFrameEnd("OnClassification");
			}
			else if (oSender_.m_sId.equals("ID_EXIT")) 
			{
				CallOnFrameEnd("OnExit");
			}
			else if (oSender_.m_sId.equals("ID_NEXT")) 
			{
				CallOnFrameEnd("OnNext");
			}
			else if (oSender_.m_sId.equals("ID_SAVE")) 
			{
				CallOnFrameEnd("OnSave");
			}
			else if (oSender_.m_sId.equals("ID_SHOP")) 
			{
				CallOnFrameEnd("OnShop");
			}
		}
	}

	void OnClassification() 
	{
		GUIModule.GetInstance().ShowGUI(GUIModule.GUI_TABLE);
		Hide();
	}

	void OnExit() 
	{
		YesNoDialog(0, Text.Get("&GPMenu_Dialog_Exit&"));
	}

	/**
	 * Mouse, keyboard and joystick input are re-enabled whatever the answer; only dialog ID 0, the
	 * one OnExit opens, leaves the Grand Prix.
	 */
	void OnYesDlg(int nID_) 
	{
		ProcessMouse(true);
		ProcessKb(true);
		ProcessJoy(true);
		if (nID_ == 0) 
		{
			LeaveGP();
		}
	}

	void LeaveGP() 
	{
		League.GetInstance().Destroy();
		GUIModule.GetInstance().ShowGUIOldParent(GUIModule.GUI_MAIN);
		Hide();
	}

	void OnEscape() 
	{
		OnExit();
	}

	void OnNext() 
	{
		League.GetInstance().NextTournament();
		Hide();
	}

	void OnSave() 
	{
		m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_SAVE);

		Hide();
	}

	void OnShop() 
	{
		m_oGUIModule.ShowGUI(GUIModule.GUI_GP_SHOP);
		Hide();
	}

	public void Show() 
	{
		m_oGUIModule.GetGUI(GUIModule.GUI_GP_SHOP);
		// OnShow must run before super.Show so the gauges and stadium texts are already set when
		// the screen appears.
		OnShow();
		super.Show();
	}

	/**
	 * All gauges share an 11-step scale: progress is the tournament number out of 11, the
	 * technology level in 0..1 is multiplied by 11 and truncated, and condition uses integer math,
	 * so 73% gives 73 * 11 / 100 = 8.
	 */
	void OnShow() 
	{
		//Gauges settings [progress, motorcycle technology level, motorcycle condition]

		int num;

		//progress
		num = League.GetInstance().GetTournamentNumber();
		((GUISlider) GetElem(ID_SLIDER_ + "1")).SetValue(num);
		((UIStatic) GetElem(ID_SLIDER_NAME_ + "1")).SetText(Text.Get("&GPMenu_Progress& ") + num + "/11");

		//motorcycle technology level
		((GUISlider) GetElem(ID_SLIDER_ + "2")).SetValue((int) (11.0f * GetPlayerMotorTechLevel()));

		//motorcycle condition
		num = League.GetInstance().GetHumanRider().m_oParts.GetConditionRate();
		((GUISlider) GetElem(ID_SLIDER_ + "3")).SetValue(num * 11 / 100);
		((UIStatic) GetElem(ID_SLIDER_NAME_ + "3")).SetText(Text.Get("&Garage_MotorCondition& ") + num + "%");

		// The stadium is looked up with the same tournament number that the progress gauge shows.
		Stadium stadium = SpeedwayGame.GetStadium(League.GetInstance().GetTournamentNumber());

		UIStatic m_oStadiumName = (UIStatic) GetElem(ID_STADIUM_NAME);
		UIStatic m_oTrackStrings = (UIStatic) GetElem(ID_STRINGS);
		UIStatic m_oTrackValues = (UIStatic) GetElem(ID_VALUES);
		UIWindow m_oPicture = GetElem(ID_PICTURE);

		m_oStadiumName.SetText(" " + Text.Get("&StadiumCity&") + ": " + 
													 stadium.m_sCity + "\n " + 
													 Text.Get("&StadiumCountry&") + ": " + 
													 stadium.m_sCountry);
		m_oTrackStrings.SetText(Text.Get("&GPStadium_TrackLength&") + "\n" + 
													  Text.Get("&GPStadium_StraightWidth&") + "\n" + 
													  Text.Get("&GPStadium_CurveWidth&") + "\n" + 
													  Text.Get("&GPStadium_TrackRecord&"));
		// A negative best time means no record and prints "--.--"; longer texts are cut to five
		// characters, so 58.4321 shows as "58.43" by truncation, not rounding.
		String strBestTime = "" + stadium.m_fBestTime;
		if (stadium.m_fBestTime < 0.0f) 
		{
			strBestTime = "--.--";
		}
		String strBestTimeFinal = strBestTime;
		if (strBestTime.length() > 5) 
		{
			strBestTimeFinal = strBestTime.substring(0, 5);
		}
		m_oTrackValues.SetText("" + stadium.m_fTrackLength + "\n" + 
													stadium.m_fTrackWidth + "\n" + 
													stadium.m_fTrackCurveWidth + "\n" + 
													strBestTimeFinal);
		// A video takes precedence over a still screenshot; if neither path is set, the picture
		// element is left as it was.
		if (stadium.m_sAviPath != null) 
		{
			m_oPicture.PlayAVI(stadium.m_sAviPath, 0, true, false);
		}
		else if (stadium.m_sScreenPath != null) 
		{
			m_oPicture.SetBackground(stadium.m_sScreenPath);
		}

	}

	//Returns level of "motorcycle technology"
	//which is in fact the average level of
	//the player's motorcycle equipped parts
	float GetPlayerMotorTechLevel()
	{
		//For each part in each type get 
		//its list number and divide it 
		//by the whole elements number(count from 0)
		//then add all the values and divide 
		//this by the number of part types
		int i, u, k;
		float fLevel = 0;
		Item it;
		Part p;

		Items ShopItems = new Items();
		ShopItems = Items.ms_oItems;
		Parts PlayerParts = new Parts(GetRider().m_oParts);

		// Eight part types are scanned, and each equipped part scores its index in that type's
		// shop list divided by the last index. For example, the third of five models scores 2 / 4
		// = 0.5. The sum over all types is then divided by 8.
		for (i = 0; i < 8; i++) 
		{
			LogR("$$!$$ - Part type: " + i + "\n");
			ArrayList models = ShopItems.GetItems(i);
			int BestItemID = models.size() - 1;
			LogR("$$!$$ --- BestID: " + BestItemID + "\n");
			ArrayList parts = PlayerParts.GetParts(i);

			for (k = 0; k < parts.size(); k++)
			{
				p = (Part) parts.get(k);
				if (PlayerParts.IsPartEquipped(p)) 
				{
					for (u = 0; u < models.size(); u++)
					{
						it = (Item) models.get(u);
						if (it == p.m_oItem) 
						{
							LogR("$$!$$ - Part equipped ID: " + u + "\n");
							// Shop item and part are matched by reference identity, not by
							// equality.
							fLevel += (float) u / (float) BestItemID;
						}
					}//for (u = 0; u < models.size(); u++)
				}//if (PlayerParts.IsPartEquipped(p))
			}//for (k = 0; k < parts.size(); k++)
		}//for (i = 0; i < 8; i++)

		LogR("$$!$$ - fLevel: " + fLevel + "\n");

		fLevel /= 8.0f;
		
		LogR("$$!$$ - fLevel_n: " + fLevel + "\n");

		// Every equipped part in a type's list adds to the sum, so the total can pass 8; the
		// average is therefore capped at 1.
		if (fLevel > 1)
		{
			fLevel = 1;
		}
		return fLevel;
	}

	private Rider GetRider()
	{
		return League.GetInstance().GetHumanRider();
	}

}
