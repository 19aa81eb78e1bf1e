/**
 * Loads an ordered list of LevelContent entries from a config file and tracks a current position
 * in that list to move from level to level. Init walks the top-level keywords returned by
 * GameObject.ParseFile. The difficulty blocks VeryEasy to VeryHard fill five static modifier
 * vectors, shared by every instance, and are not turned into levels. Each LevelMap block becomes a
 * LevelContent whose child keys are applied through PerformLevelMapCommand. m_nCurrentIndex is
 * moved by NextLevel, Restart and SetSingleLevel. The lookups return null or an empty string past
 * the end instead of throwing. m_aLevels starts null and Destroy nulls it again, so Init must run
 * before any method that reads the list.
 */
public class LevelsManager {
	/**
	 * Neither the setter nor NextLevel checks this index against the list; the readers compare it
	 * with the size and return null once it is past the end.
	 */
	private int			m_nCurrentIndex		= 0;

	int GetCurrentIndex ()
	{
		return this.m_nCurrentIndex;
	}
	void SetCurrentIndex (int nIndex)
	{
		this.m_nCurrentIndex = nIndex;
	}


	/**
	 * Holds LevelContent objects in file order; Init with bAdd true appends the levels of a
	 * further file after the existing ones.
	 */
	protected java.util.Vector m_aLevels		= null;

	int GetLevelsCnt ()
	{
		return this.m_aLevels.size();
	}

	String				m_sConfigFileName	= null;

	void Init (String sFileName)
	{
		// The lists are cleared first because LoadDiffLevelKeywords only fills an empty list.
		// Init(name, true) skips this, so difficulty blocks loaded earlier keep their values.
		InitDiff();
		Init(sFileName, false);
	}
	void Init (String sFileName, boolean bAdd)
	{
		// With bAdd false the list is replaced; with true it is kept, and so is the current index.
		if (!bAdd)
			this.m_aLevels = new java.util.Vector(0);
		this.m_sConfigFileName = new String(sFileName);
		ParseKeyword Root = GameObject.ParseFile(this.m_sConfigFileName);
		if (Root != null)
		{
			for (ParseKeyword Key = Root; Key != null; Key = Key.GetNext())
			{
				// Difficulty blocks return false and are consumed here; other keys reach the
				// LevelMap test, and unknown top-level keys are ignored.
				if (LoadDiffLevelKeywords(Key))
					if (Key.Equals("LevelMap"))
					{
						LevelContent cLevel = new LevelContent();
						// The first string parameter becomes the name that GetLevelPos and the
						// GetNext* lookups match against.
						cLevel.sLevelName = new String(Key.GetSParam(0));
						// The level is added before its children are parsed, so a LevelMap with no
						// children still appears as a level.
						this.m_aLevels.addElement(cLevel);

						for (ParseKeyword SubKey = Key.GetChild(); SubKey != null; SubKey = SubKey.GetNext())
						{
							PerformLevelMapCommand(SubKey, cLevel, false);
						}
					}
			}
			// The tree is deleted only after the walk; every string kept from it was first copied
			// with new String.
			Root.delete();
		}
		else
		{
			// When the file cannot be parsed, only a log entry is written. With bAdd false the
			// list is left empty.
			GameObject.CrashLogInfo(new StringBuffer("No file ").append(this.m_sConfigFileName).append("!\n").toString());
		}
	}

