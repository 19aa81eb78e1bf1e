/**
 * Holds the weapon-wide settings that subclass constructors overwrite, plus per-state timing
 * loaded from a script. OnCreate calls InitStateTimes, which parses m_sStateTimesScript into a
 * 256-slot array through ParseStateTimeKey and SetStateTime. GetStateTime later reads that array
 * and returns 0 for any state not set or when no array exists. Two four-entry arrays hold net
 * attack and reload time factors per player class. GetAttackAlternate, FitsInventorySlot and
 * GetAttackMode give defaults that subclasses such as WpnLogicBible override.
 */
public class WpnLogic extends WpnParam
{
    /** A melee weapon's strike (WpnLogicMelee, the whip); null: the weapon does not strike. */
    public WpnAttackFire m_cStrike = null;

    /**
     * Runs the parent's creation first, then parses state times. The script path a subclass
     * constructor stored is what gets loaded.
     */
    public void OnCreate() 
    {
            super.OnCreate();
            InitStateTimes();
    }

    /**
     * Both the out-of-range case and the never-loaded case yield 0, so a caller cannot tell a
     * missing time from a zero time. For example, state 300 returns 0 because the array has 256
     * slots.
     */
    public float GetStateTime(int iState)
    {
            if(m_afStateTimes == null)
                    return 0.0f;

            if((iState < 0) || (iState >= m_afStateTimes.length))
                    return 0.0f;

            return m_afStateTimes[iState];
    }

    /**
     * Writes are dropped silently before InitStateTimes has allocated the array, or when the index
     * falls outside 0 to 255.
     */
    public void SetStateTime(int iState, float fValue)
    {
            if(m_afStateTimes == null)
                    return;

            if((iState < 0) || (iState >= m_afStateTimes.length))
                    return;

            m_afStateTimes[iState] = fValue;
    }

    /**
     * Handles one WpnStateTime keyword. Integer parameter 0 is the state index and float parameter
     * 1 is the time, so an entry with 5 and 0.4 stores 0.4 at slot 5. Other keywords are ignored.
     */
    protected void ParseStateTimeKey(ParseKeyword cKey)
    {
            if(cKey.Equals("WpnStateTime"))
                    SetStateTime(cKey.GetIParam(0), cKey.GetFParam(1));
    }

    protected void InitStateTimes()
    {
            // Clears old times first. With no script, or a file for which ParseFile returns null,
            // no array remains and every GetStateTime returns 0.
            m_afStateTimes = null;
            if(m_sStateTimesScript == null)
                    return;

            ParseKeyword cRoot = GameObject.ParseFile(m_sStateTimesScript);
            if(cRoot == null)
                    return;

            // one slot per weapon state index
            m_afStateTimes = new float[256];

            // Walks the keyword chain from the root through GetNext. Slots the script never names
            // keep Java's default 0.
            for(ParseKeyword cKey = cRoot; cKey != null; cKey = cKey.GetNext())
                    ParseStateTimeKey(cKey);

            // Frees the parsed tree only after the walk, since the loop reads every key through
            // the chain starting at cRoot.
            cRoot.delete(); cRoot = null;
    }

    /**
     * Sets the defaults that subclass constructors, running afterwards, overwrite only where they
     * differ.
     */
    public WpnLogic()
    {
            m_sHandStateMashineClassName = PlayerWeaponStateMashine.class.getName();

            m_eWeaponAnimType = 0;
            m_eWeaponAnimElement = 1;
                    
            m_afMinMoveAngle = new float[] {-60.0f, -47.0f, -60.0f, -60.0f};
            m_afMaxMoveAngle = new float[] {90.0f, 90.0f,  90.0f, 90.0f};
            m_afMinOperateAngle = new float[] {-47.0f, -47.0f, -47.0f, -47.0f};
            m_afMaxOperateAngle = new float[] {60.0f, 60.0f, 60.0f, 60.0f};

            m_vGeomSize = null;
            m_vAltGeomSize = null;
            m_vGeomPosition = null;
            m_vAltGeomPosition = null;
            m_vExtentsInflate = new Vector(25.0f, 25.0f, 25.0f);
            m_fZoom = 2.0f;
            m_fScopeZoom = 0.0f;
            m_sBarrelElementName = "Barrel";
            
            m_sStateTimesScript = null;
            m_afStateTimes = null;

            m_fFineQualityProb = 1.0f;

            m_bThrowAwayOnDie = true;
            // collide with everything except pawns
            m_iODECollideBits = ~(EODECategoryClass.PLAYER | EODECategoryClass.AI | EODECategoryClass.CREATURE);
            m_iTraceCollisionType = 3;
            m_sPhysicsScript = "Data/Physics/Single/DroppedInventoryWood.scr";
            m_fMass = 3.0f;
            // m_vMassTranslation is final and created only here, so subclasses move the mass by
            // calling Set on it, as WpnLogicBow and WpnLogicBucket do.
            m_vMassTranslation = new Vector(0.0f, 0.0f, 0.0f);
            m_iInvIndex = -1;

            m_fHealth = 100.0f;
            m_fFlammability = 0.0f;
            // The threshold starts at the 100000 indestructible value, in line with IsDamageable
            // returning false.
            m_fDamageThreshold = s_fIndestructibleDamageThreshold;

            m_afNetAttackStateTimesMul = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
            m_afNetReloadStateTimesMul = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    }

