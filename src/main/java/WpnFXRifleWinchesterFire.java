public class WpnFXRifleWinchesterFire extends WpnFXFire
{
}
