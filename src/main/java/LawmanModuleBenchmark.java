/*
 * Runs a benchmark movie module that shows a cycle of text captions read from BenchmarkInfos.scr
 * and fades each one in and out. Init parses the script into a list of BenchmarkInfo records and
 * builds one hidden, centred UIStatic. StartInfoFadeIn advances to the next record, wrapping
 * around, sizes and positions the static, and arms a fade window that OnFrame drives until its
 * stop time passes. StartInfoFadeOut arms a reverse fade for the current record. When the movie
 * ends, stats are stored unless Esc interrupted it, and the module either exits the game or
 * returns to the menu depending on LawmanGame flags.
 */
import java.util.ArrayList;

public class LawmanModuleBenchmark extends LawmanModuleSingle
{
    /**
     * Holds BenchmarkInfo records. m_iBenchmarkInfosCount is kept equal to its size by
     * NewBenchmarkInfo.
     */
    ArrayList m_BenchmarkInfos = new ArrayList();
    int m_iBenchmarkInfosCount = 0;
    /**
     * -1 means no caption has been shown. The first fade-in raises it to 0, and OnEndMovie puts it
     * back to -1.
     */
    int m_iCurrentBenchmarkInfoIndex = -1;

    /**
     * -1 in both start and stop marks "no fade active". UpdateInfoFade resets both once the stop
     * time is passed.
     */
    float m_fBenchmarkInfosFadeStartTime  = -1.0f;
    float m_fBenchmarkInfosFadeStopTime   = -1.0f;
    float m_fBenchmarkInfosFadeTime       = -1.0f;
    boolean      m_bFadeInTimes            = true;

    /**
     * Set by Esc in OnInputKey and cleared in OnStartMovie. It decides whether OnEndMovie stores
     * stats.
     */
    boolean m_bMovieInterrupted = false;
    
    static final String _BENCHMARK_INFOS_FILE_NAME = "BenchmarkInfos.scr";

    UIStatic m_cBenchmarkInfoStatic = null;

    void OnCreate()
    {
    	super.OnCreate();
    	
    	SetMaxTimerUpdate( 1000000 );
    }

    void Init()
    {
    	super.Init();
    	
    	// Parsing comes before sprite creation, and both happen after the base Init.
    	ParseBenchmarkInfos();
    	
    	CreateBenchmarkInfoSprite();
    }

    public void OnFrame()
    {
    	super.OnFrame();
    	
		// A fade runs only while both times are armed.
		if( m_fBenchmarkInfosFadeStartTime > -1.0f && m_fBenchmarkInfosFadeStopTime > -1.0f )
		{
			UpdateInfoFade( m_bFadeInTimes );
		}
    } 
    
    private void UpdateInfoFade( boolean bFadeIn )
    {
    	final float fTime = GetTime();
    	
    	// The same interpolated value goes to both alpha setters. A fade-out applies its
    	// complement, 1 minus the value.
    	if( bFadeIn )
    	{
    		m_cBenchmarkInfoStatic.SetAlphaForText( Tools.InterpLinear( m_fBenchmarkInfosFadeStartTime, m_fBenchmarkInfosFadeStopTime, fTime ) );
    		m_cBenchmarkInfoStatic.SetTextAlpha( Tools.InterpLinear( m_fBenchmarkInfosFadeStartTime, m_fBenchmarkInfosFadeStopTime, fTime ) );
    	}
    	else
    	{
    		m_cBenchmarkInfoStatic.SetAlphaForText( 1.0f - Tools.InterpLinear( m_fBenchmarkInfosFadeStartTime, m_fBenchmarkInfosFadeStopTime, fTime ) );
    		m_cBenchmarkInfoStatic.SetTextAlpha( 1.0f - Tools.InterpLinear( m_fBenchmarkInfosFadeStartTime, m_fBenchmarkInfosFadeStopTime, fTime ) );
    	}

    	// stop helper
    	if( fTime > m_fBenchmarkInfosFadeStopTime )
    	{
    		m_fBenchmarkInfosFadeStartTime = -1.0f;
    		m_fBenchmarkInfosFadeStopTime = -1.0f;
    	}
    }

