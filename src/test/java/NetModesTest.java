import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The multiplayer modes start, score and end on a server of the net stand-in, in their team choice and results screens. */
public class NetModesTest
{
	LawmanModule m_cModule;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root("data/menu/scr/NetSelectTeam.scr", "data/menu/scr/NetStatistics.scr");
		LawmanGame.ms_cCurGameInitInfo = new GameInitInfo();
		LevelContent cLevel = new LevelContent();
		cLevel.sLevelName = "data/maps/net/town.map";
		cLevel.sSaveName = "Town";
		LawmanGame.ms_cCurGameInitInfo.cLevels.m_aLevels = new java.util.Vector<Object>();
		LawmanGame.ms_cCurGameInitInfo.cLevels.m_aLevels.add(cLevel);
		LawmanGame.ms_cCurGameInitInfo.cLevels.SetCurrentIndex(0);
		ServerCreator.sm_cServerInfo = new NetServerRunningInfo(false, true, "");
		NetEngine.sm_nMode = NetEngine._SERVER;
		Session.sm_LocalPlayer = (NetPlayer)GameObject.CreateObjectNoInit("NetPlayer");
		GameObject.CreateObjectNoInit("LawmanGameRunnable");
		GameWithMenu.sm_cMenuModule = (MainMenuModule)GameObject.CreateObjectNoInit("MainMenuModule");
		m_cModule = (LawmanModule)GameObject.CreateObject("LawmanModule");
		LawmanGame.SetActiveGameModule(m_cModule);
		m_cModule.Activate();
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
		GameWithMenu.sm_cMenuModule.delete();
		GameWithMenu.sm_cMenuModule = null;
		Game.sm_cSingleton = null;
		ServerCreator.sm_cServerInfo = null;
		NetEngine.sm_nMode = NetEngine._NONE;
		Session.sm_LocalPlayer = null;
		LawmanGame.ms_cCurGameInitInfo = null;
	}

	GameModeTeam Start(String sClass)
	{
		GameModeTeam cMode = (GameModeTeam)m_cModule.CreateLevelObject(sClass);
		cMode.Init();
		return cMode;
	}

	/** Runs the game until the state changes; gives the time it took. */
	float RunUntilStateChanges(GameMode cMode, float fMaxSeconds)
	{
		int nState = cMode.m_nState;
		float fStart = GameObject.GetTime();
		for (int i = 0; i < (int)(fMaxSeconds * 30) && cMode.m_nState == nState; i++)
		{
			EngineHost.Frames(1);
			cMode.OnODEUpdate(GameObject.GetTime(), 1.0f / 30);
		}
		return GameObject.GetTime() - fStart;
	}

	@Test
	public void skirmishRoundRunsToGameOver()
	{
		GameModeTeam cMode = Start("GameModeSkirmish");
		assertEquals(GameMode._GAME_PRE, cMode.m_nState);
		RunUntilStateChanges(cMode, 5);
		assertEquals(GameModeRounded._GAME_ROUND_PRE, cMode.m_nState);
		RunUntilStateChanges(cMode, 5);
		assertEquals(GameModeRounded._GAME_ROUND_INPROGRESS, cMode.m_nState);
		EngineHost.Frames(1);
		cMode.OnODEUpdate(GameObject.GetTime(), 1.0f / 30);
		// the local player without a team is asked for one (NetSelectTeam.scr)
		assertEquals(40, MainMenuModule.m_nCurUI);
		MenuNetSelectTeam cSelect = (MenuNetSelectTeam)GameWithMenu.sm_cMenuModule.GetCurrentUI();
		assertEquals("NetBlueRifleman", cSelect.GetSelectedClass());
		float fRound = RunUntilStateChanges(cMode, 400);
		assertEquals(GameModeRounded._GAME_ROUND_POST, cMode.m_nState);
		assertEquals(304.0f, fRound, 2.0f); // 300 s round after the start delay
		RunUntilStateChanges(cMode, 30);
		assertEquals(GameMode._GAME_POST, cMode.m_nState); // one round: the game finishes
		// the local player, still choosing a team, sees the results: the team tables (NetStatistics.scr)
		assertEquals(31, MainMenuModule.m_nCurUI);
		MenuBattleResults cResults = (MenuBattleResults)GameWithMenu.sm_cMenuModule.GetCurrentUI();
		assertEquals("&Team_Blue& ", cResults.m_cTeamBlueName.GetText());
		assertEquals("0", cResults.m_cTeamRedPoints.GetText()); // rounds won
		assertEquals(MenuBattleResults._MIN_PLAYERS_ON_LIST, cResults.m_cListRed.GetItemCount());
		assertFalse(cResults.m_cListIndividual.IsVisible());
		RunUntilStateChanges(cMode, 30);
		assertEquals(GameMode._GAME_FINISHED, cMode.m_nState);
	}

	@Test
	public void teamPointsDecideTheRoundAndRoundsTheGame()
	{
		GameModeTeam cMode = Start("GameModeTeam");
		NetTeam cRed = cMode.GetTeamById(EnumTeam._RED);
		NetTeam cBlue = cMode.GetTeamById(EnumTeam._BLUE);
		cMode.AddTeamPoints(EnumTeam._RED, 3.0f);
		cMode.AddTeamPoints(EnumTeam._BLUE, 1.0f);
		assertEquals(3, cRed.m_fPoints);
		assertEquals(1, cBlue.m_fPoints);

		cMode.nRoundsResultLimit = 2;
		cMode.SetRoundWinner(cRed);
		cMode.EndRoundCalcResults();
		assertEquals(1, cRed.m_nRoundsWon);
		assertFalse(cMode.IsRoundResultLimitReached());
		cMode.EndRoundCalcResults();
		assertTrue(cMode.IsRoundResultLimitReached());
		assertSame(cRed, cMode.m_cGameWinner);
	}

	@Test
	public void teamRoundHasNoTimeLimitButRoundsLimitEndsTheGame()
	{
		GameModeTeam cMode = Start("GameModeTeam");
		cMode.nRoundsLimit = 2;
		cMode.nRoundsResultLimit = 5;
		RunUntilStateChanges(cMode, 5);
		RunUntilStateChanges(cMode, 5);
		assertEquals(GameModeRounded._GAME_ROUND_INPROGRESS, cMode.m_nState);
		RunUntilStateChanges(cMode, 600);
		assertEquals(GameModeRounded._GAME_ROUND_INPROGRESS, cMode.m_nState); // no end by time
		cMode.EndRound();
		RunUntilStateChanges(cMode, 30);
		assertEquals(GameModeRounded._GAME_ROUND_PRE, cMode.m_nState); // the second round comes
		RunUntilStateChanges(cMode, 5);
		cMode.EndRound();
		RunUntilStateChanges(cMode, 30);
		assertEquals(GameMode._GAME_POST, cMode.m_nState);
	}
}
