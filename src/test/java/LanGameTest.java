import static org.junit.Assert.*;

import org.junit.Test;

/**
 * A LAN game over loopback between two hosts: create, join from the LAN list and with -join,
 * both in the lobby, ready, the race on both ending in the server's results (a forced start
 * too, where the server excludes the client's rider), kick, next stadium.
 */
public class LanGameTest
{
	@Test
	public void scanJoinReadyAndRaceToResultsOnBoth() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			NetHosts.JoinLan(a, b);
			assertTrue(b.Out().contains("ID_LABEL_3 UIStatic \"Northfield\""));
			assertTrue(b.Out().contains("ID_LABEL_5 UIStatic \"1/4\""));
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
			// the server's results on both: every rider named (each host's own rider too), with the
			// server's times
			String sResults = Results(a.OutFrom(na));
			assertEquals(a.OutFrom(na), 4, sResults.split("\n").length);
			assertEquals(sResults, Results(b.OutFrom(nb)));
		}
	}

	/** The rows of the race results in a show: place, name, points, time. */
	static String Results(String sShow)
	{
		StringBuilder s = new StringBuilder();
		java.util.regex.Matcher x = java.util.regex.Pattern.compile("ID_FIELD_0 UIStatic \"(\\d\\. \\S[^\"]*)\"\\s+ID_FIELD_1 UIStatic \"([^\"]*)\"\\s+ID_FIELD_2 UIStatic \"([^\"]*)\"").matcher(sShow);
		while (x.find()) s.append(x.group(1)).append(' ').append(x.group(2)).append(' ').append(x.group(3)).append('\n');
		return s.toString();
	}

	/** Quitting with the LAN join screen open: the menu hides its screens before they are destroyed, so the game ends cleanly. */
	@Test
	public void quitWithTheJoinScreenOpenEndsCleanly() throws Exception
	{
		String s = SpeedwayRun.Run(SpeedwayRun.NewRoot(), MainMenuTest.With("click ID_PANEL_1", "frames 10", "click ID_PANEL_2", "frames 30", "show"));
		assertTrue(s, s.contains("window MenuNetJoinLanGame"));
		MainMenuTest.AssertTexts(s, "MenuNetJoinLanGame");
		assertTrue(s, s.contains("EngineHost: game ended"));
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void forcedStartEndsOnBothWhenTheServerExcludesTheClientsRider() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Server("Ann", false); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			NetHosts.JoinLan(a, b);
			// the client's rider stays in its box: the server excludes it as lapped
			a.Send("click ID_FORCE_START", "frames 5", "hold UP");
			int na = 0, nb = 0;
			for (int i = 0; i < 30; i++)
			{
				NetHosts.Turns(1, 100, a, b);
				na = a.Out().length(); nb = b.Out().length();
				a.Send("show");
				b.Send("show");
				if (a.WaitFor("window RaceResults", na, 700) && b.WaitFor("window RaceResults", nb, 700)) break;
			}
			assertTrue(b.Out(), b.WaitFor("window RaceResults", nb, 2000));
			String sResults = Results(a.OutFrom(na));
			assertTrue(sResults, sResults.contains(" excluded"));
			assertEquals(sResults, Results(b.OutFrom(nb)));
		}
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
			// the lobby replaces the loading screen on both
			int na = a.Out().length(), nb = b.Out().length();
			a.Send("show");
			assertTrue(a.WaitFor("window NetLobby", na, 5000));
			assertFalse(a.OutFrom(na), a.OutFrom(na).contains("window GameUILoading"));
			assertFalse(b.OutFrom(nb), b.OutFrom(nb).contains("window GameUILoading"));

			// kick from the lobby: the client is back in its menu and told why
			a.Send("show", "click ID_KICK_1", "frames 10");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "You have been kicked out (by the admin)", 10, a, b));
			NetHosts.Turns(6, 20, a);
			na = a.Out().length();
			a.Send("show");
			assertTrue(a.WaitFor("window NetLobby", na, 5000));
			assertFalse(a.OutFrom(na).contains("UIStatic \"Bob\""));
		}
	}
}
