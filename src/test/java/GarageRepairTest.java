import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Between the heats of a league match the garage repairs the worn engine with
 * the garage time a run gives (5 minutes; an engine repair takes 5), and the stats follow.
 */
public class GarageRepairTest
{
	@Test
	public void thePitGarageRepairsAWornPartWithGarageTime() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(
			"ifwait click ID_TOURNAMENT;frames 20;click ID_TOURNAMENT;frames 20;click ID_YES;frames 20;click ID_BEGIN;frames 10;ifgui 18 click ID_PLAYER_RUN;frames 10;"
			+ "ifgui 18 click ID_WATCH_RACE;frames 5;hold UP;frames 1750;release UP;frames 600;ifgui 13 click ID_NEXT;frames 10;"
			+ "click ID_GARAGE;frames 10;rstate;show;click ID_REPAIR_PART;frames 10;rstate;show;click ID_EXIT;frames 10;rstate")));

		String[] r = out.split("RSTATE ");
		int worn = Integer.parseInt(RaceRun.Get("RSTATE " + r[1], "CONDITION"));
		assertTrue(r[1], r[1].startsWith("GAME=GameTournament MODULE=SpeedwayModule GUI=17") && worn < 100);
		String[] w = out.split("window GPGarage");
		assertFalse(w[1], w[1].contains("ID_REPAIR_PART UIButton \"Repair the part\" [disabled]"));
		assertTrue(w[1], w[1].contains("Total: 5 min"));
		// repaired: full condition, the garage time spent, nothing more to repair
		assertTrue(r[2], r[2].contains("CONDITION=100 "));
		assertTrue(w[2], w[2].contains("ID_REPAIR_PART UIButton \"Repair the part\" [disabled]") && w[2].contains("Total: 0 min"));
		assertTrue(w[2], w[2].contains("ID_OPTION UIButton \"  GM 500 Standard (100%)"));
		// back to the match's centre with the repaired engine
		assertTrue(r[3], r[3].contains("GUI=18") && r[3].contains("CONDITION=100 "));
	}
}
