public class AIModSingleGrenadeProbability
{
	int m_nValue;

	AIModSingleGrenadeProbability(int nValue)
	{
		m_nValue = nValue;
	}
}
