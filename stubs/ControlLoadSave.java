/*
 * Stand-in for the engine's key settings of the western game. LoadKeySeting reads a .scr file of
 * lines Action(nActionId, nKeyCode, ...) (keyboard scan codes); SetGameControls makes the loaded
 * set the one the game's input actions come from (GetInputAction).
 */
import java.util.HashMap;
import java.util.Map;

public class ControlLoadSave
{
	static Map<Integer, InputAction> sm_cLoaded = new HashMap<>();
	static Map<Integer, InputAction> sm_cGame = new HashMap<>();

	public static boolean LoadKeySeting(String sFile)
	{
		ParseKeyword k = GameObject.ParseFile(sFile);
		if (k == null || k.nID == 0) return false;
		Map<Integer, InputAction> m = new HashMap<>();
		for (; k != null; k = k.GetNext())
		{
			if (!k.Equals("Action")) continue;
			InputAction a = new InputAction(k.GetIParam(0));
			for (int i = 1; i < k.GetParamCount(); i++) a.m_aKeys.add(k.GetIParam(i));
			m.put(a.m_nId, a);
		}
		sm_cLoaded = m;
		return true;
	}

	public static void SetGameControls() { sm_cGame = sm_cLoaded; }

	/** The action of the game's controls with this id, null when it has none. */
	public static InputAction GetInputAction(int nId) { return sm_cGame.get(nId); }
}
