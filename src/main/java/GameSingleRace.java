/*
 * Sets up a four-rider speedway race: the player's profile when one exists, plus random opponents
 * from the rider profile pool. Both constructors and NextRace follow one path: build a profile
 * list, top it up to four, turn it into riders with shuffled start slots, then hand the riders to
 * the race manager.
 */
import Util.Lotto;

import java.util.ArrayList;

public class GameSingleRace extends GameType
{
	GameSingleRace(Stadium stadium_)
	{
		super( stadium_.m_sMapPath, stadium_.m_sScreenSharpPath, stadium_.m_sScreenBlurredPath );

		Game.CrashLogInfo("GameSingleRace( Stadium stadium_ )\n" );

		ArrayList profiles = new ArrayList();

		if( SpeedwayGame.ms_oPlayerProfile != null )
		{

			profiles.add( SpeedwayGame.ms_oPlayerProfile.m_oProfile );
			Game.CrashLogInfo("ADD PLAYER PROFILE: " + SpeedwayGame.ms_oPlayerProfile.m_oProfile.GetNames() + "\n" );
		}
		else
		{
			Game.CrashLogInfo("NO PLAYER PROFILE !!!!\n" );
		}

		FillProfiles( profiles );

		m_oStadium = stadium_;

		m_oRiders = CreateRiders( profiles );

		m_oRaceMgr.InitSingleRace( m_oRiders );


		if( !League.IsInstance() )
		{
			m_AudienceManager.SetupAudience( 25 );
			m_AudienceManager.SetAudienceMood( 1.0f );
		}
		else
		{
			m_AudienceManager.SetupAudience( -1 );
			m_AudienceManager.SetAudienceMood( 0.0f );
		}
	}

	GameSingleRace(Stadium stadium_, ArrayList profiles_)
	{
		super( stadium_.m_sMapPath, stadium_.m_sScreenSharpPath, stadium_.m_sScreenBlurredPath );

		Game.CrashLogInfo("GameSingleRace( Stadium stadium_, ArrayList profiles_ )\n" );

		for( int i = 0; i < profiles_.size(); i++ )
		{
			RiderProfile rp = (RiderProfile)profiles_.get(i);
			Game.CrashLogInfo("X - PROFILE = " + rp.GetNames() + "\n" );
		}

		// A caller-supplied list of four or more is used as given; FillProfiles would add nothing
		// to it but log it.
		if( profiles_.size() < 4 )
		{
			FillProfiles( profiles_ );
		}

		m_oStadium = stadium_;

		m_oRiders = CreateRiders( profiles_ );

		m_oRaceMgr.InitSingleRace( m_oRiders );


		if( !League.IsInstance() )
		{
			m_AudienceManager.SetupAudience( 25 );
			m_AudienceManager.SetAudienceMood( 1.0f );
		}
		else
		{
			m_AudienceManager.SetupAudience( -1 );
			m_AudienceManager.SetAudienceMood( 0.0f );
		}
	}

    /**
     * Each profile, in list order, gets start slot lotto.Get(i), so the player at index 0 may
     * start anywhere; the shuffle covers four slots to match the four profiles.
     */
    RaceRiders CreateRiders(ArrayList profiles)
    {
    	//shuffle riders (start)
    	Lotto lotto = new Lotto(4);
		
		ArrayList riders_list = new ArrayList();

		for( int i = 0; i < profiles.size(); i++ )
        {
			Rider rider = new Rider( (RiderProfile)profiles.get(i), (byte)lotto.Get(i) );
			riders_list.add( rider );
		}

		return new RaceRiders( riders_list );
	}

	/**
	 * Every profile already in the list has its rank index taken out of the draw from 1 to
	 * GetRiderProfilesNum(), so the draw skips them. Draws are then appended in order until four
	 * profiles are present. Get(i)-1 turns a drawn rank into a profile index, e.g. a draw of 5
	 * picks profile 4.
	 */
	void FillProfiles(ArrayList profiles_)
	{
		// random profiles
		Lotto lotto = new Lotto( 1, SpeedwayGame.GetRiderProfilesNum() );
		for( int i = 0; i < profiles_.size(); i++ )
        {
        	lotto.Sub( ((RiderProfile)profiles_.get(i)).m_iRankIndex );
        }
		// The loop stops on list size, not on i; i only steps through successive draws.
		for( int i = 0; profiles_.size() < 4; i++ )
		{
			profiles_.add( SpeedwayGame.GetRiderProfile( lotto.Get(i)-1 ) );
		}

		for( int i = 0; i < profiles_.size(); i++ )
		{
			RiderProfile rp = (RiderProfile)profiles_.get(i);
			Game.CrashLogInfo("Y - PROFILE = " + rp.GetNames() + "\n" );
		}

	}

	/**
	 * Keeps the stadium and audience and rebuilds only the riders; the league branch reads the
	 * player's team, so it needs a player profile.
	 */
	void NextRace()
	{
         ArrayList profiles = new ArrayList();

         if( SpeedwayGame.ms_oPlayerProfile != null )
		 {
			profiles.add( SpeedwayGame.ms_oPlayerProfile.m_oProfile );
		 }

		// In a league the opponents come from the player's team block, e.g. team 2 draws from rank
		// 17 upward.
		if( League.IsInstance() )
		{
			int TeamIndex = SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_TeamProfile.m_iIndex * 8;	//(max) riders per team = 8

			Lotto lotto = new Lotto( TeamIndex+1, TeamIndex+8 );

			// Same exclusion and top-up as FillProfiles, limited to the eight ranks of the
			// player's team.
			for( int i = 0; i < profiles.size(); i++ )
			{
				lotto.Sub( ((RiderProfile)profiles.get(i)).m_iRankIndex );
			}

			for( int i = 0; profiles.size() < 4; i++ )
			{
				profiles.add( SpeedwayGame.GetRiderProfile( lotto.Get(i)-1 ) );
			}
		}
		else
		{
			FillProfiles( profiles );
		}

        m_oRiders = CreateRiders( profiles );

        m_oRaceMgr.InitSingleRace( m_oRiders );
	}
};
