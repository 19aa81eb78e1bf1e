/**
 * Logic responsible for displaying scrolling text from the bottom of the screen to the top (like typical movie credits)
 */
public class MovingCredits extends GameObject
{
	/**
	 * Sprites for all of the controls
	 */
	java.util.Vector m_Sprites = new java.util.Vector();
	
	/**
	 * Fonts loaded from the script, released in End()
	 */
	java.util.Vector m_Fonts = new java.util.Vector();
	
	/**
	 * This Module owns the sprites and fonts. It is set in Init and used again by ReleaseTexts and
	 * ReleaseFonts.
	 */
	Module m_Module = null;

	boolean bUpdate = false;

	/**
	 * Holds the time of the previous Update, so each step moves the lines by speed times elapsed
	 * time rather than by a fixed amount.
	 */
	float m_fLastTime = 0.0f;
	
	/**
	 * Distance per time unit. A script value below 1 is taken as a fraction of the screen width.
	 */
	float m_fSpeed = 0.0f;
	
	float m_fScreenWidth;
	float m_fScreenHeight;
	/**
	 * Lower Y cutoff: a line with a smaller Y is hidden, and once the last line passes the cutoff
	 * all lines go back to their start positions. The default of -50 lets lines go slightly below
	 * zero before they are hidden.
	 */
	float m_fLastElemSpacing = -50.0f;
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Initialize the widget from resource script
	 * @param sScriptFile
	 * @param mod
	 */
	public void Init(String sScriptFile, Module mod)
	{
		m_Module = mod;
		
		ParseKeyword Root = ParseFile(sScriptFile);
		// With no script the method returns early with no sprites, so Start shows nothing and
		// Update moves nothing.
		if (Root == null)
		{
			CrashLogError("No file "+sScriptFile+"!\n");
			return;
		}
		
		ParseKeyword Key = null;
		ParseKeyword SubKey = null;

		Sprite sprText = null;

		float fCurrPos = 0.0f;
		float fDefaultSpace = 0.0f;
		float fHorizPos = 0.5f;
		
		{
			// The first line starts at the screen height, and each later line is placed further
			// down from there.
			fCurrPos = GetScreenHeight(); 
			m_fScreenWidth = GetScreenWidth();
			m_fScreenHeight = GetScreenHeight();
			fHorizPos *= m_fScreenWidth;
		}

		String sDefaultFont = Fonts.GetDefaultFont();
		Vector vDefaultLineColor = new Vector();
		Vector vDefaultMediumLineColor = new Vector();

		for (Key = Root; Key != null; Key = Key.GetNext() )
		{
			if( Key.Equals("LoadFont") )
			{
				CreditsFont font = new CreditsFont(Key.GetSParam(0), Key.GetSParam(1), Key.GetIParam(2), m_Module);
				m_Fonts.addElement(font);
			}
			else if( Key.Equals("DefaultFont") )
			{
				sDefaultFont = Key.GetSParam(0);
			}
			else if( Key.Equals("DefaultFontRes") )
			{
				int iWidth = Key.GetIParam(0);
				// The resolution keys apply only when the screen width equals the given width
				// exactly. For example, a DefaultFontRes of 1280 takes effect only on a screen
				// 1280 pixels wide.
				if(m_fScreenWidth==iWidth){
					sDefaultFont = Key.GetSParam(1);
				}
			}
			else if( Key.Equals("DefaultSpace") )
			{
				fDefaultSpace = Key.GetFParam(0);
				// Values below 1 are fractions of the screen height. For example, 0.05 on a screen
				// 720 high gives 36.
				if( fDefaultSpace < 1.0f )
				{
					fDefaultSpace *= m_fScreenHeight;
				}
			}
			else if( Key.Equals("DefaultSpaceRes") )
			{
				int iWidth = Key.GetIParam(0);
				if(m_fScreenWidth==iWidth) fDefaultSpace = Key.GetFParam(1);
				if( fDefaultSpace < 1.0f )
				{
					fDefaultSpace *= m_fScreenHeight;
				}
			}
			else if( Key.Equals("HorizPos") )
			{
				fHorizPos = Key.GetFParam(0);
				if( fHorizPos < 1.0f )
				{
					fHorizPos *= m_fScreenWidth;
				}
			}
			else if( Key.Equals("Speed") )
			{
				m_fSpeed = Key.GetFParam(0);
				if( m_fSpeed < 1.0f )
				{
					m_fSpeed *= m_fScreenWidth;
				}
			}
			else if( Key.Equals("LastLineSpacing") )
			{
				m_fLastElemSpacing = Key.GetFParam(0);
				// The absolute value is tested so that negative fractions scale too. For example,
				// -0.1 becomes -72 on a screen 720 high.
				if( Math.abs(m_fLastElemSpacing) < 1.0f )
				{
					m_fLastElemSpacing *= m_fScreenHeight;
				}
			}
			else if( Key.Equals("DefaultTextColor") )
			{
				vDefaultLineColor.Set(Key.GetFParam(0),Key.GetFParam(1),Key.GetFParam(2));
			}
			else if( Key.Equals("DefaultMediumTextColor") )
			{
				vDefaultMediumLineColor.Set(Key.GetFParam(0),Key.GetFParam(1),Key.GetFParam(2));				
			}
			
			if( Key.Equals("Line") )
			{
				String sTextToDisplay = Key.GetSParamLocalized(0);
				float fSpace = fDefaultSpace;
				String sFont = sDefaultFont;
				// Copied so that a Font sub-key can change this line's color without touching the
				// default.
				Vector vLineColor = new Vector(vDefaultLineColor);
				sprText = (Sprite) CreateObject("Sprite");
				m_Module.AddSprite(sprText);
				for( SubKey = Key.GetChild(); SubKey != null; SubKey = SubKey.GetNext() )
				{
					if( SubKey.Equals("Font") )
					{
						sFont = SubKey.GetSParam(0);
						// A Font sub-key also switches the line to the medium default color.
						vLineColor.Set(vDefaultMediumLineColor);
					}
					                         
					else if( SubKey.Equals("Space") )
					{
						fSpace = SubKey.GetFParam(0);
						if( fSpace < 1.0f )
						{
							fSpace *= m_fScreenWidth;
						}
					}                               
				}
				sprText.SetFont(sFont);
				sprText.SetTextColorV(vLineColor);
				sprText.SetFontScale(GetProperFontScale(sFont));
				sprText.DisplayText( sTextToDisplay );
				sprText.SetTextPosFlags( ESpriteText.HORIZ_MIDDLE );

				sprText.MoveTop();
				
				// Worked example on a screen 720 high with a space of 36: the first line starts at
				// Y 756 and fCurrPos becomes 757, so the second line starts at 793.
				SpriteInfo info = new SpriteInfo(sprText, Vector.GiveTemp(fHorizPos, fCurrPos + fSpace, 0.0f ));
				
				fCurrPos += fSpace + 1.0f;

				sprText.SetSize(Vector.GiveTemp(1.0f, 1.0f, 0.0f));
			
				m_Sprites.addElement(info);
			}
		}

		Root.delete();
	}

