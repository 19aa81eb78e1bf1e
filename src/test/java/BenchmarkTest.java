import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 6: the benchmark level runs its movie, measures the frames and hands over to its results screen. */
public class BenchmarkTest
{
	LawmanModuleBenchmark m_cModule;
	MainMenuModule m_cMenu;

	@Before
	public void setUp() throws Exception
	{
		java.nio.file.Path cRoot = Files.createTempDirectory("benchmark");
		Files.createDirectories(cRoot.resolve("data/menu/scr"));
		Files.copy(java.nio.file.Path.of("data/menu/scr/BenchmarkStats.scr"), cRoot.resolve("data/menu/scr/BenchmarkStats.scr"));
		System.setProperty("game.root", cRoot.toString());
		GameObject.CreateObjectNoInit("LawmanGameRunnable");
		m_cMenu = (MainMenuModule)GameObject.CreateObjectNoInit("MainMenuModule");
		GameWithMenu.sm_cMenuModule = m_cMenu;
		m_cModule = (LawmanModuleBenchmark)GameObject.CreateObject("LawmanModuleBenchmark");
		LawmanGame.SetActiveGameModule(m_cModule);
		m_cModule.StartLevel();
	}

	@After
	public void tearDown()
	{
		m_cMenu.Deactivate();
		m_cModule.Activate();
		for (GameObject o : new java.util.ArrayList<>(GameObject.sm_aObjects))
			if (!(o instanceof Module))
				o.delete();
		LawmanGame.DestroyActiveGameModule();
		GameWithMenu.sm_cMenuModule = null;
		GameMode.cSingleton = null;
		Game.sm_cSingleton = null;
		System.clearProperty("game.root");
	}

	@Test
	public void movieRunIsMeasuredAndTheResultsScreenComes()
	{
		m_cModule.PlayMovie(new Movie(), 2.0f);
		assertTrue(m_cModule.IsMovieRunning());
		assertTrue(m_cModule.IsWaterEnabled());
		EngineHost.Frames(75);
		assertFalse(m_cModule.IsMovieRunning());
		assertFalse(m_cModule.m_bMovieInterrupted);
		assertEquals(30.0f, LawmanModuleSingle.sm_fLastAvgFPS, 1.0f);
		// the menu took the level's return value 9 and shows the results screen
		assertEquals(-1, m_cMenu.ActiveLevelReturnValue);
		assertEquals(MainMenuModule._UI_BENCHMARK_STATS, MainMenuModule.m_nCurUI);
		UIStatic cAvg = (UIStatic)m_cMenu.GetUI(MainMenuModule._UI_BENCHMARK_STATS).GetElem("ID_AVG_FPS_VALUE");
		assertEquals(30, Integer.parseInt(cAvg.GetText()), 1); // frames of 1/30 s
	}

	@Test
	public void escapeInterruptsTheRun()
	{
		m_cModule.PlayMovie(new Movie(), 2.0f);
		LawmanModuleSingle.sm_fLastAvgFPS = 0.0f;
		m_cModule.OnInputKey(1, true, (char)27);
		assertTrue(m_cModule.m_bMovieInterrupted);
		assertFalse(m_cModule.IsMovieRunning());
		assertEquals(0.0f, LawmanModuleSingle.sm_fLastAvgFPS, 0.001f); // an interrupted run stores nothing
		assertEquals(MainMenuModule._UI_BENCHMARK_STATS, MainMenuModule.m_nCurUI);
		UIStatic cAvg = (UIStatic)m_cMenu.GetUI(MainMenuModule._UI_BENCHMARK_STATS).GetElem("ID_AVG_FPS_VALUE");
		assertEquals("&BM_FullTestRequired&", cAvg.GetText());
	}
}
