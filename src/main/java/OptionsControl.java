/**
 * Controls page: the player picks keyboard or joystick, and the page shows the bound key for each
 * of ten actions. Edits go to m_oInput, a static copy of SpeedwayGame.m_oInput. Apply writes that
 * copy back as a new global input object, saves it and reconfigures the human rider's motor.
 * Cancel and Init rebuild the copy from the global object. While the keyboard is the device,
 * joystick events reach the page only when the ID_BUTTONS menu is active.
 */
public
class OptionsControl
	extends Options
{
	/**
	 * One edit row for each action index from 0 to 9, filled from ID_LIST_SETTINGS in OnInit.
	 */
	GUIControlEditSelKey[] m_tKeys = new GUIControlEditSelKey[10];
	GUIOptionsControlSelect m_oDevice;

		static SpeedwayInput m_oInput;

	//////////////////////////////////////////////////////////////////////

	OptionsControl()
	{
		m_sFileName = "data\\menu\\scr\\GUI_OptionsControl.scr";
	}

	public
	void OnInit()
	{
		super.OnInit();

		m_oInput = new SpeedwayInput(SpeedwayGame.m_oInput);

		m_oDevice = (GUIOptionsControlSelect)GetElem("ID_CONTROL");
		m_oDevice.SetLabel("&OptionsControl_Device&");
		// The option's Integer data is the device code, 0 for keyboard and 1 for joystick, and
		// Apply and OnSelect read it back as a byte.
		m_oDevice.AddOption(Text.Get("&OptionsControl_Keyb&"),new Integer(0));
		m_oDevice.AddOption(Text.Get("&OptionsControl_Joy&"),new Integer(1));

		GUIOptionsControlList list = (GUIOptionsControlList)GetElem("ID_LIST_SETTINGS");

		for ( int l=0; l<10; l++ )
		{
			m_tKeys[l] = (GUIControlEditSelKey)list.GetItem(l);

			m_tKeys[l].SetLabel(SpeedwayInput.GetActionName(l));
			m_tKeys[l].m_nAction = l;
		}

		// remove additional items from settings list 
		while ( list.GetItemCount()>10 ) list.RemoveItem(10);

		// Init uses m_oDevice and m_tKeys, so it must run after both are set above.
		Init();

		// refresh option selects
		UpdateOptionSelectsIn(0.5f);
	}

	//////////////////////////////////////////////////////////////////////
	// Callbacks

	void OnUICommand(UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		if ( nCommand_==0 )
		{
			// device select changed
			if ( oSender_.m_wndParent.m_sId.equals("ID_CONTROL") )
			{
				CallOnFrameEnd("OnSelect");
			}
		}
	}

	//////////////////////////////////////////////////////////////////////

	int Apply(boolean bQuitGame)
	{
		m_oInput.m_nActiveDevice = (byte)(((Integer)m_oDevice.GetSelected().m_cData).intValue());
		SpeedwayGame.m_oInput = new SpeedwayInput(m_oInput);
		// The input is saved before the checks below, so a -1 return still keeps the new bindings.
		SpeedwayGame.m_oInput.Save();

		if ( GameType.GetInstance()==null ) return -1;

		// reconfigure human rider
		MotorBase motor = GameType.GetInstance().GetHumanRider().m_Motor;
		if ( motor==null ) return -1;

		if ( m_oInput.m_nActiveDevice==1 )
		{
			motor.bAnalogSteer = true; // use analog input as steering

			// Requests are swapped only while the motor still uses keyboard requests, so applying
			// joystick a second time registers nothing new.
			if ( motor.IsRegisteredKeyRequest() )
			{
				motor.RegisterJoyAxisRequest();	// use joystick axis input
				motor.RegisterJoyButtonRequest(); // use joystick buttons input
				motor.UnregisterKeyRequest(); // not use keyb
			}
		}
		else
		{
			motor.bAnalogSteer = false; // steering via separate actions

			if ( !motor.IsRegisteredKeyRequest() )
			{
				motor.RegisterKeyRequest(); // use keyb as input
				motor.UnregisterJoyAxisRequest(); // not use joystick axis input
				motor.UnregisterJoyButtonRequest(); // not use joystick buttons input
			}
		}

		return 0;
	}

	void Cancel()
	{
		Init();
	}

	void Init()
	{
		// init selection
		m_oInput = new SpeedwayInput(SpeedwayGame.m_oInput);
		m_oDevice.SetSelection(m_oInput.m_nActiveDevice);

		// reset keys
		for( int l=0; l<10; l++ )
		{
			if ( m_oInput.m_nActiveDevice==0 )
			{
				m_tKeys[l].SetEditValue(GameObject.GetKeyName(m_oInput.GetKeybActionKey(l)));
			}
			else
			{
				m_tKeys[l].SetEditValue(m_oInput.GetPadActionKeyName(l));
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Callbacks

	void OnSelect()
	{
		// Unlike Init, this keeps the working copy and changes only its device, so the key rows
		// show the other device's bindings before Apply.
		m_oInput.m_nActiveDevice = (byte)(((Integer)m_oDevice.GetSelected().m_cData).intValue());

		// reset keys
		for( int l=0; l<10; l++ )
		{
			if ( m_oInput.m_nActiveDevice==0 )
			{
				m_tKeys[l].SetEditValue(GameObject.GetKeyName(m_oInput.GetKeybActionKey(l)));
			}
			else
			{
				m_tKeys[l].SetEditValue(m_oInput.GetPadActionKeyName(l));
			}
		}
	}

	public
	void Refresh()
	{
		for( int l=0; l<10; l++ )
		{
			if ( m_oInput.m_nActiveDevice==0 )
			{
				m_tKeys[l].SetEditValue(GameObject.GetKeyName(m_oInput.GetKeybActionKey(l)));
			}
			else
			{
				m_tKeys[l].SetEditValue(m_oInput.GetPadActionKeyName(l));
			}
		}
	}

	//////////////////////////////////////////////////////////////////////

	// we process joystick events...

	public
	void OnInputJoyAxis(int nJoy_, int nAxis_, float fValue_)
	{
		UIMenu menu = GetActiveMenu();

		// With the joystick selected, all axis events pass; otherwise they pass only while the
		// ID_BUTTONS menu is active.
		if  ( m_oInput.m_nActiveDevice==1 ||
				(menu!=null && menu.m_sId.equals("ID_BUTTONS")) )
		{
			super.OnInputJoyAxis(nJoy_, nAxis_, fValue_);
		}
	}

	void OnInputJoyButton(int nJoy_, int nButton_, boolean bState_)
	{
		UIMenu menu = GetActiveMenu();

		////////////////////////////////////
		// without the joystick device only the buttons menu takes joystick buttons

		if  ( m_oInput.m_nActiveDevice!=1 )
		{
			if ( menu==null || !menu.m_sId.equals("ID_BUTTONS") ) return;
			// buttons menu is active
			if ( nButton_==3841 ) return;
		}
		////////////////////////////////////

		{
			super.OnInputJoyButton(nJoy_, nButton_, bState_);
		}
	}

	void OnInputJoyPOV(int nJoy_, int nAxis_, int nValue_)
	{
		UIMenu menu = GetActiveMenu();

		if  ( m_oInput.m_nActiveDevice==1 ||
				(menu!=null && menu.m_sId.equals("ID_BUTTONS")) )
		{
			super.OnInputJoyPOV( nJoy_, nAxis_, nValue_);
		}
	}

	public
	void Show()
	{
		super.Show();

		UIButton but = (UIButton)GetElem("ID_PANEL_3");
		// Disables this page's own panel button after Options.Show re-enabled all four.
		if ( but!=null ) but.SetDisabled(true);
	}
};
