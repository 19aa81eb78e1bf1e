public class Creature extends Being
{
}
