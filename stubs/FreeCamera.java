/*
 * Stand-in for the engine's free (debug) camera.
 */
public class FreeCamera extends Camera
{
	public static Class[] sm_DefaultObservedClasses = new Class[0];

	boolean m_bInputsFrozen = false;

	public FreeCamera() {}

	public void FreezeInputs() { m_bInputsFrozen = true; }
	public void UnfreezeInputs() { m_bInputsFrozen = false; }
}
