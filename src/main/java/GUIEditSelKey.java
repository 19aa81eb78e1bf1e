/*
 * Turns an edit field into a capture slot that binds the next key, mouse button, wheel step, or
 * joystick axis, button or POV to the action index in m_oParent.m_nAction. SetCheck(true) arms it
 * by saving the old text, clearing the field, capturing mouse and keyboard, and making it the
 * active edit. Each input handler then checks m_bActive, m_bChecked and m_bCanWork. The keyboard
 * path also requires OptionsControl.m_oInput.m_nActiveDevice to be 0, and the joystick paths
 * require it to be 1. Handlers write the binding into the SpeedwayInput owned by the
 * options-control GUI, show its name, and finish through OnKeyEnter, which disarms via
 * SetCheck(false). UpdateOptionsControl then refreshes that GUI.
 */
import java.util.ArrayList;

/*
	Edit field that waits for a key, mouse button or joystick input
	and binds it to the control action of its parent.
*/

public class GUIEditSelKey extends UIEdit
{	
	/**
	 * When true, OnInputJoyAxis drops all axis input, so only joystick buttons and POV can bind.
	 */
	boolean	m_bDigitalOnly			= false;			//To get digital data and not axis values
	/**
	 * Used only in log lines; every binding is written to m_oParent.m_nAction instead.
	 */
	int		m_nInputAction			= -1;
	/**
	 * Must be set before any input arrives, since every handler reads m_oParent.m_nAction.
	 */
	GUIControlEditSelKey	m_oParent	= null;
	  /**
	   * Master gate: while false, SetCheck and every input handler return without doing anything.
	   */
	  boolean         m_bCanWork                              = true;
	  /**
	   * While true, keys 1, 41, 43, 183, 219 and 220 are swallowed instead of bound.
	   */
	  boolean         m_bIgnoreSpecialGameKeys                = true;

	public void OnInit( ) 
	{
		super.OnInit( );
	  
		   // A click outside the field cancels the capture rather than confirming it.
		   m_bMouseBtnOutAsEnter = false;
	     m_bMouseBtnOutAsEscape = true;
	   
   		   CrashLogError("LawmanGame.IsJoyUsageEnabled()"); 
          
   		   UIWindow cParent = m_wndParent;
               
               RegisterJoyAxisRequest();
               RegisterJoyButtonRequest();
               SetProcessJoy( true );   
   		   // Walks up the window chain so every ancestor also requests joystick axis input.
   		   while( cParent != null ) {
                 cParent.RegisterJoyAxisRequest();
            cParent = cParent.m_wndParent;
                 SetProcessJoy( true );   
                 
               } 	    

         RegisterMouseButtonRequest();
         RegisterMouseAxisRequest();
	}
	
	/**
	 * No-argument overload, so that CallMethodIn can schedule the arming by name.
	 */
	void SetCheck( ) {SetCheck( true ); }
	void OnKeyPressed( int nKey_, char nASCII ) { 
       	
    	// While the field is unarmed and focused, key 28 or 156 arms it instead of being bound,
    	// and the early return keeps that same press from being captured.
    	if( !m_bChecked && m_bFocus && ( nKey_ == 28 || nKey_ == 156 ) ) {
    		CrashLogTest( m_sId + " setting check" );
    		
    		// With the joystick active (device 1), arming is delayed by 0.3 seconds. Otherwise any
    		// pending delayed SetCheck is cancelled and the field arms at once.
    		if (OptionsControl.m_oInput.m_nActiveDevice == 1) {
    			CallMethodIn( "SetCheck", 0.3f );
    		} else {
    			DisableCallMethod("SetCheck");
    			SetCheck( true );
    		}
    		return;
    	}

    	if (OptionsControl.m_oInput.m_nActiveDevice != 0) {
    		//возвращаем если активно управление не с клавиатуры
    		return;
    	}
	

    	if( !m_bActive || !m_bChecked || !m_bCanWork ) {
    		return;
    	}

    	if( m_bShowInputs ) {

    		CrashLogInfo( "INPUTS: KeyPressed for action " + m_nInputAction + ":" + nKey_ + ", " + nASCII + "\n" );

    	}

    	// The text is cleared before the switch, so an ignored special key leaves the field empty
    	// and still armed.
    	m_sEditText = "";

    	// Codes 200, 203, 205 and 208 show localized arrow text from Text.Get. Every other key
    	// shows GameObject.GetKeyName.
    	switch ( nKey_ ) {
    	case 1:
    	case 41:
    	case 43:
    	case 183:
    	case 219:
    	case 220:
    		if( m_bIgnoreSpecialGameKeys ) {
    			return;
    		}
    		m_sEditText = GameObject.GetKeyName( nKey_ );
    		break;
    	case 200:
    		m_sEditText = Text.Get("&Key_Up&");
    		break;
    	case 203:
    		m_sEditText = Text.Get("&Key_Left&");
    		break;
    	case 205:
    		m_sEditText = Text.Get("&Key_Right&");
    		break;
    	case 208:
    		m_sEditText = Text.Get("&Key_Down&");
    		break;
    	default:
    		m_sEditText = GameObject.GetKeyName( nKey_ );
    		break;
    	}
		
    	GetControlInput().SetKeybAction( m_oParent.m_nAction, nKey_ ); 
        BreakInputProcessing(  );
		
    	// OnKeyEnter disarms and refocuses the field. The refresh comes last so the options GUI
    	// lists the new binding.
    	UpdateText( );
    	OnKeyEnter( );

    	UpdateOptionsControl();
    }
	
