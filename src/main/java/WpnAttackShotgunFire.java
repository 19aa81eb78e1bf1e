public class WpnAttackShotgunFire extends WpnAttackFire
{
}
