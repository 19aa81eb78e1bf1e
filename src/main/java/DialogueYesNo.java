/**
 * A two-button confirmation dialog. Init sets the message, the dialog id and the owner GUI, and
 * gives the NO button initial focus. YES and NO clicks are deferred to frame end and lead to OnYes
 * or OnNo, which pass the id to the owner's matching callback and then hide. Escape counts as No.
 * Command 12 and notification 5 from YES, and notification 1 from NO, strip focus, check and
 * keyboard focus from the NO button.
 */
public class DialogueYesNo extends GUIDialog
{
	UIStatic			m_oDialogue;
	GUI					m_oGUI;

	DialogueYesNo()
	{
		m_sFileName="data\\menu\\scr\\GUI_DialogueYesNo.scr";		
	}

	public void OnInit()
	{
		super.OnInit();
		m_oDialogue = (UIStatic)GetElem("ID_DIALOGUE");
	}

	void OnUICommand( UIWindow sender_, int command_ )
	{
		if ( command_ == 0 )
		{
			if ( sender_.m_sId.equals("ID_YES") )
			{
				CallOnFrameEnd("OnYes");
			}
			else if ( sender_.m_sId.equals("ID_NO") )
			{
				CallOnFrameEnd("OnNo");
			}
		}
		else if (command_ == 12 )
		{
			if ( sender_.m_sId.equals("ID_YES") )
			{
				UIButton but = (UIButton)GetElem("ID_NO");
				if ( but != null )
				{
					but.SetFocus( false );
					but.SetCheck( false );
					but.SetFocusByKB(false);
				}
			}
		}
	}

	void OnUINotify( UIWindow oSender_, int nEvent_ )
	{
		super.OnUINotify( oSender_, nEvent_ );

		switch ( nEvent_ )
		{
			 case 1:
				if ( oSender_.m_sId.equals("ID_NO") )
				{
					UIButton but = (UIButton)GetElem("ID_NO");
					if ( but != null )
					{
						but.SetFocus( false );
						but.SetCheck( false );
						but.SetFocusByKB(false);
					}
				}
				break;
						
			case 5:
				if ( oSender_.m_sId.equals("ID_YES") )
				{
					UIButton but = (UIButton)GetElem("ID_NO");
					if ( but != null )
					{
						but.SetFocus( false );
						but.SetCheck( false );
						but.SetFocusByKB(false);
					}
				}
				break;
			
			default:
				break;
		}
	}

	void OnEscape()
	{
		OnNo();
	}

	void OnYes()
	{
		// The owner is notified before the dialog hides.
		m_oGUI.OnYesDlg( m_nID );
		Hide();
	}

	void OnNo()
	{
		m_oGUI.OnNoDlg( m_nID );
		Hide();
	}

	void Init( int nID_, String sDialogue_, GUI oGUI_ )
	{
		m_oDialogue.SetText( sDialogue_ );
		
		m_nID			= nID_;
		m_oGUI		= oGUI_;

		// focuses NO button
		UIButton but = (UIButton)GetElem("ID_NO");
		if ( but != null )
		{
			but.SetFocus( true );
			but.SetCheck( true );
			but.SetFocusByKB(true);
		}
	}
}
