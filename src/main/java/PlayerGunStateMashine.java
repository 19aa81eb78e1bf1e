public class PlayerGunStateMashine extends PlayerWeaponStateMashine
{
}
