import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** A single race with an opponent chosen in SelectRiders, run to the results. */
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

	/** Each RIDERS line of a run's output as its bikes, each "box:lane:progress:steer:excluded:top speed:P/A" split. */
	static java.util.List<String[][]> Riders(String out)
	{
		java.util.List<String[][]> r = new java.util.ArrayList<>();
		for (String l : out.split("\n"))
		{
			if (!l.startsWith("RIDERS ")) continue;
			String[] a = l.substring(7).split(" ");
			String[][] b = new String[a.length][];
			for (int i = 0; i < a.length; i++) b[i] = a[i].split(":");
			r.add(b);
		}
		return r;
	}

	/** The AI riders steer onto their lines and change lane; the player's bike is as his parts make it. */
	@Test
	public void aiRidersChangeLaneDuringTheRace() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String s = "riders;hold UP;frames 90";
		for (int i = 0; i < 20; i++) s += ";frames 30;riders";
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_RACE, RaceRun.Lines(s)));

		java.util.List<String[][]> r = Riders(out);
		assertEquals(out, 21, r.size());
		java.util.Map<String, float[]> lanes = new java.util.HashMap<>();
		boolean steered = false;
		for (String[][] line : r)
			for (String[] b : line)
			{
				if (b[6].equals("P"))
				{
					assertEquals("1.000", b[5]);
					continue;
				}
				float[] mm = lanes.computeIfAbsent(b[0], k -> new float[] { 2, -2 });
				mm[0] = Math.min(mm[0], Float.parseFloat(b[1]));
				mm[1] = Math.max(mm[1], Float.parseFloat(b[1]));
				steered |= Float.parseFloat(b[3]) != 0.0f;
			}
		assertEquals(3, lanes.size());
		assertTrue(steered);
		for (float[] mm : lanes.values())
			assertTrue(mm[0] + ".." + mm[1], mm[1] - mm[0] > 0.05f && mm[0] > 0.0f && mm[1] < 1.0f);
	}

	/** The referee excludes a rider who cuts inside the inner line. */
	@Test
	public void theRefereeExcludesARiderInsideTheInnerLine() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_RACE,
			RaceRun.Lines("hold UP;frames 150;riders;hold LEFT;frames 20;release LEFT;frames 5;riders;show")));

		java.util.List<String[][]> r = Riders(out);
		assertEquals(out, 2, r.size());
		for (String[] b : r.get(0)) assertEquals("0", b[4]);
		for (String[] b : r.get(1))
		{
			// the player is out (2, out of track), inside the inner line; the others ride on
			assertEquals(b[6].equals("P") ? "2" : "0", b[4]);
			if (b[6].equals("P")) assertTrue(b[1], Float.parseFloat(b[1]) < 0.0f);
		}
		assertTrue(out, out.contains("VR - SetExcluded 2"));
		// the player out, the others ride on: the race screen keeps only the order of the riders
		assertTrue(out, out.contains("window RaceShowResults"));
		String stats = out.substring(out.lastIndexOf("window RaceStats"));
		stats = stats.substring(0, stats.indexOf("\nwindow"));
		assertTrue(stats, stats.contains("ID_POS_3 UIStatic \"4. "));
		assertFalse(stats, stats.contains("ID_TIME"));
		assertFalse(stats, stats.contains("ID_LAP"));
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
