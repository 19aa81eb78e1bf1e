/**
 * Level entry for network play, pairing a map path with a game type. ParseTrkFile reads a track
 * file named after the map path. It takes map info keywords at the top level and inside the first
 * Group whose parameter equals the game type, plus that group's Objects selections. Equals
 * compares the level name and game type, and the display text falls back to those fields when no
 * title or mode name was parsed.
 */
public class NetLevelContent extends LevelContent
{
// game type
	private String					m_sGameType = null;
	public String GetGameType() { return m_sGameType; }

	private java.util.Vector			m_vObjectsSelections = new java.util.Vector();
	public java.util.Vector GetObjectsSelections() { return m_vObjectsSelections; }

// other
	static final String		sm_sDefaultBackgroundPicture				= null;

	NetLevelContent()
	{
	}

	NetLevelContent(String sLevelName, String sGameType, String sGameName)
	{
		this();
		this.sLevelName = sLevelName;
		this.m_sGameType = sGameType;
		this.m_sGameName = sGameName;
	}

	// copy ctor
	NetLevelContent(NetLevelContent cLevel)
	{
		this(cLevel.sLevelName, cLevel.GetGameType(), cLevel.GetGameName());
		// Copies the settings modifier entries into the new level's own list.
		GetNetGameSettingsModifiers().addAll(cLevel.GetNetGameSettingsModifiers());
	}

	boolean Equals(NetLevelContent cLevel)
	{
		if (cLevel == null)
			return false;

		// Returns false whenever this level's name or game type is null, even if the other level's
		// fields match.
		if (sLevelName != null && m_sGameType != null)
		{
			if (sLevelName.equals(cLevel.sLevelName) && m_sGameType.equals(cLevel.GetGameType()))
				return true;
			else
				return false;
		}
		return false;
	}

	String GetDescriptionBackground()
	{
		String sBackground = GetBackgroundPicture();
		if (sBackground != null)
			return sBackground;
		// Falls back to the static default, which is null.
		return sm_sDefaultBackgroundPicture;
	}

	void ParseTrkFile()
	{
		ParseKeyword cKey;
		String sTemp;

		// Example: "maps/arena.lvl" gives script "/arena.trk", since the substring starts at the
		// separator; with no separator it starts at 0 and gives "arena.trk".
		int i = sLevelName.lastIndexOf('.');
		int j = sLevelName.lastIndexOf('/');
		if (j == -1)
			j = sLevelName.lastIndexOf('\\');
		if (j == -1)
			j = 0;
		sTemp = sLevelName.substring(j, i);
		String sScriptPath = new StringBuffer(sTemp).append(".trk").toString();
		ParseKeyword cRoot = GameObject.ParseFile(sScriptPath);

		if (cRoot == null)
		{
			GameObject.CrashLogError(new StringBuffer("[NetLevelContent] Unable to parse '").append(sScriptPath).append("'\n").toString());
			return;
		}

		// level gametype
		cKey = cRoot;
		while (cKey != null)
		{
			// Recognized top-level map info keywords are consumed here and parsing moves on.
			if (ReadMapInfo(cKey))
			{
				cKey = cKey.GetNext();
				continue;
			}
			if (cKey.Equals("Group"))
			{
				// m_sGameType must be set; only the first matching group is read, and the break
				// ignores any later groups.
				if (m_sGameType.equals(cKey.GetSParam(0)))
				{
					ParseKeyword cSubKey = cKey.GetChild();
					while (cSubKey != null)
					{
						if (cSubKey.Equals("Objects"))
						{
							m_vObjectsSelections.add(cSubKey.GetSParam(0));
						}
						else if (ReadMapInfo(cSubKey))
						{
						}
						else
						{
							// Keywords not handled here go to the base level parser.
							ParseBasicMapInfo(cSubKey);
						}
						cSubKey = cSubKey.GetNext();
					}
					break;
				}
			}
			cKey = cKey.GetNext();
		}

		// Frees the parse tree; on a parse failure the method has already returned.
		cRoot.delete();
	}

	String							m_sMapTitle = null;
	String GetMapTitle() { return m_sMapTitle; }

	String							m_sModeName = null;
	String GetModeName() { return m_sModeName; }

	String							m_sModeInfo = null;
	String GetModeInfo() { return m_sModeInfo; }

	String							m_sBackgroundPicture = null;
	String GetBackgroundPicture() { return m_sBackgroundPicture; }

	boolean ReadMapInfo(ParseKeyword cKey)
	{
		// Returns true when the keyword is recognized; a later occurrence overwrites an earlier
		// one, so group values replace top-level values read before them.
		if (cKey.Equals("MapTitle"))
		{
			m_sMapTitle = cKey.GetSParam(0);
			return true;
		}
		else if (cKey.Equals("ModeName"))
		{
			m_sModeName = cKey.GetSParam(0);
			return true;
		}
		else if (cKey.Equals("ModeInfo"))
		{
			m_sModeInfo = cKey.GetSParam(0);
			return true;
		}
		else if (cKey.Equals("BackgroundPicture"))
		{
			m_sBackgroundPicture = cKey.GetSParam(0);
			return true;
		}
		return false;
	}

	public String GetNameAndMode()
	{
		String sTitle = GetMapTitle();
		String sMode = GetModeName();

		// Example: with no parsed title or mode, level "arena" and game type "DM" give "arena
		// [DM]".
		if (sTitle == null)
			sTitle = GetLevelName();
		if (sMode == null)
			sMode = GetGameType();
		return new StringBuffer(String.valueOf(sTitle)).append(" [").append(sMode).append("]").toString();
	}

	public String toString()
	{
		return GetNameAndMode();
	}
};
