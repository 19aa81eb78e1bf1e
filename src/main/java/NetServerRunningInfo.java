/**
 * The server this machine runs (ServerCreator): its settings, its stadium rotation
 * (m_cGameInitInfo) and the current stadium, as answered to the join screens.
 */
public class NetServerRunningInfo extends NetServerInfo
{
	NetGameInitInfo m_cGameInitInfo = null;
	NetServerSettings m_cSettings = new NetServerSettings();
	String m_sPassword = "";

	NetServerRunningInfo(boolean bInternetGame, boolean bDedicated, String sPassword)
	{
		m_cSettings.Load();
		m_bInternet = bInternetGame;
		m_bDedicated = bDedicated;
		m_sPassword = sPassword == null ? "" : sPassword;
		m_bPassword = m_sPassword.length() > 0;
		m_sName = m_cSettings.GetServerName();
		m_nPort = m_cSettings.GetGamePort();
		m_nMaxPlayers = m_cSettings.GetMaxPlayers();
		m_sHostAddr = "127.0.0.1";
		m_nVersion = GameVersion.GetCurrent();
		m_bAvailable = true;
		m_cGameInitInfo = NetGameInitInfo.GetOnServer();
	}

	/** The current level of the rotation becomes the served stadium. */
	void ApplyGameInitInfo()
	{
		if (m_cGameInitInfo.cLevels.GetCurrent() == null) m_cGameInitInfo.cLevels.Restart();
		m_sMapName = m_cGameInitInfo.GetCurrentLevelName();
		m_sGameType = m_cGameInitInfo.GetCurrentLevelGameType();
		m_sGameName = m_cGameInitInfo.GetCurrentLevelGameName();
		if (m_sMapName == null) m_sMapName = "";
		if (m_sGameType == null) m_sGameType = " ";
		if (m_sGameName == null) m_sGameName = "";
	}

	int GetMaxConnections() { return m_bDedicated ? m_nMaxPlayers : m_nMaxPlayers - 1; }
	String GetServerPassword() { return m_sPassword; }
	boolean IsDedicated() { return m_bDedicated; }

	boolean IsCurrentMapLast()
	{
		return m_cGameInitInfo.GetNextLevel() == null;
	}

	boolean IsNextLevel() { return !IsCurrentMapLast(); }

	void SetNextMap()
	{
		m_cGameInitInfo.SetNextLevel();
	}

	String GetNextLevelNameAndMode()
	{
		LevelContent c = m_cGameInitInfo.GetNextLevel();
		return c == null ? "" : c.sLevelName;
	}

	boolean GetShowDamageMessages() { return false; }
	boolean GetFriendlyFire() { return false; }
	float GetAwayFromKeyboardTime() { return -1; }
	int GetTeamKillAutoKickBan() { return 0; }

	/** The players now in the race, as the join screens show them. */
	void RefreshPlayers()
	{
		m_nPlayersCnt = SpeedwaySession.GetPlayersCnt();
	}
}
