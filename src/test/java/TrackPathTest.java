import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The AI riding lines: SpeedwayAIPaths.scr read into TrackPaths, one drawn at random per type,
 * and the line's offset blended between track parts.
 */
public class TrackPathTest
{
	File m_cRoot;

	@Before
	public void SetUp() throws Exception
	{
		m_cRoot = Files.createTempDirectory("trackpath").toFile();
		System.setProperty("game.root", m_cRoot.toString());
		TrackPathManager.ms_Singleton = null;
	}

	@After
	public void TearDown()
	{
		TrackPathManager.ms_Singleton = null;
		System.clearProperty("game.root");
	}

	void WritePaths(String s) throws Exception
	{
		Files.write(new File(m_cRoot, "speedwayaipaths.scr").toPath(), s.getBytes("UTF-8"));
	}

	@Test
	public void aiDrawsItsLineAmongThePathsOfTheWantedType() throws Exception
	{
		WritePaths(
			"TrackPath() {\n PathType(\"INSIDE\")\n PathValue(0, 0.1)\n PathValue(1, 0.3)\n PathMaxSpeedMul(0.9)\n}\n" +
			"TrackPath() {\n PathType(\"OUTSIDE\")\n PathValue(7, 2.0)\n PathValue(0, 4.0)\n PathPowerMul(1.2)\n}\n" +
			"TrackPath() {\n PathType(\"OUTSIDE\")\n PathMaxSpeedMul(1.1)\n}\n" +
			"// not a path\nComment(\"x\")\n");
		TrackPathManager cMgr = TrackPathManager.GetSingleton();
		assertEquals(3, cMgr.m_PathList.size());

		TrackPath cInside = cMgr.GetTrackPathByType(TrackPath.TPT_INSIDE);
		assertEquals(0.9f, cInside.GetMaxSpeedMul(), 0.0f);
		assertEquals(0.2f, cInside.GetPathCorrection(0, 0.5f), 1e-6f);

		Set<TrackPath> aDrawn = new HashSet<>();
		for (int i = 0; i < 200; i++)
		{
			TrackPath tp = cMgr.GetTrackPathByType(TrackPath.TPT_OUTSIDE);
			assertEquals(TrackPath.TPT_OUTSIDE, tp.m_iType);
			aDrawn.add(tp);
		}
		assertEquals(2, aDrawn.size());

		assertNull(cMgr.GetTrackPathByType(TrackPath.TPT_CENTER));
	}

	@Test
	public void lastPartBlendsIntoTheFirst() throws Exception
	{
		WritePaths("TrackPath() {\n PathType(\"OUTSIDE\")\n PathValue(7, 2.0)\n PathValue(0, 4.0)\n PathPowerMul(1.2)\n}\n");
		TrackPath tp = TrackPathManager.GetSingleton().GetTrackPathByType(TrackPath.TPT_OUTSIDE);
		assertEquals(2.5f, tp.GetPathCorrection(7, 0.25f), 1e-6f);
		assertEquals(1.2f, tp.GetPowerMul(), 0.0f);
		assertEquals(1.0f, tp.GetMaxSpeedMul(), 0.0f);
	}

	@Test
	public void unknownPathTypeStaysInsideAndMissingFileGivesNoPaths() throws Exception
	{
		WritePaths("TrackPath() {\n PathType(\"MIDDLE\")\n}\n");
		assertEquals(TrackPath.TPT_INSIDE, TrackPathManager.GetSingleton().GetTrackPathByType(TrackPath.TPT_INSIDE).m_iType);

		TrackPathManager.ms_Singleton = null;
		new File(m_cRoot, "speedwayaipaths.scr").delete();
		assertNull(TrackPathManager.GetSingleton().GetTrackPathByType(TrackPath.TPT_INSIDE));
	}
}
