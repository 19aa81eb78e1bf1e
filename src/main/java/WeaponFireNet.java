public class WeaponFireNet extends Weapon
{
}
