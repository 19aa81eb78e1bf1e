/**
 * Setters of the destroy data of a destroyable object or one of its chunks.
 */
public interface IDestroyableInfo
{
	void SetDestroyFX(String sFX);
	void SetDestroySound(String sSound);
	void SetDamageThreshold(float fThreshold);
}
