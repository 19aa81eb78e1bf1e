///////////////////////////////////////////////////////////////////////////////
//  GameUILoading
///////////////////////////////////////////////////////////////////////////////

public class GameUILoading extends GameUserInterface
{
	/**
	 * Read only in the episode-continuation branch of ShowCommon, where it decides whether
	 * bBackgroundInGameMode is set.
	 */
	static boolean _SHOW_INGAME_SCREEN_ON_LOADING_SUBLEVEL = true;

	GameUILoading()
	{
		// Layout script for this screen; the path is also quoted in the error logged when a
		// progress bar element cannot be found.
		m_sFileName = "data\\menu\\scr\\loading.scr";

		m_bShowBackground = true;
		m_bShowBackgroundFrame = false;
		m_bHideBackgroundPictureFull = false;
		m_bHideBackgroundPictureSmall = false;
		m_bShowCursor = false;
		m_bPlayBackgroundMusic = false;
	}
	
	
	/**
	 * Fallback full-screen background, applied whenever no background was resolved and
	 * bForceBackground is still true, which is every case except loading a save.
	 */
	static String	sm_sDefaultBackground = "menu_bkg_main_ray.png";
	/**
	 * Handles of the speech and music started by ShowCommon; 0 means nothing is playing.
	 * ShowCommon starts a sound only while its handle is 0, and StopLoadingSounds sets it back to
	 * 0.
	 */
	int m_nSpeech = 0;
	int m_nMusic = 0;
	
	private UIProgressBar	m_cProgress1 = null;
	private UIProgressBar	m_cProgress2 = null;
	private UIProgressBar	m_cProgress3 = null;
	/**
	 * Chosen anew by each ShowCommon call, so the progress and hint methods act only on the layout
	 * picked for the current load.
	 */
	private UIProgressBar	m_cProgress = null;	// pointer, points to one of the above
	
	UIStatic	m_cKeyHint1 = null;
	UIStatic	m_cKeyHint2 = null;
	UIStatic	m_cKeyHint3 = null;
	UIStatic	m_cKeyHint = null;	// pointer, points to one of the above
	
	protected UIStatic	m_cMenuFrame = null;
	
	private UIStatic	m_cSingleEpisode = null;
	private UIStatic	m_cSingleDescription = null;
	private UIStatic	m_cSingleSubFrame = null;
	private UIStatic	m_cSingleSubDescription = null;
	
	private UIStatic	m_cNetMapName = null;
	private UIStatic	m_cNetModeName = null;
	private UIStatic	m_cNetDescription = null;
	
	@Override
	public void OnInit()
	{
		super.OnInit();
		
		// May be null; ShowCommon checks for that before setting its visibility.
		m_cMenuFrame = (UIStatic)GetElem("ID_MENU_FRAME");
		
		// Each bar gets the range 1..100, which matches the percentage that OnLoadingProgress
		// computes.
		InitProgress();
		
		m_cKeyHint1 = (UIStatic)GetElem("ID_KEYHINT_1");
		m_cKeyHint2 = (UIStatic)GetElem("ID_KEYHINT_2");
		m_cKeyHint3 = (UIStatic)GetElem("ID_KEYHINT_3");
		
		// Visuals
		
		m_cSingleEpisode = (UIStatic)GetElem("ID_SINGLE_EPISODE");
		m_cSingleDescription = (UIStatic)GetElem("ID_SINGLE_DESCRIPTION");
		m_cSingleSubFrame = (UIStatic)GetElem("ID_SINGLE_SUB_FRAME");
		m_cSingleSubDescription = (UIStatic)GetElem("ID_SINGLE_SUB_DESCRIPTION");
		
		m_cNetMapName = (UIStatic)GetElem("ID_NET_MAP_NAME");
		m_cNetModeName = (UIStatic)GetElem("ID_NET_MODE_NAME");
		m_cNetDescription = (UIStatic)GetElem("ID_NET_DESCRIPTION");
	}
	
	void InitProgress()
	{
		m_cProgress1 = InitProgress("ID_PROGRESS_1");
		m_cProgress2 = InitProgress("ID_PROGRESS_2");
		m_cProgress3 = InitProgress("ID_PROGRESS_3");
	}
	
