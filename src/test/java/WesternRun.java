import java.io.File;
import java.io.IOException;

/**
 * Runs the western game (LawmanGameRunnable) through the host in a fresh JVM, because the
 * engine's state is static, on a game root holding a copy of data/. Besides the host's commands:
 *   ui N METHOD   calls METHOD of menu screen N (how a test starts behind the disc check)
 *   showui N      activates the menu and shows its screen N in in-game mode, as a level does
 *   menu METHOD   calls METHOD of the menu module
 *   objective T   shows the objective popup (UI 10) with text T, as a level does
 *   missionend T;C  shows the mission end screen (UI 38) with title T and comment C
 *   levelreturn N hands the menu back a level's return value N, as the benchmark level does
 *   hint ID       the running level's hint manager shows hint ID, as a level script does
 *   wait MS       lets MS milliseconds of real time pass (the engine's absolute time)
 *   player        prints the position of the level's main player
 *   state         prints the menu's current screen, the active level module and the campaign
 *   weapons       prints the weapon in each hand of the level's player: its logic and clip
 */
class WesternRun
{
	/** A new game root with a copy of the repository's data/. */
	static File NewRoot() throws IOException
	{
		return SpeedwayRun.NewRoot();
	}

	/** A new campaign started behind the disc check: Easy, the loading screen's key, the first level running. */
	static final String[] LEVEL = { "frames 100", "ui 0 OnNewGame", "click ID_DIFF_1", "frames 100", "key SPACE", "frames 60" };

	/** The first level's map (an engine scene, not shipped) placing these objects, one Object(...) keyword each. */
	static void Map(File root, String... aObjects) throws IOException
	{
		java.nio.file.Path p = root.toPath().resolve("data/maps/hope/home01/home01.map");
		java.nio.file.Files.createDirectories(p.getParent());
		java.nio.file.Files.writeString(p, String.join("\n", aObjects) + "\n");
	}

	/** The commands a, then b. */
	static String[] Join(String[] a, String... b)
	{
		String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/** Runs the game with these command lines on stdin; gives its output. */
	static String Run(File root, String... aCommands) throws Exception
	{
		return SpeedwayRun.RunMain(root, "WesternRun", aCommands);
	}

	public static void main(String[] a) throws Exception
	{
		SpeedwayRun.Serve("LawmanGameRunnable", (sLine, w) -> {
			MainMenuModule m = LawmanGame.sm_cMenuModule;
			if (w[0].equals("state")) State();
			else if (w[0].equals("ui"))
			{
				EngineHost.Guard(() -> m.GetUI(Integer.parseInt(w[1])).CallMethod(w[2]));
				GameObject.RunFrameEndCalls();
			}
			else if (w[0].equals("showui"))
			{
				EngineHost.Guard(() -> { m.Activate(); m.ShowUI(Integer.parseInt(w[1]), null, true); });
				GameObject.RunFrameEndCalls();
			}
			else if (w[0].equals("menu"))
				EngineHost.Guard(() -> m.CallMethod(w[1]));
			else if (w[0].equals("objective"))
			{
				String sText = sLine.trim().substring(10);
				EngineHost.Guard(() -> { m.Activate(); m.ShowUI(10, sText, true); });
			}
			else if (w[0].equals("missionend"))
			{
				String[] tc = sLine.trim().substring(11).split(";");
				EngineHost.Guard(() -> { m.Activate(); m.ShowUI(38, new MenuMissionEndInfo(tc[0], tc[1]), true); });
			}
			else if (w[0].equals("missionfailed"))
			{
				String sText = sLine.trim().substring(14);
				EngineHost.Guard(() -> ((GameModeSingle)LawmanGame.GetActiveGameModule().m_GameMode).MissionFailed(sText));
			}
			else if (w[0].equals("missionsuccess"))
			{
				String sText = sLine.trim().substring(15);
				EngineHost.Guard(() -> ((GameModeSingle)LawmanGame.GetActiveGameModule().m_GameMode).MissionSuccess(sText));
			}
			else if (w[0].equals("hint"))
				EngineHost.Guard(() -> LawmanGame.GetActiveGameModule().m_GameMode.m_cHintManager.EnableHint(w[1], null));
			else if (w[0].equals("weapons"))
				Weapons();
			else if (w[0].equals("player"))
				System.out.println("player " + LawmanGame.GetActiveGameModule().GetMainPlayer().GetPositionVectorVolatile());
			else if (w[0].equals("wait"))
				Thread.sleep(Long.parseLong(w[1]));
			else if (w[0].equals("levelreturn"))
				EngineHost.Guard(() -> { m.ActiveLevelReturnValue = Integer.parseInt(w[1]); m.Deactivate(); m.Activate(); });
			else return sLine;
			return null;
		});
	}

	static void Weapons()
	{
		ArmedPlayerBeing p = (ArmedPlayerBeing)LawmanGame.GetActiveGameModule().GetMainPlayer();
		for (int i = 0; i < 2; i++)
		{
			Weapon c = p.GetHandWeapon(i);
			System.out.println("hand " + i + " " + (c == null ? "none" : c.m_cLogic.getClass().getName() + " clip " + c.GetAmmo()));
		}
	}

	static void State()
	{
		GameInitInfo cInfo = LawmanGame.ms_cCurGameInitInfo;
		LawmanModule cModule = LawmanGame.GetActiveGameModule();
		System.out.println("state intro=" + (GameWithMenu.sm_cIntroModule != null && GameWithMenu.sm_cIntroModule.IsActive())
			+ " ui=" + MainMenuModule.m_nCurUI
			+ " menuActive=" + (LawmanGame.sm_cMenuModule != null && LawmanGame.sm_cMenuModule.IsActive())
			+ " module=" + (cModule == null ? "none" : cModule.getClass().getName() + (cModule.IsActive() ? " active" : " inactive"))
			+ " level=" + (cInfo == null ? "none" : cInfo.cLevels.GetCurrentIndex() + " " + cInfo.GetLevelName())
			+ " diff=" + LawmanGame.GetDiffLevel()
			+ " res=" + GameObject.EnumResolution(GameObject.GetResolutionMode(), 24));
	}
}
