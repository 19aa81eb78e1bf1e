/**
 * Binds keyboard codes and pad inputs to ten game actions through two KeyAction tables, one per
 * device, and persists them in Control.scr. The constructor parses that file; if it is missing or
 * empty, it fills both tables with defaults and saves them at once. Action IDs 0 to 9 index
 * ACTION_NAMES, DEFAULT_KEYS and DEFAULT_JOY alike, so those arrays must keep the same order and
 * length. Save writes the format the constructor reads back: one Action line per name for each
 * device, then the active device. Pad axes are stored as 400 plus the axis for negative values and
 * 500 plus the axis otherwise.
 */
public class SpeedwayInput
{
	public static final String CONTROL_FILE = "Control.scr";
	
	//===========================
	// Akcje
	//===========================
	public static final int ACTION_NONE		= -1;
	
	/**
	 * These IDs are array indices; ACTION_NONE (-1) is what GetActionID returns for a name that is
	 * not in ACTION_NAMES.
	 */
	public static final int ACTION_FORWARD	= 0;
	public static final int ACTION_BACKWARD	= 1;
	public static final int ACTION_LEFT		= 2;
	public static final int ACTION_RIGHT	= 3;
	
	public static final int ACTION_CLUTCH	= 4;
	public static final int ACTION_WHEELIE	= 5;
	
	public static final int ACTION_LOOK_BACK			= 6;
	public static final int ACTION_CAMERA				= 7;
	public static final int ACTION_PAUSE				= 8;
	public static final int ACTION_NET_SAY				= 9;
	/**
	 * Equals the length of ACTION_NAMES (10), although the loops in this class use
	 * ACTION_NAMES.length directly.
	 */
	public static final int ACTION_NUM					= 10;
	
	//===========================
	// Nazwy akcji
	//===========================
	public static final String ACTION_NAMES[] = 
	{
		"&Control_Forward&",
		"&Control_Backward&",
		"&Control_Left&",
		"&Control_Right&",
		"&Control_Clutch&",
		"&Control_Wheelie&",
		"&Control_LookBack&",
		"&Control_Camera&",
		"&Control_Pause&",
		"&Control_NetSay&",
	};
	//===========================
	// Domyślny zestaw klawiszy
	//===========================
	public static final int DEFAULT_KEYS[] =
	{
		200,
		208,
		203,
		205,
		50,
		49,
		48,
		46,
		25,
		21,
	};

	/**
	 * Read through GetPadActionKeyName, the first four entries label as "+Y", "-Y", "-X" and "+X",
	 * and the rest as buttons 7 down to 2 (3847 - 3840 = 7).
	 */
	public static final int DEFAULT_JOY[] =
	{
			401,
			501,
			500,
			400,
			3847,
			3846,
			3845,
			3844,
			3843,
			3842
	};

	public static final String KEY_UP = "&Key_Up&";	
	public static final String KEY_DOWN = "&Key_Down&";	
	public static final String KEY_LEFT = "&Key_Left&";	
	public static final String KEY_RIGHT = "&Key_Right&";	

	public static final String BUTTON = "&Control_Button&";
	
	public static final int PAD_LEFT	= 0;
	public static final int PAD_RIGHT	= 1;
	public static final int PAD_UP		= 2;
	public static final int PAD_DOWN	= 3;
	
	public static final int PAD_AXIS_X	= 4;
	public static final int PAD_AXIS_Y	= 5;
	public static final int PAD_AXIS_Z	= 6;
	
	//===========================
	// Urzadzenia
	//===========================
	public final static int DEVICE_KEYB = 0;
	public final static int DEVICE_JOY = 1;	
	public final static int DEVICE_NUM = 2;
	
	/**
	 * Each table is filled through Add(code, action) and queried both ways, with GetAction for a
	 * code and GetKey for an action.
	 */
	private KeyAction m_oKeybActions = new KeyAction();
	private KeyAction m_oJoyActions = new KeyAction();
	
	/**
	 * Set only from a Device(i) entry and written back by Save; if no such entry is read, it keeps
	 * the field default 0, which equals DEVICE_KEYB.
	 */
	byte m_nActiveDevice;
	
