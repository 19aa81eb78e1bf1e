import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** A training ride on a chosen stadium, with the pause screen. */
public class TrainingTest
{
	static final String[] TO_TRAINING = { "click ID_PANEL_0", "frames 5", "click ID_PANEL_0", "frames 10",
		"click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 20" };

	@Test
	public void theRiderRidesFourLapsAndGetsHisTime() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TRAINING,
			RaceRun.Lines("rstate;hold UP;frames 1800;release UP;frames 90;rstate;show")));

		assertTrue(out, out.contains("RSTATE GAME=GameTraining MODULE=SpeedwayModule GUI=15 RACETYPE=1"));
		assertEquals("13", RaceRun.Get(out, "GUI"));
		assertTrue(out, out.contains("finished 1. in 0:"));
		// the training line of the results screen: the rider and his time
		assertTrue(out, out.matches("(?s).*ID_TRAINING_RESULT GUIResult\\s+ID_FIELD_0 UIStatic \"[A-Z][a-z]+ [A-Z][a-z]+\"\\s+ID_FIELD_1 UIStatic\\s+ID_FIELD_2 UIStatic \"0:[0-9][0-9]\\.[0-9][0-9]\".*"));
	}

	/** The same ride on a wider line is a longer way round, so it takes longer. */
	@Test
	public void aWiderLineIsALongerWayRound() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TRAINING, RaceRun.Lines(
			"hold UP;frames 1800;release UP;frames 90;click ID_RESTART;frames 5;riders;"
			+ "hold UP;frames 150;hold RIGHT;frames 6;release RIGHT;hold LEFT;frames 6;release LEFT;riders;frames 1800;release UP;frames 90")));

		java.util.regex.Matcher m = java.util.regex.Pattern.compile("finished 1\\. in 0:(\\d\\d\\.\\d\\d)").matcher(out);
		assertTrue(out, m.find());
		float fInside = Float.parseFloat(m.group(1));
		assertTrue(out, m.find());
		float fWide = Float.parseFloat(m.group(1));
		// the rider steered out by a tenth of the track's width and rode on straight
		String[] lanes = out.substring(out.indexOf("RIDERS ")).split("\n");
		float fLane = Float.parseFloat(lanes[0].split(":")[1]);
		float fWideLane = Float.parseFloat(out.substring(out.lastIndexOf("RIDERS ")).split(":")[1]);
		assertTrue(fLane + " " + fWideLane, fWideLane > fLane + 0.05f && fWideLane < 1.0f);
		assertTrue(fInside + " " + fWide, fWide > fInside + 0.5f);
	}

	@Test
	public void pauseResumesRestartsAndExits() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TRAINING, RaceRun.Lines(
			"hold UP;frames 300;key ESCAPE;frames 5;rstate;frames 30;rstate;click ID_RESUME_GAME;frames 5;rstate;"
			+ "frames 30;key ESCAPE;frames 5;click ID_RESTART;frames 5;rstate;"
			+ "key ESCAPE;frames 5;click ID_EXIT;frames 5;click ID_YES;frames 5;rstate")));

		String[] st = out.split("\n");
		java.util.List<String> r = new java.util.ArrayList<>();
		for (String l : st) if (l.startsWith("RSTATE")) r.add(l);
		assertEquals(5, r.size());
		assertTrue(r.get(0), r.get(0).contains("GUI=16") && r.get(0).contains("STATE=2 PAUSED=true"));
		assertTrue(r.get(1), r.get(1).contains("PAUSED=true"));
		assertTrue(r.get(2), r.get(2).contains("STATE=2 PAUSED=false"));
		// the restart puts the rider back in the start box before the tape
		assertTrue(r.get(3), r.get(3).contains("STATE=1 PAUSED=false"));
		assertTrue(r.get(4), r.get(4).contains("GAME=none MODULE=GUIModule GUI=3"));
	}
}
