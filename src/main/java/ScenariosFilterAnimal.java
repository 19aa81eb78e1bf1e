/**
 * Gives animal AI a fixed set of allowed scenarios. The constructor marks them in m_GenScenarios,
 * and every update copies that set into m_CurrScenarios after the base update.
 */
public class ScenariosFilterAnimal extends Generator
{
	ScenariosFilterAnimal(AIController controller)
	{
		super( controller );
		 m_GenScenarios.SetBit(AnimalAttack._ID);
		 m_GenScenarios.SetBit(EditorAppear._ID);
		 m_GenScenarios.SetBit(EditorMove._ID);
		 m_GenScenarios.SetBit(EditorPlayAnim._ID);
		 m_GenScenarios.SetBit(EditorPlayRandomAnims._ID);
		 m_GenScenarios.SetBit(LookAroundAlarmed_Animal._ID);
		 m_GenScenarios.SetBit(EditorFPRun._ID);
	}
	
	void UpdateScenarios()
	{
		 super.UpdateScenarios();
		 
		 m_CurrScenarios.Set(m_GenScenarios);
	     if(CompilationSettings.bAIDebug) DebugUtils.AddLog( m_Controller.m_MeshAI,"\n");
	}

};
