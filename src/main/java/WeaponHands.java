/**
 * Hands (fists) of a net player as a weapon; a weapon of a net game, kept in the NetObjectManager pool (acquired while in use).
 */
public class WeaponHands extends Weapon
{
}
