import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The network identity set in the net menu's player settings (the nick of the profile,
 * the team and rider it races with) is kept in out/NetPlayer.scr and is what the other host sees:
 * its nick in the lobby and its rider in the race.
 */
public class NetIdentityTest
{
	@Test
	public void playerSettingsGiveTheNickAndRiderOthersSee() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Start("Ann"); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			a.Send("click ID_PANEL_4", "frames 10", "click ID_ACCEPT", "frames 10", "select ID_SELECT_RIDER_LIST 2", "click ID_ACCEPT", "frames 10");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "Ann\nNorthfield Hawks\nNils North\"", 10, a));
			String sSaved = new String(Files.readAllBytes(new File(a.m_cRoot, "out/NetPlayer.scr").toPath()));
			assertTrue(sSaved, sSaved.contains("Nick(\"Ann\")"));
			assertFalse(sSaved, sSaved.contains("Rider(-1)"));

			// Ann hosts, Bob joins: Bob sees Ann's nick, and Ann rides Nils North on both hosts
			a.Send("click ID_PANEL_0", "frames 30", "click ID_START_GAME", "frames 60");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "window NetLobby", 30, a));
			NetHosts.JoinFromList(b, a, b);
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_FIELD_0 UIStatic \"Ann\"", 20, a, b));
			a.Send("click ID_FORCE_START", "frames 10");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "N. North\"", 15, a, b));
			assertTrue(a.Out(), b.Out().contains("race starts with 2 players"));
		}
	}
}
