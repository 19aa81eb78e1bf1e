public class WpnAttackDynamiteExplode extends WpnParam
{
}
