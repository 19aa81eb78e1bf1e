/**
 * Screen shown after a race is broken off, offering a replay button only in a tournament whose
 * replay holds more than one frame. In that case Show starts a countdown at 5, and Refresh, called
 * once at once and then every second, decrements it and writes it into the dialogue text; Hide
 * stops the repeating call. The button queues OnButton, which asks the current game to replay the
 * race.
 */
public class RaceBreaked extends GUI
{
    UIButton m_oButton;

    RaceBreaked()
    {
        m_sFileName = "data\\menu\\scr\\GUI_RaceBreaked.scr";
    }
    
    public void OnInit()
    {
        super.OnInit();
        m_oButton = (UIButton)GetElem("ID_BUTTON");
    }
    
    void OnUICommand(UIWindow oSender_, int nCommand_)
	{
        if (nCommand_ == 0)
        {
            if (oSender_.m_sId.equals("ID_BUTTON"))
            {
                CallOnFrameEnd("OnButton");
            }
        }
    }
    
    void OnButton()
    {
        if (GameType.GetInstance() == null) return;
        GameType.GetInstance().RaceReplay();
    }

    public void Show()
    {
        GameType game = GameType.GetInstance();
        if (game instanceof GameTournament && 
                game.GetReplayManager() != null && game.GetReplayManager().GetFramesNum() > 1)
        {
            m_oButton.Show();
            // Refresh decrements before display, so the text first shows 4, then 3 a second later.
            m_iSeconds = 5;
            Refresh();
            CallMethodEvery("Refresh", 1.0f);
        }
        else
            m_oButton.Hide();
        super.Show();
    }
    
    int m_iSeconds = 5;

    public void Refresh()
    {
        m_iSeconds--;
        UIStatic ui = (UIStatic)GetElem("ID_DIALOGUE");
        if (ui != null) 
            ui.SetText(Text.Get("&Dialog_RaceBreakedGP&") + 
                    m_iSeconds +
                    Text.Get("&NetRestartRaceSeconds&"));
    }

    public void Hide()
    {
        DisableCallMethod("Refresh");
        super.Hide();
    }

}
