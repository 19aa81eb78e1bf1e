public class WpnLogicWhip extends WpnLogicFireNoDestroyable {
	WpnLogicWhip() {
		// recommended hand
		m_bSingleHanded = false;
		m_iDefaultHand = 0;
		// throw to other hand?
		m_bPutToOtherHand = false;

		// general
		m_eWeaponType = 1;
		m_sHandStateMashineClassName = PlayerGunStateMashine.class.getName();

		m_eWeaponAnimType = 5;
		m_eWeaponAnimElement = 1;

		// collision geometry
		m_vGeomSize = new Vector(15.0f, 35.0f, 62.0f);
		m_vGeomPosition = new Vector(34.0f, -12.0f, 45.0f);
		m_vAltGeomSize = new Vector(15.0f, 35.0f, 62.0f);
		m_vAltGeomPosition = new Vector(34.0f, -12.0f, 45.0f);

		m_vExtentsInflate = null;

		// script
		m_sStateTimesScript = "Data/Player/Equipment/WeaponWhip.scr";

		// physics
		m_fMass = 10.0f;

		// inventory
		m_iInvIndex = 4;
	}





	// whip properties

	public float GetSegmentLength(int iMaxParts) {
		// iMaxParts parts make iMaxParts-1 segments: 350 / (15 - 1) = 25. At iMaxParts 1 the float
		// division gives Infinity.
		return m_fWhipLength / (iMaxParts - 1);
	}

	/**
	 * Part index runs from 0 to iMaxParts-1 as passed to GetProportional; every per-part getter
	 * below uses the same range.
	 */
	public float GetVirtualWhipLength(int iCurrentPart, int iMaxParts) {
		return BeingTools.GetProportional(m_fMaxVirtualWhipLength, 0.0f, iCurrentPart, 0.0f, iMaxParts - 1);
	}

	public float GetWhipXZDamping(int iCurrentPart, int iMaxParts) {
		return BeingTools.GetProportional(m_fMaxWhipXZDamping, m_fMinWhipXZDamping, iCurrentPart, 0.0f, iMaxParts - 1);
	}

	public float GetWhipYDamping(int iCurrentPart, int iMaxParts) {
		return BeingTools.GetProportional(m_fMaxWhipYDamping, m_fMinWhipYDamping, iCurrentPart, 0.0f, iMaxParts - 1);
	}

  public float GetWhipAirVelocity(int iCurrentPart,int iMaxParts) {
		return BeingTools.GetProportional(m_fMaxWhipAirVelocity, m_fMinWhipAirVelocity, iCurrentPart, 0.0f, iMaxParts - 1);
	}

	public int GetPartsInHandForVirtualWhipLength(float fVirtualWhipLength, int iMaxParts) {
		// The range is passed reversed, from the max virtual length down to 0; floor then drops
		// the fraction, so 6.9 gives 6.
		float fParts = BeingTools.GetProportional(0.0f, iMaxParts - 1, fVirtualWhipLength, m_fMaxVirtualWhipLength, 0.0f);
		return (int) Math.floor(fParts);
	}

	public float GetPartDiameter(int iPart, int iMaxParts) {
		return BeingTools.GetProportional(m_fMaxWhipDiameter, m_fMinWhipDiameter, iPart, 0.0f, iMaxParts - 1);
	}

	// attack mode
	public int GetAttackMode(Weapon cWeapon,PawnInventory cAttackOwner,boolean bAlternate,int iWeaponHand,int iAttackHand) {
		// Clutching shifts right from 3 to 12 and left from 4 to 13; other weapon types use the
		// base mode.
		if(cWeapon instanceof WeaponWhip) {
			WeaponWhip cWeaponWhip = (WeaponWhip) cWeapon;
			if(iAttackHand == 1) { // right
				if(cWeaponWhip.IsClutched())
					return 12;
				else
					return 3;
			}
			else { // left
				if(cWeaponWhip.IsClutched())
					return 13;
				else
					return 4;
			}
		}
		else
			return super.GetAttackMode(cWeapon, cAttackOwner, bAlternate, iWeaponHand, iAttackHand);
	}

	// can fit into inventory slot? (menus)
	public boolean FitsInventorySlot(int iSlotType) {
		if(iSlotType == 3)
			return true;
		return false;
	}

	// cloth physics script file name
	public String m_sClothPhysicsScriptFileName = "Data/Physics/Cloth/Whip.scr";
	// force to give whip to roll over
	public float m_fForceToWhip = 4000.0f;
	// time to reel up the whip
	public float m_fTimeToRoll = 0.1f;
	public float m_fTimeToRollPart = 0.002f;
	/**
	 * A clutched part takes 0.08, forty times the 0.002 for a free part.
	 */
	public float m_fTimeToRollPartClutched = 0.08f;
	// total length of whip
	public float m_fWhipLength = 350.0f;
	// virtual whip length during roll out
	public float m_fMaxVirtualWhipLength = 400.0f;
	// whip XZ damping
	public float m_fMaxWhipXZDamping = 0.01f;
	/**
	 * In both damping pairs and the air velocity pair the Min value exceeds the Max one, and each
	 * is passed in the same order as the diameter pair.
	 */
	public float m_fMinWhipXZDamping = 0.08f;
	// whip Y damping
	public float m_fMaxWhipYDamping = 0.01f;
	public float m_fMinWhipYDamping = 0.04f;

	// whip air velocity
	public float m_fMaxWhipAirVelocity = 15.0f;
	public float m_fMinWhipAirVelocity = 30.0f;

	// parts to drag during roll in
	public int m_iMinLoopParts = 7;
	public int m_iMaxLoopParts = 15;
	public int m_iMinFreeParts = 6;

	// parts drag
	public int m_iDragParts = m_iMinLoopParts;
	/**
	 * m_iDragParts above reads m_iMinLoopParts, so that field must stay declared first; field
	 * initializers run in order and it would read 0 otherwise.
	 */
	public int m_iLooseParts = 0;

	// whip diameter
	// gets thinner
	public float m_fMaxWhipDiameter = 5.0f;
	public float m_fMinWhipDiameter = 1.0f;

	// strike: it reaches the whip's length (declared after it)
	{ m_cStrike = WpnLogicMelee.NewStrike(30.0f, 40.0f, m_fWhipLength); }
}
