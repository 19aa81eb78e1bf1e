/**
 * Registers the game's named fonts with the inherited Fonts registry, loads each one through
 * GameObject, and releases them again. It also works out a per-font scale from the current screen
 * size against an 800x600 base. LoadFonts sends every ID through AddAndLoadFont, which records the
 * font with Fonts.AddFont before GameObject.LoadFont loads it. RemoveFonts walks the same list, so
 * each ID appears in both methods. LoadScript is a separate static path that registers fonts
 * listed in Fonts.scr without loading them. GetProperFont returns its input unchanged, so
 * UIStaticSetFont reports false for every call.
 */
public class SpeedwayFonts extends Fonts
{
	// Font names
	final static String FONT_MSSANSSERIF_08 = "MSSansSerif8";

	final static String FONT_LEAGUE_08 = "TrebuchetMS_08";
	final static String FONT_LEAGUE_10 = "TrebuchetMS_10";
	final static String FONT_LEAGUE_12 = "TrebuchetMS_12";
	final static String FONT_LEAGUE_14 = "TrebuchetMS_14";
	final static String FONT_LEAGUE_15 = "TrebuchetMS_15";
	final static String FONT_LEAGUE_16 = "TrebuchetMS_16";
	final static String FONT_LEAGUE_18 = "TrebuchetMS_18";
	final static String FONT_LEAGUE_20 = "TrebuchetMS_20";
	final static String FONT_LEAGUE_22 = "TrebuchetMS_22";
	final static String FONT_LEAGUE_24 = "TrebuchetMS_24";
	final static String FONT_LEAGUE_26 = "TrebuchetMS_26";

	final static String FONT_LEAGUE_BOLD_08 = "TrebuchetMS_Bold_08";
	final static String FONT_LEAGUE_BOLD_10 = "TrebuchetMS_Bold_10";
	final static String FONT_LEAGUE_BOLD_12 = "TrebuchetMS_Bold_12";
	final static String FONT_LEAGUE_BOLD_14 = "TrebuchetMS_Bold_14";
	final static String FONT_LEAGUE_BOLD_15 = "TrebuchetMS_Bold_15";
	final static String FONT_LEAGUE_BOLD_16 = "TrebuchetMS_Bold_16";
	final static String FONT_LEAGUE_BOLD_18 = "TrebuchetMS_Bold_18";
	final static String FONT_LEAGUE_BOLD_20 = "TrebuchetMS_Bold_20";
	final static String FONT_LEAGUE_BOLD_22 = "TrebuchetMS_Bold_22";
	final static String FONT_LEAGUE_BOLD_24 = "TrebuchetMS_Bold_24";
	final static String FONT_LEAGUE_BOLD_26 = "TrebuchetMS_Bold_26";

	final static String FONT_PADDINGTON_08 = "Paddington08";
	final static String FONT_PADDINGTON_10 = "Paddington10";
	final static String FONT_PADDINGTON_12 = "Paddington12";
	final static String FONT_PADDINGTON_14 = "Paddington14";
	final static String FONT_PADDINGTON_16 = "Paddington16";
	final static String FONT_PADDINGTON_18 = "Paddington18";
	final static String FONT_PADDINGTON_20 = "Paddington20";
	final static String FONT_PADDINGTON_22 = "Paddington22";
	final static String FONT_PADDINGTON_24 = "Paddington24";
	final static String FONT_PADDINGTON_26 = "Paddington26";

	/**
	 * The base resolution is 800x600, so _BASE_ASPECT_RATIO is 800/600, about 1.333;
	 * GetProperFontScale compares the live screen ratio against it.
	 */
	final static float	_BASE_RES_X = 800.f;
	final static float	_BASE_RES_Y = 600.f;
	final static float	_BASE_ASPECT_RATIO = _BASE_RES_X / _BASE_RES_Y;

	SpeedwayFonts()
	{
	}
	
