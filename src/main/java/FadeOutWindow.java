//=============================================================
//
//    FadeOutWindow
//
//=============================================================


public class FadeOutWindow extends UIStatic
{

	/*
	** members
	*/
    private GameObject	m_cCallbackObject 		= null;
    /**
     * Method name called on m_cCallbackObject at frame end once the current alpha effect finishes;
     * the Force methods clear both, so instant fades run no callback.
     */
    private String 		m_sCallbackMethodName 	= null;
	private String		m_sTexture 				= "Black.png";

	static float		_FADE_OUT_GAME_TIME = 2.0f;
	static float 		_FADE_IN_GAME_TIME = 1.0f;

	/**
	 * Durations used by the StartFadeOut and StartFadeIn overloads that take no time argument.
	 */
	float				m_fFadeOutTime		= 0.5f;
	float				m_fFadeInTime		= 0.5f;

    /**
     * Text shown only once the window has reached full opacity in OnEffectAlphaEnd; fade-ins clear
     * it.
     */
    String				m_sShowText			= null;

	public void OnCreate()
	{
		super.OnCreate();
		m_bInited = true;

		ActivateOnModule();

		GetModule().AddSprite( this );

		MoveTop();

		// Sized to the whole screen so an opaque window covers the scene.
		SetRealSize( Vector.GiveTemp( GetScreenWidth(), GetScreenHeight(), 0.0f ) );
		UITexture cTexture = new UITexture( m_sTexture, 2.0f, 2.0f, 0.0f, 0.0f, 2.0f, 2.0f );
		SetNormalTexture( cTexture );

		SetFont( "TextFontBig" );
		SetFontScale( 1.0f );
		SetTextPosFlags( ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE | ESpriteText.MULTILINE );

		// Starts fully transparent until a fade is started.
		SetTextureAlpha( 0.0f );

		if( m_bHasSubtitles )
		{
			// The subtitle starts at alpha 0, and UpdateSubtitle keeps it hidden because no
			// subtitle text is set yet.
			m_cSubtitle = (DialogSubtitle)CreateObject( "DialogSubtitle" );
			m_cSubtitle.SetAlpha( 0.0f );

            AddChild( m_cSubtitle );
            UpdateSubtitle();
		}
	}

	/*
	** FADING EFFECT
	*/
	boolean IsFadingIn()
	{
		// Alpha falling toward its target counts as fading in, i.e. revealing the scene; rising
		// counts as fading out.
		if( m_bEffectAlpha && m_fTextureAlpha > m_fEffectDestAlpha ) { return true; }

		return false;
	}

	boolean IsFadingOut()
	{
		if( m_bEffectAlpha && m_fTextureAlpha < m_fEffectDestAlpha )  { return true; }

		return false;
	}

	boolean IsFadingInOut()
	{
		if( IsFadingIn() || IsFadingOut() ) { return true; }

		return false;
	}

	void ResetController() {

        GameInputController cController = LawmanGame.GetInputController();
        if( cController != null )
        {
            cController.ResetController();
        }
	}

	public float		StartFadeOut( GameObject cCallbackObject, String sMethod, boolean	bShowPleaseWait )
	{
		// true passes the "&PleaseWait&" text to be shown at full opacity; false shows none.
		return StartFadeOut( cCallbackObject, sMethod, bShowPleaseWait ? "&PleaseWait&" : null );
  	}

	public float 	StartFadeOut( GameObject cCallbackObject, String sMethod, String				sText )
	{
		return StartFadeOut( cCallbackObject, sMethod, sText, m_fFadeOutTime );
  	}

	public float 	StartFadeOut( GameObject cCallbackObject, String sMethod, String	sText, boolean bContinue )
	{
    	return StartFadeOut( cCallbackObject, sMethod, sText, m_fFadeOutTime, bContinue );
  	}

    public float StartFadeOut( GameObject cCallbackObject, String sMethod, String sText, float fFadeOutTime )
    {
    	return StartFadeOut( cCallbackObject, sMethod, sText, fFadeOutTime, false );
  	}

