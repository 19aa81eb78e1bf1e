/**
 * Two-handed gun kept in its hand; accepts slot types 0 and 10 only.
 */
public class WpnLogicRifle extends WpnLogicFire {
	WpnLogicRifle() {
		// recommended hand
		m_bSingleHanded = false;
		m_bCanAttackInsteadOther = true;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = false;

		// general
		m_eWeaponType = 3;
		m_sHandStateMashineClassName = PlayerGunStateMashine.class.getName();

		m_eWeaponAnimElement = 1;

		// collision geometry
		m_vGeomSize = new Vector(10.0f, 15.0f, 110.0f);               // size of collision geometry
		m_vGeomPosition = new Vector(15.0f, 5.0f, 60.0f);               // position of collision
		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		// zoom
		m_fZoom = 2.0f;

		// accuracy
		m_fFineAccuracyCoeff = 0.91f;

		// bullets arent thrown away on death
		m_bThrowAwayOnDie = false;

		// damage
		m_cFineDamageProb = new DamageProbability(25, 0.0f, 0.01f, 4, 8, 0.15f);
		// Differs from the fine setting only in the first and third arguments: 5 vs 25 and 0.03 vs
		// 0.01.
		m_cNormalDamageProb = new DamageProbability(5, 0.0f, 0.03f, 4, 8, 0.15f);

		// physics
		m_sPhysicsScript = "Data/Physics/Single/DroppedInventoryMetal.scr";
		m_fMass = 20.0f;
		m_vMassTranslation.Set(-0.75f,-0.25f,-0.5f);

		// inventory
		m_iInvIndex = 1;
	}

	// attack mode
	public int GetAttackMode(Weapon cWeapon, PawnInventory cAttackOwner, boolean bAlternate, int iWeaponHand, int iAttackHand) {
		// A player holding a two-handed rifle gets -2 for attack hand 0; single-handed setups and
		// non-player owners fall through to the base mode.
		if(cAttackOwner instanceof ArmedPlayerBeing && !m_bSingleHanded) { // two handed weapon held by player
			if(iAttackHand == 0)
				return -2;
		}
		// default mode
		return super.GetAttackMode(cWeapon, cAttackOwner, bAlternate, iWeaponHand, iAttackHand);
	}

	// can fit into inventory slot? (menus)
	public boolean FitsInventorySlot(int iSlotType) {
		if(iSlotType == 0 ||
			iSlotType == 10)
			return true;
		return false;
	}
}