	float GetProperFontScale(String sFontId)
	{
		return 1.0f;
	}
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Start displaying the credits from bottom of the screen
	 */
	public void Start()
	{
		// Update is scheduled every 0.01. Positions are reset and m_fLastTime is taken now, so the
		// first step measures from the start.
		CallMethodEvery("Update",0.01f);
		
		InitStartPos();

		m_fLastTime = GetTime();

		if(m_Sprites.size()>0)
		{
			SpriteInfo info = (SpriteInfo)m_Sprites.elementAt(0);
			// Only the first line is shown at once; Update shows the others as they come into
			// range.
			info.m_Sprite.Show();
		}
	}
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Stops the credits and releases texts and fonts
	 */
	public void End()
	{
		// The scheduled Update is stopped before the sprites are deleted, because Update reads
		// every entry of m_Sprites.
		DisableCallMethod("Update");
	
		ReleaseTexts();
		ReleaseFonts();
	}
	
	/**
	 * One scratch vector is shared by all instances, which avoids allocating a vector per sprite
	 * on every update.
	 */
	private final static Vector sm_vrPos = new Vector();
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Update movement of texts
	 */
	private void Update()
	{
		float fDt = GetTime() - m_fLastTime;
		float fMove = m_fSpeed*fDt;
		
		for (int i = 0; i < m_Sprites.size(); ++i)
		{
			SpriteInfo info = (SpriteInfo)m_Sprites.elementAt(i);
			info.m_Sprite.GetPos(sm_vrPos);
			sm_vrPos.fY -= fMove;
			info.m_Sprite.SetPos(sm_vrPos);
			// A line is visible only while its Y lies between the cutoff and the screen height.
			if(sm_vrPos.fY<=m_fScreenHeight && sm_vrPos.fY>=m_fLastElemSpacing)
				info.m_Sprite.Show();
			else
				info.m_Sprite.Hide();
		}
		
		if(m_Sprites.size()>0)
		{
			SpriteInfo info = (SpriteInfo)m_Sprites.elementAt(m_Sprites.size()-1);
			// The last line is the lowest, so the loop restarts only when it passes the cutoff.
			if(info.m_Sprite.GetPosVolatile().fY<m_fLastElemSpacing)
				InitStartPos();
		}
		
		m_fLastTime = GetTime();
	}

