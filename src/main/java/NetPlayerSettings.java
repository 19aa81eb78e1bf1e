/**
 * The net identity kept between games in out/NetPlayer.scr: the nick and the rider (its rank
 * index) the player races with online. Refresh stores the current profile's identity.
 */
public class NetPlayerSettings
{
	static final String _FILE = "out/NetPlayer.scr";

	static String sm_sNick = null;
	static int sm_nRiderIndex = -1;

	static void Load()
	{
		ParseKeyword cRoot = GameObject.ParseFile(_FILE);
		for (ParseKeyword k = cRoot; k != null; k = k.GetNext())
		{
			if (k.Equals("Nick")) sm_sNick = k.GetSParam(0);
			if (k.Equals("Rider")) sm_nRiderIndex = k.GetIParam(0);
		}
	}

	static void Save()
	{
		ScriptWriter w = new ScriptWriter();
		w.Open(_FILE);
		w.Write("Nick(\"" + (sm_sNick == null ? "" : sm_sNick) + "\")\n");
		w.Write("Rider(" + sm_nRiderIndex + ")\n");
		w.Close();
	}

	/** Takes the nick and net rider of the current player profile and saves them. */
	static void Refresh()
	{
		PlayerProfile p = SpeedwayGame.ms_oPlayerProfile;
		if (p == null) return;
		sm_sNick = p.m_sNick;
		if (p.m_oNetProfile != null) sm_nRiderIndex = p.m_oNetProfile.m_iRankIndex;
		Save();
	}

	/** A nick the server gave (it may differ from the typed one) is kept, also in the profile. */
	static void Refresh(String sNick)
	{
		sm_sNick = sNick;
		if (SpeedwayGame.ms_oPlayerProfile != null) SpeedwayGame.ms_oPlayerProfile.m_sNick = sNick;
		Save();
	}
}
