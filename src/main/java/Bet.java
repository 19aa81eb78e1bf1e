/*
 * Models one wager on a single league event. Set(LeagueEvent, ...) records which of the three
 * outcomes are picked and prices each from the league's predicted balance, Set(int) later replaces
 * the pick, and Close() settles it against the event's points. Close also copies the score and
 * team names into fields that the GetStored methods read. The Externalizable methods store the
 * event as team identities plus a revenge flag and resolve it back through the League singleton on
 * read, so the league must be loaded first.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Bet implements Externalizable, Info
{
    /**
     * Indexes into m_bResults and m_fMuls. Loops run from 0 up to BET_2, so the values must stay
     * 0, 1, 2. As IsCorrect shows, BET_1 wins on more home points, BET_X on equal points and BET_2
     * on more away points.
     */
    static final int BET_1  = 0;
    static final int BET_X  = 1;
    static final int BET_2  = 2;

    LeagueEvent m_Event                 = null;
    boolean     m_bResults[]            = new boolean[3];
    float       m_fMuls[]               = new float[3];
    /**
     * -1 means nothing is picked; GetMul and GetBetInfo read it.
     */
    int         m_iSet                  = -1;   // selected result
    boolean     m_bClosed               = false;
    boolean     m_bHit                  = false;

    int         m_iStoredHomePoints     = 0;
    int         m_iStoredAwayPoints     = 0;
    String      m_sStoredHomeTeamName   = "";
    String      m_sStoredAwayTeamName   = "";
    
    
  
    public Bet() 
    {
        m_Event = null;
        for(int i = 0; i <= BET_2; i++)
        {
            this.m_bResults[i] = false;
            this.m_fMuls[i] = 0;
        }
        this.m_bClosed = false;
        this.m_bHit = false;
    }
    
    
    /**
     * When more than one flag is true, m_iSet ends on the highest true index, because the loop
     * keeps overwriting it.
     */
    void Set(LeagueEvent ev, final boolean b1, final boolean bX, final boolean b2)
    {
        m_Event = ev;
        m_bResults[BET_1] = b1;
        m_bResults[BET_X] = bX;
        m_bResults[BET_2] = b2;
        m_iSet = -1;
        for(int i = 0; i <= BET_2; i++)
            if(m_bResults[i] == true)
                m_iSet = i;

        League league = League.GetInstance();
        final float fBalance = league.PredictEventBalance(m_Event);
        // Prices start at 1.7: a positive balance lowers the 1 price and raises the 2 price, and X
        // grows with the balance's size. For fBalance = 0.1: 1 = 1.5, 2 = 1.9, X = 1.7 + 0.3 + 0.2
        // = 2.2.
        m_fMuls[BET_1] = 1.7f - fBalance * 2;
        m_fMuls[BET_2] = 1.7f + fBalance * 2;
        m_fMuls[BET_X] = 1.7f + 3f * Math.abs(fBalance) + 0.2f;
        // Floor every price at 1.1: for fBalance = 0.4 the 1 price would be 0.9 and becomes 1.1.
        for(int i = 0; i <= BET_2; i++)
            if(m_fMuls[i] < 1.1f)
                m_fMuls[i] = 1.1f;

        this.m_bClosed = false;
        this.m_bHit = false;
    }
    
    

    /**
     * Takes -1 for no pick or 0..2; other values throw on the array index. The event and prices
     * are kept, and the bet is reopened.
     */
    void Set(final int iResultID)
    {
        for(int i = 0; i <= BET_2; i++)
            m_bResults[i] = false;
        if(iResultID != -1)
            m_bResults[iResultID] = true;
        m_iSet = iResultID;
        this.m_bClosed = false;
        this.m_bHit = false;
    }
    
    
    boolean IsActive()
    {
        for(int i = 0; i <= BET_2; i++)
            if(m_bResults[i] == true)
                return true;
        return false;
    }
    
    
    
    /**
     * Requires m_Event to be set and its points final; the hit is decided here once and frozen in
     * m_bHit.
     */
    void Close()
    {
        m_bClosed = true;
        m_bHit = IsCorrect();

        this.m_iStoredHomePoints    = this.m_Event.GetHomePoints();
        this.m_iStoredAwayPoints    = this.m_Event.GetVisitorPoints();
        this.m_sStoredHomeTeamName  = "";
        this.m_sStoredHomeTeamName  = this.m_Event.GetHomeTeam().GetName();
        this.m_sStoredAwayTeamName  = this.m_Event.GetVisitorTeam().GetName();
    }
    
    
    /**
     * Reads the event's current points on each call. Picked outcomes are ORed, so any matching one
     * makes the bet correct.
     */
    boolean IsCorrect()
    {
        boolean bResult = false;
        if(m_bResults[BET_1] == true && m_Event.GetHomePoints() > m_Event.GetVisitorPoints())
            bResult = true;
        if(m_bResults[BET_X] == true && m_Event.GetHomePoints() == m_Event.GetVisitorPoints())
            bResult = true;
        if(m_bResults[BET_2] == true && m_Event.GetHomePoints() < m_Event.GetVisitorPoints())
            bResult = true;

        return bResult;
    }
    
    
   
    boolean IsHit()
    {
        if(this.m_bClosed == false)
            return false;
        return this.m_bHit;
    }
    
    
    float GetMul()
    {
        if(m_iSet != -1)
            return m_fMuls[m_iSet];
        return 0;
    }

    float GetMul(int id)
    {
         return m_fMuls[id];
    }
    
    boolean GetBet(int id)
    {
         return this.m_bResults[id];
    }
    
    String GetStoredHomeInfo()
    {
        return this.m_sStoredHomeTeamName;
    }
    
    String GetStoredAwayInfo()
    {
        return this.m_sStoredAwayTeamName;        
    }
    
    String GetStoredResultInfo()
    {
        return "" + this.m_iStoredHomePoints + " : " + this.m_iStoredAwayPoints;
    }
    
    String GetBetInfo()
    {
        if(m_iSet == BET_1)
            return "1";
        else if(m_iSet == BET_X)
            return "X";
        else if(m_iSet == BET_2)
            return "2";
        return "#";
    }
    

    static final long serialVersionUID  = 0;
    static final int ms_lVersion        = 0;
    
    /**
     * Fields are read in the same order writeExternal writes them. The event is found by looking
     * up both teams and the revenge flag in the League singleton. An unknown version reads nothing
     * past the version number.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        League league = League.GetInstance();
        int version = in.readInt();
        switch(version)
        {
        case 0:
                int iHomeLeague = in.readInt();
                int iHomeID     = in.readInt();
                int iAwayLeague = in.readInt();
                int iAwayID     = in.readInt();
                boolean bRevenge = in.readBoolean();
                    
                Team TeamHome = league.GetTeam(iHomeLeague, iHomeID);
                Team TeamAway = league.GetTeam(iAwayLeague, iAwayID);
                this.m_Event = league.GetEventByTeams(TeamHome, TeamAway, bRevenge);
                
                for(int i = 0; i <= BET_2; i++)
                {
                    m_bResults[i] = in.readBoolean();
                    m_fMuls[i] = in.readFloat();
                }
                m_iSet              = in.readInt();
                m_bClosed           = in.readBoolean();
                m_bHit              = in.readBoolean();

                m_iStoredHomePoints = in.readInt();
                m_iStoredAwayPoints = in.readInt();
                m_sStoredHomeTeamName = in.readUTF();
                m_sStoredAwayTeamName = in.readUTF();
         break;
        }                
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(ms_lVersion);
        switch(ms_lVersion)
        {
        case 0:     
               // Each team is written as its start league plus its league ID, the pair that
               // readExternal passes to League.GetTeam.
               Team t = m_Event.GetHomeTeam();
               out.writeInt(t.m_Profile.m_iStartLeague);
               out.writeInt(League.GetInstance().GetTeamID(t));
               t = m_Event.GetVisitorTeam();
               out.writeInt(t.m_Profile.m_iStartLeague);
               out.writeInt(League.GetInstance().GetTeamID(t));
               out.writeBoolean(m_Event.IsRevenge());
               
               for(int i = 0; i <= BET_2; i++)
               {
                   out.writeBoolean(m_bResults[i]);
                   out.writeFloat(m_fMuls[i]);
               }
               
               out.writeInt(m_iSet);
               out.writeBoolean(m_bClosed);
               out.writeBoolean(m_bHit);

               out.writeInt(m_iStoredHomePoints);
               out.writeInt(m_iStoredAwayPoints);
               out.writeUTF(m_sStoredHomeTeamName);
               out.writeUTF(m_sStoredAwayTeamName);
               break;
       }
    }
    
    
    public String GetInfo() 
    {
        return "??";
    }
}
