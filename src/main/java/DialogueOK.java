/**
 * A one-button message dialog that can also show a text field whose contents must pass a
 * validation rule before OK is enabled. OnInit caches the text, edit and button elements, and
 * OnPostLoad captures the text's original font and position. Init then sets the message, the owner
 * GUI, the mode and the restriction rule. UI commands and notifications from the framework lead to
 * OnOK or OnEscape, which hide the dialog and report back to the owner GUI. m_nMode and
 * m_iRestrictionMode together decide whether IsTextOk gates the OK button.
 */
public class DialogueOK extends GUIDialog
{
	/**
	 * Values for m_nMode; only DIALOG_EDIT shows the text field and ties the OK button to
	 * IsTextOk, while the other two hide it.
	 */
	static final int	DIALOG_OK	=	0;
	static final int	DIALOG_EDIT	=	1;
	static final int	DIALOG_INFO	=	2;
		
	UIButton			m_oOK;
	UIEdit				m_oEdit;
	UIStatic			m_oDialogue;

	GUI					m_oGUI;
	String				m_sOrgFont;
	/**
	 * OK caption as read from the layout in OnInit, kept so Init can put it back after INFO mode
	 * or the short Init changed it.
	 */
	String				m_sOK;
	/**
	 * Filled once in OnPostLoad and reapplied by the five-argument Init in OK and EDIT modes.
	 */
	Vector				m_vOrgPos		= new Vector();
	int					m_nMode; 
	
	/// Restriction option
	/**
	 * DRM_ stands for dialog restriction mode
	 * 
     * DRM_NONE - no restriction
     * DRM_PROFILENAME - spaces and a leading digit are forbidden
     * DRM_FILENAME - only a leading space is forbidden
     * 
     */
    static final int	DRM_NONE		= 0;
	static final int	DRM_PROFILENAME	= 1;
    static final int	DRM_FILENAME	= 2;

    /**
     * This default never survives Init: the short overload resets it to DRM_NONE and the long one
     * takes the caller's value.
     */
    int					m_iRestrictionMode = DRM_PROFILENAME;
	
	DialogueOK()
	{
		m_sFileName="data\\menu\\scr\\GUI_DialogueOK.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		
		m_oDialogue		= (UIStatic)GetElem("ID_DIALOGUE");
		m_oEdit			= (UIEdit)GetElem("ID_EDIT");
		m_oOK			= (UIButton)GetElem("ID_OK");
		// GetText is called on the looked-up button directly, so the layout must contain an ID_OK
		// element.
		m_sOK			= m_oOK.GetText();
	}

	void OnPostLoad()
	{
		m_oDialogue.GetPos(m_vOrgPos);
		m_sOrgFont=m_oDialogue.GetFont();
		// Fallback font; DIALOG_INFO later swaps the last two characters for "20", so
		// "Paddington10" becomes "Paddington20".
		if ( m_sOrgFont==null )
			m_sOrgFont	= "Paddington10";		
	}

	void OnUICommand( UIWindow oSender_, int nCommand_ )
	{
		switch ( nCommand_ )
		{
			case 0:
				// OK click: the edit field loses focus and check state first, and OnOK is deferred
				// to frame end rather than run inside this handler.
				if ( oSender_.m_sId.equals("ID_OK") )
				{
					m_oEdit.SetFocus( false );
					m_oEdit.SetCheck( false );
					CallOnFrameEnd("OnOK");
				}
				break;

			case 3:
				// Command 3 accepts only when the field is visible, its text passes IsTextOk and
				// OK is enabled; otherwise focus goes back to the field after 0.1 seconds through
				// RefocusEdit.
				if( m_oEdit.IsActuallyVisible() && IsTextOk(m_oEdit.GetText()) && !m_oOK.m_bDisabled )
				{
					OnOK();
				}
				else
				{
					CallMethodIn("RefocusEdit", 0.1f);
				}
				break;

			case 4:
				// In the profile-select screen the owner handles escape itself; elsewhere its
				// joystick, keyboard and mouse input is switched back on before the dialog hides.
				if( m_oGUI.m_nID == GUIModule.GUI_PROFILE_SELECT)
				{
					m_oGUI.OnEscape();
				}
				else
				{
					m_oGUI.ProcessJoy( true );
					m_oGUI.ProcessKb( true );
					m_oGUI.ProcessMouse( true );
					Hide();
				}
				break;

			default:
				break;
		}
	}

