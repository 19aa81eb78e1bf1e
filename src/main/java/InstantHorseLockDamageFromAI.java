/**
 * An instant action that sets the AI-damage lock on each listed horse to bLock and skips null
 * entries.
 */
public class InstantHorseLockDamageFromAI extends InstantAction
{
	public Horse[] acHorses = null;
	static String acHorsesInfo = "f:EDIT;E:EXPANDABLE|BROWSE_OBJECT;";
	public boolean bLock = true;
	static String bLockInfo = "f:EDIT;e:CHECKBOX;";

	public void Invoke()
	{	
		if (acHorses == null) return;
		for (int i = 0; i < acHorses.length; i++)
			if (acHorses[i] != null)
				acHorses[i].bLockDamageFromAI = bLock;
	}
}
