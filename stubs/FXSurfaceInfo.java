/*
 * Stand-in for the engine's per-surface FX names read from a surface script. The stand-in has
 * no surface scripts, so the list is empty.
 */
public class FXSurfaceInfo
{
	public String m_sScriptName;
	String[] m_aFXNames = new String[0];

	public FXSurfaceInfo(String sScriptName) { m_sScriptName = sScriptName; }

	public String[] GetFXName() { return m_aFXNames; }
}
