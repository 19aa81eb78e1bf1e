/**
 * Muzzle FX of the RifleWinchesterScopeFire attack (loaded by name by its WpnAttack class).
 */
public class WpnFXRifleWinchesterScopeFire extends WpnFXFire
{
}
