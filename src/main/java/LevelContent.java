public class LevelContent extends NetObjectContainer
{
	LevelContent()
	{
		// Lists start empty, never null, even when no script is parsed.
		aStartItems = new java.util.Vector(0);
		aStartWeapons = new java.util.Vector(0);
		aActionPaths = new java.util.Vector(0);
	}

	LevelContent(String sLevelScript)
	{
		aStartItems = new java.util.Vector(0);
		aStartWeapons = new java.util.Vector(0);
		aActionPaths = new java.util.Vector(0);
		// A null script leaves every field at its default.
		ParseBasicInfo(sLevelScript);
	}


	/**
	 * 1000 means no index set yet. A top-level Index wins in either order, because the LevelMap
	 * sub-key Index applies only while the value is still 1000.
	 */
	int iLevelIndex = 1000;
	String sLevelName = null;		// ścieżka i nazwa pliku mapy do wczytania
	String sLevelTitle = null;
	
	boolean bShowInMenuSelectLevel = false;	

	String sSaveName = "Level??";	// nazwa gry do zapisania
	
// dodatkowe informacje dotyczące inicjalizacji

	String sStartWithWeaponLHand = null;			// nazwa klasy broni (niekoniecznie globalna), którą do lewej ręki ma od razu dostać gracz
	String sStartWithWeaponRHand = null;			// nazwa klasy broni (niekoniecznie globalna), którą do prawej ręki ma od razu dostać gracz
	java.util.Vector aStartItems = null;	// nazwy klas przedmiotów (instancji globalnych już na poziomie), które ma od razu dostać gracz
	java.util.Vector aStartWeapons = null;	// nazwy klas broni (niekoniecznie globalnych), które ma od razu dostać gracz
	String m_sGameName = null;			// nazwa gry dla zapisów misji (w oknie wyboru misji w ekranie suspend)
	
	String GetGameName()
	{
		return m_sGameName;
	}

	static class WeaponParams
	{
		WeaponParams(String sClassName, boolean bFine)
		{
			sWeaponClassName = sClassName;
			bFineQuality = bFine;
		}
		public String sWeaponClassName = null;
		public boolean bFineQuality = false;
	}

	java.util.Vector aActionPaths = null;		// nazwy skryptów z akcjami do wykonania

	boolean bLoadObjectsStateFromFile = false;
	String sLoadObjectsFile = null;

	String sSaveObjectsFile = null;

	boolean bForceBlackScreenOnLevelStart = false;
	boolean bDontShowEpisodeFinished = false;		// czy nie wyświetlać komunikatu o zakończeniu epizodu
	boolean bShowHudRecognition = false;
	float fCompassRadius = -1.0f;						// promień kompasu
	float fSunAngle = 0.0f;									// kąt ustawienia słońca

	float fWeaponDamageMul = 1.0f;
	
	String sEpisodeName = null;

	public boolean IsLoadObjectsStateFromFile()
	{
		// Both the flag and an existing state file are required.
		if(!bLoadObjectsStateFromFile)
		{
			return false;
		}
		String sFileName = LawmanModuleSingle.GetSaveObjectsStateFileName(sLoadObjectsFile);
		return GameObject.DoesFileExist(sFileName);
	}
	
	public boolean IsForcedBlackScreenOnLevelStart()
	{
		return bForceBlackScreenOnLevelStart;
	}

	String sPlayerClass = "Ray";

// Ekran opisu misji
	private String sDescriptionText = null;
	String GetDescriptionText() { return sDescriptionText; }

	String sDescriptionBackground = null;		// tło ekranu opisu misji
	void SetDescriptionBackground(String sVal) { sDescriptionBackground = sVal; }
	String GetDescriptionBackground()
	{
		// A ".tga" named after the load-objects file takes priority over the configured
		// background.
		if(sLoadObjectsFile != null)
		{
			String sDesc = sLoadObjectsFile+".tga";
			if(GameObject.DoesFileExist(sDesc))
			{
				return sDesc;
			}
		}
		return sDescriptionBackground;
	}

	private String sDescriptionWave = null;		// wave z opisem mapy, który jest czytany w locie
	String GetDescriptionWave() { return sDescriptionWave; }

	private String sDescriptionMusic = null;	// muzyka podkładowa
	String GetDescriptionMusic() { return sDescriptionMusic; }

	private String sDescriptionPicture = null;		// obrazek do opisu mapy (domyślnie <nazwa mapy>_ss.png)
	String GetDescriptionPicture()
	{
		// The default is computed once and cached. For example, "maps/town/m01.map" gives
		// "m01_ss.png".
		if(sDescriptionPicture == null)
		{
			sDescriptionPicture = GetLevelName() + "_ss.png";
		}
		return sDescriptionPicture;
	}

	private int m_nNetGameType;		// typ gry sieciowej
	

	private java.util.Vector m_aNetGameSettingsModifiers = new java.util.Vector(0);
	private NetGameSettings m_cNetGameSettings = null;
	void SetNetGameType(int nGameType) { m_nNetGameType = nGameType; }
	


	
	String GetMapPath()
	{
		// sLevelName must contain "/", otherwise substring(0, -1) throws. For example,
		// "maps/town/m01.map" gives "maps/town".
		int nSlashPos = sLevelName.lastIndexOf("/");
		return new String(sLevelName.substring(0,nSlashPos));
	}
	
	String GetLevelName()
	{
		int nSlashPos = sLevelName.lastIndexOf("/");
		// sLevelName must contain ".map", otherwise the end index is -1 and substring throws. With
		// no slash, the name starts at 0.
		int nExtPos = sLevelName.lastIndexOf(".map");
		return new String(sLevelName.substring(nSlashPos+1, nExtPos));
	}
	
	String GetLevelTitle()
	{
		if(sLevelTitle == null)
		{
			return GetLevelName();
		}
		return sLevelTitle;
	}
	
	int GetNetGameType() { return m_nNetGameType; }

	java.util.Vector GetNetGameSettingsModifiers() { return m_aNetGameSettingsModifiers; }

	void AddNetGameSettingsModifier(ModifierNetGameSettings cModifier)
	{
		m_aNetGameSettingsModifiers.addElement(cModifier);
	}


	void ParseBasicInfo(String sLevelScript)
	{
		if(sLevelScript == null) return;

		ParseKeyword Root = GameObject.ParseFile(sLevelScript);
		if(Root != null)
		{
			for (ParseKeyword Key = Root; Key != null; Key = Key.GetNext())
			{
				if(Key.Equals("Title"))
				{
					sLevelTitle = new String(Key.GetSParam(0));
					// Only a top-level Title sets this flag. MapTitle fills the title but leaves
					// the flag false.
					bShowInMenuSelectLevel = true;	// true jeśli mapa ma konkretny title, czyli nie jest to zwykle challenge
				}

				if(Key.Equals("Index"))
				{
					iLevelIndex = Key.GetIParam(0);
				}

				if(Key.Equals("LevelMap"))
				{
					sLevelName = new String(Key.GetSParam(0));

					for(ParseKeyword SubKey = Key.GetChild(); SubKey != null; SubKey = SubKey.GetNext())
					{
						ParseBasicMapInfo(SubKey);
					}
				}
			}

			// The parse tree is released only after all keys and sub-keys have been read.
			Root.delete();
		}
		else
		{
			GameObject.CrashLogInfo("No file " + sLevelScript + "!\n");
		}
	}

	void ParseBasicMapInfo(ParseKeyword cSubKey)
	{
		if(cSubKey.Equals("Description"))
		{
			sDescriptionText = new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("DescriptionBackground"))
		{
			sDescriptionBackground = new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("DescriptionWave"))
		{
			sDescriptionWave = new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("DescriptionMusic"))
		{
			sDescriptionMusic = new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("DescriptionPicture"))
		{
			sDescriptionPicture = new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("SaveName"))
		{
			sSaveName =new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("MapTitle"))
		{
			// MapTitle applies only when no Title was set first; a Title read later still
			// overwrites it.
			if(sLevelTitle == null)
			{
				sLevelTitle =new String(cSubKey.GetSParam(0));
			}
		}
		else if(cSubKey.Equals("GameCharacter"))
		{
			sPlayerClass =new String(cSubKey.GetSParam(0));
		}
		else if(cSubKey.Equals("Index"))
		{
			if(iLevelIndex == 1000)
			{
				iLevelIndex = cSubKey.GetIParam(0);
			}
		}
		else if(cSubKey.Equals("EpisodeName"))
		{
			sEpisodeName = cSubKey.GetSParam(0);
		}
	}


	String GetMapTitle()
	{
		return null;
	}

	String GetModeName()
	{
		return null;
	}

	String GetModeInfo()
	{
		return null;
	}

	NetDataContainer ToDataContainer(boolean bCopyInventoryRoomToContainer)
	{
		// The flag stays set on this object and also affects later packing.
		m_bCopyInventoryRoomToContainer = bCopyInventoryRoomToContainer;
		return ToDataContainer();
	}

	private boolean m_bCopyInventoryRoomToContainer = false;
	void CopyDataToContainer()
	{
		// The flag is always packed first, and CopyDataFromContainer reads it back first, so the
		// two orders must stay matched.
		m_cContainer.PackBoolean(m_bCopyInventoryRoomToContainer);
		if(!m_bCopyInventoryRoomToContainer)
		{
			return;
		}

//		dane o inventory room nie są przesyłane
	}

	void CopyDataFromContainer()
	{
		// m_bReceivedFromServer becomes true only when the packed flag was true.
		if(!m_cContainer.UnPackBoolean())
		{
			return;
		}

//		dane o inventory room nie są przesyłane

		m_bReceivedFromServer = true;
	}

	private boolean m_bReceivedFromServer = false;
	boolean IsReceivedFromServer() { return m_bReceivedFromServer; }
};
