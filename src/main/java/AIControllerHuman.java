/**
 * The brain of an AI human: it may lie down to shoot or hide, and box when unarmed.
 */
public class AIControllerHuman extends AIController
{
	public boolean bCanLieDown = true;
	public boolean bBoxingEnabled = true;

	/** The scenario generators of a human: the human filter, first sighting, sneaking mission, running away, the bible's confusion, shooting, a seat in a vehicle or cannon. */
	public void SetBeing(Being cBeing)
	{
		super.SetBeing(cBeing);
		if (m_aGenerators.isEmpty())
		{
			AddGenerator(new ScenariosFilterHuman(this));
			AddGenerator(new EnemySpotted(this));
			AddGenerator(new MissionFailed(this));
			AddGenerator(new RunAwayCheck(this));
			AddGenerator(new ConfusedByBible(this));
			AddGenerator(new CanShoot(this));
			AddGenerator(new InVehicle(this));
		}
	}

	public boolean CanLieDown() { return bCanLieDown && !m_bIsSitting; }

	/** Boxing when it has no weapon in hand. */
	public boolean IsBoxingEnabled() { return bBoxingEnabled && GetActiveWeapon() == null; }
}
