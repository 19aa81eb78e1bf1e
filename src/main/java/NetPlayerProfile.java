/**
 * The player's net profile: the nick it joins with, the rider it races with, and the profile
 * folder that holds its stadium rotation (NetMaps.scr).
 */
public class NetPlayerProfile
{
	static final String _PROFILES_DIR = "out/Profiles/";
	static final String _MAPS_FILE = "NetMaps.scr";

	String m_sPlayerNick = null;
	int m_nRiderIndex = -1;

	/** From the current player profile, else from the saved net settings. */
	void Load()
	{
		PlayerProfile p = SpeedwayGame.ms_oPlayerProfile;
		if (p != null)
		{
			m_sPlayerNick = p.m_sNick;
			if (p.m_oNetProfile != null) m_nRiderIndex = p.m_oNetProfile.m_iRankIndex;
			else if (p.m_oProfile != null) m_nRiderIndex = p.m_oProfile.m_iRankIndex;
			return;
		}
		NetPlayerSettings.Load();
		m_sPlayerNick = NetPlayerSettings.sm_sNick;
		m_nRiderIndex = NetPlayerSettings.sm_nRiderIndex;
	}

	String GetPlayerNick() { return m_sPlayerNick; }
	void SetPlayerNick(String sNick) { m_sPlayerNick = sNick; }
	int GetRiderIndex() { return m_nRiderIndex; }

	static String GetProfileName()
	{
		PlayerProfile p = SpeedwayGame.ms_oPlayerProfile;
		if (p != null && p.m_sNick != null) return p.m_sNick;
		NetPlayerSettings.Load();
		return NetPlayerSettings.sm_sNick != null && NetPlayerSettings.sm_sNick.length() > 0 ? NetPlayerSettings.sm_sNick : "Default";
	}

	static String GetCurrentProfileDir() { return _PROFILES_DIR + GetProfileName() + "/"; }

	static String GetMapsFileName(String sProfileName) { return _PROFILES_DIR + sProfileName + "/" + _MAPS_FILE; }

	/** The profile's rotation, or Data/NetMaps.scr while the profile has none saved. */
	static String GetCurrentMapsFileName()
	{
		String s = GetMapsFileName(GetProfileName());
		if (GameObject.DoesFileExist(s)) return s;
		return "Data/" + _MAPS_FILE;
	}
}
