/**
 * In-race menu whose buttons each queue their handler at frame end. m_cData is the caller passed
 * to Show(Object): for a RaceManager, resume unpauses, end race unpauses and switches to results,
 * and restart sets the restart state; for a SpeedwayModule, resume unmutes sounds, restarts its
 * timer and returns to its previous GUI. Show and Hide go through ForceShow and ForceHide.
 */
public class RaceEnds extends GUI
{
    final static String     ID_RESUME = "ID_RESUME_GAME";
    final static String     ID_END_RACE = "ID_END_RACE";
    final static String     ID_OPTIONS = "ID_OPTIONS";
    final static String     ID_EXIT = "ID_EXIT";
    final static String     ID_QUIT = "ID_QUIT";
    final static String     ID_RESTART = "ID_RESTART";

    RaceEnds()
    {
        m_sFileName = "data\\menu\\scr\\GUI_RacePause.scr";
    }

    void OnUICommand(UIWindow oSender_, int nCommand_)
	{
        super.OnUICommand(oSender_, nCommand_);
        if (nCommand_ == 0)
        {
            if (oSender_.m_sId.equals(ID_RESUME))
                CallOnFrameEnd("OnResume");
            else
            if (oSender_.m_sId.equals(ID_END_RACE))
                CallOnFrameEnd("OnEndRace");
            else
            if (oSender_.m_sId.equals(ID_OPTIONS))
                CallOnFrameEnd("OnOptions");
            else
            if (oSender_.m_sId.equals(ID_EXIT))
                CallOnFrameEnd("OnExit");
            else
            if (oSender_.m_sId.equals(ID_QUIT))
                CallOnFrameEnd("OnQuit");
            else
            if (oSender_.m_sId.equals(ID_RESTART))
                CallOnFrameEnd("OnRestart");
        }
    }
    
    void OnResume()
    {
        // Without caller data, resume, end race and restart do nothing and the menu stays open.
        if(m_cData == null)
            return;
        if (m_cData instanceof RaceManager)
        {
            ((RaceManager)m_cData).SetPause(false);
        }
        else
        if (m_cData instanceof SpeedwayModule)
        {
            ((SpeedwayModule)m_cData).UnMuteAllSounds();
            ((SpeedwayModule)m_cData).TimerStart();
            ((SpeedwayModule)m_cData).ShowPrevGUI();
        }
        Hide();
    }
    
    void OnEndRace()
    {
        if(m_cData == null)
            return;
        // End race and restart act, and close the menu, only when the caller is a RaceManager.
        if (m_cData instanceof RaceManager)
        {
            ((RaceManager)m_cData).SetPause(false);
            ((RaceManager)m_cData).SetStateRaceResults();
            Hide();
        }
    }
    
    void OnOptions()
    {
        m_oGUIModule.ShowGUI(GUIModule.GUI_OPTIONS_GAME);
        Hide();
    }
    
    void OnExit()
    {
        // Any running game is destroyed before the main menu opens under its old parent.
        if (GameType.GetInstance() != null)
        {
            ((GameType)GameType.GetInstance()).Destroy();
        }
        GUIModule.GetInstance().ShowGUIOldParent(GUIModule.GUI_MAIN);
        Hide();
    }

    void OnRestart()
    {
        if(m_cData == null)
            return;
        if (m_cData instanceof RaceManager)
        {
            ((RaceManager)m_cData).SetStateRestart();
            Hide();
        }
    }

    public void Hide()
    {
        super.ForceHide();
    }
    
    public void Show()
    {
        super.ForceShow();
    }
    
    public void Show(Object oData_)
    {
        super.ForceShow(oData_);
    }
}
