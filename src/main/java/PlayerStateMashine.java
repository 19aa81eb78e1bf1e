/**
 * Tracks the timing of the animation that plays for a player's current state, on top of the base
 * state machine. NextFrame advances a running clock, and SetNewStateTime or UpdateStateTime anchor
 * m_fTime0 so that GetAnimAdvance can report how far through m_fDuration the animation is.
 * NetUpdate drives the machine toward a state received from the network: while it runs,
 * m_sNetState overrides IsStoped, GetDestState and GetAnimAdvance. Durations come from the player
 * through the GetAnimation...ForStateMashine queries. SGSave and SGLoad write and read the state
 * IDs and the timing fields in one fixed order.
 */
public class PlayerStateMashine extends StateMashine
{
    protected Being m_cPlayer;

    public void SetPlayer(Being cPlayer)
    {
        m_cPlayer = cPlayer;
    }

    public int m_iAnimID0 = -1;
    public float m_fTime0 = 0f;
    /**
     * A negative value marks a looped state. Otherwise it equals m_fDuration.
     */
    public float m_fPlayTime = -1f;
    public float m_fDuration = 0f;
    /**
     * Counts down in NextFrame and stops at zero. SetNewStateTime only ever raises it.
     */
    public float m_fMorphTime = 0f;
    public boolean m_bLooped = false;
    public boolean m_bSyncWithPrev = false;

    public float m_fCurrentTime = 0f;
    /**
     * Kept so that GetMinAnimAdvance and SetNewStateTime can look back to the start of the last
     * frame.
     */
    public float m_fCurrentDeltaTime = 0f;

    ///	///////////////////////////////////////////////////////////////////
    ///	run /update
    ///	///////////////////////////////////////////////////////////////////
    public void NextFrame(float fDT)
    {
        // A zero or negative step leaves every field unchanged, including the stored delta.
        if (fDT > 0f)
        {
            m_fCurrentTime += fDT;
            m_fCurrentDeltaTime = fDT;
            m_fMorphTime -= fDT;
            if (m_fMorphTime < 0f)
                m_fMorphTime = 0f;
        }
    }


    private BaseState m_sNetState = null;
    /**
     * Returns false when the ID is unknown or when Update does not reach that state. In both cases
     * m_fTime0 is left as it was.
     */
    public boolean NetUpdate(int iNetState, float fNetStateAdvance)
    {
        BaseState sNetState = FindStateByID(iNetState);
        if (sNetState == null)
            return false;

        // While this is set, the overrides below report the animation as finished and the net
        // state as the destination, so Update can jump straight there. It is cleared right after
        // Update, so the overrides last for that one call.
        m_sNetState = sNetState;
        Update();
        m_sNetState = null;

        if (GetCurrentState() != sNetState)
            return false;

        // A looped state has no position to restore, so it is simply anchored at the current time.
        if (m_fPlayTime < 0f)
        {
            // doesn't matter
            m_fTime0 = m_fCurrentTime;
        }
        else
        {
            fNetStateAdvance = BeingTools.ClampValue(fNetStateAdvance, 0f, 1f);
            // Worked example: play time 2, advance 0.25 gives m_fTime0 = now - 0.5, so
            // GetAnimAdvance(now) reads 0.25 when play time equals duration.
            m_fTime0 = m_fCurrentTime - m_fPlayTime * fNetStateAdvance;
        }

        return true;
    }

    public boolean IsStoped()
    {
        if (m_sNetState != null)
        {
            if (m_sCurrentState == m_sNetState)
                return true;
        }
        return super.IsStoped();
    }

    public BaseState GetDestState()
    {
        if (m_sNetState != null)
            return m_sNetState;
        return super.GetDestState();
    }

    /**
     * Gives the share of m_fDuration that has passed since m_fTime0, clamped to 0..1. For example,
     * with m_fTime0 10 and duration 2, time 11 gives 0.5. Looped states (play time at or below 0)
     * always read 1. The clamps run before the division, so a zero duration never reaches it.
     */
    public float GetAnimAdvance(float fCurrentTime)
    {
        if (m_sNetState != null)
            return 1f;
        if (m_fPlayTime <= 0f)
            return 1f;
        float fAdvance = fCurrentTime - m_fTime0;
        if (fAdvance >= m_fDuration)
            return 1f;
        if (fAdvance <= 0f)
            return 0f;
        return fAdvance / m_fDuration;
    }
    public float GetMinAnimAdvance()
    {
        return GetAnimAdvance(m_fCurrentTime - m_fCurrentDeltaTime);
    }
    public float GetMaxAnimAdvance()
    {
        return GetAnimAdvance(m_fCurrentTime);
    }

