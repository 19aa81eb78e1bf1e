import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The used secrets saved through FileChunk (out/Secrets.dat) and read back on the next start. */
public class SecretsSaveTest
{
	Path m_cRoot;

	@Before
	public void setUp() throws Exception
	{
		m_cRoot = Files.createTempDirectory("secrets");
		Files.createDirectories(m_cRoot.resolve("Data"));
		Files.writeString(m_cRoot.resolve("Data/Secrets.scr"),
			"!Secret(s, i, i, s)\n"
			+ "Secret(\"Golden spur\", 11, 1, \"A spur of gold\")\n"
			+ "Secret(\"Old map\", 12, 1, \"A torn map\")\n"
			+ "Secret(\"Sheriff star\", 13, 2, \"A dented star\")\n");
		System.setProperty("game.root", m_cRoot.toString());
	}

	@After
	public void tearDown()
	{
		System.clearProperty("game.root");
	}

	@Test
	public void usedSecretIsSavedAndKnownOnTheNextStart()
	{
		SecretsManager cFirst = (SecretsManager) GameObject.CreateObject("SecretsManager");
		assertEquals(3, cFirst.GetSecretsCnt());
		cFirst.CheatUseSecretName("Sheriff star");
		assertTrue(Files.exists(m_cRoot.resolve("out/Secrets.dat")));

		SecretsManager cNext = (SecretsManager) GameObject.CreateObject("SecretsManager");
		assertTrue(cNext.FindSecret("Sheriff star").IsUsed());
		assertFalse(cNext.FindSecret("Golden spur").IsUsed());
		assertEquals(1, cNext.GetUsedSecretsCnt());
		// used secrets come first, the others keep the script order
		assertEquals("Sheriff star", cNext.GetSecret(0).GetName());
		assertEquals("Golden spur", cNext.GetSecret(1).GetName());
	}

	@Test
	public void savedNameWithoutDefinitionIsSkipped() throws Exception
	{
		SecretsManager cFirst = (SecretsManager) GameObject.CreateObject("SecretsManager");
		cFirst.CheatUseSecretName("Old map");
		cFirst.CheatUseSecretName("Golden spur");
		Files.writeString(m_cRoot.resolve("Data/Secrets.scr"), "Secret(\"Golden spur\", 11, 1, \"A spur of gold\")\n");

		SecretsManager cNext = (SecretsManager) GameObject.CreateObject("SecretsManager");
		assertEquals(1, cNext.GetSecretsCnt());
		assertTrue(cNext.FindSecret("Golden spur").IsUsed());
	}

	@Test
	public void fileOfAnotherChunkIdLoadsNothing()
	{
		FileChunk cFile = GameObject.NewFile("out/Secrets.dat");
		FileChunk cChunk = GameObject.NewChunk(1686, cFile);
		cChunk.SaveInt(1);
		cChunk.SaveString("Old map");
		cChunk.delete();
		cFile.delete();

		SecretsManager cManager = (SecretsManager) GameObject.CreateObject("SecretsManager");
		assertEquals(0, cManager.GetUsedSecretsCnt());
	}

	@Test
	public void noUsedSecretsWithoutAFile()
	{
		SecretsManager cManager = (SecretsManager) GameObject.CreateObject("SecretsManager");
		assertEquals(0, cManager.GetUsedSecretsCnt());
		assertEquals(2, cManager.GetSecretsCntInEpisode(1));
	}
}
