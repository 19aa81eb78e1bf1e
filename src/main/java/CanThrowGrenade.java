/**
 * Enables ThrowGrenade only while the controller has at least one grenade and allows a throw. In
 * that case all scenario bits are set; otherwise the current set is copied from the generator
 * mask, which holds every bit but ThrowGrenade's.
 */
public class CanThrowGrenade extends Generator {

    CanThrowGrenade(AIController controller) {
        super(controller);

        m_GenScenarios.SetAllBits();
        m_GenScenarios.ClearBit(ThrowGrenade._ID);
    }

    void UpdateScenarios() {
        super.UpdateScenarios();

        if( m_Controller.Grenades() > 0
                && m_Controller.CanThrowGrenade() ) {

            m_CurrScenarios.SetAllBits();
        }
        else {
            if( CompilationSettings.bAIDebug ) {
                DebugUtils.AddLog(m_Controller.m_MeshAI, new StringBuffer("Grenades():").append(m_Controller.Grenades()).append(" CanThrowGrenade():").append(m_Controller.CanThrowGrenade()).toString() );
            }
            m_CurrScenarios.Set(m_GenScenarios);
        }

        if( CompilationSettings.bAIDebug ) {
            DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
        }
    }

}
