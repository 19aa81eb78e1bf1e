/**
 * Double-ammo rifle variant whose constructor runs after its parent's and overrides it: alternate
 * fire is off, the whole clip reloads at once, it is single-handed and may go to the other hand,
 * with its own collision box and script.
 */
public class WpnLogicRifleRemingtonSawOff extends WpnLogicRifleDoubleAmmo {
	WpnLogicRifleRemingtonSawOff() {
		m_bCanAlternateFire = false;
		m_bReloadWholeClipAtOnce = true;

		// recommended hand
		m_bSingleHanded = true;
		// Set after the parent constructor, so these hand settings replace whatever it chose.
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = true;

		// general
		m_eWeaponAnimType = 17;

		// collision geometry
		m_vGeomSize = new Vector(10.0f, 15.0f, 80.0f);               // size of collision geometry
		m_vGeomPosition = new Vector(20.0f, 0.0f, 45.0f);               // position of collision
		// No alternate collision box is set for this weapon.
		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_sStateTimesScript = "Data/Player/Equipment/WeaponRifleRemingtonSawOff.scr";

		// special
		m_sBarrelElementName = "BarrelL";

		// quality
		m_fFineQualityProb = 0.35f;

		// network
		m_afNetAttackStateTimesMul[0] = 1.0f;
		m_afNetAttackStateTimesMul[1] = 1.0f;
		m_afNetAttackStateTimesMul[2] = 1.0f;
		m_afNetAttackStateTimesMul[3] = 1.0f;

		m_afNetReloadStateTimesMul[0] = 1.0f;
		// Only entry 1 differs, at 0.65; the other reload entries stay 1.0.
		m_afNetReloadStateTimesMul[1] = 0.65f;
		m_afNetReloadStateTimesMul[2] = 1.0f;
		m_afNetReloadStateTimesMul[3] = 1.0f;
	}
}
