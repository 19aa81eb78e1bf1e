/*
 * Stand-in for a node of the engine's animation tree: the animation it plays and its parent node.
 */
public class AnimationNode
{
	/** the animation a node plays */
	public static class Animation
	{
		public int m_iAnimID = -1;
	}

	public Animation m_cAnimation = new Animation();
	AnimationNode m_cParent = null;

	public AnimationNode() {}

	public AnimationNode GetParent() { return m_cParent; }
}
