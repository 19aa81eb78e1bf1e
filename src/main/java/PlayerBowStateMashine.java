public class PlayerBowStateMashine extends PlayerWeaponStateMashine
{
}