	/**
	 * Returns false when Key names one of the five difficulties (index 0 to 4, as in
	 * GetDiffModifiers), true otherwise. A block loads only into an empty list, so a second block
	 * for the same difficulty, in this file or a later appended one, is ignored.
	 */
	boolean LoadDiffLevelKeywords (ParseKeyword Key)
	{
		if (Key.Equals("VeryEasy"))
		{
			if (this.m_vDiffModifiersVeryEasy.isEmpty())
				LoadDiffSettings(Key, this.m_vDiffModifiersVeryEasy, 0);
			return false;
		}
		else if (Key.Equals("Easy"))
		{
			if (this.m_vDiffModifiersEasy.isEmpty())
				LoadDiffSettings(Key, this.m_vDiffModifiersEasy, 1);
			return false;
		}
		else if (Key.Equals("Normal"))
		{
			if (this.m_vDiffModifiersNormal.isEmpty())
				LoadDiffSettings(Key, this.m_vDiffModifiersNormal, 2);
			return false;
		}
		else if (Key.Equals("Hard"))
		{
			if (this.m_vDiffModifiersHard.isEmpty())
				LoadDiffSettings(Key, this.m_vDiffModifiersHard, 3);
			return false;
		}
		else if (Key.Equals("VeryHard"))
		{
			if (this.m_vDiffModifiersVeryHard.isEmpty())
				LoadDiffSettings(Key, this.m_vDiffModifiersVeryHard, 4);
			return false;
		}
		return true;
	}

	void PerformLevelMapCommand (ParseKeyword SubKey, LevelContent cLevel, boolean bNetwork)
	{
		// ParseBasicMapInfo sees every sub-key; with bNetwork true nothing else is applied. In the
		// chain below, repeated StartItem, StartWeapon and ActionPath entries accumulate, while
		// repeated scalar keys overwrite, so the last one wins.
		cLevel.ParseBasicMapInfo(SubKey);
		if (bNetwork)
			return;
		// Other commands
		if (SubKey.Equals("ForceBlackScreenOnLevelStart"))
			cLevel.bForceBlackScreenOnLevelStart = true;
		else if (SubKey.Equals("DontShowEpisodeFinished"))
			cLevel.bDontShowEpisodeFinished = true;
		else if (SubKey.Equals("LoadPlayerStateFromFile"))
		{
			// Load sets both a flag and a name, while the save key below stores only a name; both
			// names are turned into paths by the GetCurrentLevel* methods.
			cLevel.bLoadObjectsStateFromFile = true;
			cLevel.sLoadObjectsFile = new String(SubKey.GetSParam(0));
		}
		else if (SubKey.Equals("SavePlayerStateFromFile"))
		{
			cLevel.sSaveObjectsFile = new String(SubKey.GetSParam(0));
		}
		else if (SubKey.Equals("StartLevelWithWeaponLHand"))
			cLevel.sStartWithWeaponLHand = new String(SubKey.GetSParam(0));
		else if (SubKey.Equals("StartLevelWithWeaponRHand"))
			cLevel.sStartWithWeaponRHand = new String(SubKey.GetSParam(0));
		else if (SubKey.Equals("StartItem"))
		{
			cLevel.aStartItems.addElement(new String(SubKey.GetSParam(0)));
		}
		else if (SubKey.Equals("StartWeapon"))
		{
			// A nonzero second integer parameter gives true, e.g. a parameter of 0 gives false.
			cLevel.aStartWeapons.addElement(new LevelContent.WeaponParams(new String(SubKey.GetSParam(0)),
					SubKey.GetIParam(1) != 0));
		}
		else if (SubKey.Equals("ActionPath"))
		{
			cLevel.aActionPaths.addElement(new String(SubKey.GetSParam(0)));
		}
		else if (SubKey.Equals("ShowHudRecognition"))
		{
			cLevel.bShowHudRecognition = true;
		}
		else if (SubKey.Equals("CompassRadius"))
			cLevel.fCompassRadius = SubKey.GetFParam(0);
		else if (SubKey.Equals("SunAngle"))
			cLevel.fSunAngle = SubKey.GetFParam(0);
		else if (SubKey.Equals("WeaponDamageMul"))
			cLevel.fWeaponDamageMul = SubKey.GetFParam(0);
	}

	void Destroy ()
	{
		// After this, every method that reads m_aLevels throws NullPointerException until Init
		// runs again.
		this.m_aLevels.removeAllElements();
		this.m_aLevels = null;
	}

	LevelContent GetCurrent ()
	{
		// Returns null for an empty list or an index past the end, e.g. after NextLevel on the
		// last level.
		if ((this.m_aLevels.size() > 0) && (this.m_nCurrentIndex < this.m_aLevels.size()))
			return (LevelContent)this.m_aLevels.elementAt(this.m_nCurrentIndex);
		return null;
	}

