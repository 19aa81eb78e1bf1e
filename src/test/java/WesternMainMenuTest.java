import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The western game: the intro plays, then the main menu comes; without the game's disc
 * the menu stays behind the disc question, whose Quit ends the game through the outro. Behind
 * the disc check the menu's own Quit asks first, and only Yes quits.
 */
public class WesternMainMenuTest
{
	@Test
	public void introThenMainMenuAndQuitWithoutTheDisc() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "state", "frames 100", "state", "show", "click ID_NO", "frames 100", "state");
		assertTrue(s, s.contains("state intro=true ui=-1"));
		assertTrue(s, s.contains("state intro=false ui=0"));
		assertTrue(s, s.contains("window MenuMain"));
		// the disc is missing: the menu's buttons are hidden behind the question
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Insert the game disc\""));
		assertFalse(s, s.contains("ID_NEW_GAME"));
		AssertNoRawKeys(s);
		// Quit ended the game: nothing after it ran
		assertEquals(s, 2, s.split("state intro=").length - 1);
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void menuQuitAsksAndNoKeepsTheMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnClose", "frames 1", "show", "click ID_NO", "frames 1", "state",
			"ui 0 OnClose", "frames 1", "click ID_YES", "frames 100", "state");
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Quit the game?\""));
		AssertNoRawKeys(s);
		// No: still in the main menu; Yes: the game ended before the last state
		assertTrue(s, s.contains("state intro=false ui=0"));
		assertEquals(s, 1, s.split("state intro=").length - 1);
		assertFalse(s, s.contains("EXCEPTION"));
	}

	/** No text the run shows is a raw &KEY& missing from data/texts.scr. */
	static void AssertNoRawKeys(String s)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("&\\w+&").matcher(s);
		if (m.find()) fail(m.group() + " shown raw in\n" + s);
	}
}
