import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

/**
 * The yes/no question (GUI.YesNoDialog) answers the screen that asked, through its real layout
 * and the host's clicks; Escape answers no; the loading screen goes away when loading is done.
 */
public class DialogueYesNoTest
{
	static class Owner extends GUI
	{
		String m_sAnswer = null;

		void OnYesDlg(int nID_) { super.OnYesDlg(nID_); m_sAnswer = "yes " + nID_; }
		void OnNoDlg(int nID_) { super.OnNoDlg(nID_); m_sAnswer = "no " + nID_; }
	}

	GUIModule m_cModule;
	Owner m_cOwner;

	@Before
	public void SetUp() throws Exception
	{
		Path root = Files.createTempDirectory("dialog");
		Path scr = root.resolve("data/menu/scr");
		Files.createDirectories(scr);
		for (String s : new String[] { "GUI_DialogueYesNo.scr", "GUI_LoadingBar.scr" })
			Files.copy(new File("data/menu/scr/" + s).toPath(), scr.resolve(s));
		System.setProperty("game.root", root.toString());
		UIWindow.sm_aShown.clear();
		UserInterface.ClearActiveEdit();

		m_cModule = new GUIModule();
		m_cOwner = new Owner();
		m_cOwner.m_oGUIModule = m_cModule;
	}

	static void Host(String sLine)
	{
		EngineUI.Command(sLine);
		GameObject.RunFrameEndCalls();
	}

	@Test
	public void theAnswerGoesToTheScreenThatAsked()
	{
		m_cOwner.YesNoDialog(GUI.DLG_EXIT_LEAGUE, "Leave the league?");
		assertFalse(m_cOwner.m_bProcessMouse);
		Host("click ID_NO");

		assertEquals("no " + GUI.DLG_EXIT_LEAGUE, m_cOwner.m_sAnswer);
		assertFalse(m_cModule.GetGUI(34).IsVisible());
		assertTrue(m_cOwner.m_bProcessMouse);
		assertFalse(Game.IsExiting());
	}

	@Test
	public void yesToTheQuitQuestionEndsTheGameAndEscapeSaysNo()
	{
		m_cOwner.YesNoDialog(GUI.DLG_CONFIRM_SETTINGS, "Keep these settings?");
		m_cModule.SuperActivate();
		Host("key ESCAPE");
		m_cModule.SuperDeactivate();
		assertEquals("no " + GUI.DLG_CONFIRM_SETTINGS, m_cOwner.m_sAnswer);

		m_cOwner.YesNoDialog(GUI.DLG_QUIT, "Quit the game?");
		Host("click ID_YES");
		assertEquals("yes " + GUI.DLG_QUIT, m_cOwner.m_sAnswer);
		assertTrue(Game.IsExiting());
		Game.sm_bExit = false;
	}

	@Test
	public void theLoadingScreenGoesAwayWhenLoadingIsDone()
	{
		LoadingBar bar = (LoadingBar) m_cModule.GetGUI(38);
		bar.ForceShow();
		bar.OnLoadingProgress(0.25f);
		assertEquals(25, bar.m_oProgressBar.m_nPos);
		assertEquals(0.75f, bar.m_tTexWindows[0].m_fAlpha, 1e-6);

		bar.OnLoadingProgress(0.92f);
		Host("key SPACE");
		assertTrue(bar.IsVisible());
		Host("key SPACE");
		assertFalse(bar.IsVisible());
	}
}
