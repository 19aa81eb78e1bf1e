/*
 * Stand-in for the engine's perception base of AI senses: it belongs to an AI controller, can be
 * frozen (its timed calls are held back until it is unfrozen), dies and respawns with the AI.
 */
import java.util.ArrayList;

public class Sense extends ControlObject
{
	public AIController m_Controller = null;
	ArrayList<Call> m_aFrozenCalls = new ArrayList<>();

	public Sense() {}

	public void Freeze() {}
	public void Unfreeze() {}
	public void Die() {}
	public void Respawn() {}

	/** holds back this object's timed calls */
	void FreezeCallMethods()
	{
		for (Call c : sm_aCalls) if (c.cObj == this) m_aFrozenCalls.add(c);
		sm_aCalls.removeAll(m_aFrozenCalls);
	}
	/** gives back the held calls, due from now on */
	void UnfreezeCallMethods()
	{
		for (Call c : m_aFrozenCalls) { c.fAt = Math.max(c.fAt, GetTime()); sm_aCalls.add(c); }
		m_aFrozenCalls.clear();
	}
}
