/**
 * Placeable bomb. Use traces from the main player's look point along the look vector scaled by
 * -fDistance, against terrain, trees and then objects other than the owner. When the hit is not a
 * Pawn and the default timer is on, PlantBomb orients the bomb at m_vEnd and may attach it to the
 * hit object; Plant then removes it from the owner's inventory, starts the beep and schedules
 * Explode. Explode applies distance-scaled damage to Actors in range, plays the blast sound and
 * hides the bomb. Chunk 1617 saves and restores the delay and the beep state.
 */
public class Explosive extends InvObjectInst
{
  // time to explode
  public float fDetonationDelay = 20;
  public float fBlastRange = 500;
  static String fBlastRangeInfo = "f:EDIT;e:EDIT;c:Explosive;";
  public float fBlastDamage = 300;
  static String fBlastDamageInfo = "f:EDIT;e:EDIT;c:Explosive;";
  public String sBlowFX = "FXBlowBarrel";
  public String sBlowSound = "Data/Sounds/Weapon/GrenadeExplosion.wav";
  public String sActiveSound = "Data/Sounds/BombBeep.wav";
  float fMinSoundDist = 100.f;
  float fVolSoundDist = 1.0f;
  int nActiveSound_id =0;
  // How far
  float fDistance = 350;
  public boolean bUseDefaultTimer = false;
  static String bUseDefaultTimerInfo = "f:EDIT;e:CHECKBOX;c:Explosive;";

  public float fDefaultTimer = 15;
  static String fDefaultTimerIfo = "f:EDIT;e:EDIT;c:Explosive;";
  
  // If true and there is an object observed, bomb will be attached to that object.
  public boolean bAttachToTarget = true;
  static String bAttachToTargetInfo = "f:EDIT;e:CHECKBOX;c:Explosive;";

  Collision m_Collision = null;
  Vector m_vEnd = null;
  
  public EnumDamageType cDamageType = new EnumDamageType(3); 
  static String cDamageTypeInfo = "f:EDIT;e:COMBO;c:Explosive;d:Damage type of explosive;";

  Explosive()
  {
    m_sMeshName = "Data/Meshes/Equipment/bomba_zdalna.3DA";
    m_nInvIndex = 511;
    m_nInvType = 3;
    sName = "&E_N_EXPLOSIVES&";
    fHealth = 1.f;
  }
  
  public void OnCreate()
  {
    super.OnCreate();
    ClearFlag(32);
    
    bActiveTrigger = true;
    fDamageThreshold = 100000000;
  }
  static private final Vector sm_vrStart = new Vector(); 
  
  public void Use()
  {
    ((LawmanModule)GetModule()).GetMainPlayer().GetBeingLookFromPoint(sm_vrStart);
    if (m_vEnd == null)
    {
      m_vEnd = new Vector();
    }
    ((LawmanModule)GetModule()).GetMainPlayer().GetBeingLookDir(m_vEnd);
    m_vEnd.Mul(-fDistance);
    m_vEnd.Add(sm_vrStart);
    
    m_Collision = null;
    // Each later hit overwrites m_Collision, so an object hit wins over a tree, and a tree over
    // terrain, whatever the distances.
    Collision coll = TraceTerrain(sm_vrStart, m_vEnd); 
    if (coll != null)
    {
      m_Collision = coll;
    }
    
    coll = TraceTrees(sm_vrStart, m_vEnd);
    if (coll != null)
    {
      m_Collision = coll;
    }
    
    coll = TraceObjectsExclude(sm_vrStart, m_vEnd, cOwner);
    if (coll != null)
    {
      m_Collision = coll;
    }
    
    if (m_Collision != null && !(m_Collision.Obstacle instanceof Pawn))
    {
      RetrieveTimeToExplode();
    }
    else
    {
      cOwner.TextMessage("&BOMB_CANNOT_PLANTED_POSITION&");
    }
  }
  
  public void RetrieveTimeToExplode()
  {
    // With bUseDefaultTimer false, this method plants nothing.
    if (bUseDefaultTimer)
    {
      PlantBomb();
      SetTimer(fDefaultTimer);
    }
  }
  
  public void SetTimer(float fTime)
  {
    fDetonationDelay = fTime;
    Plant();
  }
  
  public void Disarm()
  {
    if (bAttachToTarget)
      DetachFromParentAndKeepWorldPos();
    DeactivateOnModuleAlways();
  }
  
  static private final Vector sm_vrUp = new Vector(); 
  void PlantBomb()
  {
    // The collision's normal is normalized in place.
    Vector vNormal = m_Collision.vNormal;
    vNormal.Normalize();
    
    // if normal is up
    if (Math.abs(vNormal.Dot(Vector.Up)) > 0.999f)
    {
      cOwner.GetLeftVector(sm_vrUp);
      sm_vrUp.Set(sm_vrUp.CrossStatic(Vector.Up));
      FromUpForwardPos(sm_vrUp, vNormal, m_vEnd);
    }
    else
    {
      SetPosition(m_vEnd);
      
      SetDir(vNormal);
    }
    ActivateOnModule();
    EnableRendering(true);
    if (bAttachToTarget && m_Collision.Obstacle instanceof MeshObject)
    {
      // An ObstacleElement of -1 attaches the bomb to element 0 instead.
      if (m_Collision.ObstacleElement != -1)
      {
        ((MeshObject)m_Collision.Obstacle).AttachChildAndKeepWorldPos(this, m_Collision.ObstacleElement);
      }
      else
      {
        ((MeshObject)m_Collision.Obstacle).AttachChildAndKeepWorldPos(this,0);  
      }
    }
  }
  
