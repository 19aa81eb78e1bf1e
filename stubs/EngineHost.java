/*
 * The host: plays the engine's part in starting a game, and no more. It creates the game object
 * named on its command line, runs the lifecycle the engine runs (its debug configuration handed
 * to the game, OnPreInitialize with the other arguments, Initialize, OnCreate), then reads one
 * command a line from standard input:
 *   frames N   run N frames of 1/30 s       quit   end the game as the engine would
 * and hands the UI and input commands (show, click, dclick, select, type, key, hold, release)
 * to EngineUI.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class EngineHost
{
	public static final float FRAME_TIME = 1.0f / 30;

	public static void main(String[] aArgs) throws Exception
	{
		if (aArgs.length < 1)
		{
			System.out.println("usage: java -cp target/classes EngineHost <GameClass> [args]");
			return;
		}
		Game cGame = Start(aArgs[0], Arrays.copyOfRange(aArgs, 1, aArgs.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String sLine;
		while ((sLine = in.readLine()) != null)
		{
			if (!Command(cGame, sLine.trim())) break;
		}
		Quit(cGame);
	}

	/** Creates the game object by class name and runs the engine's start-up lifecycle. */
	public static Game Start(String sClass, String[] aParams)
	{
		Class<?> c;
		try {
			c = Class.forName(sClass);
		} catch (ClassNotFoundException e) {
			System.out.println("EngineHost: the game class " + sClass + " is not in the build yet");
			return null;
		}
		Game cGame;
		try {
			cGame = (Game) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			System.out.println("EngineHost: cannot create " + sClass + ": " + e);
			return null;
		}
		Guard(() -> {
			cGame.ReadDebugConf();
			cGame.OnPreInitialize(aParams);
			cGame.Initialize();
			cGame.OnCreate();
		});
		return cGame;
	}

	/** Runs one host command; false ends the session. */
	public static boolean Command(Game cGame, String sLine)
	{
		if (sLine.isEmpty() || sLine.startsWith("#")) return true;
		String[] a = sLine.split("\\s+", 2);
		switch (a[0])
		{
			case "frames":
				Frames(a.length > 1 ? Integer.parseInt(a[1].trim()) : 1);
				break;
			case "quit":
				return false;
			default:
				Guard(() -> EngineUI.Command(sLine));
		}
		return !Game.IsExiting();
	}

	/** Runs n frames: timed calls, active modules, shown windows, then the frame-end queue. */
	public static void Frames(int n)
	{
		for (int i = 0; i < n && !Game.IsExiting(); i++)
		{
			Guard(() -> {
				GameObject.RunTimedCalls(FRAME_TIME);
				Module.FrameAll();
				EngineUI.Frame();
				GameObject.RunFrameEndCalls();
			});
		}
	}

	public static void Quit(Game cGame)
	{
		// the engine ends the active modules first (each hides its screens), the newest first, then
		// destroys what is left of the game's objects, the newest first, then the game
		java.util.List<Module> aActive = new java.util.ArrayList<>(Module.sm_aActive);
		for (int i = aActive.size() - 1; i >= 0; i--) Guard(aActive.get(i)::Deactivate);
		java.util.List<GameObject> aLeft = new java.util.ArrayList<>(GameObject.sm_aObjects);
		for (int i = aLeft.size() - 1; i >= 0; i--) if (aLeft.get(i) != cGame) Guard(aLeft.get(i)::delete);
		if (cGame != null) Guard(cGame::OnDestroy);
		System.out.println("EngineHost: game ended");
	}

	/** The engine logs a script's exception and goes on with the next frame. */
	static void Guard(Runnable r)
	{
		try {
			r.run();
		} catch (RuntimeException | Error e) {
			System.out.println("EXCEPTION: " + e);
			e.printStackTrace(System.out);
		}
	}
}
