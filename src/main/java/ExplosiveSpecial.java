public class ExplosiveSpecial extends Explosive
{
}
