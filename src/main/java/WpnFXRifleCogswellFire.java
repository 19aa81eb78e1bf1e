public class WpnFXRifleCogswellFire extends WpnFXFire
{
}
