/**
 * The brain of an AI human: it may lie down to shoot or hide, and box when unarmed.
 */
public class AIControllerHuman extends AIController
{
	public boolean bCanLieDown = true;
	public boolean bBoxingEnabled = true;

	public boolean CanLieDown() { return bCanLieDown && !m_bIsSitting; }

	/** Boxing when it has no weapon in hand. */
	public boolean IsBoxingEnabled() { return bBoxingEnabled && GetActiveWeapon() == null; }
}
