import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Game, sound, controls and video options, applied with Accept. */
public class OptionsTest
{
	static final String[] MENU = { "frames 10", "type ID_EDIT Ann", "click ID_OK", "frames 10", "click ID_PANEL_4", "frames 10" };

	static String[] With(String... a)
	{
		String[] r = new String[MENU.length + a.length];
		System.arraycopy(MENU, 0, r, 0, MENU.length);
		System.arraycopy(a, 0, r, MENU.length, a.length);
		return r;
	}

	@Test
	public void gameOptionsAreApplied() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, With("selectopt 30 ID_SIM_MODE 1", "selectopt 30 ID_INJURIES 0",
			"selectopt 30 ID_CAMERA 4", "click ID_ACCEPT", "frames 5", "state"));

		assertEquals("1", SpeedwayRun.Get(out, "SIM"));
		assertEquals("false", SpeedwayRun.Get(out, "INJURIES"));
		assertEquals("4", SpeedwayRun.Get(out, "CAMERA"));
	}

	@Test
	public void soundVolumesAreSavedInTheProfileAndReadAtItsNextSelection() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, With("click ID_PANEL_1", "frames 10", "slider 31 ID_SLIDER_SFX 7", "slider 31 ID_SLIDER_MUSIC 3",
			"click ID_ACCEPT", "frames 5"));
		String out = SpeedwayRun.Run(root, "frames 10", "click ID_RIGHT", "frames 10", "state");

		assertTrue(new File(root, "out/Profiles/Ann/Sound.scr").isFile());
		assertEquals("7", SpeedwayRun.Get(out, "SFX"));
		assertEquals("3", SpeedwayRun.Get(out, "MUSIC"));
	}

	@Test
	public void aReboundKeyIsSavedToTheProfilesControlFile() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		SpeedwayRun.Run(root, With("click ID_PANEL_3", "frames 10", "click ID_ACTION_0/ID_EDIT", "key ENTER", "key A", "click ID_ACCEPT", "frames 5"));

		String s = new String(Files.readAllBytes(new File(root, "out/Profiles/Ann/Control.scr").toPath()));
		assertTrue(s, s.contains("Action( \"&Control_Forward&\",30 )"));
	}

	@Test
	public void aNewResolutionIsKeptWhenConfirmed() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, With("click ID_PANEL_2", "frames 10", "select ID_RESOLUTION 1", "click ID_ACCEPT",
			"frames 10", "state", "click ID_YES", "frames 60", "state"));

		assertTrue(out, out.contains("DIALOG=DialogueYesNo:1 "));
		assertEquals("1", SpeedwayRun.Get(out, "RESOLUTION"));
		// the engine reads its video settings back at the next start
		out = SpeedwayRun.Run(root, "frames 10", "state");
		assertEquals("1", SpeedwayRun.Get(out, "RESOLUTION"));
	}

	@Test
	public void editsLeftWithBackAreNotAppliedByALaterAcceptButAcceptedVolumesAre() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		// camera 4 on the Game page, Back, then Accept on the Sound page of the options opened again
		String out = SpeedwayRun.Run(root, With("selectopt 30 ID_CAMERA 4", "click ID_BACK", "frames 10", "click ID_PANEL_4", "frames 10",
			"click ID_PANEL_1", "frames 10", "click ID_ACCEPT", "frames 5", "state"));
		assertEquals("2", SpeedwayRun.Get(out, "CAMERA"));

		// SFX 7 accepted, Back, then Accept on the Sound page opened again
		out = SpeedwayRun.Run(SpeedwayRun.NewRoot(), With("click ID_PANEL_1", "frames 10", "slider 31 ID_SLIDER_SFX 7", "click ID_ACCEPT",
			"frames 5", "click ID_BACK", "frames 10", "click ID_PANEL_4", "frames 10", "click ID_PANEL_1", "frames 10", "click ID_ACCEPT",
			"frames 5", "state"));
		assertEquals("7", SpeedwayRun.Get(out, "SFX"));
	}
}
