/**
 * A hint that either pauses the game behind a hint menu or shows for a timed span. For timed hints
 * Activate schedules Deactivate. Paused hints instead wait for input: each OnInput handler feeds
 * it to the release conditions and, once they evaluate true and the initial input delay has
 * passed, deactivates the hint at frame end. Showing the menu takes the input requests from the
 * game controller, and hiding it hands them back.
 */
public class Hint extends HintBase
{
	int METHOD_Deactivate = 0;
	
	public void OnCreate()
	{
		METHOD_Deactivate = RegisterCallMethod("Deactivate");
		super.OnCreate();
	}
	public void Activate()
	{
		if (m_bPauseGame)
		{
			ShowHintMenu();
			if (ShouldForceFadeInOnActivate()) LawmanGame.ForceFadeIn();
		}
		else
		{
			// Cancels any Deactivate still pending from an earlier activation before a new one is
			// scheduled.
			DisableCallMethod(METHOD_Deactivate);
				
			float fDurationTime = GetDurationTime();
			if (IsAutoDurationTime())
			{
				String sText = GetText();
				int nLength = (sText != null) ? sText.length() : 0;
				
				float fDurationTimePerChar = GetDurationTimePerChar();
				// A negative per-hint rate falls back to the manager's rate; 40 characters at 0.05
				// s each give 2 s before VerifyAutoTimeDuration adjusts it.
				if (fDurationTimePerChar < 0.f) fDurationTimePerChar = m_cHintManager.GetDurationTimePerChar();
				
				fDurationTime = nLength * fDurationTimePerChar;
				fDurationTime = m_cHintManager.VerifyAutoTimeDuration(fDurationTime);
			}

			// A negative duration schedules nothing, so the hint stays up until it is deactivated
			// another way.
			if (fDurationTime >= 0.0f) CallMethodIn(METHOD_Deactivate, fDurationTime);
		}
		m_bActive = true;
		DisplayStarted();
	}
	
	public void Deactivate()
	{
		DisableCallMethod(METHOD_Deactivate);
		if (m_bPauseGame) HideHintMenu();
		m_bActive = false;
		DisplayFinished();
		if (IsMultipleUse()) SetEnabled(false);
		else SetUsed();
		if (ShouldForceFadeOutOnDeactivate()) LawmanGame.ForceFadeOut(false);

		if (m_cHintManager != null) m_cHintManager.HintDeactivated();
		
		super.Deactivate();
	}

	
	float GetInputsDelay() {return 0.5f;}
	float GetRefreshDelay() {return 0.15f;}
	
	float m_fShownAtTime = 0.f;

	void ShowHintMenu()
	{
		DisableCallMethod("ShowHintMenu");
		if (m_cReleaseConditions != null) m_cReleaseConditions.Clear();
		m_cModule.ShowHintMenu(this);
		// Until UI 12 is visible this retries every 0.01 s; the input requests and the show time
		// are set only once it is.
		if (LawmanGame.sm_cMenuModule.IsUIVisible(12))
		{
			RegisterRequests();
			m_fShownAtTime = GetAbsoluteTime();
		} 
		else CallMethodIn("ShowHintMenu", 0.01f);
	}

	void HideHintMenu()
	{
		DisableCallMethod("ShowHintMenu");
		if (LawmanGame.sm_cMenuModule.IsUIVisible(12)) m_cModule.HideHintMenu();
		
		UnregisterRequests();

		HintSavedInputList cInputsToApply = null;
		boolean bRefreshController = false;
		InputAction[] aExcludeActions = (InputAction[])null;
		// Mode 0 replays saved inputs and refreshes the controller except for handled actions,
		// mode 2 only replays, mode 3 only refreshes, and any other mode does neither.
		switch (m_nHandleInputsMode)
		{
			case 0:
			{
				cInputsToApply = m_cReleaseConditions.GetInputsToApply();
				aExcludeActions = m_cReleaseConditions.GetHandledActions();
				bRefreshController = true;
			} break;
			case 2:
			{
				cInputsToApply = m_cReleaseConditions.GetInputsToApply();
			} break;
			
			case 3:
			{
				aExcludeActions = m_cReleaseConditions.GetHandledActions();
				bRefreshController = true;
			} break;
			default: break;
		}
		
		GameInputController cController = LawmanGame.GetInputController();
		if (cController != null)
		{
			if (cInputsToApply != null) cInputsToApply.Perform(cController);
			if (bRefreshController)
				if (aExcludeActions != null) cController.RefreshControllerState(aExcludeActions);
				else
				{
					if (GetModule() instanceof LawmanModule)
						((LawmanModule)GetModule()).CallMethodIn("RefreshControllerState", GetRefreshDelay());
				}
		}
	}
	
	float fDelay = 0.5f;
	boolean InputsDisabled()
	{
		// For a hint shown at 10.0 s, an input at 10.3 s cannot release it, since 0.3 is under
		// 0.5.
		if (GetAbsoluteTime() - m_fShownAtTime < GetInputsDelay()) return true;
		return false;
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Input is recorded before the delay check, so early presses still count toward the
		// conditions.
		m_cReleaseConditions.HandleInput(nKeyCode, bKeyState, nKeyAscii);	
		if (InputsDisabled()) return;

		if (bKeyState && m_cReleaseConditions.Evaluate())
		{
			CallOnFrameEnd(METHOD_Deactivate);
			return;
		}
	}
	
	public void OnInputMouseButton(int nButton, int nState)
	{
		m_cReleaseConditions.HandleInput(nButton, nState);	
		if (InputsDisabled()) return;

		if (nState != 0 && m_cReleaseConditions.Evaluate())
		{
			CallOnFrameEnd(METHOD_Deactivate);
			return;
		}
	}
	
	public void OnInputJoyButton(int nJoy, int nButton, boolean bState)
	{
		m_cReleaseConditions.HandleInput(nJoy, nButton, bState);	
		if (InputsDisabled()) return;

		if (bState && m_cReleaseConditions.Evaluate())
		{
			CallOnFrameEnd(METHOD_Deactivate);
			return;
		}
	}
	
	public void OnInputJoyAxis(int nJoy, int nAxis, float fDelta)
	{
		// A zero delta is dropped before it reaches the release conditions.
		if (fDelta == 0.f) return;
		m_cReleaseConditions.HandleInput(nJoy, nAxis, fDelta);	
		if (InputsDisabled()) return;

		if (m_cReleaseConditions.Evaluate())
		{
			CallOnFrameEnd(METHOD_Deactivate);
			return;
		}
	}
	
	public void OnInputJoyPOV(int nJoy, int nAxis, int nValue)
	{
		m_cReleaseConditions.HandleInput(nJoy, nAxis, nValue);	
		if (InputsDisabled()) return;

		// A POV value of -1 does not count as a press.
		if (nValue!= -1 && m_cReleaseConditions.Evaluate())
		{
			CallOnFrameEnd(METHOD_Deactivate);
			return;
		}
	}
	
	void RegisterRequests()
	{
		GameInputController cController = LawmanGame.GetInputController();
		// The controller's requests are dropped so that only the hint receives keys and mouse
		// buttons; UnregisterRequests reverses this order.
		if (cController != null) cController.UnregisterRequests();

		RegisterKeyRequest();
		RegisterMouseButtonRequest();
	}
	
	void UnregisterRequests()
	{
		UnregisterKeyRequest();
		UnregisterMouseButtonRequest();
		
		GameInputController cController = LawmanGame.GetInputController();
		if (cController != null)cController.RegisterRequests();
	}
}