	//-------------------------------------------------------------------------------------------------
	/**
	 * Init start positions for the texts
	 */
	private void InitStartPos()
	{
		for (int i = 0; i < m_Sprites.size(); ++i)
		{
			SpriteInfo info = (SpriteInfo)m_Sprites.elementAt(i);
			info.m_Sprite.SetPos(info.m_vStartPos);
		}
	}
	
	/**
	 * Release all the texts from the widget
	 */
	private void ReleaseTexts()
	{
		for (int i = 0; i < m_Sprites.size(); ++i)
		{
			SpriteInfo info = (SpriteInfo)m_Sprites.elementAt(i);
			// Each sprite is detached, removed from the module and deleted. Clearing the list
			// afterwards leaves nothing for a later InitStartPos or Update.
			info.m_Sprite.DetachFromParent();
			m_Module.RemoveSprite(info.m_Sprite);
			info.m_Sprite.delete();
			info.m_Sprite = null;
		}
		
		m_Sprites.clear();
	}

	/**
	 * Releases cached fonts
	 */
	private void ReleaseFonts()
	{
		for (int i = 0; i < m_Fonts.size(); ++i)
		{
			CreditsFont font = (CreditsFont)m_Fonts.elementAt(i);
			font.ReleaseFont(m_Module);
		}
		
		m_Fonts.clear();
	}

	class SpriteInfo
	{
		Sprite m_Sprite = null;
		/**
		 * Final and filled with Set in the constructor, so the components are copied from the
		 * temporary vector passed in.
		 */
		final Vector m_vStartPos = new Vector();
		
		SpriteInfo(Sprite sprite, Vector vStart)
		{
			m_Sprite = sprite;
			m_vStartPos.Set(vStart);
		}
	}
	
	class CreditsFont
	{
		String m_sID = null;
		String m_sName = null;
		int m_iHeight = 0;
		
		CreditsFont(String ID, String name, int height, Module module)
		{
			m_sID = ID;
			m_sName = name;
			m_iHeight = height;
			// A failed load is only logged. The font still stays in m_Fonts and is released in
			// End.
			if( !Module.LoadFont(m_sID,m_sName,m_iHeight,0) )
			{
				CrashLogError("Font ID " + m_sID + ", name " + m_sName + " not loaded !!!\n");
			}
		}
		
		void ReleaseFont(Module module)
		{
			Module.ReleaseFont(m_sID);
		}
	}
  
}
