/**
 * Each update, limits this generator's scenarios to melee fighting when the controlled mesh can
 * melee and the active enemy is in melee range. Otherwise it offers every scenario except melee
 * fighting.
 */
public class ActiveEnemyInMeleeRange extends Generator
{
  /**
   * The default set has every bit except MeleeFight, so melee is only offered through the ready
   * branch.
   */
  ActiveEnemyInMeleeRange(AIController controller) { super(controller); m_GenScenarios.SetAllBits(); m_GenScenarios.ClearBit(MeleeFight._ID);}

  void  UpdateScenarios()
  {
    super.UpdateScenarios();

    boolean bReady = m_Controller.GetMesh().CanMelee() && m_Controller.IsActiveEnemyInMeleeRange();

    if(CompilationSettings.bAIDebug)
    {
      DebugUtils.AddLog (m_Controller.m_MeshAI, new StringBuffer("IsActiveEnemyInMeleeRange: ").append(m_Controller.IsActiveEnemyInMeleeRange()).append("CanMelee: ").append(m_Controller.GetMesh().CanMelee()).append("\n").toString());
	}

    if (bReady)
    {
      m_CurrScenarios.ClearAllBits();
      m_CurrScenarios.SetBit(MeleeFight._ID);
    }
    else
      m_CurrScenarios.Set(m_GenScenarios);

  if(CompilationSettings.bAIDebug)
  {
	DebugUtils.AddLog (m_Controller.m_MeshAI, "\n");
	}
  }
};
