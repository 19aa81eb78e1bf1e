/**
 * The player with a weapon in each hand: the hand state machines (one per hand, class named by
 * the weapon's logic) and the alternate-fire stance. It carries the weapons it has held and
 * answers the weapon keys (HumanBeing's input hooks): take or put away a weapon by its inventory
 * index, the next/previous weapon, attack, reload, squint (the weapon's zoom) and throw.
 */
public class ArmedPlayerBeing extends PlayerBeing
{
	public static final int _HAND_NONE = -1;
	public static final int _HAND_RIGHT = 0;
	public static final int _HAND_LEFT = 1;

	protected Weapon[] m_acHandWeapons = new Weapon[2];
	protected PlayerStateMashine[] m_acHandStateMashines = new PlayerStateMashine[2];
	protected boolean m_bAlternateFireStance = false;
	protected java.util.ArrayList<Weapon> m_aWeapons = new java.util.ArrayList<Weapon>();
	protected boolean m_bSquint = false;

	// the weapons' inventory indexes (WpnLogic.m_iInvIndex)
	static final int _INV_PISTOL = 0;
	static final int _INV_TWO_HANDED = 1;
	static final int _INV_DYNAMITE = 2;
	static final int _INV_HANDS = 3;
	static final int _INV_BIBLE = 4;
	static final int _INV_BOW = 6;

