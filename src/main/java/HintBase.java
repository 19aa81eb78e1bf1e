/**
 * A hint shown on the HUD or, when it pauses the game, in the hint menu (UI 12). Its data comes
 * from the HintManager's script: id, text, whether it pauses, its duration (negative: until
 * closed; auto: by text length), the game event that shows it and whether it may show again.
 * A pausing hint is closed by the inputs its release conditions wait for.
 */
public class HintBase extends GameObject
{
	public String m_sId = null;
	public String m_sText = null;
	public boolean m_bPauseGame = false;
	public float m_fDurationTime = 5.0f;
	public boolean m_bAutoDurationTime = false;
	public float m_fDurationTimePerChar = -1.0f;
	public int m_nGameEvent = -1;
	public boolean m_bMultipleUse = false;
	public int m_nHandleInputsMode = 0;

	protected boolean m_bActive = false;
	protected boolean m_bEnabled = true;
	protected boolean m_bUsed = false;
	protected HintManager m_cHintManager = null;
	protected LawmanModule m_cModule = null;
	protected MainMenuModule m_cMenuModule = null;
	protected ReleaseConditions m_cReleaseConditions = new ReleaseConditions();

	/** What closes a pausing hint: any key, button or axis input; the inputs seen are kept. */
	public static class ReleaseConditions
	{
		protected HintSavedInputList m_cInputs = new HintSavedInputList();
		protected boolean m_bReleased = false;

		public void Clear() { m_cInputs.Clear(); m_bReleased = false; }
		public void HandleInput(int nKeyCode, boolean bKeyState, char nKeyAscii) { m_cInputs.AddKey(nKeyCode, bKeyState); m_bReleased |= bKeyState; }
		public void HandleInput(int nButton, int nState) { m_cInputs.AddMouseButton(nButton, nState); m_bReleased |= nState != 0; }
		public void HandleInput(int nJoy, int nButton, boolean bState) { m_bReleased |= bState; }
		public void HandleInput(int nJoy, int nAxis, float fDelta) { m_bReleased |= fDelta != 0.0f; }
		public void HandleInput(int nJoy, int nAxis, int nValue) { m_bReleased |= nValue != -1; }
		public boolean Evaluate() { return m_bReleased; }
		public HintSavedInputList GetInputsToApply() { return m_cInputs; }
		public InputAction[] GetHandledActions() { return null; }
	}

	public void Init(HintManager cManager)
	{
		m_cHintManager = cManager;
		m_cModule = LawmanGame.GetActiveGameModule();
		m_cMenuModule = LawmanGame.sm_cMenuModule;
	}

	public void Activate() { m_bActive = true; DisplayStarted(); }
	public void Deactivate() { m_bActive = false; DisplayFinished(); }
	public boolean IsActive() { return m_bActive; }

	public String GetId() { return m_sId; }
	public String GetText() { return m_sText != null ? Text.Get(m_sText) : null; }
	public float GetDurationTime() { return m_fDurationTime; }
	public boolean IsAutoDurationTime() { return m_bAutoDurationTime; }
	public float GetDurationTimePerChar() { return m_fDurationTimePerChar; }
	public boolean IsMultipleUse() { return m_bMultipleUse; }
	public boolean IsEnabled() { return m_bEnabled && !m_bUsed; }
	public void SetEnabled(boolean bEnabled) { m_bEnabled = bEnabled; }
	public boolean IsUsed() { return m_bUsed; }
	public void SetUsed() { m_bUsed = true; }
	public boolean m_bShowFrameOnHud = true;
	public boolean ShouldShowFrameOnHud() { return m_bShowFrameOnHud; }
	public boolean ShouldForceFadeInOnActivate() { return false; }
	public boolean ShouldForceFadeOutOnDeactivate() { return false; }

	/** The HUD shows the hint while it is displayed (non-pausing hints). */
	void DisplayStarted()
	{
		if (m_cHintManager != null)
			m_cHintManager.HintDisplayStarted((Hint)this);
	}

	void DisplayFinished()
	{
	}
}
