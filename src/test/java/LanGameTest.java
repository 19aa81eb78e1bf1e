import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 2: a LAN game over loopback between two hosts: create, join from the LAN list and with -join,
 * both in the lobby, ready, the race on both ending in the same results, kick, next stadium.
 */
public class LanGameTest
{
	@Test
	public void scanJoinReadyAndRaceToResultsOnBoth() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			NetHosts.Turns(3, 10, a, b);
			NetHosts.JoinFromList(b, a, b);
			assertTrue(b.Out().contains("ID_LABEL_3 UIStatic \"Northfield\""));
			assertTrue(b.Out().contains("ID_LABEL_5 UIStatic \"1/4\""));
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_FIELD_0 UIStatic \"Bob\"", 20, a, b));
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_FIELD_0 UIStatic \"Ann\"", 10, a, b));
			int na, nb;

			// ready on both: the server starts the race for both hosts
			b.Send("click ID_READY_1", "frames 5");
			NetHosts.Turns(3, 10, a, b);
			a.Send("click ID_READY_0", "frames 40");
			NetHosts.Turns(4, 10, a, b);
			assertTrue(a.Out(), a.WaitFor("race starts with 2 players", 0, 5000));
			assertTrue(b.Out(), b.WaitFor("race starts with 2 players", 0, 5000));

			a.Send("hold UP");
			b.Send("hold UP");
			for (int i = 0; i < 30 && !(a.Out().contains("finished 4.") && b.Out().contains("finished 4.")); i++)
				NetHosts.Turns(1, 100, a, b);
			NetHosts.Turns(3, 60, a, b);
			na = a.Out().length(); nb = b.Out().length();
			a.Send("show");
			b.Send("show");
			assertTrue(a.Out(), a.WaitFor("window RaceResults", na, 5000));
			assertTrue(b.Out(), b.WaitFor("window RaceResults", nb, 5000));
			// a rider named on both hosts (each host's own rider shows its profile's name) has the
			// same place on both
			java.util.Map<String, String> pa = Places(a.OutFrom(na)), pb = Places(b.OutFrom(nb));
			int nCommon = 0;
			for (String sName : pa.keySet())
				if (pb.containsKey(sName)) { assertEquals(sName, pa.get(sName), pb.get(sName)); nCommon++; }
			assertTrue(pa + " " + pb, nCommon >= 2);
		}
	}

	/** Rider name to place, from the results rows of a show (rows without a name left out). */
	static java.util.Map<String, String> Places(String sShow)
	{
		java.util.Map<String, String> m = new java.util.HashMap<>();
		java.util.regex.Matcher x = java.util.regex.Pattern.compile("ID_FIELD_0 UIStatic \"(\\d)\\. (\\S[^\"]*)\"").matcher(sShow);
		while (x.find()) m.put(x.group(2), x.group(1));
		return m;
	}

	@Test
	public void joinByCommandLineKickAndNextStadium() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Joiner("Bob", NetHosts.Root()))
		{
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_FIELD_0 UIStatic \"Bob\"", 20, a, b));

			// the server goes on to the next stadium of its rotation; the client follows
			a.Send("click ID_NEXT_STADIUM", "frames 10");
			NetHosts.Turns(20, 15, a, b);
			assertTrue(a.Out(), a.WaitFor("Level loaded <data/Stadiums/Riverside", 0, 5000));
			assertTrue(b.Out(), b.WaitFor("next stadium data/Stadiums/Riverside", 0, 5000));
			assertTrue(b.Out(), b.WaitFor("Level loaded <data/Stadiums/Riverside", 0, 5000));
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_FIELD_0 UIStatic \"Bob\"", 10, a, b));

			// kick from the lobby: the client is back in its menu and told why
			a.Send("show", "click ID_KICK_1", "frames 10");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "You have been kicked out (by the admin)", 10, a, b));
			NetHosts.Turns(6, 20, a);
			int na = a.Out().length();
			a.Send("show");
			assertTrue(a.WaitFor("window NetLobby", na, 5000));
			assertFalse(a.OutFrom(na).contains("UIStatic \"Bob\""));
		}
	}
}
