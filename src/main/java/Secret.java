public class Secret
{
}
