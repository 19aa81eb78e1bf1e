/**
 * Muzzle FX of the RifleCogswellFire attack (loaded by name by its WpnAttack class).
 */
public class WpnFXRifleCogswellFire extends WpnFXFire
{
}
