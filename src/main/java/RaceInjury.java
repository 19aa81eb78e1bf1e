/**
 * Injury notice in a tournament race. On Show, unless the race type is 4, it replaces the team's
 * player rider with the auto reserve rider through ReplaceRaceRider. Next, by button or Escape,
 * hides the screen and then starts the next race for race type 4, or otherwise force-restarts the
 * current race.
 */
public class RaceInjury extends GUI
{

    RaceInjury()
    {
        m_sFileName = "data\\menu\\scr\\RaceInjury.scr";
    }
    
    public void OnInit()
    {
        super.OnInit();
    }
    
    void OnUICommand(UIWindow oSender_, int nCommand_)
	{
        super.OnUICommand(oSender_, nCommand_);
        if (nCommand_ == 0)
        {
            if (oSender_.m_sId.equals("ID_NEXT"))
                CallOnFrameEnd("OnNext");
        }
    }
    
    void OnNext()
    {
        // The cast takes the current game to be a GameTournament; the null check covers the case
        // where no game exists.
        GameTournament tour = (GameTournament)GameType.GetInstance();
        if (tour != null && tour.m_oRaceMgr != null)
        {
            if (tour.m_oRaceMgr.GetRaceType() == 4)
            {
                Hide();
                ((GameTournament)GameType.ms_Game).InitNextRace();
            }
            else
            {
                Hide();
                tour.m_oRaceMgr.RaceForcedRestart();
            }
        }
    }
    
    void OnEscape()
    {
        OnNext();
    }
    
    public void Show()
    {
        super.Show();
        GameTournament tour = (GameTournament)GameType.GetInstance();
        if (tour != null && tour.m_oRaceMgr != null)
        {
            if (tour.m_oRaceMgr.GetRaceType() == 4) return;
            Team PlayerTeam = tour.GetPlayerTeam();
            Rider SelectedRaceRider = PlayerTeam.GetPlayerRider();
            Rider SelectedTeamRider = PlayerTeam.GetAutoReserveRider();
            tour.ReplaceRaceRider(SelectedRaceRider, SelectedTeamRider);
        }
    }
}
