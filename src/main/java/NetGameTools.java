/**
 * Text helpers of the net game modes.
 */
public class NetGameTools
{
	static String MixString(String sText, Object... aValues)
	{
		return NetTools.MixString(sText, aValues);
	}
}
