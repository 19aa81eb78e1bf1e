import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The credits roll their lines, and the music player names the track it plays. */
public class CreditsMusicTest
{
	@Test
	public void theMenuMusicNamesItsTrack() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, MainMenuTest.With("frames 10", "state"));

		String track = SpeedwayRun.Get(out, "TRACK");
		assertNotNull(out, track);
		assertTrue(track, track.equals("The_Sliders/Four_Laps") || track.equals("Shale_Road/Tape_Start") || track.equals("Methanol/Last_Bend"));
	}

	@Test
	public void theCreditsRollTheLinesOfTheirScript() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String out = SpeedwayRun.Run(root, MainMenuTest.With("click ID_PANEL_5", "frames 10", "state"));

		assertEquals("4", SpeedwayRun.Get(out, "CREDITS"));
	}
}
