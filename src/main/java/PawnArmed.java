public class PawnArmed extends Pawn
{
}
