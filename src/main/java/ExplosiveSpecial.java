/**
 * An explosive of a mission (placed by the level, not by the player): a locked one cannot be
 * picked up again once placed.
 */
public class ExplosiveSpecial extends Explosive
{
	public boolean bLocked = false;

	public boolean CheckIfCanBeCarried(ControlObject cWhoWantToCarryMe)
	{
		return !bLocked && super.CheckIfCanBeCarried(cWhoWantToCarryMe);
	}
}
