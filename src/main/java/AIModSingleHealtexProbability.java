public class AIModSingleHealtexProbability
{
	int m_nValue;

	AIModSingleHealtexProbability(int nValue)
	{
		m_nValue = nValue;
	}
}
