/*
 * Runs a start-up and shut-down sequence: it fades a sorted list of image files in and out on a
 * letterboxed sprite, then either plays a video with timed captions and hands control to the menu,
 * or, in outro mode, exits the game. StartIntro and StartOutro pick a directory and call InitLogos
 * and NextLogo. NextLogo and FadeOutCurLogo then reschedule each other through named delayed
 * calls, while OnFrame moves the alpha toward m_fLogoDestAlpha every frame. When the list runs
 * out, LogosShown branches on m_bOutro and m_bIntroLogo. Key releases skip the current logo or end
 * the video early, and MenuSpawn or the outro branch tears everything down and defers this
 * object's deletion to frame end.
 */
import java.io.IOException;
import java.util.Arrays;

class IntroModule extends Module 
{
	String m_sIntro = "Data/avi/intro_video.ogg";
	String m_sIntroMusic = "Data/avi/intro_audio.ogg";
	

	/**
	 * Set by PlayAvi and read later by DelayedIntroSound, so it must be held between the two
	 * calls.
	 */
	String m_sSoundToPlay = null;
	float	fDelayIntroSound = 0.f;
	

	/**
	 * Index of the logo on screen. -1 means none has been shown yet: NextLogo pre-increments, so
	 * the first logo shown is 0, and OnInputKey only skips logos when this is not -1.
	 */
	int m_nCurLogo = -1;
	/**
	 * Null means either not scanned yet or no usable image found; CheckLogoTextures only rescans
	 * the directory while this is null.
	 */
	String[] m_sLogoTextures = null;
	
	final static String _LOGO_INTRO_DIR = "data/logos";

	final static String _LOGO_OUTRO_DIR = "data/logosoutro";

	

//---------------------------------------------------------------------------------------------------------
	IntroMovieWindow m_cScreen = null;

	boolean bMoviePlaying = false;
	boolean bNvidiaMoviePlaying = false;

	int nCurAvi = 0;

	Sprite m_cLogoScreen = null;
	float m_fLogoAlpha = 0.0f;
	float m_fLogoDestAlpha = 0.0f;
	int m_nLogoCurTex = 0;
	
    /**
     * Durations in seconds. StartOutro overwrites these with its own values, and nothing shown
     * restores them afterwards.
     */
    float   _LOGO_BLEND_IN_TIME = 2.f;
	float   _LOGO_BLEND_OUT_TIME = 1.f;
	float   _LOGO_STAY_TIME = 3.5f;

	int m_nBlackTex = 0;

	void OnCreate()
	{
		m_cScreen = (IntroMovieWindow)CreateObject("IntroMovieWindow");
		AddSprite(m_cScreen);
		// Starts at full screen; PlayIntroMovie later resizes it to a 2:1 band.
		m_cScreen.SetSize(Vector.GiveTemp(GetScreenWidth(), GetScreenHeight(), 0.0f));
		m_cScreen.Show();
		m_cScreen.SetPos(Vector.Zero);
		m_cScreen.MoveTop();

		
	}
	
	//-------------------------------------------------------------------------
	public void StartIntro()
	{
		m_bOutro = false;
		
		// When logos are disabled, goes straight to the menu without creating the logo sprite.
		if(Game.LogosDisabled())
		{
			MenuSpawn();
			return;
		}
		

		// Cleared so that CheckLogoTextures rescans the directory rather than refiltering an old
		// list.
		m_sLogoTextures = null;
		CheckLogoTextures(_LOGO_INTRO_DIR);
			
		InitLogos();
		TimerStart();
		NextLogo();
		RegisterKeyRequest();
		m_bIntroLogo = false;
	}
	
	
	//-------------------------------------------------------------------------
	boolean m_bOutro = false;
	public void StartOutro()
	{
		m_bOutro = true;
		m_sLogoTextures = null;
		// In benchmark auto-start the list stays null, so the branch below calls LogosShown, which
		// exits at once.
		if (!LawmanGame.GetInstance().bAutoStartBenchmark)
			CheckLogoTextures(_LOGO_OUTRO_DIR);
		if (m_sLogoTextures == null || m_sLogoTextures.length == 0)
		{
			LogosShown();
		}
		else
		{
			// Outro timing: 0.7 s fade in, 6 s hold, 2 s fade out.
			_LOGO_BLEND_IN_TIME = 0.7f;
			_LOGO_BLEND_OUT_TIME = 2.f;
			_LOGO_STAY_TIME = 6.f;

			InitLogos();
			TimerStart();
			m_nCurLogo = -1;
			NextLogo();
			UnregisterKeyRequest();
		}
	}
	

