import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 1: the player walks, looks, picks up and carries objects, throws them and uses triggers. */
public class PlayerActionsTest
{
	LawmanModuleSingle m_cModule;
	HumanBeing m_cPlayer;

	@Before
	public void setUp() throws Exception
	{
		WesternLevel.Root("data/UserControls.scr");
		m_cModule = WesternLevel.Start(false);
		m_cPlayer = (HumanBeing)m_cModule.GetMainPlayer();
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	void Frames(int n)
	{
		for (int i = 0; i < n; i++)
			m_cModule.OnFrame();
	}

	@Test
	public void playerWalksForwardAndTurns()
	{
		Vector vStart = new Vector(m_cPlayer.GetPositionVectorVolatile());
		m_cPlayer.SetForwardSpeed(300.0f);
		assertTrue(EBeingSpeedStates.IsForward(m_cPlayer.GetSpeedState()));
		Frames(30);
		Vector vForward = new Vector();
		m_cPlayer.GetForwardVector(vForward);
		Vector vMoved = new Vector(m_cPlayer.GetPositionVectorVolatile());
		vMoved.Sub(vStart);
		assertEquals(300.0f, vMoved.Len(), 15.0f);
		assertTrue(vMoved.Dot(vForward) > 0.0f);

		m_cPlayer.RotateHorizontally(90.0f);
		Vector vNewForward = new Vector();
		m_cPlayer.GetForwardVector(vNewForward);
		assertEquals(0.0f, vNewForward.Dot(vForward), 0.01f);

		m_cPlayer.SetForwardSpeed(0.0f);
		assertTrue(EBeingSpeedStates.IsStand(m_cPlayer.GetSpeedState()));
	}

	@Test
	public void playerPicksUpCarriesAndThrowsALamp()
	{
		Lamp cLamp = (Lamp)GameObject.CreateObject("Lamp");
		cLamp.SetPosition(m_cPlayer.GetPositionVectorVolatile());
		((BeingTriggered)m_cPlayer).SetActiveTrigger(cLamp);
		m_cPlayer.ExecuteTrigger();
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
		assertEquals(2, cLamp.GetActionToExecute(m_cPlayer));

		m_cPlayer.ExecuteThrowCarriedObject();
		assertNull(m_cPlayer.GetCarriedObject());
		assertTrue(cLamp.m_bThrown);
	}

	@Test
	public void objectThatMayNotBeThrownIsPutAway()
	{
		Lamp cLamp = (Lamp)GameObject.CreateObject("Lamp");
		cLamp.bNoThrowing = true;
		cLamp.SetPosition(m_cPlayer.GetPositionVectorVolatile());
		((BeingTriggered)m_cPlayer).SetActiveTrigger(cLamp);
		m_cPlayer.ExecuteTrigger();
		m_cPlayer.ExecuteThrowCarriedObject();
		assertNull(m_cPlayer.GetCarriedObject());
		assertFalse(cLamp.m_bThrown);
	}

	@Test
	public void triggerOutOfReachIsNotUsed()
	{
		StationaryCannon cCannon = (StationaryCannon)GameObject.CreateObject("StationaryCannon");
		cCannon.SetPosition(new Vector(5000.0f, 0.0f, 0.0f));
		((BeingTriggered)m_cPlayer).SetActiveTrigger(cCannon);
		m_cPlayer.ExecuteTrigger();
		assertNull(cCannon.GetFirstFreeSeat(2).GetOccupant());

		cCannon.SetPosition(m_cPlayer.GetPositionVectorVolatile());
		((BeingTriggered)m_cPlayer).SetActiveTrigger(cCannon);
		m_cPlayer.ExecuteTrigger();
		assertNull(cCannon.GetFirstFreeSeat(2));
	}

	@Test
	public void keysWalkTurnAndUse()
	{
		ControlLoadSave.LoadKeySeting("Data/UserControls.scr");
		ControlLoadSave.SetGameControls();
		GameInputController cInput = (GameInputController)GameObject.CreateObject("GameInputController");
		cInput.Init();
		BeingController cController = m_cPlayer.m_BeingController;
		cController.SetInputController(cInput);

		Vector vStart = new Vector(m_cPlayer.GetPositionVectorVolatile());
		cInput.OnInputKey(17, true, 'w'); // W: forward
		Frames(30);
		cInput.OnInputKey(17, false, 'w');
		Frames(1);
		assertEquals(cController.fWalkSpeed, m_cPlayer.GetPositionVectorVolatile().Distance(vStart), 15.0f);

		Vector vForward = new Vector();
		m_cPlayer.GetForwardVector(vForward);
		cInput.OnInputKey(30, true, 'a'); // A: turn left
		Frames(30);
		cInput.OnInputKey(30, false, 'a');
		Vector vNewForward = new Vector();
		m_cPlayer.GetForwardVector(vNewForward);
		assertEquals(Math.cos(Math.toRadians(cController.fTurnSpeed)), vNewForward.Dot(vForward), 0.05f);

		Lamp cLamp = (Lamp)GameObject.CreateObject("Lamp");
		cLamp.SetPosition(m_cPlayer.GetPositionVectorVolatile());
		((BeingTriggered)m_cPlayer).SetActiveTrigger(cLamp);
		cInput.OnInputKey(18, true, 'e'); // E: use
		Frames(1);
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
		Frames(5); // held: used once
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
	}
}