    private void CreateBenchmarkInfoSprite()
    {
   		// "test" is a placeholder text. ShowBenchmarkInfoStatic replaces it before the static is
   		// first shown.
   		m_cBenchmarkInfoStatic = (UIStatic)CreateObject( "UIStatic" );
    		
   		m_cBenchmarkInfoStatic.m_sId = "m_cBenchmarkInfoStatic";
   		m_cBenchmarkInfoStatic.m_sText = "test";
   		m_cBenchmarkInfoStatic.m_sLocalizedText = m_cBenchmarkInfoStatic.m_sText;
   		m_cBenchmarkInfoStatic.SetFont( LawmanFonts.FONT_TEXT );
   		// FONT_TEXT gets 0.75 of the resolution scale, so at 1920x1080 the font scale is 1.8 *
   		// 0.75 = 1.35.
   		m_cBenchmarkInfoStatic.SetFontScale( Module.fonts.GetProperFontScale( LawmanFonts.FONT_TEXT, 1.0f ) );
   		m_cBenchmarkInfoStatic.m_sOriginalFontId = LawmanFonts.FONT_TEXT;
   		m_cBenchmarkInfoStatic.m_sFontId = LawmanFonts.FONT_TEXT; 
   		m_cBenchmarkInfoStatic.OnInit();

   		// set positioning and sizing rules
   		m_cBenchmarkInfoStatic.m_bParentPositioningY = false;
   		m_cBenchmarkInfoStatic.m_bParentPositioningX = false;
   		m_cBenchmarkInfoStatic.m_bParentSizingX = false;
   		m_cBenchmarkInfoStatic.m_bParentSizingY = false;   		
   		
   		m_cBenchmarkInfoStatic.m_bFitTextSize = false;
   		m_cBenchmarkInfoStatic.m_vFitTextSizeMargin.Zero();   				

   		// Runs after the parent positioning and sizing flags are cleared, so the layout update
   		// sees their final values.
   		m_cBenchmarkInfoStatic.UpdateLogicSizeAndPos( m_cBenchmarkInfoStatic.GetSizeVolatile(), m_cBenchmarkInfoStatic.GetPosVolatile() );
   		m_cBenchmarkInfoStatic.OnSizeAndPos();
   			
   		// The static is added, brought to the top, set to centred text and left hidden until the
   		// first fade-in.
   		AddSprite( m_cBenchmarkInfoStatic );
   		m_cBenchmarkInfoStatic.MoveTop();
   		m_cBenchmarkInfoStatic.SetTextPosFlags( ESpriteText.CENTER );
   		m_cBenchmarkInfoStatic.Hide();
   		m_cBenchmarkInfoStatic.ActivateOnModule();
    }  

    public void StartInfoFadeIn()
    {
    	// With no captions parsed, this returns before the index changes or the list is read.
    	if( m_iBenchmarkInfosCount == 0 ) {
    		return;
    	}
    	
    	m_bFadeInTimes = true;
    	
    	// With three captions the index goes -1, 0, 1, 2, 0, and so on.
    	m_iCurrentBenchmarkInfoIndex++;
		if( m_iCurrentBenchmarkInfoIndex >= m_iBenchmarkInfosCount )
		{
			m_iCurrentBenchmarkInfoIndex = 0;
		}
	
		BenchmarkInfo info = (BenchmarkInfo)m_BenchmarkInfos.get( m_iCurrentBenchmarkInfoIndex );
		
    	// The caption starts at zero alpha before Show, and OnFrame then raises it over the fade
    	// window.
    	m_cBenchmarkInfoStatic.SetTextAlpha( 0.0f );
    	
    	m_fBenchmarkInfosFadeStartTime = GetTime();
    	// With the default 2.0 and a start time of 10.0, the fade ends at 12.0.
    	m_fBenchmarkInfosFadeStopTime = m_fBenchmarkInfosFadeStartTime + info.m_FadeInTime;
    	
    	// A new Vector is built from the stored position because ShowBenchmarkInfoStatic
    	// multiplies its argument in place.
    	ShowBenchmarkInfoStatic( info.m_sInfoText, new Vector( info.m_vScreenPos ) );
    }

    /**
     * Scratch vector shared by all instances. GetTextExtent fills it on each show.
     */
    static Vector sm_vrTextExtent = new Vector();
    
    void ShowBenchmarkInfoStatic( String sText, Vector vPos )
    {
   		m_cBenchmarkInfoStatic.SetText( sText );   		
   		// The full-screen size is temporary; the final size is the measured text extent set below.
   		m_cBenchmarkInfoStatic.SetSize( Vector.GiveTemp( GetScreenWidth(), GetScreenHeight(), 0.0f ) );

   		m_cBenchmarkInfoStatic.DisplayText( sText );
    	m_cBenchmarkInfoStatic.GetTextExtent( sText, sm_vrTextExtent );

   		m_cBenchmarkInfoStatic.SetSize( sm_vrTextExtent );
   		m_cBenchmarkInfoStatic.OnSizeAndPos();
   		
   		// Stored positions are screen fractions, so (0.5, 0.9) on 1920x1080 becomes (960, 972).
   		vPos.fX *= (float)GetScreenWidth();
   		vPos.fY *= (float)GetScreenHeight();
   		m_cBenchmarkInfoStatic.SetPos( vPos );
   		   		
   		m_cBenchmarkInfoStatic.MoveTop();   		
   		m_cBenchmarkInfoStatic.Show();
    }
    
    public void StartInfoFadeOut()
    {
    	if( m_iBenchmarkInfosCount == 0 ) {
    		return;
    	}
    	
		// Requires StartInfoFadeIn to have run since OnEndMovie last reset the index to -1.
		BenchmarkInfo info = (BenchmarkInfo)m_BenchmarkInfos.get( m_iCurrentBenchmarkInfoIndex );
		
    	m_fBenchmarkInfosFadeStartTime = GetTime();
    	m_fBenchmarkInfosFadeStopTime = m_fBenchmarkInfosFadeStartTime + info.m_FadeOutTime;
    	
    	
    	// Only the direction and window change here; the static is not hidden.
    	m_bFadeInTimes = false;
    }

