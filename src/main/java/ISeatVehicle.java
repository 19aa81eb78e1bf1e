/**
 * A vehicle with seats (stationary cannon, stagecoach): it is told when a pawn gets in or out.
 */
public interface ISeatVehicle
{
	void PawnGotIn(SeatInfo cSeat, HumanBeing cPawn);
	void PawnGotOut(SeatInfo cSeat, HumanBeing cPawn);
	void ActorGetOut(HumanBeing cPawn);
}
