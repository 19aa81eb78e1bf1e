/**
 * Runs the network team and class selection menu, loading its layout from a script file and
 * filling the team and class selectors in OnInit. Show seeds the team from the local player and
 * defers a class list rebuild and a preview refresh to the end of the frame. Selector and button
 * events are also deferred, by method name, through CallOnFrameEnd. Changing the class updates the
 * weapon list text, the 3D model preview and, in the MP demo, the OK and Spawn buttons and a
 * blinking warning. OK, Spawn and Cancel all end in Back, which writes the team and class to the
 * local player only when changes are accepted.
 */
public class MenuNetSelectTeam extends MenuNetWithCameraSwitching
{
	MenuNetSelectTeam()
	{
		super();
		m_sFileName = "data\\menu\\scr\\NetSelectTeam.scr";
		m_bShowBackground = false;	
	}

	void OnCreate()
	{
		super.OnCreate();
	}

	/**
	 * These controls are looked up by script id in OnInit, so they stay null until it has run.
	 */
	UIOptionsControlSelect m_cTeam = null;
	UIOptionsControlSelect m_cClass = null;
	UIButton			m_cRespawn = null;
	UIButton			m_cOK = null;
	UIButton			m_cCancel = null;
	UIStatic			m_cInfo = null;
	MeshObject			m_cMesh = null;
	UIStatic			m_cTip = null;
	UIStatic			m_cWarningNotAvailable = null;
	static final String _NOT_AVAILABLE_TEXT = "Not available\nin demo version";

	/**
	 * Set only at the end of OnInit, so Hide notifies GameMode only after the controls exist.
	 */
	boolean m_bSelectTeamInited = false;
	
	public void OnInit()
	{
		super.OnInit();
		
		m_cRespawn = (UIButton)GetElem("ID_SPAWN");
		m_cOK = (UIButton)GetElem("ID_OK");
		m_cCancel = (UIButton)GetElem("ID_CANCEL");
		
		m_cInfo = (UIStatic)GetElem("ID_INFO_TEXT");
		m_cInfo.SetText("");
		
		m_cTeam = (UIOptionsControlSelect)GetElem("ID_TEAM");
		m_cClass = (UIOptionsControlSelect)GetElem("ID_CLASS");
		
		m_cTeam.SetLabel("&MenuSpawn_SelectTeam&");
		// Each option carries its team constant as data, which the Get methods read back with
		// intValue() and compare against EnumTeam.
		m_cTeam.AddOption("&TeamBlue&", new Integer(EnumTeam._BLUE));
		m_cTeam.AddOption("&TeamRed&", new Integer(EnumTeam._RED));				

		// initialize warning not available in demo
		m_cWarningNotAvailable = (UIStatic) GetElem("ID_WARNING_NOT_AVAILABLE_IN_DEMO");
		m_cWarningNotAvailable.SetTextColor(0.95f, 0f, 0f);

		m_cClass.SetLabel("&MenuSpawn_SelectClass&");
		// This must come after the team options are added, because UpdateClassOptions builds its
		// list from the team selection.
		UpdateClassOptions();
			
		m_cTip = (UIStatic)GetElem("ID_TIP");
		 
		m_bSelectTeamInited = true;
	}
	
	/**
	 * A class option's data is its index into the selected team's array, so both arrays must keep
	 * the same order; for example, index 3 gives RedSniper or BlueSniper. The demo list is matched
	 * by name, not by index.
	 */
	public static String[] sm_aCharacterClassesRed 		= { "RedRifleman", "RedGunslinger", "RedMiner", "RedSniper"};
	public static String[] sm_aCharacterClassesBlue 	= { "BlueRifleman","BlueGunslinger", "BlueMiner", "BlueSniper"};
	public static String[] sm_aCharactersAvailableInMPDemo = {"BlueRifleman", "BlueGunslinger", "RedRifleman", "RedGunslinger"};
	
