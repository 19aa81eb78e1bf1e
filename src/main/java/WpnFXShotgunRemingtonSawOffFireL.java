/**
 * Muzzle FX of the ShotgunRemingtonSawOffFireL attack (loaded by name by its WpnAttack class).
 */
public class WpnFXShotgunRemingtonSawOffFireL extends WpnFXFire
{
}
