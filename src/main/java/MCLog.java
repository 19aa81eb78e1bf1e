/**
 * Log of the master client: lines up to the set level are written to the game log.
 */
public class MCLog
{
	static int sm_nLevel = 3;

	static void MessageLn(int nLevel, String sText)
	{
		if (nLevel <= sm_nLevel) GameObject.LogR("[MasterClient] " + sText + "\n");
	}
}
