/**
 * A seat of a vehicle: the object it belongs to, who reserved it and who sits in it.
 */
public class SeatInfo
{
	TriggerObject m_cObject = null;
	HumanBeing m_cReserver = null;
	HumanBeing m_cOccupant = null;
	public int m_nType = 0;

	public SeatInfo(TriggerObject cObject, int nType)
	{
		m_cObject = cObject;
		m_nType = nType;
	}

	public TriggerObject GetOccupiedObject() { return m_cObject; }
	public HumanBeing GetReserver() { return m_cReserver; }
	public void Reserve(HumanBeing cBeing) { m_cReserver = cBeing; }
	public HumanBeing GetOccupant() { return m_cOccupant; }
	public void Occupy(HumanBeing cBeing) { m_cOccupant = cBeing; m_cReserver = null; }
	public boolean IsFree() { return m_cOccupant == null && m_cReserver == null; }
}
