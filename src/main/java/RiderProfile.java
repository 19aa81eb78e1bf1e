/*
 * Holds one rider's data, read from a parsed script block whose first integer parameter is the
 * rank index and whose child keywords set country, local skill, liked stadiums, strategy weights,
 * AI multipliers, slide animation and team. After the child keywords are read, the AI multipliers
 * are copied as the values Reset restores. CalcFormNum then probes the disk for commentary wave
 * files so the GetWave methods can pick a random existing variant. Name and text methods go
 * through Text lookups and, for a human rider, through the player profile.
 */
import java.util.HashMap;

public class RiderProfile {

	public boolean m_bIsHuman = false;

	public int m_iRankIndex;
	public int m_iWavIndex;
	public String m_sName;
	public String m_sSurname;
	
	public String m_sSkin;
	
	String m_sCountry;
	
	/**
	 * Stays -1 unless a TeamIndex keyword is read.
	 */
	public int m_iTeamIndex = -1;
	public int m_iLocalIndex = 0;
	
	
	TeamProfile m_TeamProfile = null;
	
	float m_fLocalSkill;
	HashMap m_cLikeStadiums;
	/**
	 * Three weights, one per ride strategy; without a StrategyRide keyword only strategy 1 weighs
	 * 1.0 and the others 0.
	 */
	float m_fStrategyRideProb[];
	/**
	 * Multipliers indexed by the AIS_ constants, all 1.0 until a keyword sets one; m_fInitAIS
	 * keeps the scripted values for Reset.
	 */
	float m_fAIS[];
	float m_fInitAIS[];
	
	public static final int AIS_THROTTLE_MUL = 0;
	public static final int AIS_TOP_SPEED_MUL = 1;
	public static final int AIS_HIT_SPEED_MUL = 2;
	public static final int AIS_FRICTION_MUL = 3;
	public static final int AIS_START_DELAY_MUL = 4;
	public static final int AIS_START_BOOST_MUL = 5;
	public static final int AIS_START_BOOST_TIME = 6;
	public static final int AIS_OVERTAKE_BOOST = 7;
	public static final int AIS_BRAVERY = 8;
	public static final int AIS_STRAIGHT_BOOST = 9;
	public static final int AIS_CURVE_BOOST = 10;
	public static final int AIS_LASTGP_TOPSPEED_MUL = 11;
	public static final int AIS_LASTGP_THROTTLE_MUL = 12;
	public static final int AIS_LASTGP_FRICTION_MUL = 13;

	public static final int AIS_MAX = 14;
	
	
	int m_iSlideAnimVariant = 0;

