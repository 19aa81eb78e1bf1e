/**
 * Base of everything that lives and dies in a level (beings, ragdolls): health, the dead flag,
 * the dead-body physics script.
 */
public class Pawn extends LawmanActor
{
	public float fHealth = 100.0f;
	public float fMaxHealth = 100.0f;
	public boolean bDead = false;
	public boolean bCanBleed = false;
	public String m_sDeadPhysicsScript = null;

	/** Called after the physics update of the frame. */
	void OnPostUpdate()
	{
	}

	public boolean IsDead()
	{
		return bDead;
	}

	/** Whether the rider's hand can hold the reins (1 left, 2 right); a rider with free hands can. */
	public boolean CanSynchroReins(int iHand)
	{
		return !bDead;
	}
}