	void OnUINotify( UIWindow oSender_, int nEvent_ )
	{
		super.OnUINotify( oSender_, nEvent_ );
		
		switch ( nEvent_ )
		{
			case 1:
				// Notification 1 with rejected text pulls focus back to the field after 0.1
				// seconds, so invalid input can't be left behind.
				if ( !IsTextOk( m_oEdit.GetText() ) )
				{
					CallMethodIn("RefocusEdit", 0.1f );
				}
				break;

			case 4:
				// The second SetDisabled overrides this one whenever the text is non-null; under
				// DRM_NONE empty text first disables OK, then IsTextOk returns true and re-enables
				// it.
				m_oOK.SetDisabled( m_oEdit.GetText()==null || m_oEdit.GetText().equals("") || m_oEdit.GetText().length()==0 );
				
				if( m_oEdit.GetText() != null )
				{
					boolean bOk = IsTextOk( m_oEdit.GetText() );
					m_oOK.SetDisabled( !bOk );
				}
				break;

			default:
				break;
		}
	}

	void OnEscape()
	{
		// Without the field escape acts as OK; with an empty field it hides and passes escape to
		// the owner; with text it only clears the field. Whatever the branch, OK ends enabled and
		// the mode resets to DIALOG_OK.
		if ( !m_oEdit.IsVisible() )
		{
			OnOK();
		}
		else if ( m_oEdit.GetText().equals("") )
		{
			Hide();
			m_oGUI.OnEscape();
		}
		else
		{
			m_oEdit.SetText( "" );
		}
		m_oOK.SetDisabled(false);
		m_nMode=DIALOG_OK;
	}

	void OnOK()
	{
		Hide();
		m_oGUI.OnOkDlg( m_nID );
		
		// For DIALOG_BAD_PROFILE_NAME OK stays disabled and the mode is kept; every other id
		// re-enables OK and returns to DIALOG_OK.
		if(m_nID != DIALOG_BAD_PROFILE_NAME)
		{
			m_oOK.SetDisabled(false);
			m_nMode=DIALOG_OK;
		}
		else
		{
			m_oOK.SetDisabled(true);
		}
	}

	/**
	 * Plain message setup: the field is hidden, restriction becomes DRM_NONE, and the OK button
	 * gets mouse and keyboard focus.
	 */
	void Init( int nID_, String sDialogue_, GUI oGUI_ )
	{
		m_oDialogue.SetText( sDialogue_ );
		m_nID			= nID_;
		m_oGUI			= oGUI_;
		m_nMode			= DIALOG_OK;
		m_iRestrictionMode = DRM_NONE;

		m_oOK.Show();
		m_oEdit.Hide();
		
		// Dialog id 2 shows the localized cancel caption instead of OK.
		if(nID_ == 2)
		{
			m_oOK.SetText(Text.Get("&MenuProgressDlg_ButtonCancel&"));
			m_oOK.SetDisabled(false);
		}
		else
		{
			m_oOK.SetText(Text.Get("&Menu_Ok&"));	
			m_oOK.SetDisabled(false);
		}
		m_oOK.SetFocus( true );
		m_oOK.SetCheck( true );
		m_oOK.SetFocusByKB( true );
	}

	void Init( int nID_, String sDialogue_, GUI oGUI_, int nMode_, int iRestrictionMode )
	{
		m_oDialogue.SetText( sDialogue_ );
		m_nID		= nID_;
		m_oGUI		= oGUI_;
		m_nMode		= nMode_;
		m_iRestrictionMode = iRestrictionMode;



		// OK and EDIT both restore the captured font, vertical alignment, position and caption
		// before showing their controls.
		switch ( m_nMode )
		{
			case DIALOG_OK:
				m_oDialogue.SetFont( m_sOrgFont );
				m_oDialogue.m_nParentAlignY	= -1;
				m_oDialogue.SetPos( m_vOrgPos );
				m_oOK.SetText(m_sOK);
				m_oOK.Show();
				m_oEdit.Hide();
				m_oOK.SetDisabled(false);						
				break;

			case DIALOG_EDIT:
				m_oDialogue.SetFont( m_sOrgFont );
				m_oDialogue.m_nParentAlignY	= -1;
				m_oDialogue.SetPos( m_vOrgPos );
				m_oOK.SetText(m_sOK);
				m_oEdit.Show();
				m_oEdit.SetCheck( true );
				m_oEdit.SetFocus( true );
				// Show clears the field again later and recomputes this state.
				m_oOK.SetDisabled( !IsTextOk( m_oEdit.GetText() ) );
				break;

			case DIALOG_INFO:
				// INFO mode enlarges the font by name, sets a fixed caption and realigns the
				// button, recomputing its layout with OnSizeAndPos.
				m_oDialogue.SetFont(m_sOrgFont.substring(0,(m_sOrgFont.length()-2))+"20");
				m_oOK.SetText("_REPLAY_");
				m_oOK.m_nParentAlignX	= 4;
				m_oOK.OnSizeAndPos();
				m_oEdit.Hide();
				break;

			default:
				break;
		}
		// OK button gets the focus in all modes
		m_oOK.SetFocus( true );
		m_oOK.SetCheck( true );
		m_oOK.SetFocusByKB( true );
	}
	
