/**
 * A loud noise that masks others (a shot hides footsteps) for m_fDuration from m_fStartTime.
 */
public class MaskedNoise
{
	public float m_fStartTime = 0.0f;
	public float m_fDuration = 0.0f;

	public MaskedNoise(float fStartTime, float fDuration)
	{
		m_fStartTime = fStartTime;
		m_fDuration = fDuration;
	}
}
