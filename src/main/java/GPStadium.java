/**
 * Menu for special gamemode: Grand Prix
 *
 * @see GameType
 * @see League
 */
public class GPStadium extends GUI
{
	UIButton m_oBegin = null;
	UIButton m_oTraining = null;

	/**
	 * Makes the commentator present the stadium only on the first Show after OnInit, which resets
	 * this flag.
	 */
	boolean m_bStadiumPresented = false;

    GPStadium() 
    {
        m_sFileName = "data\\menu\\scr\\GUI_GPStadium.scr";
	}

    public void OnInit() 
    {
        super.OnInit();
        m_bStadiumPresented = false;
		m_oBegin = (UIButton) GetElem("ID_BEGIN");
		m_oTraining = (UIButton) GetElem("ID_TRAINING");
    }

	void OnUICommand(UIWindow sender_, int command_) 
    {
        super.OnUICommand(sender_, command_);
        if (command_ == 0) 
        {
            if (sender_.m_sId.equals("ID_TRAINING")) 
            {
                CallOnFrameEnd("OnTraining");
            }
			else if (sender_.m_sId.equals("ID_BEGIN")) 
            {
                CallOnFrameEnd("OnBeginCompetition");
            }
        }
    }

    void OnBeginCompetition() 
    {
		if (GameType.ms_Game == null)
		{
			CrashLogError("NO GAME!!");
		}
		Game.LogR("$$!$$ GameType: " + GameType.ms_GameType + "\n");
		((SpeedwayModule) GetModule()).m_oCommentator.StopTalking();
		// Game types 4 and 16 are treated as a GameTournament and prepare the next race; other
		// types only hide the screen and reset the camera.
		if (GameType.ms_GameType == 4 || GameType.ms_GameType == 16) 
		{
			((GameTournament) GameType.ms_Game).InitNextRace();
		}
		// Hide is deferred to the end of the frame, while the camera mode and initial position
		// below take effect at once.
		CallOnFrameEnd("Hide");

		GameType.m_oSpeedwayModule.m_oCameraManager.SetMode(16);
		Module module = GetModule();
		if (module instanceof SpeedwayModule) 
		{
			((SpeedwayModule) module).CameraOnInitialPos();
		}
    }

    void OnTraining() 
    {
        if (GameType.ms_Game == null) 
        {
            CrashLogError("NO GAME!!");
        }
        Game.LogR("$$!$$ GameType: " + GameType.ms_GameType + "\n");
        ((SpeedwayModule) GetModule()).m_oCommentator.StopTalking();
        // Mirrors OnBeginCompetition but prepares a training run and leaves the camera unchanged.
        if (GameType.ms_GameType == 4 || GameType.ms_GameType == 16) 
        {
            ((GameTournament) GameType.ms_Game).InitTraining();
        }
        CallOnFrameEnd("Hide");
    }

	public void Show() 
    {
		super.Show();

		Commentator com = ((SpeedwayModule) GetModule()).m_oCommentator;

	  	((SpeedwayModule) GetModule()).ActivateOnModule();

       // m_cData is used only when it is a String, and it is passed to the commentator as the
       // stadium to present. Talking is stopped first so the presentation replaces any ongoing
       // speech.
       if (!m_bStadiumPresented && m_cData instanceof String) 
        {
            //present the stadium only once
            m_bStadiumPresented = true;
            com.StopTalking();
            com.PresentStadium((String) m_cData);
            if (!com.IsActiveOnModule()) 
            {
            	com.ActivateOnModule();
            }
        }
		// Camera mode 1 is set on every Show, whether or not the stadium was presented.
		GameType.m_oSpeedwayModule.m_oCameraManager.SetMode(1);
	}

}
