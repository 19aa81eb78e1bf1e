/**
 * Sets up the bow as a two-handed weapon, default hand 1, that fires only in alternate mode and
 * needs ammo to be used. Its state machine PlayerBowStateMashine is resolved by name once and
 * cached. It has separate geometry for normal and alternate use and loads state times from
 * WeaponBow.scr.
 */
public class WpnLogicBow extends WpnLogicFireNoDestroyable
{
	static Class cachedClass;

	WpnLogicBow() 
	{
		m_bCanAlternateUse = true;
		// With normal fire off and alternate on, WpnLogic's GetAttackAlternate returns true
		// without asking the owner.
		m_bCanNormalFire = false;
		m_bCanAlternateFire = true;

		m_bReloadWholeClipAtOnce = false;
		m_bCanNoAmmoUse = false;

		m_bSingleHanded = false;
		m_iDefaultHand = 1;
		m_bPutToOtherHand = false;

		m_eWeaponType = 6;
		Class cls = cachedClass;
		if (cls == null) {
			try {
				cls = Class.forName("PlayerBowStateMashine");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			cachedClass = cls;
		}
		m_sHandStateMashineClassName = cls.getName();

		m_eWeaponAnimType = 7;
		m_eWeaponAnimElement = 1;

		m_vGeomSize = new Vector(20.0f, 20.0f, 33.0f);
		m_vGeomPosition = new Vector(-10.0f, 0.0f, 35.0f);

		m_vAltGeomSize = new Vector(20.0f, 20.0f, 55.0f);
		m_vAltGeomPosition = new Vector(-10.0f, 5.0f, 45.0f);

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		m_sStateTimesScript = "Data/Player/Equipment/WeaponBow.scr";

		m_fMass = 5.0f;
		// Changes the final mass-offset vector in place, since it cannot be reassigned.
		m_vMassTranslation.Set(-0.75f, 0.0f, 0.75f);

		m_iInvIndex = 6;
	}		

	/**
	 * Accepts slot types 5 and 10 and refuses all others.
	 */
	public boolean FitsInventorySlot(int iSlotType)
	{
		if(iSlotType == 5)
			return true;

		if(iSlotType == 10)
			return true;

		return false;
	}
}
