// -------------------------------------------------------------------------------------------------------------------
public class fp_Hide extends fp_Behavior
{
  fp_Hide()
  {
  }

  static StringBuffer sm_BushSound = new StringBuffer("bunny_in_bush_XX.wav");
  // --------------------------------------------------------------------
  public void  ActInPoint(AIController ai)
  {
   super.ActInPoint(  ai );               

    FightPoint fightPoint = ai.GetCurrentFightPoint();

    // Tasks are queued in order: hide, optionally shake the hideout bush with a sound built from
    // the template, then wait a random time between the fight point's min and max.
    ai.AddTask( new TaskEnableRendering( false ) ); // hide (disable rendering)
       
    if ( MathUtils.CanHappen( 4 ) )
    {
      ai.AddTask(new TaskShakeBush( fightPoint.cHideout, Tools.GetRandomFileName_XXFormat( sm_BushSound ) ) );
    }
        
    ai.AddTask(new TaskWait(RandomFloat(fightPoint.fOverallTimeMin, fightPoint.fOverallTimeMax)));
    // Rendering is switched back on through a cleaning task, not a normal one.
    ai.AddCleaningTask(new TaskEnableRendering(true)); // rendering on    
  
  }

};
