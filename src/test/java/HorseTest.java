import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The horse is patted, saddled, untied, mounted, ridden in its speed states and tires. */
public class HorseTest
{
	LawmanModuleSingle m_cModule;
	HumanBeing m_cPlayer;
	Horse m_cHorse;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root("data/UserControls.scr");
		m_cModule = WesternLevel.Start(true);
		m_cPlayer = (HumanBeing)m_cModule.GetMainPlayer();
		m_cHorse = (Horse)GameObject.CreateObject("Horse");
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	@Test
	public void patSaddleUntieMountRideDismount()
	{
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 18, false)); // pat
		assertEquals(Horse._STATE_TROT, m_cHorse.GetSpeedKeyState()); // a riderless patted horse trots off
		m_cHorse.bSaddled = false;
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 21, false)); // saddle
		assertTrue(m_cHorse.bSaddled);
		m_cHorse.bTied = true;
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 22, false)); // untie
		assertFalse(m_cHorse.bTied);
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 19, false)); // mount
		assertTrue(m_cPlayer.IsRidingHorse());
		assertSame(m_cPlayer, m_cHorse.m_cHorseman);

		m_cHorse.SetSpeedKeyState(Horse._STATE_GALLOP);
		assertEquals(Horse._STATE_GALLOP, m_cHorse.m_iSpeedKeyState);
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 20, false)); // dismount
		assertFalse(m_cPlayer.IsRidingHorse());
		assertNull(m_cHorse.m_cHorseman);
	}

	@Test
	public void tiedHorseKicksWhoPatsItFromBehind()
	{
		m_cHorse.bTied = true;
		m_cHorse.SetPosition(new Vector(0.0f, 0.0f, 100.0f)); // the player stands behind it
		m_cPlayer.fHealth = 100.0f;
		assertTrue(m_cHorse.InvokeAction(m_cPlayer, 18, false));
		assertEquals(20.0f, m_cPlayer.fHealth, 0.01f);
		assertEquals(Horse._STATE_STILL, m_cHorse.m_iSpeedKeyState); // a tied horse stays
	}

	@Test
	public void sixSpeedStatesMapToMoveStates()
	{
		assertEquals(144, Horse.GetSpeedStateFromKeyState(Horse._STATE_BACK));
		assertEquals(0, Horse.GetSpeedStateFromKeyState(Horse._STATE_STILL));
		for (int iKey = Horse._STATE_WALK; iKey <= Horse._STATE_CANTER; iKey++)
		{
			int iState = Horse.GetSpeedStateFromKeyState(iKey);
			assertTrue(EBeingSpeedStates.IsForward(iState));
			assertEquals(iKey, Horse.GetKeyStateFromSpeedState(iState));
		}
		assertEquals(Horse._STATE_BACK, Horse.GetKeyStateFromSpeedState(144));
		assertEquals(Horse._STATE_STILL, Horse.GetKeyStateFromSpeedState(EBeingSpeedStates.Idle(2)));
	}

	@Test
	public void aiRiderIsToldTheHorseSpeed()
	{
		NewAIHuman cRider = (NewAIHuman)GameObject.CreateObject("NewAIHuman");
		cRider.JoinLegAndHorse(m_cHorse);
		m_cHorse.HorsemanMounted(cRider);
		assertTrue(m_cHorse.IsAIHorsemanMounted());
		assertEquals(cRider.GetConflictSide(), m_cHorse.GetConflictSide());
		m_cHorse.SetSpeedKeyState(Horse._STATE_TROT, true);
		assertEquals(Horse._STATE_TROT, cRider.m_iHorseSpeedKeyState);
		assertTrue(cRider.IsRidingAHorse());
		m_cHorse.HorsemanDismounted();
		assertFalse(m_cHorse.IsAIHorsemanMounted());
	}

	/** The player walks up to the horse ahead and mounts it with E; the horse's controller reads the keys of the returned input. */
	GameInputController Mount()
	{
		m_cHorse.bSaddled = true;
		m_cHorse.bTied = false;
		m_cHorse.SetPosition(new Vector(0.0f, 0.0f, 100.0f)); // ahead of the player, who looks along +Z
		GameInputController cInput = WesternLevel.UseKeys(m_cPlayer);
		cInput.OnInputKey(18, true, 'e'); // E: use
		EngineHost.Frames(1);
		cInput.OnInputKey(18, false, 'e');
		assertTrue(m_cPlayer.IsRidingHorse());
		assertTrue(m_cHorse.m_BeingController instanceof HorseController);
		m_cHorse.m_BeingController.SetInputController(cInput);
		return cInput;
	}

	@Test
	public void riddenHorseCantersTiresAndRecovers()
	{
		GameInputController cInput = Mount();
		Vector vStart = new Vector();
		m_cHorse.GetPosition(vStart);
		cInput.OnInputKey(17, true, 'w'); // forward held: the rider may run, so the horse canters
		EngineHost.Frames(90);
		Vector vPos = new Vector();
		m_cHorse.GetPosition(vPos);
		assertEquals(0.0f, m_cPlayer.GetPositionVectorVolatile().Distance(vPos), 0.01f); // the rider is carried in the saddle
		vPos.Sub(vStart);
		assertEquals(3 * 2250.0f, vPos.Len(), 2250.0f / 30 * 2); // 3 s at the canter's speed
		EngineHost.Frames(810);
		assertEquals(50.0f, m_cHorse.GetCurrentTiredness(), 1.0f); // 30 s at canter
		cInput.OnInputKey(17, false, 'w'); // let go: the horse stands and recovers
		EngineHost.Frames(60);
		assertTrue(m_cHorse.GetCurrentTiredness() < 50.0f);
		assertFalse(m_cHorse.IsDead());
		cInput.OnInputKey(17, true, 'w');
		EngineHost.Frames(61 * 30);
		assertTrue(m_cHorse.IsDead()); // run to death
	}

	@Test
	public void forwardAndBackKeysChangeTheRiddenHorseSpeed()
	{
		GameInputController cInput = Mount();
		m_cHorse.SetSpeedKeyState(Horse._STATE_STILL);
		for (int i = 0; i < 3; i++)
		{
			cInput.OnInputKey(17, true, 'w');
			m_cModule.OnFrame();
			cInput.OnInputKey(17, false, 'w');
			m_cModule.OnFrame();
		}
		assertEquals(Horse._STATE_GALLOP, m_cHorse.m_iSpeedKeyState);
		cInput.OnInputKey(17, true, 'w');
		m_cModule.OnFrame();
		assertEquals(Horse._STATE_GALLOP, m_cHorse.m_iSpeedKeyState); // canter only by running
		cInput.OnInputKey(17, false, 'w');
		cInput.OnInputKey(31, true, 's');
		m_cModule.OnFrame();
		assertEquals(Horse._STATE_TROT, m_cHorse.m_iSpeedKeyState);
	}
}
