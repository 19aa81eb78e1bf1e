public class WpnLogicFire extends WpnLogic
{
	public float m_fFineAccuracyCoeff = 1.0f;
	public DamageProbability m_cFineDamageProb = null;
	public DamageProbability m_cNormalDamageProb = null;
}
