public class NetInvObject extends InvObject
{
}
