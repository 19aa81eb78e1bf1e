/*
 * Static table of localized texts filled from script files, where each String keyword is stored
 * under "&" plus its uppercased id plus "&". Later files overwrite duplicate keys. Get uppercases
 * the lookup and returns the key itself when no entry matches, and FromFile returns false when
 * parsing fails.
 */
import java.util.HashMap;
import java.util.Iterator;

public final	class SText
{
	private final static HashMap 	ms_cTexts		= new HashMap();
	
	public static void Clear()
	{
		ms_cTexts.clear();
	}
	
	public static boolean FromFile(String sFile_)
	{
		ParseKeyword pk = GameObject.ParseFile(sFile_);
		if	(	( null == pk )
			||	( 0 == pk.nID )
			)
		{
			return false;
		}

		ParseKeyword pkCur;

		for( pkCur = pk; pkCur != null; pkCur = pkCur.GetNext() )
		{
			if(pkCur.Equals("String"))
				ms_cTexts.put( "&"+pkCur.GetSParam(0).toUpperCase()+"&", pkCur.GetSParamLocalized(1) );
		}

		return true;
	}
	
	public static String Get(final String sKey_)
	{
		return(ms_cTexts.containsKey(sKey_.toUpperCase()) ? (String)ms_cTexts.get(sKey_.toUpperCase()) : sKey_);
	}
	
	public static void Log()
	{
		for( Iterator i = ms_cTexts.keySet().iterator(); i.hasNext(); )
		{
			String s = (String)i.next();
			Game.CrashLogError("["+ s + "] == "+ (String)ms_cTexts.get(s));
		}

	}
}
