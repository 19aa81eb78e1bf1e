import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Rules of a heat (RaceManager.CalcPositions): places by the finish, points 3, 2, 1, 0, doubled
 * for a golden reserve, none for an excluded rider, who is placed last.
 */
public class HeatPointsTest
{
	static Rider[] Riders()
	{
		Rider[] r = new Rider[4];
		for (int i = 0; i < 4; i++) r[i] = new Rider(null, (byte) i);
		return r;
	}

	static RaceManager Finish(Rider[] r, int... order)
	{
		RaceManager mgr = new RaceManager();
		mgr.m_oAllRiders = new RaceRiders(r[0], r[1], r[2], r[3]);
		for (int k = 0; k < order.length; k++) r[order[k]].Finish(++mgr.m_iFinished);
		return mgr;
	}

	@Test
	public void pointsFollowTheFinish()
	{
		Rider[] r = Riders();
		RaceManager mgr = Finish(r, 2, 0, 3, 1);
		mgr.CalcPositions();
		assertSame(r[2], mgr.m_oAllRiders.GetRiderOnPos(1));
		assertSame(r[1], mgr.m_oAllRiders.GetRiderOnPos(4));
		assertEquals(3, r[2].m_Race.m_iPoints);
		assertEquals(2, r[0].m_Race.m_iPoints);
		assertEquals(1, r[3].m_Race.m_iPoints);
		assertEquals(0, r[1].m_Race.m_iPoints);
	}

	@Test
	public void anExcludedRiderIsLastWithoutPoints()
	{
		Rider[] r = Riders();
		RaceManager mgr = Finish(r, 3, 2, 1);
		r[1].SetExcluded(8);
		r[2].m_bIsGoldenReserve = true;
		mgr.CalcPositions();
		assertSame(r[1], mgr.m_oAllRiders.GetRiderOnPos(4));
		assertEquals(0, r[1].m_Race.m_iPoints);
		assertEquals(4, r[1].m_Race.m_iPosition);
		assertEquals(3, r[3].m_Race.m_iPoints);
		assertEquals(4, r[2].m_Race.m_iPoints);
		// the rider who did not finish comes after the finishers
		assertEquals(1, r[0].m_Race.m_iPoints);
	}

	@Test
	public void tournamentStatsCountHeatsAndPlaces()
	{
		Rider r = new Rider(null, (byte) 0);
		r.m_iStartIndex = 5;
		r.m_Tournament.Reset();
		r.m_Tournament.Results((byte) 1, (byte) 3);
		r.m_Tournament.Results((byte) 1, (byte) 6);
		r.m_Tournament.Results((byte) 3, (byte) 1);
		assertEquals(10, r.m_Tournament.m_iPoints);
		assertEquals(2, r.m_Tournament.GetPosNum(1));
		assertEquals(1, r.m_Tournament.GetPosNum(3));
		assertEquals("3,6,1", r.m_Tournament.PointsToString());
		assertEquals(4, r.m_Tournament.m_nStartIdx);
		assertFalse(r.IsInvincible());
	}
}
