/**
 * A state of a PlayerStateMashine, known by its id (speed, hand or weapon state id).
 */
public class PlayerState extends BaseState
{
	public static final float _DEFAULT_MORPH_TIME_FAST = 0.1f;
	public static final float _DEFAULT_MORPH_TIME_UPDATE = 0.25f;

	public int m_iStateID = -1;

	public PlayerState()
	{
	}

	public PlayerState(int iStateID)
	{
		m_iStateID = iStateID;
	}
}
