public class DefLocation
{
}
