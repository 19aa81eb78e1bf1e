public class AIModMaxGrenadesNumber
{
	int m_nValue;

	AIModMaxGrenadesNumber(int nValue)
	{
		m_nValue = nValue;
	}
}
