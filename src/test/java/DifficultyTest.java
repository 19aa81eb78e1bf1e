import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Job 5: the difficulty picked for a single race is stored in SpeedwayGame.m_nDifficulty. */
public class DifficultyTest
{
	@Test
	public void hardIsStoredForASingleRace() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, MainMenuTest.With(
			"click ID_PANEL_0", "frames 10", "click ID_PANEL_1", "frames 10", "show", "click ID_HARD", "frames 10", "state"));

		assertTrue(out, out.contains("ID_VERY_HARD") || out.contains("ID_HARD"));
		assertEquals("2", SpeedwayRun.Get(out, "DIFFICULTY"));
	}
}