	// Loading fonts
	public void	LoadFonts()
	{ 
		// The "MSSansSerif10" literal has no constant, so this string must match the one passed to
		// RemoveFont in RemoveFonts exactly.
		AddAndLoadFont( FONT_MSSANSSERIF_08, "Microsoft Sans Serif", 8, true );
		AddAndLoadFont( "MSSansSerif10", "Microsoft Sans Serif", 10, true );

		AddAndLoadFont( FONT_LEAGUE_08, "Trebuchet MS", 8, true );
		AddAndLoadFont( FONT_LEAGUE_10, "Trebuchet MS", 10, true );
		AddAndLoadFont( FONT_LEAGUE_12, "Trebuchet MS", 12, true );
		AddAndLoadFont( FONT_LEAGUE_14, "Trebuchet MS", 14, true );
		AddAndLoadFont( FONT_LEAGUE_15, "Trebuchet MS", 15, true );
		AddAndLoadFont( FONT_LEAGUE_16, "Trebuchet MS", 16, true );
		AddAndLoadFont( FONT_LEAGUE_18, "Trebuchet MS", 18, true );
		AddAndLoadFont( FONT_LEAGUE_20, "Trebuchet MS", 20, true );
		AddAndLoadFont( FONT_LEAGUE_22, "Trebuchet MS", 22, true );
		AddAndLoadFont( FONT_LEAGUE_24, "Trebuchet MS", 24, true );
		AddAndLoadFont( FONT_LEAGUE_26, "Trebuchet MS", 26, true );

		AddAndLoadFont( FONT_LEAGUE_BOLD_08, "Trebuchet MS Pogrubiony", 8, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_10, "Trebuchet MS Pogrubiony", 10, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_12, "Trebuchet MS Pogrubiony", 12, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_14, "Trebuchet MS Pogrubiony", 14, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_15, "Trebuchet MS Pogrubiony", 15, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_16, "Trebuchet MS Pogrubiony", 16, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_18, "Trebuchet MS Pogrubiony", 18, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_20, "Trebuchet MS Pogrubiony", 20, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_22, "Trebuchet MS Pogrubiony", 22, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_24, "Trebuchet MS Pogrubiony", 24, true );
		AddAndLoadFont( FONT_LEAGUE_BOLD_26, "Trebuchet MS Pogrubiony", 26, true );

		// The default is named only after FONT_LEAGUE_BOLD_14 has been registered and loaded a few
		// lines above.
		SetDefaultFont( FONT_LEAGUE_BOLD_14 );

		AddAndLoadFont( FONT_PADDINGTON_08, "sgp", 8, true );
		AddAndLoadFont( FONT_PADDINGTON_10, "sgp", 10, true );
		AddAndLoadFont( FONT_PADDINGTON_12, "sgp", 12, true );
		AddAndLoadFont( FONT_PADDINGTON_14, "sgp", 14, true );
		AddAndLoadFont( FONT_PADDINGTON_16, "sgp", 16, true );
		AddAndLoadFont( FONT_PADDINGTON_18, "sgp", 18, true );
		AddAndLoadFont( FONT_PADDINGTON_20, "sgp", 20, true );
		AddAndLoadFont( FONT_PADDINGTON_22, "sgp", 22, true );
		AddAndLoadFont( FONT_PADDINGTON_24, "sgp", 24, true );
		AddAndLoadFont( FONT_PADDINGTON_26, "sgp", 26, true );
	}

	/**
	 * Mirrors LoadFonts line for line; an ID added there without a matching line here stays in
	 * m_vFonts and stays loaded.
	 */
	public void RemoveFonts()
	{
		RemoveFont( FONT_MSSANSSERIF_08 );
		RemoveFont( "MSSansSerif10" );

		RemoveFont( FONT_LEAGUE_08 );
		RemoveFont( FONT_LEAGUE_10 );
		RemoveFont( FONT_LEAGUE_12 );
		RemoveFont( FONT_LEAGUE_14 );
		RemoveFont( FONT_LEAGUE_15 );
		RemoveFont( FONT_LEAGUE_16 );
		RemoveFont( FONT_LEAGUE_18 );
		RemoveFont( FONT_LEAGUE_20 );
		RemoveFont( FONT_LEAGUE_22 );
		RemoveFont( FONT_LEAGUE_24 );
		RemoveFont( FONT_LEAGUE_26 );

		RemoveFont( FONT_LEAGUE_BOLD_08 );
		RemoveFont( FONT_LEAGUE_BOLD_10 );
		RemoveFont( FONT_LEAGUE_BOLD_12 );
		RemoveFont( FONT_LEAGUE_BOLD_14 );
		RemoveFont( FONT_LEAGUE_BOLD_15 );
		RemoveFont( FONT_LEAGUE_BOLD_16 );
		RemoveFont( FONT_LEAGUE_BOLD_18 );
		RemoveFont( FONT_LEAGUE_BOLD_20 );
		RemoveFont( FONT_LEAGUE_BOLD_22 );
		RemoveFont( FONT_LEAGUE_BOLD_24 );
		RemoveFont( FONT_LEAGUE_BOLD_26 );

		RemoveFont( FONT_PADDINGTON_08 );
		RemoveFont( FONT_PADDINGTON_10 );
		RemoveFont( FONT_PADDINGTON_12 );
		RemoveFont( FONT_PADDINGTON_14 );
		RemoveFont( FONT_PADDINGTON_16 );
		RemoveFont( FONT_PADDINGTON_18 );
		RemoveFont( FONT_PADDINGTON_20 );
		RemoveFont( FONT_PADDINGTON_22 );
		RemoveFont( FONT_PADDINGTON_24 );
		RemoveFont( FONT_PADDINGTON_26 );
	}

