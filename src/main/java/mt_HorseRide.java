/**
 * Motion type of a waypoint: ride to it on a horse at a speed. cSpeed holds the motion speed (NewAI.GetHorseSpeedFromMotionSpeed reads it).
 */
public class mt_HorseRide
{
	public Enum cSpeed = new Enum(0);

	public mt_HorseRide()
	{
	}
}
