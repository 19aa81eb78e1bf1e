/**
 * Muzzle FX of the RifleWinchesterFire attack (loaded by name by its WpnAttack class).
 */
public class WpnFXRifleWinchesterFire extends WpnFXFire
{
}
