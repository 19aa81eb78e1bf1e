/*
 * Stand-in for the engine's list of surface FX scripts, found by script name.
 */
import java.util.ArrayList;

public class FXSurfaceInfoList
{
	ArrayList<FXSurfaceInfo> m_aList = new ArrayList<>();

	public FXSurfaceInfoList() {}

	public void Add(FXSurfaceInfo c) { m_aList.add(c); }
	public Object FindFXSurfaceInfo(String sScriptName)
	{
		for (FXSurfaceInfo c : m_aList) if (c.m_sScriptName.equalsIgnoreCase(sScriptName)) return c;
		return null;
	}
}
