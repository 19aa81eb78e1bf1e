/*
 * Stand-in for the engine's animated mesh (a mesh that plays one sequence on one element, set up
 * by the fields the level gives it). Start/Stop only note the state; MeshObject keeps the
 * animation clock.
 */
public class AnimatedObject extends MeshObject
{
	public String sAnimElement = "";
	public String sSequenceName = "";
	public float fAnimFreq = DEFAULT_ANIM_FREQ;
	boolean m_bPlaying = false;

	public AnimatedObject() {}

	public void Start() { m_bPlaying = true; PlayAnim(sAnimElement, sSequenceName, -1); }
	public void Stop() { m_bPlaying = false; StopAnimSeq(sAnimElement, GetAnimID(sAnimElement, sSequenceName), true); }
	public boolean IsPlaying() { return m_bPlaying; }
}
