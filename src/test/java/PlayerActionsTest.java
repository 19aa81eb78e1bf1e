import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The player walks, looks, picks up and carries objects, throws them and uses triggers. */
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

	GameInputController m_cInput;

	/** The player's controller reads the western keys (Data/UserControls.scr). */
	void UseKeys()
	{
		m_cInput = WesternLevel.UseKeys(m_cPlayer);
	}

	/** E (use) pressed for a frame, then let go for a frame. */
	void PressUse()
	{
		m_cInput.OnInputKey(18, true, 'e');
		Frames(1);
		m_cInput.OnInputKey(18, false, 'e');
		Frames(1);
	}

	/** Places the object fDist ahead of the player (behind when negative). */
	void PlaceAhead(TriggerObject cObj, float fDist)
	{
		Vector vPos = new Vector();
		m_cPlayer.GetForwardVector(vPos);
		vPos.Mul(fDist);
		vPos.Add(m_cPlayer.GetPositionVectorVolatile());
		cObj.SetPosition(vPos);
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
		UseKeys();
		Lamp cLamp = (Lamp)GameObject.CreateObject("Lamp");
		PlaceAhead(cLamp, 100.0f);
		PressUse();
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
		UseKeys();
		PlaceAhead(cLamp, 100.0f);
		PressUse();
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
		m_cPlayer.ExecuteThrowCarriedObject();
		assertNull(m_cPlayer.GetCarriedObject());
		assertFalse(cLamp.m_bThrown);
	}

	@Test
	public void onlyATriggerInReachAheadIsUsed()
	{
		UseKeys();
		StationaryCannon cCannon = (StationaryCannon)GameObject.CreateObject("StationaryCannon");
		PlaceAhead(cCannon, 5000.0f);
		PressUse();
		assertNotNull(cCannon.GetFirstFreeSeat(2)); // still free
		PlaceAhead(cCannon, -100.0f); // behind the player
		PressUse();
		assertNotNull(cCannon.GetFirstFreeSeat(2)); // still free

		PlaceAhead(cCannon, 100.0f);
		PressUse();
		assertNull(cCannon.GetFirstFreeSeat(2));
		assertSame(cCannon, m_cPlayer.GetCannon()); // seated: the cannon's controller is his
		assertSame(m_cPlayer, cCannon.GetCannon().GetBeing());
		PressUse(); // E again: he leaves it
		assertFalse(m_cPlayer.IsUsingCannon());
		assertNotNull(cCannon.GetFirstFreeSeat(2));
		assertNull(cCannon.GetCannon().GetBeing());
	}

	@Test
	public void keysWalkTurnAndUse()
	{
		UseKeys();
		GameInputController cInput = m_cInput;
		BeingController cController = m_cPlayer.m_BeingController;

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
		PlaceAhead(cLamp, 100.0f);
		cInput.OnInputKey(18, true, 'e'); // E: use
		Frames(1);
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
		Frames(5); // held: used once
		assertSame(cLamp, m_cPlayer.GetCarriedObject());
	}
}
