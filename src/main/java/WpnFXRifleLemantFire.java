/**
 * Muzzle FX of the RifleLemantFire attack (loaded by name by its WpnAttack class).
 */
public class WpnFXRifleLemantFire extends WpnFXFire
{
}
