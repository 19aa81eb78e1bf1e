import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The western game: the level selection lists the campaign's levels and starts the chosen
 * one; success on the last level of an episode shows the episode's end, which goes on with the
 * next level, and after the campaign's last one back to the main menu; the debug configuration
 * starts a level at once.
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
		assertTrue(s, s.contains("\"Saloon\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("ui=8 menuActive=true module=LawmanModuleSingle active level=2 data/maps/hope/saloon01/saloon01.map"));
	}

	@Test
	public void debugConfigurationStartsTheLevel() throws Exception
	{
		File root = WesternRun.NewRoot();
		java.nio.file.Files.writeString(new File(root, "DebugConf.scr").toPath(), "AutostartLevel(\"data/LevelsSingle.scr\")\n");
		String s = WesternRun.Run(root, "frames 100", "state");
		assertTrue(s, s.contains("state intro=false ui=8 menuActive=true module=LawmanModuleSingle active level=0 data/maps/hope/home01/home01.map"));
	}

	@Test
	public void episodeEndGoesOnToTheNextLevelThenToTheMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		// success, then SPACE on the mission end screen: each level ends its episode
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnStartLevel", "select ID_LEVELS 1", "click ID_START", "frames 100",
			"key SPACE", "frames 60", "missionsuccess Done.", "frames 100", "key SPACE", "frames 2", "show", "click ID_CONTINUE", "frames 100", "state",
			"key SPACE", "frames 60", "missionsuccess Done.", "frames 100", "key SPACE", "frames 2", "show", "click ID_CONTINUE", "frames 5", "state");
		assertTrue(s, s.contains("window MenuEpisodeFinished (data/menu/scr/EpisodeFinished.scr)\n  ID_EPISODE UIStatic \"Episode 2\""));
		assertTrue(s, s.contains("ui=8 menuActive=true module=LawmanModuleSingle active level=2 data/maps/hope/saloon01/saloon01.map"));
		// the campaign's last level: its episode ends too, then the main menu
		assertTrue(s, s.contains("window MenuEpisodeFinished (data/menu/scr/EpisodeFinished.scr)\n  ID_EPISODE UIStatic \"Episode 3\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("ui=0 menuActive=true module=none"));
		assertFalse(s, s.contains("EXCEPTION"));
	}
}