	public RiderProfile( ParseKeyword pk )
	{
		ParseKeyword pkCur;

		m_iLocalIndex = 0;
		m_fLocalSkill = 1.0f;
		
		m_iRankIndex = pk.GetIParam(0);
		// The wave index is fixed from the header here; a later Index keyword changes only the
		// rank index, so commentary files still use this number.
		m_iWavIndex = m_iRankIndex;
		m_cLikeStadiums = new HashMap();
		
		m_fStrategyRideProb = new float[3];
		m_fStrategyRideProb[1] = 1.0f;

		m_fAIS = new float[AIS_MAX];
		m_fInitAIS = new float[AIS_MAX];
		for( int i=0; i<AIS_MAX; i++ )
		{
			m_fAIS[i] = 1.0f;
			m_fInitAIS[i] = 1.0f;
		}
		
		for(pkCur = pk.GetChild(); pkCur != null; pkCur = pkCur.GetNext() )
		{
			if( pkCur.Equals("Country") )
				m_sCountry = pkCur.GetSParam(0);
			else if( pkCur.Equals("Index") )
				m_iRankIndex = pkCur.GetIParam(0);
			else if( pkCur.Equals("LocalSkill") )
				m_fLocalSkill = pkCur.GetFParam(0);
			else if( pkCur.Equals("LikeStadium") )
			{
				// A liked stadium is kept only when a stadium with that translated name exists,
				// and it is keyed by the translated name.
				if( SpeedwayGame.GetStadiumByName( Text.Get(pkCur.GetSParam(0))) != null )
				{
					m_cLikeStadiums.put( Text.Get(pkCur.GetSParam(0)), new Float(pkCur.GetFParam(1)));
				}
			}
			else if( pkCur.Equals("StrategyRide") )
			{
				for( int i=0; i<3; i++ )
					m_fStrategyRideProb[i] = pkCur.GetFParam(i);
			}
			else if( pkCur.Equals("AIS_ThrottleMul") )
				m_fAIS[AIS_THROTTLE_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_TopSpeedMul") )
				m_fAIS[AIS_TOP_SPEED_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_FrictionMul") )
				m_fAIS[AIS_FRICTION_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_HitSpeedMul") )
				m_fAIS[AIS_HIT_SPEED_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_StartDelayMul") )
				m_fAIS[AIS_START_DELAY_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_StartBoostMul") )
				m_fAIS[AIS_START_BOOST_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_StartBoostTime") )
				m_fAIS[AIS_START_BOOST_TIME] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_OvertakeBoost") )
				m_fAIS[AIS_OVERTAKE_BOOST] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_Bravery") )
				m_fAIS[AIS_BRAVERY] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_StraightMul") )
				m_fAIS[AIS_STRAIGHT_BOOST] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_CurveMul") )
				m_fAIS[AIS_CURVE_BOOST] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_LastGP_TopSpeedMul") )
				m_fAIS[AIS_LASTGP_TOPSPEED_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_LastGP_ThrottleMul") )
				m_fAIS[AIS_LASTGP_THROTTLE_MUL] = pkCur.GetFParam(0);
			else if( pkCur.Equals("AIS_LastGP_FrictionMul") )
				m_fAIS[AIS_LASTGP_FRICTION_MUL] = pkCur.GetFParam(0);
			
			else if( pkCur.Equals("SlideAnim") )
				m_iSlideAnimVariant = pkCur.GetIParam(0);
			else if( pkCur.Equals("TeamIndex") )
			{
				m_iTeamIndex = pkCur.GetIParam(0);
				// If the team is unknown the error is logged and m_sSkin stays unset; otherwise
				// the rider takes the team's skin.
				m_TeamProfile = SpeedwayGame.GetTeamProfile(m_iTeamIndex);
				if( m_TeamProfile == null )
				{
					Game.CrashLogError( "RiderProfile - NO SUCH TEAM INDEX! ("+m_iTeamIndex+")");
				}
				else
				{
					m_sSkin = m_TeamProfile.m_sSkin;
				}
			}

		}
		
		// Snapshot taken after all keywords, so Reset returns to the scripted values rather than
		// to 1.0.
		for( int i=0; i<AIS_MAX; i++ )
			m_fInitAIS[i] = m_fAIS[i];
		
		// Runs last because it needs m_iWavIndex to build the file names.
		CalcFormNum();
	}
	
	String RankToString()
	{
		// Pads to two digits: rank 7 gives "07", rank 12 gives "12".
		return( (m_iRankIndex < 10) ? "0"+m_iRankIndex : ""+m_iRankIndex);
	}

	String WavToString()
	{
		return( (m_iWavIndex < 10) ? "0"+m_iWavIndex : ""+m_iWavIndex);
	}

	public String toString()
	{
		String s;

		if (m_bIsHuman) {
			s = "RankNumber: " + m_iRankIndex + "\n"
					+ "Name: "
					+ SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename + " "
					+ SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname + "\n"
					+ "Country: " + GetCountry() + " " + GetNation() + "\n";
		} else {
			s = "RankNumber: " + m_iRankIndex + "\n"
					+ "Name: " + m_sName + " " + m_sSurname + "\n" + "Country: "
					+ GetCountry() + " " + GetNation() + "\n";
		}
		
		return s;
	}
	
	public String GetCountry() {
		return Text.Get(new StringBuffer("&Country_").append(m_sCountry).append("&").toString());
	}

	public String GetNation() {
		return Text.Get(new StringBuffer("&Nation_").append(m_sCountry).append("&").toString());
	}

	public String GetNames() {
		String ret;

		// A human rider shows the player profile's official names, except in a networked single
		// race, where this profile's own names are used.
		if (m_bIsHuman && !(GameType.ms_Game instanceof GameSingleRaceNet)) {
			ret = SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename + " "
					+ SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname;
		} else {
			ret = m_sName + " " + m_sSurname;
		}

		return ret;

	}

	public String GetNamesShort() {
		String ret;

		// The official forename's initial is used only when that forename is non-empty, so "Jan"
		// gives "J. " plus the surname; a profile with no forename shows just the surname.
		if (m_bIsHuman && SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename.length() > 0 && !(GameType.ms_Game instanceof GameSingleRaceNet)) {
			ret = SpeedwayGame.ms_oPlayerProfile.m_sOfficialForename.charAt(0)
					+ ". "
					+ SpeedwayGame.ms_oPlayerProfile.m_sOfficialSurname;
		} else {
			if (m_sName.length() > 0) {
				ret = m_sName.charAt(0) + ". " + m_sSurname;
			} else {
				ret = m_sSurname;
			}
		}

		return ret;

	}

	public String GetNamesNet()
	{
		return m_sName + " " + m_sSurname;
	}

	public static final String INFO[] = {	"Name", 
											"Surname",
											"BirthDate",
											"BirthPlace",
											"Height",
											"Weight"		};
	
	public static final String PATH_COMMENT = "Sounds\\comment\\riders\\";
	
	public String GetInfo(String sType_)
	{
		// Looks up a key such as "&PlayerName07&" for type Name and rank 7, turns each "# %" into
		// a line break, and shows a single space as "-".
		String s = Text.Get("&Player"+sType_+RankToString()+"&");
		s = s.replaceAll("# %", "\n");		
		return( s.equals(" ") ? "-" : s );
	}
		
	public String GetInfoName(String sType_)
	{
		return Text.Get("&Player"+sType_+"&");
	}
		

	/**
	 * FORMS gives the letter for each form, INDEXES the letter for each of up to four variants;
	 * both go into commentary file names.
	 */
	public static final char FORMS[] = {'m', 'd', 'c', 'w'};
	public static final char INDEXES[] = {'x','y','z','w'};
	
	public static final int IDX_M = 0; //mezczyzna
	public static final int IDX_D = 1; //dziewczyna
	public static final int IDX_C = 2; //chlopiec
	public static final int IDX_W = 3; //nowy ulotny czlowiek (?)
	
	public static int GetIndex(char cForm)
	{
		for( int i=0; i<FORMS.length; i++ )
		{
			if( FORMS[i] == cForm ) return i;
		}
		
		// Unknown letters fall back to form m.
		return IDX_M;
	}
	
	
	/**
	 * Per form, the number of variants found for the F, FS, S, N and NN file prefixes.
	 */
	int m_FFormNum[] = new int[4];
	int m_FSFormNum[] = new int[4];
	int m_SFormNum[] = new int[4];
	int m_NFormNum[] = new int[4];
	int m_NNFormNum[] = new int[4];
	
	String m_sWavesDir;	
	
	// counts the consecutive wave variants available for each form
	private void CalcFormNum()
	{
		// The save-path directory is used only if its FS file for variant x of form m exists for
		// this rider; otherwise all probing uses the Data directory.
		m_sWavesDir = Saver.GetFullPathMode()+PATH_COMMENT;
		String sRank = WavToString();
		String sName = m_sWavesDir+"FS"+sRank+INDEXES[IDX_M]+FORMS[IDX_M]+".wav";
		
		if ( !FSFile._exists(sName) )
			m_sWavesDir = "Data\\Sounds\\comment\\riders\\";
		
		int i, j;
		for( i=0; i<FORMS.length; i++)
		{			
			for( j=0; j<INDEXES.length; j++)
			{
				// Counting stops at the first missing variant: with x and y present, z missing and
				// w present, the count is 2.
				sName = m_sWavesDir+"F"+sRank+INDEXES[j]+FORMS[i]+".wav";
				if( FSFile._exists(sName) )
					m_FFormNum[i]++;
				else
					break;
			}	
		}
		
		for( i=0; i<FORMS.length; i++)
		{			
			for( j=0; j<INDEXES.length; j++)
			{
				sName = m_sWavesDir+"FS"+sRank+INDEXES[j]+FORMS[i]+".wav";
				if( FSFile._exists(sName) )
					m_FSFormNum[i]++;
				else
					break;
			}
		}
		
		for( i=0; i<FORMS.length; i++)
		{			
			for( j=0; j<INDEXES.length; j++)
			{
				sName = m_sWavesDir+"S"+sRank+INDEXES[j]+FORMS[i]+".wav";
				if( FSFile._exists(sName) )
					m_SFormNum[i]++;
				else
					break;
			}
		}	

		for( i=0; i<FORMS.length; i++)
		{			
			for( j=0; j<INDEXES.length; j++)
			{
				sName = m_sWavesDir+"N"+sRank+INDEXES[j]+FORMS[i]+".wav";
				if( FSFile._exists(sName) )
					m_NFormNum[i]++;
				else
					break;
			}	
		}	
		
		for( i=0; i<FORMS.length; i++)
		{			
			for( j=0; j<INDEXES.length; j++)
			{
				sName = m_sWavesDir+"NN"+sRank+INDEXES[j]+FORMS[i]+".wav";
				if( FSFile._exists(sName) )
					m_NNFormNum[i]++;
				else
					break;
			}	
		}
	}
	
	public String GetWaveName(int idx)
	{
		// The random draw is bounded by the count CalcFormNum found, and its result indexes
		// INDEXES to choose the variant letter.
		int rand = GameObject.RandomInt(m_FFormNum[idx]);
		return( m_sWavesDir + "F"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav" );
	}

	public String GetWaveNameSurname(int idx)
	{
		int rand = GameObject.RandomInt(m_FSFormNum[idx]);
		return( m_sWavesDir+"FS"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav" );
	}
	
	public String GetWaveNationality(int idx)
	{
		int rand = GameObject.RandomInt(m_NNFormNum[idx]);
		return( m_sWavesDir+"NN"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav" );
	}

	public String GetWaveNick(int idx)
	{
		int rand = GameObject.RandomInt(m_NFormNum[idx]);
		return( m_sWavesDir+"N"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav" );
	}
	
	public String GetWaveSurname(int idx)
	{
		int rand = GameObject.RandomInt(m_SFormNum[idx]);
		// Logs the chosen index, the count and the full path before returning that same path.
		Game.CrashLogInfo("COM - GetWaveSurname("+idx+")"+" rand = "+rand+" m_SFormNum[idx]="+m_SFormNum[idx]+" name="+m_sWavesDir+"S"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav"+"\n");
		return( m_sWavesDir+"S"+WavToString()+INDEXES[rand]+FORMS[idx]+".wav" );
	}
	
	float GetLikeStadium( final String StadiumName )
	{
		// Stadiums not liked in the script score 0.
		if( m_cLikeStadiums.containsKey( StadiumName ) )
			return (Float)m_cLikeStadiums.get(StadiumName);
		
		return 0.0f;
	}
	
	float GetStrategyRideWeight( int Strategy )
	{
		return m_fStrategyRideProb[Strategy];
	}
	
	float GetAIS( int id )
	{
		return m_fAIS[id];
	}
	
	float GetLocalSkill()
	{
		return m_fLocalSkill;
	}
	
	void Reset()
	{
		// The profile goes back to being computer-controlled.
		m_bIsHuman = false;
		
		// AIS factors return to m_fInitAIS, which the constructor fills with the values read from the script.
		for( int j=0; j<AIS_MAX; j++ )
			m_fAIS[j] = m_fInitAIS[j];		
	}
	
}