	void	LoadAllFonts()
	{
	}

	/**
	 * Passes style 0, the same plain style that LoadScript uses for its non-bold entries.
	 */
	boolean	AddAndLoadFont( String sFontID, String sTTFName, int iHeight, boolean bVisibleInEditor )
	{
		return( AddAndLoadFont( sFontID, sTTFName, iHeight, 0, bVisibleInEditor ) );
	}

	/**
	 * Registration happens before loading and does not depend on its outcome, so a font that fails
	 * to load stays registered; the boolean comes only from GameObject.LoadFont.
	 */
	boolean	AddAndLoadFont( String sFontID, String sTTFName, int iHeight, int nStyle, boolean bVisibleInEditor )
	{
		Fonts.AddFont(bVisibleInEditor, sFontID, sTTFName, iHeight, nStyle);
		return GameObject.LoadFont(sFontID, sTTFName, iHeight, nStyle);
	}

	/**
	 * Same order as the plain overload, but both calls also take the format file and a fixed false
	 * for the flag that LoadScript fills from a script parameter.
	 */
	boolean AddAndLoadFontWithFormatFile(	String sFontID, String sTTFName, int iHeight, int nStyle, 
											boolean bVisibleInEditor, String sFormatFile )
	{
		Fonts.AddFont( bVisibleInEditor, sFontID, sTTFName, iHeight, nStyle, sFormatFile, false );
		return( GameObject.LoadFont( sFontID, sTTFName, iHeight, nStyle, sFormatFile, false ) );
	}

	/**
	 * GetFontVectorInd gives -1 for an unregistered ID; the vector is left alone in that case, but
	 * ReleaseFont is still called for every ID passed in.
	 */
	void RemoveFont( String sFontId )
	{
		int nInd = GetFontVectorInd( sFontId );
		if ( nInd != -1 )
		{
			m_vFonts.removeElementAt( nInd );
		}

		GameObject.ReleaseFont( sFontId );
	}

	/**
	 * The result is the ID itself; a null ID gives null, and any other value comes back unchanged.
	 */
	String GetProperFont( String sFontID )
	{
		if( sFontID == null )
			return null;

		String sProperFont;

		sProperFont = sFontID;

		return( sProperFont );
	}

