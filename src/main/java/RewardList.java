/**
 * Holds reward amounts for three leagues, loaded once into the static m_oRewardList from
 * Data\\PriceList.scr. Each Master, ViceMaster, Base, MatchWon or BestRider keyword stores its
 * second (float) parameter at the league index given by its first (integer) parameter, and the
 * static getters read those tables by league.
 */
class RewardList
{
	static RewardList m_oRewardList = new RewardList();

	float m_fMaster[]   = new float [3];
	float m_fViceMaster[] = new float [3];
	float m_fBase[]	    = new float [3];
	float m_fMatchWon[] = new float [3];
	float m_fBestRider[] = new float [3];

	RewardList()
	{
		ParseKeyword pkCur, pk;
		pk  = Game.ParseFile("Data\\PriceList.scr");

		// On a failed parse the error is logged and every reward stays 0.
		if (pk == null || pk.nID == 0)
		{
			GameObject.CrashLogError("BAD PRICE LIST SCRIPT");
			return;
		}

		for(pkCur = pk; pkCur != null; pkCur = pkCur.GetNext() )
		{
			if( pkCur.Equals("Master"))
				m_fMaster[ pkCur.GetIParam(0) ] = pkCur.GetFParam(1);
			else if( pkCur.Equals("ViceMaster"))
				m_fViceMaster[ pkCur.GetIParam(0) ] = pkCur.GetFParam(1);
			else if( pkCur.Equals("Base"))
				m_fBase[ pkCur.GetIParam(0) ] = pkCur.GetFParam(1);
			else if( pkCur.Equals("MatchWon"))
				m_fMatchWon[ pkCur.GetIParam(0) ] = pkCur.GetFParam(1);
			else if( pkCur.Equals("BestRider"))
				m_fBestRider[ pkCur.GetIParam(0) ] = pkCur.GetFParam(1);
		}		
	}

	static float GetRewardBase( int league )
	{
		return m_oRewardList.m_fBase[league];
	}
	
	static float GetRewardForMatchWon( int league )
	{
		return m_oRewardList.m_fMatchWon[league];
	}

	static float GetRewardForMatchPoints( int league, int points )
	{
		// Paid per point: 5 points at a rate of 2.0 give 10.0.
		return points*m_oRewardList.m_fBestRider[league];
	}

	static float GetRewardForMaster( int league )
	{
		return m_oRewardList.m_fMaster[league];
	}

	static float GetRewardForViceMaster( int league )
	{
		return m_oRewardList.m_fViceMaster[league];
	}
	
}
