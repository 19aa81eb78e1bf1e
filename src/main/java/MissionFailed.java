public class MissionFailed extends Generator
{
	/**
	 * The generated set holds every scenario except StandAttack, so StandAttack is reached only
	 * through the mission-failed branch.
	 */
	public MissionFailed(AIController ctrller)
	{
		super(ctrller);

		// set all bits
		m_GenScenarios.SetAllBits();

		// but not stand attack
		m_GenScenarios.ClearBit(StandAttack._ID);
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();

		boolean bMissionFailed = (m_Controller.GetAlarmLevel() == 2) && m_Controller.GetMesh().bMissionEndOnAlarmed
		  	&& m_Controller.IsAISetForSneaking() && !m_Controller.IsDead() && (m_Controller.GetLastAlarmLevelChange() == 0)
			&& (!m_Controller.JustSpottedEnemyOnce() || m_Controller.HeardScreamLately() || m_Controller.ShouldPerformEditorActivity() );


		// AIMain must gain control over the m_Scenarios variable,
		// so make sure that other scenario generators don't make
		// modifications to this attribute
		if (bMissionFailed)
		{
			// AI fails, if alarmed
			m_CurrScenarios.ClearAllBits();
			// On failure StandAttack becomes the only current scenario. All conditions must hold,
			// including alarm level 2 and no alarm-level change.
			m_CurrScenarios.SetBit(StandAttack._ID);

			if (CompilationSettings.bAIDebug)
				DebugUtils.AddLog(m_Controller.m_MeshAI, " Mission failed = true");
		}
		else
		{
			// fill the mask in output set with regular scenarios

			m_CurrScenarios.Set(m_GenScenarios);

			if (CompilationSettings.bAIDebug)
				DebugUtils.AddLog(m_Controller.m_MeshAI, " Mission failed = false");
		}

		if (CompilationSettings.bAIDebug)
			DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");

	}
}
