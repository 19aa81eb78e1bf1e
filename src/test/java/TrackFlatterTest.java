import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The tournament's track flatter: where it is on the oval (part, width, progress) and how it
 * drives along the track frame by frame.
 */
public class TrackFlatterTest
{
	static final float EPS = 0.01f;

	SpeedwayModule m_cSM;
	float m_fR;

	@Before
	public void SetUp()
	{
		m_cSM = new SpeedwayModule();
		m_cSM.SetTrackShape(350.0f, 10.0f);	// 35000 long, straights 8750, 1000 wide
		m_fR = m_cSM.m_fSM_CurveRadiusMean;
	}

	TrackFlatter NewFlatter()
	{
		TrackFlatter tf = (TrackFlatter) GameObject.CreateObject("TrackFlatter");
		tf.Init(m_cSM);
		return tf;
	}

	@Test
	public void flatterDrivesAlongTheStraightAndKeepsItsLane()
	{
		TrackFlatter tf = NewFlatter();
		tf.SetPosition(new Vector(1000, 0, m_fR));
		for (int i = 0; i < 30; i++)
			tf.OnFrame();

		Vector p = tf.GetPositionVectorVolatile();
		// 600 units a second for 30 frames of 1/30 s, along the straight only
		assertEquals(600.0f, Math.abs(p.fX - 1000), 0.5f);
		assertEquals(m_fR, p.fZ, EPS);
		assertEquals(0.5f, tf.m_fCurrentTrackWidthPos, EPS);
		// it faces across the track, level and one long
		Vector f = tf.GetForwardVectorVolatile();
		assertEquals(0.0f, f.fY, EPS);
		assertEquals(1.0f, f.Len(), EPS);
		assertEquals(0.0f, f.fX, EPS);
		// the along vector is level and square to the across one
		Vector vAlong = new Vector(), vPerp = new Vector();
		tf.GetTrackAlongVector(vAlong);
		tf.GetTrackPerpVector(vPerp);
		assertEquals(0.0f, vAlong.Dot(vPerp), EPS);
		assertEquals(1.0f, vAlong.Len(), EPS);
		assertEquals(0.0f, vAlong.fY, EPS);
	}

	@Test
	public void straightPartsGiveWidthAndProgress()
	{
		TrackFlatter tf = new TrackFlatter();
		tf.Init(m_cSM);

		assertEquals(0.5f, tf.CalculateTrackPosition(new Vector(1000, 0, m_fR), 0), EPS);
		assertEquals(0, tf.m_iCurrentTrackPart);
		assertEquals(1000.0f / 35000, tf.m_fCurrentTrackProgress, 1e-4f);

		// the inner and outer edges of the back straight
		assertEquals(0.0f, tf.CalculateTrackPosition(new Vector(1000, 0, -m_cSM.m_fSM_StraightRadiusMin), 0), EPS);
		assertEquals(3, tf.m_iCurrentTrackPart);
		assertEquals(1.0f, tf.CalculateTrackPosition(new Vector(1000, 0, -m_cSM.m_fSM_StraightRadiusMax), 0), EPS);
		float fQuarterCurve = 1.57075f * m_fR;
		assertEquals((3375 + 4375 + 2 * fQuarterCurve) / 35000, tf.m_fCurrentTrackProgress, 1e-4f);

		tf.CalculateTrackPosition(new Vector(-1000, 0, -m_fR), 0);
		assertEquals(4, tf.m_iCurrentTrackPart);
		tf.CalculateTrackPosition(new Vector(-1000, 0, m_fR), 0);
		assertEquals(7, tf.m_iCurrentTrackPart);
		assertEquals(3375.0f / 4375, tf.m_fCurrentSegmentProgress, 1e-4f);
	}

	@Test
	public void curvePartsMeasureTheArcFromTheCurveCentre()
	{
		TrackFlatter tf = new TrackFlatter();
		tf.Init(m_cSM);
		float s = (float) Math.sin(Math.PI / 4), c = (float) Math.cos(Math.PI / 4);

		// half way round the first quarter of the north curve
		tf.CalculateTrackPosition(new Vector(4375 + m_fR * s, 0, m_fR * c), 0);
		assertEquals(1, tf.m_iCurrentTrackPart);
		assertEquals(0.5f, tf.m_fCurrentSegmentProgress, 1e-3f);
		assertEquals((4375 + 0.785375f * m_fR) / 35000, tf.m_fCurrentTrackProgress, 1e-3f);

		// a third of the way round the last quarter of the south curve
		float a = (float) Math.PI / 6;
		tf.CalculateTrackPosition(new Vector(-4375 - m_fR * (float) Math.cos(a), 0, m_fR * (float) Math.sin(a)), 0);
		assertEquals(6, tf.m_iCurrentTrackPart);
		assertEquals(1.0f / 3, tf.m_fCurrentSegmentProgress, 1e-3f);
	}

	@Test
	public void flatterSlowsToAStopAfterItsBrakeTime()
	{
		TrackFlatter tf = NewFlatter();
		tf.SetPosition(new Vector(1000, 0, m_fR));
		tf.m_fTotalTime = 30;	// the brake time
		tf.OnFrame();
		assertEquals(1.0f - 0.25f / 30, tf.m_fThrottle, 1e-4f);

		for (int i = 0; i < 200; i++)
			tf.OnFrame();
		assertEquals(0.0f, tf.m_fThrottle, 0.0f);
		float x = tf.GetPositionVectorVolatile().fX;
		tf.OnFrame();
		assertEquals(x, tf.GetPositionVectorVolatile().fX, 0.0f);
	}
}
