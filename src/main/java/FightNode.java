public class FightNode
{
}
