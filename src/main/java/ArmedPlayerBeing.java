/**
 * The player with a weapon in each hand: the hand state machines (one per hand, class named by
 * the weapon's logic) and the alternate-fire stance.
 */
public class ArmedPlayerBeing extends PlayerBeing
{
	public static final int _HAND_NONE = -1;
	public static final int _HAND_RIGHT = 0;
	public static final int _HAND_LEFT = 1;

	protected Weapon[] m_acHandWeapons = new Weapon[2];
	protected PlayerStateMashine[] m_acHandStateMashines = new PlayerStateMashine[2];
	protected boolean m_bAlternateFireStance = false;

	public void SetHandWeapon(int iHand, Weapon cWeapon)
	{
		m_acHandWeapons[iHand] = cWeapon;
		m_acHandStateMashines[iHand] = null;
		if (cWeapon != null)
		{
			cWeapon.m_cOwner = this;
			String sClass = cWeapon.m_cLogic != null ? cWeapon.m_cLogic.m_sHandStateMashineClassName : "PlayerWeaponStateMashine";
			try {
				m_acHandStateMashines[iHand] = (PlayerStateMashine)Class.forName(sClass).getDeclaredConstructor().newInstance();
				m_acHandStateMashines[iHand].SetPlayer(this);
			} catch (ReflectiveOperationException e) {
				CrashLogError("[ArmedPlayerBeing] no hand state machine " + sClass + "\n");
			}
		}
	}

	public Weapon GetActiveWeapon(int iHand)
	{
		return iHand >= 0 && iHand < m_acHandWeapons.length ? m_acHandWeapons[iHand] : null;
	}

	public Weapon GetHandWeapon(int iHand)
	{
		return m_acHandWeapons[iHand];
	}

	/** The hand holding the weapon, or _HAND_NONE. */
	public int IsWeaponInHand(Weapon cWeapon)
	{
		for (int i = 0; i < m_acHandWeapons.length; i++)
			if (cWeapon != null && m_acHandWeapons[i] == cWeapon)
				return i;
		return _HAND_NONE;
	}

	public PlayerStateMashine GetHandStateMashine(int iHand)
	{
		return m_acHandStateMashines[iHand];
	}

	public int GetHandStateMashineState(int iHand)
	{
		PlayerStateMashine cMashine = m_acHandStateMashines[iHand];
		return cMashine != null ? cMashine.GetCurrentStateID() : -1;
	}

	public void SetAlternateFireStance(boolean bOn) { m_bAlternateFireStance = bOn; }
	public boolean CanAlternateFire(Weapon cWeapon) { return m_bAlternateFireStance; }
}
