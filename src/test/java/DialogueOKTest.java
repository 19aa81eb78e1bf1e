import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

/**
 * The OK dialog with an edit field (GUI.EditDialog) loads its real layout, takes the typed text
 * and hands it to the screen that opened it, through the host's type, click and key commands.
 */
public class DialogueOKTest
{
	/** The screen that asks for a name: it keeps what the dialog tells it. */
	static class Owner extends GUI
	{
		int m_nOk = -1;
		String m_sText = null;

		void OnOkDlg(int nID_)
		{
			super.OnOkDlg(nID_);
			m_nOk = nID_;
			m_sText = ((DialogueOK) m_oGUIModule.GetGUI(35)).m_oEdit.GetText();
		}
	}

	GUIModule m_cModule;
	Owner m_cOwner;

	@Before
	public void SetUp() throws Exception
	{
		Path root = Files.createTempDirectory("dialog");
		Path scr = root.resolve("data/menu/scr");
		Files.createDirectories(scr);
		Files.copy(new File("data/menu/scr/GUI_DialogueOK.scr").toPath(), scr.resolve("GUI_DialogueOK.scr"));
		System.setProperty("game.root", root.toString());
		UIWindow.sm_aShown.clear();
		UserInterface.ClearActiveEdit();

		m_cModule = new GUIModule();
		m_cOwner = new Owner();
		m_cOwner.m_oGUIModule = m_cModule;
		m_cOwner.m_nID = 2;
		m_cOwner.EditDialog(GUI.DIALOG_NEW_PROFILE_NAME, "Your name?", DialogueOK.DRM_PROFILENAME);
	}

	static void Host(String sLine)
	{
		EngineUI.Command(sLine);
		GameObject.RunFrameEndCalls();
	}

	@Test
	public void theTypedNameGoesToTheScreenThatAsked()
	{
		Host("type ID_EDIT Ann");
		Host("click ID_OK");

		assertEquals(GUI.DIALOG_NEW_PROFILE_NAME, m_cOwner.m_nOk);
		assertEquals("Ann", m_cOwner.m_sText);
		assertFalse(m_cModule.GetGUI(35).IsVisible());
		assertTrue(m_cOwner.m_bProcessKb);
	}

	@Test
	public void aNameStartingWithADigitCannotBeConfirmed()
	{
		Host("type ID_EDIT 7ann");
		DialogueOK d = (DialogueOK) m_cModule.GetGUI(35);
		assertTrue(d.m_oOK.m_bDisabled);

		Host("click ID_OK");
		assertEquals(-1, m_cOwner.m_nOk);
		assertTrue(d.IsVisible());
	}

	@Test
	public void enterInTheEditConfirmsAndEscapeClosesWithoutAnswer()
	{
		Host("key A");
		Host("key N");
		Host("key ENTER");
		assertEquals("an", m_cOwner.m_sText);

		m_cOwner.m_nOk = -1;
		m_cOwner.EditDialog(GUI.DIALOG_NEW_PROFILE_NAME, "Your name?", DialogueOK.DRM_PROFILENAME);
		Host("key B");
		Host("key ESCAPE");
		assertEquals(-1, m_cOwner.m_nOk);
		assertFalse(m_cModule.GetGUI(35).IsVisible());
		assertTrue(m_cOwner.m_bProcessKb);
	}
}
