//**********************************************************************
//Class for keeping information about fonts used in the game.
//**********************************************************************
public class Fonts
{
	// MSSANSSERIF 

	static final String FONT_MSSANSSERIF_10 = "MSSansSerif10";
	
	/**
	 * Holds the arguments given to AddFont until Init passes them to Module.LoadFont.
	 */
	static class Font
	{
		String m_sFontID = null; //identifier under which this font will be used (eg. "Fonts.FONT_MSSANSSERIF_10";)
		String m_sTTFName = null;
		
		int		m_iHeight = -1;
		int		m_nStyle = 0;
		
		String	m_sFormatFile = null;		
		boolean m_bOldHeightMeasurement = false;
		boolean m_bVisibleInEditor = true;	// show in editor 
		float m_fHeightScale = 1.0f;
	}

	/**
	 * This static registry is shared by all Fonts instances; its indices follow the order of
	 * AddFont calls, and m_nDefaultFont stores one of them.
	 */
	static java.util.Vector m_vFonts = new java.util.Vector(); // vector of objects that will keep all data needed for definition of single font 
	static int m_nDefaultFont = -1;	

	Fonts()
	{
	}
	
	/**
	 * The overloads fill in defaults in a chain: style 0, no format file, new height measurement,
	 * and a height scale of 1.0.
	 */
	static void AddFont(boolean bVisibleInEditor, String sFontID,String sTTFName,int iHeight)
	{
		AddFont(bVisibleInEditor, sFontID,sTTFName,iHeight, 0);
	}
	
	static void AddFont(boolean bVisibleInEditor, String sFontID,String sTTFName,int iHeight, int nStyle)
	{
		AddFont(bVisibleInEditor, sFontID,sTTFName,iHeight, nStyle, null, false);
	}
		
	static void AddFont(boolean bVisibleInEditor, String sFontID,String sTTFName,int iHeight, int nStyle, String sFormatFile, boolean bOldHeightMeasurement)
	{
		AddFont(bVisibleInEditor, sFontID,sTTFName,iHeight, nStyle, sFormatFile, bOldHeightMeasurement, 1.0f);
	}
		
	static void AddFont(boolean bVisibleInEditor, String sFontID,String sTTFName,int iHeight, int nStyle, String sFormatFile, boolean bOldHeightMeasurement, float fHeightScale)
	{
		//info for the system:
		Font cFont = new Font();
		cFont.m_sFontID = sFontID;
		cFont.m_sTTFName = sTTFName;		
		cFont.m_iHeight = iHeight;
		cFont.m_nStyle = nStyle;		
		cFont.m_sFormatFile = sFormatFile;
		cFont.m_bOldHeightMeasurement = bOldHeightMeasurement;
		cFont.m_fHeightScale = fHeightScale;
				
		m_vFonts.addElement(cFont);

		// The setting is made after the font is added, but the registry holds this same object, so
		// the registry entry gets it.
		cFont.m_bVisibleInEditor = bVisibleInEditor;
	}
	
	void RemoveFont(String sFontID)
	{
		GameObject.ReleaseFont(sFontID);
		// Releases the font in GameObject first, then removes the registry entry found by
		// GetFontVectorInd.
		m_vFonts.removeElementAt(GetFontVectorInd(sFontID));

	}
	
	void SetDefaultFont(String sFontId)
	{
		// The first matching ID wins; if no ID matches, the previous default index is kept.
		for(int i = 0; i < m_vFonts.size(); i++)
		{
			Font cFont = (Font)m_vFonts.elementAt(i);
			if (cFont.m_sFontID.equals(sFontId))
			{
				m_nDefaultFont = i;
				
				break;
			}
		}
	}
	
	static String GetDefaultFont()
	{
		int nFont = m_nDefaultFont;

		// An unset or out-of-range index falls back to the first font, and an empty registry gives
		// null; for example, -1 with three fonts returns the first font's ID.
		if ((nFont < 0) || (nFont >= m_vFonts.size()))
			nFont = 0;

		if (m_vFonts.size() > 0)
		{
			Font cFont = (Font)m_vFonts.elementAt(nFont);
			return cFont.m_sFontID;
		}
		else
			return null;
	}
		
	//Index of the font in m_vFonts, -1 if not found.
	static int GetFontVectorInd(String sFontInd)
	{
		int iVector = -1;
		for(int i = 0; i < m_vFonts.size(); i++)
		{
			Font cFont = (Font)m_vFonts.elementAt(i);
			if(cFont.m_sFontID.equals(sFontInd))
			{
				iVector = i;
				// Setting i to the size ends the loop at the first match, so for duplicate IDs the
				// earliest entry is returned.
				i = m_vFonts.size();
			}
		}
		return iVector;
	}
	
	boolean UIStaticSetFont(UIStatic cStatic, String sFontID)
	{
		String sNewFont = GetProperFont(sFontID);
		cStatic._SetFont(sNewFont);
		// Returns true only when GetProperFont replaced the ID with a different one; as shown
		// here, GetProperFont returns its argument unchanged.
		if (!sNewFont.equals(sFontID))
			return true;
		
		return false;
	}
	
	String GetProperFont(String sFontID)
	{
		return sFontID;
	}
	
	void UIStaticSetFontScale( UIStatic cStatic, float fScale )
	{
		// Uses the original font ID when one is set, and otherwise the current ID, as the base for
		// the scale.
		if ( cStatic.m_sOriginalFontId != null )
			cStatic._SetFontScale( GetProperFontScale( cStatic.m_sOriginalFontId, fScale ) );
		else
			cStatic._SetFontScale( GetProperFontScale( cStatic.m_sFontId, fScale ) );
	}
	
	float GetProperFontScale(String sFontId, float fScale)
	{
		GameObject.CrashLogInfo("Fonts.GetProperFontScale()\n");
		return fScale;
	}

	public void LoadFonts() {}
	public void RemoveFonts() {}

	Module m_cModule = null;

	void Init(Module module)
	{
		// Passing the same module again returns without reloading; a null module is logged, and
		// m_cModule is left null.
		if (m_cModule == module)
			return;

		m_cModule = module;

		if(m_cModule == null)
		{
			GameObject.CrashLogError("[Font:AddFont] error: m_cModule==null");
			return;
		}

		//load all fonts defined
		for(int i = 0; i < m_vFonts.size(); i++)
		{
			Font cFont = (Font)m_vFonts.elementAt(i);
			Module.LoadFont(cFont.m_sFontID,cFont.m_sTTFName,cFont.m_iHeight,cFont.m_nStyle,cFont.m_sFormatFile,cFont.m_bOldHeightMeasurement,cFont.m_fHeightScale);

		}
	}
}
