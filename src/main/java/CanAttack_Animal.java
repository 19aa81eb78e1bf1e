/**
 * With no active enemy, every scenario except AnimalAttack is allowed. With an enemy, all
 * scenarios are allowed.
 */
public class CanAttack_Animal extends Generator {

	CanAttack_Animal(AIController controller) {
		super(controller);
		m_GenScenarios.SetAllBits();
		
		// ignore AnimalAttack scenario
		m_GenScenarios.ClearBit(AnimalAttack._ID);
		
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();		

		//check if there is an active enemy
		if (m_Controller.GetActiveEnemy() == null)
		{
			if (CompilationSettings.bAIDebug)
			{
				DebugUtils.AddLog(m_Controller.m_MeshAI,"GetActiveEnemy() == null");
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
