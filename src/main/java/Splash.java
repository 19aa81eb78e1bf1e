/**
 * Shows a full-screen splash window on the speedway module, fades it out and then deletes it.
 * Create builds the window with one texture picked at random from TEXTURES and returns false when
 * GameGameType.m_oSpeedwayModule is null, in which case each constructor does nothing. The
 * constructors differ only in timing: the first uses a 2 s fade, the second a given fade length,
 * and the third first waits fTime_. The "delete" call is always scheduled 0.2 s after the fade's
 * end time.
 */
public class Splash
{
static final String []TEXTURES = 
{"Splash-1.png","Splash-2.png","Splash-3.png","Splash-4.png","Splash-5.png","Splash-6.png","Splash-7.png",};

private UIWindow m_oWin;
private float m_fLength;

public Splash ()
{
    if (!Create())
        return;

    m_oWin.Show();
    m_oWin.ActivateOnModule();
    m_oWin.SetEffectDestAlpha(0.0f,2.0f);
    m_oWin.CallMethodIn("delete",2.2f);
}

public Splash (float fLength_)
{
    if (!Create())
        return;

    m_oWin.Show();
    m_oWin.ActivateOnModule();
    m_oWin.SetEffectDestAlpha(0.0f,fLength_);
    m_oWin.CallMethodIn("delete",fLength_+0.2f);    
}

public Splash (float fTime_, float fLength_)
{
    if (!Create())
        return;

    // The window stays hidden and the Show and activation calls are deferred. Both fade and delete
    // times include the delay: with fTime_ 1 and fLength_ 3, the fade is given 4.0 s and delete
    // runs at 4.2 s.
    m_oWin.Hide();
    m_oWin.CallMethodIn("Show",fTime_);
    m_oWin.CallMethodIn("ActivateOnModule",fTime_);
    m_oWin.SetEffectDestAlpha(0.0f,fLength_+fTime_);
    m_oWin.CallMethodIn("delete",fLength_+0.2f+fTime_);    
}

private boolean Create()
{
    SpeedwayModule pMod = GameType.m_oSpeedwayModule;
    if (pMod==null)
        return false;
 
    m_oWin = (UIWindow)pMod.CreateObject("UIWindow");
    m_oWin.SetPos(Vector.Zero);
    m_oWin.SetSize(Vector.GiveTemp(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(),0.0f));
    m_oWin.OnInit();
    int iSplashID = m_oWin.AddTexture(TEXTURES[GameObject.RandomInt(TEXTURES.length)],true,false);
    m_oWin.SetTexture(iSplashID,new Rect(0.0f,0.0f,1.0f,1.0f));
    pMod.AddSprite(m_oWin);
    m_oWin.SetAlpha(1.0f);
    m_oWin.MoveTop();
    return true;
}

private void Show()
{
    m_oWin.Show();
    m_oWin.ActivateOnModule();
    m_oWin.SetEffectDestAlpha(0.0f,m_fLength);
    m_oWin.CallMethodIn("delete",m_fLength+0.2f);    
}	
}
