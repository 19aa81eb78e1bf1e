/**
 * The controller of a ridden horse (created on mount): forward and back step the horse's speed
 * key state up and down (back, still, walk, trot, gallop; canter while running), left and right
 * turn it.
 */
public class HorseController extends BeingController
{
	protected boolean m_bForwardWasActive = false;
	protected boolean m_bBackWasActive = false;

	protected void UpdateMove(GameInputController cInput, float fDT)
	{
		if (!(m_cBeing instanceof Horse))
			return;
		Horse cHorse = (Horse)m_cBeing;
		boolean bForward = cInput.IsActionActive(_ACTION_FORWARD);
		boolean bBack = cInput.IsActionActive(_ACTION_BACK);
		if (bForward && !m_bForwardWasActive)
			cHorse.SetNextSpeedKeyState(false);
		if (bBack && !m_bBackWasActive)
			cHorse.SetPrevSpeedKeyState(false);
		m_bForwardWasActive = bForward;
		m_bBackWasActive = bBack;
		float fTurn = (cInput.IsActionActive(_ACTION_LEFT) ? 1.0f : 0.0f) - (cInput.IsActionActive(_ACTION_RIGHT) ? 1.0f : 0.0f);
		if (fTurn != 0.0f)
			cHorse.RotateHorizontally(fTurn * Horse.m_afTurnSpeed[cHorse.m_iSpeedKeyState] * fDT);
	}
}
