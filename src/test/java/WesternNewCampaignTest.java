import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The western game, from behind the disc check: New Game offers the five difficulties;
 * the chosen one starts the campaign of data/LevelsSingle.scr after a fade; the loading screen
 * shows the first level's episode and description and waits for a key; the key starts the level
 * module and the menu goes. Escape in the level brings the in-game menu, Escape again resumes.
 */
public class WesternNewCampaignTest
{
	@Test
	public void difficultyThenLoadingScreenThenTheLevel() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnNewGame", "show", "click ID_DIFF_3", "frames 100", "state", "show",
			"key SPACE", "frames 60", "state", "key ESCAPE", "frames 1", "state", "key ESCAPE", "frames 2", "state");
		assertTrue(s, s.contains("ID_DIFF_0 UIMenuButton \"Very easy\""));
		assertTrue(s, s.contains("ID_DIFF_4 UIMenuButton \"Very hard\""));
		// loading: the level's texts, waiting for the player's key
		assertTrue(s, s.contains("window GameUILoading"));
		assertTrue(s, s.contains("ID_SINGLE_EPISODE UIStatic \"Episode 1\""));
		assertTrue(s, s.contains("ID_SINGLE_DESCRIPTION UIStatic \"Level 1\""));
		assertTrue(s, s.contains("ID_KEYHINT_1 UIStatic \"Press any key to start\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("state intro=false ui=8 menuActive=true module=LawmanModuleSingle active level=0 data/maps/hope/home01/home01.map diff=3"));
		// the key: the level runs, the menu is gone
		assertTrue(s, s.contains("state intro=false ui=-1 menuActive=false module=LawmanModuleSingle active level=0"));
		assertTrue(s, s.contains("state intro=false ui=9 menuActive=true module=LawmanModuleSingle inactive level=0"));
		assertEquals(s, 2, s.split("ui=-1 menuActive=false module=LawmanModuleSingle active level=0").length - 1);
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void backFromTheDifficultiesKeepsTheMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnNewGame", "click ID_DIFF_BACK", "frames 1", "show", "state");
		assertFalse(s, s.substring(s.lastIndexOf("window MenuMain")).contains("ID_DIFF_0"));
		assertTrue(s, s.contains("state intro=false ui=0 menuActive=true module=none level=none diff=2"));
	}
}
