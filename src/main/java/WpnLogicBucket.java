/**
 * Configures the bucket as a two-handed weapon that reloads its whole clip at once, can target
 * dead bodies and allies, and hides the crosshair. It clears all four geometry vectors and reads
 * state times from WeaponBucket.scr. It collides with every ODE category, rather than the base
 * mask that leaves out players, AI and creatures.
 */
public class WpnLogicBucket extends WpnLogicFireNoDestroyable
{
	static Class cachedClass;

	WpnLogicBucket() 
	{
		m_bReloadWholeClipAtOnce = true;

		m_bCanFireDeadBody = true;
		m_bCanFireAlly = true;
		m_bCanShowCrosshair = false;

		m_bSingleHanded = false;
		m_iDefaultHand = 1;
		m_bPutToOtherHand = false;

		m_eWeaponType = 7;
		// The state machine class is found by name once and kept in the static cachedClass. A
		// missing class throws NoClassDefFoundError from the constructor.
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

		m_eWeaponAnimType = 9;
		m_eWeaponAnimElement = 1;

		m_afMinMoveAngle = new float[]{-60.0f, -47.0f, -60.0f, -60.0f};
		m_afMaxMoveAngle = new float[]{60.0f, 60.0f, 60.0f, 60.0f};
		m_afMinOperateAngle = new float[]{-60.0f, -47.0f, -60.0f, -60.0f};
		m_afMaxOperateAngle = new float[]{60.0f, 60.0f, 60.0f, 60.0f};

		m_vGeomSize = null;
		m_vGeomPosition = null;

		m_vAltGeomSize = null;
		m_vAltGeomPosition = null;

		m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);

		m_sStateTimesScript = "Data/Player/Equipment/WeaponBucket.scr";

		m_iODECollideBits = EODECategoryClass.ALL;
		m_iTraceCollisionType = 5;

		m_fMass = 10.0f;
		// Mass 10, with its offset set in place on the final vector to -0.75 on y.
		m_vMassTranslation.Set(0.0f, -0.75f, 0.0f);

		m_iInvIndex = 8;
	}
}
