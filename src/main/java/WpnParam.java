public class WpnParam extends GameObject
{
}
