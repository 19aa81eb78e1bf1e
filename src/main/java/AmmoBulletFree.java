public class AmmoBulletFree extends InvObject
{
}
