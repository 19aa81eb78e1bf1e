public class WpnFXRifleLemantFire extends WpnFXFire
{
}