	/**
	 * Picks the array for the selected team, indexes it with the class option's data and adds
	 * "Net"; for example, red with class 1 gives "NetRedGunslinger". Back stores this value as the
	 * character type.
	 */
	public String GetSelectedClass()
	{
		String sPrefix = "";
			sPrefix = "Net"; 
		
		String sClass = null;

		if (m_cTeam.GetSelected().intValue() == EnumTeam._RED)
		{
			sClass = sm_aCharacterClassesRed[m_cClass.GetSelected().intValue()];
		}
		if (m_cTeam.GetSelected().intValue() == EnumTeam._BLUE)
		{
			sClass = sm_aCharacterClassesBlue[m_cClass.GetSelected().intValue()];
		}

		return sPrefix + sClass;		
	}
	
	public String GetSelectedClassNoPrefix()
	{		
		// Method returns identifier of the class (without "Net" prefix).		
		String sClass = null;

		if (m_cTeam.GetSelected().intValue() == EnumTeam._RED)
		{
			sClass = sm_aCharacterClassesRed[m_cClass.GetSelected().intValue()];
		}
		if (m_cTeam.GetSelected().intValue() == EnumTeam._BLUE)
		{
			sClass = sm_aCharacterClassesBlue[m_cClass.GetSelected().intValue()];
		}

		// Stays null when the team matches neither constant, and IsSelectedClassAvailable treats
		// null as not available.
		return sClass;		
	}

	public void SetSelectedClass(String sClass)
	{
	}