	//-------------------------------------------------------------------------
	
	boolean bKeepLogosAcpectRatio = true;
	
	static final float _ASPECT_RATIO = 4.f/3.f;

	/**
	 * Creates the logo sprite and fits it to 4:3 inside the screen. At 1920x1080 the ratio is
	 * 1.78, above 1.33, so the width becomes 1440 and x becomes 240. At 1280x1024 the ratio is
	 * 1.25, so the height becomes 960 and y becomes 32.
	 */
	public void InitLogos()
	{
		// Zero tells OnFrame to treat its first frame as a zero time step.
		m_fLastTime = 0.f;
		m_nCurLogo = -1;
		m_cScreen.Hide();
		m_cLogoScreen = (Sprite)CreateObject("Sprite");
		AddSprite(m_cLogoScreen);
		
		float fWidth = GetScreenWidth();
		float fHeight = GetScreenHeight();
		float fPosX = 0;
		float fPosY = 0;
		float fSizeX = fWidth;
		float fSizeY = fHeight;
		
		if (bKeepLogosAcpectRatio)
		{
			float fRatio = fWidth / fHeight;
			if (fRatio > _ASPECT_RATIO)
			{
				fSizeX = fHeight * _ASPECT_RATIO;
				fPosX = (fWidth - fSizeX) / 2.f;
			}
			else if (fRatio < _ASPECT_RATIO)
			{
				fSizeY = fWidth / _ASPECT_RATIO;
				fPosY = (fHeight - fSizeY) / 2.f;
			}
		}
		
		m_cLogoScreen.SetPos(Vector.GiveTemp(fPosX, fPosY, 0.f));
		m_cLogoScreen.SetSize(Vector.GiveTemp(fSizeX, fSizeY, 0.f));

		m_cLogoScreen.Show();
		m_cLogoScreen.MoveTop();
	}
	