	/**
	 * A missing element is logged and null is returned, so that slot stays null; HideElements and
	 * the progress methods test for null for this reason.
	 */
	UIProgressBar InitProgress(String sElementName)
	{
		UIProgressBar cProgress = (UIProgressBar)GetElem(sElementName);
		if(cProgress!=null)
			cProgress.Init(1,100);
		else
			CrashLogError("unable to find "+sElementName+" element in "+this+" file "+m_sFileName);
		return cProgress;
	}

	
	boolean bLogLevelContent = false;

	/**
	 * When true, a loaded save's picture fills the whole background and layout 2 is used instead
	 * of the small picture with layout 1.
	 */
	boolean m_bShowLoadingSaveOnFullScreen = false;
	

	
	/**
	 * Picks one of three layouts (progress bar and key hint 1, 2 or 3), fills the texts,
	 * background and sounds from cObj, and then shows the screen. Example: continuing an episode
	 * whose level has a description moves that text into the sub frame and uses layout 3.
	 */
	public void ShowCommon(Object cObj)
	{
		// For the no-sound benchmark, audio API 0 is selected and applied before any loading sound
		// can start.
		if(LawmanGame.GetInstance().bNoSoundBenchmark)
		{
			GameObject.SetAudioAPI(0);
			GameObject.ApplyAudioSettings();
		}
		
		// All variants are hidden first so that only the pair chosen below ends up visible.
		HideElements();
		
		m_cProgress = m_cProgress1;
		m_cKeyHint = m_cKeyHint1;
		
		String	sBackground = null;
		String	sPicture = null;
		boolean	bForceBackground = true;
		boolean bBackgroundInGameMode = false;
		
		String	sSingleEpisode = null;
		String	sSingleDescription = null;
		String	sSingleWave = null;
		String	sSingleMusic = null;
		String	sSingleSubDescription = null;
		
		String	sNetMapName = null;
		String	sNetModeName = null;
		String	sNetDescription = null;
		
		String	sKeyHint = Text.Get("&MenuLoading&");
		
		if(bLogLevelContent)
		{
			CrashLogInfo("-----------------------------------------------------------\n");
			CrashLogInfo("GameUILoading ShowCommon "+cObj+"\n");
			Thread.dumpStack();
		}
		
		// Any other object, null included, skips this block; the screen then shows the default
		// background, the loading hint and empty texts.
		if(cObj instanceof LevelContent)
		{
			LevelContent cLevel = (LevelContent)cObj;
			sBackground = cLevel.GetDescriptionBackground();
			sSingleEpisode = cLevel.sEpisodeName;
			sSingleDescription = cLevel.GetDescriptionText();
			sSingleWave = cLevel.GetDescriptionWave();
			sSingleMusic = cLevel.GetDescriptionMusic();
			sNetMapName = cLevel.GetMapTitle();
			sNetModeName = cLevel.GetModeName();
			sNetDescription = cLevel.GetModeInfo();
			
			if(bLogLevelContent)
				CrashLogInfo("GameUILoading ShowCommon LevelContent "+sSingleDescription+"\n");
			
			// No save is being loaded, so this is a fresh level start.
			if(LawmanGame.ms_sCurrentlyLoadedSave==null)
			{
				if(bLogLevelContent)
					CrashLogInfo("Start new level\n");
				// Continuation of an episode: the level restores object state from file, so the
				// episode title and main description are cleared below and only the sub
				// description, if any, remains.
				if(cLevel.bLoadObjectsStateFromFile)
				{
					if(bLogLevelContent)
						CrashLogInfo("episode continuation\n");
					if(_SHOW_INGAME_SCREEN_ON_LOADING_SUBLEVEL)
						bBackgroundInGameMode = true;
					if(sSingleDescription==null || sSingleDescription.length()==0)
					{
						if(bLogLevelContent)
							CrashLogInfo("no descritption\n");
						sSingleWave = null;
						m_cProgress = m_cProgress2;
						m_cKeyHint = m_cKeyHint2;
					}
					else
					{
						if(bLogLevelContent)
							CrashLogInfo("continuation with description\n");
						sSingleSubDescription = sSingleDescription;
						m_cProgress = m_cProgress3;
						m_cKeyHint = m_cKeyHint3;
					}
					sSingleEpisode = null;
					sSingleDescription = null;
				}
			}
			else
			{
				// Loading a save: level texts, sounds and background are dropped, and
				// bForceBackground is cleared so the default background is not applied. A save
				// named "slot1" shows the picture "slot1.tga".
				sSingleEpisode = null;
				sSingleDescription = null;
				sSingleWave = null;
				sSingleMusic = null;
				sBackground = null;
				bForceBackground = false;
				sPicture = LawmanGame.ms_sCurrentlyLoadedSave+".tga";
				if(m_bShowLoadingSaveOnFullScreen)
				{
					sBackground = sPicture;
					sPicture = null;
					m_cProgress = m_cProgress2;
					m_cKeyHint = m_cKeyHint2;
				}
			}
		}
		
		// Example: a new level with no description background gets "menu_bkg_main_ray.png"; a save
		// load keeps sBackground null or sets it to the save picture.
		if(sBackground==null && bForceBackground)
			sBackground = sm_sDefaultBackground;
		// The speedway game has no menu background to show them on.
		if(GameWithMenu.sm_cBkgModule!=null)
		{
			GameWithMenu.sm_cBkgModule.ShowPictureFull(sBackground);
			GameWithMenu.sm_cBkgModule.ShowPictureSmall(sPicture);
		}

		// Null texts become empty strings so that SetText always receives a string.
		if(sSingleEpisode==null)
			sSingleEpisode = "";
		if(sSingleDescription==null)
			sSingleDescription = "";
			
		if(sSingleSubDescription==null)
			sSingleSubDescription = "";
			
		if(sNetMapName==null)
			sNetMapName = "";
		if(sNetModeName==null)
			sNetModeName = "";
		if(sNetDescription==null)
			sNetDescription = "";

		m_cSingleEpisode.SetText((sSingleEpisode));
		m_cSingleDescription.SetText((sSingleDescription));
		
		m_cNetMapName.SetText(sNetMapName);
		m_cNetModeName.SetText(sNetModeName);
		m_cNetDescription.SetText(sNetDescription);

		// The handle checks keep repeated ShowCommon calls from stacking a second speech or music
		// track over the one already playing.
		if(sSingleWave!=null && m_nSpeech==0)
		{
			m_nSpeech = PlayWaveVolSrc(Text.Get(sSingleWave),false,2);
		}
		if(sSingleMusic!=null && m_nMusic==0)
		{
			m_nMusic = PlayWave(Text.Get(sSingleMusic),true);
		}
		
		// Only the continuation path with a description fills sSingleSubDescription, so the sub
		// frame appears only in layout 3.
		if(sSingleSubDescription!=null && sSingleSubDescription.length()>0)
		{
			m_cSingleSubDescription.SetText(sSingleSubDescription);
			m_cSingleSubFrame.Show();
		}
		else
			m_cSingleSubFrame.Hide();
		
		m_cKeyHint.SetText(sKeyHint);
		m_cKeyHint.Show();
		
		// Key hint 1 is visible only when layout 1 was chosen, since HideElements hid it
		// beforehand; the frame therefore appears with layout 1 and stays hidden for layouts 2 and
		// 3.
		if(m_cMenuFrame!=null)
			m_cMenuFrame.SetVisible(m_cKeyHint1.IsVisible());
		
		Show();
		
		if(bLogLevelContent)
		{
			CrashLogInfo("GameUILoading ShowCommon "+cObj+" END\n");
			CrashLogInfo("-----------------------------------------------------------\n");
		}
	}

