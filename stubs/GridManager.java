/*
 * Stand-in for the engine's spatial grid service of AI senses: senses ask for an update with
 * Request; every period the requests are served by calling the sense's DoUpdateTargetsInRadius.
 */
import java.util.ArrayList;

public class GridManager extends ControlObject
{
	ArrayList<GameObject> m_aRequests = new ArrayList<>();
	String m_sServe = "DoUpdateTargetsInRadius";

	public GridManager() {}

	public void SetTimePeriod(float f)
	{
		DisableCallMethod("ServeRequests");
		CallMethodEvery("ServeRequests", f);
	}
	public void Request(GameObject c) { if (!m_aRequests.contains(c)) m_aRequests.add(c); }
	public void Remove(GameObject c) { m_aRequests.remove(c); }

	void ServeRequests()
	{
		ArrayList<GameObject> l = new ArrayList<>(m_aRequests);
		m_aRequests.clear();
		for (GameObject c : l) if (!c.IsDeleted()) c.CallMethod(m_sServe);
	}
}
