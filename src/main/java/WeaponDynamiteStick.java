public class WeaponDynamiteStick extends Weapon
{
}
