/**
 * Ids of the net character classes (the class name without its Net/NetRed/NetBlue prefix) and
 * their pictures.
 */
public class ENetClassId
{
	static final String[] sm_aClasses = { "", "Sheriff", "Deputy", "Gunslinger", "Outlaw", "Marksman", "Bandit" };

	static int GetIdFromClassName(String sClass)
	{
		if (sClass == null) return 0;
		String s = sClass;
		if (s.startsWith("NetBlue")) s = s.substring(7);
		else if (s.startsWith("NetRed")) s = s.substring(6);
		else if (s.startsWith("Net")) s = s.substring(3);
		for (int i = 1; i < sm_aClasses.length; i++) if (sm_aClasses[i].equalsIgnoreCase(s)) return i;
		return 0;
	}

	static UITexture GetUITextureFromId(int nId)
	{
		if (nId <= 0 || nId >= sm_aClasses.length) return null;
		return Module.ms_TextureManager == null ? null : Module.ms_TextureManager.GetTexture("NetClass_" + sm_aClasses[nId]);
	}
}
