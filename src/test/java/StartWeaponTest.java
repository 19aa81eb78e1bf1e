import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The campaign's first level (data/LevelsSingle.scr) starts the player with its start weapon in the
 * right hand, and the fire key shoots it: a round leaves the clip.
 */
public class StartWeaponTest
{
	@Test
	public void firstLevelStartsWithAPistolTheFireKeyShoots() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnNewGame", "click ID_DIFF_3", "frames 100", "key SPACE", "frames 60",
			"weapons", "hold F", "frames 2", "release F", "frames 2", "weapons");
		int nFired = s.indexOf("hand 0 WpnLogicPistolPeacemaker clip 6\nhand 1 none");
		assertTrue(s, nFired >= 0);
		assertTrue(s, s.indexOf("hand 0 WpnLogicPistolPeacemaker clip 5\nhand 1 none") > nFired);
		assertFalse(s, s.contains("EXCEPTION"));
	}
}
