/**
 * The module of a single-player level (base of LawmanModuleBenchmark). The level starts once
 * loading ends (StartMissionFromUILoading): the game mode (GameModeSingle) is made, the player is
 * spawned with the level's start weapons and items, the AI's SkyNet starts, the first-person camera follows the player.
 */
public class LawmanModuleSingle extends LawmanModule
{
	static final int _SAVE_VERSION_NUMBER = 1;
	static final float _THE_END_FADE_OUT_TIME = 3.0f;
	static final String _DEFAULT_PLAYER_CLASS = "ArmedPlayerBeing";
	static final String _SNEAKING_MUSIC = "Data/Music/Sneak.ogg";

	public String sSaveGameName = null;
	public boolean bCanShowInGameMenu = true;
	public boolean bInFadeState = false;
	public String sLockerDefaultItems = null;
	public int nLockerItemsChance = -1;
	public float fVisibilityRangeFactor = 1.0f;
	public float fVisibilityRangeThreshold = 100000.0f;
	public String sGameModeClass = "GameModeSingle";
	public String sPlayerClass = null;
	public MainMenuModule cMenu = null;
	public Action[] cStartAction = null;
	public Sprite cBlack1 = null;
	public Sprite cBlack2 = null;

	public SkyNet m_cSkyNet = null;
	protected String m_sNeutralHarmedMissionFailedText = null;
	protected boolean m_bLevelStarted = false;
	protected boolean m_bWaterEnabled = true;
	protected boolean m_bShadowMapsEnabled = true;
	protected boolean m_bMovieRunning = false;
	protected int m_nMaxTimerUpdate = 0;

	/** Benchmark frame statistics of the current run. */
	protected int m_nStatFrames = 0;
	protected float m_fStatStartTime = 0.0f;
	protected float m_fStatMinFPS = Float.MAX_VALUE;
	protected float m_fStatMaxFPS = 0.0f;
	static float sm_fLastMinFPS = 0.0f;
	static float sm_fLastMaxFPS = 0.0f;
	static float sm_fLastAvgFPS = 0.0f;

	void OnCreate()
	{
		super.OnCreate();
		cMenu = LawmanGame.sm_cMenuModule;
		Activate();
	}

	static String GetSaveObjectsStateFileName(String sLevelFile)
	{
		return "out/Saves/" + sLevelFile + ".objects";
	}

	/** While active the level hears the keys (OnInputKey). */
	void OnActivate()
	{
		super.OnActivate();
		RegisterKeyRequest();
	}

	void OnDeactivate()
	{
		super.OnDeactivate();
		UnregisterKeyRequest();
	}

	public void StartMissionFromUILoading()
	{
		StartLevel();
	}

