/**
 * Level behaviour: the AI sits down (on the object's position, if set), plays the sitting
 * animation (or one from a set) for fSitDuration (-1: as long as the animation) and stands up.
 */
public class bhv_SitOnGround extends LawmanBehavior
{
	public ControlObject cSitPositionObject = null;
	public String sSitDownAnimName = "sit_down";
	public String sAnimName = "sit_idle";
	public String sStandUpAnimName = "stand_up";
	public AnimFromSet cAnimFromSet = null;

	/** A set of sitting animations of which one is picked for each sit. */
	public static class AnimFromSet
	{
		public int[] aAnimIDs = new int[0];

		public int GetSelectedAnimID()
		{
			return aAnimIDs.length == 0 ? -1 : aAnimIDs[GameObject.RandomInt(aAnimIDs.length)];
		}
	}
	public float fSitDuration = -1f;

	public bhv_SitOnGround()
	{
		m_ValidScenarios.SetBit(EditorSitOnGround._ID);
	}
}
