import java.util.ArrayList;

/**
 * Base of every race game (training, single race, tournament, replay): loads the stadium into a
 * SpeedwayModule, keeps the race manager, the riders and the audience.
 */
public class GameType
{
	static final int GAME_SINGLE = 1;
	static final int GAME_SPARINGS = 2;

	/** 1 training, 2 single race, 4 tournament, 8 replay, 16 league career. */
	static int				ms_GameType = 0;
	static GameType			ms_Game = null;
	static Stadium			ms_Stadium = null;
	static ArrayList		ms_Profiles = null;
	static SpeedwayModule	m_oSpeedwayModule = null;

	Stadium				m_oStadium;
	RaceManager			m_oRaceMgr;
	RaceRiders			m_oRiders;
	AudienceManager		m_AudienceManager;

	GameType(String sMapPath_, String sScreenSharpPath_, String sScreenBlurredPath_)
	{
	}

	static GameType GetInstance()
	{
		return ms_Game;
	}
}
