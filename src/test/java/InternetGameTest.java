import static org.junit.Assert.*;

import org.junit.Test;

/**
 * An internet game over loopback: the server registers with the master server stand-in,
 * the client's internet list shows it with its settings, and joining it is refused by the
 * authorization server stand-in, the client saying why.
 */
public class InternetGameTest
{
	@Test
	public void listedByTheMasterServerAndRefusedByTheAuthorization() throws Exception
	{
		// the outside servers' stand-ins, started as a user starts them
		Process cMaster = Server("MasterServerStandIn"), cAuth = Server("AuthorizationServerStandIn");
		try (NetHosts.Host a = NetHosts.Server("Ann", true); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			NetHosts.Turns(3, 10, a, b);

			b.Send("click ID_PANEL_3", "frames 30");
			boolean bListed = false;
			for (int i = 0; i < 5 && !bListed; i++)
			{
				b.Send("click ID_UPDATE_LIST", "frames 2");
				bListed = NetHosts.ShowUntil(b, "ID_LABEL_1 UIStatic \"Speedway server\"", 4, a, b);
			}
			assertTrue(b.Out(), bListed);
			assertTrue(b.Out().contains("ID_LABEL_3 UIStatic \"Northfield\""));
			assertTrue(b.Out().contains("ID_LABEL_5 UIStatic \"1/4\""));

			b.Send("select ID_SERVERS_LIST 0", "frames 2", "click ID_JOIN_GAME", "frames 5");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_TITLE UIStatic \"Authorization failed\"", 15, a, b));
			assertTrue(b.Out().contains("The serial number was refused: the authorization server does not accept this serial number"));
			assertFalse(b.Out().contains("Level loaded"));

			// joined with -join (the LAN way: no authorization), the internet server refuses the
			// join and the client says so at once
			try (NetHosts.Host c = NetHosts.Joiner("Cid", NetHosts.Root()))
			{
				assertTrue(c.Out(), NetHosts.ShowUntil(c, "ID_QUESTION UIStatic \"You cannot join the game\"", 15, a, c));
				assertTrue(c.Out().contains("ID_TITLE UIStatic \"Authorization failed\""));
			}
		}
		finally
		{
			cMaster.destroyForcibly().waitFor();
			cAuth.destroyForcibly().waitFor();
		}
	}

	/** The stand-in server sMain, once it listens. */
	static Process Server(String sMain) throws Exception
	{
		Process p = SpeedwayRun.Launch(NetHosts.Root(), sMain);
		new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine();
		return p;
	}
}
