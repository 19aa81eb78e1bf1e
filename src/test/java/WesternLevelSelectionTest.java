import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Job 3 of the western game: the level selection lists the campaign's levels and starts the chosen
 * one; the end of an episode goes on with the next level, and after the last one back to the main
 * menu.
 */
public class WesternLevelSelectionTest
{
	@Test
	public void theChosenLevelStarts() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnStartLevel", "show", "select ID_LEVELS 2", "click ID_START",
			"frames 100", "state");
		assertTrue(s, s.contains("ID_LEVELS UIListBox selection 0 of 3"));
		assertTrue(s, s.contains("\"&Level_Saloon&\""));
		assertTrue(s, s.contains("ui=8 menuActive=true module=LawmanModuleSingle active level=2 data/maps/hope/saloon01/saloon01.map"));
	}

	@Test
	public void episodeEndGoesOnToTheNextLevelThenToTheMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnStartLevel", "select ID_LEVELS 1", "click ID_START", "frames 100",
			"key SPACE", "frames 60", "showui 51", "click ID_CONTINUE", "frames 100", "state",
			"key SPACE", "frames 60", "showui 51", "click ID_CONTINUE", "frames 5", "state");
		assertTrue(s, s.contains("ui=8 menuActive=true module=LawmanModuleSingle active level=2 data/maps/hope/saloon01/saloon01.map"));
		// past the last level: no level, the main menu
		assertTrue(s, s.contains("ui=0 menuActive=true module=none"));
		assertFalse(s, s.contains("EXCEPTION"));
	}
}
