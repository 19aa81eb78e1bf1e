import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game's files through FSFile and Saver: whole paths, replay lists, deleting, mounted mode folders. */
public class GameFilesTest
{
	Path m_cRoot;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = Files.createTempDirectory("gamefiles");
		System.setProperty("game.root", m_cRoot.toString());
	}

	@After
	public void tearDown()
	{
		FSFile._remove_source("Modes\\Classic");
		System.clearProperty("game.root");
	}

	void Write(String sPath, String sText) throws Exception
	{
		Path p = m_cRoot.resolve(sPath);
		Files.createDirectories(p.getParent());
		Files.writeString(p, sText);
	}

	@Test
	public void replaysAreListedByNameAndDeleted() throws Exception
	{
		Write("out/Replays/Race one.rpl", "x");
		Write("out/Replays/Race two.rpl", "xy");
		Write("out/Replays/notes.txt", "z");

		String[] aReplays = Saver.GetReplays();
		Arrays.sort(aReplays);
		assertArrayEquals(new String[] { "Race one.rpl", "Race two.rpl" }, aReplays);
		assertTrue(Saver.ExistsReplay("Race one"));

		Saver.DeleteReplay("Race one");
		assertFalse(Saver.ExistsReplay("Race one"));
		assertEquals(1, Saver.GetReplays().length);
	}

	@Test
	public void fileQueriesUseTheWholePath() throws Exception
	{
		Write("out/Settings/video.scr", "Width(800)\n");
		FSFile cFile = new FSFile("out/Settings/video.scr");
		assertTrue(cFile.exists());
		assertEquals(11, cFile.length());
		// a file of the same name elsewhere is a different file
		assertFalse(new FSFile("out/video.scr").exists());
		assertTrue(new FSFile(new FSFile("out\\SETTINGS"), "video.scr").exists());
	}

	@Test
	public void touchSetsTheCurrentTimeWithoutCreatingTheFile() throws Exception
	{
		Write("out/Saves/Quick1.sav", "save");
		FSFile cFile = new FSFile("out/Saves/Quick1.sav");
		cFile.setLastModified(1000000000L);
		assertTrue(cFile.touch());
		assertTrue(cFile.lastModified() > 1000000000L);
		assertFalse(new FSFile("Data/TestFileForTouch.tmp").exists());
	}

	@Test
	public void mountedModeFolderComesBeforeTheDefaultData() throws Exception
	{
		Write("data/Texts_Riders.scr", "String(\"League_0\", \"Premier League\")\n");
		Write("Modes/Classic/Texts_Riders.scr", "String(\"League_0\", \"Classic League\")\n");
		SText.Clear();
		assertTrue(Text.FromFile("Texts_Riders.scr"));
		assertEquals("Premier League", Text.Get("&League_0&"));

		FSFile._add_source("Modes\\Classic", true, true, true);
		assertTrue(Text.FromFile("Texts_Riders.scr"));
		assertEquals("Classic League", Text.Get("&League_0&"));
		SText.Clear();
	}
}
