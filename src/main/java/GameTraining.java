/*
 * Sets up a training run with only the player's rider at a start slot drawn from a four-way
 * shuffle, the audience set up with -1 and zero mood, and the race manager in training mode.
 */
import Util.Lotto;

public class GameTraining extends GameType
{
	GameTraining(String sMapPath_, String sScreenSharpPath_, String sScreenBlurredPath_)
	{
		super( sMapPath_, sScreenSharpPath_, sScreenBlurredPath_);

		// Training reads the player profile directly, so one must exist.
		RiderProfile profile = SpeedwayGame.ms_oPlayerProfile.m_oProfile;

		// shuffle start pos
		Lotto lotto = new Lotto(4);
		Rider rider  = new Rider( profile, (byte)lotto.Get(0) );
		m_oRiders = new RaceRiders( rider );

		m_oRaceMgr.InitTraining( m_oRiders );

		m_AudienceManager.SetupAudience( -1 );
		m_AudienceManager.SetAudienceMood( 0.0f );
	}

	/**
	 * Matches the path-based constructor but also stores the stadium.
	 */
	GameTraining(Stadium stadium_)
	{
		super( stadium_.m_sMapPath, stadium_.m_sScreenSharpPath, stadium_.m_sScreenBlurredPath);

		RiderProfile profile = SpeedwayGame.ms_oPlayerProfile.m_oProfile;

		// shuffle start pos
		Lotto lotto = new Lotto(4);
		Rider rider  = new Rider( profile, (byte)lotto.Get(0) );


		m_oStadium = stadium_;
		m_oRiders = new RaceRiders( rider );

		m_oRaceMgr.InitTraining( m_oRiders );

		m_AudienceManager.SetupAudience( -1 );
		m_AudienceManager.SetAudienceMood( 0.0f );
	}
};
