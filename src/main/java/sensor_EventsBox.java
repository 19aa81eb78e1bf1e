// -------------------------------------------------------------------------------------------------------------------
// CLASS: sensor_EventsBox : 
//  Extends trackbox with additional functionality of calling a variety of events as action chain
//
// -------------------------------------------------------------------------------------------------------------------
public class sensor_EventsBox extends sensor_TrackBox
{
  /**
   * Each action chain runs only while the sensor is enabled: aOnAttack from OnAttack, aOnLeaning
   * from OnLeaning, and aOnNoise from OnNoise.
   */
  public Action[]        aOnAttack = null;
  static String          aOnAttackInfo = "f:EDIT;e:EXPANDABLE;c:SENSOR_EVENT;";
  
  public Action[]        aOnLeaning = null;
  static String          aOnLeaningInfo = "f:EDIT;e:EXPANDABLE;c:SENSOR_EVENT;";

  public Action[]        aOnNoise = null;
  static String          aOnNoiseInfo = "f:EDIT;e:EXPANDABLE;c:SENSOR_EVENT;";
  
  /**
   * Selects which noise makers fire aOnNoise. The default is the main player.
   */
  public EnumNoiseEvents cNoiseSource = new EnumNoiseEvents(EnumNoiseEvents._PLAYER);
  static String          cNoiseSourceInfo = "f:EDIT;e:COMBO;c:SENSOR_EVENT;";

  // flag that indicates the tracked object is right now inside the box
  //
  boolean                bInside = false;

  public void OnEnter()
  {
    // bInside is set before the base call, so IsInside already reports true while the base enter
    // handling runs.
    bInside = true;
    super.OnEnter();
   }

  // --------------------------------------------------------
  public void OnLeave()
  {
    
    // Cleared before the base call, so IsInside reports false during the base leave handling.
    bInside = false;
    super.OnLeave();
  }

  // -----------------------------------------------------------------------------
  public void CheckDisableSensor()
  {
    // intentionally empty: this sensor is never switched off here
  }
  
  // -----------------------------------------------------------------------------
  public boolean IsInside(ControlObject cChkObj)
  {
    ControlObject cObj = null;
    
    // Sensor type 0 checks against the main player, and any other type checks against cObject.
    if (nSensorType == 0)
      cObj = cModule.GetMainPlayer();
    else
      cObj = cObject;
    
    // The match is by object identity and also needs the sensor to be enabled and the object to be
    // inside right now.
    if (bEnabled && bInside && (cObj == cChkObj))  return true;
    else                                           return false;
  }
  

  //-------------------------------------------------------------------------------------------------------------------
  public void OnAttack()
  {
    if ( !bEnabled )
    {
      return;
    }
    
    InvokeActionChain(aOnAttack);  
  }

  //-------------------------------------------------------------------------------------------------------------------  
  public void OnLeaning()
  {
    if ( !bEnabled )
    {
      return;
    }
    
    InvokeActionChain(aOnLeaning);    
  }

  // -------------------------------------------------------------------------------------------------------------------
  public void OnNoise(Actor Noisy, Vector vNoisePos, int nNoiseType)
  {
    if ( !bEnabled )
    {
      return;
    }

    // Only one branch can match, since each compares cNoiseSource to a different value. For
    // _ENEMY, _FRIEND or _NEUTRAL, a noise maker that is not a LawmanActor leaves bCall false. For
    // _PLAYER, only the main player counts.
    boolean bCall = false;
    if (cNoiseSource.nValue == EnumNoiseEvents._PLAYER)  bCall = (Noisy == cModule.GetMainPlayer() );
    if (cNoiseSource.nValue ==  EnumNoiseEvents._ANY)  bCall = true;
    if ( Noisy instanceof LawmanActor )
    {
      LawmanActor cNoisy = (LawmanActor)Noisy;
      if (cNoiseSource.nValue ==  EnumNoiseEvents._ENEMY)   bCall = (cNoisy.GetConflictSide() == EnumConflictSide._COUNTER_PLAYER);
      if (cNoiseSource.nValue ==  EnumNoiseEvents._FRIEND)  bCall = (cNoisy.GetConflictSide() == EnumConflictSide._PRO_PLAYER);
      if (cNoiseSource.nValue ==  EnumNoiseEvents._NEUTRAL) bCall = (cNoisy.GetConflictSide() == EnumConflictSide._NEUTRAL);
    }

    if (bCall)  InvokeActionChain(aOnNoise);
  }


  // -------------------------------------------------------------------------------------------------------------------
  public void  SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[sensor_EventsBox.SGLoadChunk]\n");

    FileChunk  cFC = GameObject.LoadChunk(cParentFC);
    // Reads only when the chunk has the id SGSaveChunk writes. Otherwise nothing is restored, but
    // the chunk is still deleted.
    if (cFC.GetID() == 0x605) // 1541
    {
      // The base state comes first and bInside after it, the same order SGSaveChunk writes them.
      super.SGLoadChunk(cFC);
      bInside = cFC.LoadBool();
     }
    cFC.delete();
  }

  // -------------------------------------------------------------------------------------------------------------------
  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[sensor_EventsBox.SGSaveChunk]\n");

    // Base sensor data is written inside this chunk, so loading must read the base part before
    // bInside.
    FileChunk  cFC = NewChunk(0x605, cFCParent); // 1541

    super.SGSaveChunk(cFC);

    cFC.SaveBool(bInside);

    cFC.delete();
  }
};