	LevelContent GetPrevious ()
	{
		// GetPrevious gives null at index 0, and GetNext gives null on the last level.
		int nLevel = this.m_nCurrentIndex - 1;
		if ((this.m_aLevels.size() > 0) && (nLevel >= 0) && (nLevel < this.m_aLevels.size()))
			return (LevelContent)this.m_aLevels.elementAt(nLevel);
		return null;
	}
	LevelContent GetNext ()
	{
		int nLevel = this.m_nCurrentIndex + 1;
		if ((this.m_aLevels.size() > 0) && (nLevel >= 0) && (nLevel < this.m_aLevels.size()))
			return (LevelContent)this.m_aLevels.elementAt(nLevel);
		return null;
	}

	String GetNextLevelBackground ()
	{
		// The search includes the current level itself. For example, at index 2 with no background
		// on level 2 but one on level 3, it returns level 3's; it returns "" if none is found.
		for (int nLevel = this.m_nCurrentIndex; nLevel < this.m_aLevels.size(); ++nLevel)
			if (GetLevel(nLevel).GetDescriptionBackground() != null)
				return GetLevel(nLevel).GetDescriptionBackground();
		return "";
	}

	String GetNextLevelBackgroundPicture ()
	{
		for (int nLevel = this.m_nCurrentIndex; nLevel < this.m_aLevels.size(); ++nLevel)
			if (GetLevel(nLevel).GetDescriptionPicture() != null)
				return GetLevel(nLevel).GetDescriptionPicture();
		return "";
	}
	
	String GetNextMissionFileName ()
	{
		// This method and the next two start after the current level and skip levels with a null
		// name or whose lower-cased name contains "film", e.g. "Intro_Film". This method returns
		// the raw name or "", the other two GetLevelName or GetMapPath, or null.
		for (int nLevel = this.m_nCurrentIndex + 1; nLevel < this.m_aLevels.size(); ++nLevel)
		{
			if (GetLevel(nLevel).sLevelName != null)
			{
				String sLevelName = GetLevel(nLevel).sLevelName.toLowerCase();

				if ((sLevelName.indexOf("film") == -1))
					return GetLevel(nLevel).sLevelName;
			}
		}
		return "";
	}
	String GetNextLevelName ()
	{
		for (int nLevel = this.m_nCurrentIndex + 1; nLevel < this.m_aLevels.size(); ++nLevel)
		{
			if (GetLevel(nLevel).sLevelName != null)
			{
				String sLevelName = GetLevel(nLevel).sLevelName.toLowerCase();

				if ((sLevelName.indexOf("film") == -1))
					return GetLevel(nLevel).GetLevelName();
			}
		}
		return null;
	}
	String GetNextLevelPath ()
	{
		for (int nLevel = this.m_nCurrentIndex + 1; nLevel < this.m_aLevels.size(); ++nLevel)
		{
			if (GetLevel(nLevel).sLevelName != null)
			{
				String sLevelName = GetLevel(nLevel).sLevelName.toLowerCase();

				if ((sLevelName.indexOf("film") == -1))
					return GetLevel(nLevel).GetMapPath();
			}
		}
		return null;
	}

	public int GetLevelPos (String sLevelName)
	{
		if (sLevelName == null)
			return -1;
		// Case-sensitive exact match; the first matching index wins, and -1 means not found.
		for (int i = 0; i < this.m_aLevels.size(); ++i)
			if (sLevelName.compareTo(((LevelContent)this.m_aLevels.elementAt(i)).sLevelName) == 0)
				return i;
		return -1;
	}
	LevelContent GetLevel (int nLevel)
	{
		// Null when nLevel is at or past the end of the list.
		if ((this.m_aLevels.size() > 0 ) && (nLevel < this.m_aLevels.size()))
			return (LevelContent)this.m_aLevels.elementAt(nLevel);
		return null;
	}
	void RemoveLevel (int nIndex)
	{
		// Indexes past the end are ignored. m_nCurrentIndex is not adjusted, so removing an
		// earlier level changes which level GetCurrent returns.
		if ((this.m_aLevels.size() > 0 ) && (nIndex < this.m_aLevels.size()))
			this.m_aLevels.removeElementAt(nIndex);
	}

