public class AIModFireDelayMult
{
	float m_fValue;

	AIModFireDelayMult(float fValue)
	{
		m_fValue = fValue;
	}
}
