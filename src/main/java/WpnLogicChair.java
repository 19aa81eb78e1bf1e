/**
 * Two-handed melee weapon kept in its hand; no collision box is set, yet extents still inflate by
 * 25 on every axis.
 */
public class WpnLogicChair extends WpnLogicMelee {
	WpnLogicChair() {
		// recommended hand
		m_bSingleHanded = false;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = false;

		// general
		m_eWeaponType = 7;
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
		m_sStateTimesScript = "Data/Player/Equipment/WeaponChair.scr";

		// odes props
		m_iODECollideBits = EODECategoryClass.ALL;
		m_iTraceCollisionType = 5;

		// physics
		m_fMass = 20.0f;
		m_vMassTranslation.Set(0.0f,-0.35f,-0.15f);

		// inventory
		m_iInvIndex = 8;

		// strike
		m_cStrike = NewStrike(150.0f, 30.0f, 170.0f);

		// damage
		m_fFlammability = 0.5f;
		// The only class in this set that assigns a damage threshold.
		m_fDamageThreshold = 0.0f;
	}
}
