/*
 * Keeps the list of network race levels: the game's stadiums form the available set, and a
 * configuration file or a supplied vector fills the playlist held in the inherited m_aLevels.
 * Every Init overload first rebuilds the available set, so the playlist is always loaded after it,
 * and VerifyLevels then drops playlist entries that match no available level. Save writes the
 * playlist back as LevelMapNet keywords, each followed by a braced block of its NetGameSetting
 * pairs, in the form that Init( String ) parses, unless DisableSave has been called.
 */
import java.util.Vector;

public class NetLevelsManager extends LevelsManager
{
	/**
	 * Levels built from the stadiums by FindAvailableMaps; playlist entries are checked against
	 * it, and GetAvailableLevels hands out copies of its entries.
	 */
	private Vector m_aAvailableLevels = new Vector();

	/**
	 * Cleared by DisableSave; while false, Save logs an error and writes nothing.
	 */
	private boolean m_bSaveEnabled = true;
	
	static final String _MAPS_DIR = "data/Stadiums/";
		
	void Init()
	{
		LoadAvailableLevels();
	}
	
	/**
	 * Each top-level keyword is first offered to the inherited LoadDiffLevelKeywords, and only
	 * when that returns true is it checked for LevelMapNet.
	 */
	void Init( String sConfigFileName )
	{
		Init();
		// The playlist starts empty, so a file with no usable LevelMapNet entries yields no
		// levels.
		m_aLevels = new Vector( 0 );
			
		ParseKeyword cRoot = GameObject.ParseFile( sConfigFileName );

		if ( cRoot != null )
		{
			int nGameCnt = 0;

			for ( ParseKeyword	cKey = cRoot; 
					cKey != null; 
					cKey = cKey.GetNext() )
			{
				if ( LoadDiffLevelKeywords( cKey ) )
				{
					if ( cKey.Equals( "LevelMapNet" ) )
					{
						String sMapName = cKey.GetSParam( 0 );
						String sGroupName = cKey.GetSParam( 1 );
						String sGameName = cKey.GetSParam( 2 );

						// Only the map and the group are required and the game name may be null;
						// an entry missing either is logged and skipped.
						if ( sMapName != null && sGroupName != null  )
						{
							NetLevelContent cLevel = new NetLevelContent( sMapName, sGroupName, sGameName ); 
							m_aLevels.addElement( cLevel ); 
							// the stadium's game mode settings (MenuNetGameModeSettings)
							for ( ParseKeyword cSetting = cKey.GetChild(); cSetting != null; cSetting = cSetting.GetNext() )
								if ( cSetting.Equals( "NetGameSetting" ) )
									cLevel.AddNetGameSettingsModifier( new ModifierNetGameSettings( cSetting.GetSParam( 0 ), cSetting.GetSParam( 1 ) ) );
						}
						else
						{
							if ( sMapName == null )
								GameObject.CrashLogError("Zla nazwa gry type " + sGroupName + "\n" );

							if ( sGroupName == null )
								GameObject.CrashLogError("Zla tryb gry " + sMapName + "\n" );	
						}
						
						nGameCnt++;	
					}
				}
			}
			
			// Frees the parse tree once every keyword has been read.
			cRoot.delete();
			
			// Removes entries whose map matches no stadium, for example a map path that no stadium
			// lists.
			VerifyLevels();
			return;
		}

		GameObject.CrashLogError( "No file " + sConfigFileName + "!\n" );
		
		// Only when the current game version is _MP_DEMO does a missing file fall back to a
		// playlist of every available stadium; otherwise the playlist stays the empty vector set
		// above.
		if ( GameVersion.GetCurrent() == GameVersion._MP_DEMO )
		{
			Init( GetAvailableLevels() );
		}
	}

	/**
	 * Every element of the given vector must be a NetLevelContent, or the cast throws; a null
	 * vector leaves the earlier playlist in place.
	 */
	void Init( Vector aLevels )
	{
		Init();
		if ( aLevels == null )
			return;
		
		m_aLevels = new Vector( 0 );
		
		for ( int i = 0; i < aLevels.size(); i++ )
		{
			m_aLevels.addElement( (NetLevelContent) aLevels.get( i ) );
		}
	}
	
	void LoadAvailableLevels()
	{
		m_aAvailableLevels = FindAvailableMaps();
	}

	/**
	 * Returns copies made with the NetLevelContent copy constructor, so callers can edit them
	 * without changing the available set.
	 */
	Vector GetAvailableLevels()
	{
		Vector aAvailableLevels = new Vector();

		for ( int i = 0; i < m_aAvailableLevels.size(); i++ )
		{
			if ( m_aAvailableLevels.get( i ) instanceof NetLevelContent )
			{
				NetLevelContent cLevel = (NetLevelContent) m_aAvailableLevels.get( i );
				aAvailableLevels.add( new NetLevelContent( cLevel ) );
			}
		}

		return aAvailableLevels;
	}

