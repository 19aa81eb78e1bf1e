/** The version of this build: full game, and its short name shown on the main menus. */
public class GameVersion
{
	static final int _FULL = 0;
	static final int _MP_DEMO = 1;
	static final int _SP_DEMO = 2;

	static final int _GAME_TYPE_FOR_MS = 3;

	static int GetCurrent() { return _FULL; }
	static int GetGameTypeForMS() { return _GAME_TYPE_FOR_MS; }
	static String GetShortName() { return "1.0"; }
}
