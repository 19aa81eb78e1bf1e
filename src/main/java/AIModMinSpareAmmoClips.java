public class AIModMinSpareAmmoClips
{
	float m_fValue;

	AIModMinSpareAmmoClips(float fValue)
	{
		m_fValue = fValue;
	}
}
