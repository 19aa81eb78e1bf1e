import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The default data set as SpeedwayGame loads it, and the player profile kept in its folder. */
public class SpeedwayDataTest
{
	String m_sOldRoot;
	Game m_cOldGame;
	SpeedwayGame m_cGame;

	@Before
	public void Load() throws Exception
	{
		m_sOldRoot = System.getProperty("game.root");
		m_cOldGame = Game.sm_cSingleton;
		System.setProperty("game.root", SpeedwayRun.NewRoot().getPath());
		m_cGame = new SpeedwayGame();
		SText.FromFile("Data\\Texts_Riders.scr");
		m_cGame.LoadStadiums("Data\\Stadiums\\Stadiums.scr");
		m_cGame.LoadRiderProfiles("Data\\playersNew.scr");
	}

	@After
	public void Restore()
	{
		if (m_sOldRoot == null) System.clearProperty("game.root"); else System.setProperty("game.root", m_sOldRoot);
		Game.sm_cSingleton = m_cOldGame;
		SpeedwayGame.ms_oPlayerProfile = null;
	}

	@Test
	public void ridersAreListedByRankNamedFromTheirTextsAndTiedToTeamAndLeague()
	{
		RiderProfile p = SpeedwayGame.GetRiderProfile(8);

		assertEquals(9, p.m_iRankIndex);
		assertEquals(SText.Get("&PlayerName09&"), p.m_sName);
		assertFalse(p.m_sName.startsWith("&"));
		assertSame(SpeedwayGame.GetTeamProfile(1), p.m_TeamProfile);
		assertSame(SpeedwayGame.GetLeagueProfile(0), p.m_TeamProfile.m_LeagueProfile);
		assertNull(SpeedwayGame.GetRiderProfile(SpeedwayGame.GetRiderProfilesNum()));
	}

	@Test
	public void aTeamsStadiumIsFoundByItsPathWhateverTheSlashesAndCase()
	{
		TeamProfile t = SpeedwayGame.GetTeamProfile(2);
		Stadium s = SpeedwayGame.GetStadiumByPath(t.GetStadiumPath());

		assertNotNull(s);
		assertEquals(t.m_sStadiumName, s.m_sName);
		assertSame(s, SpeedwayGame.GetStadiumByPath(t.GetStadiumPath().replace('/', '\\').toUpperCase()));
		assertSame(s, SpeedwayGame.GetStadium(s.m_nIndex));
		assertNull(SpeedwayGame.GetStadiumByPath("data/Stadiums/Nowhere/Map/Nowhere.map"));
	}

	@Test
	public void theProfileKeepsItsRiderWhenSavedAndLoaded()
	{
		RiderProfile p = SpeedwayGame.GetRiderProfile(3);
		SpeedwayGame.ms_oPlayerProfile = new PlayerProfile("Eve", p);
		SpeedwayGame.ms_oPlayerProfile.m_iSeasonsCompleted = 2;
		Saver.SaveProfile("Eve");
		SpeedwayGame.ms_oPlayerProfile = null;

		PlayerProfile pp = Saver.LoadProfile("Eve");

		assertSame(p, pp.m_oProfile);
		assertEquals(2, pp.m_iSeasonsCompleted);
		assertEquals(p.m_sName, pp.m_sOfficialForename);
		assertTrue(Saver.GetProfileInfoValues("Eve").startsWith("Eve\n" + p.GetNamesNet() + "\n2\n"));
		assertTrue(new File(System.getProperty("game.root"), "out/Profiles/Eve/Control.scr").isFile());
	}
}
