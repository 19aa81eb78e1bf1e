/**
 * The last hit on a being's flesh, kept to be replayed on clients (Apply) when its replication
 * arrives.
 */
public class NetFleshHit
{
	Weapon m_cWeapon = null;
	int m_nSurface = 0;
	final Vector m_vPos = new Vector();
	final Vector m_vNormal = new Vector();
	final Vector m_vSpeed = new Vector();
	ControlObject m_cObstacle = null;
	int m_nObstacleElement = 0;
	boolean m_bNoTrace = false;
	WpnFXHit m_cFXHit = null;
	int m_eDamageType = 0;
	boolean m_bPending = false;

	void Set(Weapon cWeapon, int nSurface, Vector vPos, Vector vNormal, Vector vSpeed, ControlObject cObstacle, int nObstacleElement, boolean bNoTrace, WpnFXHit cFXHit, int eDamageType)
	{
		m_cWeapon = cWeapon;
		m_nSurface = nSurface;
		if (vPos != null) m_vPos.Set(vPos);
		if (vNormal != null) m_vNormal.Set(vNormal);
		if (vSpeed != null) m_vSpeed.Set(vSpeed);
		m_cObstacle = cObstacle;
		m_nObstacleElement = nObstacleElement;
		m_bNoTrace = bNoTrace;
		m_cFXHit = cFXHit;
		m_eDamageType = eDamageType;
		m_bPending = true;
	}

	/** The hit effects are drawn by the engine; here the pending hit is used up. */
	void Apply()
	{
		m_bPending = false;
	}
}
