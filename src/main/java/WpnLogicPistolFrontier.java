/**
 * Pistol variant set up after the WpnLogicPistol constructor has run: it enables alternate use and
 * fire, reloads without the whole-clip flag and uses its own animation type and state-times
 * script.
 */
public class WpnLogicPistolFrontier extends WpnLogicPistol {
	WpnLogicPistolFrontier() {
		// general
		m_bCanAlternateUse = true;
		m_bCanAlternateFire = true;
		m_bReloadWholeClipAtOnce = false;

		m_eWeaponAnimType = 2;
		m_sStateTimesScript = "Data/Player/Equipment/WeaponPistolFrontier.scr";

		// quality
		m_fFineQualityProb = 0.35f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.0f;
		// All four attack and reload entries are 1.0 here.
		m_afNetAttackStateTimesMul[1] = 1.0f;
		m_afNetAttackStateTimesMul[2] = 1.0f;
		m_afNetAttackStateTimesMul[3] = 1.0f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		m_afNetReloadStateTimesMul[1] = 1.0f;
		m_afNetReloadStateTimesMul[2] = 1.0f;
		m_afNetReloadStateTimesMul[3] = 1.0f;
	}
}
