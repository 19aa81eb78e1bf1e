import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the western campaign data: the levels script gives the levels in order and the five
 * difficulty blocks; a save's header brings back the campaign's level and difficulty, and tells
 * whether the saved level must be loaded or is the one running.
 */
public class WesternCampaignRulesTest
{
	File m_cRoot;

	@Before
	public void SetUp() throws Exception
	{
		m_cRoot = WesternRun.NewRoot();
		System.setProperty("game.root", m_cRoot.getPath());
	}

	@After
	public void TearDown()
	{
		LawmanGame.SetDiffLevel(LawmanGame.DIFF_NORMAL);
	}

	@Test
	public void levelsAndDifficultyBlocksAreRead()
	{
		GameInitInfoSingle cInfo = new GameInitInfoSingle("data/LevelsSingle.scr");
		assertEquals(3, cInfo.cLevels.GetLevelsCnt());
		assertEquals("data/maps/hope/home01/home01.map", cInfo.GetLevelName());
		assertEquals("&Level_Home&", cInfo.GetCurrentLevelSaveName());
		assertEquals(0.25f, LawmanGame.m_tTakeDamageDiffLevelMult[LawmanGame.DIFF_VERY_EASY], 0.0001f);
		assertEquals(2.0f, LawmanGame.m_tTakeDamageDiffLevelMult[LawmanGame.DIFF_VERY_HARD], 0.0001f);
		assertEquals(0.75f, LawmanGame.m_aAIDetectionDelayDiffLevelMult[LawmanGame.DIFF_HARD], 0.0001f);
		assertEquals(1, LevelsManager.GetDiffModifiers(LawmanGame.DIFF_EASY).size());
		// past the last level there is none
		cInfo.cLevels.NextLevel(); cInfo.cLevels.NextLevel(); cInfo.cLevels.NextLevel();
		assertNull(cInfo.cLevels.GetCurrent());
	}

	@Test
	public void saveHeaderBringsBackLevelAndDifficulty()
	{
		GameInitInfoSingle cSaved = new GameInitInfoSingle("data/LevelsSingle.scr");
		cSaved.cLevels.SetCurrentIndex(2);
		LawmanGame.SetDiffLevel(LawmanGame.DIFF_HARD);
		new SGController().Save("out/Saves/Save01.CoJSave", null, cSaved);

		LawmanGame.SetDiffLevel(LawmanGame.DIFF_EASY);
		GameInitInfoSingle cLoaded = new GameInitInfoSingle();
		GameObject.cSG.PreLoad("out/Saves/Save01.CoJSave", cLoaded);
		assertEquals(2, cLoaded.cLevels.GetCurrentIndex());
		assertEquals("data/maps/hope/saloon01/saloon01.map", cLoaded.GetLevelName());
		assertEquals(LawmanGame.DIFF_HARD, LawmanGame.GetDiffLevel());
		// no level is running: the saved one must be loaded
		assertTrue(cLoaded.bLoadLevel);
		assertEquals(SGController._SAVE_OK, GameObject.cSG.IsValidSaveVersion("out/Saves/Save01.CoJSave", LawmanModuleSingle._SAVE_VERSION_NUMBER));
		assertEquals(SGController._WRONG_SAVE_VERSION_NUMBER, GameObject.cSG.IsValidSaveVersion("out/Saves/Save01.CoJSave", LawmanModuleSingle._SAVE_VERSION_NUMBER + 1));
		assertEquals(SGController._DECOMPRESSION_FAILED, GameObject.cSG.IsValidSaveVersion("out/Saves/None.CoJSave", LawmanModuleSingle._SAVE_VERSION_NUMBER));
	}
}
