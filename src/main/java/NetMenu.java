/**
 * Network menu with four create and join choices, a player-settings button and a back button. The
 * create and join choices run OnSelect at once: it deactivates this GUI module, sets game type 2,
 * creates the fade and main menu modules if absent, and shows one of menu screens 17 to 20,
 * storing that number in m_iRestoreUI and scheduling RestoreUI. Player settings and back are
 * deferred to the end of the frame and set or clear SpeedwayGame.ms_bSettingNetPlayer, which
 * escape also clears. Show fills the player info panel with nick, team and rider.
 */
public class NetMenu extends GUI 
{	
	static final String ID_CREATE_LAN					= "ID_PANEL_0";
	static final String ID_CREATE_NET					= "ID_PANEL_1";
	static final String ID_JOIN_LAN						= "ID_PANEL_2";
	static final String ID_JOIN_NET						= "ID_PANEL_3";
	static final String ID_PLAYER_SETTINGS				= "ID_PANEL_4";
	static final String ID_BACK							= "ID_BACK";
	
	static final int _OPTION_CREATE_LAN				= 1;
	static final int _OPTION_CREATE_NET				= 2;
	static final int _OPTION_JOIN_LAN					= 3;
	static final int _OPTION_JOIN_NET					= 4;
	static final int _OPTION_BACK					= 5;
	
	
	NetMenu()
	{	
		this.m_sFileName = "data\\menu\\scr\\GUI_NetMenu.scr";
	}

	public void OnDestroy()
	{
	}
				
	public void OnInit()
	{
		super.OnInit();												
	}	
	
	void OnPostLoad()
	{
		
	}

	/**
	 * Only command 0 is handled; panels 0 to 3 map to options for OnSelect, while settings and
	 * back are deferred by method name.
	 */
	void OnUICommand( UIWindow sender_, int command_ ) 
	{
		if ( command_ == 0 )
		{
			if ( sender_.m_sId.equals( NetMenu.ID_CREATE_LAN ) )
			{
				OnSelect( _OPTION_CREATE_LAN );
				return;
			}	
			
			if ( sender_.m_sId.equals( NetMenu.ID_CREATE_NET ) )
			{
				OnSelect( _OPTION_CREATE_NET );
				return;
			}	
			
			if ( sender_.m_sId.equals( NetMenu.ID_JOIN_LAN ) )
			{
				OnSelect( _OPTION_JOIN_LAN );
				return;
			}	
			
			if ( sender_.m_sId.equals( NetMenu.ID_JOIN_NET ) )
			{
				OnSelect( _OPTION_JOIN_NET );
				return;
			}	
			
			if ( sender_.m_sId.equals( NetMenu.ID_PLAYER_SETTINGS ) )
			{
				CallOnFrameEnd( "OnPlayerSettings");
				return;
			}		
		
			if ( sender_.m_sId.equals( NetMenu.ID_BACK ) )
			{
				CallOnFrameEnd( "OnBack");
				return;
			}	
		}
	}
	
	void OnBack()
	{
		SpeedwayGame.ms_bSettingNetPlayer = false;
		GUIModule.GetInstance().ShowPrevGUI();
		this.Hide();
	}

	void OnEscape()
	{
		SpeedwayGame.ms_bSettingNetPlayer = false;
		super.OnEscape();
	}
	
	void OnPlayerSettings()
	{
		// The flag is set before the league-select screen is shown; OnBack and OnEscape clear it.
		SpeedwayGame.ms_bSettingNetPlayer = true;
		GUIModule.GetInstance().ShowGUI( GUIModule.GUI_LEAGUE_SELECT );
		this.Hide();
	}	
	
	void OnSelect( int nType_ )
	{	
		m_oGUIModule.Deactivate();
		GameType.ms_GameType = 2;

		// The menu module is created once and reused; the fade module is created only when it is
		// absent.
		if ( LawmanGame.sm_cMenuModule == null )
		{
			// the menu framework's fade module, which the loading screen of a net game uses
			if ( GameWithMenu.sm_cFadeOutModule == null ) GameWithMenu.sm_cFadeOutModule = (FadeOutModule)CreateObject( "FadeOutModule" );
			LawmanGame.sm_cMenuModule = (MainMenuModule)CreateObject( "MainMenuModule" );
		}

		LawmanGame.sm_cMenuModule.Activate();
		
		switch( nType_ )	
		{  
			
			case _OPTION_CREATE_LAN:	  			
			{	
				LawmanGame.sm_cMenuModule.ShowUI( 17 );
				// Each case stores the shown screen number in m_iRestoreUI and schedules RestoreUI
				// with no delay; for example, create LAN shows and restores screen 17.
				LawmanGame.sm_cMenuModule.m_iRestoreUI = 17;
				LawmanGame.sm_cMenuModule.CallMethodIn( "RestoreUI", 0 );
			} break;
			
			case _OPTION_CREATE_NET:	
			{
				LawmanGame.sm_cMenuModule.ShowUI( 18 );
				LawmanGame.sm_cMenuModule.m_iRestoreUI = 18;
				LawmanGame.sm_cMenuModule.CallMethodIn( "RestoreUI", 0 );
	  		} break;

			case _OPTION_JOIN_LAN:	  
	
			{									
				LawmanGame.sm_cMenuModule.ShowUI( 19 );
				LawmanGame.sm_cMenuModule.m_iRestoreUI = 19;
				LawmanGame.sm_cMenuModule.CallMethodIn( "RestoreUI", 0 );
			} break;
			case _OPTION_JOIN_NET:	  
	
			{									
				LawmanGame.sm_cMenuModule.ShowUI( 20 );
				LawmanGame.sm_cMenuModule.m_iRestoreUI = 20;
				LawmanGame.sm_cMenuModule.CallMethodIn( "RestoreUI", 0 );
			} break;
			
			default: break;
		}
	}	
	
	public int GetParentID() 
	{ 
		return 3; 
	}	
		
	public void Hide()
	{
		super.Hide();
	}
	
	public void Show() 
	{
		super.Show();
		
		// Both info panels are optional, and each is filled only if it is found.
		UIStatic ui = (UIStatic)GetElem("ID_PLAYER_NET_INFO_STRINGS");
		if ( ui != null )
		{
			ui.SetText( "&NetNick&:\n&Team&:\n&Rider&:" );
		}
		
		ui = (UIStatic)GetElem("ID_PLAYER_NET_INFO_VALUES");
		if ( ui != null )
		{
			// the net rider is not saved with the profile: it comes back from the net settings
			if ( SpeedwayGame.ms_oPlayerProfile.m_oNetProfile == null )
			{
				NetPlayerSettings.Load();
				// The saved rider is used only when the saved nick matches the profile nick;
				// otherwise the net profile stays null and team and rider show "-".
				if ( SpeedwayGame.ms_oPlayerProfile.m_sNick.equals( NetPlayerSettings.sm_sNick ) )
					SpeedwayGame.ms_oPlayerProfile.m_oNetProfile = GameSingleRaceNet.ProfileByRank( NetPlayerSettings.sm_nRiderIndex );
			}
			NetPlayerSettings.Refresh();
			RiderProfile oNet = SpeedwayGame.ms_oPlayerProfile.m_oNetProfile;
			ui.SetText( SpeedwayGame.ms_oPlayerProfile.m_sNick + "\n" + 
						( oNet != null ? oNet.m_TeamProfile.m_sName : "-" ) + "\n" +
						( oNet != null ? oNet.GetNamesNet() : "-" ) );
		}
		
	}
}
