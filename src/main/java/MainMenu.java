/* GUI: MainMenu
 */

public class MainMenu extends GUI
{
  static float TIME_CHANGE = 0.3f;
  static final String[] TEXTURES = {
      "overlay01.png",
      "overlay03.png",
      "overlay04.png",
      "overlay05.png",
      "overlay06.png",
      "overlay07.png"
  };

  /**
   * These indices match the ID_PANEL_n suffixes dispatched in OnUICommand.
   */
  static final int PANEL_NEW_GAME = 0;
  static final int PANEL_MULTIPLAYER = 1;
  static final int PANEL_LOAD_GP = 2;
  static final int PANEL_REPLAY = 3;
  static final int PANEL_OPTIONS = 4;
  static final int PANEL_CREDITS = 5;
  static final int PANEL_PROFILES = 6;

  /**
   * OnInit fills this array from the elements ID_PANEL_0 to ID_PANEL_4, one per slot.
   */
  UIButton[] m_tPanels = new UIButton[5];

  UIStatic m_cGameVersion = null;

  MainMenu()
  {
    m_sFileName = "data\\menu\\scr\\MainMenu.scr";
  }


  public void OnPostCreate()
  {
    LogR("OnPostCreate()\n");
    super.OnPostCreate();
  }


  public void OnInit()
  {
    super.OnInit();

    int l;

    for (l = 0; l < m_tPanels.length; l++)
    {
      m_tPanels[l] = (UIButton)GetElem("ID_PANEL_" + l);
    }

    // This can stay null, which is why Show checks it before setting the version text.
    m_cGameVersion = (UIStatic) GetElem("ID_GAME_VERSION");
  }


  void OnPostLoad()
  {

  }


  void OnUICommand(UIWindow oSender_, int nCommand_)
  {
    super.OnUICommand(oSender_, nCommand_);
    // Only command 0 is acted on. Each action is queued by method name through CallOnFrameEnd, so
    // hiding this menu and showing another happens after the current UI command has been handled.
    if (nCommand_ == 0)
    {
      if (oSender_.m_sId.equals("ID_PANEL_0"))
      {
        CallOnFrameEnd("OnNewGame");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_2"))
      {
        CallOnFrameEnd("OnLoadGP");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_3"))
      {
        CallOnFrameEnd("OnReplay");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_4"))
      {
        CallOnFrameEnd("OnOptions");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_6"))
      {
        CallOnFrameEnd("OnProfiles");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_1"))
      {
        CallOnFrameEnd("OnMultiplayer");
      }
      else
      if (oSender_.m_sId.equals("ID_PANEL_5"))
      {
        CallOnFrameEnd("OnCredits");
      }
      else
      if (oSender_.m_sId.equals("ID_QUIT"))
      {
        CallOnFrameEnd("OnQuit");
      }
    }
  }


  void OnNewGame()
  {    
    m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_SELECT);
    Hide();
  }


  void OnLoadGP()
  {
    // The load and replay screens are loaded before being shown, whereas the other screens are
    // only shown.
    m_oGUIModule.LoadGUI(GUIModule.GUI_GAME_LOAD);
    m_oGUIModule.ShowGUI(GUIModule.GUI_GAME_LOAD);
    Hide();
  }


  void OnReplay()
  {
    m_oGUIModule.LoadGUI(GUIModule.GUI_REPLAY_LOAD);
    m_oGUIModule.ShowGUI(GUIModule.GUI_REPLAY_LOAD);
    Hide();
  }


  void OnOkDlg(int nID_)
  {
    super.OnOkDlg(nID_);
    
    // Dialog ID 2 cancels a pending client join through the GUIModule singleton.
    if(nID_ == 2)
    {
      GUIModule guiMod = GUIModule.GetInstance();
      
      guiMod.ClientCancelJoin();
    }
  }

  void OnOptions()
  {
    m_oGUIModule.ShowGUI(GUIModule.GUI_OPTIONS_GAME, null);
    Hide();
  }

  void OnProfiles()
  {
    // The profile and input settings must be saved before ms_oPlayerProfile is cleared, because
    // the nick is read from it. The old profile is marked non-human, and the control options GUI
    // is removed before the profile selection screen is loaded and shown.
    Saver.SaveProfile(SpeedwayGame.ms_oPlayerProfile.m_sNick);

    if (SpeedwayGame.m_oInput != null)
    {
      SpeedwayGame.m_oInput.Save();
    }

    if(SpeedwayGame.ms_oPlayerProfile.m_oProfile != null)
    {
      SpeedwayGame.ms_oPlayerProfile.m_oProfile.m_bIsHuman = false;
    }
    SpeedwayGame.ms_oPlayerProfile = null;
    m_oGUIModule.RemoveGUI(GUIModule.GUI_OPTIONS_CONTROL);
    m_oGUIModule.LoadGUI(GUIModule.GUI_PROFILE_SELECT);
    m_oGUIModule.ShowGUI(GUIModule.GUI_PROFILE_SELECT);
    Hide();
  }

  void OnMultiplayer()
  {
    m_oGUIModule.ShowGUI(GUIModule.GUI_NET_MENU);
    Hide();
  }

  void OnCredits()
  {
    m_oGUIModule.ShowGUI(GUIModule.GUI_CREDITS);
    Hide();
  }

  /**
   * Escape behaves exactly like the quit button.
   */
  void OnEscape()
  {
    OnQuit();
  }
  
  public void Show() 
  {	  
    super.Show();
    // "-join host:port": the profile is chosen, so the net game joins that server
    if(SpeedwayGame.GetSingleton().m_bJoinServer)
      SpeedwayGame.GetSingleton().CallOnFrameEnd("AutostartClient");
    if(m_cGameVersion != null)
    {
      m_cGameVersion.SetText(GameVersion.GetShortName());
    }
    
    // The background is forced visible and moved to the bottom, so it stays behind the menu.
    if(!m_oGUIModule.IsGUIVisible(GUIModule.GUI_BACKGROUND))
      {
        m_oGUIModule.ForceShowGUI(GUIModule.GUI_BACKGROUND);        
        GUI gui = m_oGUIModule.GetGUI(GUIModule.GUI_BACKGROUND);
        gui.MoveBottom();
      }
    
    // A new random track is queued for frame end only when nothing is playing.
    if(!RandomTrackPlayer.GetSingleton().IsPlaying())
    {
      CallOnFrameEnd("NextRandomTrack");
    }
  }

  public void NextRandomTrack()
  {
    RandomTrackPlayer.GetSingleton().NextRandomTrack((GUIModule)GetModule());
  }
}
