/**
 * Net game setup holding a levels manager, which is also exposed as the inherited cLevels, and
 * server settings. Constructors fill the level list from a config file, a vector or a single
 * server entry. SetNextLevel and GetNextLevel walk that list, wrapping to the first level when
 * looping is enabled. LoadCurrentLevel picks the stadium for the current level and creates the net
 * game. GetOnServer builds the server-side instance with its settings loaded.
 */
public class NetGameInitInfo extends GameInitInfo
{
	private NetLevelsManager	m_cNetLevelsManager = new NetLevelsManager();
	              NetLevelsManager	GetNetLevelsManager() { return m_cNetLevelsManager; };
	private NetServerSettings	m_cServerSettings = new NetServerSettings();
              NetServerSettings	GetServerSettings() { return m_cServerSettings; };
	public int							nGameType = 0;

	NetGameInitInfo()
	{
		// Aliases cLevels to the same manager, so base-class level calls and the typed accessors
		// share one list; every other constructor calls this() first.
		cLevels = m_cNetLevelsManager;
	}

	NetGameInitInfo(String sConfigFileName)
	{
		this();
		m_cNetLevelsManager.Init(sConfigFileName);
	}

	NetGameInitInfo(java.util.Vector aMapList)
	{
		this();
		m_cNetLevelsManager.Init(aMapList);
	}

	/**
	 * Client-side setup with a single level built from the server entry; saving the level list is
	 * disabled, and the address and port come from the entry.
	 */
	NetGameInitInfo(NetServerInfo cServerInfo)
	{
		this();

		// level manager
		NetLevelContent cLevel = new NetLevelContent(cServerInfo.m_sMapName, cServerInfo.m_sGameType, cServerInfo.m_sGameName);
		java.util.Vector vLevels = new java.util.Vector();
		vLevels.add(cLevel);
		m_cNetLevelsManager.Init(vLevels);
		m_cNetLevelsManager.DisableSave();

		// connect settings
		m_cServerSettings.SetServerAddr(cServerInfo.m_sHostAddr);
		m_cServerSettings.SetGamePort(cServerInfo.m_nPort);
	}

	void SetNextLevel()
	{
		// Advances first, then wraps to the start if the list ran out and looping is on. nGameType
		// changes only when a current level exists afterward.
		cLevels.NextLevel();

		// Loopni level, pokud dojede na konec mapfilu a je nastaveno aby to delal
		if (cLevels.GetCurrent() == null && m_cServerSettings.GetLoopLevels())
			cLevels.Restart();
		// netGamemode
		if (cLevels.GetCurrent() != null)
			nGameType = cLevels.GetCurrent().GetNetGameType();
	}

	String GetCurrentLevelName()
	{
		if (cLevels.GetCurrent() != null)
			return cLevels.GetCurrent().sLevelName;
		else
			return null;
	}

	String GetCurrentLevelGameType()
	{
		// Levels in this manager are read as NetLevelContent to get their game type and game name.
		if (m_cNetLevelsManager.GetCurrent() != null)
			return ((NetLevelContent)m_cNetLevelsManager.GetCurrent()).GetGameType();
		return null;
	}

	String GetCurrentLevelGameName()
	{
		if (m_cNetLevelsManager.GetCurrent() != null)
			return ((NetLevelContent)m_cNetLevelsManager.GetCurrent()).m_sGameName;
		return null;
	}

	LevelContent GetNextLevel()
	{
		// Looks ahead without advancing. Example: with 3 levels and current index 2, GetLevel(3)
		// is null, so the result is level 0 when looping and null otherwise.
		int nNextLevel = cLevels.GetCurrentIndex() + 1;
		LevelContent cNextLevel = cLevels.GetLevel(nNextLevel);

		if (cNextLevel == null && m_cServerSettings.GetLoopLevels())
			cNextLevel = cLevels.GetLevel(0);
		return cNextLevel;
	}

	Module LoadCurrentLevel(GameObject cObject)
	{
		// A current level must exist; its name is read without a null check.
		LevelContent cCurLevel = cLevels.GetCurrent();

		GameObject.CrashLogInfo(new StringBuffer("[NetGameInitInfo.LoadCurrentLevel] Loading level < ").append(cCurLevel.sLevelName).append(" >\n").toString());
		Module cSomeModule = null;

		// netGamemode, -1 means not set yet
		if (nGameType == -1)
			nGameType = cCurLevel.GetNetGameType();

		GameType.ms_Stadium = SpeedwayGame.GetStadiumByPathNet(cCurLevel.sLevelName);
		Helper.CreateNetGame();

		GameObject.CrashLogInfo(new StringBuffer("[NetGameInitInfo.LoadCurrentLevel] Level loaded <").append(cCurLevel.sLevelName).append(">\n").toString());
		// The game is created by Helper.CreateNetGame; the returned reference is never assigned.
		return cSomeModule;
	}

	public void PreLoad(FileChunk cFC, Module cModule) {}
	public void PreSave(FileChunk cFC) {}

	static NetGameInitInfo GetOnServer()
	{
		NetGameInitInfo cGameInitInfo = new NetGameInitInfo(NetPlayerProfile.GetCurrentMapsFileName());
		cGameInitInfo.GetServerSettings().Load();
		// Marks the game type unset so LoadCurrentLevel takes it from the level.
		cGameInitInfo.nGameType = -1;
		return cGameInitInfo;
	}
};