	/**
	 * Removes from cListWeapon, in place, the first equal occurrence of each cListDelete element
	 * and logs any that are absent, then copies the rest into an array, e.g. [A,B,C] minus [B]
	 * gives {A,C}. The elements must be Strings because of the cast.
	 */
	String[] MakeArray (java.util.Vector cListWeapon, java.util.Vector cListDelete)
	{
		for (int i = 0; i < cListDelete.size(); ++i)
		{
			if (!cListWeapon.removeElement(cListDelete.elementAt(i)))
				GameObject.CrashLogError("[LevelsManager.MakeArray] No element to delete!\n");
		}
		String[] tab = new String[cListWeapon.size()];
		for (int i = 0; i < cListWeapon.size(); i++)
		{
			tab[i] = new String((String)cListWeapon.elementAt(i));
		}
		return tab;
	}

	LevelContent SetSingleLevel (String sName)
	{
		// Afterwards the list holds only one bare level with index 0, or nothing when sName is
		// null.
		this.m_aLevels.removeAllElements();
		Restart();
		if (sName != null)
		{
			LevelContent cLevel = new LevelContent();
			cLevel.sLevelName = new String(sName);
			this.m_aLevels.addElement(cLevel);
			return cLevel;
		}
		return null;
	}

	void NextLevel ()
	{
		// There is no upper bound, so after the last level GetCurrent returns null.
		++this.m_nCurrentIndex;
	}

	void Restart ()
	{
		this.m_nCurrentIndex = 0;
	}

	String GetCurrentLevelLoadObjectFile ()
	{
		LevelContent cCurrLevel = GetCurrent();
		// The load name goes through GetSaveObjectsStateFileName even when it is null, whereas the
		// save variant below returns null for a missing name.
		return (cCurrLevel == null) ? null : LawmanModuleSingle.GetSaveObjectsStateFileName(cCurrLevel.sLoadObjectsFile);
	}

	String GetCurrentLevelSaveObjectFile ()
	{
		LevelContent cCurrLevel = GetCurrent();
		if (cCurrLevel == null)
			return null;
		return (cCurrLevel.sSaveObjectsFile != null) ? LawmanModuleSingle.GetSaveObjectsStateFileName(cCurrLevel.sSaveObjectsFile)
			: null;
	}

	String GetCurrentLevelSaveObjectFileNameNoDir ()
	{
		LevelContent cCurrLevel = GetCurrent();
		// Returns the stored name as is, without GetSaveObjectsStateFileName.
		return (cCurrLevel == null) ? null : cCurrLevel.sSaveObjectsFile;
	}


	/**
	 * These lists are static, so every LevelsManager shares them; GetDiffModifiers maps indexes 0
	 * to 4 onto them.
	 */
	static java.util.Vector	m_vDiffModifiersVeryEasy	= new java.util.Vector();
	static java.util.Vector	m_vDiffModifiersEasy			= new java.util.Vector();
	static java.util.Vector	m_vDiffModifiersNormal		= new java.util.Vector();
	static java.util.Vector	m_vDiffModifiersHard			= new java.util.Vector();
	static java.util.Vector	m_vDiffModifiersVeryHard	= new java.util.Vector();

	static java.util.Vector GetDiffModifiers (int nDiff)
	{
		switch (nDiff)
		{
		case 0:
			return LevelsManager.m_vDiffModifiersVeryEasy;
		case 1:
			return LevelsManager.m_vDiffModifiersEasy;
		case 2:
			return LevelsManager.m_vDiffModifiersNormal;
		case 3:
			return LevelsManager.m_vDiffModifiersHard;
		case 4:
			return LevelsManager.m_vDiffModifiersVeryHard;
		}
		// Any nDiff outside 0 to 4 gives null.
		return null;
	}

