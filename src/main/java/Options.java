/**
 * Base page for the options screens. Panel buttons ID_PANEL_0 to ID_PANEL_3 switch between the
 * game, sound, video and controls pages, and Back or Accept act on all the pages at once.
 * Switching passes m_cData and m_nParent to the next page, records its number in
 * m_oGUIModule.m_nCurGUI and hides the current page. ApplyAll and CancelAll walk the page numbers
 * in OPTIONS and call Apply or Cancel on each page they find, and subclasses override those two
 * methods. Show re-enables every panel button, so each subclass disables its own button after
 * calling it.
 */
class Options
	extends GUI
{
	//////////////////////////////////////////////////////////////////////
	// Callbacks

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		if ( nCommand_ == 0 )
		{
			if ( oSender_.m_sId.equals("ID_PANEL_0") )
			{
				// Navigation is deferred to the end of the frame by naming the handler in a
				// string, so OnGame, OnSound, OnVideo, OnControls and OnBack must keep the names
				// used here.
				CallOnFrameEnd("OnGame");
			}
			else
			if ( oSender_.m_sId.equals("ID_PANEL_1") )
			{
				CallOnFrameEnd("OnSound");
			}
			else
			if ( oSender_.m_sId.equals("ID_PANEL_2") )
			{
				CallOnFrameEnd("OnVideo");
			}
			else
			if ( oSender_.m_sId.equals("ID_PANEL_3") )
			{
				CallOnFrameEnd("OnControls");
			}
			else
			if ( oSender_.m_sId.equals("ID_BACK") )
			{
				CallOnFrameEnd("OnBack");
			}
			else
			if ( oSender_.m_sId.equals("ID_ACCEPT") )
			{
				// Accept runs at once rather than being deferred, and it applies every options
				// page, not only this one.
				OnAccept(false);
			}

			oSender_.CallOnFrameEnd("OnTextureChange");
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Navigation

	void OnGame()
	{
		GUI gui = m_oGUIModule.GetGUI(GUIModule.GUI_OPTIONS_GAME);

		// The requested page is already showing, so there is nothing to switch.
		if ( gui==this ) return;

		gui.m_cData = m_cData;
		
		gui.Show();
		// 30 is one of the page numbers listed in OPTIONS, and the other handlers store 31, 32 and
		// 33.
		m_oGUIModule.m_nCurGUI = 30;
		gui.m_nParent = m_nParent;
		
		Hide();
	}
	
	void OnSound()
	{
		GUI gui = m_oGUIModule.GetGUI(GUIModule.GUI_OPTIONS_SOUND);
		if ( gui==this ) return;

		gui.m_cData = m_cData;
		
		gui.Show();
		m_oGUIModule.m_nCurGUI = 31;
		gui.m_nParent = m_nParent;
		
		Hide();
	}

	void OnVideo()
	{
		GUI gui = m_oGUIModule.GetGUI(GUIModule.GUI_OPTIONS_VIDEO);
		if ( gui==this ) return;

		gui.m_cData = m_cData;
		
		gui.Show();
		m_oGUIModule.m_nCurGUI = 32;
		gui.m_nParent = m_nParent;
		
		Hide();
	}

	void OnControls()
	{
		GUI gui = m_oGUIModule.GetGUI(GUIModule.GUI_OPTIONS_CONTROL);
		if ( gui==this ) return;

		gui.m_cData = m_cData;
		
		gui.Show();
		m_oGUIModule.m_nCurGUI = 33;
		gui.m_nParent = m_nParent;
		
		Hide();

		// refresh option selects
		gui.UpdateOptionSelectsIn(0.5f);
	}

	protected
	final
	void OnBack()
	{
		// Every page's Cancel runs before leaving, so each page restores its controls from the
		// current settings.
		CancelAll();

		// The return target depends on context: a SpeedwayModule in m_cData is reactivated, inside
		// the garage the previous GUI is shown, and otherwise the main menu is shown.
		if ( m_cData instanceof SpeedwayModule )
		{
			((SpeedwayModule)m_cData).Activate();
		}
		else if ( GetModule() instanceof GarageModule )
		{
			m_oGUIModule.ShowPrevGUI();
		}
		else
		{
			m_oGUIModule.ShowGUI(GUIModule.GUI_MAIN);
		}

		Hide();
	}

	protected
	final
	void OnAccept(boolean bQuitGame)
	{
		int nRes = ApplyAll(bQuitGame);

		if ( m_cData instanceof SpeedwayModule );
		else
		{
			// A result of zero or less means no page reported a positive code, and it is logged
			// unless the screen came from a SpeedwayModule.
			if ( nRes<=0 )
			{
				GameObject.LogR("GUIOptions:OnAccept();");
			}
		}
	}

	void OnEscape()
	{
		OnBack();

		GameObject.CrashLogInfo("Options:OnEscape()\n");
	}

	//////////////////////////////////////////////////////////////////////

	final int OPTIONS[] = {
		33,
		30,
		31,
		32
	};

	private
	final
	int ApplyAll(boolean bQuitGame)
	{
		// Keeps the last positive result in OPTIONS order. For example, page results -1, 0, 2, 0
		// give 2, and results that are all zero or negative give 0. Pages that FindGUI does not
		// return are skipped, and every page it returns is cast to Options.
		int nRes = 0;

		for( int l=0; l<OPTIONS.length; l++ )
		{
			Options gui;

			if ( (gui=(Options)m_oGUIModule.FindGUI(OPTIONS[l]))!=null )
			{
				int res = gui.Apply(bQuitGame);

				if ( res>0 )
				{
					nRes = res;
				}
			}
		}

		return nRes;
	}

	private
	final
	void CancelAll()
	{
		for( int l=0; l<OPTIONS.length; l++ )
		{
			Options gui;

			if ( (gui=(Options)m_oGUIModule.FindGUI(OPTIONS[l]))!=null )
			{
				gui.Cancel();
			}
		}
	}

	/**
	 * Pages that do not override this get the default: it logs a warning and reports 0.
	 */
	int Apply(boolean bQuitGame)
	{
		GameObject.CrashLogInfo("WARNING: Options:Apply() should be ...\n");

		return 0;
	}

	void Cancel()
	{
		GameObject.CrashLogInfo("WARNING: Options:Cancel() should be ...\n");
	}

	//////////////////////////////////////////////////////////////////////

	//////////
	// Overrides

	public
	void Show()
	{
		// Re-enables all four panel buttons, and the subclass Show then disables the button for
		// its own page.
		for ( int i=0; i<4; i++ )
		{
			UIButton but = (UIButton)GetElem("ID_PANEL_"+i);
			if ( but!=null ) but.SetDisabled(false);	
		}

		// update appearance
		UpdateBackground();

		super.Show();
	}

	// ---------------------------------------------------------------
	
	//////////
	// Handlers

	public
	void OnInit()
	{
		// update appearance
		UpdateBackground();
	
		super.OnInit();
	}

	// ---------------------------------------------------------------

	void UpdateBackground()
	{
		UIStatic ui = (UIStatic)GetElem("ID_BACKGROUND");

		if ( ui!=null )
		{
			// The background is shown only while no garage module exists.
			ui.SetVisible(SpeedwayGame.GetSingleton().m_GarageModule==null);
		}
	}
}
