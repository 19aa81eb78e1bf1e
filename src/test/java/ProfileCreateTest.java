import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** A profile is created from the name typed at the first start; a taken name is refused. */
public class ProfileCreateTest
{
	@Test
	public void firstStartAsksForANameAndWritesTheProfile() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, "frames 10", "state", "type ID_EDIT Bob", "click ID_OK", "frames 10", "state");

		assertTrue(out, out.contains("STATE GUI=1 DIALOG=DialogueOK:4"));
		assertTrue(new File(root, "out/Profiles/Bob/profile.dat").isFile());
		assertTrue(new File(root, "out/Profiles/Bob/Control.scr").isFile());
		assertEquals("3", SpeedwayRun.Get(out, "GUI"));
		assertEquals("Bob", SpeedwayRun.Get(out, "PROFILE"));
	}

	@Test
	public void aNameThatExistsIsAskedAgain() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, "frames 10", "type ID_EDIT Bob", "click ID_OK", "frames 10");
		String out = SpeedwayRun.Run(root, "frames 10", "click ID_MIDDLE_2", "frames 5", "type ID_EDIT Bob", "click ID_OK", "frames 5", "state");

		assertEquals("DialogueOK:5", SpeedwayRun.Get(out, "DIALOG"));
		assertEquals("1", SpeedwayRun.Get(out, "GUI"));
		assertEquals("none", SpeedwayRun.Get(out, "PROFILE"));
	}
}
