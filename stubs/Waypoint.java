/*
 * Stand-in for the engine's path node: a position, the next node and the motion type to reach it
 * (mt_Move, mt_HorseRide, mt_HorseChase).
 */
public class Waypoint extends ControlObject
{
	public Waypoint cNext = null;
	public Object cMotion = null;

	public Waypoint() {}
}
