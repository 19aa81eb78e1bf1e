import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each weapon family fires or strikes and reloads by its own rules. */
public class WeaponsTest
{
	LawmanModuleSingle m_cModule;
	ArmedPlayerBeing m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root("data/UserControls.scr");
		m_cModule = WesternLevel.Start(false);
		m_cPlayer = (ArmedPlayerBeing)m_cModule.GetMainPlayer();
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	GameInputController m_cInput;

	/** The player's controller reads the western keys (Data/UserControls.scr). */
	void UseKeys()
	{
		m_cInput = WesternLevel.UseKeys(m_cPlayer);
	}

	void Frame()
	{
		GameObject.RunTimedCalls(1.0f / 30);
		m_cModule.OnFrame();
	}

	/** A key pressed for a frame, then let go for a frame. */
	void Key(int nCode)
	{
		m_cInput.OnInputKey(nCode, true, (char)0);
		Frame();
		m_cInput.OnInputKey(nCode, false, (char)0);
		Frame();
	}

	static final int _KEY_RELOAD = 19, _KEY_ATTACK = 33, _KEY_ATTACK_SECOND = 34, _KEY_SQUINT = 44, _KEY_RIGHT_PISTOL = 2,
		_KEY_LEFT_PISTOL = 3, _KEY_TWO_HANDED = 4, _KEY_BIBLE = 7, _KEY_THROW = 20, _KEY_NEXT = 27, _KEY_USE = 18;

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

	@Test
	public void keysTakeFireReloadSwitchAndThrow()
	{
		UseKeys();
		Weapon cPistol = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire(), 6, 12);
		Weapon cRifle = MakeWeapon("WpnLogicRifleWinchester", new WpnAttackRifleWinchesterFire(), 8, 10);
		assertSame(cRifle, m_cPlayer.GetHandWeapon(0));
		Key(_KEY_RIGHT_PISTOL);
		assertSame(cPistol, m_cPlayer.GetHandWeapon(0));
		Key(_KEY_ATTACK);
		assertEquals(5, cPistol.GetAmmo());
		Key(_KEY_RELOAD);
		assertEquals(6, cPistol.GetAmmo());
		assertEquals(11, cPistol.GetSpareAmmo());
		Key(_KEY_RIGHT_PISTOL); // put away
		assertNull(m_cPlayer.GetHandWeapon(0));
		Key(_KEY_TWO_HANDED);
		assertSame(cRifle, m_cPlayer.GetHandWeapon(0));
		Key(_KEY_NEXT);
		assertSame(cPistol, m_cPlayer.GetHandWeapon(0));

		Lamp cLamp = (Lamp)GameObject.CreateObject("Lamp");
		cLamp.SetPosition(new Vector(0.0f, 0.0f, 100.0f)); // ahead of the player, who looks along +Z
		Key(_KEY_USE);
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
		Key(_KEY_THROW);
		assertNull(m_cPlayer.GetCarriedObject());
		assertTrue(cLamp.m_bThrown);
	}

	@Test
	public void reloadKeyTakesOneRoundOfEachRevolverAndTheWholeClipOfAShotgun()
	{
		UseKeys();
		Weapon cLeft = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire(), 6, 12);
		Weapon cRight = MakeWeapon("WpnLogicPistolPeacemaker", new WpnAttackFire(), 6, 1);
		Key(_KEY_LEFT_PISTOL);
		assertSame(cLeft, m_cPlayer.GetHandWeapon(1));
		cLeft.m_nAmmoInClip = 2;
		cRight.m_nAmmoInClip = 2;
		Key(_KEY_RELOAD);
		assertEquals(3, cLeft.GetAmmo());
		assertEquals(3, cRight.GetAmmo());
		Key(_KEY_RELOAD);
		assertEquals(4, cLeft.GetAmmo());
		assertEquals(3, cRight.GetAmmo()); // no spare left
		assertEquals(10, cLeft.GetSpareAmmo());

		Weapon cSawOff = MakeWeapon("WpnLogicRifleRemingtonSawOff", new WpnAttackShotgunRemingtonSawOffFireL(), 2, 10);
		cSawOff.m_nAmmoInClip = 0;
		Key(_KEY_RELOAD);
		assertEquals(2, cSawOff.GetAmmo());
		assertEquals(8, cSawOff.GetSpareAmmo());
	}

	@Test
	public void squintAlongTheScopeRifleZoomsTheCamera()
	{
		UseKeys();
		Camera cCamera = m_cModule.GetCamerasManager().GetCurrentCamera();
		Frame();
		float fFOV = cCamera.m_fFOV;
		Weapon cScope = MakeWeapon("WpnLogicRifleWinchesterScope", new WpnAttackRifleWinchesterScopeFire(), 8, 10);
		m_cInput.OnInputKey(_KEY_SQUINT, true, (char)0);
		Frame();
		assertEquals(fFOV / cScope.m_cLogic.m_fScopeZoom, cCamera.m_fFOV, 0.01f);
		m_cInput.OnInputKey(_KEY_SQUINT, false, (char)0);
		Frame();
		assertEquals(fFOV, cCamera.m_fFOV, 0.01f);
		// the rifle's own hand aims it (mode -2) instead of firing
		m_cInput.OnInputKey(_KEY_ATTACK_SECOND, true, (char)0);
		Frame();
		assertEquals(fFOV / cScope.m_cLogic.m_fScopeZoom, cCamera.m_fFOV, 0.01f);
		assertEquals(8, cScope.GetAmmo());
	}

	@Test
	public void bibleReadByKeyKeepsAShooterFromFiring()
	{
		UseKeys();
		NewAIHuman cShooter = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cShooter.SetPosition(new Vector(0.0f, 0.0f, 1000.0f));
		cShooter.SetDir(new Vector(0.0f, 0.0f, -1.0f));
		Weapon cRifle = (Weapon)GameObject.CreateObject("Weapon");
		cRifle.m_acAttacks = new WpnAttackFire[]{new WpnAttackRifleWinchesterFire()};
		cShooter.SetActiveWeapon(cRifle);
		NewAIHuman cGuard = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cGuard.SetPosition(new Vector(0.0f, 0.0f, 800.0f));
		cGuard.SetDir(new Vector(0.0f, 0.0f, -1.0f));
		cGuard.bMissionEndOnAlarmed = true;
		Weapon cBible = MakeWeapon("WpnLogicBible", null, 0, 0);
		cBible.m_acAttacks = null;
		m_cPlayer.SetHandWeapon(0, null);
		Key(_KEY_BIBLE);
		Key(_KEY_ATTACK);
		assertTrue(cShooter.GetController().IsConfused());
		m_cPlayer.fHealth = 1000.0f;
		for (int i = 0; i < 390; i++) // its sense reports the player at 10 s, then it sees it
			Frame();
		assertEquals(2, cShooter.GetAlarmLevel()); // it sees the player
		assertEquals(AIAnimationsHuman.A_CONFUSED2, cShooter.m_iPlayingAIAnim); // its Confused scenario
		assertEquals(6, cRifle.GetAmmo());
		assertEquals(1000.0f, m_cPlayer.fHealth, 0.01f);
		// a confused guard does not fail the sneaking mission
		assertEquals(2, cGuard.GetAlarmLevel());
		assertFalse(((GameModeSingle)m_cModule.m_GameMode).GetMissionEnded());
	}
}
