import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A single-player level starts in an empty scene: game mode, player at a spawn point, camera, HUD. */
public class LevelStartTest
{
	Path m_cRoot;
	LawmanModuleSingle m_cModule;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = WesternLevel.Root("data/menu/hud/hud.scr");
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	@Test
	public void levelStartsWithThePlayerAtTheSpawnPoint()
	{
		SpawnPoint cSpawn = (SpawnPoint)GameObject.CreateObject("SpawnPoint");
		cSpawn.SetPosition(new Vector(100.0f, 0.0f, 200.0f));
		m_cModule = (LawmanModuleSingle)GameObject.CreateObject("LawmanModuleSingle");
		m_cModule.StartLevel();

		assertTrue(m_cModule.m_GameMode instanceof GameModeSingle);
		Being cPlayer = m_cModule.GetMainPlayer();
		assertTrue(cPlayer instanceof ArmedPlayerBeing);
		assertEquals(100.0f, cPlayer.GetPositionVectorVolatile().fX, 0.01f);
		assertEquals(200.0f, cPlayer.GetPositionVectorVolatile().fZ, 0.01f);
		assertSame(cPlayer, m_cModule.GetCamerasManager().GetCurrentBeing());
		assertTrue(cPlayer.IsAlive());
	}

	@Test
	public void mapObjectsAreLoadedIntoTheLevel() throws Exception
	{
		Files.createDirectories(m_cRoot.resolve("data/maps/test"));
		Files.writeString(m_cRoot.resolve("data/maps/test/ranch.map"),
			"Object(\"SpawnPoint\", \"START\") { Position(10, 0, 20) Dir(1, 0, 0) }\n"
			+ "Object(\"NewAIHuman\", \"BANDIT\") { Position(0, 0, 3000) Dir(0, 0, -1) }\n"
			+ "Object(\"Horse\", \"HORSE\") { Position(200, 0, 0) }\n");
		m_cModule = (LawmanModuleSingle)EngineScene.LoadModule("LawmanModuleSingle", "data/maps/test/ranch.map");
		m_cModule.StartLevel();
		Being cPlayer = m_cModule.GetMainPlayer();
		assertEquals(10.0f, cPlayer.GetPositionVectorVolatile().fX, 0.01f);
		NewAIHuman cBandit = (NewAIHuman)GameObject.GetObjectByName("BANDIT");
		assertNotNull(cBandit.GetController());
		assertTrue(m_cModule.GetBeings().contains(cBandit));
		assertTrue(m_cModule.GetBeings().contains((Being)GameObject.GetObjectByName("HORSE")));
	}
}
