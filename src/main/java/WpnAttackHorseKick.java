/**
 * The kick of a horse (named by Horse.GetAttackKickParamsClass): damage to what is within reach in
 * front of the horse.
 */
public class WpnAttackHorseKick extends WpnParam
{
	public float m_fDamage = 80.0f;
	public float m_fRange = 150.0f;
}