	static boolean ms_bLoadLevel = false;
	static boolean ms_bLoadQuickFromOtherLevel = false;
	
	/**
	 * ms_bLoadLevel acts as a one-shot request and is cleared after every call. When it is set,
	 * loading starts after a fade-in if the load was pushed and either the previous level saved no
	 * object state or this is a quick load from another level; otherwise loading starts at the end
	 * of the frame.
	 */
	public void Show(Object cObj)
	{
		ShowCommon(cObj);
		if(ms_bLoadLevel)
		{
			if(LawmanGame.ms_bPushedLoadLevel 
				&& (!LawmanGame.ms_cCurGameInitInfo.IsSavedObjectsStateOnPrevLevel() || ms_bLoadQuickFromOtherLevel))
				GetFadeOutWnd().StartFadeIn(this,"LoadLevelAfterFade",true);
			else
				CallOnFrameEnd("LoadLevelAfterFade");
		}
		ms_bLoadLevel = false;
	}
	
	/**
	 * The fade window and CallOnFrameEnd call this method by its name as a string, so renaming it
	 * breaks both callers.
	 */
	public void LoadLevelAfterFade()
	{
		LawmanGame.LoadLevelAfterFade();
	}
		
	
	
	@Override
	public void Show()
	{
		if(bLogLevelContent)
			CrashLogInfo("GameUILoading Show\n");
		// Releases the exclusive input that an earlier WaitForUserInput may still hold.
		UnregisterKeyRequestExclusive();
		UnregisterMouseButtonRequestExclusive();
		
		super.Show();
		// Reset on each show so that StartPreMission goes ahead.
		m_bPrecacheDestroyed = false;
		LawmanGame.sm_cMenuModule.GetGlobalCursor().Hide();
		// Draws the screen right away instead of waiting for the next regular frame.
		ForceRender();
		
		if(bLogLevelContent)
			CrashLogInfo("GameUILoading Show END\n");
	}
	
