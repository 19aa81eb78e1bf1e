public class WpnAttackRifleFire extends WpnAttackFire
{
}
