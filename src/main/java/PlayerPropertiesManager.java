import java.util.Vector;

/**
 * The net character classes, read from Data/Player/NetCharacters.scr:
 * Character("NetSheriff", "mesh", "skin") { Weapon("WpnLogicPistol") ... }.
 */
public class PlayerPropertiesManager
{
	static final String _FILE = "Data/Player/NetCharacters.scr";
	Vector m_aProperties = new Vector();

	PlayerPropertiesManager()
	{
		ParseKeyword cRoot = GameObject.ParseFile(_FILE);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (!k.Equals("Character")) continue;
			PlayerProperties p = new PlayerProperties(k.GetSParam(0));
			p.m_sMeshFileName = k.GetSParam(1);
			p.m_sSkinName = k.GetSParam(2);
			for (ParseKeyword w = k.GetChild(); w != null; w = w.GetNext())
				if (w.Equals("Weapon")) p.m_aNetWeapons.add(w.GetSParam(0));
			m_aProperties.add(p);
		}
	}

	PlayerProperties GetCharacterProperties(String sCharacterID)
	{
		for (int i = 0; i < m_aProperties.size(); i++)
		{
			PlayerProperties p = (PlayerProperties)m_aProperties.get(i);
			if (p.m_sCharacterID.equalsIgnoreCase(sCharacterID)) return p;
		}
		return null;
	}
}