    public float StartFadeOut( GameObject cCallbackObject, String sMethod, String				sText, float				fFadeOutTime, boolean 			bContinue		)
	{
		// While the active module locks fade-outs for a modal window nothing changes and 0 is
		// returned, so callers waiting on the returned time get zero.
		if( LawmanGame.GetActiveGameModule() != null && LawmanGame.GetActiveGameModule().IsFadeOutLockedOnModalWindowDisplay() )
		{
			return 0.0f;
    	}

    	m_sShowText = sText;

		( (FadeOutModule)GetModule() ).Activate();
		MoveTop();

        m_cCallbackObject 		= cCallbackObject;
        m_sCallbackMethodName 	= sMethod;

		// Continuing scales the time by the opacity still to gain: at alpha 0.4 a 0.5 s fade
		// becomes 0.5 * 0.6 = 0.3 s; otherwise alpha restarts at 0.
		if( bContinue )
 		{
  		    float fCurrAlpha = GetTextureAlpha();
   			if( fCurrAlpha > 0.0f )
   			{
   				// ----- adjust to current Alpha
   				fFadeOutTime *= ( 1 - fCurrAlpha );
   			}
 		}
		else SetTextureAlpha( 0.0f );

		// Input is captured for the whole fade and released in OnEffectAlphaEnd.
		CaptureMouse();
		CaptureKeyboard();

		ResetController();

   		// Hide here also unblocks input processing and turns subtitles off before the alpha effect
   		// starts.
   		Hide();
        SetEffectDestAlpha( 1.0f, fFadeOutTime );

        // The adjusted duration is returned so callers can time their own work to the fade.
        return fFadeOutTime;
  	}

	public void 	ForceFadeOut( boolean	bShowPleaseWait )
	{
		ForceFadeOut( bShowPleaseWait, false/*bStartupFadeoutActive*/ );
	}

	public void 	ForceFadeOut( boolean	bShowPleaseWait, boolean bStartupFadeoutActive )
	{
		// The startup flag is set on the module before the forced fade and cleared again by
		// StartFadeIn or ForceFadeIn.
		if( bStartupFadeoutActive && LawmanGame.GetActiveGameModule() != null )
		{
			LawmanGame.GetActiveGameModule().m_bStartupFadeoutActive = true;
    	}
		ForceFadeOut( bShowPleaseWait ? "&PleaseWait&" : null );
  	}

    public void 	ForceFadeOut( String				sText 		 )
	{
		if( LawmanGame.GetActiveGameModule() != null && LawmanGame.GetActiveGameModule().IsFadeOutLockedOnModalWindowDisplay() )
		{
			return;
    	}

    	m_sShowText = sText;
		GetModule().Activate();
		MoveTop();

        m_cCallbackObject = null;
        m_sCallbackMethodName = null;

		// Opacity is set to 1 at once and the effect below has zero duration, so the screen turns
		// black immediately without a callback.
		SetTextureAlpha( 1.0f );

		CaptureMouse();
		CaptureKeyboard();

		ResetController();

   		Hide();
        SetEffectDestAlpha( 1.0f, 0.0f );
  	}

	public float 	StartFadeIn( GameObject 			cCallbackObject, String 			sMethod		)
	{
	    return StartFadeIn( cCallbackObject, sMethod, m_fFadeInTime );
  	}

	public float 	StartFadeIn( GameObject 			cCallbackObject, String 			sMethod, boolean					bContinue )
	{
	    return StartFadeIn( cCallbackObject, sMethod, m_fFadeInTime, bContinue );
  	}

    public float StartFadeIn( GameObject cCallbackObject, String sMethod, float    fFadeInTime )
    {
    	return StartFadeIn( cCallbackObject, sMethod, fFadeInTime, false );
  	}

    public float StartFadeIn( GameObject 			cCallbackObject, String 			sMethod, float					fFadeInTime, boolean 					bContinue  )
	{
    	m_sShowText = null;
    	SetText("");

        ( (FadeOutModule)GetModule() ).Activate();
		MoveTop();

        m_cCallbackObject 		= cCallbackObject;
        m_sCallbackMethodName 	= sMethod;

		// Continuing scales the time by the opacity left to lose: at alpha 0.6 a 0.5 s fade
		// becomes 0.3 s; otherwise alpha restarts at 1.
		if( bContinue )
 		{
  		    float fCurrAlpha = GetTextureAlpha();
   			if( fCurrAlpha < 1.0f )
   			{
       			// ----- adjust to current Alpha
     			fFadeInTime *= ( fCurrAlpha );
   			}
 		}
		else SetTextureAlpha( 1.0f );

		CaptureMouse();
		CaptureKeyboard();

		ResetController();

		// Show blocks input processing; the call at the end of this method unblocks it again, so
		// input is processed while the fade runs.
		Show();
        SetEffectDestAlpha( 0.0f, fFadeInTime );

      	if( LawmanGame.GetActiveGameModule() != null )
		{
			LawmanGame.GetActiveGameModule().m_bStartupFadeoutActive = false;
    	}
        UnblockInputProcessing();

        return fFadeInTime;
  	}

