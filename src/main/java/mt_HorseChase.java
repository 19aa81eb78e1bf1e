/**
 * Motion type of a waypoint: chase on a horse at a speed. cSpeed holds the motion speed (NewAI.GetHorseSpeedFromMotionSpeed reads it).
 */
public class mt_HorseChase
{
	public Enum cSpeed = new Enum(0);

	public mt_HorseChase()
	{
	}
}
