public class NewSecretInfo
{
}
