/**
 * Configures the Bible as a weapon logic that can target dead bodies and allies, shows no
 * crosshair, and loads its state times from WeaponBible.scr. Its hand state machine name comes
 * from PlayerWeaponStateMashine, looked up by name once and kept in the static cachedClass. It
 * overrides both the attack mode and the inventory slot rule.
 */
public class WpnLogicBible extends WpnLogic
{
	static Class cachedClass;

	WpnLogicBible() 
	{
		m_bCanFireDeadBody = true;
		m_bCanFireAlly = true;
		m_bCanShowCrosshair = false;

		m_bSingleHanded = true;
		m_iDefaultHand = 0;
		m_bPutToOtherHand = true;

		m_eWeaponType = 1;
		// If the lookup fails, NoClassDefFoundError is thrown from the constructor and the object
		// is never built.
		Class cls = cachedClass;
		if (cls == null) {
			try {
				cls = Class.forName("PlayerWeaponStateMashine");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			cachedClass = cls;
		}
		m_sHandStateMashineClassName = cls.getName();

		m_eWeaponAnimType = 6;
		m_eWeaponAnimElement = 1;

		m_afMinMoveAngle = new float[]{-60.0f, -47.0f, -60.0f, -60.0f};
		m_afMaxMoveAngle = new float[]{60.0f, 60.0f, 60.0f, 60.0f};
		m_afMinOperateAngle = new float[]{-47.0f, -47.0f, -47.0f, -47.0f};
		m_afMaxOperateAngle = new float[]{60.0f, 60.0f, 60.0f, 60.0f};

		m_vGeomSize = new Vector(30.0f, 15.0f, 45.0f);
		m_vGeomPosition = new Vector(20.0f, 3.0f, 45.0f);

		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;
		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		m_sStateTimesScript = "Data/Player/Equipment/WeaponBible.scr";

		m_fMass = 5.0f;

		m_iInvIndex = 4;
	}

	/**
	 * NewAI owners get -1, the base default. Every other owner gets mode 15 regardless of the
	 * alternate flag or hands.
	 */
	public /*virtual*/ int GetAttackMode(Weapon cWeapon, PawnInventory cAttackOwner, boolean bAlternate, int iWeaponHand, int iAttackHand)
	{
		if(cAttackOwner instanceof NewAI)
			return -1;

		return 15;
	}

	/**
	 * Replaces the base rule with slot type 3 only, so slot 10, which WpnLogic accepts, is
	 * refused.
	 */
	public boolean FitsInventorySlot(int iSlotType)
	{
		if(iSlotType == 3) {
			return true;
		}

		return false;
	}

}
