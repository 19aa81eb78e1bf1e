public class WpnAttackHorseKick extends WpnParam
{
}
