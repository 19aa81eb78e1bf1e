/*
 * Holds the bets of one betting slip and combines them. The win is the stake multiplied by the
 * price of every active bet, and the slip counts as won only when every active bet is hit. Bets
 * are created with AddBet, their picks are changed by list position through SetResult, and each
 * bet is settled through OnEventFinished. Serialization writes the bet count, each Bet as an
 * object, and the stored win.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class BetCard implements Externalizable, Info
{
    /**
     * Holds only Bet objects, in the order they were added; list positions are the IDs used by
     * GetBetByID and SetResult.
     */
    ArrayList m_Bets = new ArrayList();
    /**
     * Last result of CalculateWin, serialized with the card.
     */
    float     m_fStoredWin;
    
    public BetCard() 
    {
        m_fStoredWin = 0;
    }
    
    
    void Clear()
    {
        this.m_Bets.clear();
    }
    
    
    Bet AddBet(LeagueEvent ev, final boolean b1, final boolean bX, final boolean b2)
    {
        Bet bet = new Bet();
        bet.Set(ev, b1, bX, b2);
        this.m_Bets.add(bet);

        return bet;
    }
    
    
    /**
     * Matches by reference, so the caller must pass the same LeagueEvent object that the bet was
     * created with; the first match wins.
     */
    Bet GetBetByEvent(LeagueEvent ev)
    {
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.m_Event == ev)
                return bet;
        }
        return null; 
    }
    
    

    /**
     * Returns the bet at position id, or null when id is negative or past the end.
     */
    Bet GetBetByID(final int id)
    {
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(i == id)
                return bet;
        }
        return null; 
    }
 
    
    int GetBetCount()
    {
        int iCount = 0;
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
                iCount++;
        }
        return iCount; 
    }
    
    
    /**
     * Positions with no bet are ignored.
     */
    void SetResult(final int id, final int ResultId)
    {
        Bet bet = this.GetBetByID(id);
        if(bet != null)
            bet.Set(ResultId);
    }

    
    float CalculateCost(final float fStake)
    {
        return fStake;
    }

    
    /**
     * Inactive bets are skipped. Example: stake 100 with active prices 1.5 and 2.2 gives 100 × 1.5
     * × 2.2 = 330. With no active bet, the win equals the stake.
     */
    float CalculateWin(final float fStake)
    {
        float fWin = fStake;

        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
                 fWin *= bet.GetMul();
        }
        this.m_fStoredWin = fWin;

        return fWin;
    }

    
    /**
     * Same product as CalculateWin, but without the stake and without storing the result; returns
     * 1 when no bet is active.
     */
    float CalculateMul()
    {
        float fMul = 1;

        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
                 fMul *= bet.GetMul();
        }

        return fMul;
    }

  
    /**
     * An active bet that is not yet closed counts as a miss, and a card with no active bet is
     * correct.
     */
    boolean IsCorrect()
    {
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
                if(bet.IsHit() == false)
                    return false;
        }
        
        return true;
    }
    
    
    
    void OnEventFinished(LeagueEvent ev)
    {
        Bet bet = GetBetByEvent(ev);
        if(bet != null)
            bet.Close();
    }
   

    /**
     * Each listing method writes one line per active bet in list order, so the lines of the
     * different listings match row by row.
     */
    String GetBetHomeInfo()
    {
        String str = "";
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
            {
                str += bet.GetStoredHomeInfo() + "\n";
            }
        }
        return str;
    }
    

    String GetBetAwayInfo()
    {
        String str = "";
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
            {
                str += bet.GetStoredAwayInfo() + "\n";
            }
        }
        return str;
    }
    
    
    
    String GetBetResultsInfo()
    {
        String str = "";
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
            {
                str += bet.GetStoredResultInfo() + "\n";
            }
        }
        return str;
    }
    

    String GetBetsInfo()
    {
        String str = "";
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
            {
                str += bet.GetBetInfo() + "\n";
            }
        }
        return str;
    }
    
    
    String GetHitsInfo()
    {
        String str = "";
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            if(bet.IsActive())
            {
                if(bet.IsHit())
                    str += "+\n";
                else
                    str += "-\n";
            }
        }
        return str;
    }
    

    static final long serialVersionUID  = 0;
    static final int ms_lVersion        = 0;
    /**
     * An unknown version reads no bets; the loop after the switch logs every bet that was loaded.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        int version = in.readInt();
        switch(version)
        {
        case 0:
            int count = in.readInt();
            for(int i = 0; i < count; i++)
            {
                Bet bet = (Bet)in.readObject();
                m_Bets.add(bet);
            }
            m_fStoredWin = in.readFloat();
            break;
        }
        
        for(int i = 0; i < m_Bets.size(); i++)
        {
            Bet bet = (Bet)m_Bets.get(i);
            
            Game.LogR("$$!$$ - Bet: " + bet.GetStoredHomeInfo() + " : " + bet.GetStoredAwayInfo() + "  " + bet.GetBetInfo() + "  " + bet.GetStoredResultInfo() + "Event != null? " + (bet.m_Event != null) + "\n");
        }
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(ms_lVersion);
        switch(ms_lVersion)
        {
        case 0:
            out.writeInt(m_Bets.size());
            for(int i = 0; i < m_Bets.size(); i++)
                out.writeObject((Bet)m_Bets.get(i));
            out.writeFloat(m_fStoredWin);
            break;
        }
    }
    
    
    public String GetInfo() 
    {
        return "?";
    }
}
