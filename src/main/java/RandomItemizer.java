public class RandomItemizer
{
}
