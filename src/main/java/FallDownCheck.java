/**
 * Picks the AI scenarios on each update: every scenario except FallDownToHide and FallDownToShoot,
 * rebuilt from the generic set each call. When the controller is alarmed and has a guarded object,
 * the last move failed, the mesh is farther than the guarded radius minus 150 from it, no
 * dangerous object was just heard, the enemy is the far-away player, and the human controller can
 * lie down, only FallDownToShoot stays allowed.
 */
public class FallDownCheck extends Generator
{
	FallDownCheck(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(FallDownToHide._ID);
		m_GenScenarios.ClearBit(FallDownToShoot._ID);
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();

		NewAI mesh = m_Controller.GetMesh();

		m_CurrScenarios.Set(m_GenScenarios);

		// lie down and shoot when alarmed, near the guarded area edge and far from the player
		if( m_Controller.GetAlarmLevel() > 0 )
		{
			if( mesh.m_GuardedObject != null )
			{
		        if(!mesh.m_bLastGoToSuccessfull 
					&& (mesh.GetDistanceTo( mesh.m_GuardedObject ) > mesh.m_fGuardedAreaRadius - 150)
					&& !m_Controller.JustHeardDangerousObject()
					&& m_Controller.GetActiveEnemy() == m_Controller.m_Player
					&& m_Controller.IsFarAwayFromActiveEnemy()
					&& ((AIControllerHuman) m_Controller).CanLieDown())
				{
					m_CurrScenarios.ClearAllBits();
					if( CompilationSettings.bAIDebug ) DebugUtils.AddLog(m_Controller.m_MeshAI, "Should FallDownToShoot\n");
					m_CurrScenarios.SetBit(FallDownToShoot._ID);
				}
			}
		} 
		if( CompilationSettings.bAIDebug ) DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
	}
}
