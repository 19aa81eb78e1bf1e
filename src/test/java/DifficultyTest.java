import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The difficulty picked for a single race is stored in SpeedwayGame.m_nDifficulty. */
public class DifficultyTest
{
	@Test
	public void hardIsStoredForASingleRace() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, MainMenuTest.With(
			"click ID_PANEL_0", "frames 10", "click ID_PANEL_1", "frames 10", "show", "click ID_HARD", "frames 10", "state",
			"click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10"));

		assertTrue(out, out.contains("ID_VERY_HARD") || out.contains("ID_HARD"));
		assertEquals("2", SpeedwayRun.Get(out, "DIFFICULTY"));
		// the race starts and its AI riders keep the hard difficulty's throttle
		assertTrue(out, out.contains("AI Final stats"));
		assertFalse(out, out.contains("m_fThrottleMul        : 1.0\n"));
		assertTrue(out, out.contains("m_fThrottleMul        : 1.05\n"));
	}
}
