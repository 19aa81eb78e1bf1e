import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 4: the AI sees and hears the player, raises the alarm, fights at range and in melee, flees; a sneaking mission fails when it is alerted. */
public class AITest
{
	LawmanModuleSingle m_cModule;
	Being m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		System.setProperty("game.root", Files.createTempDirectory("ai").toString());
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
		System.clearProperty("game.root");
	}

	/** An AI human at distance fDist ahead of the player (the player looks along +Z), facing it or not. */
	NewAIHuman MakeAI(float fDist, boolean bFacingPlayer)
	{
		NewAIHuman cAI = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cAI.SetPosition(new Vector(0.0f, 0.0f, fDist));
		cAI.SetDir(new Vector(0.0f, 0.0f, bFacingPlayer ? -1.0f : 1.0f));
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

	@Test
	public void aiSeesThePlayerInFrontOnly()
	{
		NewAIHuman cFacing = MakeAI(1000.0f, true);
		NewAIHuman cTurned = MakeAI(1200.0f, false);
		m_cModule.OnFrame();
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
	public void aiShootsAtRangeAndStrikesInMelee()
	{
		NewAIHuman cShooter = MakeAI(1000.0f, true);
		Weapon cRifle = GiveWeapon(cShooter, 5);
		m_cPlayer.fHealth = 1000.0f;
		m_cModule.OnFrame();
		assertEquals(4, cRifle.GetAmmo());
		assertEquals(1000.0f - 210.0f, m_cPlayer.fHealth, 0.01f); // Winchester: full damage within 1000
		cShooter.delete();

		m_cPlayer.fHealth = 100.0f;
		NewAIHuman cBoxer = MakeAI(100.0f, true);
		m_cModule.OnFrame();
		assertEquals(100.0f - cBoxer.GetController().fMeleeDamage, m_cPlayer.fHealth, 0.01f);
	}

	@Test
	public void unarmedAiRunsAway()
	{
		NewAIHuman cAI = MakeAI(500.0f, true);
		m_cModule.OnFrame(); // first sighting
		m_cModule.OnFrame();
		assertTrue(cAI.GetController().IsFleeing());
		assertTrue(cAI.GetPositionVectorVolatile().Distance(m_cPlayer.GetPositionVectorVolatile()) > 1000.0f);
	}

	@Test
	public void sneakingMissionFailsWhenTheAiIsAlerted()
	{
		NewAIHuman cAI = MakeAI(1000.0f, true);
		cAI.bMissionEndOnAlarmed = true;
		GameModeSingle cMode = (GameModeSingle)m_cModule.m_GameMode;
		m_cModule.OnFrame(); // spotted: the alarm rises
		assertFalse(cMode.GetMissionEnded());
		m_cModule.OnFrame();
		assertTrue(cMode.GetMissionEnded());
		assertFalse(cMode.GetMissionSuccessful());
		assertEquals(LawmanModule._MISSION_FAILED, m_cModule.GetMissionResult());
	}

	@Test
	public void aiNotSetForSneakingDoesNotFailTheMission()
	{
		MakeAI(1000.0f, true);
		GameModeSingle cMode = (GameModeSingle)m_cModule.m_GameMode;
		m_cModule.OnFrame();
		m_cModule.OnFrame();
		assertFalse(cMode.GetMissionEnded());
	}
}
