import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * From the shop a bet card is placed on the next round's matches with a stake;
 * the stake is paid at once, the card's win is the stake times every picked multiplier, and after
 * the round it is paid out only if every bet hit.
 */
public class BettingTest
{
	/** The text of element sId after the line of element sAfter in a "show" listing. */
	static String After(String out, String sAfter, String sId)
	{
		String s = out.substring(out.indexOf(sAfter));
		s = s.substring(s.indexOf(sId + " UIStatic \"") + sId.length() + 11);
		return s.substring(0, s.indexOf('"'));
	}

	@Test
	public void theCardIsPaidOutOnlyIfEveryBetHits() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.LeagueMatch(), RaceRun.Lines(
			"click ID_NEXT;frames 20;rstate;click ID_SHOP;frames 300;click ID_BETTING;frames 10;"
			+ "click ID_EVENT_0/ID_RESULT_0;frames 2;click ID_EVENT_1/ID_RESULT_2;frames 2;show;click ID_ACCEPT;frames 10;rstate;"
			+ "key ESCAPE;frames 20"), RaceRun.LeagueMatch(), RaceRun.Lines("click ID_NEXT;frames 20;rstate;show;click ID_NEXT;frames 20;rstate")));

		String[] r = out.split("RSTATE ");
		int cash = Integer.parseInt(RaceRun.Get("RSTATE " + r[1], "CASH"));
		// the stake (500) is paid when the card is accepted, whatever the bets
		assertTrue(r[2], r[2].contains("CASH=" + (cash - 500) + " ") && r[2].contains("BETCARD=true"));
		String card = out.substring(out.indexOf("window Betting"));
		MainMenuTest.AssertTexts(out, "Betting");
		float m0 = Float.parseFloat(After(card, "ID_EVENT_0 ", "ID_MUL_0")), m1 = Float.parseFloat(After(card, "ID_EVENT_1 ", "ID_MUL_2"));
		int win = Integer.parseInt(After(card, "window Betting", "ID_BET_WIN"));
		// the shown multipliers are cut to two decimals
		assertTrue(win + " " + m0 + " " + m1, win >= 500 * m0 * m1 - 1 && win <= 500 * (m0 + 0.01f) * (m1 + 0.01f) + 1);

		// after the round: the bet info, then the garage
		assertTrue(r[3], r[3].contains("GUI=60"));
		String info = out.substring(out.indexOf("window BetInfo"));
		String hits = RaceRun.Text(info, "ID_HITS");
		assertTrue(hits, hits.matches("[+-]\n[+-]\n"));
		int added = Integer.parseInt(RaceRun.Text(info, "ID_ADDED_CASH"));
		assertEquals(hits.equals("+\n+\n") ? win : 0, added);
		int before = Integer.parseInt(RaceRun.Get("RSTATE " + r[3], "CASH"));
		assertEquals(before + added, Integer.parseInt(RaceRun.Get(out, "CASH")), 1);
		assertEquals("false", RaceRun.Get(out, "BETCARD"));
	}
}
