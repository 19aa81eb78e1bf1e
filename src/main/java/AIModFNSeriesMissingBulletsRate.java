public class AIModFNSeriesMissingBulletsRate
{
	float m_fValue;

	AIModFNSeriesMissingBulletsRate(float fValue)
	{
		m_fValue = fValue;
	}
}
