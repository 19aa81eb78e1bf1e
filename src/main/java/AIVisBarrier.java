/**
 * A box-shaped barrier that, when enabled and set to block visibility, reports whether a position
 * falls inside it. OnCreate sets the collision setup and applies the start state. It then derives
 * four footprint corners from the object's position, orientation and scale. InField tests a point
 * against those corners and a vertical band above them. The enabled and blocking flags are written
 * to save chunks and read back from them. SGUpdate then reapplies module activation to match the
 * restored flag.
 */
public class AIVisBarrier extends MeshObject implements iact_EnableDisable
{
  public boolean bEnabledOnStart = true;
  static String bEnabledOnStartInfo = "f:EDIT;e:CHECKBOX;c:BARRIER;d:When true, barrier is active on start;";

  private Vector[] vCorners = {new Vector(), new Vector(), new Vector(), new Vector()};
  static Vector sm_vrScale = new Vector(Vector.Zero);

  private float m_fHeight;
  static float _DELTA = 100.0f;

  boolean m_bBlockVisibility;
  protected boolean m_bIsEnabled;

  AIVisBarrier()
  {
    m_sMeshName = "visbox.msh";
    for (int i = 0; i < 4; i++)
      vCorners[i].Set(Vector.Zero);
  }

  public void OnCreate()
  {
    super.OnCreate();
    bSG = true;
    EnableRendering(false);
    SetFlag(135266319);
    ClearFlag(1073754400);
    SetCollType(1);
    SetTraceCollType(5);
    SetCollFlags(268443648);
    SetCollAction(16);

    if (bEnabledOnStart)
      Enable();
    else
      Disable();

    // Corners are computed only here, so a later move or rescale leaves InField testing the old
    // footprint until CalculateCorners runs again.
    CalculateCorners();
    m_bBlockVisibility = true;
  }
  public void Enable()
  {
    ActivateOnModule();
    m_bIsEnabled = true;
  }
  public void Disable()
  {
    DeactivateOnModule();
    m_bIsEnabled = false;
  }
  public boolean IsEnabled() { return m_bIsEnabled; };

  void SetBlockVisibility(boolean bBlock)
  {
    m_bBlockVisibility = bBlock;
    if (bBlock)
      SetFlag(8);
    else
      ClearFlag(8);
  };


  boolean InField(Vector vPos)
  {
    if (!m_bBlockVisibility)
      return false;

    if (!m_bIsEnabled)
      return false;

    Vector vStart = vCorners[3];
    Vector vEnd = null;

    // The point has to lie on the left of every edge of the box outline
    for (int i = 0; i < 4; i++)
    {
      vEnd = vCorners[i];

      if (!Tools.OnLeftOf(vPos, vStart, vEnd))
        return false;

      vStart = vEnd;
    }

    // The vertical band starts _DELTA below corner 0 and ends m_fHeight above it; with corner Y 0
    // and height 200, Y from -100 to 200 passes.
    if (vCorners[0].fY - vPos.fY > _DELTA)
      return false;

    if (vCorners[0].fY + m_fHeight < vPos.fY)
      return false;

    return true;
  }
  /**
   * Static scratch vectors shared by all instances; their contents only matter during a single
   * CalculateCorners call.
   */
  static Vector vTemp1 = new Vector();
  static Vector vTemp2 = new Vector();

  void CalculateCorners()
  {
    GetScale(sm_vrScale);
    // A scale of 2 on an axis becomes 200 units, giving a half-extent of 100 after the later
    // division by 2.
    sm_vrScale.Mul(100.0f);

    GetLeftVector(vTemp1);
    vTemp1.Mul(sm_vrScale.fX / 2.0f);

    GetForwardVector(vTemp2);
    vTemp2.Mul(sm_vrScale.fZ / 2.0f);

    GetPosition(vCorners[0]);
    vCorners[0].Add(vTemp1);
    vCorners[0].Add(vTemp2);

    // Corner 0 is position plus half-left plus half-forward. Negating and doubling the forward
    // offset makes corner 1 sit one full depth back, at half-left minus half-forward.
    vTemp2.Mul(-2.0f);

    vCorners[1].Set(vCorners[0]);
    vCorners[1].Add(vTemp2);

    // With both offsets flipped, corner 3 is half-right and half-forward, and corner 2 is
    // half-right and half-back, so the edges 3→0→1→2→3 close the outline.
    vTemp1.Mul(-2.0f);

    vCorners[3].Set(vCorners[0]);
    vCorners[3].Add(vTemp1);

    vCorners[2].Set(vCorners[3]);
    vCorners[2].Add(vTemp2);

    m_fHeight = sm_vrScale.fY;
  }

  public void SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[AIVisBarrier.SGLoadChunk]\n");
    FileChunk cFC = LoadChunk(cParentFC);

    // Fields are read only when the chunk carries the ID written by SGSaveChunk; otherwise they
    // keep their current values.
    if (cFC.GetID() == 1616)
    {
      super.SGLoadChunk(cFC);
      m_bIsEnabled = cFC.LoadBool();
      m_bBlockVisibility = cFC.LoadBool();
    }

    cFC.delete();
  }

  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[AIVisBarrier.SGSaveChunk]\n");
    FileChunk cFC = NewChunk(1616,cFCParent);
    super.SGSaveChunk(cFC);

    cFC.SaveBool(m_bIsEnabled);
    cFC.SaveBool(m_bBlockVisibility);

    cFC.delete();
  }
  public void SGUpdate()
  {
    FileChunk.Log("[AIVisBarrier.SGUpdate]\n");
    super.SGUpdate();

    // Loading sets only the flag, so this call re-runs module activation to match it.
    if (m_bIsEnabled)
      Enable();
    else
      Disable();
  }
};