	public SpeedwayInput()
	{
		String sFile = Saver.GetFullPathControl(CONTROL_FILE);

		ParseKeyword key = GameObject.ParseFile( sFile );

		// A root with nID 0 is treated like a missing file; saving the defaults right away means
		// the next start finds a file to parse.
		if (key == null || key.nID == 0)
		{
			// Ustawiam domyślny zestaw klawiszy
			SetDefaultJoy();
			SetDefaultKeys();
			
			Save();
			Game.CrashLogInfo("WARNING: No controls file, set default control");

			return;
		}
		// Control("Keyboard") and Control("Joy") entries hold Action(name, code) children; a name
		// not in ACTION_NAMES is still added, with ACTION_NONE as its action.
		for (; key != null; key = key.GetNext())
		{
			GameObject.LogR(key.GetSParam(0)); 
			
			if (key.Equals("Control"))
			{
				if (key.GetSParam(0).equals("Keyboard"))
				{
					for (ParseKeyword itr = key.GetChild(); itr != null; itr = itr.GetNext())
					{
						GameObject.LogR("[" + itr.GetSParam(0) + "] == " + itr.GetIParam(1));
						m_oKeybActions.Add(itr.GetIParam(1),GetActionID(itr.GetSParam(0)));
					}
				}
				else if (key.GetSParam(0).equals("Joy"))
				{
					for (ParseKeyword itr = key.GetChild(); itr != null; itr = itr.GetNext())
					{
						GameObject.LogR("[" + itr.GetSParam(0) + "] == " + itr.GetIParam(1));

						m_oJoyActions.Add(itr.GetIParam(1),GetActionID(itr.GetSParam(0)));
					}
				}
			}
			else if (key.Equals("Device"))
			{
				m_nActiveDevice = (byte)key.GetIParam(0);
			}
		}
	}

	public String toString()
	{
		String sReturn  = "Joy:\n";
		sReturn += m_oJoyActions.toString() + "Keyb:\n" + m_oKeybActions.toString();

		return sReturn;
	}
	
	/**
	 * Builds new KeyAction objects from the source's two tables and copies the active device, so
	 * later Add calls go into this instance's own tables.
	 */
	public SpeedwayInput(SpeedwayInput oInput_)
	{
		m_oKeybActions = new KeyAction(oInput_.m_oKeybActions);
		m_oJoyActions = new KeyAction(oInput_.m_oJoyActions);

		m_nActiveDevice = oInput_.m_nActiveDevice;
	}
	
	/**
	 * nAction_ must be in 0..ACTION_NUM-1; ACTION_NONE or any other value outside that range
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String GetActionName(final int nAction_)
	{
		return ACTION_NAMES[nAction_];
	}
	
	/**
	 * Linear search with case-sensitive equals, so the name must include the surrounding
	 * ampersands.
	 */
	public static int GetActionID(final String sActionName_)
	{
		for (int l = 0;l < ACTION_NAMES.length;l++)
		{
			if (ACTION_NAMES[l].equals(sActionName_))
			{
				return l;
			}
		}
		return ACTION_NONE;
	}
	//===========================
	// Pobieram akcje dla klawisza
	//===========================
	public int GetKeybAction(final int nValue_)
	{
		return m_oKeybActions.GetAction(nValue_);
	}

	public int GetKeybActionKey(final int nAction_)
	{
		return m_oKeybActions.GetKey(nAction_);
	}
	//===========================
	// Pobieram akcje dla klawisza
	//===========================
	public int GetPadAction(int nValue_)
	{
		return m_oJoyActions.GetAction(nValue_);
	}
	
	/**
	 * For example, axis 1 at -0.5 looks up 401 and axis 1 at 0.3 looks up 501; a value of exactly
	 * 0 counts as non-negative.
	 */
	public int GetPadAction(int nAxis_,float fValue_)
	{
		// Axis codes: 400 + axis for negative values, 500 + axis otherwise
		return m_oJoyActions.GetAction(nAxis_ + ( fValue_ < 0 ? 400 : 500 ) );
	}
	