	/**
	 * Linear search using NetLevelContent.Equals; a null level never matches.
	 */
	boolean IsLevelAvailable( NetLevelContent cLevel )
	{
		if ( cLevel == null )
			return false;

		for ( int i = 0; i < m_aAvailableLevels.size(); i++ )
		{
			if ( m_aAvailableLevels.get( i ) instanceof NetLevelContent )
			{
				NetLevelContent cAvailableLevel = (NetLevelContent) m_aAvailableLevels.get( i );
				
				if ( cLevel.Equals( cAvailableLevel ) )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Copies each playlist entry the same way, so the result is detached from the manager.
	 */
	Vector GetLevels()
	{
		Vector aLevels = new Vector();
		
		for ( int i = 0; i < GetLevelsCnt(); i++ )
		{
			NetLevelContent cLevel = (NetLevelContent) GetLevel( i );

			aLevels.add( new NetLevelContent( cLevel ) );
		}
		
		return aLevels;
	}

	/**
	 * After a removal the index steps back so that the element shifted into slot i is checked too;
	 * with entries A, B, C where A and B are unavailable, i=0 removes A, i returns to 0, and B is
	 * removed next.
	 */
	void VerifyLevels()
	{
		for ( int i = 0; i < GetLevelsCnt(); i++ )
		{
			NetLevelContent cLevel = (NetLevelContent) GetLevel( i );
			
			if ( IsLevelAvailable( cLevel ) == false )
			{
				RemoveLevel( i );
				i--;
			}
		}
	}
	
	/**
	 * Writes to the maps file of the named profile, or of the current profile when the name is
	 * null.
	 */
	void Save( String sProfileName )
	{
		if ( m_bSaveEnabled == false )
		{
			GameObject.CrashLogError( "[NetLevelsManager.Save] Niedozwolony zapis na kliencie!!!" );
			return;
		}
		
		if ( m_aLevels == null )
			return;
		
		ScriptWriter cScriptWriter = new NetScriptWriter();
		String sFileName;
		
		if ( sProfileName != null )
		{
			sFileName = NetPlayerProfile.GetMapsFileName( sProfileName );
		}
		else
		{
			sFileName = NetPlayerProfile.GetCurrentMapsFileName();
		}
		
		cScriptWriter.Open( sFileName );

		// The header declares LevelMapNet with three string parameters, so the file parses with
		// the same syntax Init reads.
		cScriptWriter.Write( "!include(\"../../Level.def\")\n" );
		cScriptWriter.Write( "!LevelMapNet(s,s,s)\n");
		cScriptWriter.NewLine();
		
		for ( int i = 0; i < m_aLevels.size(); i++ )
		{
			NetLevelContent cLevel = (NetLevelContent) m_aLevels.get( i );
			String sPathMapName = cLevel.sLevelName;
			String sGameType = cLevel.GetGameType();
			String sGameName = cLevel.GetGameName();

			cScriptWriter.Write( "LevelMapNet(\"" + sPathMapName + "\",\"" + sGameType + "\",\"" + sGameName + "\")\n" );
			java.util.Vector aSettings = cLevel.GetNetGameSettingsModifiers();
			for ( int j = 0; j < aSettings.size(); j++ )
			{
				ModifierNetGameSettings cSetting = (ModifierNetGameSettings) aSettings.get( j );
				// The opening brace goes before the first setting and the closing brace after the
				// last, so an entry with no settings gets no block; two settings give "{", two
				// setting lines, then "}".
				cScriptWriter.Write( ( j == 0 ? "{\n" : "" ) + "\tNetGameSetting(\"" + cSetting.m_sField + "\", \"" + cSetting.m_sValue + "\")\n" + ( j == aSettings.size() - 1 ? "}\n" : "" ) );
			}
		}
		
		// An empty playlist still writes a declared NoMaps keyword.
		if ( m_aLevels.size() == 0 )
		{
			cScriptWriter.Write( "!NoMaps()\n" );
			cScriptWriter.Write( "NoMaps()\n" );
		}

		cScriptWriter.NewLine();
		cScriptWriter.Close();
	}
	
	void Save()
	{
		Save( null );
	}
	
	void DisableSave()
	{
		m_bSaveEnabled = false;
	}
	
	/**
	 * Builds one level per stadium from its net map path and city, with a single space as the
	 * group name.
	 */
	private Vector FindAvailableMaps()
	{
		Vector aList = new Vector();

		for ( int i = 0; i < SpeedwayGame.GetStadiumsNum(); i++ )
		{
			Stadium stadium = SpeedwayGame.GetStadium( i );
			aList.addElement( new NetLevelContent( stadium.m_sMapPathNet, " ", stadium.m_sCity ) );
			GameObject.CrashLogInfo( stadium.m_sMapPathNet + " - " + stadium.m_sName + "\n" );
		}
		
		return aList;
	}

	/**
	 * Collects the first parameter of each top-level Group keyword in the file; a missing file
	 * yields an empty vector.
	 */
	private Vector GetMapTypes( String sTrkFile )
	{
		Vector aTypes = new Vector();
		
		ParseKeyword cRoot = GameObject.ParseFile( sTrkFile );

		if ( cRoot != null )
		{
			ParseKeyword cKey;

			for ( 	cKey = cRoot; 
					cKey != null; 
					cKey = cKey.GetNext() )
			{
				if ( cKey.Equals( "Group" ) )
				{
					aTypes.add( cKey.GetSParam( 0 ) );
				}
			}

			cRoot.delete();
			
			return aTypes;
		}

		return aTypes;
	}
}
