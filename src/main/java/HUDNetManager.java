/**
 * Top-level network HUD that loads hudnet.scr on creation and looks up five child components by
 * name into an array indexed by the _HUD_* constants. Its public methods forward to those
 * children, casting each slot to its concrete type. Each post-beings update it updates every
 * child, moves itself to the top, and hides the voice component when voices are no longer
 * available.
 */
public class HUDNetManager extends UserInterface
{
	/**
	 * Variables
	 **/
	// hud componenets ids
	static final byte _HUD_CHAT = 0;
	static final byte _HUD_CHAT_EDIT = 1;
	static final byte _HUD_GAME_MODE = 2;
	static final byte _HUD_CONNECTION_PROBLEMS = 3;
	static final byte _HUD_VOICE = 4;
	static final byte _HUD_ELEM_COUNT = 5;

	/**
	 * Order must match the _HUD_* indices, since Init looks up slot i by _ELEMENT_NAMES[i].
	 */
	static final String[] _ELEMENT_NAMES =
	{
		"HUD_CHAT",						// _HUD_CHAT
		"HUD_CHAT_EDIT",				// _HUD_CHAT_EDIT
		"HUD_GAME_MODE",				// _HUD_GAME_MODE
		"HUD_CONNECTION_PROBLEMS",		// _HUD_CONNECTION_PROBLEMS
		"HUD_VOICE"						// _HUD_VOICE
	};

	// link to the in game hud elements
	HUDComponent[] m_aHudComponents = new HUDComponent[_HUD_ELEM_COUNT];

	Being m_Being = null;
	BeingCamera m_Camera = null;

	/**
	 * Functions
	 **/
	public void OnCreate()
	{
		super.OnCreate();

		bSG = false;
		String sFileName = "data/menu/hud/hudnet.scr";
		Load(GetModule(), sFileName, false);
		m_bCursorVisible = false;
		Show();
		ActivateOnModule();


		Init();
	}

	void Init()
	{
		for(int i = 0; i < _HUD_ELEM_COUNT; i++)
		{
			String sName = _ELEMENT_NAMES[i];
			HUDComponent cComponent = (HUDComponent)GetElem(sName);
			if(cComponent != null)
			{
				cComponent.Hide();
				m_aHudComponents[i] = cComponent;
			}
			else
			{
				// A missing element is only logged and its slot stays null.
				CrashLogError(this + " Element " + sName + " not found " + m_sFileName);
			}
		}
	}

	public void OnPostBeingsUpdate()
	{
		// update compoenents
		for(int i = 0; i < m_aHudComponents.length; i++)
		{
			// Every slot is called without a null check, so Init must have found all five
			// elements.
			m_aHudComponents[i].OnPostBeingsUpdate();
		}

		// move to top
		MoveTop();

		// deactivate voices if not allowed
		if(AreVoicesActive())
		{
			if(!AreVoicesAvailable())
				DeactivateVoices();
		}
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		RemoveSprite(this);
	}

	public void ShowNetMessage(String sText, Vector vColor)
	{
		((HUDNetChat)m_aHudComponents[_HUD_CHAT]).ShowNetMessage(sText, vColor);
	}

	public void ShowLastHiddenNetMessage()
	{
		((HUDNetChat)m_aHudComponents[_HUD_CHAT]).ShowLastHiddenMsg();
	}

	public void ActivateChatEdit(int nMode)
	{
		((HUDNetChatEdit)m_aHudComponents[_HUD_CHAT_EDIT]).Show(nMode);
	}

	public void DectivateChatEdit()
	{
		((HUDNetChatEdit)m_aHudComponents[_HUD_CHAT_EDIT]).Hide();
	}

	public void SetConnectionStatus(int nStatus)
	{
		((HUDNetConnectionProblems)m_aHudComponents[_HUD_CONNECTION_PROBLEMS]).SetStatus(nStatus);
	}

	public void ActivateVoices()
	{
		((HUDNetVoice)m_aHudComponents[_HUD_VOICE]).Show();
	}


	void DeactivateVoices()
	{
		((HUDNetVoice)m_aHudComponents[_HUD_VOICE]).Hide();
	}


	boolean AreVoicesActive()
	{
		return m_aHudComponents[_HUD_VOICE].IsVisible();
	}
	

	boolean AreVoicesAvailable()
	{
		// Only team modes qualify, and only while the local player is alive; in any other mode a
		// shown voice component is hidden on the next update.
		if(GameMode.cSingleton instanceof GameModeTeam)
			return GameMode.cSingleton.IsLocalPlayerAlive();
		return false;
	}
}
