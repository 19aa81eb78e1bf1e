public class WpnFXHit extends WpnParam
{
}
