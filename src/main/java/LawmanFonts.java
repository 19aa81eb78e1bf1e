///-----------------------------------------------------------------------------
///  Class:		 LawmanFonts
///  Description: Game-specific fonts class
///-----------------------------------------------------------------------------
public class LawmanFonts extends Fonts
{
	/**
	 * Font ids used as keys throughout the class: LoadFonts registers them, RemoveFonts releases
	 * them, and GetProperFontScale picks a size multiplier by comparing against them with equals.
	 */
	final static String FONT_TEXT_BIG = "TextFontBig";
	final static String FONT_TEXT = "TextFont";
	final static String FONT_TEXT_MEDIUM = "TextFontMedium";
	final static String FONT_TEXT_SMALL = "TextFontSmall";
	final static String FONT_MENU_BUTTON = "MenuButtonFont";
	final static String FONT_TEXT_SCALEABLE = "TextFontScaleable";
	final static String FONT_TEXT_DIGITS = "TextFontDigits";
	
	/**
	 * These are non-final aliases that reuse ids loaded elsewhere, so they have no AddAndLoadFont
	 * or RemoveFont call of their own. Each initializer copies the target id once, when the class
	 * is initialized.
	 */
	static String FONT_HINT = FONT_TEXT;
	static String FONT_HUD = "HudFont";
	static String FONT_HUD_SMALL = "HudFontSmall";
	static String FONT_HUD_BIGGER = FONT_TEXT;
	static String FONT_SUBTITLES = FONT_TEXT_MEDIUM;	
    
	/**
	 * 800x600 is the reference screen. Its aspect ratio is 800 / 600 ≈ 1.333, and
	 * GetProperFontScale measures every font scale against it.
	 */
	final static float _BASE_RES_X = 800.0f;
	final static float _BASE_RES_Y = 600.0f;
	final static float _BASE_ASPECT_RATIO = _BASE_RES_X / _BASE_RES_Y;
	
	LawmanFonts()
	{
	}

	///-------------------------------------------------------------------------
	///  Function: LoadFonts
	///  Loads all the necessary fonts
	///-------------------------------------------------------------------------
	public void LoadFonts()
	{
		// remove fonts affected by res change
		RemoveFonts();
		
		///-------------------------------------------------------------------------
		// Remember to add font ids to RemoveFont(),RemoveFonts(),GetProperFont(),and
		// Script\Fonts.scr !
		///-------------------------------------------------------------------------
	
		AddAndLoadFont("MSSansSerif10", "Microsoft Sans Serif", 10, false);
		
		// The text ids FONT_TEXT, FONT_TEXT_MEDIUM, FONT_TEXT_BIG and FONT_TEXT_SCALEABLE all load
		// at height 24. Their different on-screen sizes come only from the multipliers in
		// GetProperFontScale: 0.75, 0.66, 1.0, and the caller's own scale for the scaleable one.
		AddAndLoadFont(FONT_TEXT, "Typodermic", 24, true);
		AddAndLoadFont(FONT_TEXT_MEDIUM, "Typodermic", 24, true);
		AddAndLoadFont(FONT_TEXT_SMALL, "Typodermic", 12, true);
		AddAndLoadFont(FONT_TEXT_BIG, "Typodermic", 24, true);
        AddAndLoadFont(FONT_TEXT_SCALEABLE, "Typodermic", 24, true);
        
        AddAndLoadFont(FONT_MENU_BUTTON, "Mesquite", 38, true);
						
		// HUD
		AddAndLoadFont(FONT_HUD, "Typodermic", 24, true);
		// Loaded at the same height as FONT_HUD. It draws smaller only because GetProperFontScale
		// gives it 0.75 * 0.75 = 0.5625 of the resolution scale instead of 0.75.
		AddAndLoadFont(FONT_HUD_SMALL, "Typodermic", 24, true);
		
		// This is the only font here with a format file. It goes through the path that also passes
		// false for the height-measurement flag that LoadScript reads from scripts.
		AddAndLoadFontWithFormatFile(FONT_TEXT_DIGITS,"Typodermic",32, 0, true, "format_digits.dat");
		
		// last function
		SetDefaultFont(LawmanFonts.FONT_TEXT);
	}
	
	///-------------------------------------------------------------------------
	///  Function: RemoveFonts
	///  Removes all  the necessary fonts from the fonts vector only
	///  currently used to remove the fonts affected by language res changes
	///-------------------------------------------------------------------------
	public void RemoveFonts()
	{
		// Every id loaded in LoadFonts is released here. LoadFonts calls this first, so it can run
		// again after a resolution change without leaving duplicate entries in m_vFonts or leaked
		// handles.
		RemoveFont("MSSansSerif10");
		
		RemoveFont(FONT_TEXT);
		RemoveFont(FONT_TEXT_MEDIUM);
		RemoveFont(FONT_TEXT_SMALL);
		RemoveFont(FONT_TEXT_BIG);	
        RemoveFont(FONT_TEXT_SCALEABLE);
			             
        RemoveFont(FONT_MENU_BUTTON);
		
		// HUD
		RemoveFont(FONT_HUD);
		RemoveFont(FONT_HUD_SMALL);
		
		RemoveFont(FONT_TEXT_DIGITS);
		
	}
	
