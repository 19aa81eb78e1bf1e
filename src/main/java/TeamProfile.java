/**
 * Holds a team's definition parsed from keyword children: index, rank, name, skin, start league
 * and stadium. It also carries the mutable league and rank that Team changes over a career. The
 * Init copies let Reset return rank, skill and league to their parsed values, and skill is always
 * recomputed as rank over MAX_TEAM_RANK.
 */
public class TeamProfile
{
	// Fields
	int         m_iIndex         = -1;
			
	float	                     m_fRank                  = 1.0f;			// [1.0;5.0]
	float      				     m_fRankInit              = 1.0f;			// initial rank
	final static float           MAX_TEAM_RANK            = 5.0f;	
	
	String      m_sName          = "UNNAMED";
	String      m_sSkin          = "UNNAMED";
	String      m_sStadiumName   = "UNNAMED";
		
	// League & Players
	int         m_iStartLeague   = 2;		// kod ligi na ktorej startowala w bieżacym roku
	int         m_iStartLeagueInit= 2;		//initial start league
	float       m_fSkill         = 1.0f;   //calculated skill as (m_fRank / MAX_TEAM_RANK)  
	
	LeagueProfile m_LeagueProfile= null;

	/**
	 * Unknown keywords are ignored, and a repeated keyword overwrites the earlier value.
	 */
	public TeamProfile( ParseKeyword cKey )
	{ 
		for( ParseKeyword  key = cKey.GetChild(); key != null; key = key.GetNext() ) {
			if     ( key.Equals("Index" ) )  {m_iIndex  = key.GetIParam(0);												           }
			else if( key.Equals("Rank" ) )   {m_fRank   = key.GetFParam(0); m_fRankInit = m_fRank;  m_fSkill  = m_fRank / MAX_TEAM_RANK;	   }
			else if( key.Equals("Name" ) )   {m_sName   = Text.Get( key.GetSParamLocalized(0) );		                                  	   }
			else if( key.Equals("Skin" ) )   {m_sSkin   = Text.Get( key.GetSParamLocalized(0) );  	                                           }
			else if( key.Equals("StartLeague" )){
				m_iStartLeague=key.GetIParam(0);
				m_iStartLeagueInit=m_iStartLeague;
				// The league profile is looked up only when StartLeague is present; without that
				// keyword it stays null.
				m_LeagueProfile = SpeedwayGame.GetLeagueProfile(m_iStartLeague);
				if(m_LeagueProfile==null)Game.CrashLogError("TeamProfile - NO SUCH LEAGUE INDEX! ("+m_iStartLeague+")" );
			}
			else if( key.Equals("StadiumName" ) )  {m_sStadiumName	= key.GetSParam(0);		}
		}			
	}
	
	/**
	 * Example: stadium name "X" gives "data/Stadiums/X/Map/X.map". The stadium name is taken raw,
	 * not localized like the name and skin.
	 */
	String GetStadiumPath(){return "data/Stadiums/"+m_sStadiumName+"/Map/"+m_sStadiumName+".map";}
	float  GetRank    ( ){return m_fRank;}	
	float  GetSkill   ( ){return m_fSkill;}	
	
	void Reset(){
		m_iStartLeague=m_iStartLeagueInit;
		m_fRank=m_fRankInit;
		m_fSkill  = m_fRank / MAX_TEAM_RANK;
		// Re-resolves the league profile because the restored league index may differ from the
		// current one.
		m_LeagueProfile=SpeedwayGame.GetLeagueProfile(m_iStartLeague);
	}
	
}
