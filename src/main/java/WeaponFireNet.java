/**
 * A fire weapon of a net game (its class set by SetNetType), kept in the NetObjectManager pool (acquired while in use).
 */
public class WeaponFireNet extends Weapon
{
}
