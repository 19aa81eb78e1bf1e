/**
 * A being that uses trigger objects (doors, lockers, horses, cannons, objects to carry): the
 * trigger it points at becomes its active trigger, and ExecuteTrigger invokes the action the
 * trigger offers. Seats of vehicles are got in and out here too.
 */
public class BeingTriggered extends Being
{
	public float fTriggerRange = 200.0f;
	protected TriggerObject m_cActiveTrigger = null;

	/** The pointing test, each frame of the player: the nearest valid trigger in reach in front of the being is its active trigger. */
	public void UpdateActiveTrigger()
	{
		m_cActiveTrigger = null;
		Vector vForward = new Vector(), vTo = new Vector();
		GetForwardVector(vForward);
		for (ControlObject o : GetObjectsInRadiusFromClass(GetPositionVectorVolatile(), fTriggerRange, "TriggerObject"))
		{
			vTo.Set(o.GetPositionVectorVolatile());
			vTo.Sub(GetPositionVectorVolatile());
			if (vTo.Dot(vForward) > 0.0f && IsValidActiveTrigger((TriggerObject)o)
				&& (m_cActiveTrigger == null || vTo.Len() < m_cActiveTrigger.GetPositionVectorVolatile().Distance(GetPositionVectorVolatile())))
				m_cActiveTrigger = (TriggerObject)o;
		}
	}

	TriggerObject GetActiveTrigger()
	{
		if (m_cActiveTrigger != null && !IsValidActiveTrigger(m_cActiveTrigger))
			m_cActiveTrigger = null;
		return m_cActiveTrigger;
	}

	public boolean IsValidActiveTrigger(TriggerObject cObj)
	{
		if (cObj == null || cObj == this || !cObj.IsActive(this))
			return false;
		return cObj.GetPositionVectorVolatile().Distance(GetPositionVectorVolatile()) <= fTriggerRange;
	}

	public boolean CanInvokeAction(TriggerObject cTrigger, int nAction)
	{
		return !IsDead() && nAction != -2;
	}

	/** Uses the active trigger with the action it offers. */
	public void ExecuteTrigger()
	{
		TriggerObject cTrigger = GetActiveTrigger();
		if (cTrigger == null)
			return;
		int nAction = cTrigger.GetActionToExecute(this);
		if (this instanceof HumanBeing)
			cTrigger.Execute((HumanBeing)this, nAction);
		else if (CanInvokeAction(cTrigger, nAction))
			cTrigger.InvokeAction(this, nAction, false);
	}

	//------------------------------------------------------------ seats
	/** Takes the seat: the being sits in the vehicle's place. */
	void GetIn(SeatInfo cSeat)
	{
		cSeatInfo = cSeat;
		SetPosition(cSeat.GetOccupiedObject().GetPositionVectorVolatile());
		if (this instanceof HumanBeing)
			cSeat.Occupy((HumanBeing)this);
	}

	boolean GetOut()
	{
		return cSeatInfo != null;
	}
}
