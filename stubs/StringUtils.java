/*
 * Stand-in for the engine's string helpers.
 */
public class StringUtils
{
	/** s padded with spaces at its end to n characters */
	public static String FillSpacesAtEnd(String s, int n)
	{
		StringBuilder b = new StringBuilder(s == null ? "" : s);
		while (b.length() < n) b.append(' ');
		return b.toString();
	}
}
