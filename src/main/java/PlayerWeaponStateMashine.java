public class PlayerWeaponStateMashine extends PlayerStateMashine
{
}