	void LoadAllFonts()
	{
		
	}


	/**
	 * Convenience overload that passes style 0.
	 */
	boolean AddAndLoadFont(String sFontID, String sTTFName, int iHeight, boolean bVisibleInEditor) {
		return AddAndLoadFont(sFontID, sTTFName, iHeight, 0, bVisibleInEditor);
	}
	/**
	 * The font is registered with the base class before the handle is loaded. Registration stays
	 * in place even when GameObject.LoadFont reports failure, and only the load result is
	 * returned.
	 */
	boolean AddAndLoadFont(String sFontID, String sTTFName, int iHeight, int nStyle, boolean bVisibleInEditor) {
		AddFont(bVisibleInEditor, sFontID, sTTFName, iHeight, nStyle);
		
		return GameObject.LoadFont(sFontID, sTTFName, iHeight, nStyle);
	}
	
	/**
	 * The final false matches the argument LoadScript fills from a script's old-height-measurement
	 * value.
	 */
	boolean AddAndLoadFontWithFormatFile(String sFontID, String sTTFName, int iHeight, int nStyle, boolean bVisibleInEditor,String sFormatFile)
	{
		//call base class's AddFont()
		AddFont(bVisibleInEditor, sFontID, sTTFName, iHeight, nStyle, sFormatFile, false);
		
		//load the font itself
		return GameObject.LoadFont(sFontID, sTTFName, iHeight, nStyle, sFormatFile, false);
	}
	
	///-------------------------------------------------------------------------
	///  Function: RemoveFont
	///  Removes the given font from the fonts vector and releases it
    ///-------------------------------------------------------------------------
	void RemoveFont(String sFontId)
	{
		// try to get the index within the fonts vector of the given font id
		int nInd = GetFontVectorInd(sFontId);

		// the font is stored in the vector
		if(nInd != -1)
		{
			// remove it from the vector
			m_vFonts.removeElementAt(nInd);
		}
		
		// release the actual handle
		GameObject.ReleaseFont(sFontId);
	}
		
	///-------------------------------------------------------------------------
	///  Function: GetSmallHudFont
	///  Get the font id used for small HUD text
    ///-------------------------------------------------------------------------
	static String GetSmallHudFont()
	{
		// Returns whatever FONT_HUD_SMALL holds at call time, so any reassignment of that
		// non-final field is visible here.
		return FONT_HUD_SMALL;
	}
	
	///-------------------------------------------------------------------------
	///  Function: GetProperFont
	///  Maps legacy font ids to the proper font id
    ///-------------------------------------------------------------------------
	String GetProperFont(String sFontID)
	{
		// A null id maps to null. UIStaticSetFont then passes null to the static and reports no
		// remap.
		if(sFontID == null)
			return null;
						
		// Ids with no legacy mapping pass through unchanged.
		String sProperFont = sFontID;

		// Legacy mapping: "Verdana12" and "Verdana14" become FONT_TEXT, and "Verdana22" becomes
		// FONT_TEXT_BIG. The new String is equal to the constant but is a different object, so
		// callers must compare with equals, not ==.
		if(sFontID.equals("Verdana12"))
		{
			sProperFont = new String(FONT_TEXT);
		}
		
		else if( sFontID.equals("Verdana14") )
		{
			sProperFont = new String(FONT_TEXT);			
		}
		else if( sFontID.equals("Verdana22") )
		{
			sProperFont = new String(FONT_TEXT_BIG);			
		}
		
		return sProperFont;
	}

