import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The AI sees and hears the player, raises the alarm, fights at range and in melee, flees; a sneaking mission fails when it is alerted. */
public class AITest
{
	LawmanModuleSingle m_cModule;
	Being m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		java.nio.file.Path cRoot = Files.createTempDirectory("ai");
		Files.createDirectories(cRoot.resolve("data"));
		Files.copy(java.nio.file.Path.of("data/LevelsSingle.scr"), cRoot.resolve("data/LevelsSingle.scr"));
		System.setProperty("game.root", cRoot.toString());
		m_cModule = (LawmanModuleSingle)GameObject.CreateObject("LawmanModuleSingle");
		m_cModule.StartLevel();
		m_cPlayer = m_cModule.GetMainPlayer();
	}

	@After
	public void tearDown()
	{
		for (GameObject o : new java.util.ArrayList<>(GameObject.sm_aObjects))
			if (!(o instanceof Module))
				o.delete();
		m_cModule.delete();
		GameMode.cSingleton = null;
		LawmanGame.SetDiffLevel(2);
		java.util.Arrays.fill(LawmanGame.m_tTakeDamageDiffLevelMult, 0.0f);
		java.util.Arrays.fill(LawmanGame.m_aAIDetectionDelayDiffLevelMult, 0.0f);
		System.clearProperty("game.root");
	}

	void Frame()
	{
		GameObject.RunTimedCalls(1.0f / 30);
		m_cModule.OnFrame();
	}

	/** Runs frames until the AI's sense has handed it the beings around (the grid serves every 10 s). */
	void Sensed(NewAI cAI)
	{
		for (int i = 0; i < 600 && cAI.GetController().m_aSensedObjects == null; i++)
			Frame();
	}

	/** Runs frames until the AI, once sensed, is alarmed; gives the time it took after the sensing. */
	float RunUntilAlarmed(NewAI cAI)
	{
		Sensed(cAI);
		float fStart = GameObject.GetTime();
		for (int i = 0; i < 300 && cAI.GetAlarmLevel() != 2; i++)
			Frame();
		return GameObject.GetTime() - fStart;
	}

	/** An AI human placed as a map places it, at distance fDist ahead of the player (the player looks along +Z), facing it or not. */
	NewAIHuman MakeAI(float fDist, boolean bFacingPlayer)
	{
		NewAIHuman cAI = (NewAIHuman)GameObject.CreateObjectNoInit("NewAIHuman");
		cAI.SetPosition(new Vector(0.0f, 0.0f, fDist));
		cAI.SetDir(new Vector(0.0f, 0.0f, bFacingPlayer ? -1.0f : 1.0f));
		cAI.InitObject();
		return cAI;
	}

	Weapon GiveWeapon(NewAI cAI, int nAmmo)
	{
		Weapon cWeapon = (Weapon)GameObject.CreateObject("Weapon");
		cWeapon.m_acAttacks = new WpnAttackFire[]{new WpnAttackRifleWinchesterFire()};
		cWeapon.m_nAmmoInClip = nAmmo;
		cWeapon.m_cOwner = cAI;
		cAI.SetActiveWeapon(cWeapon);
		return cWeapon;
	}

	/** From the start: an armed AI that the first level's map places out of sight stays calm, then sees the player walking up and shoots him down. */
	@Test
	public void armedAiOnTheFirstLevelSeesThePlayerWalkingUpAndFires() throws Exception
	{
		java.io.File root = WesternRun.NewRoot();
		WesternRun.Map(root, "Object(\"WpnAttackRifleWinchesterFire\", \"RIFLE_FIRE\")",
			"Object(\"Weapon\", \"RIFLE\") { Set(\"m_acAttacks\", \"RIFLE_FIRE\") }",
			"Object(\"NewAIHuman\", \"BANDIT\") { Position(0, 0, 4500) Dir(0, 0, -1) Set(\"m_cActiveWeapon\", \"RIFLE\") }");
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "frames 400", "player", "hold W", "frames 200", "release W", "frames 400", "player"));
		int nWalk = s.indexOf("player (0.0, 0.0, 0.0)");
		assertTrue(s, nWalk > 0 && s.indexOf("PlayerDied") > nWalk);
		assertTrue(s, s.indexOf("mission end 1") > nWalk);
	}

	@Test
	public void aiSeesThePlayerInFrontOnly()
	{
		NewAIHuman cFacing = MakeAI(1000.0f, true);
		NewAIHuman cTurned = MakeAI(1200.0f, false);
		Sensed(cFacing);
		for (int i = 0; i < 6; i++)
			Frame();
		assertEquals(0, cFacing.GetAlarmLevel()); // not before the detection delay
		for (int i = 0; i < 30; i++)
			Frame();
		assertEquals(2, cFacing.GetAlarmLevel());
		assertSame(m_cPlayer, cFacing.GetController().GetActiveEnemy());
		assertEquals(0, cTurned.GetAlarmLevel());
	}

	@Test
	public void aiHearsAShotBehindAndANoiseMakesItSuspicious()
	{
		NewAIHuman cAI = MakeAI(1000.0f, false);
		cAI.GetController().OnNoise(null, m_cPlayer.GetPositionVectorVolatile(), false);
		assertEquals(1, cAI.GetAlarmLevel());
		cAI.GetController().OnNoise((LawmanActor)m_cPlayer, m_cPlayer.GetPositionVectorVolatile(), true);
		assertEquals(2, cAI.GetAlarmLevel());
		assertSame(m_cPlayer, cAI.GetController().GetActiveEnemy());
		NewAIHuman cFar = MakeAI(5000.0f, false);
		cFar.GetController().OnNoise((LawmanActor)m_cPlayer, m_cPlayer.GetPositionVectorVolatile(), true);
		assertEquals(0, cFar.GetAlarmLevel());
	}

	@Test
	public void aiNearbyFormASquadThatCoversItsMembers()
	{
		NewAIHuman cA = MakeAI(1000.0f, true);
		NewAIHuman cB = MakeAI(1500.0f, true);
		NewAIHuman cFar = MakeAI(9000.0f, true);
		SkyNet cSkyNet = AIController.m_SkyNet;
		cSkyNet.TurnOn();
		for (int i = 0; i < 90; i++) // SkyNet regroups the AI by their positions
			Frame();
		assertTrue(cSkyNet.Question(cA.GetController(), SkyNet._Q_WILL_BE_COVERED));
		assertFalse(cSkyNet.Question(cFar.GetController(), SkyNet._Q_WILL_BE_COVERED));
		// a member's call orders the others of its squad to cover it
		cSkyNet.Message(cA.GetController(), 1);
		assertEquals(EAIOrder._COVER, cSkyNet.GetOrder(cB.GetController()));
		assertEquals(EAIOrder._NONE, cSkyNet.GetOrder(cFar.GetController()));
	}

	@Test
	public void aiHearsThePlayerShoot()
	{
		NewAIHuman cAI = MakeAI(1000.0f, false); // looking away
		Weapon cPistol = (Weapon)GameObject.CreateObject("Weapon");
		cPistol.m_acAttacks = new WpnAttackFire[]{new WpnAttackFire()};
		((ArmedPlayerBeing)m_cPlayer).SetHandWeapon(0, cPistol);
		cPistol.Fire(false, 0);
		assertEquals(2, cAI.GetAlarmLevel());
		assertSame(m_cPlayer, cAI.GetController().GetActiveEnemy());
	}

	@Test
	public void aiShootsAtRangeAndStrikesInMelee()
	{
		NewAIHuman cShooter = MakeAI(1000.0f, true);
		Weapon cRifle = GiveWeapon(cShooter, 5);
		m_cPlayer.fHealth = 1000.0f;
		RunUntilAlarmed(cShooter); // the first sighting: it reacts, then shoots
		Frame();
		assertEquals(4, cRifle.GetAmmo());
		assertEquals(1000.0f - 210.0f, m_cPlayer.fHealth, 0.01f); // Winchester: full damage within 1000
		cShooter.delete();

		m_cPlayer.fHealth = 100.0f;
		NewAIHuman cBoxer = MakeAI(100.0f, true);
		RunUntilAlarmed(cBoxer);
		assertEquals(100.0f - cBoxer.GetController().fMeleeDamage, m_cPlayer.fHealth, 0.01f);
	}

	@Test
	public void playerKilledByTheAiFailsTheMission()
	{
		NewAIHuman cShooter = MakeAI(1000.0f, true);
		GiveWeapon(cShooter, 5);
		m_cPlayer.fHealth = 100.0f;
		RunUntilAlarmed(cShooter);
		Frame();
		assertTrue(m_cPlayer.IsDead());
		GameModeSingle cMode = (GameModeSingle)m_cModule.m_GameMode;
		assertFalse(cMode.GetMissionEnded());
		for (int i = 0; i < 100; i++)
			Frame();
		assertTrue(cMode.GetMissionEnded()); // 3 s after the death
		assertFalse(cMode.GetMissionSuccessful());
	}

	@Test
	public void unarmedAiRunsAway()
	{
		NewAIHuman cAI = MakeAI(500.0f, true);
		RunUntilAlarmed(cAI); // first sighting
		Frame();
		assertTrue(cAI.GetController().IsFleeing());
		assertTrue(cAI.GetPositionVectorVolatile().Distance(m_cPlayer.GetPositionVectorVolatile()) > 1000.0f);
	}

	@Test
	public void sneakingMissionFailsWhenTheAiIsAlerted()
	{
		NewAIHuman cAI = MakeAI(1000.0f, true);
		cAI.bMissionEndOnAlarmed = true;
		GameModeSingle cMode = (GameModeSingle)m_cModule.m_GameMode;
		RunUntilAlarmed(cAI); // spotted: the alarm rises
		assertFalse(cMode.GetMissionEnded());
		Frame();
		assertTrue(cMode.GetMissionEnded());
		assertFalse(cMode.GetMissionSuccessful());
		assertEquals(LawmanModule._MISSION_FAILED, m_cModule.GetMissionResult());
	}

	@Test
	public void aiNotSetForSneakingDoesNotFailTheMission()
	{
		Sensed(MakeAI(1000.0f, true));
		GameModeSingle cMode = (GameModeSingle)m_cModule.m_GameMode;
		for (int i = 0; i < 60; i++)
			Frame();
		assertFalse(cMode.GetMissionEnded());
	}

	@Test
	public void playerTakesDamageByTheDifficulty()
	{
		new LevelsManager().Init("data/LevelsSingle.scr");
		NewAIHuman cBoxer = MakeAI(100.0f, true);
		cBoxer.GetController().SetActiveEnemy((LawmanActor)m_cPlayer);
		float fStrike = cBoxer.GetController().fMeleeDamage;
		int[] aDiffs = {0, 2, 4};
		float[] aMults = {0.25f, 1.0f, 2.0f}; // TakeDamageMult of VeryEasy, Normal, VeryHard
		for (int i = 0; i < aDiffs.length; i++)
		{
			LawmanGame.SetDiffLevel(aDiffs[i]);
			m_cPlayer.fHealth = 1000.0f;
			GameObject.RunTimedCalls(1.0f); // the fists' strike rate
			cBoxer.GetController().MeleeAttack(false);
			assertEquals(1000.0f - fStrike * aMults[i], m_cPlayer.fHealth, 0.01f);
		}
	}

	@Test
	public void aiMissesMoreOnEasierLevels()
	{
		new LevelsManager().Init("data/LevelsSingle.scr");
		NewAIHuman cShooter = MakeAI(2500.0f, true);
		Weapon cRifle = GiveWeapon(cShooter, 100);
		RunUntilAlarmed(cShooter);
		int[] aDiffs = {2, 0}; // Normal: AccuracyMult 1.0, VeryEasy: 0.4
		int[] aHits = new int[2];
		for (int d = 0; d < 2; d++)
		{
			LawmanGame.SetDiffLevel(aDiffs[d]);
			for (int i = 0; i < 40; i++)
			{
				m_cPlayer.fHealth = 100000.0f;
				cRifle.m_fNextFireTime = 0.0f;
				cShooter.GetController().Think();
				for (int f = 0; f < 2; f++) // the bullet flies 2000 a frame
				{
					GameObject.RunTimedCalls(1.0f / 30);
					m_cModule.GetMissilesManager().OnFrame();
				}
				if (m_cPlayer.fHealth < 100000.0f)
					aHits[d]++;
			}
		}
		assertEquals(40, aHits[0]); // the Winchester's 0.6 degrees stay within the target at 2500
		assertTrue(aHits[1] > 0 && aHits[1] < 40);
	}

	/** CanShoot: alarmed from behind, the AI turns and fires where its line of fire is clear, and holds fire while a bystander is in it. */
	@Test
	public void aiHoldsFireWhileABeingIsInTheLineOfFire()
	{
		NewAIHuman cShooter = MakeAI(1000.0f, false); // looking away
		Weapon cRifle = GiveWeapon(cShooter, 5);
		NewAIHuman cBystander = MakeAI(500.0f, false);
		cBystander.ChangeConflictSide(EnumConflictSide._NEUTRAL);
		float fBystanderHealth = cBystander.fHealth;
		m_cPlayer.fHealth = 1000.0f;
		m_cPlayer.SetDir(new Vector(1.0f, 0.0f, 0.0f)); // the player fires aside: the AI hears it
		Weapon cPistol = (Weapon)GameObject.CreateObject("Weapon");
		cPistol.m_acAttacks = new WpnAttackFire[]{new WpnAttackFire()};
		((ArmedPlayerBeing)m_cPlayer).SetHandWeapon(0, cPistol);
		cPistol.Fire(false, 0);
		assertEquals(2, cShooter.GetAlarmLevel());
		for (int i = 0; i < 30; i++)
			Frame();
		assertEquals(5, cRifle.GetAmmo());
		assertEquals(1000.0f, m_cPlayer.fHealth, 0.01f);
		assertEquals(fBystanderHealth, cBystander.fHealth, 0.01f);
		assertFalse(cShooter.GetController().IsFleeing()); // it has ammo: it holds its ground

		cBystander.SetPosition(new Vector(400.0f, 0.0f, 500.0f)); // steps aside
		Frame();
		assertEquals(4, cRifle.GetAmmo());
		assertTrue(m_cPlayer.fHealth < 1000.0f);
	}

	/** InVehicle: an unarmed AI at a cannon keeps its seat where, standing, it runs away (unarmedAiRunsAway). */
	@Test
	public void aiAtACannonKeepsItsSeat()
	{
		NewAIHuman cAI = MakeAI(500.0f, true);
		StationaryCannon cCannon = (StationaryCannon)GameObject.CreateObject("StationaryCannon");
		cCannon.SetPosition(cAI.GetPositionVectorVolatile());
		cAI.GetIn(cCannon.GetFirstFreeSeat(2)); // seated as the map's cannon behaviour would
		RunUntilAlarmed(cAI);
		for (int i = 0; i < 10; i++)
			Frame();
		assertEquals(2, cAI.GetAlarmLevel());
		assertFalse(cAI.GetController().IsFleeing());
		assertEquals(500.0f, cAI.GetPositionVectorVolatile().fZ, 0.01f);
	}

	@Test
	public void aiDetectsLaterOnEasierLevels()
	{
		new LevelsManager().Init("data/LevelsSingle.scr");
		LawmanGame.SetDiffLevel(0); // VeryEasy: AIDetectionDelayMult 2.0
		float fEasy = RunUntilAlarmed(MakeAI(1000.0f, true));
		LawmanGame.SetDiffLevel(4); // VeryHard: 0.5
		float fHard = RunUntilAlarmed(MakeAI(1000.0f, true));
		assertEquals(1.0f, fEasy, 0.1f);
		assertEquals(0.25f, fHard, 0.1f);
	}
}
