public class SecretItem extends InvObject
{
}
