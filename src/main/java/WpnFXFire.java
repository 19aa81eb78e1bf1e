public class WpnFXFire extends WpnParam
{
}
