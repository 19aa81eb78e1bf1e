import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The speedway key settings: Control.scr of the profile, written by ScriptWriter, read by ParseKeyword. */
public class ControlSettingsTest
{
	Path m_cRoot;
	Path m_cFile;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = Files.createTempDirectory("controls");
		m_cFile = m_cRoot.resolve("out/Profiles/Tester/Control.scr");
		System.setProperty("game.root", m_cRoot.toString());
		SpeedwayGame.ms_oPlayerProfile = new PlayerProfile("Tester", null);
	}

	@After
	public void tearDown()
	{
		SpeedwayGame.ms_oPlayerProfile = null;
		System.clearProperty("game.root");
	}

	@Test
	public void changedKeysAreSavedAndReadOnTheNextStart()
	{
		SpeedwayInput cInput = new SpeedwayInput();
		assertTrue("defaults are written at once", Files.exists(m_cFile));
		cInput.SetKeybAction(SpeedwayInput.ACTION_WHEELIE, 57);
		cInput.SetPadAction(SpeedwayInput.ACTION_CAMERA, 3849);
		cInput.m_nActiveDevice = SpeedwayInput.DEVICE_JOY;
		cInput.Save();

		SpeedwayInput cRead = new SpeedwayInput();
		assertEquals(57, cRead.GetKeybActionKey(SpeedwayInput.ACTION_WHEELIE));
		assertEquals(SpeedwayInput.ACTION_WHEELIE, cRead.GetKeybAction(57));
		assertEquals(200, cRead.GetKeybActionKey(SpeedwayInput.ACTION_FORWARD));
		assertEquals(SpeedwayInput.ACTION_CAMERA, cRead.GetPadAction(3849));
		assertEquals(SpeedwayInput.DEVICE_JOY, cRead.m_nActiveDevice);
	}

	@Test
	public void emptyFileFallsBackToTheDefaultsAndRewritesThem() throws Exception
	{
		Files.createDirectories(m_cFile.getParent());
		Files.writeString(m_cFile, "// nothing\n");
		SpeedwayInput cInput = new SpeedwayInput();
		assertEquals(SpeedwayInput.ACTION_LEFT, cInput.GetKeybAction(203));
		assertTrue(Files.readString(m_cFile).contains("Control(\"Keyboard\")"));
	}

	@Test
	public void unknownActionNameBindsNoAction() throws Exception
	{
		Files.createDirectories(m_cFile.getParent());
		Files.writeString(m_cFile, "Control(\"Keyboard\")\n{\n\tAction( \"&Control_Jump&\", 30 )\n\tAction( \"&Control_Left&\", 75 )\n}\nDevice(0)\n");
		SpeedwayInput cInput = new SpeedwayInput();
		assertEquals(SpeedwayInput.ACTION_NONE, cInput.GetKeybAction(30));
		assertEquals(SpeedwayInput.ACTION_LEFT, cInput.GetKeybAction(75));
	}
}
