import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The western game, over a running level: a pausing hint shows its text until a key
 * releases it, and the next hint shows again; a new objective pops up and a key (after half a second) hands back to the level;
 * the objectives screen of the in-game menu; the mission end and mission failed screens with
 * their texts and the keys that end or continue.
 */
public class WesternMissionScreensTest
{
	@Test
	public void pausingHintShowsItsTextUntilAKey() throws Exception
	{
		File root = WesternRun.NewRoot();
		Files.write(new File(root, "data/Hints.scr").toPath(),
			"Hint(\"H_RUN\", \"Hold Shift to run.\", 1, -1, 0, 0)\nHint(\"H_JUMP\", \"Space jumps.\", 1, -1, 0, 0)\n".getBytes());
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "hint H_RUN", "frames 1", "show", "wait 600", "key SPACE", "frames 2", "show",
			"hint H_JUMP", "frames 1", "show"));
		assertTrue(s, s.contains("window MenuHint (data/menu/scr/Hint.scr)\n  ID_TEXT UIStatic \"Hold Shift to run.\""));
		// the first hint went with the key; the next one shows
		assertEquals(s, 2, s.split("window MenuHint").length - 1);
		assertTrue(s, s.contains("window MenuHint (data/menu/scr/Hint.scr)\n  ID_TEXT UIStatic \"Space jumps.\""));
	}

	@Test
	public void shippedHintShowsOnTheHudForItsTime() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "hint H_OBJECT_CARRIED", "frames 2", "show", "frames 160", "show"));
		assertEquals(s, 1, s.split("ID_INFO UIWindowInfoElement \"Hint 1\"").length - 1);
	}

	@Test
	public void objectivePopupAndObjectivesScreen() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "objective Objective 1.", "frames 1", "show", "frames 20", "key SPACE", "frames 2", "state",
			"showui 9", "show", "click ID_OBJECTIVES", "frames 1", "show", "click ID_BACK", "frames 1", "state"));
		assertTrue(s, s.contains("ID_OBJECTIVE UIStatic \"Objective 1.\""));
		// the key hint comes after half a second, then a key hands back to the level
		assertTrue(s, s.contains("state intro=false ui=-1 menuActive=false module=LawmanModuleSingle active"));
		assertTrue(s, s.contains("window MenuObjectives"));
		assertTrue(s, s.contains("ID_RESUME UIMenuButton \"Resume\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("state intro=false ui=9 menuActive=true"));
	}

	@Test
	public void missionEndAndMissionFailedScreens() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "missionend &MissionSuccess&;The town is safe.", "frames 1", "show"));
		assertTrue(s, s.contains("ID_TITLE UIStatic \"Mission accomplished\"\n  ID_COMMENT UIStatic \"The town is safe.\""));
		s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "missionend &MissionFailed&;You were killed.", "frames 1", "show"));
		assertTrue(s, s.contains("ID_TITLE UIStatic \"Mission failed\"\n  ID_COMMENT UIStatic \"You were killed.\""));
		assertTrue(s, s.contains("ID_KEY UIStatic \"Press ESCAPE - quit to the menu, SPACE - continue.\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		// the game mode ends the mission: the level opens the screen of the result 3 s later
		// and SPACE loads the level again after a failure, goes on after a success
		s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "missionfailed &MF_Alarmed&", "frames 80", "show", "frames 20", "show", "key SPACE", "frames 2", "state"));
		assertEquals(s, 1, s.split("ID_TITLE UIStatic \"Mission failed\"\n  ID_COMMENT UIStatic \"You raised the alarm\"").length - 1);
		assertTrue(s, s.contains("state intro=false ui=8 menuActive=true module=LawmanModuleSingle active level=0 "));
		s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "missionsuccess The town is safe.", "frames 100", "show", "key SPACE", "frames 2", "state"));
		assertTrue(s, s.contains("ID_TITLE UIStatic \"Mission accomplished\"\n  ID_COMMENT UIStatic \"The town is safe.\""));
		// the level ends its episode: the episode's end comes before the next level
		assertTrue(s, s.contains("state intro=false ui=51 menuActive=true module=none level=0 "));
	}

	@Test
	public void escapeOnTheMissionEndScreenQuitsToTheMenuAndTheLevelTakesItsWindows() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "missionfailed &MF_Alarmed&", "frames 100", "key ESCAPE", "frames 2", "state", "show"));
		assertTrue(s, s.contains("state intro=false ui=0 menuActive=true module=none"));
		assertTrue(s, s.contains("window MenuMain"));
		assertFalse(s, s.contains("window HUDManager"));
		assertFalse(s, s.contains("window HUDMenuMissionEnd"));
		assertFalse(s, s.contains("window UIWindowInfoElement"));
	}
}
