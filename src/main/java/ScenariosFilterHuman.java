/**
 * Gives human AI a fixed scenario set. The constructor turns on one bit per scenario ID in
 * m_GenScenarios, covering editor-driven actions and reactions such as fleeing, alarm changes and
 * fighting. Each UpdateScenarios call lets the base Generator update first and then sets
 * m_CurrScenarios from that unchanged set. The current scenarios therefore never depend on runtime
 * conditions here.
 */
public class ScenariosFilterHuman extends Generator
{
	
	ScenariosFilterHuman(AIController controller)
	{
		super( controller );
		 // Adding a scenario to humans means adding one SetBit line with that scenario's _ID.
		 m_GenScenarios.SetBit(RunAway._ID);
		 m_GenScenarios.SetBit(EditorAppear._ID);
		 m_GenScenarios.SetBit(EditorDrive._ID);
		 m_GenScenarios.SetBit(EditorDuel._ID);
		 m_GenScenarios.SetBit(EditorCannon._ID);
		 m_GenScenarios.SetBit(EditorDTypeFight._ID);
		 m_GenScenarios.SetBit(EditorAttack._ID);
		 m_GenScenarios.SetBit(EditorLead._ID);
		 m_GenScenarios.SetBit(EditorLookAt._ID);
		 m_GenScenarios.SetBit(EditorMeleeAttack._ID);
		 m_GenScenarios.SetBit(EditorMove._ID);
		 m_GenScenarios.SetBit(EditorMovieFight._ID);
		 m_GenScenarios.SetBit(EditorNone._ID);
		 m_GenScenarios.SetBit(EditorPlayAnim._ID);
		 m_GenScenarios.SetBit(EditorPlayRandomAnims._ID);
		 m_GenScenarios.SetBit(EditorStagecoachFight._ID);
		 m_GenScenarios.SetBit(EditorThrowGrenade._ID);
		 m_GenScenarios.SetBit(EditorThrowLamp._ID);
		 m_GenScenarios.SetBit(EditorUse._ID);
		 m_GenScenarios.SetBit(EditorGetInOut._ID);		
		 m_GenScenarios.SetBit(LookAroundAlarmed._ID);	
		 m_GenScenarios.SetBit(ReactOnEnemyPresence._ID);
		 m_GenScenarios.SetBit(ReactOnSuspectSpotted._ID);
		 m_GenScenarios.SetBit(ThrowGrenade._ID);
		 m_GenScenarios.SetBit(StandShoot._ID);
		 m_GenScenarios.SetBit(WaitForEnemyAction._ID);
		 m_GenScenarios.SetBit(EditorShootAt._ID);
		 m_GenScenarios.SetBit(EditorHide._ID);
		 m_GenScenarios.SetBit(AlarmLevelIncrease._ID);
		 m_GenScenarios.SetBit(AlarmLevelDecrease._ID);
		 m_GenScenarios.SetBit(MeleeFight._ID);
		 m_GenScenarios.SetBit(Confused._ID);
	 	 m_GenScenarios.SetBit(ReactOnSthStrangeNoticed._ID);
	 	 m_GenScenarios.SetBit(EditorSitOnGround._ID);
	 	 m_GenScenarios.SetBit(StandAttack._ID);
	 	 m_GenScenarios.SetBit(EditorHorseRide._ID);
	 	 m_GenScenarios.SetBit(EditorMount._ID);
	 	 m_GenScenarios.SetBit(EditorAimAt._ID);
	 	 m_GenScenarios.SetBit(EditorHorseChase._ID);
	 	 m_GenScenarios.SetBit(EditorStagecoachThrowDynamite._ID);
	}
	
	void UpdateScenarios()
	{
		 super.UpdateScenarios();
		 
		 // Runs after super.UpdateScenarios, so the fixed set is what m_CurrScenarios holds once
		 // the update finishes.
		 m_CurrScenarios.Set(m_GenScenarios);
	     if(CompilationSettings.bAIDebug) DebugUtils.AddLog( m_Controller.m_MeshAI,"\n");
	}

};
