import java.util.HashSet;
import java.util.Iterator;

//-------------------------------------------------------------------------------------------------------------------
// CLASS: bhv_EditorAttack
//
//-------------------------------------------------------------------------------------------------------------------
public class bhv_EditorAttack  extends LawmanBehavior
{
  public FightNode           cFirstFightNode = null;
  static String              cFirstFightNodeInfo = "f:EDIT;e:BROWSE_OBJECT;c:D TYPE FIGHT;d:Starting fightnode;";
  
  public Condition           cEndCondition = null;
  static String              cEndConditionInfo = "f:EDIT;e:BROWSE_OBJECT;c:D TYPE FIGHT;d:If condition is true the behavior will be ended;";
  
  public boolean             bChooseNearestNode = false;
  static String              bChooseNearestNodeInfo = "f:EDIT;e:CHECKBOX;c:D TYPE FIGHT;d:If true - searches for nearest node in given subnet;";
  
  //-------------------------------------------------------------------------------------------------------------------
  public bhv_EditorAttack()
  {
    m_ValidScenarios.SetBit(EditorAttack._ID);
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    StartActivity
  // Descr.:  determines starting node if bChooseNearestNode is true, sets it in FightData
  //-------------------------------------------------------------------------------------------------------------------
  public void StartActivity(AIController ai)
  {
    // With bChooseNearestNode off, cFirstFightNode is used as is, even when it is null.
    FightNode startNode = cFirstFightNode;
    if ( bChooseNearestNode )
    {
      startNode = findNearestNode( ai.GetMesh(), cFirstFightNode );
    }
    ai.GetFightData().SetCurrentFightNode( startNode );
    // Resetting the alternative-node state keeps results from an earlier activity from carrying
    // over.
    ai.GetFightData().SetCheckedForAlternativeFNTime(FightData._INIT_TIME);
    ai.GetFightData().SetFoundAlternativeFN(false);
  }
    
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    StopActivity
  // Descr.:  frees current fightnode if occupied, sets null in FightData
  //-------------------------------------------------------------------------------------------------------------------
  public void StopActivity(AIController ai)
  {
    if ( ai.GetFightData().GetCurrentFightNode() != null )
    {
      // Only claims held by this AI's mesh are released, so a node held by another AI stays held.
      if ( ai.GetFightData().GetCurrentFightNode().GetOccupant() == ai.GetMesh() )
      {
        ai.GetFightData().GetCurrentFightNode().Occupy( null );
      }
      if ( ai.GetFightData().GetCurrentFightNode().GetReserving() == ai.GetMesh() )
      {
        ai.GetFightData().GetCurrentFightNode().Reserve( null );
      }
    }
    ai.GetFightData().SetCurrentFightNode( null );  
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    RequiresStopMove
  // Descr.:  this behavior always requires the AI to stop moving
  //-------------------------------------------------------------------------------------------------------------------
  public boolean RequiresStopMove(AIController ai)
  {
    return true;
  }
  
  /**
   * This scratch vector is shared by all instances. Each GetHideoutPos call overwrites it right
   * before its distance is read.
   */
  private static final Vector sm_vrHideoutPos = new Vector();
  
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    findNearestNode
  // Descr.:  searches for node which hideout is nearest
  // Params:  mesh - object,for which nearest node will be found
  //          startNode - initial node, returned as is if mesh or startNode is null
  //-------------------------------------------------------------------------------------------------------------------  
  protected FightNode findNearestNode( ControlObject mesh, FightNode startNode )
  {
    if ( mesh == null || startNode == null ) return startNode;
    
    // The set also receives startNode itself, and it is compared again against its own distance.
    HashSet set = new HashSet();
    startNode.GetHideoutPos( sm_vrHideoutPos );
    // Only the ordering of the GetDistance2To values matters here.
    float minDist2 = mesh.GetDistance2To( sm_vrHideoutPos );
    FightNode nearestNode = startNode;
    
    // go through neighbour nodes
    addNeighboursToSet( set, startNode );
    Iterator iter = set.iterator();
    while ( iter.hasNext() )
    {
      FightNode node = (FightNode)iter.next();
      node.GetHideoutPos( sm_vrHideoutPos );
      float dist2 = mesh.GetDistance2To( sm_vrHideoutPos );
      
      // Strict less-than keeps the current best on a tie. Because HashSet order is unspecified,
      // which of two equally distant neighbours wins is not fixed.
      if ( dist2 < minDist2 )
      { // new better node - remember it and distance
        minDist2 = dist2;
        nearestNode = node;
      }
    }
    
    return nearestNode;
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  // Name:    addNeighboursToSet
  // Descr.:  adds recursively FightNodes from given parent node
  // Params:  set to add, parent node
  //-------------------------------------------------------------------------------------------------------------------
  protected void addNeighboursToSet( HashSet set, FightNode parent )
  {
    if ( parent == null ) return;
    // Adding a node before recursing, together with the contains check, stops cycles in the
    // neighbour graph from looping. Every node reachable from parent ends up in the set.
    set.add( parent );
    
    if ( parent.aNeighbours == null ) return;
    int i = 0;
    while ( i < parent.aNeighbours.length )
    {
      FightNode node = parent.aNeighbours[i];
      // Null entries in aNeighbours are skipped.
      if ( node != null && !set.contains( node ) )
      {
        addNeighboursToSet( set, node );
      }
      i++;
    }    
  }
};
