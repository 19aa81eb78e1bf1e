public class WpnLogicFire extends WpnLogic
{
}
