/**
 * Keeps an ordered list of HUD waypoints, each holding a name, a position, an active flag, a rotor
 * index and an optional DefLocation. Callers add waypoints through AddWaypoint and then address
 * them by the returned list index, or by their DefLocation through FindWaypoint, RemoveWaypoint
 * and HideLocation. The index-based getters and setters go through GetElem, which logs and returns
 * null on a null list or an out-of-range index. The list itself is created on the first public
 * AddWaypoint call.
 */
public class HUDWaypointsManager
{
	/**
	 * One waypoint entry; a location-backed entry takes its name, position and enabled state from
	 * the DefLocation when it is built.
	 */
	public class HUDWaypoint
	{
		protected String	m_sName		= null;
		protected Vector	m_vPos		= null;
		protected boolean	m_bActive	= false;
		protected int		m_nRotorIdx	= -1;
		protected DefLocation m_cLocation = null;

		HUDWaypoint() { }
		HUDWaypoint(String sName, Vector vPos, boolean bActive)
		{
			m_sName		= new String(sName);
			// m_vPos is still null in a fresh object, so this branch always builds a new Vector
			// from vPos.
			if (m_vPos == null)
				m_vPos	= new Vector(vPos);
			else
				m_vPos.Set(vPos);
			m_bActive	= bActive;
		}
		HUDWaypoint(DefLocation cLocation)
		{
			m_sName	= new String(cLocation.m_sText);
			// The location's own world position object is stored here rather than a new Vector, so
			// a later SetElemPos calls Set on that same object.
			m_vPos	= cLocation.m_vWorldPos;
			m_bActive = cLocation.IsEnabled();
			
			m_cLocation = cLocation;
		}

		void			SetName(String sName)		{m_sName = new String(sName);}
		void			SetElemPos(Vector vPos)			
		{
			if (m_vPos == null)
				m_vPos	= new Vector(vPos);
			else
				m_vPos.Set(vPos);
		}
		void			SetElemActive(boolean bActive)	{m_bActive = bActive;}
		String			GetElemName()					{return m_sName;}
		boolean			GetElemPos(Vector vResult)		
		{
			if (vResult == null) return false;
			return vResult.SetIfNotNull(m_vPos);
		}
		boolean			IsElemActive()					{return m_bActive;}
		
		int				GetRotorIdx()					{return m_nRotorIdx;}

		void			SetRotorIdx(int nRotor)			{m_nRotorIdx = nRotor;}
		
		DefLocation		GetLocation()					{return m_cLocation;}
		
		/**
		 * Drops the name and the position only; the location reference and the rotor index stay.
		 */
		void delete()
		{
			if (m_sName != null) m_sName = null;
			if (m_vPos != null) m_vPos = null;
		}
	}

	/**
	 * Null until the first public AddWaypoint; the index returned there is the key for every
	 * index-based call.
	 */
	protected java.util.Vector m_cWaypoints = null;

	int AddWaypoint(String sName, Vector vPos, boolean bActive, DefLocation cLocation)
	{
		if (m_cWaypoints == null) m_cWaypoints = new java.util.Vector();
		return AddWaypoint(sName, vPos, bActive, cLocation, m_cWaypoints);
	}
	protected int AddWaypoint(String sName, Vector vPos, boolean bActive, DefLocation cLocation, java.util.Vector cList)
	{
		if (cList == null) cList = new java.util.Vector();

		HUDWaypoint cElem = null;
		// A non-null location wins, and sName, vPos and bActive are then ignored.
		if (cLocation != null) cElem = new HUDWaypoint(cLocation); 
		else cElem = new HUDWaypoint(sName, vPos, bActive);

		cList.addElement(cElem);

		// The entry was just appended, so this is the last index; for a list that held 3 entries
		// it returns 3.
		return cList.indexOf(cElem);
	}

	protected HUDWaypoint GetWaypoint(int nIndex)
	{
		return GetElem(nIndex, m_cWaypoints);
	}
	
