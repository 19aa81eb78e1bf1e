import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * In the garage's shop parts are bought, sold and tuned; the rider's cash changes
 * only when the transactions are accepted (cancel drops them); a part dearer than the cash cannot
 * be bought; a part sells for price x sell rate (0.5) x condition.
 */
public class ShopTest
{
	@Test
	public void buySellTuneAcceptAndCancel() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.LeagueMatch(), RaceRun.Lines(
			"click ID_NEXT;frames 20;cash 1000;rstate;click ID_SHOP;frames 300;"
			// the second engine costs 7500, more than the rider's cash
			+ "click ID_BTN_RIGHT;frames 5;show;click ID_BUY;frames 5;rstate;show;"
			// a second oil (200) bought, then accepted
			+ "select ID_SELECT_LIST_1 5;frames 5;click ID_BTN_RIGHT;frames 5;click ID_BUY;frames 5;show;rstate;"
			+ "click ID_ACCEPT;frames 5;click ID_YES;frames 5;rstate;"
			// the player's oils: the first sold, the second tuned, then all cancelled
			+ "click ID_PLAYER;frames 5;show;click ID_SELL;frames 5;show;click ID_TUNE;frames 5;show;"
			+ "click ID_CANCEL;frames 5;click ID_YES;frames 10;rstate;click ID_SHOP;frames 300;"
			+ "select ID_SELECT_LIST_1 5;frames 5;click ID_PLAYER;frames 5;show")));

		String[] r = out.split("RSTATE ");
		int cash = Integer.parseInt(RaceRun.Get("RSTATE " + r[1], "CASH"));
		String[] w = out.split("window GPShop");
		assertTrue(w[1], w[1].contains("ID_OPTION UIButton \"  GM 500 Sport\"") && w[1].contains("ID_BUY UIButton \"Buy\" [disabled]"));
		MainMenuTest.AssertTexts(out, "GPShop");
		assertEquals(1000, cash);
		assertEquals(cash, Integer.parseInt(RaceRun.Get("RSTATE " + r[2], "CASH")));
		assertEquals(String.valueOf(cash), RaceRun.Text(w[2], "ID_CASH_VAL"));
		// bought: the shop's cash only, until accept
		assertEquals(String.valueOf(cash - 200), RaceRun.Text(w[3], "ID_CASH_VAL"));
		assertTrue(w[3], w[3].contains("ID_BUTTON UIMenuButton \"Racing Oil      -200\""));
		assertEquals(cash, Integer.parseInt(RaceRun.Get("RSTATE " + r[3], "CASH")));
		assertEquals(cash - 200, Integer.parseInt(RaceRun.Get("RSTATE " + r[4], "CASH")));
		// sold for 80 x 0.5 x 1.0 (the garage repaired it), tuned for 40
		assertTrue(w[4], w[4].contains("ID_OPTION UIButton \"  Castor Oil"));
		assertEquals("40", RaceRun.Text(w[4], "ID_PRICE_VAL"));
		assertEquals(String.valueOf(cash - 160), RaceRun.Text(w[5], "ID_CASH_VAL"));
		assertEquals("40", RaceRun.Text(w[5], "ID_TUNE_VAL"));
		assertEquals(String.valueOf(cash - 200), RaceRun.Text(w[6], "ID_CASH_VAL"));
		assertTrue(w[6], w[6].contains("ID_BUTTON UIMenuButton \"Racing Oil      -40\""));
		// cancelled: the rider keeps the cash and both oils
		assertEquals(cash - 200, Integer.parseInt(RaceRun.Get("RSTATE " + r[5], "CASH")));
		assertTrue(w[7], w[7].contains("ID_OPTION UIButton \"  Castor Oil"));
	}

	@Test
	public void undoingASaleGivesThePartBackAsItWas() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"cash 5000;click ID_SHOP;frames 300;click ID_PLAYER;frames 5;click ID_TUNE;frames 5;click ID_ACCEPT;frames 5;click ID_YES;frames 10;"
			+ "click ID_SHOP;frames 300;click ID_PLAYER;frames 5;click ID_SELL;frames 5;click ID_TRANSACTIONS/ID_BUTTON;frames 5;show")));

		String shop = out.substring(out.lastIndexOf("window GPShop"));
		// the tuned engine comes back tuned and mounted: its next tuning costs 1050, not 600
		assertTrue(shop, shop.contains("ID_OPTION UIButton \"  GM 500 Standard (T1)  (mounted)\""));
		assertEquals("1050", RaceRun.Text(shop, "ID_TUNE_VAL"));
		assertEquals("4400", RaceRun.Text(shop, "ID_CASH_VAL"));
	}
}
