public class Pawn extends LawmanActor
{
}
