import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Shots fly as missiles and hurt the first being they cross (by the weapon's damage table and the difficulty); melee strikes hurt in reach; each at its weapon's rate. */
public class WeaponHitsTest
{
	LawmanModuleSingle m_cModule;
	ArmedPlayerBeing m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root("data/LevelsSingle.scr");
		m_cModule = WesternLevel.Start(true);
		m_cPlayer = (ArmedPlayerBeing)m_cModule.GetMainPlayer();
		m_cPlayer.fHealth = 1000.0f;
	}

	@After
	public void tearDown()
	{
		LawmanGame.SetDiffLevel(2);
		java.util.Arrays.fill(LawmanGame.m_tTakeDamageDiffLevelMult, 0.0f);
		WesternLevel.End(m_cModule);
	}

	/** A weapon as the map gives it: made by name, its logic named, in the player's hand. */
	Weapon MakeWeapon(String sLogic, WpnAttackFire cAttack)
	{
		Weapon cWeapon = (Weapon)GameObject.CreateObject("Weapon");
		cWeapon.m_cLogic = (WpnLogic)GameObject.CreateObject(sLogic);
		cWeapon.m_acAttacks = cAttack != null ? new WpnAttackFire[]{cAttack, cAttack} : null;
		m_cPlayer.SetHandWeapon(0, cWeapon);
		return cWeapon;
	}

	/** An AI human at (fX, 0, fZ) facing the player, who stands at the origin looking along +Z; it stands its ground. */
	NewAIHuman MakeAI(float fX, float fZ)
	{
		NewAIHuman cAI = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cAI.SetPosition(new Vector(fX, 0.0f, fZ));
		cAI.SetDir(new Vector(0.0f, 0.0f, -1.0f));
		cAI.GetController().fFleeDistance = 0.0f;
		return cAI;
	}

	@Test
	public void playerShotHitsTheFirstAiItCrosses()
	{
		Weapon cPistol = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire());
		NewAIHuman cAhead = MakeAI(0.0f, 600.0f);
		NewAIHuman cBehind = MakeAI(0.0f, 1200.0f);
		NewAIHuman cAside = MakeAI(300.0f, 600.0f);
		assertEquals(0, cPistol.Fire(false, 0));
		EngineHost.Frames(2);
		assertTrue(cAhead.fHealth < cAhead.fMaxHealth);
		assertEquals(cBehind.fMaxHealth, cBehind.fHealth, 0.01f); // the bullet ended in the first
		assertEquals(cAside.fMaxHealth, cAside.fHealth, 0.01f);
	}

	@Test
	public void pistolHitsSometimesCriticallyByItsDamageTable()
	{
		Weapon cPistol = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire());
		NewAIHuman cAI = MakeAI(0.0f, 600.0f);
		int nPlain = 0, nCritical = 0;
		for (int i = 0; i < 40; i++)
		{
			cAI.SetPosition(new Vector(0.0f, 0.0f, 600.0f));
			cAI.fHealth = 1000000.0f;
			cPistol.m_nAmmoInClip = 6;
			cPistol.m_fNextFireTime = 0.0f;
			cPistol.Fire(false, 0);
			EngineHost.Frames(1);
			float fLoss = 1000000.0f - cAI.fHealth;
			if (Math.abs(fLoss - 100.0f) < 0.01f)
				nPlain++;
			else if (fLoss >= 600.0f - 0.01f && fLoss <= 1200.0f + 0.01f) // 6 to 12 times
				nCritical++;
			else
				fail("damage " + fLoss);
		}
		assertTrue(nPlain > 0 && nCritical > 0); // about one shot in five is critical
	}

	@Test
	public void aiShotHurtsThePlayerByTheDifficulty()
	{
		new LevelsManager().Init("data/LevelsSingle.scr");
		int[] aDiffs = {0, 4};
		float[] aMults = {0.25f, 2.0f}; // TakeDamageMult of VeryEasy and VeryHard
		for (int d = 0; d < aDiffs.length; d++)
		{
			LawmanGame.SetDiffLevel(aDiffs[d]);
			NewAIHuman cShooter = MakeAI(0.0f, 1000.0f);
			Weapon cRifle = (Weapon)GameObject.CreateObject("Weapon");
			cRifle.m_acAttacks = new WpnAttackFire[]{new WpnAttackRifleWinchesterFire()};
			cShooter.SetActiveWeapon(cRifle);
			m_cPlayer.fHealth = 1000.0f;
			for (int i = 0; i < 600 && cRifle.GetAmmo() == 6; i++) // until its sense reports the player, it sees it and fires
				EngineHost.Frames(1);
			assertEquals(5, cRifle.GetAmmo());
			assertEquals(1000.0f - 210.0f * aMults[d], m_cPlayer.fHealth, 0.01f);
			cShooter.delete();
		}
	}

	@Test
	public void hatchetStrikesInReachAtItsRate()
	{
		Weapon cHatchet = MakeWeapon("WpnLogicHatchet", null);
		NewAIHuman cFar = MakeAI(0.0f, 300.0f);
		assertEquals(0, cHatchet.Fire(false, 0));
		assertEquals(cFar.fMaxHealth, cFar.fHealth, 0.01f); // out of reach
		NewAIHuman cNear = MakeAI(0.0f, 100.0f);
		cNear.fHealth = 1000.0f;
		assertEquals(-1, cHatchet.Fire(false, 0)); // 45 strikes a minute
		EngineHost.Frames(41);
		assertEquals(0, cHatchet.Fire(false, 0));
		assertEquals(1000.0f - 100.0f, cNear.fHealth, 0.01f);
		assertEquals(-1, cHatchet.Fire(false, 0));
		EngineHost.Frames(41);
		assertEquals(0, cHatchet.Fire(false, 0));
		assertEquals(1000.0f - 200.0f, cNear.fHealth, 0.01f);
	}

	@Test
	public void boxerStrikesAtTheRateOfTheFists()
	{
		NewAIHuman cBoxer = MakeAI(0.0f, 100.0f);
		for (int i = 0; i < 600 && cBoxer.GetAlarmLevel() != 2; i++) // until its sense reports the player and it sees it
			EngineHost.Frames(1);
		float fStrike = cBoxer.GetController().fMeleeDamage;
		assertEquals(1000.0f - fStrike, m_cPlayer.fHealth, 0.01f);
		EngineHost.Frames(20);
		assertEquals(1000.0f - fStrike, m_cPlayer.fHealth, 0.01f); // one strike a second
		EngineHost.Frames(15);
		assertEquals(1000.0f - 2 * fStrike, m_cPlayer.fHealth, 0.01f);
	}
}
