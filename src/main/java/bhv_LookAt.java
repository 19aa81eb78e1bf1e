//-------------------------------------------------------------------------------------------------------------------
// CLASS: bhv_LookAt
//
//-------------------------------------------------------------------------------------------------------------------
public class bhv_LookAt extends LawmanBehavior
{
  public ControlObject cTarget = null;
  static String          cTargetInfo = "f:EDIT;e:BROWSE_OBJECT;c:LOOK AT;d:Object to look at;";
  public boolean              bLookCanTurn = true;
  static String          bLookCanTurnInfo = "f:EDIT;c:LOOK AT;d:When true, AI can turn around to track object;";
  public boolean              bForceTurnToDest = false;
  static String           bForceTurnToDestInfo = "f:EDIT;c:LOOK AT;d:When true, AI turns to object before looking (overrides bLookCanTurn and cEndCondition);";

  public Condition           cEndCondition = null;
  static String           cEndConditionInfo = "f:EDIT;c:LOOK AT;d:Condition to stop this behavior;";
  public String            sForcedLoopAnimName = null;
  static String           sForcedLoopAnimNameInfo = "f:EDIT;c:LOOK AT;d:Animation sequence name;";


  //-------------------------------------------------------------------------------------------------------------------
  public bhv_LookAt()
  {
    // Marks the EditorLookAt scenario as valid for this behavior in the m_ValidScenarios bit set.
    m_ValidScenarios.SetBit(EditorLookAt._ID);
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  public void StartActivity(AIController ai)
  {
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  public void StopActivity(AIController ai)
  {
    // Ends any object tracking on the mesh when the behavior stops, so the AI no longer turns
    // towards the object afterwards. This happens even though StartActivity starts nothing itself.
    ai.GetMesh().StopTrackingObject();
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    RequiresStopMove
  // Descr.:  this behavior always requires the AI to stop moving
  //-------------------------------------------------------------------------------------------------------------------
  public boolean RequiresStopMove(AIController ai)
  {
    // Returning true for every AI means the controller halts movement for the whole time this
    // behavior is active, whatever the target or flags.
    return true;
  }  
};
