/*
 * Stand-in for the engine's list of loaded FX definitions, found by file name or id.
 */
import java.util.ArrayList;

public class FXDefInfoList
{
	ArrayList<FXDefInfo> m_aList = new ArrayList<>();

	public FXDefInfoList() {}

	public void Add(FXDefInfo c) { m_aList.add(c); }
	public int GetSize() { return m_aList.size(); }
	public Object GetObjectAt(int i) { return m_aList.get(i); }
	public Object FindFXDefInfo(String sName)
	{
		for (FXDefInfo c : m_aList) if (c.m_sName.equalsIgnoreCase(sName)) return c;
		return null;
	}
	public Object FindFXDefInfo(int nID)
	{
		for (FXDefInfo c : m_aList) if (c.GetID() == nID) return c;
		return null;
	}
}
