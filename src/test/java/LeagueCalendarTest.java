import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The calendar, the league table and the cup tree show the season's real state:
 * a played match gets its score in the calendar and its points in the table (the winner 2 match
 * points, a draw 1 each; the run points are the heat points' balance); the cup's first round
 * pairs the table's 1st-6th, 2nd-5th and 3rd-4th, as its calendar does.
 */
public class LeagueCalendarTest
{
	/** The five fields of table row n of the last table shown. */
	static String[] Row(String out, int n)
	{
		String s = out.substring(out.lastIndexOf("window LeagueTable"));
		s = s.substring(s.indexOf("ID_RESULT_" + n + " "));
		String[] f = new String[5];
		for (int i = 0; i < 5; i++)
		{
			String t = s.substring(s.indexOf("ID_FIELD_" + i + " UIStatic \"") + 21);
			f[i] = t.substring(0, t.indexOf('"'));
		}
		return f;
	}

	@Test
	public void aPlayedMatchIsInTheCalendarAndTheTable() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String table = "click ID_TABLE;frames 5;show;click ID_BACK;frames 5";
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(table), RaceRun.LeagueMatch(),
			RaceRun.Lines("click ID_NEXT;frames 20;rstate;click ID_CALLENDAR;frames 5;show;click ID_BACK;frames 5;" + table)));

		String before = out.substring(0, out.indexOf("RSTATE"));
		assertArrayEquals(new String[] { "1", "Northfield Hawks", "0", "0", "0" }, Row(before, 0));
		String calendar = out.substring(out.indexOf("window GPCallendar"));
		String[] ev = calendar.substring(calendar.indexOf("ID_BUTTON UIMenuButton \"") + 24, calendar.indexOf("\"", calendar.indexOf("ID_BUTTON UIMenuButton \"") + 24)).split(" - |    | : ");
		int home = Integer.parseInt(ev[2]), away = Integer.parseInt(ev[3]);
		assertEquals(2, home + away);
		// sorted by match points; the two teams played once; their run points balance each other
		String[] homeRow = null, awayRow = null, player = null;
		for (int i = 0; i < 8; i++)
		{
			String[] r = Row(out, i);
			if (i > 0) assertTrue(Integer.parseInt(Row(out, i - 1)[3]) >= Integer.parseInt(r[3]));
			if (r[1].equals(ev[0])) homeRow = r;
			if (r[1].equals(ev[1])) awayRow = r;
			if (r[1].equals("Northfield Hawks")) player = r;
		}
		assertEquals("1", homeRow[2]);
		assertEquals("1", awayRow[2]);
		assertEquals(0, Integer.parseInt(homeRow[4].replace("+", "")) + Integer.parseInt(awayRow[4].replace("+", "")));
		assertEquals(String.valueOf(home), homeRow[3]);
		assertEquals(String.valueOf(away), awayRow[3]);
		assertEquals(RaceRun.Get(out, "MATCHPOINTS"), player[3]);
	}

	@Test
	public void theCupTreeShowsTheCupRound() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"skipphase;frames 10;show;click ID_NEXT;frames 10;rstate;click ID_TABLE;frames 10;show;click ID_CALLENDAR;frames 10;show")));

		// the main phase over (every match scored), the notice of the cup's start, then its first round
		assertEquals("The regular season is over. The cup begins.", RaceRun.Text(out.substring(0, out.indexOf("RSTATE")), "ID_TEXT"));
		assertEquals("0", RaceRun.Get(out, "STAGE"));
		String tree = out.substring(out.indexOf("window CupTree"), out.indexOf("window GPCallendar"));
		assertEquals("Table - Cup - Round: 1", RaceRun.Text(tree, "ID_WINDOW_TITLE"));
		String calendar = out.substring(out.indexOf("window GPCallendar"));
		for (int i = 0; i < 6; i += 2)
		{
			String pair = RaceRun.Text(tree, "ID_TEAM_0_" + i) + " - " + RaceRun.Text(tree, "ID_TEAM_0_" + (i + 1));
			assertTrue(pair, calendar.contains("ID_BUTTON UIMenuButton \"" + pair + "\""));
		}
		// nothing of the later rounds yet
		assertEquals("", RaceRun.Text(tree, "ID_TEAM_1_0"));
	}

	@Test
	public void theCupTreeOpensBetweenTheLegsOfTheFinals() throws Exception
	{
		// a career keeping the team's place; the regular season and the first two cup stages
		// scored, then the player's first match of the finals. The stages are scored at random: a
		// career whose team is out of the finals by then is started again.
		String s = "click ID_PANEL_0;frames 5;click ID_PANEL_3;frames 10;click ID_KEEP_POSITION;frames 10;click ID_MEDIUM;frames 10;"
			+ "click ID_ACCEPT;frames 10;click ID_ACCEPT;frames 20;";
		for (int i = 0; i < 3; i++) s += "skipphase;frames 10;ifgui 48 click ID_NEXT;frames 10;";
		for (int n = 0; n < 20; n++)
		{
			String out = RaceRun.Run(SpeedwayRun.NewRoot(), RaceRun.Cat(RaceRun.START, RaceRun.Lines(s),
				RaceRun.LeagueMatch(), RaceRun.Lines("ifgui 56 click ID_NEXT;frames 20;rstate;click ID_TABLE;frames 10;rstate")));
			String[] r = out.split("RSTATE ");
			if (!r[r.length - 2].contains("STAGE=2 ")) continue;
			assertTrue(r[r.length - 1], r[r.length - 1].startsWith("GAME=none MODULE=GarageModule GUI=58 "));
			assertFalse(out, out.contains("EXCEPTION"));
			return;
		}
		fail("the player's team never reached the finals");
	}
}
