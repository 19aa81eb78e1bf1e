import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game's files through FSFile and Saver: replay lists, deleting, touching. */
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
	public void touchSetsTheCurrentTimeWithoutCreatingTheFile() throws Exception
	{
		Write("out/Saves/Quick1.sav", "save");
		FSFile cFile = new FSFile("out/Saves/Quick1.sav");
		cFile.setLastModified(1000000000L);
		assertTrue(cFile.touch());
		assertTrue(cFile.lastModified() > 1000000000L);
		assertFalse(new FSFile("Data/TestFileForTouch.tmp").exists());
	}
}
