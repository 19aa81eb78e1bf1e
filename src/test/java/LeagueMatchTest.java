import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The league's next match is played, the money is paid out and the league
 * goes on; rolling the match back restores the state before it.
 */
public class LeagueMatchTest
{
	static final String[] MATCH = RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.LeagueMatch());

	@Test
	public void theMatchPaysOutAndTheLeagueGoesOn() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(MATCH, RaceRun.Lines("rstate;show;click ID_NEXT;frames 20;rstate")));

		String money = out.substring(0, out.lastIndexOf("RSTATE"));
		assertTrue(money, money.contains("MODULE=GarageModule GUI=56"));
		int cash = Integer.parseInt(RaceRun.Get(money, "CASH"));
		assertTrue(cash > 0);
		// the lines of the money screen add up to the cash paid
		assertEquals(String.valueOf(cash), RaceRun.Text(money, "ID_ADDED_CASH"));
		int sum = 0;
		for (String v : RaceRun.Text(money, "ID_VALUES").split("\n")) if (!v.isEmpty()) sum += Integer.parseInt(v);
		assertEquals(cash, sum);
		// won, drawn or lost: 2, 1 or 0 match points, then the next event
		assertTrue(RaceRun.Get(money, "MATCHPOINTS").matches("[012]"));
		assertEquals(String.valueOf(Integer.parseInt(RaceRun.Get(money, "EVENT")) + 1), RaceRun.Get(out, "EVENT"));
		assertEquals("44", RaceRun.Get(out, "GUI"));
	}

	@Test
	public void theRollbackRestoresTheGarageBeforeTheMatch() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(MATCH, RaceRun.Lines("rstate;click ID_ROLLBACK;frames 20;rstate")));

		String before = out.substring(0, out.lastIndexOf("RSTATE"));
		assertTrue(Integer.parseInt(RaceRun.Get(before, "CASH")) > 0);
		assertTrue(out, out.substring(out.lastIndexOf("RSTATE")).startsWith("RSTATE GAME=none MODULE=GarageModule GUI=44 CASH=0 CONDITION=100 ENGINE=GM_500_Standard ENGINES=1 EVENT="
			+ RaceRun.Get(before, "EVENT") + " STAGE=-1 MATCHPOINTS=0"));
	}
}
