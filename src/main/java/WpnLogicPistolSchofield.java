/**
 * Pistol variant set up after the WpnLogicPistol constructor has run: alternate use and fire on,
 * whole-clip reloading on, and its own animation type, script and network multipliers.
 */
public class WpnLogicPistolSchofield extends WpnLogicPistol {
	WpnLogicPistolSchofield() {
		// general
		m_bCanAlternateUse = true;
		m_bCanAlternateFire = true;
		m_bReloadWholeClipAtOnce = true;

		m_eWeaponAnimType = 1;
		m_sStateTimesScript = "Data/Player/Equipment/WeaponPistolSchofield.scr";

		// quality
		m_fFineQualityProb = 0.30f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.0f;
		// Entry 0 stays 1.0 while entries 1 to 3 use 1.2; the reload entries below use 1.3.
		m_afNetAttackStateTimesMul[1] = 1.2f;
		m_afNetAttackStateTimesMul[2] = 1.2f;
		m_afNetAttackStateTimesMul[3] = 1.2f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		m_afNetReloadStateTimesMul[1] = 1.3f;
		m_afNetReloadStateTimesMul[2] = 1.3f;
		m_afNetReloadStateTimesMul[3] = 1.3f;
	}
}