	/**
	 * A null ID returns the caller's fScale untouched. Otherwise fResScale follows the axis that
	 * limits the screen: at 1920x1080 the ratio 1.778 exceeds 1.333, so it is 1080/600 = 1.8; at
	 * 1024x768 the ratio equals the base, so it is not greater and the width gives 1024/800 =
	 * 1.28.
	 */
	float GetProperFontScale( String sFontId, float fScale )
	{
		if( sFontId == null )
			return( fScale );

	float	fWidth	= GameObject.GetScreenWidth();
	float	fHeight	= GameObject.GetScreenHeight();
	float	fRatio	= fWidth / fHeight;
	float	fResScale;

	if( fRatio > _BASE_ASPECT_RATIO )
		fResScale = fHeight / _BASE_RES_Y;	// Game run on big screen => work with scale from y
	else
		fResScale = fWidth / _BASE_RES_X;	// Game run on small screen => work with scale from x

	// The IDs checked here get a fixed multiple of fResScale and ignore fScale; at fResScale 1.8,
	// FONT_LEAGUE_BOLD_12 gives 1.656 and FONT_PADDINGTON_14 gives 1.08. Any other ID falls
	// through to fScale * fResScale.
	if ( sFontId.equals( FONT_LEAGUE_BOLD_26 ) )
	{
		return( fResScale * 1.0f );
	}
	if ( sFontId.equals( FONT_LEAGUE_BOLD_14 ) )
	{
		return( fResScale * 1.0f );
	}
	if ( sFontId.equals( FONT_LEAGUE_BOLD_12 ) )
	{
		return( fResScale * 0.92f );
	}
	if ( sFontId.equals( FONT_LEAGUE_10 ) )
	{
		return( fResScale * 1.0f );
	}
	if ( sFontId.equals( FONT_PADDINGTON_26 ) )
		{
		return( fResScale * 1.0f );
		}
	if ( sFontId.equals( FONT_PADDINGTON_14 ) )
	{
		return( fResScale * 0.6f );
	}

	return( fScale * fResScale );
	}

	/**
	 * Walks the keyword list parsed from Fonts.scr. Each entry carries a name, a size, a format
	 * file and an int flag, where non-zero means true. IDs are built as name plus size, so name
	 * "Foo" with size 12 gives "Foo 12", and the bold form gives "Foo 12 B". AddFontHScale uses
	 * the plain ID form and adds a float height scale as its fifth parameter.
	 */
	static void LoadScript()
	{
		boolean	bOldHeightMeasurement;
		ParseKeyword	Root, Key;
		
		Root	= GameObject.ParseFile( "Fonts.scr" );
		if( Root != null )
		{
			// The checks are independent ifs rather than else-if, so each key is tested against
			// every name; TestText entries are matched but do nothing.
			for( Key = Root; Key != null; Key = Key.GetNext() )
			{
				if( Key.Equals( "AddFont" ) )
				{
					String sFont = Key.GetSParam( 0 );
					int nSize = Key.GetIParam( 1 );
					String sFormatFile = Key.GetSParam( 2 );
					bOldHeightMeasurement = Key.GetIParam( 3 ) != 0;

					// Script fonts are registered with false for the first argument, the one that
					// LoadFonts sets to true.
					AddFont( false, sFont + " " + nSize, sFont, nSize, 0, sFormatFile, bOldHeightMeasurement );
				}

				if( Key.Equals( "AddFontBold" ) )
				{
					String sFont = Key.GetSParam( 0 );
					int nSize = Key.GetIParam( 1 );
					String sFormatFile = Key.GetSParam( 2 );
					bOldHeightMeasurement = Key.GetIParam( 3 ) != 0;

					AddFont( false, sFont + " " + nSize + " B", sFont, nSize, ESpriteText.STYLE_BOLD, sFormatFile, bOldHeightMeasurement );
				}

				if( Key.Equals( "AddFontHScale" ) )
				{
					String sFont = Key.GetSParam( 0 );
					int nSize = Key.GetIParam( 1 );
					String sFormatFile = Key.GetSParam( 2 );
					bOldHeightMeasurement = Key.GetIParam( 3 ) != 0;
					float fHeightScale = Key.GetFParam( 4 );

					AddFont( false, sFont + " " + nSize, sFont, nSize, 0, sFormatFile, bOldHeightMeasurement, fHeightScale );
				}

				if( Key.Equals( "TestText" ) )
				{
				}
			}
			// The parsed tree is released only after the whole list has been walked, since Key
			// still points into it during the loop.
			Root.delete();
		}
		else
		{
			// With no script nothing is registered; the error is logged and the method returns
			// normally.
			GameObject.CrashLogError( "No file Fonts.scr!\n" );
		}
	}

	/**
	 * Returns true only when the resolved ID is non-null and differs from the requested one;
	 * because GetProperFont returns its input, the font applied is the requested one and the
	 * result is false.
	 */
	boolean	UIStaticSetFont( UIStatic cStatic, String sFontID )
	{
		String	sNewFont;

		sNewFont = GetProperFont( sFontID );
		cStatic._SetFont( sNewFont );

		if( sNewFont != null && sNewFont.equals( sFontID ) == false )
			return( true );

		return( false );
	}
}
