import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The league game is saved under a name from the garage's options and loaded
 * from the main menu; the load list puts the newest save first and hides the autosave; a save is
 * deleted from the list.
 */
public class LeagueSaveLoadTest
{
	static String Save(String sName)
	{
		return "click ID_OPTIONS;frames 10;click ID_SAVE;frames 10;select ID_SELECT_LIST 0;frames 5;type ID_EDIT " + sName
			+ ";click ID_OK;frames 10;click ID_OK;frames 10;click ID_BACK;frames 10";
	}

	static final String LOAD = "frames 10;click ID_RIGHT;frames 10;click ID_PANEL_2;frames 10";

	@Test
	public void savedLoadedNewestFirstAndDeleted() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(Save("Zed"))));
		File saves = new File(root, "out/Profiles/Ann");
		assertTrue(new File(saves, "Zed.sav").isFile());
		// the save list tells the dates to the second
		Thread.sleep(1100);
		// the first save loaded, its match played (the autosave is written), the second save
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.Lines(LOAD + ";click ID_RIGHT;frames 20;rstate"), RaceRun.LeagueMatch(),
			RaceRun.Lines("click ID_NEXT;frames 20;rstate;" + Save("Alpha"))));
		assertTrue(out, out.contains("RSTATE GAME=none MODULE=GarageModule GUI=44 CASH=0 CONDITION=100 ENGINE=GM_500_Standard ENGINES=1 EVENT=0"));
		String cash = RaceRun.Get(out, "CASH");
		String event = RaceRun.Get(out, "EVENT");
		assertNotEquals("0", event);
		assertTrue(new File(saves, Saver.AUTO_SAVE + ".sav").isFile());

		out = RaceRun.Run(root, RaceRun.Lines(LOAD + ";show;select ID_SELECT_LIST 1;frames 5;click ID_MIDDLE;frames 5;click ID_YES;frames 5;show;"
			+ "select ID_SELECT_LIST 0;frames 5;click ID_RIGHT;frames 20;rstate"));
		String list = out.substring(out.indexOf("window LoadGame"));
		assertTrue(list, list.contains("selection 0 of 2\n    ID_BUTTON UIMenuButton \"  Alpha\" [checked]\n    ID_BUTTON UIMenuButton \"  Zed\"\n"));
		assertFalse(new File(saves, "Zed.sav").exists());
		assertTrue(out.substring(out.lastIndexOf("window LoadGame")).contains("selection -1 of 1\n    ID_BUTTON UIMenuButton \"  Alpha\"\n"));
		// the newer save is the league after the match
		assertFalse(out, out.contains("LoadGame Error"));
		assertEquals("44", RaceRun.Get(out, "GUI"));
		assertEquals(event, RaceRun.Get(out, "EVENT"));
		assertEquals(cash, RaceRun.Get(out, "CASH"));
	}

	@Test
	public void renamedSaveReplacesTheOldOne() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		// a save renamed in its row (double click, new name): the old save goes, the new one is written
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(Save("Zed")
			+ ";click ID_OPTIONS;frames 10;click ID_SAVE;frames 10;select ID_SELECT_LIST 1;frames 5;dclick ID_SELECT_LIST;type ID_EDIT Bob;frames 10"
			+ ";click ID_OK;frames 10;click ID_BACK;frames 10;click ID_OPTIONS;frames 10;click ID_SAVE;frames 10;show")));
		String list = out.substring(out.lastIndexOf("window SaveGame"));
		assertTrue(list, list.contains("selection -1 of 2\n    ID_BUTTON UIMenuButton \"  Empty slot\"\n    ID_BUTTON UIMenuButton \"  Bob\"\n"));
		File saves = new File(root, "out/Profiles/Ann");
		assertTrue(new File(saves, "Bob.sav").isFile());
		assertFalse(new File(saves, "Zed.sav").exists());
	}
}
