import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A western level saved through the save-game service and its state read back into the level. */
public class WesternSaveTest
{
	Path m_cRoot;
	LawmanModuleSingle m_cModule;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = WesternLevel.Root("data/menu/hud/hud.scr");
		SpawnPoint cSpawn = (SpawnPoint)GameObject.CreateObject("SpawnPoint");
		cSpawn.SetPosition(new Vector(100.0f, 0.0f, 200.0f));
		m_cModule = WesternLevel.Start(false);
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	@Test
	public void playerStateComesBackFromTheSave()
	{
		// the level's own player, unnamed as the game makes it
		Being cPlayer = m_cModule.GetMainPlayer();
		cPlayer.m_nDeathCount = 2;
		cPlayer.SetPosition(new Vector(150.0f, 0.0f, 250.0f));
		String sFile = SGController.GetSaveDir() + "Save1.sav";
		GameObject.cSG.Save(sFile, m_cModule, null);
		assertEquals(SGController._SAVE_OK, GameObject.cSG.IsValidSaveVersion(sFile, LawmanModuleSingle._SAVE_VERSION_NUMBER));

		cPlayer.m_nDeathCount = 5;
		cPlayer.SetPosition(new Vector(0.0f, 0.0f, 0.0f));
		GameObject.cSG.Load(sFile, m_cModule);

		assertEquals(2, cPlayer.m_nDeathCount);
		assertEquals(150.0f, cPlayer.GetPositionVectorVolatile().fX, 0.01f);
		assertEquals(250.0f, cPlayer.GetPositionVectorVolatile().fZ, 0.01f);
		assertTrue(cPlayer.IsAlive());
	}

	@Test
	public void missingOrForeignFileIsNoSave() throws Exception
	{
		assertEquals(SGController._DECOMPRESSION_FAILED, GameObject.cSG.IsValidSaveVersion("out/Saves/None.sav", 1));
		Files.createDirectories(m_cRoot.resolve("out/Saves"));
		Files.writeString(m_cRoot.resolve("out/Saves/Text.sav"), "not a save");
		assertEquals(SGController._DECOMPRESSION_FAILED, GameObject.cSG.IsValidSaveVersion("out/Saves/Text.sav", 1));
	}
}
