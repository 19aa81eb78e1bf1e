import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * "-autostart" runs the benchmark level in its module: its start action plays the measured
 * cut-scene, then its results screen comes (Escape interrupts the run); "-autoquit" ends the game
 * after the run instead.
 */
public class BenchmarkTest
{
	/** Runs the host with the western game and these arguments, the command lines on stdin; gives its output. */
	static String Host(File root, String sArgs, String... aCommands) throws Exception
	{
		String[] a = ("EngineHost LawmanGameRunnable " + sArgs).split(" ");
		Process p = SpeedwayRun.Launch(root, a[0], java.util.Arrays.copyOfRange(a, 1, a.length));
		try (OutputStream in = p.getOutputStream()) {
			in.write((String.join("\n", aCommands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
		} catch (java.io.IOException e) { } // a game that quit itself takes no more lines
		String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor(60, TimeUnit.SECONDS);
		return s;
	}

	@Test
	public void autostartRunsTheBenchmarkToItsResults() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = Host(root, "-autostart -nosound", "frames 200", "show", "frames 500", "show");
		assertTrue(s, s.contains("Loading level <Data/Maps/Ranch/Ranch02_Benchmark/Ranch02_Benchmark.map>"));
		String[] aParts = s.split("window MenuBenchmarkStast", -1);
		assertEquals(s, 2, aParts.length); // not before the 20 s run has ended
		assertEquals(s, "30", NetHosts.LastText(s, "ID_AVG_FPS_VALUE")); // frames of 1/30 s
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void escapeInterruptsTheRunAndRestartRunsItAgain() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = Host(root, "-autostart -nosound", "frames 200", "key ESCAPE", "frames 5", "show", "click ID_RESTART", "frames 700", "show");
		int i = s.indexOf("window MenuBenchmarkStast");
		assertTrue(s, i >= 0);
		assertEquals(s, "Full test required", NetHosts.LastText(s.substring(0, s.indexOf("ID_RESTART", i)), "ID_AVG_FPS_VALUE"));
		assertEquals(s, "30", NetHosts.LastText(s, "ID_AVG_FPS_VALUE")); // the restarted run is measured
	}

	@Test
	public void autoquitEndsTheGameAfterTheRun() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = Host(root, "-autostart -nosound -autoquit", "frames 800", "show");
		assertTrue(s, s.contains("EngineHost: game ended"));
		assertFalse(s, s.contains("window MenuBenchmarkStast"));
		assertFalse(s, s.contains("window")); // the game ended before the show
	}
}
