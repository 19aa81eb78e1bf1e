public class WeaponHands extends Weapon
{
}
