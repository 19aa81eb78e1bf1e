/**
 * Decides each update whether StandShoot may run. If the controller has a weapon with ammo, an
 * active enemy and some way to hit it, every scenario bit is set. Otherwise the current set falls
 * back to the generator set, which lacks only StandShoot.
 */
public class CanShoot extends Generator {

    CanShoot(AIController controller) {
        super(controller);

        m_GenScenarios.SetAllBits();
        // This is the fallback mask: every bit except StandShoot's, copied into m_CurrScenarios
        // when shooting is impossible.
        m_GenScenarios.ClearBit(StandShoot._ID);
    }

    void UpdateScenarios() {
        super.UpdateScenarios();

        if (m_Controller.GetActiveWeapon() != null
                && m_Controller.GetActiveWeaponAmmo() > 0
                && m_Controller.GetActiveEnemy() != null
                && (
                    m_Controller.ActiveEnemyVisibleFromGun()
                || m_Controller.CanAttackFromCurrentHideout()
                || m_Controller.GetValidFiringPositions() != 0
                )) {
            m_CurrScenarios.SetAllBits();
            // This check only writes a debug line; failing it removes no scenario.
            if( !m_Controller.IsValidFiringPosition( 12 )
                    && CompilationSettings.bAIDebug ) {

                DebugUtils.AddLog(m_Controller.m_MeshAI, " Can't duck (firing pos)" );
            }
        }
        else {
            if( CompilationSettings.bAIDebug ) {
                DebugUtils.AddLog(m_Controller.m_MeshAI, new StringBuffer(" GetActiveWeapon():").append(m_Controller.GetActiveWeapon()).append(", GetActiveWeaponAmmo():").append(m_Controller.GetActiveWeaponAmmo()).append(", ActiveEnemyVisibleFromGun():").append(m_Controller.ActiveEnemyVisibleFromGun()).append(", CanAttackFromCurrentHideout():").append(m_Controller.CanAttackFromCurrentHideout()).toString());
            }
            m_CurrScenarios.Set(m_GenScenarios);
        }

        if( CompilationSettings.bAIDebug ) {
            DebugUtils.AddLog(m_Controller.m_MeshAI, "\n");
        }
    }

}
