import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The engine sounds of a bike follow its RPM and load through the XFader rows
 * (the sound stand-in is silent; the gains and pitches are the faders' own values).
 */
public class EngineSoundsTest
{
	@Test
	public void theRowsBlendOverLoadAndTheFadersOverRpm() throws Exception
	{
		System.setProperty("game.root", SpeedwayRun.NewRoot().getPath());
		Module stadium = new Module();
		stadium.TimerStart();
		MotorBase bike = new MotorBase();
		bike.SetModule(stadium);
		EngineSounds es = (EngineSounds) GameObject.CreateObject("EngineSounds");
		es.SetCar("Speedway", bike);

		// data/Sounds/Engine/EngineSounds.scr: XFaderLoadLow(1.0, 0.4, 0.8), XFaderLoadHigh(1.0, 0.2, 0.6)
		assertEquals(1.0f, es.cRowLoadLo.Update(5000, 0.2f), 1e-5f);
		assertEquals(0.5f, es.cRowLoadLo.Update(5000, 0.6f), 1e-5f);
		assertEquals(0.0f, es.cRowLoadLo.Update(5000, 0.9f), 1e-5f);
		assertEquals(0.5f, es.cRowLoadHi.Update(5000, 0.4f), 1e-5f);
		assertEquals(1.0f, es.cRowLoadHi.Update(5000, 0.9f), 1e-5f);

		// XFaderLeft(2000, .., 1.0, 3000, 4500), XFader(5000, .., 0.9, 3000, 4500, 6500, 8000), XFaderRight(9000, .., 0.8, 6500, 8000)
		XFader left = es.cRowLoadLo.GetXFader("Left"), centre = es.cRowLoadLo.GetXFader("Center"), right = es.cRowLoadLo.GetXFader("Right");
		assertEquals(1.0f, left.GetGainValue(2500), 1e-5f);
		assertEquals(0.5f, left.GetGainValue(3750), 1e-5f);
		assertEquals(0.0f, left.GetGainValue(5000), 1e-5f);
		assertEquals(0.45f, centre.GetGainValue(3750), 1e-5f);
		assertEquals(0.9f, centre.GetGainValue(5000), 1e-5f);
		assertEquals(0.0f, right.GetGainValue(6000), 1e-5f);
		assertEquals(0.8f, right.GetGainValue(9000), 1e-5f);
		// the pitch is the RPM over the RPM the sound was made at
		assertEquals(2.0f, left.GetPitchValue(4000), 1e-5f);
		assertEquals(1.2f, centre.GetPitchValue(6000), 1e-5f);

		// the bike's RPM follows its speed; a frame of the sounds runs on it
		float idle = bike.GetCurrentRevolutionSmoothRealRPM();
		bike.m_fSpeed = MotorBase.MAX_SPEED * 0.5f;
		assertTrue(bike.GetCurrentRevolutionSmoothRealRPM() > idle);
		es.Update(1.0f / 30);
	}
}
