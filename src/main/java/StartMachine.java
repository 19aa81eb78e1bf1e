/**
 * Animates a start gate's tape element between a low rest height and a raised height. TapeUp and
 * TapeDown only set the direction; OnPostUpdate then moves m_fProgress toward 1 or 0 and places
 * the tape at m_fHeightStart + m_fProgress × m_fHeight + m_vOffset. OnPostCreate must run before
 * the first move, because it finds the tape element and works out m_fHeight from the mesh.
 * IsTapeUp reports the last command given, not whether the motion has finished.
 */
public class StartMachine extends MeshObject
{
    int m_iTapeID;
    int m_iStatus;
    float m_fHeight;
    float m_fHeightStart;
    float m_fProgress;
    float m_fUpSpeed,m_fDownSpeed;
    boolean m_bTapeIsUp;

    Vector m_vOffset;

    static final int SM_IDLE 	= 0;
    static final int SM_UP 		= 1;
    static final int SM_DOWN 	= 2;

    public StartMachine ()
    {
        m_iTapeID = -1;
        m_iStatus = SM_IDLE;
        m_fHeight = 300.0f;
        m_fHeightStart = 35.0f;
        m_fProgress = 0.0f;
        m_fUpSpeed = 10.0f;
        m_fDownSpeed = 2.0f;
        m_bTapeIsUp = false;

        m_vOffset = new Vector();
    }

    void OnPostCreate ()
    {
        m_iTapeID = GetElementID ("tape");
        Vector vMin = new Vector(), vMax = new Vector();
        GetMeshExtentsLocal(vMin,vMax);

        // The height is the local Y extent divided by the Y scale, with vMin reused to receive the
        // scale, and then 75% of that is used. For example, an extent of 400 with a scale of 2
        // gives 200, and then 150.
        m_fHeight = vMax.fY - vMin.fY;
        GetScale(vMin);
        m_fHeight /= vMin.fY;
        m_fHeight *= 0.75f;

        // Offsets are chosen per mesh by exact path; any other mesh keeps the zero offset.
        if (GetMeshName().equals("Data/stadiums/custom/wr_maszyna2.msh"))
        {
            m_vOffset.Set(0.0f,5.0f,-2.0f);
        }
        else if (GetMeshName().equals("Data/stadiums/malilla/ml_maszyna.msh"))
        {
            m_vOffset.Set(0.0f,0.0f,-4.0f);
        }
        else if (GetMeshName().equals("Data/stadiums/lonigo/lo_maszyna.msh"))
        {
            m_vOffset.Set(0.0f,0.0f,-8.0f);
        }
        CrashLogInfo ("StartMachine mesh: "+GetMeshName()+"\n");
    }

    void OnPostUpdate ()
    {
        float fDeltaTime = GetTimeDelta();
        switch(m_iStatus)
        {
        case SM_UP:
            // Progress is measured per second and clamped: an up speed of 10 completes the rise in
            // 0.1 s, while a down speed of 2 takes 0.5 s. On reaching either end the state returns
            // to idle.
            m_fProgress += fDeltaTime*m_fUpSpeed;
            if (m_fProgress>=1.0f)
            {
                m_fProgress = 1.0f;
                m_iStatus = SM_IDLE;
            }

            SetElementLocalPos(m_iTapeID,Vector.GiveTemp(0.0f,m_fHeightStart + m_fProgress*m_fHeight,0.0f).AddStatic(m_vOffset));

            break;
        case SM_DOWN:
            m_fProgress -= fDeltaTime*m_fDownSpeed;
            if (m_fProgress<=0.0f)
            {
                m_fProgress = 0.0f;
                m_iStatus = SM_IDLE;
            }
            SetElementLocalPos(m_iTapeID,Vector.GiveTemp(0.0f,m_fHeightStart + m_fProgress*m_fHeight,0.0f).AddStatic(m_vOffset));
            break;
        case SM_IDLE:
            break;
        }
    }

    void TapeUp ()
    {
        m_iStatus = SM_UP;
        m_bTapeIsUp = true;

        // Picks one of the two shot sounds, depending on whether RandomInt(100) exceeds 50.
        if ( RandomInt(100)>50 ){
            PlaySound3D("strzal_z_tasmy.wav");
        }
        else{
            PlaySound3D("strzal_z_tasmy2.wav");
        }


    }

    void TapeDown ()
    {
        m_iStatus = SM_DOWN;
        m_bTapeIsUp = false;
    }

    /**
     * Snaps the tape straight to rest without animating; this does the same as Reset.
     */
    void TapeDownNow ()
    {
        m_iStatus = SM_IDLE;
        m_fProgress = 0.0f;
        SetElementLocalPos(m_iTapeID,Vector.GiveTemp(0.0f,m_fHeightStart,0.0f).AddStatic(m_vOffset));
        m_bTapeIsUp = false;
    }

    void Reset ()
    {
        m_iStatus = SM_IDLE;
        m_fProgress = 0.0f;
        SetElementLocalPos(m_iTapeID,Vector.GiveTemp(0.0f,m_fHeightStart,0.0f).AddStatic(m_vOffset));
        m_bTapeIsUp = false;
    }

    public boolean IsTapeUp ()
    {
        return m_bTapeIsUp;
    }

    void SetOffset (float x, float y, float z)
    {
        m_vOffset.Set(x,y,z);
    }
}