	public void ForceFadeIn()
	{
    	m_sShowText = null;
    	SetText("");

        ( (FadeOutModule)GetModule() ).Activate();
		MoveTop();

        m_cCallbackObject 		= null;
        m_sCallbackMethodName 	= null;

		SetTextureAlpha( 1.0f );

		CaptureMouse();
		CaptureKeyboard();

		ResetController();

		Show();
        // Zero duration drops opacity to 0 at once.
        SetEffectDestAlpha( 0.0f, 0.0f );

      	if( LawmanGame.GetActiveGameModule() != null )
		{
			LawmanGame.GetActiveGameModule().m_bStartupFadeoutActive = false;
    	}
        UnblockInputProcessing();
	}

    public void OnEffectAlphaEnd()
   	{
       	super.OnEffectAlphaEnd();

        if( m_cCallbackObject != null && m_sCallbackMethodName != null )
        {
            // Deferred to frame end rather than called directly from inside the effect handler.
            m_cCallbackObject.CallOnFrameEnd( m_sCallbackMethodName );
        }

        if( LawmanGame.GetActiveGameModule() != null )
        {
           	LawmanGame.GetActiveGameModule().CallOnFrameEnd( "HideFadeOutWindow" );
        }

        ClearCaptureMouse();
        ClearCaptureKeyboard();

        // Alpha is compared exactly with 1.0 and 0.0, so the text and hide steps run only when the
        // effect stopped exactly on those values.
        if( m_fTextureAlpha == 1.0f )
       	{
            if( m_sShowText != null )
           	{
    	        SetText( m_sShowText );
        	}
            else	SetText( "" );
     	}
        ForceRender();

       	if( m_fTextureAlpha == 0.0f )
      	{
    		// Reaching full transparency hides the window and tells the module it is gone.
    		Hide( );
            ( (FadeOutModule)GetModule() ).OnWindowHide();
    	}
  	}

	public void Show()
	{
		super.Show();
		// Every Show blocks input processing and every Hide unblocks it, so the two must stay
		// paired.
		BlockInputProcessing();
	}

	public void Hide()
	{
		super.Hide();
		UnblockInputProcessing();
        // Hiding always switches subtitles off and forgets the current line, so a later show needs
        // a new OnShowSubtitle.
        SetShowSubtitles( false );
        m_sCurrentSubtitle = null;
	}


	/*
   	** SUBTITLES
    */
   	DialogSubtitle 	m_cSubtitle 		= null;

    /**
     * Read only in OnCreate; changing it later neither creates nor removes the subtitle child.
     */
    boolean      	m_bHasSubtitles 	= true;
    boolean       	m_bShowSubtitles	= false;

    void SetShowSubtitles( boolean bShow )
    {
    	m_bShowSubtitles = bShow;
        UpdateSubtitle();
  	}

    /*
   	**	OnShowSubtitle, OnHideSubtitle
    */
    String      m_sCurrentSubtitle = null;

	/*
	*	OnShowSubtitle
	*/
    public void OnShowSubtitle( String sText )
    {
   		// Stored even when subtitles are off, so it appears once display is turned on through
   		// SetShowSubtitles.
   		m_sCurrentSubtitle = sText;
        UpdateSubtitle();
  	}

	/*
	*	OnHideSubtitle
	*/
    public void OnHideSubtitle()
   	{
    	m_sCurrentSubtitle = null;
        UpdateSubtitle();
  	}

	/*
	*	UpdateSubtitle
	*/
    void UpdateSubtitle()
   	{
      if( m_cSubtitle != null )
      {
         // Both a current text and the show flag are needed; Init runs before every Show.
         if( m_sCurrentSubtitle != null && m_bShowSubtitles )
         {
            m_cSubtitle.Init();
            m_cSubtitle.Show( m_sCurrentSubtitle );
         }
         else m_cSubtitle.Hide();
      }
   }

	/*
	*	MoveTop
	*/
	public void 	MoveTop()
	{
        super.MoveTop();

        if( m_cSubtitle != null )
        {
            // Raised after the window so the subtitle stays drawn above the black layer.
            m_cSubtitle.MoveTop();
        }

		// Checked with instanceof here, unlike the fade methods, which cast GetModule() to
		// FadeOutModule directly.
		if( GetModule() instanceof FadeOutModule )
        {
            ( (FadeOutModule)GetModule() ).OnFadeOutWindowMoveTop( this );
        }
  	}
}
