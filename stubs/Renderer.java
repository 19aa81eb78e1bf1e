/*
 * Stand-in for the engine's renderer: keeps the named shader variables it is given; draws nothing.
 */
import java.util.HashMap;

public class Renderer
{
	static final HashMap<String, Float> sm_aVars = new HashMap<>();

	public static void SetVarFloat(String sName, float f) { sm_aVars.put(sName, f); }
	public static float GetVarFloat(String sName) { Float f = sm_aVars.get(sName); return f == null ? 0 : f; }
}
