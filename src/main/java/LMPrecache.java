/**
 * The precaching step between a level's load and its start: shows m_sPrecachingText, drives the
 * loading screen's progress bar, then (PrecacheFinished) has the loading screen wait for the
 * player's key (an auto-started benchmark goes on at once) and removes itself. PrecacheNet (net games) asks the server's state instead.
 */
public class LMPrecache extends GameObject
{
	String m_sPrecachingText = null;
	float m_fProgress = 0.0f;
	static final float _PROGRESS_STEP = 0.25f;

	private String m_sCheckedMap = null;

	public void OnCreate()
	{
		super.OnCreate();
		if (m_sPrecachingText == null)
			m_sPrecachingText = Text.Get("&MenuLoading&");
		CallMethodIn("StartDialog", 0.0f);
	}

	void StartDialog()
	{
		GameUILoading cLoading = GetLoadingUI();
		if (cLoading != null && cLoading.m_cKeyHint != null)
			cLoading.m_cKeyHint.SetText(m_sPrecachingText);
		CallMethodEvery("ProgressFn", 0.1f);
	}

	void ProgressFn()
	{
		m_fProgress += _PROGRESS_STEP;
		if (GetLoadingUI() != null)
			LawmanGame.sm_cMenuModule.OnLoadingProgress(Math.min(m_fProgress, 1.0f));
		if (m_fProgress >= 1.0f)
		{
			DisableCallMethod("ProgressFn");
			PrecacheFinished();
		}
	}

	void PrecacheFinished()
	{
		GameUILoading cLoading = GetLoadingUI();
		if (cLoading != null)
		{
			cLoading.WaitForUserInput();
			// an auto-started benchmark runs unattended: it goes on as after the player's key
			if (LawmanGame.GetInstance().bAutoStartBenchmark)
				cLoading.CallOnFrameEnd("OnUserInput");
		}
		else if (LawmanGame.GetActiveGameModule() != null)
			LawmanGame.GetActiveGameModule().StartMissionFromUILoading();
		CallOnFrameEnd("delete");
	}

	/** the loading screen, while it is the menu's current screen */
	static GameUILoading GetLoadingUI()
	{
		if (LawmanGame.sm_cMenuModule == null || MainMenuModule.m_nCurUI != MainMenuModule._UI_LOADING)
			return null;
		return (GameUILoading)LawmanGame.sm_cMenuModule.GetUI(MainMenuModule._UI_LOADING);
	}

	/** Starts asking whether the server runs sMapName already. */
	void CheckServerStateStart(String sMapName)
	{
		m_sCheckedMap = sMapName;
	}

	/**
	 * 0 no answer yet, 1 the server runs the level, 2 or 3 it cannot be joined. A client has
	 * joined a server whose level is started, so a started check answers 1.
	 */
	int CheckServerState()
	{
		return m_sCheckedMap != null ? 1 : 0;
	}
}
