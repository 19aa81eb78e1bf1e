/**
 * Game-type menu screen loaded from the GameMenu script: button command 0 on the training, single
 * race, tournament and grand prix panels stores type 1, 2, 4 or 16 in GameType.ms_GameType. Type 1
 * goes directly to league selection and 16 to the career screen; types 2 and 4 open a fresh
 * DifficultLevel dialog, replacing and deleting any earlier one, and turn off this screen's mouse,
 * keyboard and joystick input so only the dialog reacts. OnAccept, OnCareer and Escape on a
 * visible dialog turn that input back on. Back is deferred with CallOnFrameEnd, then shows the
 * previous screen and hides this one. Hide also hides the dialog, and OnDestroy deletes it.
 */
public class GameSelect extends GUI{
    final static String  ID_TRAINING      = "ID_PANEL_0";
    final static String  ID_SINGLE_RACE   = "ID_PANEL_1";
    final static String  ID_TOURNAMENT    = "ID_PANEL_2";
    final static String  ID_GRAND_PRIX    = "ID_PANEL_3";
    final static String  ID_BACK          = "ID_BACK";

    DifficultLevel     m_oDiffLevel;

    GameSelect()
    {
        m_sFileName = "data\\menu\\scr\\GameMenu.scr";
    }
    public void OnDestroy()
    {
        if ( m_oDiffLevel != null )
        {
            m_oDiffLevel.delete();
        }
    }
    public void OnInit()
    {
        super.OnInit();
    }
    void OnPostLoad()
    {
    }
    void OnUICommand( UIWindow sender_, int command_ )
    {
        if ( command_ == 0 )
		{
		    if ( sender_.m_sId.equals(ID_TRAINING) )
		    {
		        OnGameSelect( 1 );
		    }
		    else if ( sender_.m_sId.equals(ID_SINGLE_RACE) )
            {
                OnGameSelect( 2 );
            }
		    else if ( sender_.m_sId.equals(ID_TOURNAMENT) )
            {
                OnGameSelect( 4 );
            }
		    else if ( sender_.m_sId.equals(ID_GRAND_PRIX) )
            {
                OnGameSelect( 16 );
            }
            else if ( sender_.m_sId.equals(ID_BACK) )
            {
                CallOnFrameEnd( "OnBack" );
            }
        }
    }
    void OnBack()
    {
        GUIModule.GetInstance().ShowPrevGUI();
        Hide();
    }
    void OnGameSelect( int nType_ )
    {
        GameType.ms_GameType = nType_;
        if ( nType_ == 1 )
        {
            OnAccept();
        }
        else if ( nType_ == 16 )
        {
            OnCareer();
        }
        else
        {
            if ( m_oDiffLevel != null )
            {
                m_oDiffLevel.delete();
            }
            m_oDiffLevel = (DifficultLevel)m_oGUIModule.CreateObject( "DifficultLevel" );
            m_oDiffLevel.Load( m_oGUIModule );
            m_oDiffLevel.m_cData = this;
            m_oDiffLevel.Show();
            m_oDiffLevel.ProcessJoy( true );
            ProcessMouse( false );
            ProcessKb( false );
            ProcessJoy( false );
        }
    }

    void OnAccept()
    {
        m_oGUIModule.ShowGUI( GUIModule.GUI_LEAGUE_SELECT );
        ProcessMouse( true );
        ProcessKb( true );
        ProcessJoy( true );
        Hide();
    }
    void OnCareer()
    {
         m_oGUIModule.ShowGUI( GUIModule.GUI_CAREER_MODE );
         ProcessMouse( true );
         ProcessKb( true );
         ProcessJoy( true );
         Hide();
    }
    void OnEscape()
    {
		if ( m_oDiffLevel != null && m_oDiffLevel.IsActuallyVisible() )
		{
			m_oDiffLevel.Hide();
			ProcessMouse( true );
			ProcessKb( true );
			ProcessJoy( true );
		} else
		{
			super.OnEscape();		
		}
    }
    
    public int GetParentID()
    {
    	return 3;
    }
    
    public void Hide()
    {
    	super.Hide();
    	if ( m_oDiffLevel != null )
    	{
    		m_oDiffLevel.Hide();
    	}
    }
    
    public void Show()
    {
    	super.Show();
    }
    
}
