/**
 * A dynamite stick of a net game, kept in the NetObjectManager pool (acquired while in use).
 */
public class WeaponDynamiteStick extends Weapon
{
}
