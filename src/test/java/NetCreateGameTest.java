import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The stadiums of a new LAN game: a stadium moved up the chosen list is shown where the list holds it. */
public class NetCreateGameTest
{
	@Test
	public void aStadiumMovedUpIsShownAndSelectedInItsNewPlace() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, MainMenuTest.With("click ID_PANEL_1", "frames 10", "click ID_PANEL_0", "frames 20", "show",
			"select ID_SELECTED_MAPS 1", "click ID_SELECTED_UP", "frames 2", "show"));

		String before = out.substring(out.indexOf("ID_SELECTED_MAPS"));
		String second = before.split("\n")[2];
		String after = out.substring(out.lastIndexOf("ID_SELECTED_MAPS"));
		String[] rows = after.split("\n");
		assertTrue(after, rows[0].contains("selection 0 of 2"));
		assertEquals(second.replace(" [checked] [focus]", ""), rows[1].replace(" [checked] [focus]", ""));
		assertTrue(after, rows[1].endsWith("[checked] [focus]"));
		MainMenuTest.AssertTexts(out, "MenuNetCreateLanGame");
	}
}
