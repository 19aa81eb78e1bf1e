/**
 * A thrown grenade built on the free bullet projectile: the constructor sets its mesh, damage,
 * blast values and sounds, and OnCreate switches physics type and collision action. A caller must
 * call Start with a force and direction. Start stores both and enters the Flying state, whose
 * OnEnter turns them into a velocity and schedules Explode after fExplodeTime. Save games nest
 * chunk 0x662 for the grenade's own fields around the base data, and chunk 0x668 for the Flying
 * state.
 */
public class AmmoGrenadeFree
              extends
                AmmoBulletFree
{
    //
    // <<< ATTRIBUTES >>>
    //

    public String sSoundCollisionName = "Data/Sounds/Weapon/GrenadeHitMetal.wav";
    /**
     * Delay handed to CallMethodIn("Explode", ...) when Flying is entered.
     */
    public float  fExplodeTime = 3.0f;
    /**
     * Multiplier on fStartSpeed; it stays 0 until Start sets it.
     */
    public float  fThrowForce  = 0.0f;
    public float  fReduceSpeed = 100.0f;
    /**
     * Holds the direction given to Start until Flying.OnEnter scales it in place, after which it
     * is the grenade's velocity vector.
     */
    final Vector m_vDir = new Vector();
    public float fHitSoundDelay = 0.3f;

    float m_fRotateMaxSpeed = 800.0f;
    Vector m_vRotate = null;
    float m_fRotateLastTime = 0.0f;

    //
    // <<< CONSTRUCTORS >>>
    //

    AmmoGrenadeFree()
    {
      sName = "Grenades Grenades";
      m_sMeshName = "Data/Meshes/Equipment/granat_zaczepny.3DA";
      fHealth = 1.0f;
      fDamage = 10.0f;
      fBlastDamage = 1000.0f;
      // The physics-simulation blast damage is taken from the blast damage just set, so both start
      // at 1000.
      fPhysicsSimBlastDamage = fBlastDamage;
      fBlastRadius = 1000.0f;
      fStartSpeed  = 100.0f;
      fSpeedUpdateTime  = 0.1f;
      m_sSoundExplosionName = "Data/Sounds/Weapon/GrenadeExplosion";
    }

    //
    // <<< PUBLIC METHODS >>>
    //

    public void OnCreate()
    {
      super.OnCreate();
      SetPhysicsType(0);
      SetCollAction(32);
    }

    public void Init(GameObject cBulletOwner)
    {
      super.Init(cBulletOwner);
    }

    //
    // <<< PROTECTED METHODS >>>
    //

    void Start(float fForce, Vector vDirection)
    {
        // Both values must be stored before the state change, because Flying.OnEnter reads
        // fThrowForce and m_vDir.
        m_vDir.Set(vDirection);
        fThrowForce = fForce;
        SetState("Flying");
    }

    // -------------------------------------------------------------------------
    //  flying
    // -------------------------------------------------------------------------
    public class Flying extends AmmoBulletFree.Flying
    {
      public void OnEnter()
      {
        super.OnEnter();
        // Example: fStartSpeed 100 and a force of 0.5 give fSpeed 50, and the direction vector is
        // multiplied by 50.
        fSpeed = fStartSpeed * fThrowForce;
        m_vDir.Mul(fSpeed);
        CallMethodIn("Explode", fExplodeTime);
      }

      /**
       * Empty override, so none of the base class's speed-update logic runs while the grenade
       * flies.
       */
      void SpeedUpdate()
      {
      }

      void OnFrame()
      {
        super.OnFrame();
      }

      public void OnTakeDamage(float fDamage,float fPhysicsEffectRatio,GameObject Assassin,Vector vHitLocation,Vector vSpeed,int iMeshElementID,int nDamageType)
      {
        // The incoming vSpeed is replaced with m_vDir, so the base handler always gets the
        // grenade's own velocity vector.
        super.OnTakeDamage(fDamage,fPhysicsEffectRatio,Assassin,vHitLocation,m_vDir,iMeshElementID,nDamageType);
      }

      float fLastHitSoundTime = 0;

      public void SGLoad(FileChunk cParentFC)
        {
            FileChunk.Log("[AmmoGrenadeFree$Flying] : SGLoad\n");
            FileChunk cFC = LoadChunk(cParentFC);
            // Data is read only when the chunk ID is 0x668; any other chunk is skipped but still
            // deleted below.
            if(cFC.GetID() == 0x668)
      {
          super.SGLoad(cFC);

          fLastHitSoundTime = cFC.LoadFloat();
            }
        cFC.delete();
        }

      public void SGSave(FileChunk cParentFC)
        {
            FileChunk.Log("[AmmoGrenadeFree$Flying] : SGSave\n");
            // The write order, base data then fLastHitSoundTime, is the order SGLoad reads back.
            FileChunk cFC = NewChunk(0x668, cParentFC);
            super.SGSave(cFC);

          cFC.SaveFloat(fLastHitSoundTime);

        cFC.delete();
        }

      public void SGUpdate()
      {
          FileChunk.Log("[AmmoGrenadeFree$Flying] : SGUpdate\n");

      }

      }

    // <<< SAVE GAME >>>

    public void SGLoadChunk(FileChunk cParentFC)
    {
      FileChunk.Log("[AmmoGrenadeFree.SGLoadChunk]\n");
      FileChunk cFC;

      cFC = LoadChunk(cParentFC);

      // The fields are read in the same order SGSaveChunk writes them, after the base chunk; a
      // chunk with a different ID leaves all of them unchanged.
      if (cFC.GetID() == 0x662)
      {
              super.SGLoadChunk(cFC);

              fThrowForce   = cFC.LoadFloat();
              cFC.LoadVector(m_vDir);
              // m_vRotate gets the vector returned by LoadVector rather than being filled in
              // place, because the field may still be null.
              m_vRotate = cFC.LoadVector();
              m_fRotateLastTime = cFC.LoadFloat();
        }
        cFC.delete();
    }
    public void SGSaveChunk(FileChunk cParentFC)
    {
      FileChunk.Log("[AmmoGrenadeFree.SGSaveChunk]\n");
      FileChunk cFC;

      cFC = NewChunk(0x662, cParentFC);
      super.SGSaveChunk(cFC);

      cFC.SaveFloat (fThrowForce);
      cFC.SaveVector(m_vDir);
      cFC.SaveVector(m_vRotate);
      cFC.SaveFloat (m_fRotateLastTime);
      cFC.delete();
    }
    public void SGUpdate()
    {
      FileChunk.Log("[AmmoGrenadeFree.SGUpdate]\n");
      super.SGUpdate();
    }
}
