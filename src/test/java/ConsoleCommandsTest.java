import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Admin console commands typed in the chat of the net HUD ("/..."), over loopback: the client's
 * commands go to the server, which checks the admin rights and answers the typer or everyone.
 */
public class ConsoleCommandsTest
{
	static NetHosts.Host[] Lobby() throws Exception
	{
		NetHosts.Host a = NetHosts.Server("Ann", false), b = NetHosts.Joiner("Bob", NetHosts.Root());
		if (!NetHosts.ShowUntil(a, "ID_FIELD_0 UIStatic \"Bob\"", 20, a, b)) throw new AssertionError(a.Out());
		return new NetHosts.Host[] { a, b };
	}

	static void Type(NetHosts.Host h, String sText) throws Exception
	{
		h.Send("key Y", "frames 1", "type ID_CHAT_EDIT " + sText, "key ENTER", "frames 5");
	}

	@Test
	public void clientCommandsNeedAnAdminLogin() throws Exception
	{
		NetHosts.Host[] ab = Lobby();
		try (NetHosts.Host a = ab[0]; NetHosts.Host b = ab[1])
		{
			Type(b, "/players");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "Players:", 10, a, b));
			assertTrue(b.Out().contains(" Ann\n"));
			Type(b, "/kick Ann");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "/kick: You are not logged in as an admin", 10, a, b));
			Type(b, "/dance now");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "/dance: Unknown command", 10, a, b));
			Type(b, "/login admin nope");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "/login: Wrong admin name or password", 10, a, b));
			Type(b, "/login admin admin");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "Logged in as admin admin", 10, a, b));

			Type(b, "/say Hello all");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "Server: Hello all", 10, a, b));
			Type(b, "/nick Bobby");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "Bob is now known as Bobby", 10, a, b));
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_FIELD_0 UIStatic \"Bobby\"", 10, a, b));
			Type(b, "/kill Ann");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "Server: Admin killed Ann", 10, a, b));

			// the admin moves the server on, then shuts it down; the client loses the server
			Type(b, "/nextmap");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "next stadium data/Stadiums/Riverside", 40, a, b));
			NetHosts.Turns(10, 15, a, b);
			// the new stadium's game mode has its own admins: log in again
			Type(b, "/login admin admin");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "Logged in as admin admin", 10, a, b));
			Type(b, "/shutdown");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "The server is shutting down", 10, a, b));
			NetHosts.Turns(12, 15, a, b);
			assertTrue(a.Out(), a.WaitFor("EngineHost: game ended", 0, 5000));
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "The connection to the server is lost", 10, b));
		}
	}

	@Test
	public void serverKicksWithAReasonAndExitEndsTheGame() throws Exception
	{
		NetHosts.Host[] ab = Lobby();
		try (NetHosts.Host a = ab[0]; NetHosts.Host b = ab[1])
		{
			Type(a, "/kick Bob too slow");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "You have been kicked out (too slow)", 15, a, b));
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "Bob was kicked (too slow)", 10, a, b));
			Type(a, "/exit");
			NetHosts.Turns(3, 10, a);
			assertTrue(a.Out(), a.WaitFor("EngineHost: game ended", 0, 5000));
		}
	}
}
