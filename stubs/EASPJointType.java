/*
 * Stand-in for the engine's joint type of a physics prop (ActorSinglePhysics).
 */
public class EASPJointType extends Enum
{
	public static final int NONE = 0;

	public EASPJointType(int n) { super(n); }
}
