/*
 * Loads news text from newsNew.scr during class initialization into a map from news name to a map
 * from type to a list of variants, each variant being a list of localized text parts. Option
 * entries set how many good and bad photos exist instead. Get picks a random variant for a name
 * and type and returns a copy of its parts. The profile and rider overloads join those parts into
 * one string, and GetPhoto builds a random numbered photo name. Load failures and missing names or
 * types are logged through CrashLogError and answered with null.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class News
{
	final static String _SCR_NEWS = "newsNew.scr"; 

	final static String _PHOTO = "Photo";
	final static String _PHOTO_BAD = "PhotoBad"; 
	
	private static int ms_nPhotosBad; 
	private static int ms_nPhotosGood;
	
    private static HashMap m_cNews = new HashMap();
    /**
     * Declared after m_cNews because static initializers run in textual order, so the map already
     * exists when this constructor fills it.
     */
    static News m_oInstance = new News(); 

    private News()
    {
    	ParseKeyword pk = GameObject.ParseFile( _SCR_NEWS );
    	if( pk == null )
    	{
    		GameObject.CrashLogError( "Can't find file: " + _SCR_NEWS );
    		return;
    	}
    	// On a missing file or a keyword with nID 0 the map stays empty, so every later Get logs
    	// an error and returns null.
    	if( pk.nID == 0 )
    	{
    		GameObject.CrashLogError( "Can't parse file: " + _SCR_NEWS );
    		return;
    	}
    	while( pk != null )
    	{    		
    		if( ! pk.Equals("Option") )
    		{    		   		    				
	    		HashMap hm = null;	    		
	    		
	    		// A name that appears again merges its children into the existing map rather than
	    		// replacing it.
	    		if( ! m_cNews.containsKey( pk.GetSParam(0) )  )
	    		{
	    			hm = new HashMap();
	    			m_cNews.put( pk.GetSParam(0), hm );	    			
	    		}
	    		else
	    		{
	    			hm = (HashMap)m_cNews.get( pk.GetSParam(0) );
	    		}
	    		
	    		ParseKeyword pk2 = pk.GetChild();
	    		while( pk2 != null )
	    		{	    			
	    			ArrayList a = null;		    			
	    			
	    			// Children sharing a type name accumulate as alternative variants in one list,
	    			// and Get later chooses among them at random.
	    			if( ! hm.containsKey( pk2.GetSParam(0) ) )
	    			{			
	    				a = new ArrayList();
	    				hm.put(pk2.GetSParam(0), a );	    				
	    			}
	    			else
	    			{
	    				a = (ArrayList) hm.get( pk2.GetSParam(0) ); 	    				
	    			}
	    				    			
	    			a.add( ParseNews( pk2 ) );
	    				    		    			
	    			pk2 = pk2.GetNext();
	    		}
    		}
    		else
    		{
    			if( pk.GetSParam(0).equals(new String("Photos_Bad")) )    			
    			{
    				ms_nPhotosBad = pk.GetIParam(1);
    			}
    			else if( pk.GetSParam(0).equals(new String("Photos_Good")) )    			
    			{
    				ms_nPhotosGood = pk.GetIParam(1);
    			}
    		}    			
    		
    		pk = pk.GetNext();
    	}
    }

    /**
     * NewsN reads localized parameters 1 to N as the parts of one variant, so News3 yields three
     * strings. Any other keyword gives an empty list, which is still added as a variant.
     */
    private ArrayList ParseNews( ParseKeyword pk )
    {
    	ArrayList a = new ArrayList();
    	
    	if( pk.Equals("News1") )
    	{ 
    		a.add( pk.GetSParamLocalized(1) );
    	}
    	else if( pk.Equals("News2") )
    	{
    		a.add( pk.GetSParamLocalized(1) );
    		a.add( pk.GetSParamLocalized(2) );
    	}
    	else if( pk.Equals("News3") )
    	{
    		for( int i = 1; i <= 3; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News4") )
    	{
    		for( int i = 1; i <= 4; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News5") )
    	{
    		for( int i = 1; i <= 5; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News6") )
    	{
    		for( int i = 1; i <= 6; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News7") )
    	{
    		for( int i = 1; i <= 7; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News8") )
    	{
    		for( int i = 1; i <= 8; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News9") )
    	{
    		for( int i = 1; i <= 9; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}
    	else if( pk.Equals("News10") )
    	{
    		for( int i = 1; i <= 10; ++i )
    		{
    			a.add( pk.GetSParamLocalized(i) );
    		}
    	}    	    	    	
    	return a;
    }
    
	/**
	 * Fails with a logged null when the name, the type or its variant list is missing or empty.
	 * Otherwise it indexes the variants with RandomInt(size) and returns a new ArrayList of that
	 * variant, so callers can alter the result without touching the stored news.
	 */
	public static ArrayList Get( String name_, String type_ )
	{
		if( ! m_cNews.containsKey( name_ ) )
    	{
			GameObject.CrashLogError( "Can't get news name: " + name_  );
    		return null;
    	}
		
		HashMap hm = (HashMap)m_cNews.get( name_ );    									
		
		if( ! hm.containsKey( type_ ) )
		{
			GameObject.CrashLogError( "Can't get news type: " + name_ + "." + type_  );
			return null;
		}
			
		ArrayList atype = (ArrayList) hm.get( type_ );
		
		if( atype.isEmpty() )
		{
			GameObject.CrashLogError( "News type: " + name_ + "." + type_ + " is empty" );
			return null;
		}
		
		int r = GameObject.RandomInt( atype.size() );
				
		ArrayList a = new ArrayList((ArrayList)atype.get(r));
						   
		return a;			
	}
	
	/**
	 * Parts are joined with no separator. For parts "%" and " wins", the result is the profile's
	 * names followed by " wins". Returns null only when the lookup fails.
	 */
	public static String Get( String name_, String type_, RiderProfile profile_ )
	{
		String s = new String();
    	
		ArrayList aType = Get( name_, type_ );
		
		if( aType == null )
		{
			return null;
		}
		
		for( int i = 0; i < aType.size(); ++i )
		{				    				
			String str = (String)aType.get(i);
			// a part starting with '%' is replaced by the rider's names
			if( str.charAt(0) == '%' )
			{								
    			str = profile_.GetNames();
			}    			    			    				
			s += str;    			    				
		}					
		
		return s;
	}
	
	public static String Get( String name_, String type_, Rider rider_ )
	{
		return Get( name_, type_, rider_.m_Profile );
	}
	
	/**
	 * The number is 1-based. With ms_nPhotosGood at 5 and RandomInt returning 2, the result is
	 * "Photo3". Both counts come only from Option entries and stay 0 otherwise.
	 */
	public static String GetPhoto( boolean bGood_ )
	{
		int rand = GameObject.RandomInt( bGood_ ? ms_nPhotosGood : ms_nPhotosBad );
		return new String( ( bGood_ ? _PHOTO : _PHOTO_BAD ) + (rand + 1) );
	}
	
}