	/**
	 * Builds the display list once per null list: the directory entries are sorted, then kept only
	 * if they exist and carry an image extension. If nothing survives, the field is left null.
	 */
	void CheckLogoTextures(String sDir)
	{
		FSFile cFile;
		if (m_sLogoTextures == null)
		{
			String[] aFiles = FSFile._search(sDir, null, false);
			if (aFiles == null)
				return;
			
			m_sLogoTextures = new String[aFiles.length];
			for (int i = 0; i < aFiles.length; ++i)
				m_sLogoTextures[i] = aFiles[i];
			
			// Natural String order, so file names set the sequence and compare character by
			// character: "10.png" sorts before "9.png".
			java.util.Arrays.sort((Object[])m_sLogoTextures);
		}
		

		java.util.Vector vTexes = new java.util.Vector();
		for (int i = 0; i < m_sLogoTextures.length; ++i)
		{
			cFile = new FSFile(m_sLogoTextures[i]);
			if (cFile.exists())
			{		
				if (IsGraphicsFile(cFile))
					vTexes.addElement(m_sLogoTextures[i]);
			}
		}
		
		if (vTexes.size() > 0)
		{
			m_sLogoTextures = new String[vTexes.size()];	
			for (int i = 0; i < vTexes.size(); ++i)
				m_sLogoTextures[i] = (String)vTexes.elementAt(i);	
		}
		else
		{
			m_sLogoTextures = null;
		}
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	boolean IsGraphicsFile(FSFile cFile) 
	{ 
		String sName = cFile.getName();
		if (!sName.endsWith(".dds") && !sName.endsWith(".png") && !sName.endsWith(".jpg"))
			return false;
		return true;
	}
	
	
	public void NextLogo()
	{	
		// Cancels pending advances so that a key-press skip does not leave an older timer that
		// would advance a second time.
		DisableCallMethod("NextLogo");
		DisableCallMethod("FadeOutCurLogo");
		
		++m_nCurLogo;
		if (m_sLogoTextures == null || m_nCurLogo >= m_sLogoTextures.length)
		{
			LogosShown();
			return;
		}

		if (m_nLogoCurTex != 0)
			m_cLogoScreen.ReleaseTexture(m_nLogoCurTex);
		m_nLogoCurTex = m_cLogoScreen.AddTexture(m_sLogoTextures[m_nCurLogo], true, true, 5);
		m_cLogoScreen.SetTexture(m_nLogoCurTex, Rect.WHOLE_TEX);

		m_cLogoScreen.SetAlpha(0.f);
		m_fLogoAlpha = 0.f;
		m_fLogoDestAlpha = 1.f;

		// Timeline with the intro defaults: the fade-out starts 1 + 3.5 = 4.5 s after this call
		// and the next logo comes at 5.5 s. With the outro values these are 8 s and 10 s.
		CallMethodIn("CurLogoFaded", _LOGO_BLEND_IN_TIME);
		CallMethodIn("FadeOutCurLogo", _LOGO_BLEND_OUT_TIME + _LOGO_STAY_TIME);
	}

	//-----------
	public void CurLogoFaded()
	{

	}

	//-----------
	public void FadeOutCurLogo()
	{
		// A zero target makes OnFrame ramp down; the next logo is due once the fade-out time has
		// passed.
		m_fLogoDestAlpha = 0.f;
		CallMethodIn("NextLogo", _LOGO_BLEND_OUT_TIME);

	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void SetMovieMusicVolume(float fVol)
	{
		// A zero handle means no wave was started.
		if (m_nMovieMusic != 0)
			SetWaveVolume(m_nMovieMusic, fVol);
		if (m_nMovieSound != 0)
			SetWaveVolume(m_nMovieSound, fVol);
	}
	
	//-----------
	float m_fLastTime = 0.f;
	float fTotalTime = 0.f;
	/**
	 * Linear ramp at 1/duration per second. With a 2 s fade in and a 0.5 s frame, alpha gains 0.25
	 * and is clamped at the target. Only the fade-out also scales the video sounds' volume.
	 */
	public void OnFrame()
	{
		// Idle whenever no logo sprite exists, for example during the video or after LogosShown.
		if (m_cLogoScreen == null)
			return;
			
			
		float fTime = GetTime();
		if (m_fLastTime == 0.f)
		{
			m_fLastTime = fTime;
		}
		float fTimeDelta = fTime - m_fLastTime;
		
		
		if (m_fLogoAlpha > m_fLogoDestAlpha)
		{
			m_fLogoAlpha -= 1.f/_LOGO_BLEND_OUT_TIME * fTimeDelta;
			if (m_fLogoAlpha < m_fLogoDestAlpha)
				m_fLogoAlpha = m_fLogoDestAlpha;
							
			SetMovieMusicVolume(m_fLogoAlpha);
		}
		else if (m_fLogoAlpha < m_fLogoDestAlpha)
		{
			m_fLogoAlpha += 1.f/_LOGO_BLEND_IN_TIME * fTimeDelta;
			if (m_fLogoAlpha > m_fLogoDestAlpha)
				m_fLogoAlpha = m_fLogoDestAlpha;
		}
		
		fTotalTime += fTimeDelta;

		m_cLogoScreen.SetBackgroundAlpha(m_fLogoAlpha);
		m_cLogoScreen.SetAlpha(m_fLogoAlpha);
		m_fLastTime = fTime;
	}

	//-----------------------------------------------------------------
	public void OnDestroy()
	{
		DestroySprites();
		// Drops the static reference held by GameWithMenu.
		GameWithMenu.sm_cIntroModule = null;
	}
	
	//-----------------------------------------------------------------
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if (!bKeyState)
		{
			// Escape or Space released
			if ((nKeyCode == 1 || nKeyCode == 57))
			{
				// During the video, a skip stops the sounds and runs the window's callback at once
				// instead of waiting for the end.
				if (bMoviePlaying)
				{
					m_bForceMenu = true;
					MovieStopSounds();
					CallMethodIn(m_cScreen.sCallBackMethod, 0.f);
				}
				else if (m_nCurLogo != -1)
				{
					NextLogo();
				}
			}
		}
	}
	
	/**
	 * The null checks let this run more than once, as happens when the outro branch and OnDestroy
	 * both call it.
	 */
	void DestroySprites()
	{
		if (m_cScreen != null)
		{
			if (m_nBlackTex != 0)
				m_cScreen.ReleaseTexture(m_nBlackTex);
			RemoveSprite(m_cScreen);
			m_cScreen.delete();
			m_cScreen = null;
		}
			
		
		if (m_cLogoScreen != null)
		{
			if (m_nLogoCurTex != 0)
				m_cLogoScreen.ReleaseTexture(m_nLogoCurTex);
			RemoveSprite(m_cLogoScreen);
			m_cLogoScreen.delete();
			m_cLogoScreen = null;
		}
	}
	
	//-----------------------------------------------------------------
	void PlayAvi(String sAVI, String sAudio, String sSound, 
		float fSoundDelay, boolean bShowTexts, String sMethod, int nMode, boolean bAudio)
	{
		// If the video file is missing, the completion method is still called so the sequence goes
		// on.
		if (!DoesFileExist(sAVI))
		{
			CallMethodIn(sMethod, 0.f);
			return;
		}
		RegisterKeyRequest();
		bMoviePlaying = true;
		SpriteClearColor(0.f, 0.f, 0.f);
		SpriteClearScreen(true);
		m_cScreen.PlayAVI(sAVI, nMode, sMethod, false, bAudio);
		if (sSound != null)
		{
			m_sSoundToPlay = sSound;
			CallMethodIn("DelayedIntroSound", fSoundDelay);
		}
		
		if (sAudio != null && DoesFileExist(sAudio))
			m_nMovieMusic = PlayWave(sAudio, false);
			
		// Captions only appear if m_cCurrentText was set beforehand; otherwise NextText just
		// clears.
		if (bShowTexts)
			NextText();
	}
	
	//--------
	public void DelayedIntroSound()
	{
		// The file is checked again when the delayed call fires.
		if (m_sSoundToPlay != null && DoesFileExist(m_sSoundToPlay))
			m_nMovieSound = PlayWave(m_sSoundToPlay, false);
	}

	int m_nMovieSound = 0;	
	int m_nMovieMusic = 0;	
	
	//-----------------------------------------------------------------
	private static final String WIN_ID = "Windows";
	private static final String WIN_PATH = "rundll32";
	private static final String WIN_FLAG = "url.dll,FileProtocolHandler";

	/**
	 * The pending calls are cancelled even when no video is playing, so a skip's immediate
	 * callback and a late one cannot both run.
	 */
	void MovieFinished()
	{
		DisableCallMethod("DelayedIntroSound");
		DisableCallMethod(m_cScreen.sCallBackMethod);
		
		if (!bMoviePlaying)
			return;
			
		
		
		m_cScreen.StopAVI();
		
		bMoviePlaying = false;
	}
	
	//--------
	public void MovieStopSounds()
	{
		// A handle is reset only while its wave is still playing; a wave that has already finished
		// keeps its nonzero handle.
		DisableCallMethod("DelayedIntroSound");
		if (m_nMovieSound != 0)
		{
			if (IsWavePlaying(m_nMovieSound))
			{
				StopWave(m_nMovieSound);
				m_nMovieSound = 0;
			}
		}
		
		if (m_nMovieMusic != 0)
		{
			if (IsWavePlaying(m_nMovieMusic))
			{
				StopWave(m_nMovieMusic);
				m_nMovieMusic = 0;
			}
		}
	}
	
	 /**
	  * Appends the url after the handler flag, passes it to Runtime.exec, which splits on
	  * whitespace, and only logs a launch failure instead of throwing.
	  */
	 public static void ShowURL(String url)
	 {
		    String cmd = null;
		    try {
		      // Block for Windows platform
		      {
		        cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
		        Runtime.getRuntime().exec(cmd);
		      }
		    } catch (java.io.IOException e) {
		      System.err.println("Couldn't open browser, command = " +
		          cmd);
		    }
		 }
	
	boolean bShowURLOnExit = false;
	boolean m_bIntroLogo = false;
	
	static final float _INTRO_MOVIE_ASPECT_RATIO = 2.f;
	
	/**
	 * Frees the logo sprite, which also stops OnFrame, then branches: the outro exits the game,
	 * m_bIntroLogo goes to the menu, and otherwise the video path begins.
	 */
	void LogosShown()
	{		
		if (m_cLogoScreen != null)
		{
			if (m_nLogoCurTex != 0)
				m_cLogoScreen.ReleaseTexture(m_nLogoCurTex);
			m_nLogoCurTex = 0;
			// Detached from its parent before it is removed and deleted.
			m_cLogoScreen.DetachFromParent();
			RemoveSprite(m_cLogoScreen);
			m_cLogoScreen.delete();
			m_cLogoScreen = null;
		}			
		
		if (m_bOutro)
		{
			Deactivate();
			DestroySprites();
			UnregisterKeyRequest();
			CallOnFrameEnd("delete");
			if (bShowURLOnExit)
				ShowURL("http://www.westerngame.example/demo_outro");
			ExitGame();
		}
		else if (m_bIntroLogo)
		{
				MovieStopSounds();
				MenuSpawn();
		}
		else
		{
			MovieFinishedNvidia();
			
		}
	}
	
	//-----------------------------------------------------------------
	void PlayIntroMovie()
	{		
		// Full width, height = width / 2, centred vertically: 1920x1080 gives 1920x960 at y = 60.
		float fWidth = GetScreenWidth();
		float fHeight = GetScreenHeight();
		
		
		float fSizeX = fWidth;
		float fSizeY = fWidth / _INTRO_MOVIE_ASPECT_RATIO;
		float fPosX = 0.f;
		float fPosY = (fHeight - fSizeY) / 2.f;
		
		m_cScreen.SetSize(Vector.GiveTemp(fSizeX, fSizeY, 0.f));
		m_cScreen.SetPos(Vector.GiveTemp(fPosX, fPosY, 0.f));

		m_cScreen.Show();
		m_cScreen.MoveTop();
		
		// No extra sound, captions on, and MovieFinishedIntro as the completion method.
		PlayAvi(m_sIntro, m_sIntroMusic, null, fDelayIntroSound, true, "MovieFinishedIntro", 0, false);
	}
	
	boolean m_bForceMenu = false;
	/**
	 * Clears the captions and stops the video, then renders one black frame before handing off to
	 * the menu.
	 */
	void MovieFinishedIntro()
	{
		ClearTexts();
		MovieFinished();
				
		SpriteClearColor(0.f, 0.f, 0.f);
		SpriteClearScreen(false);
		ForceRender();

			
		MenuSpawn();		
	}

	void PlayNvidiaMovie()
	{
	};
	
	/**
	 * Closes any video, shows a black frame, then starts the intro video.
	 */
	void MovieFinishedNvidia()
	{
		MovieFinished();
		
		SpriteClearColor(0.f, 0.f, 0.f);
		SpriteClearScreen(false);
		ForceRender();
		
		PlayIntroMovie();
	}
	
	//-------
	void ShowCallOfJuarez()
	{
		// Makes LogosShown go to the menu afterwards. It reuses whatever m_sLogoTextures already
		// holds and does not restart the timer.
		m_bIntroLogo = true;
		InitLogos();
		NextLogo();		
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	void MenuSpawn()
	{
		// Deletion is deferred to frame end so this call can finish, and the game's
		// AfterIntroFinished is queued the same way.
		Deactivate();
		DestroySprites();
		UnregisterKeyRequest();
		CallOnFrameEnd("delete");
		LawmanGame.GetInstance().CallOnFrameEnd("AfterIntroFinished");
	}	
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	void Deactivate()
	{
		//	Sync audio FX and music volumes
		int nMusicVolume = GetAudioWaveVolume();
		// Reads the current music and effects volumes and writes them back before applying the
		// audio settings and the base deactivation.
		int nSFXVolume = GetAudioFXVolume();
		SetAudioFXVolume(nSFXVolume);
		SetAudioWaveVolume(nMusicVolume);

		ApplyAudioSettings();




		super.Deactivate();
		
	}
	
	
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//		Show texts
	//----------------------------------------------------------------------------------------------------------------------------------------------------------------------

	String m_sTextFont = "TextFont";
	float		m_fTextScale = 1.f;
	
	/**
	 * Cursor into the parsed caption keywords; null means there are no captions left to show.
	 */
	ParseKeyword m_cCurrentText = null;
	
	ParseKeyword m_cRootFile = null;
	
	float	m_fTextPosY = 400.f;
	
	Sprite m_cSpriteText = null;
	
	//---------
	public void InitTexts()
	{
		
	}
	
	//---------
	public void NextText()
	{
		if (m_cCurrentText != null)
		{
			while (m_cCurrentText != null)
			{
				if (m_cCurrentText.Equals("Font"))
				{
					m_sTextFont = new String(m_cCurrentText.GetSParam(0));
					m_fTextScale = m_cCurrentText.GetFParam(1);
					if (m_cSpriteText != null)
					{
						m_cSpriteText.SetFont(m_sTextFont);
						m_cSpriteText.SetFontScale(m_fTextScale);
					}
				}
				
				if (m_cCurrentText.Equals("Text"))
				{
					String sText = m_cCurrentText.GetSParam(0);
					float fTimeOfShowing = m_cCurrentText.GetFParam(1);
					float fTimeToNext = m_cCurrentText.GetFParam(2);
				
					m_cSpriteText.MoveTop();
					m_cSpriteText.DisplayText(sText);
					m_cSpriteText.SetPos(Vector.GiveTemp(0, m_fTextPosY, 0));
					m_cSpriteText.Show();
					
					CallMethodIn("HideText", fTimeOfShowing);
					
					m_cCurrentText = m_cCurrentText.GetNext();
					CallMethodIn("NextText", fTimeOfShowing + fTimeToNext);
					return;
				}
				
				m_cCurrentText = m_cCurrentText.GetNext();
			}
		}
		else
		{
			ClearTexts();
		}
	}
	
	//---------
	public void HideText()
	{
		if (m_cSpriteText != null)
		{
			m_cSpriteText.DisplayText("");
			m_cSpriteText.Hide();
		}
	}
	
	//---------
	public void ClearTexts()
	{
		// Frees the parsed file and drops the cursor, so later NextText calls clear instead of
		// showing.
		HideText();
		if (m_cRootFile != null)
		{
			m_cRootFile.delete();
		}
		m_cCurrentText = null;
	}	
}
