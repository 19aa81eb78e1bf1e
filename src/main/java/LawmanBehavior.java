public class LawmanBehavior extends GameObject
{
}
