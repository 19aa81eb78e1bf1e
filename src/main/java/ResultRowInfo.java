/**
 * One row of the net results table.
 */
public class ResultRowInfo
{
	UITexture m_cClass;
	String m_sNick;
	String m_sLatency;
	String m_sPoints;
	String m_sFrags;
	boolean m_bLocalPlayer;
	Vector m_vColor;

	ResultRowInfo(UITexture cClass, String sNick, String sLatency, String sPoints, String sFrags, boolean bLocalPlayer, Vector vColor)
	{
		m_cClass = cClass;
		m_sNick = sNick;
		m_sLatency = sLatency;
		m_sPoints = sPoints;
		m_sFrags = sFrags;
		m_bLocalPlayer = bLocalPlayer;
		m_vColor = new Vector(vColor);
	}
}