	/**
	 * The cast assumes the GUI registered as GUI_OPTIONS_CONTROL is an OptionsControl.
	 */
	public void UpdateOptionsControl() {
		
		OptionsControl gui = (OptionsControl) GUIModule.GetInstance().GetGUI( GUIModule.GUI_OPTIONS_CONTROL );
		gui.Refresh();
	}
	
    public void	DisplayText(String x) {
    	super.DisplayText(x);
    }
	
    /**
     * Also set by Idle.OnLBDown, so the click that arms the field counts as inside.
     */
    boolean	m_bMouseIn = false;
    
	void OnMouseEnter( float fMouseX_, float fMouseY_ ) {
		super.OnMouseEnter(fMouseX_, fMouseY_);
		m_bMouseIn = true;
	}
	
	void OnMouseLeave( float fMouseX_, float fMouseY_ ) {
		super.OnMouseLeave(fMouseX_, fMouseY_);
		m_bMouseIn = false;
	}
	
	/**
	 * Only presses (nState_ not 0) with the cursor inside count. No binding is written here: only
	 * the text changes, and OnKeyEnter is deferred to frame end.
	 */
	public void OnInputMouseButton( int nButton_, int nState_ ) {
		
    	if( !m_bActive || !m_bChecked || !m_bCanWork ) {
    		return;
    	}

    	if (nState_ == 0) {
    		return;
    	}
    	
    	if (!m_bMouseIn) {
    		//Just leave cursor active
    		return;
    	}

    	
    	if( m_bShowInputs ) {
    		CrashLogInfo( "INPUTS: Mouse button pressed for action " + m_nInputAction + "  " + nButton_ + ", " + nState_ + "\n" );

    	}
    	
    	// SetCheck(true) leaves the text as "", so the button number is shown only when the text
    	// is null.
    	if (m_sEditText == null) {
    		m_sEditText = String.valueOf(nButton_);	
    	}

    	UpdateText();
    	
        CallOnFrameEnd("OnKeyEnter");
    }
	
	void OnInputMouseAxis(int nAxis, float fDelta) {
		if (nAxis == 2) {
			// wheel direction is reported as a virtual mouse button
			int nButton;
			// Any delta that is not positive, zero included, maps to 241. The value is fed on as a
			// press with state 1.
			if (fDelta > 0) {
				nButton = 242;
			} else {
				nButton = 241;
			}
			this.OnInputMouseButton( nButton, 1 );
		}
	}
	