	public void UpdateClassOptions()
	{
		   int nTeam = m_cTeam.GetSelected().intValue();
		   

		   // The previous class index is kept across the rebuild so that changing teams keeps the
		   // same slot; BlueSniper (3) becomes RedSniper. With no selection it falls back to index
		   // 0.
		   int nPrev = 0;
		   UIOptionsControlSelect.OptionInfo cSel = m_cClass.GetSelected();
		   if (cSel != null)
		   	nPrev = cSel.intValue();

		   m_cClass.Clear();
		   if (nTeam == EnumTeam._RED)
		   {
		  	for (int i = 0; i < sm_aCharacterClassesRed.length; i++)
			{				
			 	m_cClass.AddOption("&MP_CHARACTER_"+sm_aCharacterClassesRed[i]+"&", new Integer(i));		
			}		
		   }

		   if (nTeam == EnumTeam._BLUE)
		   {				
			for (int i = 0; i < sm_aCharacterClassesBlue.length; i++)
			{
			 	m_cClass.AddOption("&MP_CHARACTER_"+sm_aCharacterClassesBlue[i]+"&", new Integer(i));		
			}
		   }

		   m_cClass.SetSelectionByIntegerData(nPrev);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		
		// Command 0 comes from the three buttons. Each handler runs at the end of the frame and is
		// found by name, so renaming a method would silently break its button.
		if (nCommand == 0)
		{
			if (cSender.m_sId.equals("ID_SPAWN"))
				CallOnFrameEnd("OnSpawn");
			else if (cSender.m_sId.equals("ID_OK"))
				CallOnFrameEnd("OnOK");
			else if (cSender.m_sId.equals("ID_CANCEL"))
				CallOnFrameEnd("OnCancel");
		}

		// Command 8 comes from the selectors: a class change refreshes the preview, and a team
		// change rebuilds the class list.
		if (nCommand == 8)
		{
			if (cSender.m_sId.equals("ID_CLASS"))
				CallOnFrameEnd("OnPlayerClassChanged");
			if (cSender.m_sId.equals("ID_TEAM"))
				CallOnFrameEnd("UpdateClassOptions");
		}
		
	}
	/**
	 * Fetched from the input controller in Show, so it is null until the first Show.
	 */
	InputAction m_cActionBack = null;
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if (bKeyState)
		{
			// Key code 1 always requests OnBack; the mapped back action can request it as well.
			if (nKeyCode == 1)
			{
				CallOnFrameEnd("OnBack");
			}
			if (m_cActionBack != null)
			{
				if (m_cActionBack.CanTranslate(InputAction._INPUT_DEVICE_KEYBOARD, nKeyCode, bKeyState))
				{
					CallOnFrameEnd("OnBack");
				}
			}
		} 
	}


    public void Show(Object cData)
    {    
      super.Show(cData);
      
      ShowMapInfo();
      
      // Only the team is restored from the player here; the class list is rebuilt afterwards and
      // keeps its previous index.
      m_cTeam.SetSelectionByIntegerData(Session.sm_LocalPlayer.m_nTeamId);
	  SetSelectedClass(Session.sm_LocalPlayer.GetCharacterType());
      CallOnFrameEnd("UpdateClassOptions");
      CallOnFrameEnd("OnPlayerClassChanged");
      
      if(m_cTip != null)
      {
      	m_cTip.SetText(GetTipMessage());
      }
      
      m_cActionBack = LawmanGame.GetInputController().GetInputAction(44); 
    }

	public void Hide()
	{
		super.Hide();
		
		// Stops these periodic calls so that none keeps firing while the menu is hidden.
		DisableCallMethod("UpdateSpawnButton");
		DisableCallMethod("UpdateSpawnPointsButtons");
		
		DisableCallMethod("BlinkWarningNotAvailable");
		
		MenuScene3DModule cSceneModule = GetScene3DModule();
		if(cSceneModule != null)
		{
			cSceneModule.Deactivate();
		}
		RegisterKeyExclusive(false);
		
		if(m_bSelectTeamInited && GameMode.cSingleton!=null)
		{
			GameMode.cSingleton.OnDeactivateMenuNetSelectTeam();
		}
	}	
	
	/**
	 * Registers or unregisters only when the current state differs, so repeated calls with the
	 * same value do nothing.
	 */
	void RegisterKeyExclusive(boolean bRegister)
	{
		if (IsRegisteredKeyRequestExclusive() != bRegister)
		{
				if (bRegister)
				{
					RegisterKeyRequestExclusive();
				}
				else
				{
					UnregisterKeyRequestExclusive();
				}
		}
	}
	
    public void OnOK()
    {
		Back(true);
    }
    
    public void OnSpawn()
    {
    	Back(true);
    }
    
    public void OnCancel()
    {
    	Back(false);
    }
    
    void OnBack()
    {
    	// Escape or Back cancels only while the player is alive; a dead player has to leave
    	// through Spawn.
    	if (m_bPlayerAlive)
    	{
    		OnCancel();
    	}
    }
    
    /**
     * Team and class are written only when accepting; state 4 is set either way. If the
     * choose-team menu flag is set, it is cleared and control returns to the game.
     */
    void Back(boolean bAcceptChanges)
    {
    	if (Session.sm_LocalPlayer != null)
		{
			if (bAcceptChanges)
			{
				int nTeamId = m_cTeam.GetSelected().intValue();				
				Session.sm_LocalPlayer.SetRequestedTeamId(nTeamId);				
				
				Session.sm_LocalPlayer.SetCharacterType( GetSelectedClass() );
			}
			
			Session.sm_LocalPlayer.SetState(4);
		
		
			if (Session.sm_LocalPlayer.IsShowingChooseTeamMenu())
			{									
				Session.sm_LocalPlayer.SetShowingChooseTeamMenu(false);
				
				if(Session.sm_LocalPlayer != null)
				{			
					Session.sm_LocalPlayer.GameActivatedFromMenu();		
				}
			}
    	}  
    }
    
    public void OnPlayerClassChanged()
    {
		// A deferred call can arrive after the menu was hidden; returning early avoids updating
		// the preview for a closed menu.
		if (!IsVisible()) return;

	
		String sSelectedClass = GetSelectedClassNoPrefix();
		// This cast requires the active game module to be a SpeedwayModuleNet.
		SpeedwayModuleNet cModule = (SpeedwayModuleNet)(Module) LawmanGame.GetActiveGameModule(); 
		PlayerPropertiesManager cPropMan = cModule.m_PlayerPropManager;

		// Adding "Net" here gives the same key that GetSelectedClass builds.
		PlayerProperties cProp = cPropMan.GetCharacterProperties("Net"+sSelectedClass);

		String sWeaponInfo = GetWeaponInfo(cProp);
		m_cInfo.SetText(sWeaponInfo);
		m_cInfo.SetVisible(true);

		MenuScene3DModule cSceneModule = GetScene3DModule();
		
		if(cSceneModule!=null)
		{
			cSceneModule.SetModel(cProp.GetMeshFileName(), cProp.GetSkinName());
			if(!cSceneModule.IsActive())
			{
				cSceneModule.Activate();
			}
		}
		
		// check if current selected class is available in limited versions like MP_Demo version has
		CheckAvailabilitySelectedPlayerClass();
    }
    
    void CheckAvailabilitySelectedPlayerClass()
    {    	
    	boolean bAvailable = IsSelectedClassAvailable();
    	
    	// disable OK button when selected class is not available (in MP_Demo version only)
		if (m_cOK!=null)
			m_cOK.SetDisabled(!bAvailable);
			
		if (m_cRespawn!=null)
			m_cRespawn.SetDisabled(!bAvailable);
		
		// show corresponding information in reference to availability/non-availability demo classes
		if (m_cWarningNotAvailable!=null)
		{
			m_cWarningNotAvailable.SetVisible(!bAvailable);
		}
		
		// Any running blink is cancelled first, so at most one periodic blink exists after
		// repeated class changes.
		DisableCallMethod("BlinkWarningNotAvailable");
		
		if (!bAvailable)
		{
			m_cWarningNotAvailable.SetText(_NOT_AVAILABLE_TEXT);
			
			// blink message
			CallMethodEvery("BlinkWarningNotAvailable", 0.5f);
		}
			
    }
    
    boolean IsSelectedClassAvailable()
    {
    	// Outside the MP demo every class is available; inside it, only the listed names are.
    	if (GameVersion.GetCurrent() == GameVersion._MP_DEMO)
    	{
    		String sSelectedClass = GetSelectedClassNoPrefix();    		
    		if(sSelectedClass == null)
    			return false;
    		
    		// MP_Demo version supports only the classes listed in sm_aCharactersAvailableInMPDemo
    		for(int i=0; i<sm_aCharactersAvailableInMPDemo.length; i++)
    		{
    			if(sSelectedClass.equals(sm_aCharactersAvailableInMPDemo[i]))
    			{
    				return true;
    			}
    		}
    		
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * Called every 0.5 s, this alternates the text: non-empty text becomes empty, and empty text
     * becomes the warning again.
     */
    void BlinkWarningNotAvailable()
    {
    	if (m_cWarningNotAvailable!=null)
	    {
	    	String sOldText = m_cWarningNotAvailable.GetText();
	    	String sNewText = "";
	    	if(sOldText==null || sOldText.length()<1)
	    	{
	    		sNewText = _NOT_AVAILABLE_TEXT;
	    	}
	    	
			m_cWarningNotAvailable.SetText(sNewText);
	    } 
    }
    
    /**
     * Counts how many times one weapon class name occurs in a player's weapon list.
     */
    class NetWeaponInfo
    {
    	String m_sClass = null;
    	int m_nCnt = 1;

    	NetWeaponInfo(String sClass)
    	{
    		m_sClass = sClass;
    	}

    	boolean EqualsClass(NetWeaponInfo cWeaponTest)
    	{
    		if (cWeaponTest == null) return false;

    		return (EqualsClass(cWeaponTest.m_sClass));
    	}

    	boolean EqualsClass(String sClass)
    	{
    		if (m_sClass != null && m_sClass.equals(sClass)) return true;
    		return false;
    	}

    	void Release()
    	{
    		m_sClass = null;
    		m_nCnt = 0;
			
    	}

    	String GetInfo()
    	{
    		// A released entry or one with a count below 1 produces no line.
    		if (m_sClass == null || m_nCnt < 1) return null;

    		// do not use for non-weapon items
    		if (!m_sClass.startsWith("Weapon")) return null;

    		String sWeaponCnt = "";
    		// A count of 1 shows just the name, while a count of 3 gives "3 x " before it.
    		if (m_nCnt > 1) sWeaponCnt = m_nCnt+" x ";

    		// The name key is translated, and the result is passed through Text.Get again.
    		String sWeaponName = Text.Get(Text.Get("&Name_"+m_sClass+"&"));    		

    		return sWeaponCnt+sWeaponName;
    	}
    }
	
	String GetWeaponInfo(PlayerProperties cPlayerProperties)
    {
		String sInfo = "";

		// With no properties or no weapons, the result is the empty string.
		if (cPlayerProperties != null && cPlayerProperties.GetNetWeaponsCount() > 0)
		{
			NetWeaponInfo [] aWeapons = new NetWeaponInfo[cPlayerProperties.GetNetWeaponsCount()];
			for(int i=0; i<cPlayerProperties.GetNetWeaponsCount(); i++)
			{
				aWeapons[i] = new NetWeaponInfo(cPlayerProperties.GetNetWeapon(i));
			}

			// For every pair with i < j and the same class, the later count is added to the
			// earlier entry and the later slot is nulled. For example, [A, B, A] becomes A with a
			// count of 2, then B, then null.
			for(int i=0; i<aWeapons.length; i++)
			{
				for(int j=0; j<aWeapons.length; j++)
				{
					if (i < j)
					{
						NetWeaponInfo cWeapon1 = aWeapons[i];
						NetWeaponInfo cWeapon2 = aWeapons[j];

						if ( cWeapon1 != null && cWeapon2 != null && cWeapon1.EqualsClass(cWeapon2))
						{
							cWeapon1.m_nCnt += cWeapon2.m_nCnt;
							cWeapon2.Release();
							aWeapons[j] = null;
						}
					}
				}
			}
			//  eof delete duplicit weapons

			// transform structure into final string                
			sInfo = Text.Get("&MenuNetSelectClass_Weapons&")+"\n";
			// Null slots are skipped, and so are entries that are not weapons (GetInfo returns
			// null); each remaining entry becomes a " - " line under the heading.
			for(int i=0; i<aWeapons.length; i++)
			{
				if (aWeapons[i] != null)
				{
					String sWeaponInfo = aWeapons[i].GetInfo();
					if (sWeaponInfo != null)
					{
						sInfo = sInfo+" - "+sWeaponInfo+"\n";						
					}
				}
			}
			return sInfo;
		}

		return sInfo;
    }
   
    
    /**
     * The 3D preview exists only when the owning module is a MainMenuModule; otherwise callers get
     * null and skip the preview steps.
     */
    MenuScene3DModule GetScene3DModule()
    {
		if(GetModule() instanceof MainMenuModule)
		{			
			return ((MainMenuModule)GetModule()).GetScene3DModule();
		}
		return null;    
    }
    
    void UpdateMenuButtons()
    {
    	super.UpdateMenuButtons();
    	
		// An alive player sees OK and Cancel and holds exclusive keys, while a dead player sees
		// only Spawn.
		m_cOK.SetVisible(m_bPlayerAlive);
		m_cCancel.SetVisible(m_bPlayerAlive);
		
		m_cRespawn.SetVisible(!m_bPlayerAlive);
		
        RegisterKeyExclusive(m_bPlayerAlive);
    }
     
     
	/**
	 * Reads the name of the key bound to this action. If it is empty, a key assignment is forced
	 * and the action is read again. The key name is then mixed into the localized tip.
	 */
	String GetTipMessage()
	{
		final int nActionId         = 41; 
		InputAction cAction         = LawmanGame.GetInputController().GetInputAction(nActionId);
		String      sKey            = cAction!=null ? cAction.GetName() : "";

		// no key bound yet: force an assignment and read the action again
		if (sKey == null || sKey.length() < 1)
		{
			LawmanGame.GetSettings().ForceAssignKeyForAction(nActionId);
			cAction = LawmanGame.GetInputController().GetInputAction(nActionId);
			sKey = cAction!=null ? cAction.GetName() : "";
		}
			
		String sMessage = Text.Get("&PressXToShowCurrentResults&");
		return Tools.MixString(sMessage, sKey);
	}
}
