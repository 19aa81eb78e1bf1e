/**
 * A node of the AI's fight graph placed on the map: where an AI stands to fight, the objects it
 * hides behind, and the neighbouring nodes. One AI occupies it; another may reserve it first.
 */
public class FightNode extends ControlObject
{
	public ControlObject[] aHideouts = null;
	public FightNode[] aNeighbours = null;
	protected NewAI m_cOccupant = null;
	protected NewAI m_cReserving = null;
	protected boolean m_bHideoutMoved = false;

	public NewAI GetOccupant() { return m_cOccupant; }
	public void Occupy(NewAI cAI) { m_cOccupant = cAI; if (cAI != null && m_cReserving == cAI) m_cReserving = null; }
	public NewAI GetReserving() { return m_cReserving; }
	public void Reserve(NewAI cAI) { m_cReserving = cAI; }
	public boolean HasHideout() { return aHideouts != null && aHideouts.length > 0 && aHideouts[0] != null; }
	public void SetHideoutMoved(boolean bMoved) { m_bHideoutMoved = bMoved; }

	public void GetHideoutPos(Vector vPos)
	{
		if (HasHideout())
			aHideouts[0].GetPosition(vPos);
		else
			GetPosition(vPos);
	}

	public void GetDestinationPos(AIController cAI, Vector vPos)
	{
		GetPosition(vPos);
	}
}
