import java.util.Vector;

/**
 * Data of one net character class: its id, mesh, skin and the weapons it starts with.
 */
public class PlayerProperties
{
	String m_sCharacterID = "";
	String m_sMeshFileName = "";
	String m_sSkinName = "";
	Vector m_aNetWeapons = new Vector();

	PlayerProperties(String sCharacterID) { m_sCharacterID = sCharacterID; }

	String GetMeshFileName() { return m_sMeshFileName; }
	String GetSkinName() { return m_sSkinName; }
	int GetNetWeaponsCount() { return m_aNetWeapons.size(); }
	String GetNetWeapon(int i) { return (String)m_aNetWeapons.get(i); }
}