	public void InitDiff ()
	{
		// Only the lists are cleared; the LawmanGame multiplier arrays written by LoadDiffSettings
		// keep their values.
		m_vDiffModifiersVeryEasy.removeAllElements();
		m_vDiffModifiersEasy.removeAllElements();
		m_vDiffModifiersNormal.removeAllElements();
		m_vDiffModifiersHard.removeAllElements();
		m_vDiffModifiersVeryHard.removeAllElements();
	}

	void LoadDiffSettings (ParseKeyword Key, java.util.Vector vList, int nDiff)
	{
		// The list is emptied and NewAI.ResetModifiers runs before filling. Each child is tested
		// against every name. Most names append a modifier object, whereas CannonAimingMult,
		// TakeDamageMult and AIDetectionDelayMult write into LawmanGame arrays at index nDiff.
		vList.removeAllElements();
		NewAI.ResetModifiers();
		ParseKeyword SubKey = null;
		for (SubKey = Key.GetChild(); SubKey != null; SubKey = SubKey.GetNext())
		{
			if (SubKey.Equals("AccuracyMult"))
				vList.addElement(new AIModAccuracyMult(SubKey.GetFParam(0)));
			if (SubKey.Equals("FiringTimeMult"))
				vList.addElement(new AIModAccuracyMult(SubKey.GetFParam(0)));
			if (SubKey.Equals("FireDelayMult"))
				vList.addElement(new AIModFireDelayMult(SubKey.GetFParam(0)));
			if (SubKey.Equals("MinHitRatioMult"))
				vList.addElement(new AIModMinHitRatioMult(SubKey.GetFParam(0)));
			if (SubKey.Equals("MaxHitRatioMult"))
				vList.addElement(new AIModMaxHitRatioMult(SubKey.GetFParam(0)));
			if (SubKey.Equals("CannonAimingMult"))
				LawmanGame.m_aCannonAimingDiffLevelMult[nDiff] = SubKey.GetFParam(0);
			if (SubKey.Equals("SingleHealtexProbability"))
				vList.addElement(new AIModSingleHealtexProbability(SubKey.GetIParam(0)));
			if (SubKey.Equals("MaxHealtexesNumber"))
				vList.addElement(new AIModMaxHealtexesNumber(SubKey.GetIParam(0)));
			if (SubKey.Equals("SingleGrenadeProbability"))
				vList.addElement(new AIModSingleGrenadeProbability(SubKey.GetIParam(0)));
			if (SubKey.Equals("MaxGrenadesNumber"))
				vList.addElement(new AIModMaxGrenadesNumber(SubKey.GetIParam(0)));
			if (SubKey.Equals("MinSpareAmmoClips"))
				vList.addElement(new AIModMinSpareAmmoClips(SubKey.GetFParam(0)));
			if (SubKey.Equals("MaxSpareAmmoClips"))
				vList.addElement(new AIModMaxSpareAmmoClips(SubKey.GetFParam(0)));
			if (SubKey.Equals("SpareAmmoProbability"))
				vList.addElement(new AIModSpareAmmoProbability(SubKey.GetIParam(0)));
			if (SubKey.Equals("TakeDamageMult"))
				LawmanGame.m_tTakeDamageDiffLevelMult[nDiff] = SubKey.GetFParam(0);
			if (SubKey.Equals("AIDetectionDelayMult"))
				LawmanGame.m_aAIDetectionDelayDiffLevelMult[nDiff] = SubKey.GetFParam(0);
			if (SubKey.Equals("AIFightnodeSeriesMissingBulletsRate"))
				vList.addElement(new AIModFNSeriesMissingBulletsRate(SubKey.GetFParam(0)));
			if (SubKey.Equals("AIFightnodeShotDevMul"))
				vList.addElement(new AIModFNShotDevMul(SubKey.GetFParam(0)));
			if (SubKey.Equals("AIDuelShotDevMul"))
				vList.addElement(new AIModDuelShotDevMul(SubKey.GetFParam(0)));
		}
	}
}