    public /*virtual*/ boolean IsDamageable() 
    {
            return false;
    }
    
    public boolean m_bSingleHanded = true;
    public boolean m_bCanAttackInsteadOther = false;
    public boolean m_bCanAlternateUse = false;
    public boolean m_bCanNormalFire = true;
    public boolean m_bCanAlternateFire = false;
    public boolean m_bReloadWholeClipAtOnce = false;
    public boolean m_bCanNoAmmoUse = true;
    public boolean m_bCanFireDeadBody = false;
    public boolean m_bCanFireAlly = false;
    public boolean m_bCanShowCrosshair = true;
    public int m_iDefaultHand = 0;
    public boolean m_bPutToOtherHand = true;

    public byte m_eWeaponType = 0;
    public String m_sHandStateMashineClassName;

    public int m_eWeaponAnimType;
    public int m_eWeaponAnimElement;
    public float []m_afMinMoveAngle;
    public float []m_afMaxMoveAngle;
    public float []m_afMinOperateAngle;
    public float []m_afMaxOperateAngle;

    public Vector m_vGeomSize;
    public Vector m_vAltGeomSize;
    public Vector m_vGeomPosition;
    public Vector m_vAltGeomPosition;
    public Vector m_vExtentsInflate;

    public float m_fZoom;
    public float m_fScopeZoom;

    public String m_sBarrelElementName;

    public String m_sStateTimesScript;
    public float[] m_afStateTimes;

    public float m_fFineQualityProb;

    public boolean m_bThrowAwayOnDie;
    public int m_iODECollideBits;
    public int m_iTraceCollisionType;
    public String m_sPhysicsScript;
    public float m_fMass;
    public final Vector m_vMassTranslation;
    
    public int m_iInvIndex;

    public float m_fHealth;
    public float m_fFlammability;
    public float m_fDamageThreshold;
    public static final float s_fIndestructibleDamageThreshold = 100000.0f;

    public /*virtual*/ boolean GetAttackAlternate(Weapon cWeapon, PawnInventory cAttackOwner, int iWeaponHand, int iAttackHand)
    {
        // The two capability flags decide first. Normal-only gives false and alternate-only gives
        // true. With both or neither set, an ArmedPlayerBeing owner decides through
        // CanAlternateFire, and any other owner gets false.
        if(m_bCanNormalFire && !m_bCanAlternateFire)
            return false;

        if(!m_bCanNormalFire && m_bCanAlternateFire)
            return true;

        if(cAttackOwner instanceof ArmedPlayerBeing) { 
                ArmedPlayerBeing cAttackPlayer = (ArmedPlayerBeing)cAttackOwner;
                return (cAttackPlayer.CanAlternateFire(cWeapon) != false);
        }

        return false;
    }

    /**
     * By default a weapon fits slot type 10 only.
     */
    public /*virtual*/ boolean FitsInventorySlot(int iSlotType)
    {
        if(iSlotType == 10) return true;
        return(false);
    }

    /**
     * Returns -1 for every call. WpnLogicBible overrides this to give 15 to owners other than
     * NewAI.
     */
    public /*virtual*/ int GetAttackMode(Weapon cWeapon, PawnInventory cAttackOwner, boolean bAlternate, int iWeaponHand, int iAttackHand)
    {
            return -1;
    }

            
    /**
     * With the constructor's four-entry arrays, there is one factor per _NET_PLAYER_ value 0 to 3,
     * and all start at 1.
     */
    public float m_afNetAttackStateTimesMul[];
    public float m_afNetReloadStateTimesMul[];

    public final static int _NET_PLAYER_GUNSLINGER = 0;
    public final static int _NET_PLAYER_MINER = 1;
    public final static int _NET_PLAYER_RIFLEMAN = 2;
    public final static int _NET_PLAYER_SNIPER = 3;

    public float GetAttackStateTimeMul(int iNetPlayer)
    {
        // Wraps the index with %, so with four entries player 5 reads entry 1. A negative index
        // stays negative under Java's % and throws ArrayIndexOutOfBoundsException; the same
        // wrapping applies to the setter and to the reload pair.
        iNetPlayer = iNetPlayer % m_afNetAttackStateTimesMul.length;
        return m_afNetAttackStateTimesMul[iNetPlayer];
    }

    public void SetAttackStateTimeMul(int iNetPlayer, float fMul)
    {
        iNetPlayer = iNetPlayer % m_afNetAttackStateTimesMul.length;
        m_afNetAttackStateTimesMul[iNetPlayer] = fMul;
    }

    public float GetReloadStateTimeMul(int iNetPlayer)
    {
        iNetPlayer = iNetPlayer % m_afNetReloadStateTimesMul.length;
        return m_afNetReloadStateTimesMul[iNetPlayer];
    }

    public void SetReloadStateTimeMul(int iNetPlayer, float fMul)
    {
        iNetPlayer = iNetPlayer % m_afNetReloadStateTimesMul.length;
        m_afNetReloadStateTimesMul[iNetPlayer] = fMul;
    }

	static Class cachedClass;

}
