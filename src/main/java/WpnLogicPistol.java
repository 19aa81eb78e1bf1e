/**
 * Base pistol setup; subclasses add anim type, state script, quality chance and network
 * multipliers.
 */
public class WpnLogicPistol extends WpnLogicFire {
	WpnLogicPistol() {
		// recommended hand
		m_bSingleHanded = true;
		m_bCanAttackInsteadOther = true;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = true;

		// general
		m_eWeaponType = 2;
		m_sHandStateMashineClassName = PlayerGunStateMashine.class.getName();

		m_eWeaponAnimElement = 1;

		// collision geometry
		m_vGeomSize = new Vector(10.0f, 15.0f, 60.0f);               // size of collision geometry
		m_vGeomPosition = new Vector(20.0f, 0.0f, 35.0f);               // position of collision
		// Alternate geometry keeps the same size and only moves the position, from 20,0,35 to
		// 5,0,30.
		m_vAltGeomSize = new Vector(10.0f, 15.0f, 60.0f);
		m_vAltGeomPosition = new Vector(5.0f, 0.0f, 30.0f);

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		// zoom
		m_fZoom = 2.0f;

		// accuracy
		m_fFineAccuracyCoeff = 0.91f;

		// bullets arent thrown away on death
		m_bThrowAwayOnDie = false;

		// damage
		m_cFineDamageProb = new DamageProbability(40, 0.0f, 0.01f, 6, 12, 0.15f);
		m_cNormalDamageProb = new DamageProbability(15, 0.0f, 0.03f, 6, 12, 0.15f);

		// physics
		m_sPhysicsScript = "Data/Physics/Single/DroppedInventoryMetal.scr";
		m_fMass = 10.0f;
		m_vMassTranslation.Set(-0.75f,-0.25f,-0.5f);

		// inventory
		m_iInvIndex = 0;
	}

	// can fit into inventory slot? (menus)
	public boolean FitsInventorySlot(int iSlotType) {
		// Accepts slot types 1, 2 and 10 only.
		if(iSlotType == 2 ||
			iSlotType == 1 ||
			iSlotType == 10)
			return true;
		return false;
	}
}
