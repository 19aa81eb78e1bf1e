public class WpnFXShotgunRemingtonFireL extends WpnFXFire
{
}
