import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

/**
 * The server checks who joins (AuthorizationManager, CRCCalculationManager, BanList):
 * a client whose checked files differ from the server's is refused, and a banned address is
 * refused, the ban kept in the server's ban file.
 */
public class JoinAuthorizationTest
{
	@Test
	public void clientWithOtherFilesIsRefused() throws Exception
	{
		File root = NetHosts.Root();
		// the client's items list is not the server's
		Files.write(new File(root, "data/items.scr").toPath(), "\n// changed\n".getBytes(), StandardOpenOption.APPEND);
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Joiner("Bob", root))
		{
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "not authorized (files differ)", 20, a, b));
			assertFalse(b.Out().contains("Level loaded"));
			a.Send("show");
			NetHosts.Turns(2, 10, a);
			assertFalse(a.Out().contains("UIStatic \"Bob\""));
		}
	}

	@Test
	public void bannedAddressIsRefusedAndTheBanIsSaved() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Joiner("Bob", NetHosts.Root()))
		{
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_FIELD_0 UIStatic \"Bob\"", 20, a, b));

			// the server's admin bans the player from the chat
			a.Send("key Y", "frames 1", "type ID_CHAT_EDIT /ban Bob spamming", "key ENTER", "frames 5");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_DIALOGUE UIStatic \"You have been kicked out", 15, a, b));

			// joining again is refused, and the client is told why
			b.Send("click ID_OK", "frames 5", "click ID_PANEL_1", "frames 10");
			NetHosts.JoinFromList(b, a, b);
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "Your address is banned on this server", 20, a, b));

			// the server keeps the ban in its ban file when it ends
			a.close();
			String sBans = new String(Files.readAllBytes(new File(a.m_cRoot, "out/BannedIP.scr").toPath()));
			assertTrue(sBans, sBans.contains("BannedIP( \"127.0.0.1\", \"Admin ban for player 'Bob': spamming\")"));
		}
	}
}
