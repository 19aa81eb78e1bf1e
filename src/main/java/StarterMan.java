/**
 * Animated starter figure standing by the tape, driven by a state machine in OnPostUpdate. While
 * by the tape, it replays randomly chosen ByTheTape_ variants whenever the current one ends.
 * LeaveTheTape switches to WalkingOff, then to Waiting. After m_fMaxWaitTime in Waiting it hides
 * itself, which sets the idle state. IsReadyToGo lets the caller wait until the figure is hidden,
 * idle, or near the end of its current animation.
 */
public class StarterMan extends AnimatedObject
{
Vector m_vInitialPos;
Vector m_vTemp;
float m_fTimer;
float m_fMaxWaitTime;

int m_iState;
static final int SMS_BY_THE_TAPE     = 0;
static final int SMS_WALKING_OFF     = 1;
static final int SMS_WAITING         = 2;
static final int SMS_IDLE            = 3;

int m_iLastAnimID;
int m_iCurrentAnimPhase;
String m_sLastAnimName;
boolean m_bShow;


public StarterMan ()
{
    m_fTimer = 0.0f;
    m_fMaxWaitTime = 1.0f;
    m_iState = 0;
    m_iLastAnimID = -1;
    m_iCurrentAnimPhase = 0;
    m_sLastAnimName = ("");
    m_bShow = true;
    m_vInitialPos = new Vector();
    m_vTemp = new Vector();
}

public void OnPostCreate ()
{
    super.OnPostCreate ();
    GetPosition(m_vInitialPos);
    OnShow();
    SetAnimMorphTime (0.1f);
}

public void OnPostUpdate ()
{
    switch (m_iState)
    {
    case SMS_BY_THE_TAPE:
        {
            float fFrame = GetAnimFrame(m_iLastAnimID);
            // An animation counts as finished once its frame reaches its length times its
            // frequency. At that point a new variant is picked at random from RandomInt(4).
            if (fFrame>=GetAnimLength(m_sLastAnimName)*GetAnimFreq(m_sLastAnimName))
            {
                m_iCurrentAnimPhase = RandomInt(4);
                m_iLastAnimID = PlayAnim("bip01","ByTheTape_"+m_iCurrentAnimPhase,1);
                // The ID returned by PlayAnim is replaced by the GetAnimID lookup. Later frame
                // checks and StopAnimSeq use this looked-up ID.
                m_iLastAnimID = GetAnimID(GetElementID("bip01"),"ByTheTape_"+m_iCurrentAnimPhase);
                m_sLastAnimName = "ByTheTape_"+m_iCurrentAnimPhase;
            }
            AdjustExtentsToAllElements(false,false);
        }
        break;
    case SMS_WALKING_OFF:
        {
            float fFrame = GetAnimFrame(m_iLastAnimID);

            if (fFrame>=GetAnimLength(m_sLastAnimName)*GetAnimFreq(m_sLastAnimName))
            {
                m_iState = SMS_WAITING;
                m_iLastAnimID = PlayAnim("bip01","Waiting",1);
                m_iLastAnimID = GetAnimID(GetElementID("bip01"),"Waiting");
                m_sLastAnimName = ("Waiting");
            }
            AdjustExtentsToAllElements(false,false);
        }
        break;
    case SMS_WAITING:
        {
            // The timer only advances in the waiting state and is reset when the figure hides, so
            // each wait lasts m_fMaxWaitTime (1 s by default).
            m_fTimer += GetTimeDelta();
            if (m_fTimer>=m_fMaxWaitTime)
            {
                Show(false);
                m_fTimer = 0.0f;
            }
            AdjustExtentsToAllElements(false,false);
        }
        break;
    case SMS_IDLE:
        break;
    }
}

public boolean IsReadyToGo ()
{
    if (!IsRenderable())
        return true;

    if (m_iState==SMS_IDLE)
        return true;

    float fFrame = GetAnimFrame(m_iLastAnimID);
    // The 0.99 factor reports ready just before the final frame. For example, a length of 2 at a
    // frequency of 30 gives 59.4.
    float fAnsimax = 0.99f*GetAnimLength(m_sLastAnimName)*GetAnimFreq(m_sLastAnimName);

    if (fFrame>=fAnsimax)
        return true;

    return false;
}

public void LeaveTheTape ()
{
    m_iState = SMS_WALKING_OFF;

    m_iLastAnimID = PlayAnim("bip01","WalkingOff",1);
    m_iLastAnimID = GetAnimID(GetElementID("bip01"),"WalkingOff");
    m_sLastAnimName = ("WalkingOff");
}

/**
 * Hiding stops the animation and sets the idle state, so OnPostUpdate does nothing until the
 * figure is shown again. Showing starts a new by-the-tape variant.
 */
public void Show (boolean bShow_)
{
    m_bShow = bShow_;
    EnableRendering(bShow_);
    if (!bShow_)
    {
        StopAnimSeq("bip01",m_iLastAnimID,true);
        m_iState = SMS_IDLE;
    }
    else
    {
        OnShow ();
        m_iState = SMS_BY_THE_TAPE;
    }
}

void OnShow ()
{
    m_iCurrentAnimPhase = RandomInt(4);
    m_iLastAnimID = PlayAnim("bip01",("ByTheTape_")+m_iCurrentAnimPhase,1);
    m_iLastAnimID = GetAnimID(GetElementID("bip01"),"ByTheTape_"+m_iCurrentAnimPhase);
    m_sLastAnimName = ("ByTheTape_")+m_iCurrentAnimPhase;
}

/**
 * Show(true) puts the figure back by the tape. On a race restart, the animation it just started is
 * stopped and the state is set to idle, but rendering stays enabled.
 */
void Reset (boolean bRaceRestart_)
{
    m_iState = SMS_BY_THE_TAPE;
    m_fTimer = 0.0f;
    SetPosition(m_vInitialPos);
    Stop();
    StopAnimSeq("bip01",m_iLastAnimID,true);
    m_iCurrentAnimPhase = 0;
    Show(true); //jest on za tasma
    if (bRaceRestart_)
    {
        Stop();
        StopAnimSeq("bip01",m_iLastAnimID,true);
        m_iState = SMS_IDLE;
    }
}
}
