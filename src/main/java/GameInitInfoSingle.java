/**
 * The single player campaign: the levels of one levels script (data/LevelsSingle.scr or a level's
 * _StartProp.scr). Reading a save's header tells in bLoadLevel whether the saved level must be
 * loaded or is the one already running.
 */
public class GameInitInfoSingle extends GameInitInfo
{
	boolean bLoadLevel = true;

	GameInitInfoSingle()
	{
	}

	GameInitInfoSingle(String sLevelsScript)
	{
		cLevels.Init(sLevelsScript);
		cLevels.Restart();
	}

	public void PreLoad(FileChunk cFC, Module cModule)
	{
		String sRunningLevel = LawmanGame.GetActiveGameModule() != null ? GetLevelName() : null;
		super.PreLoad(cFC, cModule);
		bLoadLevel = sRunningLevel == null || !sRunningLevel.equals(GetLevelName());
	}
}
