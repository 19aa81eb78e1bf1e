/**
 * A mission object of a net game (a gold sack) that players carry to a goal.
 */
public class LawmanASPNetMission extends LawmanASP
{
	protected Being m_cCarrier = null;

	public boolean IsCurrentlyCarrying() { return m_cCarrier != null; }
	public void SetCarrier(Being cCarrier) { m_cCarrier = cCarrier; }
	public Being GetCarrier() { return m_cCarrier; }
}
