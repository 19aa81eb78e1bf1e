public class AIModDuelShotDevMul
{
	float m_fValue;

	AIModDuelShotDevMul(float fValue)
	{
		m_fValue = fValue;
	}
}
