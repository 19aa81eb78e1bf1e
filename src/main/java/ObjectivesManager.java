/**
 * The objectives of a level, numbered automatically; the numbering starts again with each game.
 */
public class ObjectivesManager extends GameObject
{
	static int sm_nAutoNumber = 0;

	static void ResetAutoNumber()
	{
		sm_nAutoNumber = 0;
	}
}
