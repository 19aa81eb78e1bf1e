public class WpnLogicFireNoDestroyable extends WpnLogicFire
{
}
