import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** At the next start the profile is listed with its info, selected, or deleted. */
public class ProfileSelectTest
{
	@Test
	public void theProfileIsListedAndSelectedAtTheNextStart() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10");
		String out = SpeedwayRun.Run(root, "frames 10", "show", "select ID_SELECT_LIST 0", "click ID_RIGHT", "frames 10", "state");

		assertTrue(out, out.contains("ID_NAME_VALUES"));
		assertTrue(out, out.contains("Ann"));
		assertEquals("3", SpeedwayRun.Get(out, "GUI"));
		assertEquals("Ann", SpeedwayRun.Get(out, "PROFILE"));
	}

	@Test
	public void aDeletedProfileIsGone() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10");
		SpeedwayRun.Run(root, "frames 10", "click ID_MIDDLE_1", "frames 5", "click ID_YES", "frames 5");

		assertFalse(new File(root, "out/Profiles/Ann").exists());
	}
}
