/**
 * An object a being can use (doors, lockers, horses, cannons, objects to carry): it tells whether
 * it is active for the being, which action it offers and invokes it. Action
 * codes: -2 none, -1 the default action, 2 throw, 3 put away; the subclasses add their own.
 */
public class TriggerObject extends Actor
{
	public boolean bTriggerEnabled = true;
	public boolean bActiveTrigger = true;
	public ActiveElement ActiveElement = null;
	public java.util.Vector aActiveElements = null;
	public int nActiveElement = -1;
	public Action[] aOnUse = null;

	public boolean IsActive(Actor cActivator)
	{
		return bTriggerEnabled && bActiveTrigger;
	}

	public boolean IsActive(Actor cActivator, int nCheckingElement)
	{
		return IsActive(cActivator);
	}

	int GetActionToExecute(Actor cExecutor)
	{
		return -1;
	}

	int GetActionToExecute(Actor cExecutor, int nElement)
	{
		return GetActionToExecute(cExecutor);
	}

	boolean InvokeAction(Actor cExecutor, int nAction, boolean bTestOnly)
	{
		if (nAction == -1)
			return InvokeDefaultAction(cExecutor, bTestOnly);
		return false;
	}

	boolean InvokeDefaultAction(Actor cExecutor, boolean bTestOnly)
	{
		if (aOnUse == null)
			return false;
		if (!bTestOnly)
			InvokeActionChain(aOnUse);
		return true;
	}

	/** The being uses this object with the given action, if the being may. */
	public boolean Execute(HumanBeing cExecutor, int nAction)
	{
		if (cExecutor != null && !cExecutor.CanInvokeAction(this, nAction))
			return false;
		return InvokeAction(cExecutor, nAction, false);
	}

	/** Uses the object with the action it offers to the executor. */
	public boolean Execute(Actor cExecutor)
	{
		if (!IsActive(cExecutor))
			return false;
		int nAction = GetActionToExecute(cExecutor);
		if (nAction == -2)
			return false;
		if (cExecutor instanceof HumanBeing)
			return Execute((HumanBeing)cExecutor, nAction);
		return InvokeAction(cExecutor, nAction, false);
	}
}
