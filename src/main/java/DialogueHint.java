/**
 * A hint dialog with a single OK button. The caller passes an ID, text and owning GUI to Init, and
 * OK hides the dialog and reports that ID through the owner's OnOkDlg. OnPostLoad saves the text
 * element's position and font, which the four-argument Init restores along with the loaded OK
 * label.
 */
public class DialogueHint extends GUIDialog
{
	static final int DLG_HINT_DEFECT = 0;
	static final int DLG_NOT_READY_FOR_TOUR = 1;

	UIButton	m_oOK;
	UIStatic	m_oDialogue;

	GUI			m_oGUI;
	String		m_sOrgFont;
	String		m_sOK;

	Vector		m_vOrgPos = new Vector ();

	DialogueHint ()
	{
		m_sFileName = "data\\menu\\scr\\GUI_DialogueHint.scr";
	}

	public void OnInit ()
	{
		super.OnInit ();
		m_oDialogue = (UIStatic)GetElem ("ID_DIALOGUE");
		m_oOK = (UIButton)GetElem ("ID_OK");
		m_sOK = m_oOK.GetText ();
	}

	void OnPostLoad ()
	{
		m_oDialogue.GetPos (m_vOrgPos);
		m_sOrgFont = m_oDialogue.GetFont ();
	}

	void OnUICommand (UIWindow oSender_, int nCommand_)
	{
		switch (nCommand_)
		{
			case 0 :
			{
				if (oSender_.m_sId.equals("ID_OK"))
				{
					CallOnFrameEnd ("OnOK");
				}
			}
			break;

			// For command 4, a profile-creation owner gets its own OnEscape. Any other owner has
			// its joystick, keyboard and mouse input re-enabled, and the dialog hides without
			// calling OnOkDlg.
			case 4 :
			{
				if (m_oGUI.m_nID == GUIModule.GUI_PROFILE_CREATE)
					m_oGUI.OnEscape ();
				else
				{
					m_oGUI.ProcessJoy (true);
					m_oGUI.ProcessKb (true);
					m_oGUI.ProcessMouse (true);
					Hide ();
				}
			}
			break;
		}
	}

	void OnEscape ()
	{
		OnOK ();
		m_oOK.SetDisabled (false);
	}

	void OnOK ()
	{
		// The dialog hides before the owner is notified, and OK is re-enabled so the next showing
		// starts usable.
		Hide ();
		m_oGUI.OnOkDlg (m_nID);
		m_oOK.SetDisabled (false);
	}
	
	void Init (int nID_, String sDialogue_, GUI oGUI_)
	{
		m_oDialogue.SetText (sDialogue_);
		m_nID = nID_;
		m_oGUI = oGUI_;

		m_oOK.Show ();
		// This overload sets the localized OK text and does not restore the saved font or
		// position.
		m_oOK.SetText (Text.Get ("&Menu_Ok&"));

		m_oOK.SetDisabled (false);
		m_oOK.SetFocusByKB (true);
	}

	void Init (int nID_, String sDialogue_, GUI oGUI_, int nMode_)
	{
		m_oDialogue.SetText (sDialogue_);
		m_nID = nID_;
		m_oGUI = oGUI_;

		m_oDialogue.SetFont (m_sOrgFont);
		m_oDialogue.m_nParentAlignY = -1;

		m_oDialogue.SetPos (m_vOrgPos);

		m_oOK.SetText (m_sOK);

		m_oOK.Show ();

		m_oOK.SetDisabled (false);
		m_oOK.SetFocusByKB (true);
	}
	
	public void ForceShow ()
	{
		m_oOK.SetDisabled (false);
		super.ForceShow ();
	}
	
	public void Show ()
	{
		m_oOK.SetDisabled (false);
		super.Show ();
	}
};
