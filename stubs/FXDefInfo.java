/*
 * Stand-in for the engine's loaded FX definition: file name, type and the id the engine gives it
 * (the stand-in numbers them; nothing is loaded).
 */
public class FXDefInfo
{
	public static int sm_nLoadedDefs = 0;

	public String m_sName;
	public int m_nType;
	int m_nID;

	public FXDefInfo(String sName, int nType)
	{
		m_sName = sName;
		m_nType = nType;
		m_nID = ++sm_nLoadedDefs;
	}

	public int GetID() { return m_nID; }
	public int GetType() { return m_nType; }
	public String toString() { return m_sName + " (type " + m_nType + ", id " + m_nID + ")"; }
}
