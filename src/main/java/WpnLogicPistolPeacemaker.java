/**
 * Pistol variant set up after the WpnLogicPistol constructor has run: it enables alternate use and
 * fire, reloads without the whole-clip flag and uses its own animation type and script.
 */
public class WpnLogicPistolPeacemaker extends WpnLogicPistol {
	WpnLogicPistolPeacemaker() {
		// general
		m_bCanAlternateUse = true;
		m_bCanAlternateFire = true;
		// False here, as for Frontier and Walker; Schofield sets it true.
		m_bReloadWholeClipAtOnce = false;

		m_eWeaponAnimType = 15;
		m_sStateTimesScript = "Data/Player/Equipment/WeaponPistolPeacemaker.scr";

		// quality
		m_fFineQualityProb = 0.25f;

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