  public void Plant()
  {
    cOwner.TextMessage("&BOMB_PLANTED&");
    cOwner.RemoveInvObject(this);
    StartCountDown();
    nActiveSound_id = AttachSound(this.sActiveSound, fMinSoundDist);
    SetSoundVolume(nActiveSound_id, fVolSoundDist);
    bActiveTrigger = false;
  }

  protected void StartCountDown()
  {
    // Schedules Explode by name after the current delay; subclasses can override this method to
    // skip the scheduling.
    CallMethodIn("Explode", fDetonationDelay);    
  }
  
  void Explode()
  {
    // Die routes here, and this calls super.Die rather than this class's Die, so the path does not
    // recurse.
    if (!bDead)
    {
      super.Die();
      if (nActiveSound_id !=0) {
        DetachSound(nActiveSound_id);
        nActiveSound_id=0;
      }
        
      if (fBlastRange > 0 || fBlastDamage > 0)
        Blast();
      SpawnFX();
      
      
      // hide bomb and detach it from parent object
      DetachFromParentAndKeepWorldPos();
      EnableRendering(false);
      DeactivateOnModuleAlways();
    }
  }
  static private final Vector sm_vrDir = new Vector();
  static private final Vector sm_vrPos = new Vector();
  void Blast()
  {
    // get all objects in range that can take damage from explosion
    ControlObject[] aObjects = GetObjectsInRadiusFromClass(GetPositionVectorVolatile(), fBlastRange, Actor.GetMyClassID());
    GetPosition(sm_vrPos);
    for (int i=0; i<aObjects.length; ++i)
    {
      ControlObject cObj = aObjects[i];
      sm_vrDir.Set(cObj.GetPositionVectorVolatile());
      float fDistance = sm_vrPos.Distance(sm_vrDir);
      // calculate damage according to it's distance from explosion
      // damage goes from full damage on center to zero on range border
      float fDamage = (1.0f - (fDistance / fBlastRange)) * fBlastDamage;
      // calculate direction vector
      sm_vrDir.Sub(sm_vrPos);
      // An Actor exactly at the bomb position gets a zero direction, which is passed on
      // unnormalized.
      if (!sm_vrDir.IsZero())
        sm_vrDir.Normalize();
      cObj.TakeDamage(fDamage, 1.0f, this, null, sm_vrDir, -1, cDamageType.GetValue());
    }
  }
  
  public void SpawnFX()
  {
    // play sound if we can
    if (sBlowSound != null)
      PlaySound3D(sBlowSound);
  }
  
  public void Die()
  {
    if (!bDead)
    {
      Explode();
    }
  }  
  
  public void OnTakeDamage(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType)
  {
    // Damage applies only when no one owns the bomb, as when it has been placed in the world.
    if (cOwner == null)
    {
      Damage(fDamage, nDamageType);
    }
  }
  
  boolean bDisappeared = false;
  
  public void Disappear(ControlObject cDestinationObj)
  {
    super.Disappear(cDestinationObj);
    
    // Stops the beep while hidden; Appear restarts it when it is not playing.
    if (nActiveSound_id !=0)
      StopSound(nActiveSound_id);
    
    bDisappeared = true;
  }
  
  public void Appear(ControlObject cDestinationObj)
  {
    super.Appear(cDestinationObj);
    
    if (nActiveSound_id !=0)
      if (!IsPlaying(nActiveSound_id))
        StartSound(nActiveSound_id);
    
    bDisappeared = false;
  }

  public void SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[Explosive.SGLoadChunk]\n");
    FileChunk cFC = GameObject.LoadChunk(cParentFC);
    
    // Fields are read only from a chunk with ID 1617; any other chunk is just released.
    if (cFC.GetID() == 1617){
      super.SGLoadChunk(cFC);
    
      // the time after which the explosive will blow up
      fDetonationDelay = cFC.LoadFloat();
      
      // Drops any current beep before the saved flags decide whether to attach a new one.
      if (nActiveSound_id !=0) {
        DetachSound(nActiveSound_id);
        nActiveSound_id =0;
      }
      
      // Read order must match SGSaveChunk: delay, then the sound flag, then the disappeared flag.
      if (cFC.LoadBool()) { // if bSound
        if (!cFC.LoadBool()) // if !bDisappeared
        {
          nActiveSound_id = AttachSound(this.sActiveSound, fMinSoundDist);
          SetSoundVolume(nActiveSound_id, fVolSoundDist);
        }
      }
    }
    
    cFC.delete();
  }
  
  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[Explosive.SGSaveChunk]\n");
    FileChunk cFC = NewChunk(1617, cFCParent);
    
    super.SGSaveChunk(cFC);
    
    // the time after which the explosive will blow up
    cFC.SaveFloat(fDetonationDelay);
    
    cFC.SaveBool(nActiveSound_id > 0);
    cFC.SaveBool(bDisappeared);
    
    cFC.delete();
  }
  
  public void OnAudioReinitialize()
  {
    // Attaches the beep again after audio reinitialization and replaces the stored sound id.
    if (nActiveSound_id !=0) {
      nActiveSound_id = AttachSound(this.sActiveSound, fMinSoundDist);
      SetSoundVolume(nActiveSound_id, fVolSoundDist);
    }
  }
}
