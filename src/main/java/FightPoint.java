/**
 * A point where an AI acts out a fight behaviour (fp_Behavior), e.g. hiding in a bush for a
 * while.
 */
public class FightPoint extends ControlObject
{
	public ControlObject cHideout = null;
	public float fOverallTimeMin = 2.0f;
	public float fOverallTimeMax = 5.0f;
	public fp_Behavior cBehavior = null;
}
