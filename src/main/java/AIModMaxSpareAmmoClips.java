public class AIModMaxSpareAmmoClips
{
	float m_fValue;

	AIModMaxSpareAmmoClips(float fValue)
	{
		m_fValue = fValue;
	}
}
