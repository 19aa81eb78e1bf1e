import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The main menu's Profiles panel goes back to the profile list to pick another one. */
public class SwitchProfileTest
{
	@Test
	public void profilesPanelSwitchesToAnotherProfile() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10");
		SpeedwayRun.Run(root, "frames 10", "click ID_MIDDLE_2", "frames 5", "type ID_EDIT Bob", "click ID_OK", "frames 10");
		String out = SpeedwayRun.Run(root, "frames 10", "select ID_SELECT_LIST 0", "click ID_RIGHT", "frames 10", "state",
			"click ID_PANEL_6", "frames 10", "state",
			"select ID_SELECT_LIST 1", "click ID_RIGHT", "frames 10", "state");

		assertTrue(out, out.matches("(?s).*STATE GUI=3 \\S+ PROFILE=Ann .*STATE GUI=1 \\S+ PROFILE=none .*"));
		assertEquals("Bob", SpeedwayRun.Get(out, "PROFILE"));
		assertEquals("3", SpeedwayRun.Get(out, "GUI"));
	}
}
