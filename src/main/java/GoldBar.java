// ----------------------------------------------------- 
// sztabka złota
// -----------------------------------------------------
public class GoldBar extends NetInvObject
{    
    public float    nPoints = 1.0f;
    
    static String   nPointsInfo = "f:EDIT;e:EDIT;d:;c:GAMEMODE_GOLDRUSH;";
    
    // nazwa 'bazowa' etc. efektu napis bez rozszerzenia, po której
    // doklejane bedą takie sufiksy jak "_emiter.fx" czy "_particle.fx"
    public String   sFXNamePrefix = "GoldBar";

    // -----------------------------------------------------
    protected boolean   m_bIsStarted = false;           // czy goldbar jest uruchominy    
    /**
     * When true, Stop deletes the effect instance and zeroes its ID, so the next Start builds a
     * new emitter; when false, Stop only pauses generation.
     */
    public    boolean   m_bForceDeleteOnStop = false;   // czy emitera usunąć a nie tylko zdezaktywować    

    /**
     * Each ID uses 0 for none; the FX calls get only positive values, and each release or delete
     * resets the ID to 0.
     */
    protected int       m_nFXEmitterDefID = 0;          // id emiter def pod jakim efekt jest zarejestrowany    
    protected int       m_nFXParticleDefID = 0;         // id particle def
    protected int       m_nFXID   = 0;                  // id instancji efektu w FXManager
    // -----------------------------------------------------
    
    // -----------------------------------------------------
    GoldBar()
    {
        m_nInvIndex = 515;
        m_nInvType = 3;
        m_sMeshName = "Data/Objects/GoldBar.msh";
        sName = "&E_N_GOLDBAR&";
        sInfo = "&E_D_GOLDBAR&";        
        m_sUsedStateSound = "UseGoldBar.wav";
    }
    
    /**
     * Defs load before Start because Start creates the emitter only when both def IDs are
     * positive.
     */
    public void    OnCreate()
    {
        super.OnCreate();
        bSG = true;
        
        // init efektu
        InitFXDefs();
        
        // zaczynamy
        Start();        
    }

    public void    OnDestroy()
    {   
        // The effect instance goes before the defs it was created from.
        DestroyFXs();
        DestroyFXDefs();
        
        super.OnDestroy();
    }

    /**
     * The default prefix gives GoldBar_emiter.fx and GoldBar_particle.fx; with a null prefix only
     * a warning is logged and the IDs keep their values, so Start may make no emitter.
     */
    public void InitFXDefs()
    {
        if(sFXNamePrefix != null)
        {
            // pobierz id efektu emitera
            m_nFXEmitterDefID = FXLoadEmiterDef(sFXNamePrefix + "_emiter.fx");        
            // pobierz id definicji particla
            m_nFXParticleDefID = FXLoadParticleDef(sFXNamePrefix + "_particle.fx");
        }
        else
            CrashLogWarning("NULL fx name prefix in FXEmitter:" + GetName() + "!!!\n");
    }

    public void DestroyFXDefs()
    {
        if(m_nFXEmitterDefID > 0)
        {
            FXReleaseEmiterDef(m_nFXEmitterDefID);
            m_nFXEmitterDefID = 0;
        }        
        if(m_nFXParticleDefID > 0)
        {
            FXReleaseParticleDef(m_nFXParticleDefID);
            m_nFXParticleDefID = 0;
        }
    }

    public void DestroyFXs()
    {
        // usuń efekty
        if(m_nFXID > 0)
        {            
            FXDelete(m_nFXID);
            m_nFXID = 0;
        }    
    }
    
    public void SetPhysicsType(int iPhysicsType)
    {
        // The requested type is ignored; the base class always receives 0.
        super.SetPhysicsType(0);
    }
    
    public void Start()
    {
        // The flag is set at the end even when no emitter exists, e.g. with a def ID of 0, so
        // later Start calls return here until Stop.
        if(m_bIsStarted)
            return;

        if(m_nFXID == 0 && m_nFXEmitterDefID > 0 && m_nFXParticleDefID > 0)
        {
            // stwórz emiter efektów
            m_nFXID = FXCreateParticleEmiter (m_nFXEmitterDefID, m_nFXParticleDefID, 
                                            null, null,         // dir, pos               
                                            this, -1);          // parent obj      

        }
        
        if(m_nFXID > 0)
            FXEnableGeneration(m_nFXID,true);        

        m_bIsStarted = true;
    }

    public void Stop()
    {
        if(!m_bIsStarted)
            return;

        if(m_nFXID > 0) 
        {
            if(m_bForceDeleteOnStop)
            {
                FXDelete(m_nFXID);
                m_nFXID = 0;
            }
            else
                FXEnableGeneration(m_nFXID,false);
        }
        
        m_bIsStarted = false;
    }

    public void ToggleStartStop()
    {
        if(m_bIsStarted)
            Stop();
        else
            Start();
    }
    
    /* / / / / / / / / / / / / / / / / / / / / / /
    /                                             /
    /  Set/Get etc.                               /
    /                                             / 
    / / / / / / / / / / / / / / / / / / / / / / */    

    void SetState(int nState)
    {
        // The base call runs first so m_nState holds the new state; states 0 and 3 start the
        // effect, 1 and 2 stop it, and other values change nothing.
        super.SetState(nState);

        // enable/disable obiekt
        if(m_nState == 0 || m_nState == 3) 
            Start();
        else if(m_nState == 1 || m_nState == 2)
            Stop();
    }
    

/* / / / / / / / / / / / / / / / / / / / / / /
/                                             /
/  Metody dla SaveGame etc.                   /
/                                             /
/ / / / / / / / / / / / / / / / / / / / / / */    
    
    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[GoldBar.SGLoadChunk]\n");

        FileChunk cFC = LoadChunk(cParentFC);
        // 134 matches the ID SGSaveChunk writes; a chunk with another ID is skipped unread but
        // still freed. The read order must match the save order: base data, started flag, prefix.
        if( cFC.GetID() == 134)
        {
            // wczytaj klasę pochodną
            super.SGLoadChunk(cFC);
            // wczytaj własne dane
            m_bIsStarted = cFC.LoadBool();
            sFXNamePrefix = cFC.LoadString();
        }
        
        cFC.delete();
    }    
    
    /**
     * The started flag is saved as true only when a live effect instance exists, so a bar without
     * an emitter loads as stopped.
     */
    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[GoldBar.SGSaveChunk]\n");

        // init chunka
        FileChunk cFC = NewChunk(134,cFCParent);
        
        // zapisz klasę pochodną
        super.SGSaveChunk(cFC);
        // zapisz własne dnae
        cFC.SaveBool(m_bIsStarted && m_nFXID>0 && FXExist(m_nFXID));                
        cFC.SaveString(sFXNamePrefix);
        cFC.delete();
    }
    
    /**
     * Reloads the effects from the loaded prefix, then restores the loaded state by flipping the
     * flag and calling the opposite method, since Start and Stop return early on a matching flag.
     * A loaded true becomes false and Start rebuilds the emitter; a loaded false becomes true and
     * Stop just resets the flag.
     */
    public void    SGUpdate()
    {
        super.SGUpdate();
        DestroyFXs();
        DestroyFXDefs();
        InitFXDefs();
        
        m_bIsStarted=!m_bIsStarted;        
        if(!m_bIsStarted)
            Start();
        else
            Stop();
    }

    
};
