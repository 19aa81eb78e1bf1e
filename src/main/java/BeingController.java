/**
 * The controller of a being (created by name with CreateController): it drives the being from
 * the game's input actions (GameInputController) - forward/back walk, left/right turn, jump, use
 * (the trigger the being points at), reload. The AI, horse and cannon controllers extend it.
 */
public class BeingController extends GameObject
{
	static final int _ACTION_FORWARD = 0;
	static final int _ACTION_BACK = 1;
	static final int _ACTION_LEFT = 2;
	static final int _ACTION_RIGHT = 3;
	static final int _ACTION_JUMP = 4;
	static final int _ACTION_RELOAD = 6;
	static final int _ACTION_USE = 7;

	public float fWalkSpeed = 300.0f;
	public float fTurnSpeed = 90.0f;

	protected Being m_cBeing = null;
	protected GameInputController m_cInput = null;
	protected boolean m_bCanExecuteInput = true;
	protected boolean m_bUseWasActive = false;
	protected boolean m_bJumpWasActive = false;

	public void SetBeing(Being cBeing)
	{
		m_cBeing = cBeing;
	}

	public Being GetBeing()
	{
		return m_cBeing;
	}

	/** The input the controller reads; the game's own by default. */
	public void SetInputController(GameInputController cInput)
	{
		m_cInput = cInput;
	}

	GameInputController GetInput()
	{
		return m_cInput != null ? m_cInput : LawmanGame.GetInputController();
	}

	public void SetCanExecuteInput(boolean bCan) { m_bCanExecuteInput = bCan; }
	public boolean CanExecuteInput() { return m_bCanExecuteInput; }

	public void ResetController()
	{
		m_bUseWasActive = false;
		m_bJumpWasActive = false;
	}

	/** One frame of input: walk and turn while the actions are held; use and jump on the press. */
	public void UpdateInput(float fDT)
	{
		GameInputController cInput = GetInput();
		if (!m_bCanExecuteInput || m_cBeing == null || cInput == null || m_cBeing.IsDead())
			return;
		// a rider leaves walking and turning to the horse's controller
		boolean bRiding = m_cBeing instanceof HumanBeing && ((HumanBeing)m_cBeing).IsRidingHorse();
		if (!bRiding)
			UpdateMove(cInput, fDT);
		boolean bUse = cInput.IsActionActive(_ACTION_USE);
		if (bUse && !m_bUseWasActive && m_cBeing instanceof BeingTriggered)
			((BeingTriggered)m_cBeing).ExecuteTrigger();
		m_bUseWasActive = bUse;
		boolean bJump = cInput.IsActionActive(_ACTION_JUMP);
		if (bJump && !m_bJumpWasActive && m_cBeing.CanSetJumpState())
			m_cBeing.PerformJump();
		m_bJumpWasActive = bJump;
	}

	/** Walks while forward/back are held and turns while left/right are held. */
	protected void UpdateMove(GameInputController cInput, float fDT)
	{
		float fForward = (cInput.IsActionActive(_ACTION_FORWARD) ? 1.0f : 0.0f) - (cInput.IsActionActive(_ACTION_BACK) ? 1.0f : 0.0f);
		m_cBeing.SetForwardSpeed(fForward * fWalkSpeed);
		float fTurn = (cInput.IsActionActive(_ACTION_LEFT) ? 1.0f : 0.0f) - (cInput.IsActionActive(_ACTION_RIGHT) ? 1.0f : 0.0f);
		if (fTurn != 0.0f)
			m_cBeing.RotateHorizontally(fTurn * fTurnSpeed * fDT);
	}
}
