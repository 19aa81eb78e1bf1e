/*
 * Stand-in for the engine's game object: the one singleton the host creates and drives through
 * the lifecycle (OnPreInitialize, Initialize, OnCreate), then frames, then GameExit/OnDestroy.
 */
public class Game extends GameObject
{
	// members added for their callers:
	// the engine's game services the western game calls
	public static boolean sm_bUseDeveloperKeys = false;
	static boolean _bSafeMode = false;
	static float ms_fFPS = 30.0f;
	static boolean sm_bCodePakCorrect = true;
	String m_sSaveGameFileExtension = ".sav";
	String GetSaveGameFileExtension() { return m_sSaveGameFileExtension; }
	static String sm_sGameName = "";
	public static void SetGameName(String s) { sm_sGameName = s; }
	/** The code pak is the build itself here, so it is always correct. */
	static boolean CheckCodePak() { return true; }
	public static String GetLocaleID() { return "En"; }
	/** The stand-in machine has no disc drive: no drive with the game's disc is ever found. */
	public static int GetMediaDrive(boolean bVerify) { return -1; }
	static boolean sm_bDedicated = false;
	public static boolean IsDedicatedServer() { return sm_bDedicated; }
	public static void GoDedicatedServer() { sm_bDedicated = true; }
	public static void CrashExit(String s) { CrashLogError(s); ExitGame(); }
	static float sm_fLoadingStart = 0, sm_fLoadingPart = 0;
	public static void SetLoadingPercentage(float fStart, float fPart) { sm_fLoadingStart = fStart; sm_fLoadingPart = fPart; }
	static float sm_fDefaultModuleStartTime = 0;
	public static void SetDefaultModuleStartTime(float f) { sm_fDefaultModuleStartTime = f; }
	public static void DisableTrees() {}
	public static void LogLoadingMeshes() {}
	public static void ForceGameMarkWindowOnTop() {}
	public static void DebugDisableHyperThreading() {}
	// film making (-record, -play, -play2avi): nothing is recorded or played back
	public static void EnableAVIRecording(String sFile, float fFPS, boolean bChooseCodec) {}
	public static void StartAVIRecording() {}
	public static void EnableConstantGrain(float fFPS) {}
	public static void EnableInputPlaying(String sFile, float fFPS) {}
	public static void EnableInputRecording(String sFile, float fFPS, String sLevel) {}
	// screenshot mode: never on, there is no screenshot camera
	public static boolean IsScreenShotMode() { return false; }
	public static Camera GetScreenshotCamera() { return null; }
	// no logos switch, no editor: the game runs on its own
	public static boolean LogosDisabled() { return false; }
	public static boolean IsGameInEditor() { return IsGameInEditorRunning(); }
	public static boolean IsGameInEditorRunning() { return false; }

	public static Game sm_cSingleton = null;
	public static boolean sm_bMenuEditor = false;
	static boolean sm_bExit = false;

	public Game()
	{
		sm_cSingleton = this;
	}

	void OnPreInitialize(String[] aParams) {}
	void Initialize() { OnInitialize(); }

	/** The engine's debug configuration at the game root: one keyword a line (see the README). */
	static final String _DEBUG_CONF_FILE = "DebugConf.scr";

	/**
	 * Reads the debug configuration, if there is one (the host calls it first): the engine's own
	 * keyword DeveloperKeys switches the developer keys on; every other keyword goes to ParseDebugConfLine.
	 */
	void ReadDebugConf()
	{
		for (ParseKeyword k = ParseFile(_DEBUG_CONF_FILE); k != null; k = k.GetNext())
			if (k.Equals("DeveloperKeys")) sm_bUseDeveloperKeys = true;
			else if (k.nID != 0 && !ParseDebugConfLine(k)) LogR("[Engine] " + _DEBUG_CONF_FILE + ": unknown keyword " + k.GetName() + "\n");
	}

	/** A keyword of the debug configuration; false when the game does not know it. */
	public boolean ParseDebugConfLine(ParseKeyword key) { return false; }
	void OnInitialize() {}
	void OnCreate() {}

	/** Asks the host to end the game after this frame. */
	public static void ExitGame() { sm_bExit = true; }
	public static boolean IsExiting() { return sm_bExit; }
}
