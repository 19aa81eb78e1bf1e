import java.util.ArrayList;

/**
 * The module a western level runs in (base of LawmanModuleSingle, and through GUIModule of the
 * speedway modules, so the net race module is the one its game mode holds): it holds the level's
 * beings and main player, its game mode, cameras, HUD hooks, the in-game menu and the mission
 * results the game mode reports.
 */
public class LawmanModule extends Module
{
	public GameInitInfo cGameInitInfo = null;
	public GameMode m_GameMode = null;
	public FreeCamera cFreeCamera = null;
	public float fDefaultClipFar = 20000.0f;
	public boolean m_bStartupFadeoutActive = false;
	public boolean m_bLevelBreak = false;
	public Music m_SneakingMusic = null;
	public Music m_MusicToRestore = null;

	protected Being m_cMainPlayer = null;
	protected ArrayList<Being> m_aBeings = new ArrayList<Being>();
	protected CamerasManager m_cCamerasManager = null;
	protected FXDefsManager m_cFXDefsManager = null;
	protected MissilesManager m_cMissilesManager = null;
	protected BulletTime m_cBulletTime = null;
	protected boolean m_bInGameMenuShown = false;
	protected int m_nModalWindows = 0;
	protected boolean m_bSpectatorView = false;
	protected String m_sActiveObjective = null;
	protected ArrayList<String> m_aConsoleTexts = new ArrayList<String>();
	protected boolean m_bMissionEnded = false;
	protected NewSecretInfo m_cLastNewSecretInfo = null;
	protected int m_nMissionResult = 0;
	protected String m_sMissionComment = null;
	protected final Vector m_vSpectatorPos = new Vector();
	protected final Vector m_vSpectatorForward = new Vector(0.0f, 0.0f, 1.0f);
	protected final Vector m_vSpectatorUp = new Vector(0.0f, 1.0f, 0.0f);

	public static final int _MISSION_NONE = 0;
	public static final int _MISSION_FAILED = 1;
	public static final int _MISSION_SUCCESS = 2;
	public static final int _MISSION_TO_BE_CONTINUED = 3;
	static final float _MISSION_END_MENU_DELAY = 3.0f;

	//------------------------------------------------------------ beings
	public Being GetMainPlayer()
	{
		return m_cMainPlayer;
	}

	public void SetMainPlayer(Being cPlayer)
	{
		m_cMainPlayer = cPlayer;
	}

	public boolean IsBeingCreated(Being cBeing)
	{
		return m_aBeings.contains(cBeing);
	}

	/** Registers a being of the level (once); true when it is registered. */
	public boolean BeingCreated(Being cBeing)
	{
		if (!m_aBeings.contains(cBeing))
			m_aBeings.add(cBeing);
		return true;
	}

	public void BeingDestroyed(Being cBeing)
	{
		m_aBeings.remove(cBeing);
		if (m_cCamerasManager != null)
			m_cCamerasManager.BeingRemoved(cBeing);
		if (cBeing == m_cMainPlayer)
			m_cMainPlayer = null;
	}

	public ArrayList<Being> GetBeings()
	{
		return m_aBeings;
	}

	/** A frame of the level: each being's frame and walk step, the AI's decisions, the missiles, the cameras. */
	void OnFrame()
	{
		float fDT = GetTimeDelta();
		for (Being cBeing : new ArrayList<Being>(m_aBeings))
		{
			if (cBeing.IsDeleted())
				continue;
			cBeing.OnBeingsFrame();
			BeingController cController = cBeing.m_BeingController;
			if (cController != null && !(cController instanceof AIController) && !(cController instanceof CannonController))
				cController.UpdateInput(fDT);
			cBeing.WalkStep(fDT);
			if (cBeing instanceof NewAI && ((NewAI)cBeing).GetController() != null)
				((NewAI)cBeing).GetController().Think();
		}
		if (m_cMissilesManager != null && m_cMissilesManager.IsActiveOnModule())
			m_cMissilesManager.OnFrame();
		if (m_cCamerasManager != null)
			m_cCamerasManager.OnPostBeingsUpdate();
	}

