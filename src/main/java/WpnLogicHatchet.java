/**
 * Single-handed melee weapon that stays in its hand; no collision box is set, but extents inflate
 * by 25 per axis.
 */
public class WpnLogicHatchet extends WpnLogicMelee {
	WpnLogicHatchet() {
		// recommended hand
		m_bSingleHanded = true;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = false;

		// general
		m_eWeaponType = 5;
		m_sHandStateMashineClassName = PlayerWeaponStateMashine.class.getName();

		m_eWeaponAnimType = 8;
		m_eWeaponAnimElement = 1;

		// collision geometry
		m_vGeomSize = null;                // size of collision geometry
		m_vGeomPosition = null;               // position of collision
		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		// script
		m_sStateTimesScript = "Data/Player/Equipment/WeaponHatchet.scr";

		// physics
		m_fMass = 5.0f;
		m_vMassTranslation.Set(-1.0f,0.75f,0.0f);

		// inventory
		m_iInvIndex = 7;

		// strike
		m_cStrike = NewStrike(100.0f, 45.0f, 150.0f);
	}
}
