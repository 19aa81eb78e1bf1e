public class WpnLogicRifleDoubleAmmo extends WpnLogicRifle
{
}