	HUDWaypoint FindWaypoint(DefLocation cLocation)
	{
		if (m_cWaypoints == null) return null;
		
		HUDWaypoint cPoint = null;
		for (int i = 0; i < m_cWaypoints.size(); i++)
		{
			// Compares references, so only the same DefLocation object matches and the first match
			// wins; a null argument matches the first entry added without a location.
			if (((HUDWaypoint)m_cWaypoints.elementAt(i)).GetLocation() == cLocation)
			{
				cPoint = (HUDWaypoint)m_cWaypoints.elementAt(i);
				break;
			}
		}
		
		return cPoint;
	}
	
	/**
	 * The index is not range-checked here, so it must be one returned by AddWaypoint on an
	 * existing list.
	 */
	void SetWaypointRotorIdx(int nWaypoint, int nRotor)
	{
		((HUDWaypoint)m_cWaypoints.elementAt(nWaypoint)).SetRotorIdx(nRotor);
	}
	
	void RemoveWaypoint(DefLocation cLocation)
	{
		// Only the first entry for the location is removed, and later entries shift down one
		// index.
		HUDWaypoint cPoint = FindWaypoint(cLocation);
		if (cPoint != null) m_cWaypoints.removeElement(cPoint);
	}
	
	protected DefLocation GetElemLocation(int nIndex)
	{
		HUDWaypoint cWaypoint = GetElem(nIndex, m_cWaypoints);
		if (cWaypoint != null) return cWaypoint.m_cLocation;
		return null;
	}
	/**
	 * A null list or an index outside 0..size-1 is logged and yields null.
	 */
	protected HUDWaypoint GetElem(int nIndex, java.util.Vector cList)
	{
		if (cList != null)
		{
			if ((nIndex < 0) || (nIndex >= cList.size()))
			{
				GameObject.CrashLogInfo("HUDWaypointsManager::GetElem - zly indeks");
				return null;
			}
		}
		else
		{
			GameObject.CrashLogInfo("HUDWaypointsManager::GetElem - lista jest null");
			return null;
		}
		return (HUDWaypoint)cList.elementAt(nIndex);
	}

	String GetWaypointName(int nIndex)
	{
		return GetElemName(nIndex, m_cWaypoints);
	}
	protected String GetElemName(int nIndex, java.util.Vector cList)
	{
		return GetElem(nIndex, cList).GetElemName();
	}

	boolean GetWaypointPos(int nIndex, Vector vResult) 
	{
		if (vResult == null) return false;
		return GetElemPos(nIndex, m_cWaypoints, vResult);
	}
	protected boolean GetElemPos(int nIndex, java.util.Vector cList, Vector vResult)
	{
		if (vResult == null) return false;
		return GetElem(nIndex, cList).GetElemPos(vResult);
	}

	void SetWaypointPos(int nIndex, Vector vPos)
	{
		SetElemPos(nIndex,  m_cWaypoints, vPos);
	}
	protected void SetElemPos(int nIndex, java.util.Vector cList, Vector vPos)
	{
		GetElem(nIndex, cList).SetElemPos(vPos);
	}

	boolean IsWaypointActive(int nIndex)
	{
		return IsElemActive(nIndex, m_cWaypoints);
	}
	protected boolean IsElemActive(int nIndex, java.util.Vector cList)
	{
		return GetElem(nIndex, cList).IsElemActive();
	}

	/**
	 * Clears each entry's name and position but leaves the entries in the list.
	 */
	void delete()
	{
		if ((m_cWaypoints != null) && (m_cWaypoints.size() > 0))
		{
			for (int i = 0; i < m_cWaypoints.size(); i++)
				((HUDWaypoint)m_cWaypoints.elementAt(i)).delete();
		}
	}
	
	/**
	 * The entry stays in the list with only its active flag cleared, so the indices of other
	 * waypoints stay valid.
	 */
	void HideLocation(DefLocation cLocation)
	{
		HUDWaypoint cPoint = FindWaypoint(cLocation);
		if (cPoint == null) return;
		
		cPoint.SetElemActive(false);
	}
};