	///-------------------------------------------------------------------------
	///  Function: GetProperFontScale
	///  Returns the scale of the given font for the current screen resolution
    ///-------------------------------------------------------------------------
	float GetProperFontScale(String sFontId, float fScale)	
	{
		// Logs an entry on every call, whatever the argument.
		GameObject.CrashLogInfo("LawmanFonts.GetProperFontScale()\n");
		// Without an id the caller's scale comes back untouched, with no resolution adjustment.
		if(sFontId == null)
			return fScale;
		
		// The dimensions are stored as floats so the ratio below is a floating-point division.
		float fWidth = GameObject.GetScreenWidth();
		float fHeight = GameObject.GetScreenHeight();
		float fRatio = fWidth / fHeight;
		// The 800x600 box is fitted inside the screen: a screen wider than 4:3 scales by height,
		// otherwise by width. At 1920x1080 the ratio is 1.778 > 1.333, giving 1080 / 600 = 1.8. At
		// 1280x1024 the ratio is 1.25, giving 1280 / 800 = 1.6. Exactly 800x600 is not greater
		// than the base ratio and yields 1.0.
		float fResScale = (fRatio > _BASE_ASPECT_RATIO) ? fHeight / _BASE_RES_Y : fWidth / _BASE_RES_X;
		
		// Known ids ignore fScale and use a fixed multiplier. At 1920x1080, FONT_HUD gives 1.8 *
		// 0.75 = 1.35, and FONT_HUD_SMALL gives 1.8 * 0.5625 = 1.0125.
		if(sFontId.equals(FONT_HUD))

			return fResScale * 0.75f;
		else if(sFontId.equals(FONT_HUD_SMALL))
			return fResScale * 0.75f * 0.75f;
		else if (sFontId.equals(FONT_TEXT_BIG))
			return fResScale * 1.0f;
		else if (sFontId.equals(FONT_TEXT))
			return fResScale * 0.75f;
		else if (sFontId.equals(FONT_TEXT_MEDIUM))
			return fResScale * 0.66f;
		else if (sFontId.equals(FONT_TEXT_SMALL))
			return fResScale * 1.0f;
		else if (sFontId.equals(FONT_MENU_BUTTON))
			return fResScale * 0.78f;
		// Ids with no case above use the caller's scale times the resolution scale. This covers
		// FONT_TEXT_SCALEABLE, FONT_TEXT_DIGITS and "MSSansSerif10". For example, fScale 2 at
		// 1920x1080 gives 3.6.
		return(fScale * fResScale );
	}

	///-------------------------------------------------------------------------
	///  Function: LoadScript
	///  Loads the necessary fonts from the given script file
    ///-------------------------------------------------------------------------
    static void LoadScript()
    {
    	// Unlike LoadFonts, this path only registers fonts through AddFont, with editor visibility
    	// off. It never calls GameObject.LoadFont.
    	ParseKeyword Root = GameObject.ParseFile("Fonts.scr"); 
    	
        if(Root != null) 
        {
            // Keywords form a linked chain walked with GetNext, starting at the root itself.
            for(ParseKeyword Key = Root; Key != null; Key = Key.GetNext()) 
            {
                if(Key.Equals("AddFont")) 
                {
                    // Parameter layout is font name, size, format file, then an integer where any
                    // nonzero value sets the old-height-measurement flag.
                    String sFont     = Key.GetSParam(0);
                    int    nSize     = Key.GetIParam(1);
                    String sFormatFile = Key.GetSParam(2);
                    boolean bOldHeightMeasurement = Key.GetIParam(3)!=0;

                	// The id is built as "name size", so name "Typodermic" with size 24 becomes
                	// "Typodermic 24".
                	AddFont(false, sFont + " " + nSize, sFont, nSize, 0,sFormatFile, bOldHeightMeasurement);	
                }
                
                if(Key.Equals("AddFontBold")) 
                {
                    String sFont     = Key.GetSParam(0);
                    int    nSize     = Key.GetIParam(1);
                    String sFormatFile = Key.GetSParam(2);
                    boolean bOldHeightMeasurement = Key.GetIParam(3)!=0;

                	// Bold entries get a " B" suffix, such as "Typodermic 24 B", so they do not
                	// share an id with the plain entry of the same name and size.
                	AddFont(false, sFont + " " + nSize + " B", sFont, nSize, ESpriteText.STYLE_BOLD,sFormatFile, bOldHeightMeasurement);	
                }
                if (Key.Equals("AddFontHScale")) 
                {
                    String sFont     = Key.GetSParam(0);
                    int    nSize     = Key.GetIParam(1);
                    String sFormatFile = Key.GetSParam(2);
                    boolean bOldHeightMeasurement = Key.GetIParam(3) != 0;
                    float fHeightScale = Key.GetFParam(4);

                	// Same id format as AddFont, so an AddFont and an AddFontHScale with the same
                	// name and size produce the same id. The fifth parameter is passed through as
                	// a height scale.
                	AddFont(false, sFont + " " + nSize, sFont, nSize, 0,sFormatFile, bOldHeightMeasurement, fHeightScale);
                }
                
                if(Key.Equals("TestText")) 
                {

                }
                // === here ends keywords processing
            }
            
            // The parsed tree is deleted only after the walk has finished reading every keyword.
            Root.delete();
        } 
        else 
        {
            // A missing Fonts.scr is logged as an error, and no script fonts are registered.
            GameObject.CrashLogError("No file Fonts.scr!\n");
        }  
    }
	
	///-------------------------------------------------------------------------
	///  Function: UIStaticSetFont
	///  Updates the given ui static object's font
    ///-------------------------------------------------------------------------
	boolean UIStaticSetFont(UIStatic cStatic, String sFontID)
	{
		// Returns true only when a legacy id was remapped. "Verdana22" sets FONT_TEXT_BIG and
		// returns true, while "HudFont" is set as is and returns false.
		String sNewFont = GetProperFont(sFontID);
		cStatic._SetFont(sNewFont);
		
		if(sNewFont == null || sNewFont.equals(sFontID))
			return false;
		else		
			return true;
	}
}
