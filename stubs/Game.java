/*
 * Stand-in for the engine's game object: the one singleton the host creates and drives through
 * the lifecycle (OnPreInitialize, Initialize, OnCreate), then frames, then GameExit/OnDestroy.
 */
public class Game extends GameObject
{
	// members added for their callers:

	public static Game sm_cSingleton = null;
	public static boolean sm_bMenuEditor = false;
	static boolean sm_bExit = false;

	public Game()
	{
		sm_cSingleton = this;
	}

	void OnPreInitialize(String[] aParams) {}
	void Initialize() { OnInitialize(); }
	void OnInitialize() {}
	void OnCreate() {}

	/** Asks the host to end the game after this frame. */
	public static void ExitGame() { sm_bExit = true; }
	public static boolean IsExiting() { return sm_bExit; }
}
