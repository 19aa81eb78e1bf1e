/**
 * Blocks ReactOnSuspectSpotted and RunAway while the mesh guards an object with a small radius.
 * Otherwise all scenarios are allowed.
 */
public class CanMove extends Generator {

	CanMove(AIController controller) {
		super(controller);
		m_GenScenarios.SetAllBits();
		
		//forbid reacting on spotted suspect
		m_GenScenarios.ClearBit(ReactOnSuspectSpotted._ID);


		//forbid to run away
		m_GenScenarios.ClearBit(RunAway._ID);
		
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();		
		
		NewAI Mesh = m_Controller.GetMesh();
		
		//if guarding and can't leave area
		if (	(Mesh.m_GuardedObject != null) &&	(Mesh.m_fGuardedAreaRadius <= 100.0f)	)		
		{
			if (CompilationSettings.bAIDebug)
			{
				DebugUtils.AddLog(m_Controller.m_MeshAI," Can't move");
			}
			m_CurrScenarios.Set(m_GenScenarios);
		}
		else
		{
			m_CurrScenarios.SetAllBits();
		}		
		if (CompilationSettings.bAIDebug)
		{
			DebugUtils.AddLog(m_Controller.m_MeshAI,"\n");
		}
		
	}	
}
