public class WpnLogicMelee extends WpnLogic
{
}
