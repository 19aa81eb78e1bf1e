public class AIModAccuracyMult
{
	float m_fValue;

	AIModAccuracyMult(float fValue)
	{
		m_fValue = fValue;
	}
}
