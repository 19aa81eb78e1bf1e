public class WpnLogicExplosive extends WpnLogic
{
	public float m_fExplodeTime;
	public float m_fFuseFireNoise;
	public int m_iFuseFireNoiseType;
	public float m_fFuseFireNoiseUpdateTime;
}