	public void ForceDisableOK( boolean set )
	{
		m_oOK.SetDisabled( set );
	}
	
	public void ForceShow( )
	{
		if ( m_nMode == DIALOG_EDIT)
		{
			m_oOK.SetDisabled( m_oEdit.GetText() == null || m_oEdit.GetText().equals("") );
			// As in notification 4, this second call decides the final state.
			m_oOK.SetDisabled( !IsTextOk( m_oEdit.GetText() ) );
		}
		else m_oOK.SetDisabled(false);
		super.ForceShow();
	}


	public void Show()
	{
		if ( m_oEdit != null )
		{
			// Every Show empties the field, so an EDIT dialog always opens blank.
			m_oEdit.SetText( "" );
		}
		
		if ( m_nMode==DIALOG_EDIT )
		{
			m_oOK.SetDisabled( m_oEdit.GetText()==null || m_oEdit.GetText().equals("") );
		}
		else
		{
			m_oOK.SetDisabled(false);
		}
		
		super.Show();
		
		// In EDIT mode this runs after the text was cleared, so any restricted mode starts with OK
		// disabled, because empty text fails IsTextOk. DRM_NONE starts with it enabled.
		if ( m_nMode==DIALOG_EDIT )
		{
			m_oOK.SetDisabled( !IsTextOk( m_oEdit.GetText() ) );
		}
	}

	/**
	 * DRM_NONE accepts anything, even null. Every other mode rejects null, empty text and a
	 * leading space. Any mode except DRM_FILENAME, unknown values included, also rejects any space
	 * and a leading digit: "Player1" passes, "1Player" and "my name" fail, but "my name" passes
	 * under DRM_FILENAME.
	 */
	private boolean IsTextOk(String txt)
	{
		if(m_iRestrictionMode == DRM_NONE)
		{
			return true;
		}

		////////////////////////////////////////////////////////////
		int specialCharType = m_iRestrictionMode; 
		////////////////////////////////////////////////////////////
		boolean bIgnoreNumberAtStart = false;
		boolean bIgnoreSpaces = false;
		
		if (specialCharType == DRM_PROFILENAME)
		{
			bIgnoreNumberAtStart = false;
			bIgnoreSpaces = false;
		}
		else 
			if (specialCharType == DRM_FILENAME)
		{
			bIgnoreNumberAtStart = true;
			bIgnoreSpaces = true;
		}		
		////////////////////////////////////////////////////////////
		
		if(txt==null) return false;

		////////////////////////////////////////////////////////////
		//txt can't be empty string
		if(txt.length() == 0) return false;
		
		////////////////////////////////////////////////////////////
		//Space as first character is not allowed
		if(txt.charAt(0) == ' ') return false;
		
		////////////////////////////////////////////////////////////
		//Spaces are not allowed anywhere in the text
		////////////////////////////////////////////////////////////
		
		int i;
		if (!bIgnoreSpaces)
		{
			for(i=0; i<txt.length(); i++) 
				if(txt.charAt(i) == ' ')
				{
					return false;
				}
		}
	   
		////////////////////////////////////////////////////////////
		//Names should begin with a letter rather than with a number
		////////////////////////////////////////////////////////////
		if (!bIgnoreNumberAtStart)
		{
			String num =  txt.substring(0,1);
			// The first character is compared with the strings "0" to "9".
			for(i=0; i<10; i++) 
			{
				if (num.equals(i+""))
				{
					return false;
				}
			}
		}
		   
		//While string has at least a single visible letter -> return true;
		for(i=0; i<txt.length(); i++) 
			if(txt.charAt(i) != ' ') return true;

		return true;
	}

	
	/**
	 * Target of the delayed CallMethodIn calls; hands focus and check state back to the edit
	 * field.
	 */
	public void RefocusEdit()
	{
		m_oEdit.SetFocus(true);
		m_oEdit.SetCheck( true );
	}

}
