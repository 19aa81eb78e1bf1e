/**
 * Muzzle FX of the ShotgunRemingtonFireL attack (loaded by name by its WpnAttack class).
 */
public class WpnFXShotgunRemingtonFireL extends WpnFXFire
{
}
