/**
 * An AI generator that allows every scenario except Confused in general. On each update, a
 * confused or terrified controller gets Confused as its only current scenario; otherwise the
 * current scenarios are reset to the general set.
 */
public class ConfusedByBible extends Generator
{
	 ConfusedByBible(AIController Controller)
	 {
		super(Controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(Confused._ID);
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		
		boolean bReady = m_Controller.IsConfused() || m_Controller.IsTerrified();
		
		if(CompilationSettings.bAIDebug)DebugUtils.AddLog(m_Controller.m_MeshAI, "IsConfused: " + m_Controller.IsConfused() + ", IsTerrified: " + m_Controller.IsTerrified() + "\n");
		
		if (bReady)
		{
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit(Confused._ID);
		}
		else
		{
			m_CurrScenarios.Set(m_GenScenarios);
		}
		
		if(CompilationSettings.bAIDebug)DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
	}
}
