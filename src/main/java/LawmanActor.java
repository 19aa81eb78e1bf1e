public class LawmanActor extends Actor
{
}