	@Override
	public void Hide()
	{
		// After the base hide, the bar is hidden (which restores the cursor), the texts are
		// cleared, any speech and music are stopped, and every layout variant is hidden.
		super.Hide();
		
		HideLoadingProgress();
		HideTexts();
		StopLoadingSounds();
		HideElements();
	}
	
	void HideElements()
	{
		if(m_cProgress1!=null)
			m_cProgress1.Hide();
		if(m_cProgress2!=null)
			m_cProgress2.Hide();
		if(m_cProgress3!=null)
			m_cProgress3.Hide();
			
		if(m_cKeyHint1!=null)
			m_cKeyHint1.Hide();
		if(m_cKeyHint2!=null)
			m_cKeyHint2.Hide();
		if(m_cKeyHint3!=null)
			m_cKeyHint3.Hide();
			
		if(m_cSingleSubFrame!=null)
			m_cSingleSubFrame.Hide();
	}
	
	/**
	 * The global cursor stays hidden while a bar is visible; HideLoadingProgress shows it again.
	 */
	void ShowLoadingProgress()
	{
		if(m_cProgress!=null)
		{
			m_cProgress.Show();
			LawmanGame.sm_cMenuModule.GetGlobalCursor().Hide();
		}
	}
	
	/**
	 * fProgress is a fraction scaled to the bar's 1..100 range, and the cast truncates: 0.5 gives
	 * 50 and 0.999 gives 99. Each update is rendered at once.
	 */
	void OnLoadingProgress(float fProgress)
	{
		if(m_cProgress==null)
		{
			return;
		}
		
		ShowLoadingProgress();
		int nProgress = (int)(fProgress*100.0f);
		m_cProgress.SetProgressPos(nProgress);	
		ForceRender();
	}

	void HideLoadingProgress()
	{
		if(m_cProgress!=null)
		{
			m_cProgress.Hide();
			LawmanGame.sm_cMenuModule.GetGlobalCursor().Show();
		}
	}
	
	void StopLoadingSounds()
	{
		if(m_nSpeech!=0)
		{
			StopWave(m_nSpeech);
			m_nSpeech = 0;
		}
		if(m_nMusic!=0)
		{
			StopWave(m_nMusic);
			m_nMusic = 0;
		}
	}
	

	/**
	 * Only the single-player title and description are cleared; the network texts keep their
	 * values until the next ShowCommon.
	 */
	void HideTexts()
	{
		if(m_cSingleEpisode!=null)
			m_cSingleEpisode.SetText("");
		if(m_cSingleDescription!=null)
			m_cSingleDescription.SetText("");
	}
	
