import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 2: each weapon family fires or strikes and reloads by its own rules. */
public class WeaponsTest
{
	LawmanModuleSingle m_cModule;
	ArmedPlayerBeing m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root();
		m_cModule = WesternLevel.Start(false);
		m_cPlayer = (ArmedPlayerBeing)m_cModule.GetMainPlayer();
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	Weapon MakeWeapon(String sLogic, WpnAttackFire cAttack, int nClip, int nSpare)
	{
		Weapon cWeapon = (Weapon)GameObject.CreateObject("Weapon");
		cWeapon.m_cLogic = (WpnLogic)GameObject.CreateObject(sLogic);
		cWeapon.m_acAttacks = new WpnAttackFire[]{cAttack, cAttack};
		cWeapon.m_nClipSize = nClip;
		cWeapon.m_nAmmoInClip = nClip;
		cWeapon.m_nSpareAmmo = nSpare;
		m_cPlayer.SetHandWeapon(0, cWeapon);
		return cWeapon;
	}

	@Test
	public void pistolSpendsARoundAShotAndWaitsItsRate()
	{
		Weapon cPistol = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire(), 6, 12);
		assertEquals(0, cPistol.Fire(false, 0));
		assertEquals(5, cPistol.GetAmmo());
		assertEquals(-1, cPistol.Fire(false, 0)); // 60 shots a minute: one second between shots
		for (int i = 0; i < 31; i++)
			GameObject.RunTimedCalls(1.0f / 30);
		assertEquals(0, cPistol.Fire(false, 0));
		assertEquals(4, cPistol.GetAmmo());
		assertTrue(m_cPlayer.GetHandStateMashine(0) instanceof PlayerGunStateMashine);
	}

	@Test
	public void rifleReloadsOneRoundACallSawOffTheWholeClip()
	{
		Weapon cRifle = MakeWeapon("WpnLogicRifleWinchester", new WpnAttackRifleWinchesterFire(), 8, 10);
		cRifle.m_nAmmoInClip = 5;
		assertTrue(cRifle.Reload());
		assertEquals(6, cRifle.GetAmmo());
		assertEquals(9, cRifle.GetSpareAmmo());

		Weapon cSawOff = MakeWeapon("WpnLogicRifleRemingtonSawOff", new WpnAttackShotgunRemingtonSawOffFireL(), 2, 1);
		cSawOff.m_nAmmoInClip = 0;
		assertTrue(cSawOff.Reload());
		assertEquals(1, cSawOff.GetAmmo()); // only one shell left in spare
		assertFalse(cSawOff.Reload());
	}

	@Test
	public void rifleDamageFallsWithDistanceShotgunFiresPellets()
	{
		WpnAttackFire cLemant = new WpnAttackRifleLemantFire();
		assertEquals(210.0f, cLemant.GetDamage(500.0f, false), 0.01f);
		assertEquals(150.0f, cLemant.GetDamage(2500.0f, false), 0.01f);
		assertEquals(90.0f, cLemant.GetDamage(4500.0f, false), 0.01f);
		assertEquals(70.0f, cLemant.GetDamage(4500.0f, true), 0.01f);
		assertEquals(0.0f, cLemant.GetDamage(6000.0f, false), 0.01f);
		assertEquals(8, new WpnAttackShotgunRemingtonFireL().GetShots(false));
		// the alternate Lemant fire is a faster, less accurate burst
		WpnAttackFire cAlt = new WpnAttackRifleLemantFireAlt();
		assertTrue(cAlt.m_bBurst);
		assertEquals(3.0f, cAlt.GetAccuracy(false), 0.001f);
	}

	@Test
	public void fistsComboAndWhipClutch()
	{
		Weapon cHands = MakeWeapon("WpnLogicHands", null, 0, 0);
		cHands.m_acAttacks = null;
		assertEquals(1, cHands.m_cLogic.GetAttackMode(cHands, null, false, 0, 0)); // left punch
		cHands.m_iLastAttackMode = 1;
		assertEquals(2, cHands.m_cLogic.GetAttackMode(cHands, null, false, 1, 1)); // follow-up
		// the player needs the special stance for the follow-up
		assertEquals(0, cHands.m_cLogic.GetAttackMode(cHands, m_cPlayer, false, 1, 1));

		WeaponWhip cWhip = (WeaponWhip)GameObject.CreateObject("WeaponWhip");
		cWhip.m_cLogic = (WpnLogic)GameObject.CreateObject("WpnLogicWhip");
		assertEquals(3, cWhip.m_cLogic.GetAttackMode(cWhip, m_cPlayer, false, 1, 1));
		cWhip.SetClutched(true);
		assertEquals(12, cWhip.m_cLogic.GetAttackMode(cWhip, m_cPlayer, false, 1, 1));
	}

	@Test
	public void bibleConfusesTheAIAround()
	{
		NewAIHuman cAI = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cAI.SetPosition(new Vector(500.0f, 0.0f, 0.0f));
		NewAIHuman cFar = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cFar.SetPosition(new Vector(5000.0f, 0.0f, 0.0f));
		Weapon cBible = MakeWeapon("WpnLogicBible", null, 0, 0);
		cBible.m_acAttacks = null;
		assertEquals(15, cBible.Fire(false, 0));
		assertTrue(cAI.GetController().IsConfused());
		assertFalse(cFar.GetController().IsConfused());
		// the AI cannot use the bible
		assertEquals(-1, cBible.m_cLogic.GetAttackMode(cBible, cAI, false, 0, 0));
	}

	@Test
	public void thrownDynamiteBlastsAfterItsFuse()
	{
		Vector vAim = new Vector();
		m_cPlayer.GetBeingLookFromPoint(vAim);
		Vector vDir = new Vector();
		m_cPlayer.GetBeingLookDir(vDir);
		vDir.Mul(800.0f + 250.0f);
		vAim.Add(vDir);
		NewAIHuman cNear = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cNear.SetPosition(vAim); // 250 beyond where the stick lands
		cNear.fHealth = 1000.0f;
		Weapon cSticks = MakeWeapon("WpnLogicDynamite", null, 2, 0);
		cSticks.m_acAttacks = null;
		assertEquals(0, cSticks.Fire(false, 0));
		assertEquals(1, cSticks.GetAmmo());
		EngineHost.Frames(50);
		assertEquals(1000.0f, cNear.fHealth, 0.01f); // the fuse burns 2 s
		EngineHost.Frames(20);
		assertEquals(1000.0f - 150.0f, cNear.fHealth, 1.0f); // (1 - 250/500) * 300
	}

	@Test
	public void plantedExplosiveBlastsAfterItsDelay()
	{
		NewAIHuman cNear = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cNear.SetPosition(new Vector(250.0f, 0.0f, 0.0f));
		cNear.fHealth = 1000.0f;
		NewAIHuman cFar = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cFar.SetPosition(new Vector(900.0f, 0.0f, 0.0f));
		cFar.fHealth = 1000.0f;
		Explosive cBomb = (Explosive)GameObject.CreateObject("Explosive");
		cBomb.cOwner = m_cPlayer;
		cBomb.Plant();
		EngineHost.Frames(30 * 19);
		assertEquals(1000.0f, cNear.fHealth, 0.01f); // 20 s fuse
		EngineHost.Frames(30 * 2);
		assertEquals(1000.0f - 150.0f, cNear.fHealth, 1.0f); // (1 - 250/500) * 300
		assertEquals(1000.0f, cFar.fHealth, 0.01f);
	}
}
