import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The main menu opens its screens, each goes back to it, and Quit asks first. */
public class MainMenuTest
{
	static final String[] START = { "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10" };

	static String[] With(String... a)
	{
		String[] r = new String[START.length + a.length];
		System.arraycopy(START, 0, r, 0, START.length);
		System.arraycopy(a, 0, r, START.length, a.length);
		return r;
	}

	@Test
	public void panelsOpenTheirScreensAndComeBack() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, With(
			"click ID_PANEL_0", "frames 10", "state", "click ID_BACK", "frames 10", "state",
			"click ID_PANEL_4", "frames 10", "state", "click ID_BACK", "frames 10", "state",
			"click ID_PANEL_1", "frames 10", "state", "show", "click ID_BACK", "frames 10", "state",
			"click ID_PANEL_2", "frames 10", "state", "show", "key ESCAPE", "frames 10", "state",
			"click ID_PANEL_3", "frames 10", "state", "key ESCAPE", "frames 10", "state",
			"click ID_PANEL_5", "frames 10", "state", "key ESCAPE", "frames 10", "state"));

		assertTrue(out, out.matches("(?s).*STATE GUI=6 .*STATE GUI=3 .*STATE GUI=30 .*STATE GUI=3 .*STATE GUI=39 .*STATE GUI=3 .*STATE GUI=4 .*STATE GUI=3 .*STATE GUI=36 .*STATE GUI=3 .*STATE GUI=55 .*STATE GUI=3 .*"));
		// Escape reaches the credits once: back to the main menu, which neither quits nor asks
		assertEquals("false", SpeedwayRun.Get(out, "EXIT"));
		assertEquals("none", SpeedwayRun.Get(out, "DIALOG"));
		AssertTexts(out, "NetMenu");
		AssertTexts(out, "LoadGame");
	}

	/** Every button of the shown window sWindow has a text, and no text is a raw &KEY&. */
	static void AssertTexts(String out, String sWindow)
	{
		String[] a = out.substring(out.indexOf("window " + sWindow + " ")).split("\n");
		for (int i = 1; i < a.length && a[i].startsWith("  "); i++)
		{
			assertFalse(a[i], a[i].contains("&"));
			assertFalse(a[i], a[i].matches(".* UIButton( \\[.*)?"));
		}
	}

	@Test
	public void quitAsksAndNoKeepsTheGameRunning() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, With("click ID_QUIT", "frames 5", "state", "click ID_NO", "frames 5", "state"));

		assertTrue(out, out.contains("DIALOG=DialogueYesNo:-1 "));
		assertEquals("false", SpeedwayRun.Get(out, "EXIT"));
		assertEquals("3", SpeedwayRun.Get(out, "GUI"));
	}

	@Test
	public void quitWithYesEndsTheGame() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, With("click ID_QUIT", "frames 5", "click ID_YES", "frames 5", "state"));

		assertFalse(out, out.contains("STATE "));
		assertTrue(out, out.contains("EngineHost: game ended"));
	}
}