	/**
	 * Codes 0, 90, 180 and 270 are labelled as directions, and -1 gives an empty string. Any code
	 * not listed falls to the default branch, so 3845 becomes "Joy button 5".
	 */
	public String GetPadActionKeyName(int nAction_)
	{
		String key = "Joy ";
		switch (m_oJoyActions.GetKey(nAction_))
		{
		case 500: key += "-X"; break;
		case 400: key += "+X";break;
		
		case 501: key += "-Y"; break;
		case 401: key += "+Y";break;
		
		case 502: key += "-Z"; break;
		case 402: key += "+Z";break;
		
		case 505: key += "-W"; break;
		case 405: key += "+W";break;
		
		case 0: key += "up";break;
		case 180: key += "down"; break;
		case 90: key += "right";break;
		case 270: key += "left"; break;
		
		case -1: key = ""; break;

		// Pad buttons are numbered from 3840
		default:key += "button " + (m_oJoyActions.GetKey(nAction_) - 3840);
		}
		
		return key;
	}
	
	/**
	 * Static, so every SpeedwayInput instance writes through this one writer.
	 */
	static ScriptWriter	m_cScriptWriter	= new ScriptWriter();
	
	/**
	 * The header lines declare the parameter layouts (Action(s,i), Control(s), Device(i)) that the
	 * parser needs to read this file back. Each device block then lists every action in
	 * ACTION_NAMES order with its current GetKey code.
	 */
	public void Save()
	{
		String sPath = Saver.GetFullPathControl(CONTROL_FILE);
		m_cScriptWriter.Open( sPath );
		
		// write template for future loading
		m_cScriptWriter.Write( "!Action(s,i)" );
		m_cScriptWriter.Write( "!Control(s)" );
		m_cScriptWriter.Write( "!Device(i)" );
		m_cScriptWriter.NewLine();
		m_cScriptWriter.Write( "Control(\"Keyboard\")" );
		m_cScriptWriter.NewLine();
		m_cScriptWriter.Write( "{" );
		m_cScriptWriter.NewLine();
		
		for (int l = 0;l < ACTION_NAMES.length;l++)
		{
			m_cScriptWriter.Write( "\tAction( \""+ACTION_NAMES[l]+"\","+m_oKeybActions.GetKey(l)+" )" );
			m_cScriptWriter.NewLine();
		}
		m_cScriptWriter.Write( "}" );
		
		m_cScriptWriter.NewLine();
		m_cScriptWriter.Write( "Control(\"Joy\")" );
		m_cScriptWriter.NewLine();
		m_cScriptWriter.Write( "{" );
		m_cScriptWriter.NewLine();
		
		for (int l = 0;l < ACTION_NAMES.length;l++)
		{
			m_cScriptWriter.Write( "\tAction( \""+ACTION_NAMES[l]+"\","+m_oJoyActions.GetKey(l)+" )" );
			m_cScriptWriter.NewLine();
		}
		m_cScriptWriter.Write( "}" );
		m_cScriptWriter.NewLine();
		m_cScriptWriter.Write( "Device(" + m_nActiveDevice + ")" );
		m_cScriptWriter.NewLine();
		m_cScriptWriter.NewLine();
		
		m_cScriptWriter.Close();
	}
	
	/**
	 * The parameters arrive as action then value, but KeyAction.Add takes code first, so the order
	 * is swapped here.
	 */
	public void SetKeybAction(final int nAction_,final int nValue_)
	{
		m_oKeybActions.Add(nValue_, nAction_);
	}
	
	public void SetPadAction(final int nAction_,final int nValue_)
	{
		m_oJoyActions.Add(nValue_, nAction_);
	}
	
	/**
	 * Uses the same 400/500 sign encoding as GetPadAction, so a binding stored here is found again
	 * by a lookup with the same axis and sign.
	 */
	public void SetPadAction(final int nAction_,int nAxis_,float fValue_)
	{
		m_oJoyActions.Add(nAxis_ + (fValue_ < 0 ? 400 : 500 ), nAction_);
	}
	
	/**
	 * Binds DEFAULT_JOY[l] to action l, so entry order has to follow the action IDs.
	 */
	public void SetDefaultJoy()
	{
		for (int l = 0;l < DEFAULT_JOY.length;l++)
		{
			m_oJoyActions.Add(DEFAULT_JOY[l], l);
		}
	}
	
	public void SetDefaultKeys()
	{
		for (int l = 0;l < DEFAULT_KEYS.length;l++)
		{
			m_oKeybActions.Add(DEFAULT_KEYS[l], l);
		}
	}
}
