public class WpnFXRifleWinchesterScopeFire extends WpnFXFire
{
}
