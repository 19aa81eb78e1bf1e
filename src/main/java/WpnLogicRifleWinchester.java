/**
 * Rifle variant built on the WpnLogicRifle setup that turns off whole-clip reloading and adds its
 * own animation type, script, fine-quality chance and network multipliers.
 */
public class WpnLogicRifleWinchester extends WpnLogicRifle {
	WpnLogicRifleWinchester() {
		m_bReloadWholeClipAtOnce = false;

		// general
		m_eWeaponAnimType = 3;
		m_sStateTimesScript = "Data/Player/Equipment/WeaponRifleWinchester.scr";

		// quality
		m_fFineQualityProb = 0.30f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.2f;
		m_afNetAttackStateTimesMul[1] = 1.2f;
		// Entry 2 stays 1.0 while the other attack entries are 1.2.
		m_afNetAttackStateTimesMul[2] = 1.0f;
		m_afNetAttackStateTimesMul[3] = 1.2f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		m_afNetReloadStateTimesMul[1] = 1.0f;
		m_afNetReloadStateTimesMul[2] = 1.0f;
		m_afNetReloadStateTimesMul[3] = 1.0f;
	}
}
