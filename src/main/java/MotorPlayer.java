/**
 * The human rider's bike, driven by the keys of SpeedwayInput: forward is the throttle, backward
 * the brake, left and right the steering (left is the inside of the track), the clutch holds the
 * bike at the start; the pause key opens the pause screen.
 */
public class MotorPlayer extends MotorBase
{
	boolean		m_bNetPauseLock = false;
	boolean		m_bForward, m_bBackward, m_bLeft, m_bRight;

	public void OnPostCreate()
	{
		super.OnPostCreate();
		m_bIsPlayer = true;
		m_bIsPhysical = true;
		RegisterKeyRequest();
	}

	public void OnInputKey(int keyCode, boolean keyState, char keyAscii)
	{
		if (m_bNetPauseLock || SpeedwayGame.m_oInput == null)
			return;
		switch (SpeedwayGame.m_oInput.GetKeybAction(keyCode))
		{
			case SpeedwayInput.ACTION_FORWARD:	m_bForward = keyState; break;
			case SpeedwayInput.ACTION_BACKWARD:	m_bBackward = keyState; break;
			case SpeedwayInput.ACTION_LEFT:		m_bLeft = keyState; break;
			case SpeedwayInput.ACTION_RIGHT:	m_bRight = keyState; break;
			case SpeedwayInput.ACTION_CLUTCH:	bClutchIsPressed = keyState; break;
			case SpeedwayInput.ACTION_LOOK_BACK:	m_bIsLookingBack = keyState; break;
			case SpeedwayInput.ACTION_PAUSE:
				if (keyState && GameType.m_oSpeedwayModule != null)
					GameType.m_oSpeedwayModule.OnEscape();
				break;
			default: break;
		}
		m_fAxisThrottle = (m_bBackward ? 1.0f : 0.0f) - (m_bForward ? 1.0f : 0.0f);
		m_fAxisSteer = (m_bRight ? 1.0f : 0.0f) - (m_bLeft ? 1.0f : 0.0f);
		SetThrottle(m_bForward ? 0 : (m_bBackward ? 1 : 2));
		SetSteer(m_bLeft ? 1 : (m_bRight ? 2 : 0));
	}

	public void Reset(boolean bReposition)
	{
		super.Reset(bReposition);
		m_bForward = m_bBackward = m_bLeft = m_bRight = false;
	}

	public void OnDestroy()
	{
		UnregisterKeyRequest();
		super.OnDestroy();
	}
}
