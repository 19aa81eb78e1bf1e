public class WpnLogicExplosive extends WpnLogic
{
}
