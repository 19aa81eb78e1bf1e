import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The western game: saving a level in a slot and loading it, quick save and quick load,
 * restart, continue with the save loaded last, deleting a save, and a save of another version
 * refused with the code's message.
 */
public class WesternSaveLoadTest
{
	@Test
	public void saveInASlotLoadItAndQuickSaveAndLoad() throws Exception
	{
		File root = WesternRun.NewRoot();
		// the player walks 200 forward, is saved there, walks on; the save brings it back
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "hold W", "frames 20", "release W", "showui 9", "click ID_SAVE", "frames 2", "click ID_BTN_SAVE", "frames 5", "state",
			"hold W", "frames 30", "release W", "player",
			"showui 14", "select ID_LISTBOX_MENU_SAVES 0", "dclick ID_LISTBOX_MENU_SAVES", "frames 1", "show", "click ID_YES", "frames 60", "state", "player",
			"key F5", "frames 2", "hold W", "frames 10", "release W", "player", "key F9", "frames 60", "state", "player"));
		String sPlayer = java.util.Arrays.stream(s.split("\n")).filter(l -> l.startsWith("player "))
			.map(l -> l.replaceAll("(\\d+\\.\\d)\\d*", "$1")).collect(java.util.stream.Collectors.joining(" "));
		assertEquals(s, "player (0.0, 0.0, 500.0) player (0.0, 0.0, 200.0) player (0.0, 0.0, 300.0) player (0.0, 0.0, 200.0)", sPlayer);
		File saves = new File(root, "out/Saves");
		assertTrue(new File(saves, "Save00.CoJSave").exists());
		assertTrue(new File(saves, "Quick00.CoJSave").exists());
		// the save is back in the game; loading asked first because a game is running
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Load this save? What is not saved is lost.\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertEquals(s, 3, s.split("ui=-1 menuActive=false module=LawmanModuleSingle active level=0").length - 1);
		String sLast = new String(Files.readAllBytes(new File(saves, "LastLoaded.info").toPath()));
		assertTrue(sLast, sLast.contains("Quick00"));
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void restartContinueAndDelete() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "showui 9", "click ID_SAVE", "frames 2", "click ID_BTN_SAVE", "frames 5",
			"showui 9", "click ID_RESTART", "frames 1", "show", "click ID_YES", "frames 100", "state", "key SPACE", "frames 60",
			"showui 14", "select ID_LISTBOX_MENU_SAVES 0", "dclick ID_LISTBOX_MENU_SAVES", "frames 1", "click ID_YES", "frames 60",
			"showui 9", "click ID_QUIT", "frames 1", "click ID_YES", "frames 2", "state",
			"menu LoadContinue", "frames 100", "state", "key SPACE", "frames 60",
			"showui 9", "click ID_QUIT", "frames 1", "click ID_YES", "frames 2",
			"ui 0 OnSaveLoad", "frames 1", "select ID_LISTBOX_MENU_SAVES 0", "click ID_BTN_DELETE", "frames 1", "click ID_YES", "frames 10", "state"));
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Restart the level?\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		// restart: the level loads again
		assertTrue(s, s.contains("state intro=false ui=8 menuActive=true module=LawmanModuleSingle active level=0"));
		// quit to the menu, then continue: the save loaded last comes back through the loading screen
		assertTrue(s, s.contains("state intro=false ui=0 menuActive=true module=none"));
		assertEquals(s, 2, s.split("ui=8 menuActive=true module=LawmanModuleSingle active").length - 1);
		// deleted
		assertFalse(new File(root, "out/Saves/Save00.CoJSave").exists());
		assertFalse(new File(root, "out/Saves/Save00.CoJSave.lev").exists());
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void saveOfAnotherVersionIsRefused() throws Exception
	{
		File root = WesternRun.NewRoot();
		System.setProperty("game.root", root.getPath());
		new SGController().Save("out/Saves/Save00.CoJSave", null, new SGPreObject() {
			public void PreSave(FileChunk c) { c.SaveInt(LawmanModuleSingle._SAVE_VERSION_NUMBER + 1); }
			public void PreLoad(FileChunk c, Module m) {}
		});
		Files.write(new File(root, "out/Saves/Save00.CoJSave.lev").toPath(), "&Level_Home&\n2\n".getBytes());
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnSaveLoad", "frames 1", "select ID_LISTBOX_MENU_SAVES 0",
			"dclick ID_LISTBOX_MENU_SAVES", "frames 1", "show", "frames 60", "state");
		assertTrue(s, s.contains("ID_TITLE UIStatic \"Wrong version\""));
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"This save cannot be loaded.\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
		assertTrue(s, s.contains("state intro=false ui=14 menuActive=true module=none level=none"));
	}

	@Test
	public void quickLoadFromTheMainMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "hold W", "frames 20", "release W", "key F5", "frames 2",
			"showui 9", "click ID_QUIT", "frames 1", "click ID_YES", "frames 2", "state", "key F9", "frames 100", "key SPACE", "frames 60", "state", "player"));
		assertTrue(s, s.contains("state intro=false ui=0 menuActive=true module=none"));
		assertTrue(s, s.contains("state intro=false ui=-1 menuActive=false module=LawmanModuleSingle active level=0"));
		assertTrue(s, s.contains("player (0.0, 0.0, 200.0"));
		assertFalse(s, s.contains("EXCEPTION"));
	}
}
