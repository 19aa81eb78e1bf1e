/**
 * Single-handed explosive that may be put to the other hand; its explosion attack class is
 * resolved by name.
 */
public class WpnLogicDynamite extends WpnLogicExplosive {
	WpnLogicDynamite() {
		// recommended hand
		m_bSingleHanded = true;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = true;

		// general
		m_eWeaponType = 4;
		m_sHandStateMashineClassName = PlayerWeaponStateMashine.class.getName();

		m_eWeaponAnimType = 4;
		m_eWeaponAnimElement = 1;

		// collision geometry
		m_vGeomSize = new Vector(10.0f,30.0f,15.0f);                // size of collision geometry
		m_vGeomPosition = new Vector(15.0f,3.0f,45.0f);               // position of collision
		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		// script
		m_sStateTimesScript = "Data/Player/Equipment/WeaponDynamiteStick.scr";
		m_fExplodeTime = 2.0f;
		m_fFuseFireNoise = 1000.0f;
		m_iFuseFireNoiseType = 5;
		m_fFuseFireNoiseUpdateTime = 0.5f;

    // physics
    m_sPhysicsScript = "Data/Physics/Single/DroppedInventoryDynamite.scr";
		m_fMass = 1.6f;
		m_vMassTranslation.Set(0.0f,-0.25f,0.0f);

		// inventory
		m_iInvIndex = 2;

		// damage
		m_fHealth = 40.0f;
		m_fFlammability = 0.1f;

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

	// returns full reference of class that will be instantiated as dynamite explosion attack
	public String GetAttackExplodeClass() {
		// Looks the class up once and caches it in a static field; concurrent first calls at worst
		// repeat the lookup of the same class.
		Class c = explodeClass;
		if(c == null) {
			// A missing class becomes an unchecked NoClassDefFoundError, so callers need no try
			// block.
			try { c = Class.forName("WpnAttackDynamiteExplode"); }
			catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			explodeClass = c;
		}
		return c.getName();
	}
	private static Class explodeClass;
}