    public float GetAnimPlayTime()
    {
        // Measured on the same clock as m_fCurrentTime. It is not clamped and keeps growing past
        // the duration.
        return m_fCurrentTime - m_fTime0;
    }

    // advances 0f-1f
    public void SetNewStateTime(float fPrevAdvance, float fNextAdvance,
        boolean bLooped, float fMorphTime, boolean bSyncWithPrev)
    {
        if (fPrevAdvance < 0f)
            fPrevAdvance = 0f;
        else if (fPrevAdvance > 1f)
            fPrevAdvance = 1f;

        if (fNextAdvance < 0f)
            fNextAdvance = 0f;
        else if (fNextAdvance > 1f)
            fNextAdvance = 1f;

        ///	set new state
        m_iAnimID0 = m_cPlayer.GetAnimationWholeIDForStateMashine(this);
        // A negative multiplier falls back to 1. A non-negative explicit state duration takes
        // precedence over the animation's own length. Either one is scaled by the multiplier.
        float fStateTimeMult
            = m_cPlayer.GetAnimationTimeMultiplierForStateMashine(this);
        float fStateDuration
            = m_cPlayer.GetAnimationDurationForStateMashine(this);
        float fAnimDuration = 0f;
        if (m_iAnimID0 >= 0)
            fAnimDuration = m_cPlayer.GetAnimLength(m_iAnimID0);
        if (fStateTimeMult < 0f)
        {
            fStateTimeMult = 1f;
        }

        if (fStateDuration >= 0f)
        {
            m_fDuration = fStateDuration;
            m_fDuration *= fStateTimeMult;
        }
        else
        {
            m_fDuration = fAnimDuration;
            m_fDuration *= fStateTimeMult;
        }
        ///	set new state time
        float fPrevAnimEndTime = m_fTime0;
        // The end of the previous animation is taken as m_fTime0 plus prevAdvance times its play
        // time. It is then clamped into the last frame's window. Example: time0 10, play time 2,
        // advance 1 gives 12; with now 12.5 and dt 0.1 it becomes 12.4.
        if (m_fPlayTime > 0f)
        {
            fPrevAnimEndTime += fPrevAdvance * m_fPlayTime;
        }
        float fPrevTime = m_fCurrentTime - m_fCurrentDeltaTime;
        if (fPrevAnimEndTime < fPrevTime)
        {
            fPrevAnimEndTime = fPrevTime;
        }
        else if (fPrevAnimEndTime > m_fCurrentTime)
        {
            fPrevAnimEndTime = m_fCurrentTime;
        }

        m_fTime0 = fPrevAnimEndTime;
        if (bLooped)
        {
            m_fPlayTime = -1;
        }
        else
        {
            m_fPlayTime = m_fDuration;
            // Moves the start back so the new state begins partway in. Duration 2 with next
            // advance 0.5 starts it 1 second earlier.
            m_fTime0 -= m_fDuration * fNextAdvance;
        }
        if (fMorphTime > m_fMorphTime)
            m_fMorphTime = fMorphTime;
        m_bLooped = bLooped;
        m_bSyncWithPrev = bSyncWithPrev;


    }

    /**
     * Recomputes the duration the same way as SetNewStateTime. It re-anchors only when the
     * duration changes or the animation ID differs outside its low 16 bits. The current advance is
     * kept: duration 2 to 4 at advance 0.5 sets m_fTime0 to now minus 2, so the advance still
     * reads 0.5.
     */
    public void UpdateStateTime(boolean bFast)
    {
        int iAnimID0 = m_cPlayer.GetAnimationWholeIDForStateMashine(this);
        float fStateTimeMult
            = m_cPlayer.GetAnimationTimeMultiplierForStateMashine(this);
        float fStateDuration
            = m_cPlayer.GetAnimationDurationForStateMashine(this);
        float fAnimDuration = 0f;
        if (iAnimID0 >= 0)
            fAnimDuration = m_cPlayer.GetAnimLength(iAnimID0);
        if (fStateTimeMult < 0f)
        {
            fStateTimeMult = 1f;
        }

        float fDuration;
        if (fStateDuration >= 0f)
        {
            fDuration = fStateDuration;
            fDuration *= fStateTimeMult;
        }
        else
        {
            fDuration = fAnimDuration;
            fDuration *= fStateTimeMult;
        }

        if (m_fDuration != fDuration
            || (m_iAnimID0 & (~0xFFFF)) != (iAnimID0 & (~0xFFFF)))
        {
            // Read before m_fDuration is replaced, so the advance reflects the old timing.
            float fAdvance = GetMaxAnimAdvance();
            if (bFast)
                m_fMorphTime = PlayerState._DEFAULT_MORPH_TIME_FAST;
            else
                m_fMorphTime = PlayerState._DEFAULT_MORPH_TIME_UPDATE;
            m_bSyncWithPrev = true;

            m_iAnimID0 = iAnimID0;
            m_fDuration = fDuration;

            if (m_bLooped)
            {
                m_fPlayTime = -1;
            }
            else
            {
                m_fPlayTime = m_fDuration;
                m_fTime0 = m_fCurrentTime - m_fDuration * fAdvance;
            }
        }
    }