	//------------------------------------------------------------ level services
	public CamerasManager GetCamerasManager()
	{
		if (m_cCamerasManager == null)
			m_cCamerasManager = (CamerasManager)CreateLevelObject("CamerasManager");
		return m_cCamerasManager;
	}

	/** The level's flying bullets and arrows. */
	public MissilesManager GetMissilesManager()
	{
		if (m_cMissilesManager == null)
			m_cMissilesManager = (MissilesManager)CreateLevelObject("MissilesManager");
		return m_cMissilesManager;
	}

	/** Makes an object of this level by class name: it belongs to this module whichever module is active. */
	public GameObject CreateLevelObject(String sClass)
	{
		GameObject o = CreateObjectNoInit(sClass);
		if (o == null)
			return null;
		o.SetModule(this);
		o.InitObject();
		return o;
	}

	public FXDefsManager GetFXDefsManager()
	{
		return m_cFXDefsManager;
	}

	public BulletTime GetBulletTime()
	{
		return m_cBulletTime;
	}

	public float GetBulletTimeSlomo()
	{
		return m_cBulletTime != null ? m_cBulletTime.m_fSlomo : 1.0f;
	}

	public float GetBulletTimeCurrentSlomo()
	{
		return m_cBulletTime != null && m_cBulletTime.IsRunning() ? m_cBulletTime.m_fSlomo : 1.0f;
	}

	public String GetHorseStepSound(int nMaterial, int nMotion, Horse cHorse)
	{
		return "Data/Sounds/Horse/step_" + nMaterial + "_" + nMotion + ".wav";
	}

	public void AddConsoleText(String sText)
	{
		m_aConsoleTexts.add(sText);
		LogR("[Console] " + sText + "\n");
	}

	public String GetActiveObjective()
	{
		return m_sActiveObjective;
	}

	public void SetActiveObjective(String sObjective)
	{
		m_sActiveObjective = sObjective;
	}

	public boolean GetFadeOnObjectiveHide()
	{
		return false;
	}

	//------------------------------------------------------------ menus and windows
	public void ShowInGameMenu()
	{
		m_bInGameMenuShown = true;
	}

	/** Shows in-game menu nMenuId of the menu module (a game mode's spawn, stats or results menu). */
	public void ShowInGameMenu(int nMenuId, boolean bShow)
	{
		m_bInGameMenuShown = true;
		if (LawmanGame.sm_cMenuModule != null && nMenuId >= 0) LawmanGame.sm_cMenuModule.ShowUI(nMenuId);
	}

	public void HideInGameMenu()
	{
		m_bInGameMenuShown = false;
	}

	public void OnModalWindowShow()
	{
		OnModalWindowShow(false);
	}

	public void OnModalWindowShow(boolean bPauseTimer)
	{
		m_nModalWindows++;
	}

	public void OnModalWindowHide()
	{
		if (m_nModalWindows > 0)
			m_nModalWindows--;
	}

	public boolean IsFadeOutLockedOnModalWindowDisplay()
	{
		return m_nModalWindows > 0;
	}

	public void ShowHintMenu(Hint cHint)
	{
		LawmanGame.sm_cMenuModule.ShowUI(12, cHint);
	}

	public void HideHintMenu()
	{
		LawmanGame.sm_cMenuModule.Deactivate();
	}

