/**
 * The controller of a being (created by name with CreateController): it drives the being from
 * the game's input actions (GameInputController) - forward/back walk, left/right turn, jump, use
 * (the trigger the being points at) - and hands a human the weapon actions through its input
 * hooks (HumanBeing: attack, squint, reload, weapon toggles, throw). The AI, horse and cannon
 * controllers extend it.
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
	static final int _ACTION_ATTACK = 10;
	static final int _ACTION_ATTACK_SECOND = 11;
	static final int _ACTION_SQUINT = 12;
	static final int _ACTION_RIGHT_PISTOL = 13;
	static final int _ACTION_LEFT_PISTOL = 14;
	static final int _ACTION_TWO_HANDED = 15;
	static final int _ACTION_DYNAMITE = 16;
	static final int _ACTION_BOW = 17;
	static final int _ACTION_BIBLE = 18;
	static final int _ACTION_HANDS = 19;
	static final int _ACTION_THROW = 20;
	static final int _ACTION_ALTERNATE_FIRE = 21;
	static final int _ACTION_WEAPON_NEXT = 22;
	static final int _ACTION_WEAPON_PREV = 23;

	public float fWalkSpeed = 300.0f;
	public float fTurnSpeed = 90.0f;

	protected Being m_cBeing = null;
	protected GameInputController m_cInput = null;
	protected boolean m_bCanExecuteInput = true;
	protected boolean m_bSquintWasActive = false;
	/** The actions held at the last frame (Pressed). */
	protected final java.util.HashSet<Integer> m_cActionsActive = new java.util.HashSet<Integer>();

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
		m_bSquintWasActive = false;
		m_cActionsActive.clear();
	}

	/** One frame of input: walk and turn while the actions are held; the pointing test; use and jump on the press. */
	public void UpdateInput(float fDT)
	{
		GameInputController cInput = GetInput();
		if (!m_bCanExecuteInput || m_cBeing == null || cInput == null || m_cBeing.IsDead())
			return;
		// a rider leaves walking and turning to the horse's controller
		boolean bRiding = m_cBeing instanceof HumanBeing && ((HumanBeing)m_cBeing).IsRidingHorse();
		if (!bRiding)
			UpdateMove(cInput, fDT);
		if (m_cBeing instanceof BeingTriggered)
			((BeingTriggered)m_cBeing).UpdateActiveTrigger();
		if (Pressed(cInput, _ACTION_USE) && m_cBeing instanceof BeingTriggered)
			((BeingTriggered)m_cBeing).ExecuteTrigger();
		if (Pressed(cInput, _ACTION_JUMP) && m_cBeing.CanSetJumpState())
			m_cBeing.PerformJump();
		if (m_cBeing instanceof HumanBeing)
			UpdateWeaponInput((HumanBeing)m_cBeing, cInput);
	}

	/** True on the frame the action is pressed. */
	boolean Pressed(GameInputController cInput, int nAction)
	{
		if (cInput.IsActionActive(nAction))
			return m_cActionsActive.add(nAction);
		m_cActionsActive.remove(nAction);
		return false;
	}

	/**
	 * The weapon actions: each attack hand attacks on the press and release (attack 1 is the main
	 * attack), squint while held, the others once on the press.
	 */
	protected void UpdateWeaponInput(HumanBeing cHuman, GameInputController cInput)
	{
		for (int iHand = 0; iHand < 2; iHand++)
		{
			boolean bAttack = cInput.IsActionActive(iHand == 1 ? _ACTION_ATTACK : _ACTION_ATTACK_SECOND);
			if (bAttack != cHuman.GetAttackState(iHand))
			{
				cHuman.AttackState(iHand, bAttack);
				cHuman.Attack(iHand, bAttack);
			}
		}
		boolean bSquint = cInput.IsActionActive(_ACTION_SQUINT);
		if (bSquint != m_bSquintWasActive)
			cHuman.Squint(bSquint);
		m_bSquintWasActive = bSquint;
		if (Pressed(cInput, _ACTION_RELOAD)) cHuman.ReloadWeapon();
		if (Pressed(cInput, _ACTION_RIGHT_PISTOL)) cHuman.WeaponRightPistolToggle();
		if (Pressed(cInput, _ACTION_LEFT_PISTOL)) cHuman.WeaponLeftPistolToggle();
		if (Pressed(cInput, _ACTION_TWO_HANDED)) cHuman.WeaponTwoHandedToggle();
		if (Pressed(cInput, _ACTION_DYNAMITE)) cHuman.WeaponDynamiteToggle();
		if (Pressed(cInput, _ACTION_BOW)) cHuman.WeaponBowToggle();
		if (Pressed(cInput, _ACTION_BIBLE)) cHuman.WeaponBibleToggle();
		if (Pressed(cInput, _ACTION_HANDS)) cHuman.WeaponHandsToggle();
		if (Pressed(cInput, _ACTION_THROW)) cHuman.WeaponThrow();
		if (Pressed(cInput, _ACTION_ALTERNATE_FIRE)) cHuman.AlternateFireToggle();
		if (Pressed(cInput, _ACTION_WEAPON_NEXT)) cHuman.WeaponNext();
		if (Pressed(cInput, _ACTION_WEAPON_PREV)) cHuman.WeaponPrev();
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