	public void OnInputJoyAxis( int nJoy_, int nAxis_, float fValue_ ) {

    	if (OptionsControl.m_oInput.m_nActiveDevice != 1) {
    		//возвращаем если активно управление не с джойстика
    		return;
    	}
    	
    	
    	if( !m_bActive || !m_bChecked || !m_bCanWork ) {
    		return;    
    	}

    	if( m_bDigitalOnly ) {
    		return;
    	}
    	
    	if( m_bShowInputs ) {
    		CrashLogInfo( "INPUT: Joy axis value for action " + m_nInputAction + ":" + nJoy_ + ", " + nAxis_ + ", " + fValue_ + "\n" );

    	}
    	
    	
    	// Only actions 0 to 3 accept an axis binding. POV input follows the same limit.
    	if (m_oParent.m_nAction > 3) {
    		return;
    	}
    	
    	// Weak deflections are ignored: a value of 0.3 returns here, while -0.7 binds.
    	if (java.lang.Math.abs(fValue_) < 0.5f) {
    		return;
    	}
    	
    	GetControlInput().SetPadAction( m_oParent.m_nAction, nAxis_, fValue_ ); 
    	// The shown name is read back from the input object, so it matches the stored binding.
    	m_sEditText = GetControlInput().GetPadActionKeyName(m_oParent.m_nAction);
    	UpdateText();

    	OnKeyEnter();
    	
    	BreakInputProcessing();
    	UpdateOptionsControl();
      }
	
	public void OnInputJoyButton( int nJoy_, int nButton_, boolean bState_ ) {

    	if (OptionsControl.m_oInput.m_nActiveDevice != 1) {
    		//возвращаем если активно управление не с джойстика
    		return;
    	}
    	
		if( !m_bActive || !m_bChecked || !m_bCanWork ) {
			return;
		}

		// Releases are ignored; only a press binds.
		if( !bState_ ) {
			return;
		}
		
		
		if( m_bShowInputs ) {
			
			CrashLogInfo( "INPUTS: Joy button pressed for action " + m_nInputAction + ":" + nJoy_ + ", " + nButton_ + ", " + bState_ + "\n" );

		}
		
		GetControlInput().SetPadAction( m_oParent.m_nAction, nButton_ ); 
		m_sEditText = GetControlInput().GetPadActionKeyName(m_oParent.m_nAction);
		UpdateText();

      	UpdateOptionsControl();
      	// Unlike the axis path, completion is deferred to frame end.
      	CallOnFrameEnd("OnKeyEnter");
      }
	
	/**
	 * Holds at most one start-value record per joystick/axis pair. UpdateFirstJoyAxisValues fills
	 * it, and every SetCheck call empties it.
	 */
	ArrayList m_aFirstAxisValues = new ArrayList();
	public void OnInputJoyPOV ( int nJoy_, int nAxis_, int nValue_ ) {

		if (OptionsControl.m_oInput.m_nActiveDevice != 1) {
    		//возвращаем если активно управление не с джойстика
    		return;
    	}
		
		
		if( !m_bActive || !m_bChecked || !m_bCanWork ) {
			return;
		}

		
		if( m_bShowInputs ) {
			
			CrashLogInfo( "INPUTS: Joy pov pressed for action " + m_nInputAction + ":" + nJoy_ + ", " + nAxis_ + ", " + nValue_ + "\n" );

		}
		
		if (m_oParent.m_nAction > 3) {
    		return;
    	}
		  
		// POV input has no strength threshold: nValue_ is stored as the binding directly.
		GetControlInput().SetPadAction( m_oParent.m_nAction, nValue_ ); 
    	m_sEditText = GetControlInput().GetPadActionKeyName(m_oParent.m_nAction);
		UpdateText();

	    OnKeyEnter();
      	
	    UpdateOptionsControl();
    }
	
	/**
	 * Appends to the record matching both nJoy_ and nAxis_, or creates one if none exists, and
	 * returns it.
	 */
	JoyAxisInputInfo AddAxisValue(int nJoy_, int nAxis_, float fValue_) {
		for (int i = 0; i < m_aFirstAxisValues.size(); i++) {
			JoyAxisInputInfo ai = (JoyAxisInputInfo) m_aFirstAxisValues.get(i);
			if (ai.m_nJoy != nJoy_ || ai.m_nAxis != nAxis_) {
				continue;
			}
			
			ai.AddAxisValue(fValue_);
			return ai;
		}
		
		JoyAxisInputInfo ai = new JoyAxisInputInfo(nJoy_, nAxis_, fValue_);
				
		m_aFirstAxisValues.add(ai);
		
		return ai;
	}
	
