import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The set-up of the western level tests, in the test's own JVM: a game root holding copies of the
 * repository files a test names, a started single-player level, and the clean-up after it.
 */
class WesternLevel
{
	/** A new game root holding copies of these repository files (same paths), made the game root. */
	static Path Root(String... aFiles) throws IOException
	{
		Path root = Files.createTempDirectory("level");
		for (String f : aFiles)
		{
			Path t = root.resolve(f);
			Files.createDirectories(t.getParent());
			Files.copy(Path.of(f), t);
		}
		System.setProperty("game.root", root.toString());
		return root;
	}

	/** Starts a single-player level; bActive: as the game's active module. */
	static LawmanModuleSingle Start(boolean bActive)
	{
		LawmanModuleSingle m = (LawmanModuleSingle)GameObject.CreateObject("LawmanModuleSingle");
		if (bActive) LawmanGame.SetActiveGameModule(m);
		m.StartLevel();
		return m;
	}

	/** The being's controller reads the western keys (Data/UserControls.scr) from the returned input. */
	static GameInputController UseKeys(Being cBeing)
	{
		ControlLoadSave.LoadKeySeting("Data/UserControls.scr");
		ControlLoadSave.SetGameControls();
		GameInputController cInput = (GameInputController)GameObject.CreateObject("GameInputController");
		cInput.Init();
		cBeing.m_BeingController.SetInputController(cInput);
		return cInput;
	}

	/** Deletes every object but the modules, then the level's module; forgets the game mode and the game root. */
	static void End(Module cModule)
	{
		for (GameObject o : new java.util.ArrayList<>(GameObject.sm_aObjects))
			if (!(o instanceof Module))
				o.delete();
		if (cModule != null && cModule == LawmanGame.GetActiveGameModule()) LawmanGame.DestroyActiveGameModule();
		else if (cModule != null) cModule.delete();
		GameMode.cSingleton = null;
		System.clearProperty("game.root");
	}
}