    public Being GetPlayer()
    {
        return m_cPlayer;
    }
    public float GetStateDuration(int iStateID)
    {
        return 1;
    }


    /**
     * Moves m_fTime0 from this machine's clock onto the player's clock by applying the offset
     * between the two.
     */
    float GetRealTime0()
    {
        return m_fTime0 - m_fCurrentTime + m_cPlayer.GetTime();
    } // GetRealTime0

    public void StartByID(int iStartStateID, int iDestStateID)
    {
        Start(FindStateByID(iStartStateID), FindStateByID(iDestStateID));
    }

    public void SetDestStateByID(int iDestStateID)
    {
        SetDestState(FindStateByID(iDestStateID));
    }
    public int GetDestStateID()
    {
        // Assumes states are PlayerState instances. Returns -1 when there is no state.
        PlayerState sState = (PlayerState) GetDestState();
        return sState != null ? sState.m_iStateID : -1;
    }

    public void SetPrevStateByID(int iPrevStateID)
    {
        SetPrevState(FindStateByID(iPrevStateID));
    }
    public int GetPrevStateID()
    {
        PlayerState sState = (PlayerState) GetPrevState();
        return sState != null ? sState.m_iStateID : -1;
    }

    public void SetCurrentStateByID(int iCurrentStateID)
    {
        SetCurrentState(FindStateByID(iCurrentStateID));
    }
    public int GetCurrentStateID()
    {
        PlayerState sState = (PlayerState) GetCurrentState();
        return sState != null ? sState.m_iStateID : -1;
    }
    public PlayerState FindStateByID(int iStateID)
    {
        return null;
    }


    /**
     * Writes in the same order that SGLoad reads. Changing either one alone breaks saved games.
     * States are stored as IDs and turned back into objects with FindStateByID.
     */
    public void SGSave(FileChunk cFC)
    {
        cFC.SaveInt(GetPrevStateID());
        cFC.SaveInt(GetCurrentStateID());
        cFC.SaveInt(GetDestStateID());

        cFC.SaveObjectRef(m_cPlayer);
        cFC.SaveInt(m_iAnimID0);
        cFC.SaveFloat(m_fTime0);
        cFC.SaveFloat(m_fPlayTime);
        cFC.SaveFloat(m_fDuration);
        cFC.SaveFloat(m_fMorphTime);
        cFC.SaveBool(m_bLooped);
        cFC.SaveBool(m_bSyncWithPrev);

        cFC.SaveFloat(m_fCurrentTime);
        cFC.SaveFloat(m_fCurrentDeltaTime);

    } // SGSave

    public void SGLoad(FileChunk cFC)
    {
        m_sPrevState = FindStateByID(cFC.LoadInt());
        m_sCurrentState = FindStateByID(cFC.LoadInt());
        m_sDestState = FindStateByID(cFC.LoadInt());

        m_cPlayer = (Being) cFC.LoadObjectRef();
        m_iAnimID0 = cFC.LoadInt();
        m_fTime0 = cFC.LoadFloat();
        m_fPlayTime = cFC.LoadFloat();
        m_fDuration = cFC.LoadFloat();
        m_fMorphTime = cFC.LoadFloat();
        m_bLooped = cFC.LoadBool();
        m_bSyncWithPrev = cFC.LoadBool();

        m_fCurrentTime = cFC.LoadFloat();
        m_fCurrentDeltaTime = cFC.LoadFloat();
    } // SGLoad

} // class PlayerStateMashine
