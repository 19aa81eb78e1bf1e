/*
 * Stand-in for the engine's collision volume type of a physics prop (ActorSinglePhysics).
 */
public class EASPVolumeType extends Enum
{
	public static final int BOX = 0;
	public static final int HAT = 3;

	public EASPVolumeType(int n) { super(n); }
}
