/**
 * The controller of a ridden horse (created on mount): forward and back drive the horse as the
 * player's walk drives the player (SetForwardSpeed), and the horse steps its own speed key state
 * from them (back, still, walk, trot, gallop; canter while running); left and right turn it.
 */
public class HorseController extends BeingController
{
	protected void UpdateMove(GameInputController cInput, float fDT)
	{
		if (!(m_cBeing instanceof Horse))
			return;
		Horse cHorse = (Horse)m_cBeing;
		float fForward = (cInput.IsActionActive(_ACTION_FORWARD) ? 1.0f : 0.0f) - (cInput.IsActionActive(_ACTION_BACK) ? 1.0f : 0.0f);
		cHorse.SetForwardSpeed(fForward * fWalkSpeed);
		float fTurn = (cInput.IsActionActive(_ACTION_LEFT) ? 1.0f : 0.0f) - (cInput.IsActionActive(_ACTION_RIGHT) ? 1.0f : 0.0f);
		if (fTurn != 0.0f)
			cHorse.RotateHorizontally(fTurn * Horse.m_afTurnSpeed[cHorse.m_iSpeedKeyState] * fDT);
	}
}
