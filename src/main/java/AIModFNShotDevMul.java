public class AIModFNShotDevMul
{
	float m_fValue;

	AIModFNShotDevMul(float fValue)
	{
		m_fValue = fValue;
	}
}
