import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * In the garage parts are mounted and unmounted and the stats bars follow; the
 * runs wear the mounted parts and the garage repairs them.
 */
public class GarageTest
{
	static String Bars(String out, int n)
	{
		int k = 0;
		for (String l : out.split("\n")) if (l.startsWith("RSTATE") && k++ == n) return RaceRun.Get(l, "BARS");
		return null;
	}

	@Test
	public void unmountingAPartLowersTheBarsAndMountingBringsThemBack() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"click ID_TUNING;frames 30;rstate;click ID_USE_PART;frames 10;rstate;show;click ID_USE_PART;frames 10;rstate")));

		String[] full = Bars(out, 0).split(","), without = Bars(out, 1).split(",");
		// the engine gives acceleration and top speed; grip and agility are the wheels'
		assertTrue(Integer.parseInt(without[0]) < Integer.parseInt(full[0]));
		assertTrue(Integer.parseInt(without[1]) < Integer.parseInt(full[1]));
		assertEquals(full[2], without[2]);
		assertEquals(Bars(out, 0), Bars(out, 2));
		assertTrue(out, out.contains("ENGINE=none"));
		assertEquals("Mount the part", RaceRun.Text(out, "ID_USE_PART"));
		MainMenuTest.AssertTexts(out, "GPGarage");
	}

	/** The elements a "show" listing gives inside the stats bar sId of the GPGarage window. */
	static String Bar(String out, String sId)
	{
		String g = out.substring(out.lastIndexOf("window GPGarage"));
		g = g.substring(g.indexOf("  " + sId + " GUIStatsBar"));
		return g.substring(0, g.indexOf("\n  ID_", 3));
	}

	@Test
	public void cancelledChangesLeaveNoOverlayOnTheBars() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"click ID_TUNING;frames 30;click ID_USE_PART;frames 10;click ID_CANCEL;frames 10;click ID_TUNING;frames 30;click ID_ENGINE;frames 10;rstate;show")));

		// the engine is back; the bars compare the mounted parts with themselves: no gain shown
		assertTrue(out, RaceRun.Get(out, "ENGINE").startsWith("GM_500"));
		for (String sId : new String[] { "ID_STAT_ACCELERATION", "ID_STAT_MAX_SPEED" })
		{
			String bar = Bar(out, sId);
			assertFalse(bar, bar.contains("ID_STAT_BAR_GOOD"));
			assertTrue(bar, bar.contains("ID_STAT_BAR_BAD"));
		}
	}

	@Test
	public void aRunWearsThePartsAndTheGarageRepairsThem() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String[] match = RaceRun.LeagueMatch();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"ifwait click ID_TOURNAMENT;frames 20;click ID_TOURNAMENT;frames 20;click ID_YES;frames 20;click ID_BEGIN;frames 10;ifgui 18 click ID_PLAYER_RUN;frames 10;"
			+ "ifgui 18 click ID_WATCH_RACE;frames 5;hold UP;frames 1750;release UP;frames 90;rstate"),
			java.util.Arrays.copyOfRange(match, 7, match.length), RaceRun.Lines("rstate")));

		int worn = Integer.parseInt(RaceRun.Get(out.substring(0, out.lastIndexOf("RSTATE")), "CONDITION"));
		assertTrue(String.valueOf(worn), worn < 100 && worn > 90);
		assertTrue(out, out.substring(out.lastIndexOf("RSTATE")).contains("MODULE=GarageModule GUI=56 CASH="));
		assertEquals("100", RaceRun.Get(out, "CONDITION"));
	}
}
