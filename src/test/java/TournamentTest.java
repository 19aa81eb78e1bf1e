import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A two-team tournament: the stadium presentation, a training run, the control
 * centre, 15 heats with points, a reserve, the results and the revenge leg.
 */
public class TournamentTest
{
	static final String[] TO_TOURNAMENT = { "click ID_PANEL_0", "frames 5", "click ID_PANEL_2", "frames 10", "click ID_MEDIUM",
		"frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10", "click ID_ACCEPT", "frames 10" };

	/** To the player's next heat (the rest are scored without riding), ride it, back to the centre. */
	static String PlayerHeats(int n)
	{
		String s = "";
		for (int i = 0; i < n; i++)
			s += "frames 10;click ID_PLAYER_RUN;frames 10;click ID_WATCH_RACE;frames 5;hold UP;frames 1750;release UP;frames 90;click ID_NEXT;frames 10;";
		return s;
	}

	static List<String> States(String out)
	{
		List<String> r = new ArrayList<>();
		for (String l : out.split("\n")) if (l.startsWith("RSTATE")) r.add(l);
		return r;
	}

	@Test
	public void presentationTrainingAndTheCentre() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TOURNAMENT, RaceRun.Lines(
			"rstate;click ID_TRAINING;frames 10;click ID_NEXT;frames 10;rstate;hold UP;frames 1700;release UP;frames 100;rstate;show;"
			+ "click ID_FINISH;frames 10;rstate;show")));

		List<String> r = States(out);
		assertTrue(r.get(0), r.get(0).contains("GAME=GameTournament MODULE=SpeedwayModule GUI=20 HEAT=0"));
		assertTrue(r.get(1), r.get(1).contains("GUI=15 RACETYPE=4"));
		// the training run's time is on the training screen
		assertTrue(r.get(2), r.get(2).contains("GUI=23"));
		assertTrue(out, out.matches("(?s).*ID_TIME_VAL_1 UIStatic \"0:[0-9][0-9]\\.[0-9][0-9]\".*"));
		// then the first heat in the control centre
		assertTrue(r.get(3), r.get(3).contains("GUI=18 HEAT=1"));
		assertEquals("Heat 1", RaceRun.Text(out, "ID_RACE"));
		MainMenuTest.AssertTexts(out, "TournamentTraining");
		MainMenuTest.AssertTexts(out, "GPCenter");
	}

	@Test
	public void fifteenHeatsTheResultsAndTheRevenge() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TOURNAMENT, RaceRun.Lines(
			"click ID_BEGIN;frames 10;" + PlayerHeats(7) + "rstate;show;click ID_NEXT;frames 10;click ID_YES;frames 20;rstate")));

		List<String> r = States(out);
		assertTrue(r.get(0), r.get(0).contains("GUI=19 HEAT=15"));
		// every heat gave 3 + 2 + 1 + 0 points, and the riders' points are the teams' points
		int home = Integer.parseInt(RaceRun.Get(out.substring(0, out.indexOf(r.get(1))), "HOME"));
		int away = Integer.parseInt(RaceRun.Get(out.substring(0, out.indexOf(r.get(1))), "AWAY"));
		assertEquals(90, home + away);
		assertTrue(r.get(0), r.get(0).contains("RIDERPOINTS=90"));
		assertEquals(String.valueOf(home), RaceRun.Text(out, "ID_POINTS_ADDED_HOME"));
		// the revenge leg: the teams change sides
		assertTrue(r.get(1), r.get(1).contains("GUI=20 HEAT=0 HOME=0 AWAY=0 REVENGE=true"));
	}

	@Test
	public void theSwapReservePutsThePlayerIntoAHeat() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, TO_TOURNAMENT, RaceRun.Lines(
			"click ID_BEGIN;frames 10;" + PlayerHeats(1) + "show;click ID_SWAP_RESERVE;frames 10;rstate;show;"
			+ "click ID_RIGHT;frames 10;rstate;show")));

		List<String> r = States(out);
		// the heat after the player's first one is one without him
		assertTrue(r.get(0), r.get(0).contains("GUI=47"));
		assertTrue(r.get(1), r.get(1).contains("GUI=18"));
		String centre = out.substring(out.lastIndexOf("window GPCenter"));
		// the player's heat: only the button to ride it is left
		assertTrue(centre, centre.contains("ID_WATCH_RACE UIButton \"Ride the heat\""));
		assertTrue(centre, centre.contains("ID_SWAP_RESERVE UIButton \"Swap a reserve in\" [disabled]"));
	}
}