    private void ParseBenchmarkInfos()
    {
    	ParseKeyword Root = GameObject.ParseFile( _BENCHMARK_INFOS_FILE_NAME );

    	if( Root != null )
    	{
    		for( ParseKeyword Key = Root; Key != null; Key = Key.GetNext() )
    		{
    			// Keywords other than BenchmarkInfo are skipped.
    			if( Key.Equals( "BenchmarkInfo" ) )
    			{
    				NewBenchmarkInfo( Key );
    			}
    		}

    		Root.delete();
    	}
    	else
    	{
    		// A missing file is only logged as info. The count stays 0, so both fade starters do
    		// nothing.
    		GameObject.CrashLogInfo( "No file " + _BENCHMARK_INFOS_FILE_NAME + "!\n" );
    	}    	
    }
    
    private void NewBenchmarkInfo( ParseKeyword key )
    {
    	BenchmarkInfo info = new BenchmarkInfo();
    	
    	// Parameter layout is text, x and y as screen fractions, fade-in seconds, then fade-out
    	// seconds.
    	info.m_sInfoText = key.GetSParam( 0 );
    	info.m_vScreenPos.fX = key.GetFParam( 1 );
    	info.m_vScreenPos.fY = key.GetFParam( 2 );
    	info.m_FadeInTime    = key.GetFParam( 3 );
    	info.m_FadeOutTime   = key.GetFParam( 4 );
    	
    	m_BenchmarkInfos.add( info );
    	m_iBenchmarkInfosCount++;    	
    }
        
    class BenchmarkInfo
    {
    	String m_sInfoText = "";
    	Vector m_vScreenPos = new Vector();
    	/**
    	 * Both defaults are always overwritten by NewBenchmarkInfo.
    	 */
    	float  m_FadeInTime = 2.0f;
    	float  m_FadeOutTime = 2.0f;
    }

    public void OnDestroy()
    {
    	// The caption static is destroyed before the base class tears down the module.
    	DestroyBenchmarkInfoStatic();
    	
    	super.OnDestroy();
    }

    private void DestroyBenchmarkInfoStatic()
    {
		// The null check and the reset at the end make repeated calls do nothing.
		if( m_cBenchmarkInfoStatic != null )
		{
			m_cBenchmarkInfoStatic.Remove();
			RemoveSprite( m_cBenchmarkInfoStatic );
			m_cBenchmarkInfoStatic.delete();
			m_cBenchmarkInfoStatic = null;
		}    	
    }
    
    public void OnEndMovie(Movie cMovie) 
    {
    	// Resetting the index makes the next run start again at the first caption.
    	m_iCurrentBenchmarkInfoIndex = -1;
    	
        // Store benchmark stats
    	if( !m_bMovieInterrupted )
    	{
    		StoreBenchmarkStats();
    	}
    	
    	super.OnEndMovie(cMovie);
    	
    	// Auto-quit takes precedence. Otherwise the module returns to the menu only when freecam
    	// is not allowed, and stays active when it is.
    	if( LawmanGame.GetInstance().bAutoQuitBenchmark)
    	{
    		LawmanGame.GetInstance().GameExit();
    	}
    	else if( !LawmanGame.GetInstance().bFreecamAllowed )
    	{
    		ClearInputQueue();
    		
    		cMenu.ActiveLevelReturnValue = 9;
    		this.Deactivate();
    		cMenu.Activate();
    	}
    }

    public void RestartMovie()
    {
    	InvokeActionChain(cStartAction);
    }
    
    public void OnStartMovie(Movie cMovie) 
    {
        // Each start resets stats, turns water and shadows back on and clears the interrupt flag
        // before the base start runs.
        ResetBenchmarkStats();
        EnableWater();
        EnableShadows();
        m_bMovieInterrupted = false;
        
        super.OnStartMovie(cMovie);
    }

    void ShowBlackMoviesBelts()
    {
        // Either belt may be absent; each is hidden only if present.
        if( cBlack1 != null ) {
        	cBlack1.Hide();
        }
        
        if( cBlack2 != null ) {
        	cBlack2.Hide();
        }
    }  
    
    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) 
    {
        // Esc will stop the movie.
        if (nKeyCode == 1) 
        {
            // This fires for any key event with code 1, whatever bKeyState is. That key is never
            // passed on to the base handler.
            m_bMovieInterrupted = true;
            MovieStopAll(false);
        }
        else
        {
        	super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
        }
    } 
    
    /**
     * Thin wrappers over the engine toggles. OnStartMovie uses the enabling pair.
     */
    public void EnableWater()  { EnableWater( true ); }
    public void DisableWater() { EnableWater( false ); }

    public void EnableShadows()  { EnableShadowMaps( true ); }
    public void DisableShadows() { EnableShadowMaps( false ); }
}