	/** The new-secret screen (UI 47) over the level, for the secret just found. */
	public void ShowNewSecretMenu(NewSecretInfo cSecretInfo)
	{
		m_cLastNewSecretInfo = cSecretInfo;
		if (LawmanGame.sm_cMenuModule == null)
			return;
		OnModalWindowShow(true);
		LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_NEW_SECRET, cSecretInfo);
	}

	public NewSecretInfo GetLastNewSecretInfo()
	{
		return m_cLastNewSecretInfo;
	}

	//------------------------------------------------------------ spectator and cameras
	public void ActivateSpectatorView() { m_bSpectatorView = true; }
	public void DeactivateSpectatorView() { m_bSpectatorView = false; }
	public boolean IsSpectatorView() { return m_bSpectatorView; }
	public void SetViewFullscreen(BeingCamera cCamera) { }
	public Vector GetSpectatorCameraForward() { return m_vSpectatorForward; }
	public Vector GetSpectatorCameraUp() { return m_vSpectatorUp; }
	public Vector GetSpectatorCameraPos() { return m_vSpectatorPos; }
	public int GetMainActiveView() { return 0; }

	//------------------------------------------------------------ mission results (game mode)
	public void OnMissionFailed(String sComment) { EndMission(_MISSION_FAILED, sComment); }
	public void OnMissionSuccess(String sComment) { EndMission(_MISSION_SUCCESS, sComment); }
	public void OnMissionToBeContinue(String sComment) { EndMission(_MISSION_TO_BE_CONTINUED, sComment); }
	public void OnMissionEnded() { m_bMissionEnded = true; }
	public void OnPlayerDied() { EndMission(_MISSION_FAILED, ""); }
	public void OnDisableMissionEnd() { m_bMissionEnded = false; m_nMissionResult = _MISSION_NONE; }
	public boolean GetMissionEnded() { return m_bMissionEnded; }
	public int GetMissionResult() { return m_nMissionResult; }
	public String GetMissionComment() { return m_sMissionComment; }

	protected void EndMission(int nResult, String sComment)
	{
		if (m_nMissionResult != _MISSION_NONE)
			return;
		m_nMissionResult = nResult;
		m_sMissionComment = sComment;
		LogR("[LawmanModule] mission end " + nResult + " " + sComment + "\n");
		// a single-player level opens the mission end screen (UI 38) once the ending has sunk in
		if (m_GameMode instanceof GameModeSingle)
		{
			String sTitle = nResult == _MISSION_FAILED ? "&MissionFailed&" : nResult == _MISSION_SUCCESS ? "&MissionSuccess&" : "&MissionToBeContinued&";
			HUDMenuMissionEnd cEnd = (HUDMenuMissionEnd)CreateLevelObject("HUDMenuMissionEnd");
			cEnd.m_cInfo = new MenuMissionEndInfo(sTitle, sComment);
			cEnd.CallMethodIn("Activate", _MISSION_END_MENU_DELAY);
			((GameModeSingle)m_GameMode).cHUDMenuMissionEnd = cEnd;
		}
	}

	public void StartMissionFromUILoading() { }
	/** A fade of the fade window ended (FadeOutWindow.OnEffectAlphaEnd); the window hides itself. */
	public void HideFadeOutWindow() { }
	/** Back from a menu (MenuSaveLoad.ResumeGame): what was held before the menu counts as released. */
	public void ReturnFromMenu() { RefreshControllerState(); }
	/** The objective popup (MenuObjective, UI 10) was dismissed: the menu over the level goes. */
	public void HideObjectives() { if (LawmanGame.sm_cMenuModule != null) LawmanGame.sm_cMenuModule.Deactivate(); }
	public void OnPreReloadWorldState() { }
	public void OnPostReloadWorldState() { }
	public void DisableSaveGameTime() { }
	public void DoSomethingWhileSaving() { }

	//------------------------------------------------------------ engine-side settings
	public void SetReplicationFreq(float fSendFreq, float fRecvFreq) { }
	public void RefreshControllerState() { if (m_cMainPlayer != null) m_cMainPlayer.RefreshController(); }
	/** The server, or a client whose connection to the server stands. */
	public boolean IsConnectedToServer() { return AmIServer() || NetEngine.sm_aConns.containsKey(0); }
	public void UpdateVideoSettings() { }
	public void PrecacheStatic() { CreateObject("LMPrecache"); }
	public void DeleteAllLevelSounds() { }
	public void UnPauseLevelSounds() { }
	public void UnPauseLevelStreams() { }
	public void ViewRenderTrees(int nView, boolean bOn) { }
	public void ViewRenderSky(int nView, boolean bOn) { }
	public void ViewRenderGrass(int nView, boolean bOn) { }
	public void ToggleWater(boolean bOn) { }
	public void FXEnable(boolean bOn) { }
	public void EnableODERender(boolean bOn) { }
	public void UpdatePrecacheProgress(float fProgress) { }
}
