/**
 * Generator that normally allows every scenario except ReactOnEnemyPresence. On each update it
 * narrows the current set to ReactOnEnemyPresence alone when an enemy was just spotted, no scream
 * was heard lately and no editor activity is pending; otherwise it copies the general set.
 */
public class EnemySpotted extends Generator {

	EnemySpotted(AIController controller) {
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(ReactOnEnemyPresence._ID);
	}

	void UpdateScenarios() {
		super.UpdateScenarios();

		if (m_Controller.JustSpottedEnemyOnce()&&
				!m_Controller.HeardScreamLately()&&
				!m_Controller.ShouldPerformEditorActivity()) {
			DebugUtils.AddLog(m_Controller.m_MeshAI,"JustSpottedEnemyOnce()");
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit(ReactOnEnemyPresence._ID);
		} else {
			m_CurrScenarios.Set(m_GenScenarios);
		}


		if (CompilationSettings.bAIDebug)
			DebugUtils.AddLog(m_Controller.m_MeshAI,"\n");


	}

}
