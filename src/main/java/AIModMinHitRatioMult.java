public class AIModMinHitRatioMult
{
	float m_fValue;

	AIModMinHitRatioMult(float fValue)
	{
		m_fValue = fValue;
	}
}
