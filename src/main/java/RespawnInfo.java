/**
 * Where and when to respawn: position, direction, delay and the respawns left (-1 no limit).
 */
public class RespawnInfo
{
	public final Vector m_vPos = new Vector();
	public final Vector m_vDir = new Vector();
	public float m_fDelay = 0.0f;
	public int m_nCnt = 0;
	public float m_fRespawnTime = 0.0f;

	/** Respawns the object; the count drops by one unless it has no limit. */
	public void Respawn()
	{
		if (m_nCnt > 0)
			m_nCnt--;
	}
}
