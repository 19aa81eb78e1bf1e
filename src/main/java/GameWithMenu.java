/**
 * Framework game with a 2D menu, base of the western LawmanGame and so of the speedway game. It
 * keeps the menu modules and runs the start-up: the command line first, then (once the game object
 * is created) the intro or the menu through RunLevelOrMenu.
 */
public class GameWithMenu extends Game
{
	static MainMenuModule		sm_cMenuModule = null;
	static FadeOutModule		sm_cFadeOutModule = null;
	static IntroModule			sm_cIntroModule = null;
	static BkgModule			sm_cBkgModule = null;
	static MenuScene3DModule	sm_cScene3DModule = null;

	//-----------------------------------------------------------------
	// Called as a very first, with the command line
	//-----------------------------------------------------------------
	public void OnPreInitialize( String[] aParams )
	{
		ReadExecuteParams( aParams );
	}

	public void ReadExecuteParams( String[] aParams )
	{
	}

	/** Keys of the debug configuration; a key nobody handles gives false. */
	public boolean ParseDebugConfLine( ParseKeyword key )
	{
		return false;
	}

	public void OnCreate()
	{
		RunLevelOrMenu();
	}

	public void RunLevelOrMenu()
	{
		CreateMenu();
	}

	/** The intro module calls this (at frame end) once the logos and the intro movie are over. */
	public void AfterIntroFinished()
	{
		CreateMenu();
	}

	/** Creates the menu modules once; the main menu module then shows its first screen. */
	void CreateMenu()
	{
		if ( sm_cMenuModule != null ) return;

		sm_cFadeOutModule = (FadeOutModule) CreateObject( "FadeOutModule" );
		sm_cBkgModule = (BkgModule) CreateObject( "GameWithMenu$BkgModule" );
		sm_cBkgModule.CreateBackground();
		sm_cScene3DModule = (MenuScene3DModule) CreateObject( "MenuScene3DModule" );

		// MainMenuModule.OnCreate stores itself in sm_cMenuModule
		CreateObject( "MainMenuModule" );
		sm_cMenuModule.Activate();
		sm_cMenuModule.ShowUI( MainMenuModule._UI_MAIN );
	}

	/**
	 * The menu background: keeps the background window and the names of the full and small
	 * pictures shown on it (loading screens, save previews).
	 */
	static class BkgModule extends Module
	{
		MenuBackground	m_cBkgWnd = null;
		String			m_sPictureFull = null;
		String			m_sPictureSmall = null;

		MenuBackground GetBkgWnd() { return m_cBkgWnd; }

		void CreateBackground()
		{
			if ( m_cBkgWnd == null ) m_cBkgWnd = (MenuBackground) CreateObject( "MenuBackground" );
		}

		void RemoveBackground()
		{
			if ( m_cBkgWnd != null )
			{
				m_cBkgWnd.delete();
				m_cBkgWnd = null;
			}
		}

		void ShowPictureFull( String sFile ) { m_sPictureFull = sFile; }
		void ShowPictureSmall( String sFile ) { m_sPictureSmall = sFile; }
		void HidePictureSmall() { m_sPictureSmall = null; }
	}
}
