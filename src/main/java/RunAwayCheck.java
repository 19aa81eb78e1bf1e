/**
 * Generates every scenario except RunAway. Each update, if no dangerous object was just heard and
 * the controller has ammo, counting the active weapon and the mesh's reserve, or has no enemy,
 * only that set is offered; otherwise every scenario, RunAway included, is allowed.
 */
public class RunAwayCheck		extends Generator
{

	RunAwayCheck		( AIController controller ){ super(controller); m_GenScenarios.SetAllBits(); m_GenScenarios.ClearBit(RunAway._ID);}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		
		if(		!m_Controller.JustHeardDangerousObject()	
			&&	(	m_Controller.GetActiveWeaponAmmo()
				+	m_Controller.GetMesh().m_nAmmoForActiveWeapon
				>	0 
				||	m_Controller.GetActiveEnemy() == null 
			)
		  )
		{
			m_CurrScenarios.Set(m_GenScenarios);
		}
		else
		{
			if( CompilationSettings.bAIDebug )
			{
				DebugUtils.AddLog(m_Controller.m_MeshAI, " DangerousObjectWarning():"+m_Controller.JustHeardDangerousObject() );
			}
			m_CurrScenarios.SetAllBits();
		}
		
		if( CompilationSettings.bAIDebug )
		{
			DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
		}
	}
}
