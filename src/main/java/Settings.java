/**
 * The western game's own settings beside the engine's video/audio ones: picture options of the
 * video menu and the cheat switches of the cheat menu (LawmanGame.UpdateSettings applies them).
 * Kept in out/Settings/Settings.scr.
 */
public class Settings
{
	static final String _FILE = "out/Settings/Settings.scr";

	boolean bDepthOfField = true;
	boolean bQuickBodyDisappear = false;
	boolean bSubtitles = true;
	String sPostProcessRenderLoop = "RenderLoop";

	boolean bCheatGodMode = false;
	boolean bCheatCheatMode = false;
	boolean bCheatMagicAmmo = false;
	boolean bCheatAIRagdoll = false;
	boolean bCheatRenderTrees = true;
	boolean bCheatRenderGrass = true;
	boolean bCheatRenderWater = true;
	boolean bCheatRenderSky = true;
	boolean bCheatPostProcess = true;
	boolean bCheatFXs = true;
	boolean bCheatODERender = false;

	/** bDefaults: start from the defaults above (a false one is filled only by LoadSettings). */
	Settings(boolean bDefaults)
	{
		if (!bDefaults)
		{
			bDepthOfField = false;
			bCheatRenderTrees = bCheatRenderGrass = bCheatRenderWater = bCheatRenderSky = false;
			bCheatPostProcess = bCheatFXs = false;
		}
	}

	void LoadSettings()
	{
		ParseKeyword cRoot = GameObject.ParseFile(_FILE);
		if (cRoot == null)
			return;
		for (ParseKeyword cKey = cRoot; cKey != null; cKey = cKey.GetNext())
		{
			if (cKey.Equals("DepthOfField")) bDepthOfField = cKey.GetIParam(0) != 0;
			else if (cKey.Equals("QuickBodyDisappear")) bQuickBodyDisappear = cKey.GetIParam(0) != 0;
			else if (cKey.Equals("Subtitles")) bSubtitles = cKey.GetIParam(0) != 0;
			else if (cKey.Equals("PostProcessRenderLoop")) sPostProcessRenderLoop = cKey.GetSParam(0);
		}
		cRoot.delete();
	}

	void SaveSettings()
	{
		ScriptWriter cWriter = new ScriptWriter();
		cWriter.Open(_FILE);
		cWriter.Write("DepthOfField(" + (bDepthOfField ? 1 : 0) + ")");
		cWriter.Write("QuickBodyDisappear(" + (bQuickBodyDisappear ? 1 : 0) + ")");
		cWriter.Write("Subtitles(" + (bSubtitles ? 1 : 0) + ")");
		cWriter.Write("PostProcessRenderLoop(\"" + sPostProcessRenderLoop + "\")");
		cWriter.Close();
	}

	/** An action without a key gets its default key back. */
	void ForceAssignKeyForAction(int nAction)
	{
		LawmanGame.GetInputController().AssignDefaultKey(nAction);
	}
}
