/**
 * A game's level sequence (cLevels) and how its current level is loaded. It is the header object
 * of a save (SGPreObject): the save version, the levels script, the current level and the
 * difficulty are written before the level's own state, so a load can rebuild the sequence first.
 */
public class GameInitInfo implements SGPreObject
{
	LevelsManager cLevels = new LevelsManager();

	/** the module class a level of this game runs in */
	String m_sModuleClassName = "LawmanModuleSingle";

	String GetLevelName()
	{
		LevelContent cLevel = cLevels.GetCurrent();
		return cLevel == null ? null : cLevel.sLevelName;
	}

	String GetCurrentLevelSaveName()
	{
		LevelContent cLevel = cLevels.GetCurrent();
		return cLevel == null ? null : cLevel.sSaveName;
	}

	/** The current level starts from the objects state the previous level saved. */
	boolean IsSavedObjectsStateOnPrevLevel()
	{
		LevelContent cLevel = cLevels.GetCurrent();
		return cLevel != null && cLevel.IsLoadObjectsStateFromFile();
	}

	boolean IsForcedBlackScreenOnLevelStart()
	{
		LevelContent cLevel = cLevels.GetCurrent();
		return cLevel != null && cLevel.IsForcedBlackScreenOnLevelStart();
	}

	/**
	 * Loads the current level's map in its module (of the class the map names, else this game's)
	 * and makes it the active game module; the module reads the level from
	 * LawmanGame.ms_cCurGameInitInfo.
	 */
	Module LoadCurrentLevel(GameObject cObject)
	{
		LevelContent cLevel = cLevels.GetCurrent();
		GameObject.CrashLogInfo("[GameInitInfo.LoadCurrentLevel] Loading level <" + cLevel.sLevelName + ">\n");
		LawmanModule cModule = (LawmanModule)EngineScene.LoadModule(m_sModuleClassName, cLevel.sLevelName);
		cModule.cGameInitInfo = this;
		LawmanGame.SetActiveGameModule(cModule);
		return cModule;
	}

	void Destroy()
	{
		if (cLevels.m_aLevels != null)
			cLevels.Destroy();
	}

	public void PreSave(FileChunk cFC)
	{
		cFC.SaveInt(LawmanModuleSingle._SAVE_VERSION_NUMBER);
		cFC.SaveString(cLevels.m_sConfigFileName);
		cFC.SaveInt(cLevels.GetCurrentIndex());
		cFC.SaveInt(LawmanGame.GetDiffLevel());
	}

	public void PreLoad(FileChunk cFC, Module cModule)
	{
		cFC.LoadInt();
		String sConfig = cFC.LoadString();
		int nLevel = cFC.LoadInt();
		LawmanGame.SetDiffLevel(cFC.LoadInt());
		if (sConfig != null && (cLevels.m_aLevels == null || !sConfig.equals(cLevels.m_sConfigFileName)))
			cLevels.Init(sConfig);
		cLevels.SetCurrentIndex(nLevel);
	}
}
