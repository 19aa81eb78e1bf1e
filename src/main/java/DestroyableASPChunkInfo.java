/**
 * Chunk record of a DestroyableASP: the FX and sound when the chunk is destroyed and its damage
 * threshold (-1: the object's).
 */
public class DestroyableASPChunkInfo extends ASPChunkInfo implements IDestroyableInfo
{
	public String m_sDestroyFX = null;
	public String m_sDestroySound = null;
	public float m_fDamageThreshold = -1.0f;

	public void SetDestroyFX(String s) { m_sDestroyFX = s; }
	public void SetDestroySound(String s) { m_sDestroySound = s; }
	public void SetDamageThreshold(float f) { m_fDamageThreshold = f; }
}
