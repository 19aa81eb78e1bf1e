public class InvObjectInst extends InvObject
{
}
