/**
 * Betting slip screen. Show makes sure the league has a BetCard and lists each event from the
 * current one up to the player's next event as a betting line; Update recomputes the win,
 * multiplier and cash display after each click or stake change. Line i on screen is tied to bet i
 * on the card, because UpdateBetFromUI copies each line's checked result into the card by
 * position. Accept charges the stake and leaves the card in the league, while Cancel or Escape
 * discards it.
 */
public class Betting extends GUI
{
     static final String ID_ACCEPT      = "ID_ACCEPT";
    static final String ID_CANCEL      = "ID_BACK";
    static final String ID_MUL         = "ID_BET_MUL";
    static final String ID_WIN         = "ID_BET_WIN";
    static final String ID_STAKE       = "ID_SELECTED_STAKE";
    static final String ID_CASH_VALUE  = "ID_CASH_VAL";

    /**
     * Number of betting lines fetched as ID_EVENT_0 to ID_EVENT_19.
     */
    static final int    MAX_BETS = 20;
    
    
    GUISideSelector m_cSelectedStake    = null;
    UIButton        m_oAccept;
    UIStatic        m_oBetMul;
    UIStatic        m_oBetWin;

    GUIBettingLine  m_oBets[]           = new GUIBettingLine[MAX_BETS];
    int             m_iBetEventCount    = 0;
    
    
    
    /**
     * True when Show created a fresh card, so AddBetEvent adds new bets; false when it reuses the
     * existing card's bets and their picks.
     */
    boolean         m_bBetCardFromScratch = false;
    
    float m_fStake  = 0;
    float m_fCost   = 0;
    float m_fWin    = 0;
    
    
    Betting() 
    {
        m_sFileName = "data\\menu\\scr\\GUI_Betting.scr";      
    }
    
    
    public void OnInit()
    {
        super.OnInit();

        m_cSelectedStake = (GUISideSelector)GetElem(ID_STAKE);
        // Stakes are stored as Integer option data, which Update casts back when it reads the
        // selection.
        m_cSelectedStake.SetLabel("");
        m_cSelectedStake.AddOption("500", new Integer(500));
        m_cSelectedStake.AddOption("250", new Integer(250));
        m_cSelectedStake.AddOption("100", new Integer(100));
        m_cSelectedStake.AddOption("50", new Integer(50));
        m_cSelectedStake.AddOption("25", new Integer(25));
        
        
        m_oAccept = (UIButton)GetElem(ID_ACCEPT);
        m_oBetMul = (UIStatic)GetElem(ID_MUL);
        m_oBetWin = (UIStatic)GetElem(ID_WIN);
        
        for(int i = 0; i < MAX_BETS; i++)
            m_oBets[i] = (GUIBettingLine)GetElem("ID_EVENT_" + i);
    }
    
    
    

    
    
    void OnUICommand(final UIWindow oSender_, final int nCommand_)
    {
        super.OnUICommand(oSender_, nCommand_);

        // Result buttons carry their GUIBettingLine in m_cData and are handled at once. Accept,
        // cancel and stake changes are deferred to frame end by method name, and any other command
        // 0 just refreshes.
        if(nCommand_ == 0)
        {
            if(oSender_.m_sId.equals(ID_CANCEL))
            {
                CallOnFrameEnd("OnCancel");
            }
            else if(oSender_.m_sId.equals(ID_ACCEPT))
                {
                    CallOnFrameEnd("OnAccept");
                }
            
            else if(oSender_.m_sId.equals(ID_STAKE) || oSender_.m_sId.equals("ID_BTN_RIGHT") || oSender_.m_sId.equals("ID_BTN_LEFT"))
            {
                CallOnFrameEnd("OnStake");
            }
            
            else if(oSender_.m_sId.equals("ID_RESULT_0"))
            {
                GUIBettingLine line = (GUIBettingLine)oSender_.m_cData;
                line.OnClickResult(0);
                Update();
            }
                
            else if(oSender_.m_sId.equals("ID_RESULT_1"))
            {
                GUIBettingLine line = (GUIBettingLine)oSender_.m_cData;
                line.OnClickResult(1);
                Update();
            }
            
            else if(oSender_.m_sId.equals("ID_RESULT_2"))
            {
                GUIBettingLine line = (GUIBettingLine)oSender_.m_cData;
                line.OnClickResult(2);
                Update();
            } 
            else
                Update();
        }
    }
    
    
    
    void OnAccept()
    {
         // Only the cost is taken from the cash here; the card stays in League.m_BetCard for
         // settlement.
         GetPlayerRider().m_fCash -= m_fCost;
        
        // When the screen was opened with no data, the previous screen is shown again.
        if(m_cData == null)
            m_oGUIModule.ShowPrevGUI();

        this.Hide();
    }
    
    
    void OnCancel()
    {
        League.GetInstance().m_BetCard = null;
        if(m_cData == null)
            m_oGUIModule.ShowPrevGUI();
        
        this.Hide();
    }
    
 
    /**
     * @see GUI
     */
    void OnEscape()
    {
        this.OnCancel();
    }

    
    void OnStake()
    {
        Update();
    }
    

