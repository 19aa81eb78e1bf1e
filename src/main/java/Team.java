/*
 * Tracks one speedway team: its riders, match and league points, tactical reserve flags and
 * morale. Building a team from a profile calls LoadRiders, which pulls in every rider profile that
 * references the team profile. These riders go into two lists, one kept in load order and one that
 * is only re-sorted by tournament points. League outcomes change the profile's rank and league,
 * and after each change UpgradeToCurrentRank recomputes every rider's AI stats from the new rank.
 * Per-match state is cleared through SetupAsHome or SetupAsVisitor, both of which run SetupCommon.
 * Externalization stores the profile index, league, rank, counters and, for the player's team, the
 * human rider's cash and parts, then rebuilds the riders on load.
 */
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Team implements Externalizable
{
	// Static comparator	
	public static class CompareRiderPoints implements Comparator 
	{ 
		/**
		 * Orders riders by descending tournament points. Equal points return 0, so the stable
		 * Collections.sort keeps tied riders in their current order.
		 */
		public int compare( Object ob1, Object ob2 ) 
		{			
			Rider ml = (Rider)ob1;
			Rider mr = (Rider)ob2;
			// Wieksza liczba na guzik
			if( ml.m_Tournament.m_iPoints > mr.m_Tournament.m_iPoints ) return -1;
			if( ml.m_Tournament.m_iPoints < mr.m_Tournament.m_iPoints ) return 1;
			return 0;
		}
	};			
	static CompareRiderPoints m_oComparator = new CompareRiderPoints();
	
	// Fields
	ArrayList			m_Riders				= new ArrayList();			// EVER 			keep real riders  
	/**
	 * Holds the same Rider objects as m_Riders; only the order differs, and GetRiderByPoints
	 * indexes into it.
	 */
	ArrayList			m_SortedRiders			= new ArrayList();			// EVER 			keep for sorting only (riders can change places)
	TeamProfile			m_Profile				= null;						// EVER 			profile form file
	int					m_iMatchPoints			= 0;						// EVER 			points ilosciowe meczowe (mecze wygrane remisowe przegrane)
	int					m_iRunPoints			= 0;						// points jakosciowe biegowe
	/**
	 * Sum of positive run results fed to AddPoints; SetupCommon clears it.
	 */
	int					m_iPoints				= 0;						// temp points
	/**
	 * Set by AddPoints to the last positive result, or 0 when the result was not positive.
	 */
	int					m_iLastRunResult		= 0;						// TOURS only       to jest uzywane do szybkiego sprawdzania co przy notowaniu O ILE
	int					m_iMatchCount			= 0;						// EVER 			liczba meczow
	int					m_iMainPhaseTablePos	= -1;   	
	boolean				m_bMatchWon				= false;
	boolean				m_bIsPlayer				= false;
	boolean				m_bTacticalReserveUsed		= false;
	boolean				m_bTacticalGoldenReserveUsed = false;
	boolean				m_bSwapReserveUsed		= false;
	float				m_fMorale				= 0.0f;

	// consts
	static final float RANK_UP_ON_ADVANCE   = 1.0f;
	/**
	 * Rank steps applied to the profile, kept within 1.0 and MAX_TEAM_RANK.
	 */
	static final float RANK_DOWN_ON_DROP    = 1.0f;
	static final float RANK_UP_ON_MASTER    = 1.0f;
	static final float RANK_UP_ON_VICEMASTER = 0.5f;	
	
	/*************************************************/
	public  Team   (){}                                   // for Externalizable
	/**
	 * Loading needs SpeedwayGame's rider profiles to be available, because riders are gathered at
	 * construction.
	 */
	public  Team   ( TeamProfile prof ) {m_Profile = prof; LoadRiders();   }
	/*************************************************/
	void    LoadRiders( ) {
		// A rider belongs to this team when its profile references this exact TeamProfile object.
		for(int i=0;i<SpeedwayGame.GetRiderProfilesNum();i++){
			RiderProfile rp = SpeedwayGame.GetRiderProfile(i);
			if(rp.m_TeamProfile==m_Profile){
				Rider r= new Rider(rp);
				r.m_Team= this;
				// Parts are chosen from the profile's skill as it stands before the rank upgrade
				// at the end of this method.
				r.m_oParts= Items.GetDefaultPartsBySkill(m_Profile.GetSkill());
				if(rp.m_bIsHuman){
					m_bIsPlayer=true;
					// The human rider starts with no cash; readExternal overwrites it with the
					// saved amount.
					r.m_fCash=0.0f; 
					Game.LogR("$$!$$ - PLAYER TEAM ("+GetName()+"\n");
				}
				m_Riders.add(r);
				m_SortedRiders.add(r);
			}
		}
		UpgradeToCurrentRank();	  		
	}

	/***********************************************/
	/**
	 * Clear match specific points and flags
	 */
	void       Reset()              {
		// Clears only per-match flags and morale; points and counters survive.
		m_bMatchWon = false;
		m_bTacticalReserveUsed		= false;
		m_bTacticalGoldenReserveUsed= false;
		m_bSwapReserveUsed			= false;
		m_fMorale					= 0.0f;
	}		// reset przed zawodami
	 
	/***********************************************/
	/**
	 * Clear all points
	 */
	void ResetFull()    {
	   // Also clears the points that Reset keeps and returns the table position to -1.
	   m_iMatchPoints			= 0;
	   m_iRunPoints      		= 0;
	   m_iPoints         		= 0;
	   m_iLastRunResult  		= 0;	   
	   m_iMatchCount     		= 0;
	   m_iMainPhaseTablePos 	= -1;
	   m_bTacticalReserveUsed		= false;
	   m_bTacticalGoldenReserveUsed = false;
	   m_bSwapReserveUsed		= false;
	   m_fMorale				= 0.0f;
	}	

	/*************************************************/
	/**
	 * Advance team (due to league advancement)
	 */
	void       Advance  ( boolean bBarrageWinner    ) {
         Game.LogR("$$!$$ - Advance - "+GetName()+"\n");
         // obsluga pucharow
         if(IsPlayerTeam()){
         	// For now - just call League on human win in cups
      		if(!bBarrageWinner){
      			// For the player's team, the cup code depends on the league left and on whether
      			// the win came through the barrage: league 1 gives 2 or 3, league 2 gives 4 or 5,
      			// and league 0 gives none.
      			if(m_Profile.m_iStartLeague==1) League.GetInstance().PlayerWinsCup(2);
      			else if(m_Profile.m_iStartLeague==2) League.GetInstance().PlayerWinsCup(4);
      		}      		
      		else{
      			if(m_Profile.m_iStartLeague==1) League.GetInstance().PlayerWinsCup(3);
      			else if(m_Profile.m_iStartLeague==2) League.GetInstance().PlayerWinsCup(5);
      		}
         }
         // Advancing lowers the league number and Drop raises it.
         m_Profile.m_iStartLeague--;
         m_Profile.m_fRank += RANK_UP_ON_ADVANCE;
         if(m_Profile.m_fRank > TeamProfile.MAX_TEAM_RANK)m_Profile.m_fRank = TeamProfile.MAX_TEAM_RANK;
         UpgradeToCurrentRank();
	}	

	/*************************************************/
	/**
	 * Drop team
	 */
	void       Drop 	()                          {
         // Rank cannot fall below 1.0.
         Game.LogR("$$!$$ - Drop - "+GetName()+"\n");
         m_Profile.m_iStartLeague++;
         m_Profile.m_fRank -= RANK_DOWN_ON_DROP;
         if(m_Profile.m_fRank < 1.0f) m_Profile.m_fRank = 1.0f;
         UpgradeToCurrentRank();
	}

	/*************************************************/
	/**
	 * Raise team rank for winning its league
	 */
	void       Master   ()           {
        // Cup code 0, 2 or 4 follows the team's league 0, 1 or 2, read after the rank change.
        Game.LogR("$$!$$ - Master - "+GetName()+"\n");
        m_Profile.m_fRank += RANK_UP_ON_MASTER;
        if(m_Profile.m_fRank > TeamProfile.MAX_TEAM_RANK)m_Profile.m_fRank = TeamProfile.MAX_TEAM_RANK;
        UpgradeToCurrentRank();
        // obsluga pucharow
        if(IsPlayerTeam()){
        	if(m_Profile.m_iStartLeague==0) League.GetInstance().PlayerWinsCup( 0 );
        	else if(m_Profile.m_iStartLeague==1) League.GetInstance().PlayerWinsCup( 2  );
        	else if(m_Profile.m_iStartLeague==2) League.GetInstance().PlayerWinsCup( 4  );
        }
	}
	/*************************************************/
	void       ViceMaster( )                         {
         // Cup code 1, 3 or 5 follows league 0, 1 or 2.
         Game.LogR("$$!$$ - ViceMaster - "+GetName()+"\n");
         m_Profile.m_fRank += RANK_UP_ON_VICEMASTER;
         if(m_Profile.m_fRank > TeamProfile.MAX_TEAM_RANK)m_Profile.m_fRank = TeamProfile.MAX_TEAM_RANK;
         UpgradeToCurrentRank();
         // obsluga pucharow
         if(IsPlayerTeam()){
        	 if(m_Profile.m_iStartLeague==0) League.GetInstance().PlayerWinsCup( 1 );
        	 else if(m_Profile.m_iStartLeague==1) League.GetInstance().PlayerWinsCup( 3 );
        	 else if(m_Profile.m_iStartLeague==2) League.GetInstance().PlayerWinsCup( 5 );
         }         
	}
	/*************************************************/
	/**
	 * update all riders ratings according to current team rank
	 */
	void UpgradeToCurrentRank(){
		Game.LogR("$$!$$ Team.UpgradeCurrentRank(), new rank = "+m_Profile.m_fRank+" initial was "+m_Profile.m_fRankInit+"\n");
        // Skill is rank over the maximum, so rank 4.0 gives 0.8.
        m_Profile.m_fSkill = m_Profile.m_fRank / TeamProfile.MAX_TEAM_RANK;
        for(int i=0;i<GetRiderCount();i++){
            Rider r         = GetRider(i);
            RiderProfile rp = r.m_Profile;
	        float fSkillMul = rp.GetLocalSkill() * m_Profile.GetSkill();
	        RiderProfile best = SpeedwayGame.m_BestRiderProfile;
	        RiderProfile worst = SpeedwayGame.m_WorstRiderProfile;
	        // Each of the 14 AI stats is interpolated from the worst to the best rider profile.
	        // Example: local skill 0.5 times team skill 0.8 gives 0.4, so with worst 10 and best
	        // 20 the stat becomes 14.
	        for(int j=0;j<14;j++)	rp.m_fAIS[j] = worst.m_fAIS[j] + fSkillMul*(best.m_fAIS[j]-worst.m_fAIS[j]);
        }		
	}
	
	/*************************************************/
	/**
	 * gets current team rank (float 1.0 to 5.0)
	 * @return current team rank (float 1.0 to 5.0)
	 */
	float      GetRank()                       {return m_Profile.m_fRank;}

	/*************************************************/
	Rider       GetRider( int id )             {if(id>=0&&id<m_Riders.size())return (Rider)m_Riders.get(id);return null;}
	/**
	 * Returns null when no rider is human, as on AI teams.
	 */
	Rider       GetPlayerRider( )              {for(int i=0;i<GetRiderCount();i++)if(((Rider)m_Riders.get(i)).IsHuman())return ((Rider)m_Riders.get(i));return null;}
	/**
	 * Unlike GetRider, this does no bounds check.
	 */
	Rider       GetRiderByPoints( int id )     {return((Rider)m_SortedRiders.get(id));}
	int         GetRiderCount()            {return m_Riders.size();}
	
	Rider GetAutoReserveRider() {
		// Scans from the last rider backwards and returns the first one who is not the human
		// rider. On an AI team that is the last rider; the result is null when the list is empty
		// or holds only the human.
		for(int i=GetRiderCount()-1;i>=0;i--){
			Rider r=GetRider(i);
			if(r!=GetPlayerRider())return r;
		}
		return null;          
	}

	/**
	 * Besides clearing points and reserve flags, it resets each rider's tournament stats and
	 * injury flag and copies the team skin onto every rider profile.
	 */
	void  SetupCommon(){
		m_iPoints        = 0;
		m_iLastRunResult = 0;
		m_bTacticalReserveUsed = false;
		m_bTacticalGoldenReserveUsed = false;
		Reset();
		for(int i=0;i<GetRiderCount();i++){
			Rider r = (Rider)m_Riders.get(i);
			r.m_bWasReserve                = false;
			r.m_bWasGoldenReserve          = false;
			r.m_Tournament.m_iPoints       = 0;
			r.m_iDefectCount               = 0;
			r.m_Tournament.m_iPointsGainedAsReserve = 0;
			r.m_Tournament.m_nTraining     = 0;
			r.m_bIsInjured                 = false;
			r.m_Profile.m_sSkin            = GetSkinName();  
		}		
	}

	void SetupAsVisitor()          {
		SetupCommon();
		boolean bSwitch = false;
		for(int i=0; i<GetRiderCount(); i++){
			// Visitor riders get start indices from 1 and helmet colours alternating 3, 2, 3, ...
			GetRider(i).m_iStartIndex = i+1;
			if(!bSwitch)GetRider(i).m_iHelmetColorIndex = 3;
			else        GetRider(i).m_iHelmetColorIndex = 2;
			bSwitch     = !bSwitch;
		}		
	}

	void     SetupAsHome()           {
		SetupCommon();
		boolean bSwitch = false;
		for(int i=0; i<GetRiderCount(); i++){                              
			// Home riders get start indices from 9 and helmet colours alternating 0, 1, 0, ...
			GetRider(i).m_iStartIndex = i+9;
			if(!bSwitch) GetRider(i).m_iHelmetColorIndex = 0;
			else         GetRider(i).m_iHelmetColorIndex = 1;
			bSwitch      = !bSwitch;
		}
	}

	/**
	 * Zero or negative results leave the total unchanged but still reset the last-run value to 0.
	 */
	void     AddPoints( int points ) {
		if(points>0) {
			m_iPoints        += points;
			m_iLastRunResult  = points;
		}
		else         {
			m_iLastRunResult  = 0;
		}             
	}

	/**
	 * Called once per finished match: the match points and the run-point difference accumulate,
	 * and the match count grows by one.
	 */
	void     AddFinalResult( int MatchPoints , int RunPointDiff ) {
		m_iMatchPoints += MatchPoints;
		m_iRunPoints   += RunPointDiff;
		m_iMatchCount++;
	}
	
	void OnPlayerResult( int result )
	{
		float fOld = m_fMorale;
		
		// Results outside 0 to 3 are clipped first. The morale changes are -0.30, -0.15, +0.25 and
		// +0.50, and the total is clamped to [-1, 1]. Example: 0.9 with result 3 would give 1.4,
		// which is stored as 1.0.
		if (result < 0) result = 0;      // Clip result
		if (result > 3) result = 3;
		
		switch (result)
		{
			case 0:
				m_fMorale -= 0.30f;
				break;
			case 1:
				m_fMorale -= 0.15f;
				break;
			case 2:
				m_fMorale += 0.25f;
				break;
			case 3:
				m_fMorale += 0.50f;
				break;		       
		};
						
		if (m_fMorale > 1.0f)
			m_fMorale = 1.0f;
		if (m_fMorale < -1.0f)
			m_fMorale = -1.0f;
		
		Game.LogR("$$!$$ - MORALE: " + fOld + " -> " + m_fMorale + " (result: "+result+")\n");
	}
	
	boolean  IsMatchWon() {return m_bMatchWon;}
	
	/**
	 * Takes actions needed after an endracetime call to each rider (restore some stuff after tactical) 
	 */
	void  PostEndRace()
	{
		// Clears reserve roles and restores any saved helmet colour, using -1 as the "nothing
		// saved" marker.
		Game.LogR("Team.PostEndRace()\n");
		for(int i = 0; i < m_Riders.size(); i++)
		{
			Rider r = (Rider)m_Riders.get(i);
			r.m_bIsReserve 		    = false;
			r.m_bIsSwapReserve 	    = false;
		    r.m_bIsGoldenReserve    = false;		    
		    if(r.m_iRestore_HelmetColorIndex != -1)
		    {
		      r.m_iHelmetColorIndex = r.m_iRestore_HelmetColorIndex;
		      r.m_iRestore_HelmetColorIndex = -1;
		    }
		    // The human rider is given a garage time of 5 after each run.
		    if(r.IsHuman()) // stop after RUN !
		    	r.m_iGarageTime = 5;
		}
	}
	
	/**
	 * Determines whether this is a visitor team
	 * @return true if it is the visiting team, false otherwise
	 */
	boolean AmIVisitor(){ 
		// Assumes the current game type is a GameTournament; the cast fails otherwise.
		GameTournament tour	= (GameTournament)GameType.GetInstance();
		if(tour.m_TeamVisitor	== this)return true;
		else                         	return false;
	}	
	
	String     GetName()              {return m_Profile.m_sName;}
	String     GetSkinName()          {return m_Profile.m_sSkin;}
	String     GetStadiumPath()       {return m_Profile.GetStadiumPath();}

	int        GetProfileIndex()      {return m_Profile.m_iIndex;}
	int        GetPoints()            {return m_iPoints;}
	int        GetRunPoints()         {return m_iRunPoints; }
	int        GetMatchPoints()       {return m_iMatchPoints;}
	int        GetMainPhaseTablePos() {return m_iMainPhaseTablePos;}
	int        GetLastRunResult()     {return m_iLastRunResult;}
	int        GetMatchCount()        {return m_iMatchCount;}
	int        GetLeagueID()          {return m_Profile.m_iStartLeague; }

	String     GetPointInfo()         {return ""+m_iPoints;}
	/**
	 * The match points and run points are joined by four spaces, for example "12    -3".
	 */
	String     GetFullPointInfo()     {return ""+m_iMatchPoints+"    "+m_iRunPoints;}
	
	float      GetMorale()			 {return m_fMorale;}
	
	/*********** Flags ********************/
	boolean IsPlayerTeam(){return m_bIsPlayer;}
	
	/**
	 * Determines whether there is a tactical reserve in the line of riders 
	 * @return true if any rider is a current reserve
	 */	
	boolean IsTacticalReserveNow(){
		  // Checks the current race's reserve state, whereas m_bTacticalReserveUsed records use
		  // over the match.
		  for(int i = 0; i < m_Riders.size(); i++){
		    Rider r = (Rider)m_Riders.get(i);
		    if(r.m_bIsReserve) return true;
		  }
		  return false;
	}
	
	/**
	 * Determines whether there is a golden reserve in the line of riders 
	 * @return true if any rider is a current golden reserve
	 */	
    boolean IsTacticalGoldenReserveNow(){
    	// Same scan as IsTacticalReserveNow, but for golden reserves.
    	for(int i=0;i<m_Riders.size();i++){
    		Rider r=(Rider)m_Riders.get(i);
    		if(r.m_bIsGoldenReserve)return true;
    	}
    	return false;
    }

    boolean WasTacticalReserveUsed()       {return m_bTacticalReserveUsed;}
    boolean WasTacticalGoldenReserveUsed() {return m_bTacticalGoldenReserveUsed;}    
    boolean WasSwapReserveUsed()           {return m_bSwapReserveUsed;}
    
    /********* sortowanie List ***************/
    void SortRidersByPoints( ) {Collections.sort( m_SortedRiders, m_oComparator );}

	
	// -------------------------------------------------------------------------------------------------------------------------------------------------
	// Externalization stuff
	//
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
	{
		// A version-0 stream is the only layout read; any other version reads nothing further.
		int v = in.readInt();
		switch (v)
		{
			case 0:
				// League and rank are written onto the shared profile before LoadRiders, so the
				// rider stats are derived from the restored rank.
				m_Profile          			= SpeedwayGame.GetTeamProfile( in.readInt() );
				m_Profile.m_iStartLeague   	= in.readInt();
				m_Profile.m_fRank			= in.readFloat();
								
				m_iRunPoints                = in.readInt();
				m_iPoints       			= in.readInt();
				m_iMatchPoints         		= in.readInt();
				m_iMatchCount   			= in.readInt();
				m_iMainPhaseTablePos 		= in.readInt();				
				// Appends to the rider lists, so it relies on a team built with the no-argument
				// constructor, whose lists start empty. It also sets m_bIsPlayer, which the check
				// below depends on.
				LoadRiders();
				if( IsPlayerTeam() )
				{
					// Cash and parts are read only for the player's team, mirroring the condition
					// in writeExternal.
					GetPlayerRider().m_fCash 	 = in.readFloat();
					GetPlayerRider().m_oParts = (Parts) in.readObject();
				}
				
				UpgradeToCurrentRank();
		}
	}
	
	static final long serialVersionUID = 0;
	static final int  ms_lVersion      = 0;
	
	public void writeExternal( ObjectOutput out ) throws IOException
	{
		// The version is written first so readExternal can choose the layout.
		out.writeInt( ms_lVersion );
		switch( ms_lVersion )
		{
			case 0:
				out.writeInt( m_Profile.m_iIndex          	);
				out.writeInt( m_Profile.m_iStartLeague      );
				out.writeFloat( m_Profile.m_fRank 			);
				
				out.writeInt( m_iRunPoints         		);
				out.writeInt( m_iPoints       			);
				out.writeInt( m_iMatchPoints         	);
				out.writeInt( m_iMatchCount				);
				out.writeInt( m_iMainPhaseTablePos		);
			
				// The condition must stay aligned with readExternal's IsPlayerTeam check, or later
				// fields would be read out of step.
				if( m_bIsPlayer )
				{
					out.writeFloat( GetPlayerRider().m_fCash  );
					out.writeObject( GetPlayerRider().m_oParts);
				}
		}
	}

	
}
