import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Issue 6, job 2: a single race with an opponent chosen in SelectRiders, run to the results. */
public class SingleRaceTest
{
	static final String[] TO_RACE = { "click ID_PANEL_0", "frames 5", "click ID_PANEL_1", "frames 10", "click ID_MEDIUM",
		"frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10",
		"select ID_SELECT_LIST 2", "click ID_ADD", "frames 5", "show", "click ID_ACCEPT", "frames 10" };

	@Test
	public void fourRidersRaceToTheResults() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_RACE,
			RaceRun.Lines("rstate;hold UP;frames 2000;release UP;frames 100;rstate;show")));

		// the chosen opponent is in the race
		String chosen = RaceRun.Text(out, "ID_RIDER_2");
		assertTrue(out, out.contains("RSTATE GAME=GameSingleRace MODULE=SpeedwayModule GUI=15 RACETYPE=2"));
		assertEquals("13", RaceRun.Get(out, "GUI"));
		String results = out.substring(out.lastIndexOf("window RaceResults"));
		assertTrue(results, results.matches("(?s).*\"1\\. [^\"]+\"\\s+ID_FIELD_1 UIStatic \"3 [^\"]*\".*\"2\\. [^\"]+\"\\s+ID_FIELD_1 UIStatic \"2 .*"
			+ "\"3\\. [^\"]+\"\\s+ID_FIELD_1 UIStatic \"1 .*\"4\\. [^\"]+\"\\s+ID_FIELD_1 UIStatic \"0 .*"));
		String surname = chosen.substring(chosen.indexOf(' ') + 1);
		assertTrue(chosen + " in " + results, results.contains(surname + "\""));
	}

	@Test
	public void restartAndNextRace() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_RACE, RaceRun.Lines(
			"hold UP;frames 2000;release UP;frames 100;click ID_RESTART;frames 5;rstate;"
			+ "hold UP;frames 2000;release UP;frames 100;rstate;click ID_NEXT_RACE;frames 5;rstate")));

		java.util.List<String> r = new java.util.ArrayList<>();
		for (String l : out.split("\n")) if (l.startsWith("RSTATE")) r.add(l);
		assertEquals(3, r.size());
		assertTrue(r.get(0), r.get(0).contains("GAME=GameSingleRace MODULE=SpeedwayModule GUI=15 RACETYPE=2 STATE=1"));
		assertTrue(r.get(1), r.get(1).contains("GUI=13"));
		assertTrue(r.get(2), r.get(2).contains("GAME=GameSingleRace MODULE=SpeedwayModule GUI=15 RACETYPE=2 STATE=1"));
	}
}
