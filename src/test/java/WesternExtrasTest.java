import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The western game: the secrets list (found ones by name, with their page), a secret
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

	/** The use key on a secret item the map places in reach picks it up: announced, saved and listed; a second use does nothing. */
	@Test
	public void aSecretPickedUpOnALevelIsAnnouncedOnce() throws Exception
	{
		File root = WesternRun.NewRoot();
		WesternRun.Map(root, "Object(\"SecretItem\", \"SECRET\") { Position(0, 0, 100) Set(\"m_nId\", 1) }");
		String[] aUse = { "hold E", "frames 2", "release E", "frames 1", "show" };
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.Join(WesternRun.Join(WesternRun.LEVEL, aUse), "click ID_OK", "frames 2", "state"),
			WesternRun.Join(aUse, "ui 0 OnSecrets", "frames 1", "show")));
		int nState = s.indexOf("state intro=false ui=-1 menuActive=false module=LawmanModuleSingle active");
		assertTrue(s, nState > s.indexOf("window MenuNewSecret (data/menu/scr/NewSecret.scr)\n  ID_NAME UIStatic \"Secret 1\""));
		assertEquals(s, -1, s.indexOf("window MenuNewSecret", nState));
		assertTrue(s, s.contains("ID_BUTTON UIMenuButton \"Secret 1\""));
		assertTrue(s, s.contains("ID_COUNT UIStatic \"1 / 4\""));
		assertTrue(new File(root, "out/Secrets.dat").exists());
		WesternMainMenuTest.AssertNoRawKeys(s);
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
		String s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "key ESCAPE", "frames 1", "show"));
		assertTrue(s, s.contains("window MenuInGame"));
		assertFalse(s, s.contains("ID_CHEATS"));
		java.nio.file.Files.writeString(new File(root, "DebugConf.scr").toPath(), "DeveloperKeys\n");
		s = WesternRun.Run(root, WesternRun.Join(WesternRun.LEVEL, "key ESCAPE", "frames 1", "click ID_CHEATS", "frames 1", "click ID_CHEAT_0", "frames 1", "show"));
		assertTrue(s, s.contains("ID_CHEAT_0 UIButton \"God mode: ON\""));
		assertTrue(s, s.contains("ID_CHEAT_1 UIButton \"Magic ammo: OFF\""));
		WesternMainMenuTest.AssertNoRawKeys(s);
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
		assertTrue(s, s.contains("ID_QUESTION UIStatic \"Quit the game?\""));
		// Yes quits the game
		assertFalse(s, s.contains("state intro="));
	}
}
