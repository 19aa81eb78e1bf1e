/**
 * The cheat actions of the cheat menu (UI 15) and of -callcheataction: each number switches one
 * Settings cheat flag, and the running level takes the new settings.
 */
public class Cheat extends GameObject
{
	static final String[] _ACTIONS = { "&Cheat_GodMode&", "&Cheat_MagicAmmo&", "&Cheat_CheatMode&", "&Cheat_AIRagdoll&" };

	void CallAction(int nAction)
	{
		Settings cSettings = LawmanGame.GetSettings();
		switch (nAction)
		{
			case 0: cSettings.bCheatGodMode = !cSettings.bCheatGodMode; break;
			case 1: cSettings.bCheatMagicAmmo = !cSettings.bCheatMagicAmmo; break;
			case 2: cSettings.bCheatCheatMode = !cSettings.bCheatCheatMode; break;
			case 3: cSettings.bCheatAIRagdoll = !cSettings.bCheatAIRagdoll; break;
			default: return;
		}
		if (LawmanGame.GetActiveGameModule() != null)
			LawmanGame.UpdateSettings();
	}

	boolean IsActionOn(int nAction)
	{
		Settings cSettings = LawmanGame.GetSettings();
		switch (nAction)
		{
			case 0: return cSettings.bCheatGodMode;
			case 1: return cSettings.bCheatMagicAmmo;
			case 2: return cSettings.bCheatCheatMode;
			case 3: return cSettings.bCheatAIRagdoll;
		}
		return false;
	}
}
