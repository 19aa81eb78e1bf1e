public class WpnAttackFire extends WpnParam
{
}
