public class AIModMaxHitRatioMult
{
	float m_fValue;

	AIModMaxHitRatioMult(float fValue)
	{
		m_fValue = fValue;
	}
}
