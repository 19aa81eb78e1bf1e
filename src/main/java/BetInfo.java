/**
 * Result screen for a settled betting slip. Show fills the text fields from the league's BetCard
 * and shows the win: the stored win when every active bet hit, otherwise 0, along with the
 * resulting cash. OnNext then credits the win, drops the card, moves the league to its next event
 * and hides the screen. Escape does the same, and button commands are deferred to frame end by
 * method name.
 */
public class BetInfo extends GUI
{
    
    static final String ID_HOME      = "ID_HOME";
    static final String ID_AWAY      = "ID_AWAY";
    static final String ID_RESULTS   = "ID_RESULTS";
    static final String ID_BETS      = "ID_BETS";
    static final String ID_HITS      = "ID_HITS";
    static final String ID_NEXT      = "ID_NEXT";
    static final String ID_ADDED_CASH = "ID_ADDED_CASH";
    static final String ID_CURRENT_CASH = "ID_CURRENT_CASH";
    static final String ID_ROLLBACK     = "ID_ROLLBACK";
    

    UIStatic    m_oHome         = null;
    UIStatic    m_oAway         = null;
    UIStatic    m_oResults      = null;
    UIStatic    m_oBets         = null;
    UIStatic    m_oHits         = null;
    UIStatic    m_oAddedCash    = null;
    UIStatic    m_oCurrentCash  = null;
    UIButton    m_oNext         = null;
    UIButton    m_oRollback     = null;
    
    BetInfo() 
    {
        m_sFileName = "data\\menu\\scr\\GUI_BetInfo.scr";
    }
    
    
    public void OnInit()
    {
        super.OnInit();
                
        m_oHome = (UIStatic)GetElem(ID_HOME);
        m_oAway = (UIStatic)GetElem(ID_AWAY);
        m_oResults = (UIStatic)GetElem(ID_RESULTS);
        m_oBets = (UIStatic)GetElem(ID_BETS);
        m_oHits = (UIStatic)GetElem(ID_HITS);
        m_oAddedCash = (UIStatic)GetElem(ID_ADDED_CASH);
        m_oCurrentCash = (UIStatic)GetElem(ID_CURRENT_CASH);
        m_oNext = (UIButton)GetElem(ID_NEXT);
        m_oRollback = (UIButton)GetElem(ID_ROLLBACK);
    }
    
 
    
    /**
     * Command 0 from the next or rollback button is dispatched by name at frame end, so OnNext and
     * OnRollback must keep these names.
     */
    void OnUICommand(final UIWindow oSender_, final int nCommand_)
    {
        super.OnUICommand(oSender_, nCommand_);

        if(nCommand_ == 0)
        {
            if(oSender_.m_sId.equals(ID_NEXT))
            {
                CallOnFrameEnd("OnNext");
            }
            else if(oSender_.m_sId.equals(ID_ROLLBACK))
            {
                CallOnFrameEnd("OnRollback");
            }
        }
    }

    /**
     * Requires league.m_BetCard to be set. The credit uses the unrounded stored win, while Show
     * displays it truncated to an int.
     */
    void OnNext()
    {
        League league = League.GetInstance(); 
        if(league.m_BetCard.IsCorrect())
            league.GetPlayerRider().m_fCash += league.m_BetCard.m_fStoredWin; 
        league.m_BetCard = null;
        League.GetInstance().NextEvent();
        this.Hide();
    }

    
    
    void OnRollback()
    {
        SpeedwayGame.GetSingleton().RollbackTournament();
    }
    
    
    /**
     * @see GUI
     */
    void OnEscape()
    {
        this.OnNext();
    }
    

    
    
    /**
     * Works only after OnInit has fetched the elements. Cash is not credited yet at this point, so
     * the shown total is the rounded-up cash plus the win: cash 120.4 and win 330 show 451.
     */
    public void Show()
    {
        League league = League.GetInstance();
        BetCard bc = league.m_BetCard;
        if(bc != null)
        {
            m_oRollback.SetVisible(false);            

            int iWin = (int)bc.m_fStoredWin;
            if(bc.IsCorrect() == false)
                iWin = 0;

            m_oHome.SetText(bc.GetBetHomeInfo());
            m_oAway.SetText(bc.GetBetAwayInfo());
            m_oResults.SetText(bc.GetBetResultsInfo());
            m_oBets.SetText(bc.GetBetsInfo());
            m_oHits.SetText(bc.GetHitsInfo());
            
            m_oAddedCash.SetText("" + iWin);
            m_oCurrentCash.SetText("" + ((int)Math.ceil(league.GetPlayerRider().m_fCash) + iWin));
        }
        super.Show();       
    }
}
