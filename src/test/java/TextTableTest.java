import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game's string table loaded from .scr files through Text (the table SText holds). */
public class TextTableTest
{
	Path m_cRoot;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = Files.createTempDirectory("texts");
		Files.createDirectories(m_cRoot.resolve("data"));
		Files.copy(new File("data/texts.scr").toPath(), m_cRoot.resolve("data/texts.scr"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File("data/Texts_Riders.scr").toPath(), m_cRoot.resolve("data/Texts_Riders.scr"), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("game.root", m_cRoot.toString());
		SText.Clear();
	}

	@After
	public void tearDown()
	{
		System.clearProperty("game.root");
		SText.Clear();
	}

	@Test
	public void gameTextsLoadAsTheGameNamesThemAndReadThroughBothNames()
	{
		assertTrue(Text.FromFile("Data/texts.scr"));
		assertEquals("Options", Text.Get("&MainMenu_Options&"));
		assertEquals("Options", SText.Get("&MainMenu_Options&"));
		assertEquals("Quit the game?", Text.Get("&dialog_quit&"));
	}

	@Test
	public void riderTextsAddToTheTableWithoutClearingIt()
	{
		Text.FromFile("Data\\texts.scr");
		assertTrue(SText.FromFile("data\\TEXTS_RIDERS.scr"));
		assertEquals("Premier League", Text.Get("&League_0&"));
		assertEquals("Options", Text.Get("&MainMenu_Options&"));
	}

	@Test
	public void missingOrEmptyFileLoadsNothing() throws Exception
	{
		assertFalse(Text.FromFile("Data/none.scr"));
		Files.writeString(m_cRoot.resolve("data/empty.scr"), "// nothing here\n");
		assertFalse(Text.FromFile("Data/empty.scr"));
		assertEquals("&MainMenu_Options&", Text.Get("&MainMenu_Options&"));
	}

	@Test
	public void laterFileOverwritesAKeySeenBefore() throws Exception
	{
		Text.FromFile("Data/texts.scr");
		Files.writeString(m_cRoot.resolve("data/patch.scr"),
			"!String(s, s)\nString(\"MainMenu_Options\", \"Settings, sound & keys\") // new label\n");
		assertTrue(Text.FromFile("Data/patch.scr"));
		assertEquals("Settings, sound & keys", Text.Get("&MainMenu_Options&"));
	}
}
