import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The HUD compass shows the enabled locations, hints show and close, the objective is shown. */
public class HUDTest
{
	LawmanModuleSingle m_cModule;
	HUDManager m_cHud;

	@Before
	public void setUp() throws Exception
	{
		Path cRoot = WesternLevel.Root("data/menu/hud/hud.scr");
		Files.createDirectories(cRoot.resolve("Data"));
		Files.writeString(cRoot.resolve("Data/Hints.scr"),
			"Hint(\"H_CARRY\", \"Press E to throw\", 0, 2.0, " + EnumGameEvent._OBJECT_CARRIED + ", 0)\n"
			+ "Hint(\"H_TALK\", \"Talk to the sheriff\", 0, 1.0, -1, 0)\n");
		Files.writeString(cRoot.resolve("Data/Secrets.scr"), "Secret(\"Golden spur\", 11, 1, \"A spur of gold\")\n");
		m_cModule = WesternLevel.Start(true);
		m_cHud = HUDManager.GetInGame();
	}

	@After
	public void tearDown()
	{
		WesternLevel.End(m_cModule);
	}

	void Seconds(float f)
	{
		EngineHost.Frames((int)(f * 30));
	}

	@Test
	public void compassShowsEnabledLocations()
	{
		assertNotNull(m_cHud);
		HUDCompass cCompass = m_cHud.GetCompass();
		DefLocation cSaloon = (DefLocation)GameObject.CreateObject("DefLocation");
		cSaloon.m_sText = "Saloon";
		cSaloon.m_vWorldPos.Set(0.0f, 0.0f, 2000.0f);
		cSaloon.Enable();
		assertSame(cSaloon, cCompass.GetObjectLocation(0));
		Vector vPos = new Vector();
		assertTrue(cCompass.GetWaypointPos(0, vPos));
		assertEquals(2000.0f, vPos.fZ, 0.01f);
		cSaloon.Disable();
		assertNull(cCompass.GetObjectLocation(0));
	}

	@Test
	public void hintShowsOnItsGameEventAndClosesAfterItsTime()
	{
		GameMode cMode = m_cModule.m_GameMode;
		cMode.OnGameEvent(EnumGameEvent._OBJECT_CARRIED);
		Hint cHint = cMode.GetActiveHint();
		assertNotNull(cHint);
		assertEquals("H_CARRY", cHint.GetId());
		Seconds(0.5f);
		UIWindowInfo cHintWindow = (UIWindowInfo)m_cHud.GetComponent(1).GetElem("ID_HINT_WINDOW_INFO");
		assertEquals("Press E to throw", cHintWindow.GetInfo().GetText());
		assertTrue(cHintWindow.IsVisible());
		Seconds(2.0f);
		assertNull(cMode.GetActiveHint());
		assertFalse(cHintWindow.IsVisible());
		// shown once: the event does not bring it back
		cMode.OnGameEvent(EnumGameEvent._OBJECT_CARRIED);
		assertNull(cMode.GetActiveHint());
	}

	@Test
	public void levelActionWaitsForItsHint()
	{
		act_HintWait cWait = (act_HintWait)GameObject.CreateObject("act_HintWait");
		cWait.sHintId = "H_TALK";
		cWait.InvokeAction();
		assertTrue(cWait.IsWaiting());
		Seconds(1.5f);
		assertFalse(cWait.IsWaiting());
	}

	@Test
	public void activeObjectiveIsShown()
	{
		Seconds(0.1f); // the HUD finds its elements at the end of its first frame
		m_cModule.SetActiveObjective("Find the gold");
		Seconds(0.2f);
		UIWindowInfo cObjectiveWindow = (UIWindowInfo)m_cHud.GetComponent(2).GetElem("ID_OBJECTIVE_WINDOW_INFO");
		assertEquals("Find the gold", cObjectiveWindow.GetInfo().GetText());
	}

	@Test
	public void secretPickedUpIsSavedAndShown()
	{
		SecretsManager cSecrets = (SecretsManager)GameObject.CreateObject("SecretsManager");
		SecretItem cItem = (SecretItem)GameObject.CreateObject("SecretItem");
		cItem.m_nId = 11;
		cItem.OnPickUp(cSecrets);
		assertTrue(cItem.IsUsed());
		assertTrue(cSecrets.FindSecret("Golden spur").IsUsed());
		assertEquals("Golden spur", m_cModule.GetLastNewSecretInfo().m_sName);
		// picked up again: nothing new
		cItem.OnPickUp(cSecrets);
		assertEquals(1, cSecrets.GetUsedSecretsCnt());
	}
}
