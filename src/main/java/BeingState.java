/**
 * One saved moment of a being for lag compensation: time, mesh elements state and velocity.
 */
public class BeingState
{
	public float fTime = 0.0f;
	public Object m_State = null;
	public final Vector m_vLinearVel = new Vector();

	public BeingState(Being cBeing)
	{
	}
}
