import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The replay of a finished race (play, pause, slower, faster, back, camera),
 * saved under a name, loaded from the main menu and watched again.
 */
public class ReplayTest
{
	static final String[] RACE = RaceRun.Cat(SingleRaceTest.TO_RACE, RaceRun.Lines("hold UP;frames 2000;release UP;frames 100"));

	static String Line(String out, String prefix, int n)
	{
		int k = 0;
		for (String l : out.split("\n")) if (l.startsWith(prefix) && k++ == n) return l;
		return null;
	}

	static float Time(String line)
	{
		return Float.parseFloat(line.replaceAll(".* TIME=([0-9.]+) .*", "$1"));
	}

	@Test
	public void theReplayPlaysPausesAndSeeks() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RACE, RaceRun.Lines(
			"click ID_REPLAY;frames 30;replay;hold ID_PAUSE;release ID_PAUSE;frames 5;replay;frames 30;replay;hold ID_PAUSE;release ID_PAUSE;frames 5;"
			+ "hold ID_FORWARD;frames 30;replay;release ID_FORWARD;frames 2;hold ID_FORWARD2;frames 30;replay;release ID_FORWARD2;"
			+ "hold ID_BACK;frames 10;replay;release ID_BACK;click ID_CAMERA_2;frames 3;rstate;show")));

		String play = Line(out, "REPLAY", 0), paused = Line(out, "REPLAY", 1), still = Line(out, "REPLAY", 2);
		String slower = Line(out, "REPLAY", 3), faster = Line(out, "REPLAY", 4), back = Line(out, "REPLAY", 5);
		assertTrue(play, play.contains("STATE=1 PAUSED=false") && Time(play) > 0.5f);
		assertTrue(paused, paused.contains("PAUSED=true"));
		assertEquals(Time(paused), Time(still), 0.0001f);
		// 30 frames of 1/30 s: a third of a second slower, three seconds faster
		assertEquals(1.0f / 3, Time(slower) - Time(still) - 5 / 30.0f, 0.05f);
		assertEquals(3.0f, Time(faster) - Time(slower) - 2 / 30.0f, 0.1f);
		assertEquals(-1.0f, Time(back) - Time(faster), 0.05f);
		assertEquals("2", RaceRun.Get(out, "CAMERA"));
		assertEquals("12", RaceRun.Get(out, "GUI"));
	}

	@Test
	public void aSavedReplayLoadsFromTheMainMenu() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out1 = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RACE, RaceRun.Lines(
			"click ID_REPLAY;frames 10;replay;click ID_SAVE;frames 10;select ID_SELECT_LIST 0;type ID_EDIT heat;click ID_OK;frames 10;show")));
		assertTrue(new File(root, "out/Replays/heat.rpl").isFile());
		String info = RaceRun.Text(out1, "ID_NAME");

		String out2 = RaceRun.Run(root, "frames 10", "click ID_RIGHT", "frames 10", "click ID_PANEL_3", "frames 10",
			"select ID_SELECT_LIST 0", "frames 2", "show", "click ID_RIGHT", "frames 30", "rstate", "replay", "show");
		// the same stadium, riders and frames
		assertEquals(info, RaceRun.Text(out2.substring(0, out2.indexOf("RSTATE")), "ID_NAME"));
		assertTrue(out2, out2.contains("RSTATE GAME=GameReplay MODULE=SpeedwayModule GUI=12 RACETYPE=5 STATE=4"));
		assertEquals(Line(out1, "REPLAY", 0).replaceAll(".*FRAMES=", ""), Line(out2, "REPLAY", 0).replaceAll(".*FRAMES=", ""));
		assertTrue(Time(Line(out2, "REPLAY", 0)) > 0.5f);
	}
}
