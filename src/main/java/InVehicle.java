/**
 * Picks which AI scenarios may run. Inside a cannon only the cannon scenario is allowed, and
 * inside a vehicle with no editor activity pending only the drive scenario is allowed. Otherwise
 * every scenario except those two is allowed.
 */
public class InVehicle extends Generator
{

	InVehicle(AIController controller) 
	{
		super( controller);
		// Setting all bits and then clearing drive and cannon means the fallback set never
		// includes those two.
		m_GenScenarios.SetAllBits();
		
		m_GenScenarios.ClearBit( EditorDrive._ID);
		m_GenScenarios.ClearBit( EditorCannon._ID);
	}

	
	void UpdateScenarios()
	{
		super.UpdateScenarios();

		if( m_Controller.InsideCannon())
		{
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit( EditorCannon._ID);
		}
		else if( !m_Controller.ShouldPerformEditorActivity() && m_Controller.InsideVehicle())
		{
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit( EditorDrive._ID);
		}
		else
		{
			m_CurrScenarios.Set( m_GenScenarios);

			if (CompilationSettings.bAIDebug)
			{
				DebugUtils.AddLog( m_Controller.m_MeshAI, 
					new StringBuffer( " ShouldPerformEditorActivity():")
					 .append(m_Controller.ShouldPerformEditorActivity())
					 .append(", InsideVehicle():")
					 .append(m_Controller.InsideVehicle())
					 .append(", InsideCannon():")
					 .append(m_Controller.InsideCannon())
					 .toString());
			}
		}

		if (CompilationSettings.bAIDebug)
		{
			DebugUtils.AddLog( m_Controller.m_MeshAI, "\n");
		}
	}
	
	
}
