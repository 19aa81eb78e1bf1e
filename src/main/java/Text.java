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

	/** No key gives no text (the net menus ask for the mode info of a level that has none). */
	public static String Get(final String sKey_)
	{
		return sKey_ == null ? "" : SText.Get(sKey_);
	}
}