	public void SetHandWeapon(int iHand, Weapon cWeapon)
	{
		m_acHandWeapons[iHand] = cWeapon;
		m_acHandStateMashines[iHand] = null;
		if (cWeapon != null)
		{
			if (!m_aWeapons.contains(cWeapon))
				m_aWeapons.add(cWeapon);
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

	/** The level's start weapons and items (LevelsSingle.scr): weapons carried or in hand, items found on the level by class. */
	public void GiveStartEquipment(LevelContent cLevel)
	{
		for (int i = 0; i < cLevel.aStartWeapons.size(); i++)
			GiveWeapon(((LevelContent.WeaponParams)cLevel.aStartWeapons.elementAt(i)).sWeaponClassName);
		for (int i = 0; i < cLevel.aStartItems.size(); i++)
		{
			GameObject[] aItems = GetObjectsFromClass((String)cLevel.aStartItems.elementAt(i));
			if (aItems.length > 0 && aItems[0] instanceof InvObject)
				AddToInventory((InvObject)aItems[0]);
		}
		if (cLevel.sStartWithWeaponRHand != null)
			TakeWeapon(_HAND_RIGHT, GiveWeapon(cLevel.sStartWithWeaponRHand));
		if (cLevel.sStartWithWeaponLHand != null)
			TakeWeapon(_HAND_LEFT, GiveWeapon(cLevel.sStartWithWeaponLHand));
	}

	/** A new carried weapon of the weapon class (its logic, WpnLogic*); a fire weapon fires the plain fire attack in both modes. */
	Weapon GiveWeapon(String sClass)
	{
		Weapon cWeapon = (Weapon)CreateObject("Weapon");
		cWeapon.m_cLogic = (WpnLogic)CreateObject(sClass);
		if (cWeapon.m_cLogic instanceof WpnLogicFire)
			cWeapon.m_acAttacks = new WpnAttackFire[]{new WpnAttackFire(), new WpnAttackFire()};
		cWeapon.m_cOwner = this;
		m_aWeapons.add(cWeapon);
		return cWeapon;
	}

	//------------------------------------------------------------ weapon keys
	static int InvIndex(Weapon cWeapon)
	{
		return cWeapon != null && cWeapon.m_cLogic != null ? cWeapon.m_cLogic.m_iInvIndex : -1;
	}

	static boolean IsTwoHanded(Weapon cWeapon)
	{
		return cWeapon != null && cWeapon.m_cLogic != null && !cWeapon.m_cLogic.m_bSingleHanded;
	}

	/** Puts the weapon into the hand; a two-handed one empties the other hand, as does one that joins a two-handed one. */
	void TakeWeapon(int iHand, Weapon cWeapon)
	{
		int iOther = 1 - iHand;
		if (m_acHandWeapons[iOther] == cWeapon || IsTwoHanded(cWeapon) || IsTwoHanded(m_acHandWeapons[iOther]))
			SetHandWeapon(iOther, null);
		SetHandWeapon(iHand, cWeapon);
	}

	/** Takes a carried weapon of the inventory index into the hand (-1: its own hand), or puts it away when the hand holds one. */
	void ToggleWeapon(int nInvIndex, int iHand)
	{
		for (int i = 0; i < m_acHandWeapons.length; i++)
			if (InvIndex(m_acHandWeapons[i]) == nInvIndex && (iHand < 0 || iHand == i))
			{
				SetHandWeapon(i, null);
				return;
			}
		for (Weapon cWeapon : m_aWeapons)
			if (InvIndex(cWeapon) == nInvIndex && IsWeaponInHand(cWeapon) == _HAND_NONE)
			{
				TakeWeapon(iHand >= 0 ? iHand : cWeapon.m_cLogic.m_iDefaultHand, cWeapon);
				return;
			}
	}

	/** Takes the carried weapon nStep places after (or before) the one in hand, in its own hand. */
	void SwitchWeapon(int nStep)
	{
		if (m_aWeapons.isEmpty())
			return;
		int nSize = m_aWeapons.size();
		int i = m_aWeapons.indexOf(GetMainWeapon());
		Weapon cWeapon = m_aWeapons.get(i < 0 ? (nStep > 0 ? 0 : nSize - 1) : (i + nStep + nSize) % nSize);
		TakeWeapon(cWeapon.m_cLogic != null ? cWeapon.m_cLogic.m_iDefaultHand : _HAND_RIGHT, cWeapon);
	}

	public void WeaponRightPistolToggle()	{ ToggleWeapon(_INV_PISTOL, _HAND_RIGHT); }
	public void WeaponLeftPistolToggle()	{ ToggleWeapon(_INV_PISTOL, _HAND_LEFT); }
	public void WeaponTwoHandedToggle()		{ ToggleWeapon(_INV_TWO_HANDED, -1); }
	public void WeaponDynamiteToggle()		{ ToggleWeapon(_INV_DYNAMITE, -1); }
	public void WeaponBibleToggle()			{ ToggleWeapon(_INV_BIBLE, -1); }
	public void WeaponBowToggle()			{ ToggleWeapon(_INV_BOW, -1); }
	public void WeaponHandsToggle()			{ ToggleWeapon(_INV_HANDS, -1); }
	public void WeaponNext()				{ SwitchWeapon(1); }
	public void WeaponPrev()				{ SwitchWeapon(-1); }
	public void AlternateFireToggle()		{ m_bAlternateFireStance = !m_bAlternateFireStance; }
	public void WeaponThrow()				{ ExecuteThrowCarriedObject(); }

	/** Each weapon in hand takes its reload step (the whole clip or one round, by its logic). */
	public void ReloadWeapon()
	{
		if (!CanReloadWeapon())
			return;
		for (int i = 0; i < m_acHandWeapons.length; i++)
			if (m_acHandWeapons[i] != null && IsWeaponInHand(m_acHandWeapons[i]) == i)
				m_acHandWeapons[i].Reload();
	}

	/**
	 * The weapon an attack hand uses: attack hand 1 (the main attack) the right hand's weapon,
	 * attack hand 0 the left hand's; an empty hand attacks with the other hand's weapon when that
	 * one is two-handed or may attack instead of the other.
	 */
	Weapon GetAttackWeapon(int iAttackHand)
	{
		Weapon cWeapon = m_acHandWeapons[1 - iAttackHand];
		Weapon cOther = m_acHandWeapons[iAttackHand];
		if (cWeapon == null && cOther != null && cOther.m_cLogic != null && (IsTwoHanded(cOther) || cOther.m_cLogic.m_bCanAttackInsteadOther))
			cWeapon = cOther;
		return cWeapon;
	}

	/** An attack on the press: the weapon fires or strikes; a two-handed gun's mode -2 (its own hand) squints while held. */
	public void Attack(int iHand, boolean bState)
	{
		if (IsUsingCannon() || iHand < 0 || iHand > 1)
		{
			super.Attack(iHand, bState);
			return;
		}
		Weapon cWeapon = GetAttackWeapon(iHand);
		if (cWeapon == null)
			return;
		boolean bAlternate = CanAlternateFire(cWeapon);
		if (cWeapon.m_cLogic != null && cWeapon.m_cLogic.GetAttackMode(cWeapon, this, bAlternate, IsWeaponInHand(cWeapon), iHand) == -2)
			Squint(bState);
		else if (bState)
			cWeapon.Fire(bAlternate, iHand);
	}

	public void Squint(boolean bSquint)		{ m_bSquint = bSquint; }
	public boolean GetSquint()				{ return m_bSquint; }

	/** The weapon in hand: the right hand's, else the left's. */
	Weapon GetMainWeapon()
	{
		return m_acHandWeapons[_HAND_RIGHT] != null ? m_acHandWeapons[_HAND_RIGHT] : m_acHandWeapons[_HAND_LEFT];
	}

	/** Squinting zooms by the weapon's scope zoom, or by its own zoom when it has no scope. */
	public float GetBeingZoom()
	{
		Weapon cWeapon = GetMainWeapon();
		if (!m_bSquint || cWeapon == null || cWeapon.m_cLogic == null)
			return 1.0f;
		return cWeapon.m_cLogic.m_fScopeZoom > 0.0f ? cWeapon.m_cLogic.m_fScopeZoom : cWeapon.m_cLogic.m_fZoom;
	}

	boolean IsScopeVisible()
	{
		Weapon cWeapon = GetMainWeapon();
		return m_bSquint && cWeapon != null && cWeapon.m_cLogic != null && cWeapon.m_cLogic.m_fScopeZoom > 0.0f;
	}
}
