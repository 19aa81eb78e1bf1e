/**
 * Static build flags; only bAIDebug is not final, so it alone can be switched at run time, as
 * ConfusedByBible's debug logging checks.
 */
public class CompilationSettings
{
	public static final boolean bDebug = false;
	public static boolean bAIDebug = false;
	
	public static final boolean bDebugAnimations = false;
	public static final boolean bDebugScenarios = false;
	
	public static final boolean bInDoorVis = true;
	
	public static final boolean bTrue = true;
	public static final boolean bFalse = false;
}
