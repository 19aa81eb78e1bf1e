/**
 * Respawn info of one object: it is respawned where it stood when the info was made.
 */
public class RespawnObjectInfo extends RespawnInfo
{
	public IRespawnableObject m_cObject = null;

	public RespawnObjectInfo(Being cBeing, int nCnt, float fDelay)
	{
		m_cObject = cBeing;
		m_nCnt = nCnt;
		m_fDelay = fDelay;
		cBeing.GetPosition(m_vPos);
		cBeing.GetForwardVector(m_vDir);
	}

	public void Respawn()
	{
		super.Respawn();
		m_cObject.Respawn(this);
	}
}
