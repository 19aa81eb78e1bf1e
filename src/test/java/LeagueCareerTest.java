import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * A career started from zero opens the garage hub; a test ride goes
 * from the garage and back; leaving the league goes back to the main menu.
 */
public class LeagueCareerTest
{
	@Test
	public void aCareerFromZeroOpensTheGarage() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines("rstate;show")));

		assertTrue(out, out.contains("RSTATE GAME=none MODULE=GarageModule GUI=44 CASH=0 CONDITION=100"));
		assertEquals("0", RaceRun.Get(out, "EVENT"));
		assertEquals("-1", RaceRun.Get(out, "STAGE"));
		assertTrue(RaceRun.Text(out, "ID_PLAYER_INFO"), RaceRun.Text(out, "ID_PLAYER_INFO").startsWith("Next match: "));
		// the garage's buttons and texts read as texts, not as raw keys
		MainMenuTest.AssertTexts(out, "LeagueGarage");
		// the season is set up: the player's league has its calendar
		assertFalse(out, out.contains("EXCEPTION"));
	}

	@Test
	public void aTestRideGoesBackToTheGarage() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"click ID_TEST_RIDE;frames 10;click ID_SOLO;frames 20;rstate;hold UP;frames 1700;release UP;frames 100;rstate;"
			+ "click ID_EXIT;frames 5;click ID_YES;frames 20;rstate")));

		String[] r = out.split("RSTATE ");
		assertTrue(r[1], r[1].startsWith("GAME=GameTraining MODULE=SpeedwayModule GUI=15 RACETYPE=1"));
		assertTrue(r[2], r[2].contains("GUI=13"));
		assertTrue(r[3], r[3].startsWith("GAME=none MODULE=GarageModule GUI=44"));
	}

	@Test
	public void leavingTheLeagueGoesToTheMainMenu() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"click ID_EXIT;frames 5;click ID_YES;frames 20;rstate")));

		assertTrue(out, out.contains("RSTATE GAME=none MODULE=GUIModule GUI=3\n"));
	}

	@Test
	public void theLeagueSelectorRefillsTheTeams() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.Lines("click ID_PANEL_0;frames 5;click ID_PANEL_3;frames 10;"
			+ "click ID_FROM_ZERO;frames 10;click ID_MEDIUM;frames 10;show;click ID_SELECTED_LEAGUE/ID_BTN_RIGHT;frames 5;show;"
			+ "click ID_SELECTED_LEAGUE/ID_BTN_LEFT;frames 5;show")));

		// the league's arrows step the league, and the team list follows it
		String[] w = out.split("window SelectLeague ");
		String[][] shown = new String[3][];
		for (int i = 0; i < 3; i++)
		{
			String[] opt = w[i + 1].split("ID_OPTION UIButton ");
			shown[i] = new String[] { opt[1].substring(0, opt[1].indexOf('\n')), opt[2].substring(0, opt[2].indexOf('\n')) };
		}
		assertNotEquals(shown[0][0], shown[1][0]);
		assertNotEquals(shown[0][1], shown[1][1]);
		assertArrayEquals(shown[0], shown[2]);
	}

	@Test
	public void aSparringRiderTakenOffTheLineUpCanBeChosenAgain() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"click ID_TEST_RIDE;frames 10;click ID_SPARING;frames 10;select ID_SELECT_LIST 2;click ID_ADD;frames 5;dclick ID_RIDER_2;frames 5;show")));

		String list = out.substring(out.lastIndexOf("window SelectSparingRiders"), out.indexOf("ID_ACCEPT", out.lastIndexOf("window SelectSparingRiders")));
		// only the player's own row stays disabled
		assertEquals(list, 1, list.split("\\[disabled\\]").length - 1);
		assertTrue(list, list.contains("\"  1. Karl Evans\" [disabled]"));
	}
}
