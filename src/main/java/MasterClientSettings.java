/**
 * Reads master-server settings from a script file and hands them to MasterClient. The constructor
 * walks the parsed keyword list once, collecting authorization and game-list server strings and a
 * timeout into instance state. The getters then turn the collected lists into arrays. Init ties
 * the steps together: it builds from the default file, applies the three values, then optionally
 * writes the NetSettings fields to the crash log.
 */
public class MasterClientSettings
{
	/**
	 * When true, Init writes both server lists and the timeout to the crash log after applying
	 * them.
	 */
	static boolean _SHOW_SETTINGS = true;

	static final String	sm_sServersScriptFile = "Data/Network.scr";
	static final float	sm_fDefaultTimeOut = 30.0f;

	private java.util.Vector	m_cAServers = new java.util.Vector();
	private java.util.Vector	m_cGLServers = new java.util.Vector();
	private float				m_fTimeOut = sm_fDefaultTimeOut;

	static void Init()
	{
		MasterClientSettings cSettings = new MasterClientSettings();
		MasterClient.ApplySettings(cSettings.GetAServers(), cSettings.GetGLServers(), cSettings.GetTimeOut());

		if(_SHOW_SETTINGS)
		{
			// Dumping applied settings
			GameObject.CrashLogInfo("Authorization servers: \n");
			if(NetSettings.AServerAddress != null)
			{
				GameObject.CrashLogInfo("Cnt "+NetSettings.AServerAddress.length+"\n");
				for(int i = 0; i < NetSettings.AServerAddress.length; i++)
					GameObject.CrashLogInfo(NetSettings.AServerAddress[i]+"\n");
			}
			GameObject.CrashLogInfo("GameList servers: \n");
			if(NetSettings.GLServerAddress != null)
			{
				GameObject.CrashLogInfo("Cnt "+NetSettings.GLServerAddress.length+"\n");
				for(int i = 0; i < NetSettings.GLServerAddress.length; i++)
					GameObject.CrashLogInfo(NetSettings.GLServerAddress[i]+"\n");
			}
			GameObject.CrashLogInfo("ServerAnswerTimeOut "+NetSettings.ServerAnswerTimeOut+"\n");
		}
	}

	MasterClientSettings()
	{
		this(sm_sServersScriptFile);
	}

	MasterClientSettings(String sFile)
	{
		// Get root keyword
		ParseKeyword cRoot = GameObject.ParseFile(sFile);
		if(cRoot != null)
		{
			ParseKeyword cKey = cRoot;
			for(;cKey != null; cKey = cKey.GetNext())
			{
				if(cKey.Equals("AuthorizationServer")){
					// Every matching keyword appends its first parameter in file order, and
					// duplicates are kept.
					m_cAServers.add(cKey.GetSParam(0));
				}
				if(cKey.Equals("GameListServer")){
					m_cGLServers.add(cKey.GetSParam(0));
				}
				if(cKey.Equals("MasterServersTimeOut")){
					// If the keyword repeats, the last one wins; without it the 30-second default
					// stays.
					m_fTimeOut = cKey.GetIParam(0);
				}
			}
			// The parsed tree is released only after all parameters have been copied out.
			cRoot.delete();
		}
		else
		{
			GameObject.CrashLogInfo("Read or parse error in file "+sFile);
		}
	}

	 float GetTimeOut()
	{
		return m_fTimeOut;
	}

	String[] GetAServers()
	{
		return GetTable(m_cAServers);
	}

	String[] GetGLServers()
	{
		return GetTable(m_cGLServers);
	}

	private String[] GetTable(java.util.Vector cList)
	{
		// An empty list yields null rather than a zero-length array, for example when the file
		// failed to parse.
		String []aServers = null;
		int nCnt = cList.size();
		if(nCnt > 0){
			aServers = new String[nCnt];
			for(int i = 0; i < nCnt ; i++)
				aServers[i] = (String)cList.get(i);
			return aServers;
		}
		return aServers;
	}
}
