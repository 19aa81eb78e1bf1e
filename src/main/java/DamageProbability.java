public class DamageProbability
{
}