	/**
	 * Escape: the in-game menu (UI 9) takes over from the level until it resumes it; a modal
	 * window over the level (mission end, objective) keeps the key.
	 */
	void OnEscape()
	{
		if (!m_bLevelStarted || !bCanShowInGameMenu || LawmanGame.sm_cMenuModule == null || m_nModalWindows > 0)
			return;
		LawmanGame.sm_cMenuModule.Activate();
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_INGAME, null, true);
		Deactivate();
	}

	/** Starts the level once. */
	public void StartLevel()
	{
		if (m_bLevelStarted)
			return;
		m_bLevelStarted = true;
		Init();
	}

	void Init()
	{
		m_GameMode = (GameMode)CreateLevelObject(sGameModeClass);
		m_GameMode.Init();
		String sClass = GetPlayerClass();
		SetMainPlayer(m_GameMode.SpawnPlayerBeing(sClass));
		// the player belongs to this level (it is saved with it and goes with it)
		if (GetMainPlayer() != null)
			GetMainPlayer().SetModule(this);
		if (GetMainPlayer() instanceof ArmedPlayerBeing && cGameInitInfo != null && cGameInitInfo.cLevels.GetCurrent() != null)
			((ArmedPlayerBeing)GetMainPlayer()).GiveStartEquipment(cGameInitInfo.cLevels.GetCurrent());
		m_SneakingMusic = (Music)CreateLevelObject("Music");
		m_SneakingMusic.sMusic = _SNEAKING_MUSIC;
		m_cSkyNet = (SkyNet)CreateLevelObject("SkyNet");
		AIController.m_SkyNet = m_cSkyNet;
		for (Being cBeing : GetBeings())
			if (cBeing instanceof NewAI && ((NewAI)cBeing).GetController() != null)
			{
				((NewAI)cBeing).GetController().m_Player = GetMainPlayer();
				m_cSkyNet.Login(((NewAI)cBeing).GetController());
			}
		if (GetMainPlayer() != null)
		{
			if (GetMainPlayer().m_BeingController == null)
				GetMainPlayer().CreateController("BeingController");
			GetCamerasManager().SetCamera(ECamera._FPP_VIEW, GetMainPlayer());
		}
		m_GameMode.ActivateHints();
		if (cStartAction != null)
			InvokeActionChain(cStartAction);
		// a level loaded from a save gets the saved state of its objects once they are made
		if (sSaveGameName != null)
			cSG.Load(sSaveGameName, this);
	}

	/** The player class of the level (LevelContent.sPlayerClass) if the game has it. */
	String GetPlayerClass()
	{
		if (sPlayerClass != null)
			return sPlayerClass;
		if (cGameInitInfo != null && cGameInitInfo.cLevels.GetCurrent() != null)
		{
			String s = cGameInitInfo.cLevels.GetCurrent().sPlayerClass;
			try {
				if (s != null && PlayerBeing.class.isAssignableFrom(Class.forName(s)))
					return s;
			} catch (ClassNotFoundException e) {
				// not a class of this game
			}
		}
		return _DEFAULT_PLAYER_CLASS;
	}

	public void OnFrame()
	{
		super.OnFrame();
		if (m_bMovieRunning)
			CountBenchmarkFrame();
	}

	//------------------------------------------------------------ mission
	public void SetNeutralHarmedMissionFailedText(String sText) { m_sNeutralHarmedMissionFailedText = sText; }
	public String GetNeutralHarmedMissionFailedText() { return m_sNeutralHarmedMissionFailedText; }
	public boolean IsBlackBeltVisible() { return cBlack1 != null && cBlack1.IsVisible(); }
	public void DisableMissionEnd() { if (m_GameMode instanceof GameModeSingle) ((GameModeSingle)m_GameMode).DisableMissionEnd(); }
	public float GetVisibilityRangeFactor() { return fVisibilityRangeFactor; }
	public float GetVisibilityRangeThreshold() { return fVisibilityRangeThreshold; }

	//------------------------------------------------------------ render settings
	public void EnableWater(boolean bOn) { m_bWaterEnabled = bOn; }
	public boolean IsWaterEnabled() { return m_bWaterEnabled; }
	public void EnableShadowMaps(boolean bOn) { m_bShadowMapsEnabled = bOn; }
	public boolean IsShadowMapsEnabled() { return m_bShadowMapsEnabled; }
	public void SetMaxTimerUpdate(int nMax) { m_nMaxTimerUpdate = nMax; }

	//------------------------------------------------------------ movies and benchmark
	public void OnStartMovie(Movie cMovie)
	{
		m_bMovieRunning = true;
	}

	public void OnEndMovie(Movie cMovie)
	{
		m_bMovieRunning = false;
	}

	public boolean IsMovieRunning() { return m_bMovieRunning; }

	void ResetBenchmarkStats()
	{
		m_nStatFrames = 0;
		m_fStatStartTime = GetTime();
		m_fStatMinFPS = Float.MAX_VALUE;
		m_fStatMaxFPS = 0.0f;
	}

	void CountBenchmarkFrame()
	{
		m_nStatFrames++;
		float fDelta = GetTimeDelta();
		if (fDelta > 0.0f)
		{
			float fFPS = 1.0f / fDelta;
			m_fStatMinFPS = Math.min(m_fStatMinFPS, fFPS);
			m_fStatMaxFPS = Math.max(m_fStatMaxFPS, fFPS);
		}
	}

	void StoreBenchmarkStats()
	{
		float fTime = GetTime() - m_fStatStartTime;
		sm_fLastAvgFPS = fTime > 0.0f ? m_nStatFrames / fTime : 0.0f;
		sm_fLastMinFPS = m_nStatFrames > 0 ? m_fStatMinFPS : 0.0f;
		sm_fLastMaxFPS = m_fStatMaxFPS;
		sm_sBenchmarkFPS[0] = String.valueOf(Math.round(sm_fLastMinFPS));
		sm_sBenchmarkFPS[1] = String.valueOf(Math.round(sm_fLastMaxFPS));
		sm_sBenchmarkFPS[2] = String.valueOf(Math.round(sm_fLastAvgFPS));
	}
}
