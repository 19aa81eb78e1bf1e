public class AIModSpareAmmoProbability
{
	int m_nValue;

	AIModSpareAmmoProbability(int nValue)
	{
		m_nValue = nValue;
	}
}
