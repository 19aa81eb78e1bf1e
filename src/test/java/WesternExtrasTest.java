import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Job 7 of the western game: the secrets list (found ones by name, with their page), a secret
 * announced when found, the credits,
 * the cheats menu of the in-game menu when the developer keys are on, and the benchmark results
 * screen the benchmark level hands over to.
 */
public class WesternExtrasTest
{
	@Test
	public void secretsListAndAFoundSecretsPage() throws Exception
	{
		File root = WesternRun.NewRoot();
		// one secret already found (the secrets manager's own file)
		System.setProperty("game.root", root.getPath());
		FileChunk cFC = GameObject.NewFile(new SecretsManager().GetUsedSecretsFilePath());
		FileChunk cChunk = GameObject.NewChunk(1685, cFC);
		cChunk.SaveInt(1);
		cChunk.SaveString("Secret 3");
		cChunk.delete();
		cFC.delete();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnSecrets", "frames 1", "show", "select ID_SECRETS 0", "click ID_OPEN",
			"frames 1", "show", "click ID_BACK", "frames 1", "click ID_BACK", "frames 1", "state");
		assertTrue(s, s.contains("ID_COUNT UIStatic \"1 / 4\""));
		assertTrue(s, s.contains("ID_BUTTON UIMenuButton \"Secret 3\""));
		assertTrue(s, s.contains("ID_BUTTON UIMenuButton \"???\""));
		assertTrue(s, s.contains("ID_DESCRIPTION UIStatic \"Description of secret 3\""));
		assertTrue(s, s.contains("state intro=false ui=0"));
	}

	@Test
	public void aSecretFoundOnALevelIsAnnounced() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL,
			"secret Secret 1", "frames 1", "show", "click ID_OK", "frames 2", "state"));
		assertTrue(s, s.contains("window MenuNewSecret (data/menu/scr/NewSecret.scr)\n  ID_NAME UIStatic \"Secret 1\""));
		assertTrue(s, s.contains("state intro=false ui=-1 menuActive=false module=LawmanModuleSingle active"));
		assertTrue(new File(root, "out/Secrets.dat").exists());
	}

	@Test
	public void creditsAndBackToTheMenu() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "ui 0 OnCredits", "frames 30", "state", "click ID_BACK", "frames 2", "state");
		assertTrue(s, s.contains("state intro=false ui=53"));
		assertTrue(s, s.contains("state intro=false ui=0"));
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void cheatsOnlyWithDeveloperKeys() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL,
			"showui 9", "show"));
		assertFalse(s, s.contains("ID_CHEATS"));
		s = WesternRun.Run(root, "devkeys", "frames 100", "ui 0 OnNewGame", "click ID_DIFF_1", "frames 100", "key SPACE", "frames 60",
			"showui 9", "click ID_CHEATS", "frames 1", "click ID_CHEAT_0", "frames 1", "show");
		assertTrue(s, s.contains("ID_CHEAT_0 UIButton \"&Cheat_GodMode&: ON\""));
		assertTrue(s, s.contains("ID_CHEAT_1 UIButton \"&Cheat_MagicAmmo&: OFF\""));
		assertFalse(s, s.contains("EXCEPTION"));
	}

	@Test
	public void benchmarkResultsAfterTheBenchmarkLevel() throws Exception
	{
		File root = WesternRun.NewRoot();
		String s = WesternRun.Run(root, "frames 100", "levelreturn 9", "frames 1", "show", "click ID_QUIT", "frames 1", "show",
			"click ID_YES", "frames 100", "state");
		assertTrue(s, s.contains("window MenuBenchmarkStast"));
		assertTrue(s, s.contains("ID_RESOLUTION_VALUE UIStatic \"1024x768\""));
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"&BM_ExitDlgQuestion&\""));
		// Yes quits the game
		assertFalse(s, s.contains("state intro="));
	}
}
