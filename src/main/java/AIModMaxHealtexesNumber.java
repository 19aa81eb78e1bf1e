public class AIModMaxHealtexesNumber
{
	int m_nValue;

	AIModMaxHealtexesNumber(int nValue)
	{
		m_nValue = nValue;
	}
}
