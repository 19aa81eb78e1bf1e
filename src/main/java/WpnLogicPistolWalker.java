/**
 * Pistol variant set up after the WpnLogicPistol constructor has run: alternate use and fire on,
 * whole-clip flag off, with its own animation type and state-times script.
 */
public class WpnLogicPistolWalker extends WpnLogicPistol {
	WpnLogicPistolWalker() {
		// general
		m_bCanAlternateUse = true;
		m_bCanAlternateFire = true;
		// False here, unlike Schofield.
		m_bReloadWholeClipAtOnce = false;

		m_eWeaponAnimType = 14;
		m_sStateTimesScript = "Data/Player/Equipment/WeaponPistolWalker.scr";

		// quality
		m_fFineQualityProb = 0.30f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.0f;
		m_afNetAttackStateTimesMul[1] = 1.0f;
		m_afNetAttackStateTimesMul[2] = 1.0f;
		m_afNetAttackStateTimesMul[3] = 1.0f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		m_afNetReloadStateTimesMul[1] = 1.0f;
		m_afNetReloadStateTimesMul[2] = 1.0f;
		m_afNetReloadStateTimesMul[3] = 1.0f;
	}
}
