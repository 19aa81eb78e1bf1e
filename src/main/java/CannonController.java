/**
 * Aims a StationaryCannon within its angle limits (degrees) and fires it.
 */
public class CannonController extends BeingController
{
	public float m_fLastVertAngle = 0.0f;
	public float m_fLastHorizAngle = 0.0f;
	public float m_fMaxVAngle = 30.0f;
	public float m_fMinVAngle = -10.0f;
	public float m_fMaxHAngle = 60.0f;
	public boolean m_bFiring = false;
	public byte m_nFireMode = 0;

	public void StartFire(byte nMode) { m_bFiring = true; m_nFireMode = nMode; }
	public void StopFire() { m_bFiring = false; }
}
