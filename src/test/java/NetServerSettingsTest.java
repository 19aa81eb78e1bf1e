import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The create-game screen's settings: the server settings (UI 44) are kept in
 * out/ServerSettings.scr and make the server the other host finds in its LAN list and sees in the
 * server information (UI 45); a stadium's game mode settings (UI 24) are kept with the rotation.
 */
public class NetServerSettingsTest
{
	@Test
	public void settingsNameAndSizeTheServerTheOtherHostSees() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Start("Ann"); NetHosts.Host b = NetHosts.Start("Bob"))
		{
			a.Send("click ID_PANEL_0", "frames 30", "click ID_SERVER_SETTINGS", "frames 5", "show",
				"type ID_SERVER_NAME Fast Lane", "type ID_MAX_PLAYERS 3", "click ID_OK", "frames 5", "click ID_START_GAME", "frames 60");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "window NetLobby", 30, a));
			MainMenuTest.AssertTexts(a.Out(), "MenuNetServerSettings");
			String sSaved = new String(Files.readAllBytes(new File(a.m_cRoot, "out/ServerSettings.scr").toPath()));
			assertTrue(sSaved, sSaved.contains("ServerName(\"Fast Lane\")") && sSaved.contains("MaxPlayers(3)"));

			NetHosts.ListServers(b, a, b);
			assertTrue(b.Out(), b.Out().contains("ID_LABEL_1 UIStatic \"Fast Lane\""));
			assertTrue(b.Out(), b.Out().contains("ID_LABEL_5 UIStatic \"1/3\""));
			b.Send("select ID_SERVERS_LIST 0", "frames 2", "click ID_SERVER_INFO", "frames 5");
			assertTrue(b.Out(), NetHosts.ShowUntil(b, "ID_NAME UIStatic \"Fast Lane\"", 10, a, b));
			assertTrue(b.Out(), b.Out().contains("ID_PLAYERS UIStatic \"1/3\""));
			MainMenuTest.AssertTexts(b.Out(), "MenuNetServerFullInfo");
		}
	}

	@Test
	public void stadiumGameModeSettingsAreKeptWithTheRotation() throws Exception
	{
		try (NetHosts.Host a = NetHosts.Start("Ann"))
		{
			a.Send("click ID_PANEL_0", "frames 30", "select ID_SELECTED_MAPS 1", "frames 2", "click ID_MAP_SETTINGS", "frames 5",
				"type ID_SETTING_0/ID_VALUE 7", "click ID_OK", "frames 5", "click ID_MAP_SETTINGS", "frames 5");
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_VALUE UIEdit \"7\"", 5, a));
			// a value beyond the setting's limits is not kept
			a.Send("type ID_SETTING_0/ID_VALUE 11", "click ID_OK", "frames 5", "click ID_MAP_SETTINGS", "frames 5");
			int n = a.Out().length();
			assertTrue(a.Out(), NetHosts.ShowUntil(a, "ID_TITLE UIStatic \"Riverside\"", 5, a));
			assertTrue(a.OutFrom(n), a.OutFrom(n).contains("ID_VALUE UIEdit \"7\""));
			MainMenuTest.AssertTexts(a.Out(), "MenuNetGameModeSettings");
		}
	}
}
