/**
 * Critical-hit table of a weapon: with m_nChance percent a hit gets a multiplier between
 * m_nMinMul and m_nMaxMul; m_fMinDev..m_fMaxDev is the aim deviation within which it applies and
 * m_fFallOff how much the chance drops per unit of deviation beyond it.
 */
public class DamageProbability
{
	public int m_nChance;
	public float m_fMinDev;
	public float m_fMaxDev;
	public int m_nMinMul;
	public int m_nMaxMul;
	public float m_fFallOff;

	public DamageProbability(int nChance, float fMinDev, float fMaxDev, int nMinMul, int nMaxMul, float fFallOff)
	{
		m_nChance = nChance;
		m_fMinDev = fMinDev;
		m_fMaxDev = fMaxDev;
		m_nMinMul = nMinMul;
		m_nMaxMul = nMaxMul;
		m_fFallOff = fFallOff;
	}

	/** The damage multiplier of a hit with the given aim deviation; fRandom in [0,1). */
	public float GetMultiplier(float fDeviation, float fRandom)
	{
		float fChance = m_nChance / 100.0f;
		if (fDeviation > m_fMaxDev)
			fChance -= (fDeviation - m_fMaxDev) * m_fFallOff;
		if (fRandom >= fChance)
			return 1.0f;
		return m_nMinMul + (m_nMaxMul - m_nMinMul) * (fRandom / Math.max(fChance, 0.0001f));
	}
}
