/*
 * Stand-in for the engine's UI and input dispatch, used by the host (EngineHost): the commands
 * show, click, dclick, select, type, key, hold, release, and the per-frame update of shown
 * windows.
 */
public class EngineUI
{
	static void Command(String sLine)
	{
		System.out.println("EngineHost: unknown command: " + sLine);
	}

	static void Frame() {}
}
