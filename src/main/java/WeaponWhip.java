public class WeaponWhip extends Weapon
{
}