	/**
	 * Returns the first record for the pair whose start value has a magnitude above 0.5, or null
	 * if there is none. A start value of 0.8 qualifies, while exactly 0.5 does not.
	 */
	JoyAxisInputInfo GetSpecialAxis(int nJoy_, int nAxis_) {
		for (int i = 0; i < m_aFirstAxisValues.size(); i++) {
			JoyAxisInputInfo ai = (JoyAxisInputInfo) m_aFirstAxisValues.get(i);
			if (ai.m_nJoy != nJoy_) {
				continue;
			}
			if (ai.m_nAxis != nAxis_) {
				continue;
			}
			if (java.lang.Math.abs(ai.GetStartValue()) <= 0.5f) {
				continue;
			}
			return ai;
		}
		
		return null;
	}
	
	void SetCheck( boolean bCheck ) {
		if( !m_bActive || !m_bCanWork ) {
			return;
		}

		if( !m_bChecked && bCheck ) {
			m_bChecked = true;

			// m_sEditText must be non-null here, because new String(null) throws.
			m_sOldText = new String(m_sEditText);

			m_sEditText = "";
			
			CaptureMouse();
			CaptureKeyboard();
			
			UserInterface.SetActiveEdit( this );
		}

		// Disarming clears held keys and releases both captures before the field stops being the
		// active edit.
		if( m_bChecked && !bCheck ) {
			 m_bChecked = false;

			ClearKeys();
              ClearCaptureMouse();
   			 ClearCaptureKeyboard();
            
			UserInterface.ClearActiveEdit(  );
		}
			
		// Runs on every call that passes the gate, even when the state did not change: redraw,
		// check sound, and a cleared axis list.
		UpdateText( );	
		OnTextureChange( );

		m_bPlayCheckSound = true;
		OnCheckSound();
		m_aFirstAxisValues.clear();
	}
	
	public void UpdateFirstJoyAxisValues() {
		for( int nJoy = 0; nJoy < GetJoysticksCount(); nJoy++ ) {
			// Samples the last value of axes 0 to 11 on each connected joystick.
			for( int nAxis = 0; nAxis < 12; nAxis++ ) {
				AddAxisValue( nJoy, nAxis, GetJoystickLastAxisValue( nJoy, nAxis ) );
			}
		}
	}
	
	/**
	 * Static, so all instances share it, and logging is on by default.
	 */
	static boolean m_bShowInputs = true;
	
	void ShowInputs() {
		m_bShowInputs = true;
	}   
	
	void HideInputs() {
		m_bShowInputs = false;
	}
	
	void SetFocus( boolean bFocus_ ) {
		super.SetFocus( bFocus_ );
		
		// Losing focus also unchecks the parent window, which must therefore be a UIMenuButton.
		if( !bFocus_ ) {
			((UIMenuButton)m_wndParent).m_bChecked = false;
		}
	}
	
	/**
	 * Sends command 3 to listeners first. It then drops focus (unchecking the parent), disarms,
	 * and takes focus back.
	 */
	void OnKeyEnter() {
		if (!m_bActive) {
			return;
		}
    	Command(this, 3); 
    	SetFocus( false );
    	SetCheck(false);
    	SetFocus( true );
	}
	
	/**
	 * A left click focuses the field and, if mouse processing is allowed, arms it.
	 */
	public class Idle extends State
	{
		public void OnEnter( ) { }
		void OnLBDown( float fMouseX_, float fMouseY_ )
		{
			if (!m_bActive) {
				return;
			}
			if (!m_bFocus) {
				SetFocus(true);
			}
			if (!CanProcessMouse()) {
				return;
			}
			SetCheck(true);
			m_bMouseIn = true;
		}
		void OnLBUp( float fMouseX_, float fMouseY_ )
		{
			
		}
	};
	
	/**
	 * The single SpeedwayInput that all bindings go to belongs to the options-control GUI.
	 */
	SpeedwayInput GetControlInput() {
		OptionsControl oc = (OptionsControl) GUIModule.GetInstance().GetGUI(GUIModule.GUI_OPTIONS_CONTROL);
		return oc.m_oInput;
	}
	
	/**
	 * Returns the options-control GUI, not m_oParent or m_wndParent.
	 */
	OptionsControl GetParent() {
		return (OptionsControl) GUIModule.GetInstance().GetGUI(GUIModule.GUI_OPTIONS_CONTROL);
	}
}
