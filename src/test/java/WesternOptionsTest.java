import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The western game: the options hub and its screens. A new video mode must be kept
 * within the countdown, or it goes back; a rebound key and the game options are saved and
 * read again at the next start; over a level the options hub returns to the in-game menu.
 */
public class WesternOptionsTest
{
	@Test
	public void videoModeNotConfirmedGoesBack() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnOptions", "frames 1", "click ID_VIDEO", "frames 2",
			"select ID_RESOLUTION 2", "click ID_OK", "frames 2", "state", "show", "frames 500", "state");
		assertTrue(s, s.contains("ui=1 menuActive=true module=none level=none diff=2 res=1280x1024"));
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Keep the new video settings? (15)\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("ui=1 menuActive=true module=none level=none diff=2 res=1024x768"));
	}

	@Test
	public void videoModeKeptWithYes() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnOptions", "frames 1", "click ID_VIDEO", "frames 2",
			"select ID_RESOLUTION 2", "select ID_FULLSCREEN 1", "click ID_OK", "frames 2", "click ID_YES", "frames 500", "state");
		assertTrue(s, s.contains("res=1280x1024"));
		assertFalse(s, s.contains("res=1024x768"));
		// the next start has the mode and the windowed screen it was left with
		s = WesternRun.Run(root, "frames 100", "state", "ui 0 OnOptions", "frames 1", "click ID_VIDEO", "frames 2", "show");
		assertTrue(s, s.contains("res=1280x1024"));
		String sFullscreen = s.substring(s.indexOf("ID_FULLSCREEN "));
		assertTrue(s, sFullscreen.substring(sFullscreen.indexOf("ID_OPTION ")).startsWith("ID_OPTION UIButton \"Off\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
	}

	@Test
	public void reboundKeyAndGameOptionsAreSavedAndReadAgain() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnOptions", "frames 1", "click ID_CONTROLS", "frames 1",
			"select ID_ACTIONS 0", "click ID_CHANGE", "key Q", "frames 1", "click ID_OK", "frames 1",
			"click ID_GAME", "frames 1", "select ID_SUBTITLES 1", "click ID_OK", "frames 1", "state");
		assertTrue(s, s.contains("state intro=false ui=1"));
		String sControls = new String(Files.readAllBytes(new File(root, "out/Settings/UserControls.scr").toPath()));
		assertTrue(sControls, sControls.contains("Action(0, 16)"));
		String sSettings = new String(Files.readAllBytes(new File(root, "out/Settings/Settings.scr").toPath()));
		assertTrue(sSettings, sSettings.contains("Subtitles(0)"));
		// the next start reads them back
		s = WesternRun.Run(root, "frames 100", "ui 0 OnOptions", "frames 1", "click ID_CONTROLS", "frames 1", "show",
			"click ID_CANCEL", "frames 1", "click ID_GAME", "frames 1", "show");
		assertTrue(s, s.contains("\"Forward: Q\""));
		assertTrue(s, s.contains("ID_OPTION UIButton \"Off\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
	}

	@Test
	public void audioCancelAndInGameOptionsReturnWhereTheyCameFrom() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnOptions", "frames 1", "click ID_AUDIO", "frames 1",
			"show", "click ID_CANCEL", "frames 1", "state", "click ID_BACK", "frames 1",
			"ui 0 OnNewGame", "click ID_DIFF_2", "frames 100", "key SPACE", "frames 60",
			"showui 9", "click ID_OPTIONS", "frames 1", "state", "click ID_AUDIO", "frames 1", "click ID_CANCEL", "frames 1",
			"state", "click ID_BACK", "frames 1", "state");
		assertTrue(s, s.contains("window MenuOptionsAudio"));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("state intro=false ui=1 menuActive=true module=none"));
		assertTrue(s, s.contains("state intro=false ui=6 menuActive=true module=LawmanModuleSingle"));
		assertTrue(s, s.contains("state intro=false ui=9 menuActive=true module=LawmanModuleSingle"));
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void inGameAudioOKKeepsForceSoftwareEAXOff() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnNewGame", "click ID_DIFF_2", "frames 100", "key SPACE", "frames 60",
			"showui 9", "click ID_OPTIONS", "frames 1", "click ID_AUDIO", "frames 1", "click ID_OK", "frames 1", "state",
			"click ID_AUDIO", "frames 1", "show");
		assertTrue(s, s.contains("state intro=false ui=6 menuActive=true module=LawmanModuleSingle"));
		// the setting is Off (EAX is off); the control, disabled in a game, shows it and OK keeps it
		String sForce = s.substring(s.indexOf("ID_FORCE_SOFTWARE_EAX "));
		assertTrue(s, sForce.substring(sForce.indexOf("ID_OPTION ")).startsWith("ID_OPTION UIButton \"Off\""));
	}
}
