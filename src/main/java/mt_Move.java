/**
 * Motion type of a waypoint: walk to it at a speed. cSpeed holds the motion speed (NewAI.GetHorseSpeedFromMotionSpeed reads it).
 */
public class mt_Move
{
	public Enum cSpeed = new Enum(0);

	public mt_Move()
	{
	}
}
