import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Runs the speedway game through the host (EngineHost) in a fresh JVM, because the engine's state
 * is static, on a game root holding a copy of data/. The commands are the host's, plus a few that
 * reach inside a widget the host cannot point at, and "state", which prints the game's state.
 */
class SpeedwayRun
{
	/** A new game root with a copy of the repository's data/. */
	static File NewRoot() throws IOException
	{
		Path root = Files.createTempDirectory("speedway");
		Path src = new File("data").toPath();
		try (Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator)
			{
				Path t = root.resolve("data").resolve(src.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t);
			}
		}
		return root.toFile();
	}

	/** Runs the game with these command lines on stdin; gives its output. */
	static String Run(File root, String... aCommands) throws Exception
	{
		return RunMain(root, "SpeedwayRun", aCommands);
	}

	/** Starts class sMain (given aArgs) in a fresh JVM on this game root, its errors in its output. */
	static Process Launch(File root, String sMain, String... aArgs) throws IOException
	{
		List<String> cmd = new ArrayList<>(Arrays.asList("java", "-Dgame.root=" + root, "-cp", System.getProperty("java.class.path"), sMain));
		cmd.addAll(Arrays.asList(aArgs));
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	/**
	 * Runs class sMain on this game root with these command lines, then "quit", on stdin; gives its
	 * output. The output is read aside, so a game that does not end is stopped after its time.
	 */
	static String RunMain(File root, String sMain, String... aCommands) throws Exception
	{
		Process p = Launch(root, sMain);
		try (OutputStream in = p.getOutputStream()) {
			in.write((String.join("\n", aCommands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Thread reader = new Thread(() -> { try { p.getInputStream().transferTo(buf); } catch (IOException e) { } });
		reader.start();
		if (!p.waitFor(180, TimeUnit.SECONDS)) p.destroyForcibly();
		reader.join(5000);
		return buf.toString(StandardCharsets.UTF_8);
	}

	public static void main(String[] a) throws Exception
	{
		Serve("SpeedwayGame", a, (sLine, w) -> {
			GUIModule m = GUIModule.ms_oSingleton;
			if (w[0].equals("state")) State();
			else if (w[0].equals("selectopt"))
				((GUIOptionsControlSelect) m.GetGUI(Integer.parseInt(w[1])).GetElem(w[2])).SetSelectionByIntegerData(Integer.parseInt(w[3]));
			else if (w[0].equals("slider"))
			{
				GUI g = m.GetGUI(Integer.parseInt(w[1]));
				((GUIOptionsControlSlider) g.GetElem(w[2])).SetValue(Integer.parseInt(w[3]));
				g.OnUICommand(((GUIOptionsControlSlider) g.GetElem(w[2])).GetElem("ID_SLIDER"), 7);
			}
			else return sLine;
			return null;
		});
	}

	/** A test's own command: gives the line left for the host's commands, or null when it is done. */
	interface Commands { String Do(String sLine, String[] w) throws Exception; }

	/** Starts the game sGame through the host and runs the lines on stdin, the test's own commands first, until "quit". */
	static void Serve(String sGame, Commands c) throws Exception
	{
		Serve(sGame, new String[0], c);
	}

	/** The game started with these command line arguments (e.g. "-join host:port"). */
	static void Serve(String sGame, String[] aArgs, Commands c) throws Exception
	{
		Game cGame = EngineHost.Start(sGame, aArgs);
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		String sLine;
		while ((sLine = in.readLine()) != null)
		{
			String s = c.Do(sLine.trim(), sLine.trim().split("\\s+"));
			if (s != null && !EngineHost.Command(cGame, s)) break;
		}
		EngineHost.Quit(cGame);
	}

	static void State()
	{
		GUIModule m = GUIModule.ms_oSingleton;
		StringBuilder s = new StringBuilder("STATE");
		s.append(" GUI=").append(m == null ? -1 : m.m_nCurGUI);
		s.append(" DIALOG=").append(m == null || m.m_oDialog == null ? "none" : m.m_oDialog.getClass().getName() + ":" + m.m_oDialog.m_nID
			+ (m.m_oDialog.IsVisible() ? "" : ":hidden"));
		s.append(" PROFILE=").append(SpeedwayGame.ms_oPlayerProfile == null ? "none" : SpeedwayGame.ms_oPlayerProfile.m_sNick);
		s.append(" DIFFICULTY=").append(SpeedwayGame.m_nDifficulty);
		s.append(" SIM=").append(SpeedwayGame.ms_nSimMode).append(" INJURIES=").append(SpeedwayGame.ms_bInjuries);
		s.append(" CAMERA=").append(SpeedwayGame.ms_nCameraMode);
		s.append(" SFX=").append(SpeedwaySettings.m_iSFXVolume).append(" MUSIC=").append(SpeedwaySettings.m_iMusicVolume);
		s.append(" RESOLUTION=").append(GameObject.GetResolutionMode());
		s.append(" EXIT=").append(Game.IsExiting());
		if (m != null && m.FindGUI(61) != null)
		{
			GUI t = m.FindGUI(61);
			String sTrack = ((UIStatic) t.GetElem("ID_BAND")).GetText() + "/" + ((UIStatic) t.GetElem("ID_TITLE")).GetText();
			s.append(" TRACK=").append(sTrack.replace(' ', '_'));
		}
		if (m != null && m.FindGUI(55) != null && ((LeagueCredits) m.FindGUI(55)).m_cCredits != null)
			s.append(" CREDITS=").append(((LeagueCredits) m.FindGUI(55)).m_cCredits.m_Sprites.size());
		System.out.println(s);
	}

	/** The value after KEY= in the last STATE line of a run's output. */
	static String Get(String sOut, String sKey)
	{
		String sLast = null;
		for (String l : sOut.split("\n")) if (l.startsWith("STATE ")) sLast = l;
		if (sLast == null) return null;
		for (String t : sLast.split(" ")) if (t.startsWith(sKey + "=")) return t.substring(sKey.length() + 1);
		return null;
	}
}