	/**
	 * Relies on ShowCommon having chosen m_cKeyHint. The single space blanks the hint while
	 * keeping the element's text non-empty.
	 */
	void StartPreMission()
	{
		if(m_bPrecacheDestroyed)
			return;
		ClearInputQueue();
		m_cKeyHint.SetText(" ");
	}
	
	/**
	 * Derives the hints picture from the current full background: "menu_bkg_main_ray.png" becomes
	 * "menu_bkg_main_ray_hints.png". Nothing changes unless that file exists.
	 */
	public void SinglePlayerDemoShowHints()
	{
		UITexture cTex = GameWithMenu.sm_cBkgModule.GetBkgWnd().m_cPictureFullTexture;
		if(cTex!=null)
		{
			String sFile = cTex.m_sFileName.substring(0,cTex.m_sFileName.lastIndexOf('.'));
			sFile += "_hints.png";
			if(DoesFileExist(sFile))
			{
				GameWithMenu.sm_cBkgModule.ShowPictureFull(sFile);
				GameWithMenu.sm_cBkgModule.ShowPictureSmall(null);
				m_cSingleEpisode.SetText("");
				m_cSingleDescription.SetText("");
				m_cNetMapName.SetText("");
				m_cNetModeName.SetText("");
				m_cNetDescription.SetText("");
			}
		}
	}
	
	boolean m_bPrecacheDestroyed = false;
	
	void PrecacheDestroyed()
	{
	}

	/**
	 * Pauses the game's sounds and timer, shows the start prompt and takes exclusive key and mouse
	 * input, so the next press reaches OnInputKey or OnInputMouseButton.
	 */
	void WaitForUserInput()
	{
		LawmanGame.GetActiveGameModule().MuteAllSounds();
		LawmanGame.GetActiveGameModule().TimerStop();
		m_cKeyHint.SetText(Text.Get("&MissionStart_KeyHint&"));
		
		RegisterKeyRequestExclusive();
		RegisterMouseButtonRequestExclusive();
	}
	
	/**
	 * Only key presses count; releases are ignored. The handling waits until the end of the frame.
	 */
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if(bKeyState)
		{
			CallOnFrameEnd("OnUserInput");
		}
	}

	void OnInputMouseButton(int nButton, int nState)
	{
		if(nState>0)
			CallOnFrameEnd("OnUserInput");
	}
	
	/**
	 * Input is released first so that further presses during the fade do not start the mission
	 * twice.
	 */
	void OnUserInput()
	{
		UnregisterKeyRequestExclusive();
		UnregisterMouseButtonRequestExclusive();

		GetFadeOutWnd().StartFadeOut(this, "OnUserInputAfterFade", false);
	}
	
	/**
	 * Sounds and the timer resume before the mission starts. A single-player save load always
	 * fades in; otherwise the screen fades in unless the level forces a black start, in which case
	 * the module's startup fade flag is set instead.
	 */
	public void OnUserInputAfterFade()
	{
		LawmanGame.GetActiveGameModule().UnMuteAllSounds();
		LawmanGame.GetActiveGameModule().TimerStart();
		StartMission();
		
		if(LawmanGame.GetActiveGameModule() instanceof LawmanModuleSingle 
			&& ((LawmanModuleSingle)LawmanGame.GetActiveGameModule()).sSaveGameName!=null) 
			GetFadeOutWnd().StartFadeIn(null, null);
		else if(!LawmanGame.ms_cCurGameInitInfo.IsForcedBlackScreenOnLevelStart())
			GetFadeOutWnd().StartFadeIn(null, null);
		else 
			LawmanGame.GetActiveGameModule().m_bStartupFadeoutActive = true;
	}
	
	/**
	 * Stops any loading speech and music before the active module starts the mission, then hides
	 * the hint, the bar and the texts.
	 */
	void StartMission()
	{
		// finally start game
		StopLoadingSounds();
		
		LawmanGame.GetActiveGameModule().StartMissionFromUILoading();
		
		if(MainMenuModule.m_nCurUI==8)
		{
			( (MainMenuModule) GetModule() ).Deactivate();
		}

		m_cKeyHint.Hide();
		m_cProgress.Hide();
		HideTexts();
	}
	

}