    public void Show()
    {
        super.Show();

        if(League.GetInstance().m_BetCard == null)
        {
            League.GetInstance().m_BetCard = new BetCard();
            m_bBetCardFromScratch = true;
        }
        else
            m_bBetCardFromScratch = false;

        // Clear runs before FillEventList, so hidden lines keep no checks from an earlier showing.
        this.Clear();
        this.FillEventList();

        Update();
    }
    
    
    
    void Update()
    {
        this.UpdateBetFromUI();

        GUISideSelector.OptionInfo info = m_cSelectedStake.GetSelected();
        m_fStake = ((Integer)info.m_cData).intValue();

        m_fWin = League.GetInstance().m_BetCard.CalculateWin(m_fStake);
        m_oBetWin.SetText("" + (int)m_fWin);

        m_fCost = League.GetInstance().m_BetCard.CalculateCost(m_fStake);

        float fMul = League.GetInstance().m_BetCard.CalculateMul();
        // Pads the multiplier and cuts it one digit after the point, which truncates: 2.86 becomes
        // "2.8" and 3.0 stays "3.0".
        String str = fMul + "00000";
        final int idx = str.indexOf(".");
        m_oBetMul.SetText(str.substring(0, idx + 2));

        UIStatic obj = (UIStatic)GetElem(ID_CASH_VALUE);
        obj.SetText("" + (long)GetPlayerRider().m_fCash);

        // Accept is enabled only when the cost fits the cash and at least one bet is picked.
        m_oAccept.SetDisabled(GetBetCost() > GetPlayerRider().m_fCash || GetBetCount() <= 0);
    }
    

    
    void Clear()
    {
        for(int i = 0; i < MAX_BETS; i++)
        {
            GUIBettingLine line = m_oBets[i];
            if(line != null)
            {
                for(int j = 0; j < 3; j++)
                    line.SetResult(j, false);
                line.SetVisible(false);
            }
        }
        m_iBetEventCount = 0;             
    }
    
    
    
    /**
     * For each first index 0 to 2, takes event IDs from m_iCurrentEvent up to and including the
     * next player event ID. Missing events return null and are skipped. This order decides which
     * line each bet sits on.
     */
    void FillEventList()
    {
        League league = League.GetInstance();
        int iNextID = league.GetNextPlayerEventID();

        int iID = league.m_iCurrentEvent;
        for(int i = 0; i < 3; i++)
        {
            for(int j = iID; j <= iNextID; j++)
            {
                LeagueEvent ev = league.GetEventByID(i, j);
                if(ev != null)
                {
                    this.AddBetEvent(ev);
                }
            }
        }
    }

    
    
    void AddBetEvent(LeagueEvent ev)
    { 
        // On a reused card the bet is found by event reference, so the card must hold the same
        // event objects.
        GUIBettingLine line = m_oBets[m_iBetEventCount];

        Bet bet = null;
        if(m_bBetCardFromScratch)
            bet = League.GetInstance().m_BetCard.AddBet(ev, false, false, false);
        else
            bet = League.GetInstance().m_BetCard.GetBetByEvent(ev);  

        if(line != null)
        {
            line.SetHomeName(ev.GetHomeTeam().GetName());
            line.SetAwayName(ev.GetVisitorTeam().GetName());
    
            line.SetVisible(true);

            line.ClearChecks();
            for(int i = 0; i <= Bet.BET_2; i++)
            {
                line.SetMul(i, bet.GetMul(i));
                line.SetResult(i, bet.GetBet(i));
            }

            m_iBetEventCount++;            
        }
    }
    
        
    /**
     * Hidden lines past the card's last bet map to positions that GetBetByID does not find, so
     * their checks are ignored.
     */
    void UpdateBetFromUI()
    {
        final BetCard bc = League.GetInstance().m_BetCard;
        if(bc == null)
            return;

        for(int i = 0; i < MAX_BETS; i++)
        {
            GUIBettingLine line = m_oBets[i];
            if(line != null)
            {
                final int id = line.GetCheckedResult();
                bc.SetResult(i, id);
            }
        }
    }
    
    
    int GetBetCount()
    {
        BetCard bc = League.GetInstance().m_BetCard;
        if(bc == null)
            return 0;
        return bc.GetBetCount();
    }
    
    
    float GetBetCost()
    {
        return m_fCost;
    }
    
    
    private Rider GetPlayerRider()
    {
        return League.GetInstance().GetPlayerRider();
    }
    
    
}
