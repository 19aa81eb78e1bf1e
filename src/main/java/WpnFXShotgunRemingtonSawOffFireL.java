public class WpnFXShotgunRemingtonSawOffFireL extends WpnFXFire
{
}
