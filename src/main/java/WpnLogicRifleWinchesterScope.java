/**
 * Winchester variant that keeps the parent's setup, turns on alternate fire and adds a scope zoom
 * of 8.0 beside the normal 2.0.
 */
public class WpnLogicRifleWinchesterScope extends WpnLogicRifleWinchester {
	WpnLogicRifleWinchesterScope() {
		m_bCanAlternateFire = true;

		// zoom
		m_fZoom = 2.0f;
		m_fScopeZoom = 8.0f;

		// quality
		m_fFineQualityProb = 0.5f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.2f;
		m_afNetAttackStateTimesMul[1] = 1.2f;
		m_afNetAttackStateTimesMul[2] = 1.2f;
		// Here entry 3 is the one left at 1.0, unlike the parent's entry 2.
		m_afNetAttackStateTimesMul[3] = 1.0f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		m_afNetReloadStateTimesMul[1] = 1.0f;
		m_afNetReloadStateTimesMul[2] = 1.0f;
		m_afNetReloadStateTimesMul[3] = 1.0f;
	}
}
