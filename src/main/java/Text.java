/**
 * The game's string table under the name most screens use: the same table as SText, so texts
 * loaded through either name are read through both.
 */
public final	class Text
{
	public static boolean FromFile(String sFile_)
	{
		return SText.FromFile(sFile_);
	}

	public static String Get(final String sKey_)
	{
		return SText.Get(sKey_);
	}
}
