import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The league goes through its stages: after the regular season the AfterPhase
 * screen leads into the cup, the cup's stages follow, and after the last one the season ends
 * with promotion and relegation and the next season begins. The stages' matches are scored by
 * the league's own skip of a stage.
 */
public class LeagueSeasonTest
{
	static Integer League(String teams, String team)
	{
		for (String t : teams.split(" ")) if (t.startsWith(team + "=")) return Integer.valueOf(t.substring(team.length() + 1));
		return null;
	}

	@Test
	public void theRegularSeasonTheCupAndTheSeasonsEnd() throws Exception
	{
		File root = SpeedwayRun.NewRoot();
		String s = "teams";
		for (int i = 0; i < 6; i++)
			s += ";skipphase;frames 10;rstate;show;ifgui 48 click ID_NEXT;frames 10;ifgui 56 click ID_NEXT;frames 10";
		String out = RaceRun.Run(root, RaceRun.Cat(RaceRun.START, RaceRun.CAREER, RaceRun.Lines(s + ";rstate;teams")));

		List<String> r = new ArrayList<>();
		for (String l : out.split("\n")) if (l.startsWith("RSTATE")) r.add(l);
		// the regular season's end: AfterPhase, then the cup's first stage
		assertTrue(r.get(0), r.get(0).contains("GUI=48") && r.get(0).contains("STAGE=-1"));
		assertTrue(out, out.contains("ID_TEXT UIStatic \"The regular season is over. The cup begins.\""));
		assertTrue(r.get(1), r.get(1).contains("GUI=44") && r.get(1).contains("STAGE=1"));
		// the barrage and the end of the cup
		assertTrue(r.get(3), r.get(3).contains("GUI=48") && r.get(3).contains("STAGE=3"));
		assertTrue(r.get(4), r.get(4).contains("GUI=48") && r.get(4).contains("STAGE=4"));
		assertTrue(out, out.contains("ID_TEXT UIStatic \"The season is over.\""));
		// the next season: the regular season again, and each league's last team went down
		assertTrue(r.get(5), r.get(5).contains("STAGE=-1"));
		String before = null, after = null;
		for (String l : out.split("\n")) if (l.startsWith("TEAMS")) { if (before == null) before = l; else after = l; }
		int down = 0, up = 0;
		for (String t : before.substring(6).split(" "))
		{
			String name = t.substring(0, t.indexOf('='));
			int a = League(before, name), b = League(after, name);
			if (b > a) down++;
			if (b < a) up++;
		}
		assertTrue(after, down >= 2 && down == up);
		assertFalse(out, out.contains("EXCEPTION"));
	}
}
