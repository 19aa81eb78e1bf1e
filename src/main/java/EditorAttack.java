public class EditorAttack extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);

	int GetID() { return _ID; }
	/** The AI should reload before attacking: its clip is empty and it has spare rounds. */
	static boolean ReloadNeeded(AIController ai)
	{
		Weapon cWeapon = ai.GetActiveWeapon();
		return cWeapon != null && cWeapon.GetAmmo() == 0 && cWeapon.GetSpareAmmo() > 0;
	}
}
