public class WpnLogicHands extends WpnLogicMelee {
	WpnLogicHands() {
		// recommended hand
		m_bSingleHanded = false;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = false;

		// general
		m_eWeaponType = 0;
		m_sHandStateMashineClassName = PlayerWeaponStateMashine.class.getName();

		m_eWeaponAnimType = 10;
		m_eWeaponAnimElement = 1;

		// attack limitations
		m_afMinMoveAngle = new float[] { -60, -47, -60, -60}; // min attack move state angle in degrees
		m_afMaxMoveAngle = new float[] { 90, 90, 90, 90};                      // max attack move state angle in degrees
		m_afMinOperateAngle = new float[] { -60, -47, -60, -60}; // min attack operate state angle in degrees
		m_afMaxOperateAngle = new float[] { 90, 90, 90, 90};                         // max attack operate state angle in degrees

		// collision geometry
		m_vGeomSize = null;                // size of collision geometry
		m_vGeomPosition = null;               // position of collision
		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_vExtentsInflate = null;

		// script
		m_sStateTimesScript = "Data/Player/Equipment/WeaponHands.scr";

		// inventory
		m_iInvIndex = 3;
	}

	// attack mode
	public int GetAttackMode(Weapon cWeapon,PawnInventory cAttackOwner,boolean bAlternate,int iWeaponHand,int iAttackHand) {
		// AI cannot use basic hands attacks
		if(cAttackOwner instanceof NewAI)
			return -1;

		// punch or clench
		if(iAttackHand == 1) { // right
			// Returns -1 for AI owners and 1 for the left hand; the right hand gives 2 to follow a
			// mode-1 attack, otherwise 0.
			boolean bMelee1 = cWeapon.m_iLastAttackMode == 1;
			// Owners that are not ArmedPlayerBeing keep mode 2 on a last mode of 1 alone; players
			// also need hand state 83 to 85.
			if(bMelee1 && cAttackOwner instanceof ArmedPlayerBeing) { // continue attack only if player and in special stance
				ArmedPlayerBeing cPlayer = (ArmedPlayerBeing) cAttackOwner;
				int iState = 0;
				int iHand = cPlayer.IsWeaponInHand(cWeapon);
				// If the weapon is in no hand the state stays 0, outside 83..85, so the result is
				// 0.
				if(iHand >= 0)
					iState = cPlayer.GetHandStateMashineState(iHand);
				bMelee1 = iState >= 83 && iState <= 85;
			}
			if(bMelee1) {
				return 2;
			}
			else {
				return 0;
			}
		}
		else { // left
			return 1;
		}
	}

	// can fit into inventory slot? (menus)
	public boolean FitsInventorySlot(int iSlotType) {
		// Only slot types 7 and 10 accept hands.
		if(iSlotType == 7 ||
			iSlotType == 10)
			return true;
		return false;
	}
}
