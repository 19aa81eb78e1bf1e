//--------------------------------------
//		Generator
//--------------------------------------

public class Generator
{
	AIController						m_Controller = null;
	BitVector							m_GenScenarios = new BitVector();
	/**
	 * Current scenario bits; UpdateScenarios sets every bit on each call.
	 */
	BitVector							m_CurrScenarios = new BitVector();

	static boolean						m_bTestPhase = true;






	Generator( AIController controller )
	{
		// The controller is kept so debug logging can reach its m_MeshAI.
		m_Controller = controller;
	}







	//======================================
	// UpdateScenarios ()
	//======================================
	// sets all bits of the current scenario vector
	void UpdateScenarios()
	{
		// Debug builds log the class name, padded to 22 characters, against the controller's AI
		// mesh before the bits are set.
		if ( CompilationSettings.bAIDebug )
			DebugUtils.AddLog( m_Controller.m_MeshAI, StringUtils.FillSpacesAtEnd( getClass().getName() + ": ", 22 ) );

		m_CurrScenarios.SetAllBits();
	}
}
