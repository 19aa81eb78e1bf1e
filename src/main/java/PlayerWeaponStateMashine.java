public class PlayerWeaponStateMashine extends StateMashine
{
}
