/**
 * Stores a named camera position and look-at point and measures the distance between them; GetPos
 * and GetLookAt hand back the stored vectors themselves, so a caller that changes them changes
 * this set.
 */
public class GarageCameraSet
{
	private String						m_sName = "UNNAMED";
	private Vector						m_vPos = new Vector();
	private Vector						m_vLookAt = new Vector();
	private Vector						m_vTemp = new Vector(); // temporary vector used in calculations


	GarageCameraSet( String sName, Vector vPos, Vector vLookAt )
	{
		m_sName = sName;
		m_vPos.Set( vPos );
		m_vLookAt.Set( vLookAt );
	}


	public String					GetName()			{ return m_sName; }
	public Vector					GetPos()			{ return m_vPos; }
	public Vector					GetLookAt()			{ return m_vLookAt; }

	public float					GetLookAtDistance()
	{
		// Working in the scratch vector leaves both stored points untouched while computing
		// look-at minus position.
		m_vTemp.Set( m_vLookAt );
		m_vTemp.Sub( m_vPos );

		return m_vTemp.Len();
	}
}
