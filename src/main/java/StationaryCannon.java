/**
 * A cannon fixed on the map: a vehicle with one gunner seat; getting in (action 27) seats the
 * human, action 28 gets him out. Its CannonController aims and fires.
 */
public class StationaryCannon extends TriggerObject implements ISeatVehicle
{
	protected CannonController m_cCannon = null;
	protected SeatInfo m_cSeat = null;

	public CannonController GetCannon()
	{
		if (m_cCannon == null)
			m_cCannon = (CannonController)CreateObject("CannonController");
		return m_cCannon;
	}

	public SeatInfo GetFirstFreeSeat(int nType)
	{
		if (m_cSeat == null)
			m_cSeat = new SeatInfo(this, 2);
		return m_cSeat.IsFree() ? m_cSeat : null;
	}

	int GetActionToExecute(Actor cExecutor)
	{
		return m_cSeat != null && m_cSeat.GetOccupant() == cExecutor ? 28 : 27;
	}

	boolean InvokeAction(Actor cExecutor, int nAction, boolean bTestOnly)
	{
		if (!(cExecutor instanceof HumanBeing))
			return false;
		HumanBeing cHuman = (HumanBeing)cExecutor;
		if (nAction == 27)
		{
			if (GetFirstFreeSeat(2) == null)
				return false;
			if (!bTestOnly)
				cHuman.ForceEnterCannon(this);
			return true;
		}
		if (nAction == 28)
		{
			if (!bTestOnly)
				ActorGetOut(cHuman);
			return true;
		}
		return super.InvokeAction(cExecutor, nAction, bTestOnly);
	}

	public void PawnGotIn(SeatInfo cSeat, HumanBeing cPawn) { GetCannon().SetBeing(cPawn); }
	public void PawnGotOut(SeatInfo cSeat, HumanBeing cPawn) { GetCannon().SetBeing(null); }

	public void ActorGetOut(HumanBeing cPawn)
	{
		if (m_cSeat != null && m_cSeat.GetOccupant() == cPawn)
			cPawn.ForceLeaveCannon();
	}
}
