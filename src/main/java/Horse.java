/**
 * Horse is a rideable creature. It holds a player rider (m_cHorseman) and an AI rider
 * (m_cAIHorseman) separately. It turns stepped speed levels (back, still, walk, trot, gallop,
 * canter) into forward speed, acceleration, turn rate and tiredness, and plays step and breath
 * sounds from animation events. While alive, OnBeingsFrame updates turning, the speed level,
 * tiredness, waypoint steering and breathing; UpdateBeingSpeedVector runs the cliff and obstacle
 * probes and expires timed forced speeds, and OnPostBeingsUpdate tilts the skeleton to the ground
 * and pins the reins to an AI rider's hands. Mounting, dismounting, falling off and death change
 * the controller, conflict side, physics auto-disable and network owner together, and SGSaveChunk
 * and SGLoadChunk write and read the saved state in one matching order.
 */
public class Horse extends Creature implements IControlledHorse, ipar_MotionSpeed {
    //####################
    //Publiczne pola
    //####################

    //Czy siodlany
    boolean bSaddled = false;
    /**
     * Each Info string sits beside the field whose name it extends and reads as EDIT, CHECKBOX,
     * category HORSE. OnCreate and Reset both set bSaddled to true, so the editor value does not
     * survive creation; after that the saddle action 21 or a loaded save sets it.
     */
    static String bSaddledInfo = "f:EDIT;e:CHECKBOX;c:HORSE;";

    //Czy zwiazany
    boolean bTied = false;
    /**
     * While bTied is true, SetForwardSpeed, SetSideSpeed and UpdateKeyState return early, a pat
     * makes the horse kick instead of walking, and the mount tip asks to untie first. InvokeAction
     * case 22 clears it.
     */
    static String bTiedInfo = "f:EDIT;e:CHECKBOX;c:HORSE;";

    //Czy mozna dosiasc konia
    public boolean bCanMount = true;
    /**
     * When bCanMount is false, mount (19) and saddle (21) requests run acOnTryToMount instead. In
     * test mode they are offered only if that chain has at least one entry.
     */
    static String bCanMountInfo = "f:EDIT;e:CHECKBOX;c:HORSE;";

    //Czy po klepnieciu kon moze sam ruszyc do waypointa
    public boolean m_bCanMoveOnPat = true;

    //Chain akcji wykonywane na koniu w momencie gdy da sie mu siodlo
    public Action[] m_acOnSaddle = null;
    /**
     * The action chains default to null and are handed to InvokeActionChain right after the
     * matching event: saddling, mounting, dismounting, patting, untying or a refused mount.
     */
    static String m_acOnSaddleInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Chain akcji wykonywane na koniu w momencie gdy ktos na nim siada
    public Action[] m_acOnMount = null;
    static String m_acOnMountInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Chain akcji wykonywane na koniu w momencie gdy ktos z niego zeskakuje
    public Action[] m_acOnDismount = null;
    static String m_acOnDismountInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Chain akcji wykonywane na koniu w momencie gdy ktos go klepie
    public Action[] m_acOnPat = null;
    static String m_acOnPatInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Chain akcji wykonywane na koniu w momencie gdy ktos go odwiazuje
    public Action[] m_acOnUntie = null;
    static String m_acOnUntieInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Chain akcji wykonywane na koniu w momencie gdy ktos chce na niego wsiasc, a bCanMount jest false
    public Action[] acOnTryToMount = null;
    static String acOnTryToMountInfo = "f:EDIT;e:EXPANDABLE|ADVANCED;c:HORSE;";

    //Czy ma blokowac obrazenia od NewAI
    public boolean bLockDamageFromAI = false;
    /**
     * OnTakeDamage returns before any damage is applied when this is set and the attacker is a
     * NewAI. The flag is written to and read from the save.
     */
    static String bLockDamageFromAIInfo = "f:EDIT;e:CHECKBOX|ADVANCED;c:HORSE;";

    //####################
    //Pole wewnetrzne
    //####################

    //Jezdziec
    HumanBeing m_cHorseman = null;
    /**
     * Any non-null m_cHorseman counts as mounted. An AI rider counts only while IsActiveOnModule()
     * is true, and GetHorseman, IsHorsemanMounted and IsAIHorsemanMounted all follow that rule.
     */
    NewAI m_cAIHorseman = null;

    //####################
    //Elementy wskazywane na koniu
    //####################

    //ID i nazwy elementow do sprawdzania relatywnej pozycji
    protected static final String[] m_asElementName = {
            "Bip01 Spine1",		//0 srodkowy element (pod jezdzcem)
            "Bip01 Head",		//1 glowa
            "Bip01 L Thigh", 	//2 udo lewe
            "Bip01 R Thigh",	//3 udo prawe
    };
    /**
     * OnCreate fills this with one element id per name in m_asElementName, in the same order.
     * GetCurrentPointedElement walks it in parallel with m_aiElement and m_afElementRadius, so all
     * three arrays must keep four entries in matching order.
     */
    protected int[] m_aiElementId = null;

    //Indeksy elementow konia
    int[] m_aiElement = {
            0,
            1,
            2,
            2,
    };

    //Stale indeksy elementow konia
    static final int _ELEMENT_SPINE = 0;
    static final int _ELEMENT_HEAD = 1;
    /**
     * Both thigh entries of m_aiElement map to _ELEMENT_BUTTOCK, so looking at either thigh
     * reports element 2, the pat target.
     */
    static final int _ELEMENT_BUTTOCK = 2;

    //Promienie elementow konia
    static final float _ELEMENT_RADIUS_SPINE = 50;
    /**
     * A gaze ray selects an element only if it passes within this many units of the element's
     * centre. The spine accepts the widest miss (50) and the head the narrowest (30).
     */
    static final float _ELEMENT_RADIUS_HEAD = 30;
    static final float _ELEMENT_RADIUS_BUTTOCK = 40;

    //Promienie elementow konia
    float[] m_afElementRadius = {
            _ELEMENT_RADIUS_SPINE,		//0
            _ELEMENT_RADIUS_HEAD,		//1
            _ELEMENT_RADIUS_BUTTOCK,	//2
            _ELEMENT_RADIUS_BUTTOCK,	//2
    };

    //####################
    //Predkosci
    //####################

    //Id stanow
    public static final int _STATE_BACK = 0;
    /**
     * The state ids double as indices into m_afWalkSpeed, m_afWalkLimit, m_afTiredness and
     * m_afTurnSpeed, so the order from 0 (back) to 5 (canter) must match every table below.
     */
    public static final int _STATE_STILL = 1;
    public static final int _STATE_WALK = 2;
    public static final int _STATE_TROT = 3;
    public static final int _STATE_GALLOP = 4;
    public static final int _STATE_CANTER = 5;

    //Predkosci konia
    static final float _SPEED_BACK = -150;
    /**
     * Back is the only negative speed. SetNextSpeedKeyState stops at gallop, so canter (2250) is
     * reached only through StartRun or a direct SetSpeedKeyState call such as
     * SetBestMotionSpeedAndValue.
     */
    static final float _SPEED_STILL = 0;
    static final float _SPEED_WALK = 150;
    static final float _SPEED_TROT = 500;
    static final float _SPEED_GALLOP = 1500;
    static final float _SPEED_CANTER = 2250;

    //Predkosci konia
    float[] m_afWalkSpeed = {
            _SPEED_BACK,
            _SPEED_STILL,
            _SPEED_WALK,
            _SPEED_TROT,
            _SPEED_GALLOP,
            _SPEED_CANTER,
    };

    //Limity predkosci
    static final float _LIMIT_BACK = 25f;
    /**
     * GetMoveLimit returns these per key state. The canter limit of 2000 applies only while
     * CanRun() holds; otherwise canter is unlimited. CheckCliff uses the gallop limit of 1200 to
     * decide whether to force the rear idle.
     */
    static final float _LIMIT_STILL = 0f;
    static final float _LIMIT_WALK = 25f;
    static final float _LIMIT_TROT = 250f;
    static final float _LIMIT_GALLOP = 1200f;
    static final float _LIMIT_CANTER = 2000f;

    //Limity predkosci
    static float[] m_afWalkLimit = {
            _LIMIT_BACK,
            _LIMIT_STILL,
            _LIMIT_WALK,
            _LIMIT_TROT,
            _LIMIT_GALLOP,
            _LIMIT_CANTER,
    };

    //Przyrost zmeczenia konia na sekunde
    static final float _TIREDNESS_BACK = -6f;
    /**
     * These are per-second changes to m_fCurrentTiredness in UpdateTiredness. Only canter is
     * positive: at 1.6666666 per second, tiredness climbs from 0 to the fatal 100 in about 60
     * seconds of unbroken canter, while every other state lowers it toward 0.
     */
    static final float _TIREDNESS_STILL = -15f;
    static final float _TIREDNESS_WALK = -6f;
    static final float _TIREDNESS_TROT = -3f;
    static final float _TIREDNESS_GALLOP = -0.3f;
    static final float _TIREDNESS_CANTER = 1.6666666f;

    static float[] m_afTiredness = {
            _TIREDNESS_BACK,
            _TIREDNESS_STILL,
            _TIREDNESS_WALK,
            _TIREDNESS_TROT,
            _TIREDNESS_GALLOP,
            _TIREDNESS_CANTER,
    };

    //Predkosci obrotu (stopnie/s)
    static final float _TURN_SPEED_BACK = 100;
    /**
     * Turn rates per key state. UpdateTurnSpeed eases toward them, and GOTOUpdate derives a
     * turning radius from them, so the slow canter rate of 20 makes a wide radius.
     */
    static final float _TURN_SPEED_STILL = 100;
    static final float _TURN_SPEED_WALK = 100;
    static final float _TURN_SPEED_TROT = 80;
    static final float _TURN_SPEED_GALLOP = 60;
    static final float _TURN_SPEED_CANTER = 20;

    static float[] m_afTurnSpeed = {
            _TURN_SPEED_BACK,
            _TURN_SPEED_STILL,
            _TURN_SPEED_WALK,
            _TURN_SPEED_TROT,
            _TURN_SPEED_GALLOP,
            _TURN_SPEED_CANTER,
    };

    //####################
    //Fizyka
    //####################

    protected static float s_fWalkAcceleration = 1000;
    /**
     * These figures apply only on the forward Z axis in the vector Get*Acceleration and
     * Get*Deceleration methods; X and Y always take the ODE walk values instead.
     */
    protected static float s_fWalkDeceleration = 1500;
    protected static float s_fCanterAcceleration = 4000;
    protected static float s_fMoveAcceleration = 2000;
    protected static float s_fMoveDeceleration = 3000;
    protected static float s_fStopDeceleration = 1000;
    protected static float s_fZeroDeceleration = 1000;


    /**
     * -1 means not forced. On the old control path any other value replaces the walk acceleration,
     * and the scalar GetMoveAcceleration returns it before checking idle or canter.
     */
    float m_fForcedAccel = -1;
    /**
     * Same convention for deceleration. GetMoveDeceleration honours it in its scalar form and on
     * the old-control vector path, but the new-control path and the stop and zero decelerations
     * ignore it.
     */
    float m_fForcedDecel = -1;

    /**
     * Passed to BeingTools.ComputeValue in UpdateTurnSpeed as the rising and falling rates, so
     * turning ramps up and down instead of jumping to the target rate.
     */
    protected static float s_fTurnAcceleration = 720;
    protected static float s_fTurnDeceleration = 720;

    /**
     * UpdateKeyState steps the speed level once per 0.5 seconds of accumulated
     * m_fWalkKeyStateTime. CheckSpeedState sets the timer to -1.5, which delays the next step by
     * two full seconds.
     */
    protected static float s_fTimeToChangeSpeed = 0.5f;

    /**
     * SetForwardSpeed resets this to 0 whenever the forward input actually changes, so a fresh
     * press waits a whole interval before the next automatic step.
     */
    float m_fWalkKeyStateTime = 0;

    /**
     * Starts at _STATE_STILL. GetSpeedKeyState returns it only when no timed forced speed is
     * active and new player control is off.
     */
    int m_iSpeedKeyState = 1;

    //Czas, przez ktory predkosc jest mniejsza od oczekiwanej
    float m_fToSmallSpeedTime = 0;

    /**
     * CheckSpeedState lowers the speed level once the actual speed has stayed below the wanted one
     * for longer than this.
     */
    public static final float s_fMaxToSmallSpeedTime = 0.5f;

    //Indeksy animacji idle przy urwisku
    protected static final int s_iMinCliffIdleIdx = 2;
    /**
     * OnMoveStateStarted treats the start of idle 2 (the minimum here) as a rear and reports it to
     * the AI rider. CheckCliff forces that idle when stopping from above gallop speed.
     */
    protected static final int s_iMaxCliffIdleIdx = 4;

    //Aktualna predkosc obrotu konia
    float m_fCurrentTurnSpeed = 0;

    //Aktualne zmeczenie konia
    float m_fCurrentTiredness = 0;

    public static final int _RECOLI_WALK = 0;
    public static final int _RECOLI_TROT = 1;
    public static final int _RECOLI_RUN = 2;
    public static final int _RECOLI_SPRINT = 3;
    public static final int _RECOLI_JUMP = 4;

    //Mnoznik sily przy rozniecaniu ognia
    protected static final float _KINDLE_FIRE_FORCE_MUL = 10;

    //####################
    //Reakcja na ogien
    //####################

    //Czas, kiedy nastepnym razem bedzie mogl zareagowac na obrazenia od ognia
    protected float m_fNextOnFireDamageReactionTime = -1;

    //Odstep do nastepnej reakcji na ogien gdy stoi
    protected static float s_fOnFireDamageReactionMinTime = 3;
    /**
     * Damage draws the next allowed reaction time from the standing range (3 to 5 s) or, when the
     * horse still has movement input, from the moving range below (3 to 6 s).
     */
    protected static float s_fOnFireDamageReactionMaxTime = 5;

    //Odstep do nastepnej reakcji na ogien gdy sie rusza
    protected static float s_fOnFireDamageReactionWhenMoveMinTime = 3;
    protected static float s_fOnFireDamageReactionWhenMoveMaxTime = 6;

    //Prawdopodobienstwo odegrania dzwieku trafienia przy obrazeniach od ognia
    protected static float s_fOnFireDamageSoundProbability = 0.3f;

    //Indeksy animacji idle przy reakcji na ogien
    protected static final int s_iMinFireDamageIdleIdx = 2;
    /**
     * Min and max are both 2, so OnMoveStateFinished reacts only when idle 2 ends, and only while
     * m_fNextOnFireDamageReactionTime has not yet passed.
     */
    protected static final int s_iMaxFireDamageIdleIdx = 2;

    //####################
    //Cugle
    //####################

    //Pozycja do synchronizacji cugli
    private static final Vector sm_vrReinPos = new Vector();

    //Indeks wezla cugli przypinanego do dloni jezdzca
    static final int REIN_MPC_ELEM_INDEX = 13;

    //Elementy jezdzca, do ktorych przypinane sa cugle
    int m_iElemToSynchroReinL = -1;
    /**
     * -1 means no hand element. StartReinsSynchro fills both from the rider's finger bones,
     * StopReinsSynchro resets them, and SynchroReins leaves a rein unpinned while its index is -1.
     */
    int m_iElemToSynchroReinR = -1;

    //####################
    //Kolizja
    //####################

    protected final Vector m_vMinExtents = new Vector();
    /**
     * Mesh bounds widened once by InitHorseExtents in OnCreate and reapplied to the object by
     * SetHorseExtents on every Reset.
     */
    protected final Vector m_vMaxExtents = new Vector();

    //####################
    //Dzwieki
    //####################

    //Sound buffery ruchu
    public final SoundBuffer m_cSBStepsHardWalkTrot    = new SoundBuffer("Data/Sounds/Pawn/Horse/h_hard_surface_steps", 4);
    /**
     * The sound buffers are instance fields that m_acBreathSounds and m_acMotionSounds refer to in
     * their initialisers. Java runs field initialisers in textual order, so those tables must stay
     * below the buffers they list, or they would capture nulls.
     */
    public final SoundBuffer m_cSBStepsSoftWalkTrot    = new SoundBuffer("Data/Sounds/Pawn/Horse/h_soft_surface_steps", 4);
    public final SoundBuffer m_cSBStepsWaterWalkTrot   = new SoundBuffer("Data/Sounds/Pawn/Steps", "StepWater", 0, 0.4f);

    public final SoundBuffer m_cSBStepsHardGallopCanter  = new SoundBuffer("Data/Sounds/Pawn/Horse/h_hard_surface_run", 0);
    public final SoundBuffer m_cSBStepsSoftGallopCanter  = new SoundBuffer("Data/Sounds/Pawn/Horse/h_soft_surface_run", 0);
    public final SoundBuffer m_cSBStepsWaterGallopCanter = new SoundBuffer("Data/Sounds/Pawn/Steps", "StepWater", 0, 0.4f);

    public final SoundBuffer m_cSBStepsHardJump  = new SoundBuffer("Data/Sounds/Pawn/Horse/h_hard_end_of_jump.wav", 0);
    public final SoundBuffer m_cSBStepsSoftJump  = new SoundBuffer("Data/Sounds/Pawn/Horse/h_soft_end_of_jump.wav", 0);
    public final SoundBuffer m_cSBStepsWaterJump = new SoundBuffer("Data/Sounds/Pawn/Steps", "StepWater", 0, 0.4f);

    public final SoundBuffer m_cSBBreathStand = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_standing", 0, 0.85f);
    public final SoundBuffer m_cSBBreathWalkTrot = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_walk", 0, 0.85f);
    public final SoundBuffer m_cSBBreathGallopCanter = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_run_sights", 0, 0.85f);

    public final SoundBuffer m_cSBProblem = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_problem", 0);
    public final SoundBuffer m_cSBHeadMoving = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_head_moving", 0);

    public final SoundBuffer m_cSBStopping = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_stopping", 0);
    public final SoundBuffer m_cSBMounting = new SoundBuffer("Data/Sounds/Pawn/Horse/reins_pickup.wav", 0);
    public final SoundBuffer m_cSBReinsMoving = new SoundBuffer("Data/Sounds/Pawn/Horse/reins_moving.wav", 0);

    public final SoundBuffer m_cSBHoofMoving = new SoundBuffer("Data/Sounds/Pawn/Horse/hoof_moving.wav", 0);

    public final SoundBuffer m_cSBJumpInWater = new SoundBuffer("Data/Sounds/WaterSplash.wav", 0);

    public final SoundBuffer m_cSBPat  = new SoundBuffer("Data/Sounds/Pawn/Horse/horse_hit.wav", 0);

    //Breath
    public static final int _SB_BREATH_STAND = 0;
    /**
     * For a moving state the breath index is _SB_BREATH_WALK plus the move speed, and a jump uses
     * 5. Index 0 (stand) has no buffer in m_acBreathSounds, so standing breath comes only from the
     * animation breath event.
     */
    public static final int _SB_BREATH_WALK = 1;
    public static final int _SB_BREATH_TROT = 2;
    public static final int _SB_BREATH_RUN = 3;
    public static final int _SB_BREATH_SPRINT = 4;
    public static final int _SB_BREATH_JUMP = 5;

    public SoundBuffer[] m_acBreathSounds = {
        null,
        m_cSBBreathWalkTrot,
        m_cSBBreathWalkTrot,
        m_cSBBreathGallopCanter,
        m_cSBBreathGallopCanter,
        m_cSBBreathGallopCanter,
    };

    /**
     * Minimum and maximum seconds until the next breath, per breath index. UpdateBreath draws a
     * random delay between the pair; for example trot (index 2) waits 5 to 6 seconds.
     */
    public float[] s_afBreathMinTimeToPlay = {
            7f,
            6f,
            5f,
            4f,
            3f,
            5f,
    };

    /**
     * All three breath tables hold six entries and must stay that length, because UpdateBreath
     * checks the index only against m_acBreathSounds before reading these arrays.
     */
    public float[] s_afBreathMaxTimeToPlay = {
            10f,
            8f,
            6f,
            5f,
            4f,
            6f,
    };

    //Czas do kolejnego odegrania dzwieku oddechu
    protected float m_fTimeLeftToPlayBreathSound = s_afBreathMinTimeToPlay[0];

    //Motion sounds
    public static final int _SB_MOTION_WALK = 0;
    /**
     * For a moving state the motion column is walk plus the move speed, and a jump uses 4.
     * StepDone uses the walk column for steps taken while standing.
     */
    public static final int _SB_MOTION_TROT = 1;
    public static final int _SB_MOTION_RUN = 2;
    public static final int _SB_MOTION_SPRINT = 3;
    public static final int _SB_MOTION_JUMP = 4;

    /**
     * Rows are indexed by the standing-on material number, and columns by the motion index above.
     * StepDone switches to row 3, the water row, in water or a current. One row is all null, so on
     * that material a step plays nothing and makes no noise.
     */
    public SoundBuffer[][] m_acMotionSounds = {
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsWaterWalkTrot,
                    m_cSBStepsWaterWalkTrot,
                    m_cSBStepsWaterGallopCanter,
                    m_cSBStepsWaterGallopCanter,
                    m_cSBStepsWaterJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardJump,
            },
            {
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardJump,
            },
            {
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardJump,
            },
            {
                    null,
                    null,
                    null,
                    null,
                    null,
            },
            {
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftWalkTrot,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftGallopCanter,
                    m_cSBStepsSoftJump,
            },
            {
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardJump,
            },
            {
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardWalkTrot,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardGallopCanter,
                    m_cSBStepsHardJump,
            }
    };

    //####################
    //Publiczne metody
    //####################

    Horse() {
        super();
        // OnCreate later resolves skeleton elements and mesh extents, and these depend on the mesh
        // named here.
        m_sMeshName = "Data/Creatures/Horses/HorseA.msh";

        m_eLocationColor = new EnumLocationColor(EnumLocationColor._GREEN);

        bSG = true;
    }

    @Override
    public void OnCreate() {
        // Assigned before super.OnCreate() runs, so any use of it during base creation finds the
        // horse ragdoll script.
        m_sDeadPhysicsScript = "Data/Physics/Ragdoll/Horse.scr";

        super.OnCreate();

        // Resolves the four gaze-target bone names to ids once. GetCurrentPointedElement depends
        // on this array, so it cannot be used before OnCreate.
        m_aiElementId = new int[m_asElementName.length];
        for (int i=0; i<m_aiElementId.length; i++) {
            m_aiElementId[i] = GetElementID(m_asElementName[i]);
        }

        // A riderless horse is counter-player in network games and neutral otherwise. Reset,
        // HorsemanDismounted and CallSetNeutralConfictSide repeat the same choice, and
        // ShouldNotBeHarmedByPlayer treats neutral as protected.
        if (IsNetGame()) {
            ChangeConflictSide(EnumConflictSide._COUNTER_PLAYER);
        } else {
            ChangeConflictSide(EnumConflictSide._NEUTRAL);
        }

        bUsePhysicsToDeathFall = true;
        fDamageThreshold = 0;
        m_fDangerousLinVelThreshold = 3500;

        // Health is set after super.OnCreate(), and the maximum is copied from it, so both start
        // at 1050.
        fHealth = 1050;
        fMaxHealth = fHealth;

        aDamageMultipliers[1] = 5f;

        // The horse is active on the module but starts without a running controller.
        // HorsemanMounted creates and activates one for a player rider.
        ActivateOnModule();
        DeactivateController();

        bSaddled = true;

        // Every horse gets a debug console. UpdateDebugConsole writes to it only when
        // m_bConsoleEnabled is set and a player rides, and OnDestroy deletes it.
        CreateDebugConsole();

        m_fFlammability = 0;
        bBurnWithFireFX = false;

        // Extents are widened once and then applied. Reset calls only SetHorseExtents, so the
        // widening is not repeated.
        InitHorseExtents();
        SetHorseExtents();
    }


    @Override
    public void OnDestroy() {
        super.OnDestroy();

        // The console is deleted and the reference cleared, so a second OnDestroy call finds null
        // and skips it.
        if (m_cConsole != null) {
            m_cConsole.delete();
            m_cConsole = null;
        }
    }

    /**
     * Empty override: when InitSlots is called on a horse, no slots are set up.
     */
    @Override
    protected void InitSlots() {
    }

    /**
     * Reads the local mesh bounds and grows them on every side by 10 on X, 75 on Y and 25 on Z;
     * for example, a Y range of -100..100 becomes -175..175. A second call would widen them again,
     * and in this class only OnCreate calls it.
     */
    protected void InitHorseExtents() {
        GetMeshExtentsLocal(m_vMinExtents, m_vMaxExtents);
        m_vMinExtents.fX -= 10;
        m_vMinExtents.fY -= 75;
        m_vMinExtents.fZ -= 25;

        m_vMaxExtents.fX += 10;
        m_vMaxExtents.fY += 75;
        m_vMaxExtents.fZ += 25;
    }

    protected void SetHorseExtents() {
        SetExtents(m_vMinExtents, m_vMaxExtents);
    }

    boolean IsControllerNeeded() {
        return true;  //Kon zawsze potrzebuje kontrolera
    }

    /**
     * The player rider takes precedence over an AI rider. An AI rider that is not active on the
     * module counts as no rider at all.
     */
    Pawn GetHorseman() {
        if (m_cHorseman != null) {
            return m_cHorseman;
        } else if (m_cAIHorseman != null && m_cAIHorseman.IsActiveOnModule()) {
            return m_cAIHorseman;
        } else {
            return null;
        }
    }

    boolean IsHorsemanMounted() {
        if (m_cHorseman != null || (m_cAIHorseman != null && m_cAIHorseman.IsActiveOnModule())) {
            return true;
        }
        return false;
    }

    boolean IsAIHorsemanMounted() {
        if (m_cAIHorseman != null && m_cAIHorseman.IsActiveOnModule()) {
            return true;
        }
        return false;
    }

    boolean IsPlayerHorsemanMounted() {
        if (m_cHorseman != null) {
            return true;
        }
        return false;
    }

    /**
     * Compares both rider references by identity and, unlike IsHorsemanMounted, ignores whether
     * the AI rider is active on the module.
     */
    boolean IsActorMounted(LawmanActor actor) {
        if (m_cAIHorseman == actor || m_cHorseman == actor) {
            return true;
        }
        return false;
    }

    @Override
    public void Clear() {
        super.Clear();

        // Zeroes the current and target ground tilt and vertical shift so the body is not left
        // leaning. It then runs HorsemanDismounted, which also drops the controller, both rider
        // references and network ownership.
        m_fCurrentGroundRotAngle = 0.0f;
        m_fDestinyGroundRotAngle = 0.0f;
        m_fCurrentGroundUpShift = 0.0f;
        m_fDestinyGroundUpShift = 0.0f;
        m_fGroundCheckTime = 0.0f;

        HorsemanDismounted();

        // Cancels any disappearance check left over from StartAfterDeathCheck.
        DisableCallMethod("DisappearAfterDeathCheck");
    }

    @Override
    public void Reset() {
        super.Reset();

        m_fWalkKeyStateTime = 0;
        m_fToSmallSpeedTime = 0;
        // Goes through SetSpeedKeyState rather than the field, so a disabled horse still ends on
        // still. Because the value is still (1), m_bCanMoveOnPat is left as it is.
        SetSpeedKeyState(1, false);
        m_fCurrentTurnSpeed = 0;
        m_fCurrentTiredness = 0;

        if (IsNetGame()) {
            ChangeConflictSide(EnumConflictSide._COUNTER_PLAYER);
        } else {
            ChangeConflictSide(EnumConflictSide._NEUTRAL);
        }

        bSaddled = true;

        SetHorseExtents();

        bInitializeMPCOnNextFrame = true;

        SetSpeedKeyState(1, false);

        DisableCallMethod("DisappearAfterDeathCheck");
    }

    /**
     * Restores all six speeds to their constants. SetBestMotionSpeedAndValue calls it first, so
     * earlier MultiplyMotionSpeedValue or SetMotionSpeedValue changes are undone and only the
     * snapped entry differs afterwards.
     */
    public void ResetWalkSpeed() {
        m_afWalkSpeed[0] = _SPEED_BACK;
        m_afWalkSpeed[1] = _SPEED_STILL;
        m_afWalkSpeed[2] = _SPEED_WALK;
        m_afWalkSpeed[3] = _SPEED_TROT;
        m_afWalkSpeed[4] = _SPEED_GALLOP;
        m_afWalkSpeed[5] = _SPEED_CANTER;
    }

    @Override
    protected String GetPhysicsScriptFileName() {
        return "Data/Physics/WalkFly/Horse.scr";
    }

    /**
     * Reached from SetSpeedKeyState only when bNotify is true; it passes the new level to the AI
     * rider, if there is one.
     */
    public void OnChangeSpeed(int iNewSpeed) {
        if (m_cAIHorseman != null) {
            m_cAIHorseman.OnHorseChangeSpeed(iNewSpeed);
        }
    }

    /**
     * Converts an animation speed state to a speed level and passes it to the AI rider. States
     * without a mapping, for which GetKeyStateFromSpeedState returns -1, are not forwarded.
     */
    public void OnChangeSpeedState(int iSpeedState) {
        int iSpeedKeyState = GetKeyStateFromSpeedState(iSpeedState);
        if (m_cAIHorseman != null && iSpeedKeyState >= 0) {
            m_cAIHorseman.UpdateMotionOnHorse(iSpeedKeyState);
        }
    }

    public void OnHorseRear() {
        if (m_cAIHorseman != null) {
            m_cAIHorseman.OnHorseRear();
        }
    }

    /**
     * Reports every new state to the AI rider first. When idle 2 (s_iMinCliffIdleIdx) starts, it
     * also reports a rear, before the base class handles the state.
     */
    protected void OnMoveStateStarted(int iState, boolean bWhole) {
        OnChangeSpeedState(iState);
        if (EBeingSpeedStates.IsIdle(iState)) {
            int iIdleIdx = EBeingSpeedStates.GetIdleIdx(iState);
            if (iIdleIdx == s_iMinCliffIdleIdx) {
                OnHorseRear();
            }
        }

        super.OnMoveStateStarted(iState, bWhole);
    }

    protected void OnMoveStateFinished(int iState, boolean bWhole) {
        // When a move ends on its way into a stand, the minimum idle starts only if standing is
        // wanted or both local speed inputs are zero, so a horse that still has input does not
        // drop into idle.
        if (EBeingSpeedStates.IsMove(iState) && EBeingSpeedStates.IsStand(m_cMoveStateMashine.GetDestStateID())) {
            if (IsStandWanted() || (m_fSideLocalSpeed == 0.0f && m_fFwdLocalSpeed == 0.0f)) {
                StartIdle(s_iMinIdleIdx);
            }
        }
        if (EBeingSpeedStates.IsIdle(iState)) {
            int iIdleIdx = EBeingSpeedStates.GetIdleIdx(iState);
            float fCurrentTime = GetTime();
            // When the fire-reaction idle ends while the reaction window is still open, a horse
            // without an active AI rider bolts. It heads to its waypoint if patting may still move
            // it, and otherwise gallops for a while through GoWithAddSpeedBurning.
            if (!IsAIHorsemanMounted() && iIdleIdx >= s_iMinFireDamageIdleIdx && iIdleIdx <= s_iMaxFireDamageIdleIdx && m_fNextOnFireDamageReactionTime >= fCurrentTime) {
                if (m_bCanMoveOnPat && m_cWaypoint != null) {
                    GoTo();
                } else {
                    GoWithAddSpeedBurning();
                }
            }
        }

        super.OnMoveStateFinished(iState, bWhole);
    }

    /**
     * Counts the breath timer down. When it runs out, the speed state picks the breath index, the
     * buffer plays and a new delay is drawn. If the chosen buffer is null, as when standing, the
     * timer stays at or below zero and the check repeats every frame until the horse moves.
     */
    public void UpdateBreath(float fDT) {
        m_fTimeLeftToPlayBreathSound -= fDT;
        if (m_fTimeLeftToPlayBreathSound > 0) {
            return;
        }

        int iSpeed = GetSpeedState();
        int iSBBreath = _SB_BREATH_STAND;

        if (EBeingSpeedStates.IsJump(iSpeed)) {
            iSBBreath = _SB_BREATH_JUMP;
        } else if (EBeingSpeedStates.IsMove(iSpeed)) {
            // For example, move speed 2 gives index 3, the gallop-and-canter breath, with a 4 to 5
            // second delay.
            iSBBreath = _SB_BREATH_WALK + EBeingSpeedStates.GetMoveSpeed(iSpeed);
        }

        if (iSBBreath >= 0 && iSBBreath < m_acBreathSounds.length) {
            SoundBuffer cBreathSB = m_acBreathSounds[iSBBreath];
            if (cBreathSB == null) {
                return;
            }
            m_fTimeLeftToPlayBreathSound = RandomFloat(s_afBreathMinTimeToPlay[iSBBreath], s_afBreathMaxTimeToPlay[iSBBreath]);
            cBreathSB.PlaySound(this);
        }
    }

    /**
     * A splash plays only when the horse enters a water current in the middle of a jump.
     */
    @Override
    public void OnInWaterCurrentBegin() {
        super.OnInWaterCurrentBegin();

        int iSpeed = GetSpeedState();
        if (EBeingSpeedStates.IsJump(iSpeed)) {
            m_cSBJumpInWater.PlaySound(this);
        }
    }

    @Override
    public void OnAnimEvent(int iAnimID, float fFrame, int iEventID) {
        // Only events from the animation currently on the root animation node are handled; events
        // from any other animation id are ignored.
        if (iAnimID == m_cRootAnimNode.m_cAnimation.m_iAnimID) {
            final int _ANIM_EVENT_TYPE_MASK = 0xF000;
            final int _ANIM_EVENT_STEP = 0x0000;
            final int _ANIM_EVENT_STEP_IDX_MASK = 0x0F0;
            final int _ANIM_EVENT_STEP_IDX_OFFSET = 4;
            final int _ANIM_EVENT_STEP_LEG_MASK = 0x00F;
            final int _ANIM_EVENT_STEP_LEG_OFFSET = 0;

            final int _ANIM_EVENT_OTHER = 0x1000;
            final int _ANIM_EVENT_OTHER_TYPE_MASK = 0xFFF;
            final int _ANIM_EVENT_OTHER_TYPE_OFFSET = 0;
            final int _ANIM_EVENT_OTHER_HEAD_MOVING = 1;
            final int _ANIM_EVENT_OTHER_BREATH = 2;
            final int _ANIM_EVENT_OTHER_HORSEMAN_SHAKE = 3;
            final int _ANIM_EVENT_OTHER_HOOF_MOVING = 4;
            final int _ANIM_EVENT_OTHER_PROBLEM = 5;

            // The top nibble (mask 0xF000) selects the kind. For kind 0, a footstep, bits 4 to 7
            // give the step index and bits 0 to 3 the leg, so 0x0025 is step 2 on leg 5. Kind
            // 0x1000 takes a subtype from the low 12 bits, and values outside the switch cases do
            // nothing.
            int iAnimEventType = iEventID & _ANIM_EVENT_TYPE_MASK;
            if (iAnimEventType == _ANIM_EVENT_STEP) {
                int iStepIdx = (iEventID & _ANIM_EVENT_STEP_IDX_MASK) >> _ANIM_EVENT_STEP_IDX_OFFSET;
                int iStepLeg = (iEventID & _ANIM_EVENT_STEP_LEG_MASK) >> _ANIM_EVENT_STEP_LEG_OFFSET;
                StepDone(iStepLeg, iStepIdx);
            } else if (iAnimEventType == _ANIM_EVENT_OTHER) {
                int iOtherType = (iEventID & _ANIM_EVENT_OTHER_TYPE_MASK) >> _ANIM_EVENT_OTHER_TYPE_OFFSET;
                switch (iOtherType) {
                    case _ANIM_EVENT_OTHER_HEAD_MOVING:
                        m_cSBHeadMoving.PlaySound(this);
                        m_cSBReinsMoving.PlaySound(this);
                        break;
                    case _ANIM_EVENT_OTHER_BREATH:
                        m_cSBBreathStand.PlaySound(this);
                        break;
                    case _ANIM_EVENT_OTHER_HORSEMAN_SHAKE:
                        ShakeHorseman();
                        break;
                    case _ANIM_EVENT_OTHER_HOOF_MOVING:
                        m_cSBHoofMoving.PlaySound(this);
                        break;
                    case _ANIM_EVENT_OTHER_PROBLEM:
                        m_cSBProblem.PlaySound(this);
                        break;

                }
            }
        }
    }

	/**
	 * A static scratch vector shared by all horses. It is passed to CheckStandingOnMaterial and
	 * then used as the position of the step noise.
	 */
	private static final Vector sm_vrStepPosition = new Vector();

    //Zasieg halasu krokow
    public static final float[] s_afStepNoiseRange = {
        0f,  //stanie
        600f,  //step
        900f,  //klus
        1200f, //galop
        1500f, //cwal
        1500f //skok
    };

    /**
     * The noise index is walk plus the move speed and indexes s_afStepNoiseRange; for example,
     * move speed 2 gives index 3 and a range of 1200.
     */
    public static final int _STEP_NOISE_STAND = 0;
    public static final int _STEP_NOISE_WALK = 1;
    public static final int _STEP_NOISE_TROT = 2;
    public static final int _STEP_NOISE_GALLOP = 3;
    public static final int _STEP_NOISE_CANTER = 4;
    public static final int _STEP_NOISE_JUMP = 5;

    /**
     * With a player rider, true switches run permission, forward speed, acceleration, torpor and
     * the speed level to the rider-driven path through IsNewPlayerControl.
     */
    public boolean m_bNewPlayerControl = true;

    protected void StepDone(int iLeg, int iStep) {
        // No sound and no noise are produced when CheckStandingOnMaterial returns false.
        if (!CheckStandingOnMaterial(iLeg, sm_vrStepPosition)) {
            return;
        }

        int iMaterial = m_nStandingOnMaterial;
        // The condition reads (bInWater && !bSinkingDisabled) || m_bInWaterCurrent, so any water
        // current forces the water row regardless of sinking.
        if (bInWater && !bSinkingDisabled || m_bInWaterCurrent) {
            iMaterial = 3;
        }

        int iSBMove = -1;
        int iNoiseMove = -1;
        int iSpeed = GetSpeedState();
        if (EBeingSpeedStates.IsJump(iSpeed)) {
            iSBMove = _SB_MOTION_JUMP;
            iNoiseMove = _STEP_NOISE_JUMP;
        } else if (EBeingSpeedStates.IsMove(iSpeed)) {
            iSBMove = _SB_MOTION_WALK + EBeingSpeedStates.GetMoveSpeed(iSpeed);
            iNoiseMove = _STEP_NOISE_WALK + EBeingSpeedStates.GetMoveSpeed(iSpeed);
        } else {
            iSBMove = _SB_MOTION_WALK;
            iNoiseMove = _STEP_NOISE_STAND;
        }

        if (iMaterial >= 0 && iMaterial < m_acMotionSounds.length) {
            if (iSBMove >= 0 && iSBMove < m_acMotionSounds[0].length) {
                SoundBuffer cMotionSB = m_acMotionSounds[iMaterial][iSBMove];
                if (cMotionSB == null) {
                    return;
                }
                cMotionSB.PlaySound(this, iStep);

				// The rider, when there is one, is credited with the noise; otherwise the horse
				// is.
				Actor cNoiseMaker = GetHorseman();
				if (cNoiseMaker == null) {
					cNoiseMaker = this;
				}

				// Every value in the table is non-negative, so a noise follows each step that
				// played a sound.
				float fNoiseRange = iNoiseMove >= 0 ? s_afStepNoiseRange[iNoiseMove] : 0;
				if (fNoiseRange >= 0) {
					cNoiseMaker.MakeNoiseOnPosition(sm_vrStepPosition, fNoiseRange, 1);
				}
            }
        }
    }

    public void ShakeHorseman() {
    }

    /**
     * Under new player control the rider decides whether the horse may run. m_cHorseman cannot be
     * null there, because IsNewPlayerControl requires a player rider.
     */
    public boolean CanRun() {
        if (!super.CanRun()) {
            return false;
        }
        if (IsNewPlayerControl()) { //Gdy nowy system poruszania sie, o biegu decyduje jezdziec
            return m_cHorseman.CanRun();
        }
        return true;
    }

    //Nowy system poruszania sie
    public static float s_fNewPlayerControlTorpor = 0.3f;

    //Dodatkowa predkosc wymuszona na czas
    protected int m_iAddSpeedState = -1;
    /**
     * An m_iAddSpeedState of -1 means no forced speed. Otherwise GetSpeedKeyState returns this
     * state ahead of everything else until UpdateAddSpeed runs the timer down.
     */
    protected float m_fAddSpeedTimeLeft = 0;
    /**
     * Returned by GetUpdateBeingSpeedVectorTorpor for a horse under forced speed with no rider at
     * all.
     */
    public static float s_fAddSpeedStateTorpor = 0;

    //Dodatkowa predkosc przy podpaleniu
    protected static float s_fAddSpeedTimeBurningMin = 1;
    protected static float s_fAddSpeedTimeBurningMax = 2;
    /**
     * Each GoWithAddSpeed variant pairs a state with a random duration from its min and max:
     * burning gallops for 1 to 2 s and a pat trots for 1 to 1.5 s.
     */
    protected static int s_iAddSpeedStateBurning = _STATE_GALLOP;

    //Dodatkowa predkosc po klepnieciu
    protected static float s_fAddSpeedTimePatMin = 1;
    protected static float s_fAddSpeedTimePatMax = 1.5f;
    protected static int s_iAddSpeedStatePat = _STATE_TROT;

    //Dodatkowa predkosc gdy brak podloza z tylu
    protected static float s_fAddSpeedTimeGroundForwardMin = 0.2f;
    protected static float s_fAddSpeedTimeGroundForwardMax = 0.5f;
    /**
     * When the front ground probe finds nothing, ComputeDestinyGroundRotAngleAndUpShift calls
     * GoWithAddSpeedGroundForward, which trots for 0.2 to 0.5 s.
     */
    protected static int s_iAddSpeedStateGroundForward = _STATE_TROT;

    //Dodatkowa predkosc gdy brak podloza z przodu
    protected static float s_fAddSpeedTimeGroundBackwardMin = 0.2f;
    protected static float s_fAddSpeedTimeGroundBackwardMax = 0.5f;
    /**
     * When the rear ground probe finds nothing, GoWithAddSpeedGroundBackward backs the horse up
     * for 0.2 to 0.5 s. That case is checked first and wins when both probes miss.
     */
    protected static int s_iAddSpeedStateGroundBackward = _STATE_BACK;

    public int GetAddSpeedState() {
        return m_iAddSpeedState;
    }

    /**
     * A state outside 0..5 or a time of zero or less clears any forced speed instead. Otherwise
     * the call also disables pat-driven waypoint walking and wakes physics if needed. It zeroes
     * the auto-disable velocities with a player rider and otherwise applies the riderless values
     * 8, 0.2 and 1.5 used throughout the class.
     */
    public void GoWithAddSpeed(int iState, float fTime) {
        if (iState < 0 || iState > 5 || fTime <= 0) {
            m_iAddSpeedState = -1;
            m_fAddSpeedTimeLeft = 0;
            return;
        }

        m_iAddSpeedState = iState;
        m_fAddSpeedTimeLeft = fTime;
        m_bCanMoveOnPat = false;

        if (!IsODEWorking()) {
            SetupPhysics();
            ODE_EnablePhysics(true);
        }
        if (IsPlayerHorsemanMounted()) {
            ODE_SetAutoDisableVels(0, 0, 0);
        } else {
            ODE_SetAutoDisableVels(8, 0.2f, 1.5f);
        }
    }

    /**
     * Called from UpdateBeingSpeedVector with the physics step size; for example, a 1.5 s pat at
     * 0.05 s steps ends after 30 steps.
     */
    public void UpdateAddSpeed(float fDT) {
        if (m_iAddSpeedState < 0) {
            return;
        }
        m_fAddSpeedTimeLeft -= fDT;
        if (m_fAddSpeedTimeLeft <= 0) {
            m_iAddSpeedState = -1;
            m_fAddSpeedTimeLeft = 0;
        }
    }

    public void GoWithAddSpeedBurning() {
        GoWithAddSpeed(s_iAddSpeedStateBurning, RandomFloat(s_fAddSpeedTimeBurningMin, s_fAddSpeedTimeBurningMax));
    }

    public void GoWithAddSpeedPat() {
        GoWithAddSpeed(s_iAddSpeedStatePat, RandomFloat(s_fAddSpeedTimePatMin, s_fAddSpeedTimePatMax));
    }

    public void GoWithAddSpeedGroundForward() {
        GoWithAddSpeed(s_iAddSpeedStateGroundForward, RandomFloat(s_fAddSpeedTimeGroundForwardMin, s_fAddSpeedTimeGroundForwardMax));
    }

    public void GoWithAddSpeedGroundBackward() {
        GoWithAddSpeed(s_iAddSpeedStateGroundBackward, RandomFloat(s_fAddSpeedTimeGroundBackwardMin, s_fAddSpeedTimeGroundBackwardMax));
    }

    public boolean IsNewPlayerControl() {
        if (m_bNewPlayerControl && IsPlayerHorsemanMounted()) {
            return true;
        }
        return false;
    }

    public boolean CanUseMoveAnimInstadJump() {
        return false;
    }

    /**
     * The camera follows the player rider. An AI rider does not take the camera, so the horse
     * itself is returned.
     */
    public Being GetCameraBeing() {
        if (m_cHorseman != null) {
            return m_cHorseman;
        }
        return this;
    }

    /**
     * Priority order: forced speed with no rider at all, then new player control, then the base
     * class value.
     */
    public float GetUpdateBeingSpeedVectorTorpor() {
        if (GetAddSpeedState() >= 0 && GetHorseman() == null) {
            return s_fAddSpeedStateTorpor;
        }

        if (IsNewPlayerControl()) {
            return s_fNewPlayerControlTorpor;
        }
        return super.GetUpdateBeingSpeedVectorTorpor();
    }

    /**
     * X and Y take the ODE walk acceleration, and Z is chosen per control path. New control uses
     * 4000 when running forward and 2000 otherwise; old control uses the forced value or 1000. On
     * either path an idle state takes the ODE value, as does the old path when cantering with
     * CanRun().
     */
    public void GetMoveAcceleration(Vector vMoveAcceleration) {
        if (IsNewPlayerControl()) {
            int iSpeedState = GetSpeedState();

            float fMoveAcceleration = (CanRun() && m_fFwdLocalSpeed > 0) ? s_fCanterAcceleration : s_fMoveAcceleration;
            float fODEAcceleration = ODEWalk_GetWalkAcceleration();

            vMoveAcceleration.fX = fODEAcceleration;
            vMoveAcceleration.fY = fODEAcceleration;
            vMoveAcceleration.fZ = EBeingSpeedStates.IsIdle(iSpeedState) ? fODEAcceleration : fMoveAcceleration;
        } else {
            int iSpeedState = GetSpeedState();

            float fMoveAcceleration = (m_fForcedAccel != -1) ? m_fForcedAccel : s_fWalkAcceleration;
            float fODEAcceleration = ODEWalk_GetWalkAcceleration();

            vMoveAcceleration.fX = fODEAcceleration;
            vMoveAcceleration.fY = fODEAcceleration;
            vMoveAcceleration.fZ = (EBeingSpeedStates.IsIdle(iSpeedState) || (CanRun() && GetSpeedKeyState() == _STATE_CANTER)) ? fODEAcceleration : fMoveAcceleration;
        }
    }

    /**
     * Scalar form of the old-control rules. It checks m_fForcedAccel first, so a forced value wins
     * even while idle.
     */
    public float GetMoveAcceleration() {
        if (m_fForcedAccel != -1) {
            return m_fForcedAccel;
        }
        int iSpeedState = GetSpeedState();
        if (EBeingSpeedStates.IsIdle(iSpeedState) || (CanRun() && GetSpeedKeyState() == _STATE_CANTER)) {
            return ODEWalk_GetWalkAcceleration();
        }
        return s_fWalkAcceleration;
    }

    /**
     * On Z, new control uses 3000 and old control uses the forced value or 1500, and an idle state
     * takes the ODE walk deceleration on either path.
     */
    public void GetMoveDeceleration(Vector vMoveDeceleration) {
        if (IsNewPlayerControl()) {
            int iSpeedState = GetSpeedState();

            float fMoveDeceleration = s_fMoveDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vMoveDeceleration.fX = fODEDeceleration;
            vMoveDeceleration.fY = fODEDeceleration;
            vMoveDeceleration.fZ = EBeingSpeedStates.IsIdle(iSpeedState) ? fODEDeceleration : fMoveDeceleration;
        } else {
            int iSpeedState = GetSpeedState();

            float fMoveDeceleration = (m_fForcedDecel != -1) ? m_fForcedDecel : s_fWalkDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vMoveDeceleration.fX = fODEDeceleration;
            vMoveDeceleration.fY = fODEDeceleration;
            vMoveDeceleration.fZ = EBeingSpeedStates.IsIdle(iSpeedState) ? fODEDeceleration : fMoveDeceleration;
        }
    }

    /**
     * Scalar form: a forced value wins, otherwise idle takes the ODE value and any other state the
     * walk deceleration of 1500.
     */
    public float GetMoveDeceleration() {
        if (m_fForcedDecel != -1) {
            return m_fForcedDecel;
        }
        int iSpeedState = GetSpeedState();
        if (EBeingSpeedStates.IsIdle(iSpeedState)) {
            return ODEWalk_GetWalkDeceleration();
        }
        return s_fWalkDeceleration;
    }

    /**
     * Z takes the ODE deceleration while idle or while movement is disabled. Otherwise it uses
     * 1000 under new control and the walk deceleration of 1500 under old control; m_fForcedDecel
     * is not consulted.
     */
    public void GetStopDeceleration(Vector vStopDeceleration) {
        if (IsNewPlayerControl()) {
            int iSpeedState = GetSpeedState();

            float fStopDeceleration = s_fStopDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vStopDeceleration.fX = fODEDeceleration;
            vStopDeceleration.fY = fODEDeceleration;
            vStopDeceleration.fZ = (EBeingSpeedStates.IsIdle(iSpeedState) || !m_bCanMove) ? fODEDeceleration : fStopDeceleration;
        } else {
            int iSpeedState = GetSpeedState();

            float fStopDeceleration = s_fWalkDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vStopDeceleration.fX = fODEDeceleration;
            vStopDeceleration.fY = fODEDeceleration;
            vStopDeceleration.fZ = (EBeingSpeedStates.IsIdle(iSpeedState) || !m_bCanMove) ? fODEDeceleration : fStopDeceleration;
        }
    }

    /**
     * Unlike the vector form, this scalar form ignores m_bCanMove and returns 1500 for any
     * non-idle state.
     */
    public float GetStopDeceleration() {
        int iSpeedState = GetSpeedState();
        if (EBeingSpeedStates.IsIdle(iSpeedState)) {
            return ODEWalk_GetWalkDeceleration();
        }
        return s_fWalkDeceleration;
    }

    /**
     * Same structure as GetStopDeceleration, but the new-control path reads s_fZeroDeceleration.
     * Both values are currently 1000, so the two methods agree until one is tuned.
     */
    public void GetZeroDeceleration(Vector vZeroDeceleration) {
        if (IsNewPlayerControl()) {
            int iSpeedState = GetSpeedState();

            float fZeroDeceleration = s_fZeroDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vZeroDeceleration.fX = fODEDeceleration;
            vZeroDeceleration.fY = fODEDeceleration;
            vZeroDeceleration.fZ = (EBeingSpeedStates.IsIdle(iSpeedState) || !m_bCanMove) ? fODEDeceleration : fZeroDeceleration;
        } else {
            int iSpeedState = GetSpeedState();

            float fZeroDeceleration = s_fWalkDeceleration;
            float fODEDeceleration = ODEWalk_GetWalkDeceleration();

            vZeroDeceleration.fX = fODEDeceleration;
            vZeroDeceleration.fY = fODEDeceleration;
            vZeroDeceleration.fZ = (EBeingSpeedStates.IsIdle(iSpeedState) || !m_bCanMove) ? fODEDeceleration : fZeroDeceleration;
        }
    }

    public float GetZeroDeceleration() {
        int iSpeedState = GetSpeedState();
        if (EBeingSpeedStates.IsIdle(iSpeedState)) {
            return ODEWalk_GetWalkDeceleration();
        }
        return s_fWalkDeceleration;
    }

    /**
     * Under new control with no forced speed, the rider's mode picks the entry: run gives canter,
     * duck walk and walk trot, and anything else gallops, so plain forward input yields 1500 with
     * the default table. Reverse input gives the back speed and no input the still speed.
     * Otherwise the table is read at GetSpeedKeyState(), which includes any forced speed.
     */
    public float GetMoveForwardSpeed() {
        if (IsNewPlayerControl() && GetAddSpeedState() < 0) {  //Nowy system poruszania sie: predkosc wedlug trybu jezdzca
            if (m_fFwdLocalSpeed > 0) {
                if (CanRun()) {
                    return m_afWalkSpeed[_STATE_CANTER];
                } else if (CanDuck()) {
                    return m_afWalkSpeed[_STATE_WALK];
                } else if (CanWalk()) {
                    return m_afWalkSpeed[_STATE_TROT];
                }
                return m_afWalkSpeed[_STATE_GALLOP];
            } else if (m_fFwdLocalSpeed < 0) {
                return m_afWalkSpeed[_STATE_BACK];
            } else {
                return m_afWalkSpeed[_STATE_STILL];
            }
        } else { //W przeciwnym razie predkosc wedlug stanu klawiszy
            return m_afWalkSpeed[GetSpeedKeyState()];
        }
    }
    /**
     * Horses have no sideways speed. Side input turns them instead, in UpdateTurnSpeed.
     */
    public float GetMoveStrafeSpeed() {
        return 0f;
    }
    public float GetMoveForwardStrafeCoeff() {
        return 1f;
    }

    /**
     * Backward states map to back only at move speed 0. A forward move speed n maps to walk plus
     * n, so speed 2 gives 4 (gallop). Stand, rotate and idle give still, and anything else,
     * including faster backward states, gives -1, which most callers treat as no mapping.
     */
    public static int GetKeyStateFromSpeedState(int iSpeedState) {
        if (EBeingSpeedStates.IsBackward(iSpeedState)) {
            int iSpeed = EBeingSpeedStates.GetMoveSpeed(iSpeedState);
            if (iSpeed == 0) {
                return _STATE_BACK;
            }
        } else if (EBeingSpeedStates.IsForward(iSpeedState)) {
            int iSpeed = EBeingSpeedStates.GetMoveSpeed(iSpeedState);
            return _STATE_WALK + iSpeed;
        } else if (EBeingSpeedStates.IsStand(iSpeedState) || EBeingSpeedStates.IsRotate(iSpeedState) || EBeingSpeedStates.IsIdle(iSpeedState)) {
            return _STATE_STILL;
        }
        return -1;
    }

    /**
     * The reverse mapping used by CheckSpeedState: back maps to 144, still to 0, and walk through
     * canter to 128 through 131; for example, trot (3) gives 129.
     */
    public static int GetSpeedStateFromKeyState(int iKeyState) {
        if (iKeyState < _STATE_STILL) {
            return 144;
        } else if (iKeyState >= _STATE_WALK) {
            return 128 + (iKeyState - _STATE_WALK);
        } else {
            return 0;
        }
    }

    /**
     * For example, a forward state at move speed 1 maps to trot and returns 250. Unmapped states,
     * and canter while CanRun() is false, get no limit.
     */
    public float GetMoveLimit(int iMode, int iSpeed) {
        int iKeyState = GetKeyStateFromSpeedState(iSpeed);
        if (iKeyState < 0) {
            return Float.MAX_VALUE;
        }
        if (iKeyState == _STATE_CANTER && !CanRun()) {
            return Float.MAX_VALUE;
        }
        return m_afWalkLimit[iKeyState];
    }

    public int GetCharacterState() {
        return 4;
    }

	private static final Vector sm_vrLookDir = new Vector();

	/**
	 * Current and target forward tilt of the body. The probes recompute the target, and
	 * ComputeCurrentGroundRotAngleAndUpShift eases the current value toward it.
	 */
	protected float m_fCurrentGroundRotAngle;
	protected float m_fDestinyGroundRotAngle;

    /**
     * With a player rider whose rotation factor is positive, this measures the horizontal look
     * angle before and after the base update and turns the rider by the clamped difference
     * (previous minus current), so rider and horse turn together. In every other case only the
     * base update runs.
     */
    protected void UpdateDirs(float fDT) {
        if (m_cHorseman != null) {
            float fRotationFactor = m_cHorseman.GetHorseRotationFactor();
            if (fRotationFactor > 0) {
                GetBeingLookDir(sm_vrLookDir);
                float fPrevLookDirHorzAngle = BeingTools.GetVectorHorzAngle(sm_vrLookDir);
                super.UpdateDirs(fDT);
                GetBeingLookDir(sm_vrLookDir);
                float fCurrLookDirHorzAngle = BeingTools.GetVectorHorzAngle(sm_vrLookDir);
                float fAngleDiff = BeingTools.ClampAngle(fPrevLookDirHorzAngle - fCurrLookDirHorzAngle);
                m_cHorseman.RotateHorizontally(fAngleDiff);
                return;
            }
        }
        super.UpdateDirs(fDT);
    }

	/**
	 * If the base call leaves movement disabled, the speed level is also forced to still, so a
	 * re-enabled horse does not resume an old speed.
	 */
	void EnablePlayerMove(boolean bEnable) {
		super.EnablePlayerMove(bEnable);
		if (!m_bCanMove) {
			SetSpeedKeyState(_STATE_STILL, false);
		}
	}

    /**
     * A tied horse ignores forward input. When the input actually changes, positive input raises
     * the level by one and negative lowers it by one, and the step timer restarts. For example,
     * pressing forward from still gives walk at once, and holding it reaches trot about 0.5 s
     * later through UpdateKeyState.
     */
    public void SetForwardSpeed(float fForwardSpeed) {
        if (bTied) {
            return;
        }

        float fPrevForwardSpeed = m_fFwdLocalSpeed;
        super.SetForwardSpeed(fForwardSpeed);
        if (fPrevForwardSpeed == m_fFwdLocalSpeed) {
            return;
        }

        if (m_fFwdLocalSpeed > 0) {
            SetNextSpeedKeyState(false);
        } else if (m_fFwdLocalSpeed < 0) {
            SetPrevSpeedKeyState(false);
        }
        m_fWalkKeyStateTime = 0;
    }

    public void SetSideSpeed(float fSideSpeed) {
        if (bTied) {
            return;
        }
        super.SetSideSpeed(fSideSpeed);
    }

    /**
     * A forced speed takes precedence over everything. Under new control the level is derived from
     * the current speed state, so it can be -1 for an unmapped state.
     */
    protected int GetSpeedKeyState() {
        if (m_iAddSpeedState >= 0) {
            return m_iAddSpeedState;
        }
        if (IsNewPlayerControl()) { //Nowy kontroler: stan klawiszy wynika z aktualnego stanu predkosci
            int iSpeedState = GetSpeedState();
            return GetKeyStateFromSpeedState(iSpeedState);
        }
        return m_iSpeedKeyState;
    }

    //Ustawia stan klawiszy predkosci
    protected void SetSpeedKeyState(int iSpeedKeyState) {
        SetSpeedKeyState(iSpeedKeyState, false);
    }

    /**
     * A horse that cannot move is always set to still. Any other level also clears
     * m_bCanMoveOnPat, so once the horse has been driven, a later pat no longer sends it along its
     * waypoint route.
     */
    protected void SetSpeedKeyState(int iSpeedKeyState, boolean bNotify) {
        if (!m_bCanMove) {
            iSpeedKeyState = _STATE_STILL;
        }

        if (iSpeedKeyState != _STATE_STILL) {
            m_bCanMoveOnPat = false;
        }
        m_iSpeedKeyState = iSpeedKeyState;
        if (bNotify) {
            OnChangeSpeed(m_iSpeedKeyState);
        }
    }

    /**
     * Stepping up stops at gallop and never reaches canter.
     */
    protected void SetNextSpeedKeyState(boolean bNotify) {
        if (m_iSpeedKeyState < _STATE_GALLOP) {
            SetSpeedKeyState(m_iSpeedKeyState + 1, bNotify);
        }
    }

    /**
     * Stepping down stops at back (0).
     */
    protected void SetPrevSpeedKeyState(boolean bNotify) {
        if (m_iSpeedKeyState > _STATE_BACK) {
            SetSpeedKeyState(m_iSpeedKeyState - 1, bNotify);
        }
    }

    /**
     * CanRun() is checked after the base Run has updated the run state. Running sets canter, and
     * stopping drops one level only from canter, down to gallop.
     */
    public void Run(boolean bRun) {
        super.Run(bRun);
        if (CanRun()) {
            StartRun();
        } else {
            StopRun();
        }
    }

    void StartRun() {
        SetSpeedKeyState(_STATE_CANTER, false);
    }

    void StopRun() {
        if (m_iSpeedKeyState == _STATE_CANTER) {
            SetPrevSpeedKeyState(false);
        }
    }

    @Override
    public void OnBeingsFrame() {
        float fFrameTime = GetTimeDelta();

        // Turning is applied before super.OnBeingsFrame(), and the speed, tiredness, waypoint and
        // breath updates after it; none of them run for a dead horse.
        if (!bDead) {
            UpdateTurnSpeed(fFrameTime);
        }
        super.OnBeingsFrame();
        if (!bDead) {
            // CheckSpeedState runs only while a player rider is present.
            if (m_cHorseman != null) {
                CheckSpeedState(fFrameTime);
            }
            UpdateKeyState(fFrameTime);
            UpdateTiredness(fFrameTime);
            GOTOUpdate();

            UpdateBreath(fFrameTime);
        }

        UpdateDebugConsole();
        // In network games any pending UpdateBodyRotation0 call is cancelled and a new one queued
        // each frame, so the pose is reapplied from the stored values.
        if (!bDead && IsNetGame()) {
            DisableCallMethod("UpdateBodyRotation0");
            CallMethodIn("UpdateBodyRotation0", 0);
        }
    }

    /**
     * The body tilt is applied after the base update for a living horse, and the reins follow the
     * hands only while an active AI rider is mounted.
     */
    @Override
    public void OnPostBeingsUpdate() {
        super.OnPostBeingsUpdate();

        float fDT = GetTimeDelta();
        if (!bDead) {
            UpdateBodyRotation(fDT);
        }
        if (IsAIHorsemanMounted()) {
            SynchroReins();
        }
    }

    /**
     * For each rein cloth found, this pins node REIN_MPC_ELEM_INDEX to the rider's hand when the
     * rider allows it. The stretch on that side is halved while turning toward it or sprinting;
     * otherwise the node is unpinned and the stretch restored to 1. The left rein asks
     * CanSynchroReins(1) and the right CanSynchroReins(0).
     */
    void SynchroReins() {
        Pawn cHorseman = null;
        if (m_cHorseman != null) {
            cHorseman = m_cHorseman;
        } else if (m_cAIHorseman != null) {
            cHorseman = m_cAIHorseman;
        }
        if (cHorseman == null) {
            return;
        }

        int iReinL = FindMeshPartCloth("HorseAReinL");
        if (iReinL != -1) {
            if (m_iElemToSynchroReinL != -1 && cHorseman.CanSynchroReins(1)) {
                cHorseman.GetElementPos(m_iElemToSynchroReinL, sm_vrReinPos);
                MPC_FixNodePos(iReinL, 0, REIN_MPC_ELEM_INDEX, sm_vrReinPos);

                float fLenMul = 1.0f;
                if (EBeingSpeedStates.IsRotateLeft(GetSpeedState()) || EBeingSpeedStates.IsSprint(GetSpeedState())) { //Skret w lewo albo sprint
                    fLenMul = 0.5f;
                }
                MPC_SetRuntimeStretch(iReinL, fLenMul);
            } else {
                MPC_FixNodePos(iReinL, 0, REIN_MPC_ELEM_INDEX, null);
                MPC_SetRuntimeStretch(iReinL, 1.0f);
            }
        }

        int iReinR = FindMeshPartCloth("HorseAReinR");
        if (iReinR != -1) {
            if (m_iElemToSynchroReinR != -1 && cHorseman.CanSynchroReins(0)) {
                cHorseman.GetElementPos(m_iElemToSynchroReinR, sm_vrReinPos);
                MPC_FixNodePos(iReinR, 0, REIN_MPC_ELEM_INDEX, sm_vrReinPos);

                float fLenMul = 1.0f;
                if (EBeingSpeedStates.IsRotateRight(GetSpeedState()) || EBeingSpeedStates.IsSprint(GetSpeedState())) { //Skret w prawo albo sprint
                    fLenMul = 0.5f;
                }
                MPC_SetRuntimeStretch(iReinR, fLenMul);
            } else {
                MPC_FixNodePos(iReinR, 0, REIN_MPC_ELEM_INDEX, null);
                MPC_SetRuntimeStretch(iReinR, 1.0f);
            }
        }
    }

    /**
     * Stores the rider's two finger element ids, which SynchroReins then uses as pin targets. With
     * no rider nothing changes.
     */
    void StartReinsSynchro() {
        MeshObject cHorseman = null;
        if (m_cHorseman != null) {
            cHorseman = m_cHorseman;
        } else if (m_cAIHorseman != null) {
            cHorseman = m_cAIHorseman;
        }
        if (cHorseman == null) {
            return;
        }

        m_iElemToSynchroReinL = cHorseman.GetElementID("bip01 l finger22");
        m_iElemToSynchroReinR = cHorseman.GetElementID("bip01 r finger22");
    }

    /**
     * Each element id is reset only when the matching rein cloth exists; a rein that is missing
     * keeps its previous index.
     */
    void StopReinsSynchro() {
        int iReinL = FindMeshPartCloth("HorseAReinL");
        if (iReinL != -1) {
            MPC_SetRuntimeStretch(iReinL, 1.0f);
            MPC_FixNodePos(iReinL, 0, REIN_MPC_ELEM_INDEX, null);
            m_iElemToSynchroReinL = -1;
        }

        int iReinR = FindMeshPartCloth("HorseAReinR");
        if (iReinR != -1) {
            MPC_SetRuntimeStretch(iReinR, 1.0f);
            MPC_FixNodePos(iReinR, 0, REIN_MPC_ELEM_INDEX, null);
            m_iElemToSynchroReinR = -1;
        }
    }

    /**
     * The cliff stop, obstacle turn and forced-speed expiry run before the base speed update, so
     * they affect the speed computed in this same step.
     */
    @Override
    public void UpdateBeingSpeedVector(float fStepSize) {
        CheckCliff();
        CheckObstacle(fStepSize);
        UpdateAddSpeed(fStepSize);

        super.UpdateBeingSpeedVector(fStepSize);
    }

	//Predkosc katowa przechylania do ksztaltu ziemi
	protected static float s_fGroundRotAngleAngularVel = 90;
	/**
	 * Vertical offset added to the body bone's local position. It eases toward the probed target
	 * at s_fGroundUpShiftLinearVel.
	 */
	protected float m_fCurrentGroundUpShift;
	protected float m_fDestinyGroundUpShift;
	//Predkosc przesuwania w gore i w dol
	protected static float s_fGroundUpShiftLinearVel = 250;
	//Czas od ostatniego sprawdzenia ksztaltu ziemi
	protected float m_fGroundCheckTime;
	//Interwal sprawdzania ksztaltu ziemi
	protected static float s_fGroundCheckInterval = 0.05f;
	/**
	 * Without running physics the ground probes repeat every 0.5 s instead of every 0.05 s.
	 */
	protected static float s_fGroundCheckIntervalNoODE = 0.5f;
	//Wysokosc poczatkowa traca nad konikiem
	protected static float s_fGroundRotAngleStartUp = 150;
	//Wysokosc koncowa traca
	protected static float s_fGroundRotAngleEndUp = -100;
	//Wysokosc koncowa traca podczas skoku
	protected static float s_fGroundRotAngleEndUpJump = 0;
	//Przesuniecie traca do przodu
	protected static float s_fGroundRotAngleForward = 50;
	//Przesuniecie traca do tylu
	protected static float s_fGroundRotAngleBackward = -90;
	//Promien sondy
	protected static float s_fGroundTraceRadius = 20;
	//Liczba sond
	protected static int s_iGroundTraceCount = 6;

	public void ComputeDestinyGroundRotAngleAndUpShift(float fDT) {
		float fGroundCheckInterval = IsODEWorking() ? s_fGroundCheckInterval : s_fGroundCheckIntervalNoODE;

		m_fGroundCheckTime += fDT;
		// Time accumulates until it exceeds the interval; it is then reset and the targets are
		// cleared before the probes run. With an active AI rider the up-shift target stays at that
		// cleared 0.
		if (m_fGroundCheckTime <= fGroundCheckInterval) {
			return;
		}

		m_fGroundCheckTime = 0;

		m_fDestinyGroundRotAngle = 0;
		m_fDestinyGroundUpShift = 0;

		//Sprawdzenie kolizji
		boolean bIsHorsemanCollisionSetFlag = false;

		// The rider's flag 1 is cleared for the duration of the traces and set again afterwards
		// only if it was set before. In single-player the main player and the object it carries
		// get the same treatment.
		Pawn cHorseman = GetHorseman(); //Schowaj jezdzca
		if (cHorseman != null) {
			bIsHorsemanCollisionSetFlag = cHorseman.IsSetFlag(1);
			cHorseman.ClearFlag(1);
		}

        //Schowaj gracza
        boolean bIsMainPlayerCollisionSetFlag = false;
        boolean bIsMainPlayerCarriedObjectCollisionSetFlag = false;

        LawmanModuleSingle pLMS = null;
        if (!IsNetGame() && m_Module instanceof LawmanModuleSingle) {
            pLMS = (LawmanModuleSingle) m_Module;
            if (pLMS.GetMainPlayer() != null) {
                bIsMainPlayerCollisionSetFlag = pLMS.GetMainPlayer().IsSetFlag(1);
                pLMS.GetMainPlayer().ClearFlag(1);

                if (pLMS.GetMainPlayer().GetCarriedObject() != null) {
                    bIsMainPlayerCarriedObjectCollisionSetFlag = pLMS.GetMainPlayer().GetCarriedObject().IsSetFlag(1);
                    pLMS.GetMainPlayer().GetCarriedObject().ClearFlag(1);
                }
            }
        }

        int iSpeedState = GetSpeedState();
        GetModeState();
        float fGoundRotAngleEndUp = s_fGroundRotAngleEndUp;

        // In speed state 10 the probe end is raised from -100 to 0, so the probe reaches less far
        // down.
        if (iSpeedState == 10 || iSpeedState == 10) { //Podczas skoku nie pozwalaj na za gleboki opad
            fGoundRotAngleEndUp = s_fGroundRotAngleEndUpJump;
        }

        //Lokalny uklad konia
        final Vector vPosition = GetPositionVectorVolatile();
        final Vector vUp = GetUpVectorVolatile();
        final Vector vForward = GetForwardVectorVolatile();

        // The probe end is never allowed below this Y: the lower of the horse's height and the
        // water-current surface plus the end offset. For example, a surface at 0 and a horse at 50
        // give -100. A probe whose end was clamped cannot trigger the forced back-up or forward
        // step.
        float fMinEndY = Math.min(m_vWaterCurrentSurfacePoint.fY + fGoundRotAngleEndUp, vPosition.fY);

        //Przod
        boolean bCheckForwardCollision = true;

        // The front probe runs along the horse's own up and forward axes, from 150 above to the
        // end offset below, 50 ahead, with radius 20 and count 6; the rear probe repeats this 90
        // behind.
        sm_vrStart.Set(vPosition);
        sm_vrStart.Add(vUp.MulStatic(s_fGroundRotAngleStartUp));
        sm_vrStart.Add(vForward.MulStatic(s_fGroundRotAngleForward));

        sm_vrEnd.Set(vPosition);
        sm_vrEnd.Add(vUp.MulStatic(fGoundRotAngleEndUp));
        sm_vrEnd.Add(vForward.MulStatic(s_fGroundRotAngleForward));

        if (sm_vrEnd.fY < fMinEndY) {
            sm_vrEnd.fY = fMinEndY;
            bCheckForwardCollision = false;
        }
        sm_vrTmp.Set(sm_vrEnd);

        boolean bForwardCollision = TraceForCollisionWithFaceFlags(sm_vrStart, sm_vrEnd, s_fGroundTraceRadius, s_iGroundTraceCount, this, 9, 25, 3) != null;
        // sm_vrDir takes the front end point here, and the rear end point is subtracted after the
        // rear trace. The result points from the back to the front, and its vertical angle becomes
        // the target tilt.
        sm_vrDir.Set(sm_vrEnd);

        //Tyl
        boolean bCheckBackwardCollision = true;

        sm_vrStart.Set(vPosition);
        sm_vrStart.Add(vUp.MulStatic(s_fGroundRotAngleStartUp));
        sm_vrStart.Add(vForward.MulStatic(s_fGroundRotAngleBackward));

        sm_vrEnd.Set(vPosition);
        sm_vrEnd.Add(vUp.MulStatic(fGoundRotAngleEndUp));
        sm_vrEnd.Add(vForward.MulStatic(s_fGroundRotAngleBackward));

        if (sm_vrEnd.fY < fMinEndY) {
            sm_vrEnd.fY = fMinEndY;
            bCheckBackwardCollision = false;
        }
        sm_vrTmp.Set(sm_vrEnd);

        boolean bBackwardCollision = TraceForCollisionWithFaceFlags(sm_vrStart, sm_vrEnd, s_fGroundTraceRadius, s_iGroundTraceCount, this, 9, 25, 3) != null;
        sm_vrDir.Sub(sm_vrEnd);

        //Przywroc kolizje
        if (bIsHorsemanCollisionSetFlag) {
            cHorseman.SetFlag(1);
        }

        if (bIsMainPlayerCollisionSetFlag) {
            pLMS.GetMainPlayer().SetFlag(1);
        }

        if (bIsMainPlayerCarriedObjectCollisionSetFlag) {
            pLMS.GetMainPlayer().GetCarriedObject().SetFlag(1);
        }

        //Kat, do ktorego chce wyrownac konia
        m_fDestinyGroundRotAngle =  BeingTools.GetVectorVertAngle(sm_vrDir);
        if (!IsAIHorsemanMounted()) { //Gdy jedzie NPC nie koryguj wysokosci ani nie wymuszaj ruchu
            // The shift combines the slope, -dir.y times the rear offset (-90) over the horizontal
            // length, with the rear end's height relative to the horse. For example, dir (0, 14,
            // 140) gives 14*90/140 = 9 before the rear end Y minus the position Y is added.
            m_fDestinyGroundUpShift = (-sm_vrDir.fY * s_fGroundRotAngleBackward) / BeingTools.GetVectorLength2D(sm_vrDir);
            m_fDestinyGroundUpShift += sm_vrEnd.fY - vPosition.fY;

            // A missing rear hit backs the horse up; otherwise a missing front hit sends it
            // forward. Clamped probes trigger neither.
            if (!bBackwardCollision && bCheckBackwardCollision) {
                GoWithAddSpeedGroundBackward();
            } else if (!bForwardCollision && bCheckForwardCollision) {
                GoWithAddSpeedGroundForward();
            }
        }
	}

	/**
	 * Refreshes the targets when they are due, then BeingTools.ComputeValue moves the current
	 * shift and tilt toward them using the rates 250 and 90 and fDT.
	 */
	public void ComputeCurrentGroundRotAngleAndUpShift(float fDT) {
		ComputeDestinyGroundRotAngleAndUpShift(fDT);

		m_fCurrentGroundUpShift = BeingTools.ComputeValue(m_fCurrentGroundUpShift, m_fDestinyGroundUpShift, s_fGroundUpShiftLinearVel, fDT);
		m_fCurrentGroundRotAngle = BeingTools.ComputeValue(m_fCurrentGroundRotAngle, m_fDestinyGroundRotAngle, s_fGroundRotAngleAngularVel, fDT);
	}

	private static final Vector sm_vrUBRBipUp = new Vector();
	private static final Vector sm_vrUBRBipRight = new Vector();
	private static final Vector sm_vrUBRNeckRight = new Vector();
	private static final Vector sm_vrUBRLThighRight = new Vector();
	private static final Vector sm_vrUBRRThighRight = new Vector();

    /**
     * With a player rider, cliff checks are off unless m_bCheckCliff is set. Without a rider they
     * are on unless m_bCheckCliffWithoutHorseman is cleared, and an active AI rider always
     * disables them.
     */
    public boolean m_bCheckCliff = false;
    public boolean m_bCheckCliffWithoutHorseman = true;

    /**
     * Reapplies the pose from the stored current tilt and shift without advancing them;
     * OnBeingsFrame queues this in network games.
     */
    public void UpdateBodyRotation0() {
        UpdateBodyRotation(0, false);
    }

	public void UpdateBodyRotation(float fDT) {
		UpdateBodyRotation(fDT, true);
	}

	/**
	 * Skipped when the being is not animated. Each call first resets the rotation of elements 0,
	 * 4, 10 and 9. It then pitches element 0 by the ground angle and the other three by the
	 * negative angle, yaws element 0 by the look angle when a player rides, and lifts element 0 by
	 * the up shift.
	 */
	public void UpdateBodyRotation(float fDT, boolean bComputeCurrent) {
		if (!m_bAnimateBeing) {
			return;
		}

		if (bComputeCurrent) {
			ComputeCurrentGroundRotAngleAndUpShift(fDT);
		}

		int iBipID = GetElementID(0);
		int iNeckID = GetElementID(4);
		int iRThighID = GetElementID(10);
		int iLThighID = GetElementID(9);

		float fBodyRotation = IsPlayerHorsemanMounted() ? GetLookDirHorzRotAngle() : 0;
		float fGroundRotation = m_fCurrentGroundRotAngle;
		float fGroundUpShift = m_fCurrentGroundUpShift;

		//Wyzeruj obroty elementow
		RotateElement(iBipID, Vector.Up, 0, false);
		RotateElement(iNeckID, Vector.Up, 0, false);
		RotateElement(iRThighID, Vector.Up, 0, false);
		RotateElement(iLThighID, Vector.Up, 0, false);

		DirLocalToElement(Vector.Up, iBipID, sm_vrUBRBipUp);
		DirLocalToElement(Vector.Right, iBipID, sm_vrUBRBipRight);
		DirLocalToElement(Vector.Right, iNeckID, sm_vrUBRNeckRight);
		DirLocalToElement(Vector.Right, iRThighID, sm_vrUBRRThighRight);
		DirLocalToElement(Vector.Right, iLThighID, sm_vrUBRLThighRight);

		RotateElement(iBipID, sm_vrUBRBipRight, fGroundRotation, false);
		RotateElement(iNeckID, sm_vrUBRNeckRight, -fGroundRotation, false);
		RotateElement(iRThighID, sm_vrUBRRThighRight, -fGroundRotation, false);
		RotateElement(iLThighID, sm_vrUBRLThighRight, -fGroundRotation, false);

		RotateElement(iBipID, sm_vrUBRBipUp, fBodyRotation, true);

		Vector vBodyPos = vTemp;
		GetElementLocalPos(iBipID, vBodyPos);

		RotateVector(vBodyPos, fBodyRotation, Vector.Up, vBodyPos);
		vBodyPos.fY += fGroundUpShift;
		SetElementLocalPos(iBipID, vBodyPos);
	}

    public boolean CanUpdateDirsImmediately() {
        return IsPlayerHorsemanMounted();
    }

	/**
	 * Static scratch vectors shared by every horse, reused by the ground probes and the cliff
	 * check within a single call.
	 */
	private static final Vector sm_vrStart = new Vector();
	private static final Vector sm_vrEnd = new Vector();
	private static final Vector sm_vrTmp = new Vector();
	private static final Vector sm_vrDir = new Vector();

    public boolean m_bCheckObstacle = true;

    protected float m_fObstacleRotAngle; //Kat obrotu przy przeszkodzie
    protected float m_fObstacleMaxRotAngle; //Laczny kat obrotu przy przeszkodzie
    protected float m_fObstacleCheckODETime; //Czas ostatniego sprawdzenia przeszkod

    /**
     * Beyond the rider rules, the horse must be moving or standing, facing forward, and not in
     * mode state 2.
     */
    protected boolean CanCheckCliff() {
        if (IsAIHorsemanMounted()) {
            return false;
        }
        if (IsPlayerHorsemanMounted()) {
            if (!m_bCheckCliff) {
                return false;
            }
        } else if (!m_bCheckCliffWithoutHorseman) {
            return false;
        }

        int iSpeedState = GetSpeedState();
        int iModeState = GetModeState();
        if (!EBeingSpeedStates.IsMove(iSpeedState) && !EBeingSpeedStates.IsStand(iSpeedState) || iModeState == 2) {
            return false;
        }
        if (!EBeingSpeedStates.IsForward(iSpeedState)) {
            return false;
        }
        return true;
    }

    /**
     * Casts nine rays from a point 200 up and 150 ahead, in the horse's local axes: down and ahead
     * at three distances, straight and to both sides. The first ray that hits nothing counts as a
     * cliff: AI commands are reset, the level is forced to still with notification, horizontal
     * velocities are zeroed and an idle starts.
     */
    protected void CheckCliff() {
        if (!CanCheckCliff()) {
            return;
        }

        //lokalny uklad wspolrzednych
        Vector vPosition = GetPositionVectorVolatile();
        Vector vForward = GetForwardVectorVolatile();
        Vector vUp = GetUpVectorVolatile();
        Vector vLeft = GetLeftVectorVolatile();

        //Pozycja glowy
        float[] afHeadPosition = {
            0.0f, 200.0f, 150.0f
        };

        //Kierunki patrzenia
        float[][] afLookDirs = {
            {0.0f, -400.0f, 0.0f},
            {0.0f, -800.0f, 400.0f},
            {0.0f, -1600.0f, 1600.0f},
            {200.0f, -400.0f, 0.0f},
            {400.0f, -800.0f, 300.0f},
            {800.0f, -1600.0f, 1200.0f},
            {-200.0f, -400.0f, 0.0f},
            {-400.0f, -800.0f, 300.0f},
            {-800.0f, -1600.0f, 1200.0f},
        };

        //Liczenie wspolrzednych startu patrzenia
        sm_vrStart.Set(vPosition);

        sm_vrDir.Set(afHeadPosition[0], afHeadPosition[1], afHeadPosition[2]);
        BeingTools.InvTransformNormal(sm_vrDir, sm_vrDir, vLeft, vUp, vForward);

        sm_vrStart.Add(sm_vrDir);

        //Sprawdzanie patrzenia
        for (int i = 0; i < afLookDirs.length; i++) {
            sm_vrEnd.Set(sm_vrStart);

            sm_vrDir.Set(afLookDirs[i][0], afLookDirs[i][1], afLookDirs[i][2]);
            BeingTools.InvTransformNormal(sm_vrDir, sm_vrDir, vLeft, vUp, vForward);

            sm_vrEnd.Add(sm_vrDir);

            Collision collision = TraceForCollision(sm_vrStart, sm_vrEnd, this);
            if (collision == null) { //Urwisko
                //Reset komend AI
                ResetController();

                //Zatrzymaj go
                SetSpeedKeyState(_STATE_STILL, true);

                //Idle
                int iIdle = RandomInt(2, 5);

                int iODEBody = GetODEBody();
                if (iODEBody != 0) {
                    Vector vSpeed = vTemp;
                    ODE_BodyGetLinearVel(iODEBody, vSpeed);
                    // Faster than the gallop limit of 1200 forces idle 2, the rear that
                    // OnMoveStateStarted reports to the AI rider. Velocities are zeroed only when
                    // an ODE body exists.
                    if (vSpeed.Len() > m_afWalkLimit[_STATE_GALLOP]) {
                        iIdle = 2;
                    }

                    vSpeed.fX = 0.0f;
                    vSpeed.fZ = 0.0f;
                    ODE_BodySetLinearVel(iODEBody, vSpeed);

                    m_vLocalSpeed.fX = 0.0f;		//Wyzeruj lokalna predkosc w poziomie		[lokalna]
                    m_vLocalSpeed.fZ = 0.0f;		//Wyzeruj lokalna predkosc w poziomie		[lokalna]
                    m_vLocalWantedSpeed.fX = 0.0f;	//Wyzeruj pozadana lokalna predkosc 		[lokalna]
                    m_vLocalWantedSpeed.fZ = 0.0f;	//Wyzeruj pozadana lokalna predkosc 		[lokalna]
                    m_vGlobalSpeed.fX = 0.0f;		//Wyzeruj globalna predkosc 				[globalna]
                    m_vGlobalSpeed.fZ = 0.0f;		//Wyzeruj globalna predkosc 				[globalna]
                    m_vGlobalWantedSpeed.fX = 0.0f; //Wyzeruj pozadana globalna predkosc 		[globalna]
                    m_vGlobalWantedSpeed.fZ = 0.0f; //Wyzeruj pozadana globalna predkosc 		[globalna]
                }

                StartIdle(iIdle);
                break;
            }
        }
    }

    //Katy obrotu przy omijaniu przeszkody
    protected static float s_fObstacleMinRotAngle = 5;
    /**
     * A detection queues a 5 degree turn, and the total turn made for obstacles is kept within
     * plus or minus 30 degrees.
     */
    protected static float s_fObstacleMaxRotAngle = 30;
    //Interwal sprawdzania przeszkody
    protected static float s_fObstacleCheckODEInterval = 0.05f;
    //Rotacja w zaleznosci od aktualnej predkosci
    protected static float[] s_afObstacleRotVel = {
        200,
        160,
        120,
        40
    };

    //Rotacja powrotna w zaleznosci od aktualnej predkosci
    protected static float[] s_afObstacleRotRetVel = {
        50,
        40,
        30,
        10
    };

    /**
     * Returns the move speed used to index the obstacle tables, 0 for rotate, stand or idle with
     * forward input, or -1 when no check should run.
     */
    protected int GetCheckObstacleSpeed() {
        if (!m_bCheckObstacle) {
            return -1; //Musi byc wlaczony check
        }
        if (IsAIHorsemanMounted()) {
            return -1; //Nie dla NPC
        }
        if (m_fCurrentTurnSpeed != 0) {
            return -1; //Kon skreca
        }
        if (IsPlayerHorsemanMounted() && !m_cHorseman.CanHorseCheckObstacle()) {
            return -1; //Jezdziec nie pozwala na sprawdzanie przeszkod
        }

        int iSpeedState = GetSpeedState();
        if (EBeingSpeedStates.IsRotate(iSpeedState) || EBeingSpeedStates.IsStand(iSpeedState) || EBeingSpeedStates.IsIdle(iSpeedState)) {
            return  (m_fFwdLocalSpeed > 0) ? 0 : -1;
        } else if (!EBeingSpeedStates.IsMove(iSpeedState) || !EBeingSpeedStates.IsForward(iSpeedState)) {
            return -1;
        }
        return EBeingSpeedStates.GetMoveSpeed(iSpeedState);
    }

    protected void ClearCheckObstacle() {
        m_fObstacleRotAngle = 0;
        m_fObstacleMaxRotAngle = 0;
        m_fObstacleCheckODETime = 0;
    }

    private static final Vector sm_vrCOStart = new Vector();
    private static final Vector sm_vrCOEnd = new Vector();
    private static final Vector sm_vrCOPosition = new Vector();
    private static final Vector sm_vrCOForward = new Vector();
    private static final Vector sm_vrCOUp = new Vector();
    private static final Vector sm_vrCOLeft = new Vector();
    private static final Vector sm_vrCOForward2D = new Vector();
    private static final Vector sm_vrCONormal = new Vector();


    protected static float s_fCOTraceStartUp = 50;
    protected static float s_fCOTraceStartLeft = 8;

    /**
     * Probe length per move speed, from 300 at speed 0 to 2400 at speed 3, so faster horses look
     * further ahead.
     */
    protected static float[] s_afCOTraceEndForward = {
        300,
        650,
        1650,
        2400,
    };

    protected static float s_fCOTraceEndLeft = 18;
    protected static int s_iCOTraceEndLeftCount = 3; //Liczba srodkowych sond w bok, ktorych kolizja uruchamia omijanie
    protected static int s_iCOTraceEndLeftMaxCount = 6; //Maksymalna liczba sond w kazda strone

    /**
     * One slot per probe, at index offset plus the maximum count, so the default gives 13 slots
     * for offsets -6 to 6. The array is rebuilt whenever the maximum count changes.
     */
    private static Collision s_astCOTraceCollision[] = new Collision[s_iCOTraceEndLeftMaxCount * 2 + 1];

    /**
     * When set, each probe is drawn in green when clear and in red when blocked.
     */
    public boolean m_bCheckObstacleRender = true;
    /**
     * Makes GetCurrentPointedElement return the spine for any Being, whatever it looks at.
     */
    boolean m_bForceSpineElement = false;

    //Sprawdza przeszkody przed koniem i zwraca strone obrotu
    protected int CheckObstacleSide(int iSpeedState) {
        // Runs at most once per 0.05 s of ODE time and returns 0 in between, so CheckObstacle then
        // only continues its current turn or unwinds it.
        float fODETime = ODE_GetCurrentTime();

        if (fODETime - m_fObstacleCheckODETime <= s_fObstacleCheckODEInterval) {
            return 0;
        }
        m_fObstacleCheckODETime = fODETime;

        //Korekta parametrow
        if (s_iCOTraceEndLeftMaxCount <= 0) {
            s_iCOTraceEndLeftMaxCount = 1;
        }
        if (s_iCOTraceEndLeftCount <= 0) {
            s_iCOTraceEndLeftCount = 1;
        } else if (s_iCOTraceEndLeftCount > s_iCOTraceEndLeftMaxCount) {
            s_iCOTraceEndLeftCount = s_iCOTraceEndLeftMaxCount;
        }

        if (s_astCOTraceCollision.length != s_iCOTraceEndLeftMaxCount * 2 + 1) {
            s_astCOTraceCollision = new Collision[s_iCOTraceEndLeftMaxCount * 2 + 1];
        }

        //Inicjalizuj
        GetPositionRealODE(sm_vrCOPosition);
        // The forward direction is the look direction flattened to the ground, or the body forward
        // when the flattened vector is zero. It is then pitched by the current ground tilt so the
        // probes follow the slope.
        GetBeingLookDir(sm_vrCOForward);
        sm_vrCOForward.fY = 0;
        if (sm_vrCOForward.IsZero()) {
            GetForwardVector(sm_vrCOForward);
        } else {
            sm_vrCOForward.Normalize();
        }

        sm_vrCOForward2D.Set(sm_vrCOForward);

        BeingTools.GetLeftVector2D(sm_vrCOLeft, sm_vrCOForward);
        sm_vrCOUp.Set(Vector.Up);

        RotateVector(sm_vrCOForward, -m_fCurrentGroundRotAngle, sm_vrCOLeft, sm_vrCOForward); //uwzglednij przechylenie konia
        BeingTools.SetVectorLength2D(sm_vrCOForward, 1);

        float fMaxDegToWalk = ODEWalk_GetMaxGroundDEGToWalk();
        // The minimum normal Y that counts as walkable; a 45 degree limit gives about 0.707. Hits
        // that are walkable ground, or whose normal does not face against the flattened forward
        // direction, are not counted as obstacles.
        float fMinYToWalk = (float)Math.cos(Math.toRadians(fMaxDegToWalk));

        //Na czas sondowania wylacz flage kolizji jezdzca
        boolean bIsHorsemanCollisionSetFlag = false;

        if (m_cHorseman != null) {
            bIsHorsemanCollisionSetFlag = m_cHorseman.IsSetFlag(1);
            m_cHorseman.ClearFlag(1);
        }

        //Sondowanie
        for (int iTrace = -s_iCOTraceEndLeftMaxCount; iTrace <= s_iCOTraceEndLeftMaxCount; iTrace++) {
            // Probe i starts 8 units sideways per step and 50 up, and ends 18 units sideways per
            // step at the speed-dependent distance; probe 3 at speed 1 ends 54 to the side and 650
            // ahead.
            sm_vrCOStart.Set(iTrace * s_fCOTraceStartLeft, s_fCOTraceStartUp, 0f);
            BeingTools.InvTransformCoord(sm_vrCOStart, sm_vrCOStart, sm_vrCOLeft, sm_vrCOUp, sm_vrCOForward, sm_vrCOPosition);

            sm_vrCOEnd.Set(iTrace * s_fCOTraceEndLeft, 0f, s_afCOTraceEndForward[iSpeedState]);
            BeingTools.InvTransformCoord(sm_vrCOEnd, sm_vrCOEnd, sm_vrCOLeft, sm_vrCOUp, sm_vrCOForward, sm_vrCOPosition);

            if (m_bCheckObstacleRender) {
                sm_vrCONormal.Set(sm_vrCOEnd);
            }

            Collision stCollision = TraceForCollision(sm_vrCOStart, sm_vrCOEnd, this);
            if (stCollision == null || stCollision.vNormal.Dot(sm_vrCOForward2D) >= 0 || stCollision.vNormal.fY >= fMinYToWalk) {
                s_astCOTraceCollision[iTrace + s_iCOTraceEndLeftMaxCount] = null;
                if (m_bCheckObstacleRender) {
                    ODE_RenderLine(sm_vrCOStart, sm_vrCOEnd, Vector.GiveTemp(0, 1, 0), 1);
                    ODE_RenderLine(sm_vrCOEnd, sm_vrCONormal, Vector.GiveTemp(0, 0.5f, 0), 0.5f);
                }
            } else {
                s_astCOTraceCollision[iTrace + s_iCOTraceEndLeftMaxCount] = stCollision;

                if (m_bCheckObstacleRender) {
                    ODE_RenderLine(sm_vrCOStart, sm_vrCOEnd, Vector.GiveTemp(1, 0, 0), 1);
                    ODE_RenderLine(sm_vrCOEnd, sm_vrCONormal, Vector.GiveTemp(0.5f, 0, 0), 0.5f);
                }
            }
        }

        //Przywroc flage jezdzca
        if (bIsHorsemanCollisionSetFlag) {
            m_cHorseman.SetFlag(1);
        }

        //Wyznacz strone obrotu: -1, 0 (brak) lub 1
        int iSide = 0;
        boolean bCollision = false;

        // Avoidance starts only when one of the central probes, offsets -3 to 3 by default, is
        // blocked.
        for (int iTrace = -s_iCOTraceEndLeftCount; iTrace <= s_iCOTraceEndLeftCount; iTrace++) { //Czy jest kolizja w srodkowych sondach
            if (s_astCOTraceCollision[iTrace + s_iCOTraceEndLeftMaxCount] != null) {
                bCollision = true;
                break;
            }
        }

        if (bCollision) {
            // Working inward from the outermost pair, the first pair with a hit decides: a hit
            // only on the negative side gives +1, only on the positive side -1, and hits on both
            // sides end the scan undecided.
            for (int iTraceMin = -s_iCOTraceEndLeftMaxCount, iTraceMax = s_iCOTraceEndLeftMaxCount; iTraceMin < 0 && iTraceMax > 0; iTraceMin++, iTraceMax--) { //Wykrywaj przeszkody z boku
                Collision stCollisonMin = s_astCOTraceCollision[iTraceMin + s_iCOTraceEndLeftMaxCount];
                Collision stCollisonMax = s_astCOTraceCollision[iTraceMax + s_iCOTraceEndLeftMaxCount];

                if (stCollisonMin != null && stCollisonMax != null) { //Przeszkoda po obu stronach
                    break;
                } else if (stCollisonMin != null) {
                    iSide = 1;
                    break;
                } else if (stCollisonMax != null) {
                    iSide = -1;
                    break;
                }
            }

            // The tie-break counts hits on each side, excluding the centre probe, and turns away
            // from the side with more.
            if (iSide == 0) { //Porownaj liczbe kolizji po obu stronach
                int iMinCount = 0;
                int iMaxCount = 0;

                for (int iTraceMin = -s_iCOTraceEndLeftMaxCount, iTraceMax = s_iCOTraceEndLeftMaxCount; iTraceMin < 0 && iTraceMax > 0; iTraceMin++, iTraceMax--) {
                    Collision stCollisonMin = s_astCOTraceCollision[iTraceMin + s_iCOTraceEndLeftMaxCount];
                    Collision stCollisonMax = s_astCOTraceCollision[iTraceMax + s_iCOTraceEndLeftMaxCount];

                    if (stCollisonMin != null) {
                        iMinCount++;
                    }

                    if (stCollisonMax != null) {
                        iMaxCount++;
                    }
                }

                if (iMinCount > iMaxCount) {
                    iSide = 1;
                } else if (iMinCount < iMaxCount) {
                    iSide = -1;
                }
            }

            // As a last resort the normals of all hits are summed. A positive dot with the left
            // axis gives +1, and anything else, including exactly zero, gives -1.
            if (iSide == 0) { //Wyznaczanie na podstawie sumy normalnych
                sm_vrCONormal.Set(Vector.Zero);

                int iNormalCount = 0;

                for (int iColl = 0; iColl < s_astCOTraceCollision.length; iColl++) {
                    Collision stCollison = s_astCOTraceCollision[iColl];
                    if (stCollison != null) {
                        sm_vrCONormal.Add(stCollison.vNormal);
                        iNormalCount++;
                    }
                }

                if (iNormalCount > 0) { //Ostatecznie wedlug iloczynu skalarnego wektora w lewo i sumy normalnych
                    iSide = (sm_vrCONormal.Dot(sm_vrCOLeft) > 0) ? 1 : -1;
                }
            }
        }

        //Wyzeruj i wyjdz
        for (int iColl = 0; iColl < s_astCOTraceCollision.length; iColl++) {
            // The shared array is cleared before returning, so no Collision stays referenced
            // between calls.
            s_astCOTraceCollision[iColl] = null;
        }
        return iSide;
    }

    protected void CheckObstacle(float fODEStep) {
        int iSpeedState = GetCheckObstacleSpeed();
        // A speed index outside the four table entries clears all obstacle state, just as -1 does.
        if (iSpeedState < 0 || iSpeedState >= s_afObstacleRotVel.length) {
            ClearCheckObstacle();
            return;
        }

        int iSide = CheckObstacleSide(iSpeedState);

        float fRotAngle = 0;
        if (iSide != 0) {
            // A new detection sets a pending turn of 5 degrees toward iSide and replaces whatever
            // was left of the previous one.
            m_fObstacleRotAngle = s_fObstacleMinRotAngle * iSide;
        }

        if (m_fObstacleRotAngle != 0) { //Reakcja
            if (m_fObstacleRotAngle > 0) {
                // A pending turn is paid out at this speed's return rate; at speed 0, 50 per
                // second with a 0.05 step gives 2.5 degrees per step, so 5 degrees take two steps.
                fRotAngle = s_afObstacleRotRetVel[iSpeedState] * fODEStep;

                m_fObstacleRotAngle -= fRotAngle;
                if (m_fObstacleRotAngle < 0) {
                    m_fObstacleRotAngle = 0;
                }
            } else {
                fRotAngle = -s_afObstacleRotRetVel[iSpeedState] * fODEStep;

                m_fObstacleRotAngle -= fRotAngle;
                if (m_fObstacleRotAngle > 0) {
                    m_fObstacleRotAngle = 0;
                }
            }
        } else if (m_fObstacleMaxRotAngle < 0) {
            // With no turn pending, the accumulated turn is unwound at the same rate and clamped
            // so it never goes past zero.
            fRotAngle += s_afObstacleRotRetVel[iSpeedState] * fODEStep;

            if (fRotAngle > -m_fObstacleMaxRotAngle) {
                fRotAngle = -m_fObstacleMaxRotAngle;
            }
        } else if (m_fObstacleMaxRotAngle > 0) {
            fRotAngle += -s_afObstacleRotRetVel[iSpeedState] * fODEStep;

            if (fRotAngle < -m_fObstacleMaxRotAngle) {
                fRotAngle = -m_fObstacleMaxRotAngle;
            }
        }

        // The turn is applied, pushed through the base UpdateDirs at zero time and added to the
        // running total, which is clamped to plus or minus 30.
        if (fRotAngle != 0) {
            RotateHorizontally(fRotAngle);
            super.UpdateDirs(0); //dodaj rotacje

            m_fObstacleMaxRotAngle += fRotAngle;
            m_fObstacleMaxRotAngle = BeingTools.ClampValue(m_fObstacleMaxRotAngle, -s_fObstacleMaxRotAngle, s_fObstacleMaxRotAngle);
        }
    }

    /**
     * Old control only. Time is counted while the horse is slower than its level asks for; the
     * counter resets while jumping, idling or kicking, when standing is wanted, or when the actual
     * move in the wanted direction is fast enough. After more than 0.5 s a forward level drops by
     * one and any other goes to still, both with notification.
     */
    protected void CheckSpeedState(float fDeltaTime) {
        if (!IsNewPlayerControl()) { //Mechanizm nie dziala dla nowego sterowania gracza
            m_fToSmallSpeedTime += fDeltaTime;
            int iWantedSpeedState = GetSpeedStateFromKeyState(m_iSpeedKeyState);
            int iSpeedState = GetSpeedState();

            if (!EBeingSpeedStates.IsJump(iSpeedState) && !EBeingSpeedStates.IsIdle(iSpeedState) && !EBeingSpeedStates.IsKick(iSpeedState)) { //Blokuj podczas skoku / idle
                if (EBeingSpeedStates.IsForward(iWantedSpeedState)) {
                    if (EBeingSpeedStates.IsForward(iSpeedState) && EBeingSpeedStates.GetMoveSpeed(iSpeedState) >= EBeingSpeedStates.GetMoveSpeed(iWantedSpeedState)) {
                        m_fToSmallSpeedTime = 0;
                    }
                } else if (EBeingSpeedStates.IsBackward(iWantedSpeedState)) {
                    if (EBeingSpeedStates.IsBackward(iSpeedState) && EBeingSpeedStates.GetMoveSpeed(iSpeedState) >= EBeingSpeedStates.GetMoveSpeed(iWantedSpeedState)) {
                        m_fToSmallSpeedTime = 0;
                    }
                } else if (EBeingSpeedStates.IsStand(iWantedSpeedState)) {
                    m_fToSmallSpeedTime = 0;
                }
            } else {
                m_fToSmallSpeedTime = 0;
            }

            if (m_fToSmallSpeedTime > s_fMaxToSmallSpeedTime) { //Za dlugo za mala predkosc - zmniejsz stan klawiszy
                // -1.5 means two full seconds pass before UpdateKeyState may step the level again.
                m_fWalkKeyStateTime = -s_fTimeToChangeSpeed - 1; //Wstrzymaj proby zmiany predkosci

                if (EBeingSpeedStates.IsForward(iWantedSpeedState)) {
                    SetPrevSpeedKeyState(true);
                } else {
                    SetSpeedKeyState(_STATE_STILL, true);
                }

                m_fToSmallSpeedTime = 0; //Wyzeruj licznik
            }
        }
    }

    /**
     * Holding forward climbs one level per 0.5 s up to gallop. Holding back descends only as far
     * as still, so back (0) is reached only through the immediate step in SetForwardSpeed. The
     * while loops catch up on several intervals after a long frame.
     */
    void UpdateKeyState(float fFrameTime) {
        if (bTied) {
            return;
        }

        if (m_fFwdLocalSpeed > 0) {
            while (m_iSpeedKeyState < _STATE_GALLOP && m_fWalkKeyStateTime >= s_fTimeToChangeSpeed) {
                m_fWalkKeyStateTime -= s_fTimeToChangeSpeed;
                SetNextSpeedKeyState(false);
            }
        } else if (m_fFwdLocalSpeed < 0) {
            while (m_iSpeedKeyState > _STATE_STILL && m_fWalkKeyStateTime >= s_fTimeToChangeSpeed) {
                m_fWalkKeyStateTime -= s_fTimeToChangeSpeed;
                SetPrevSpeedKeyState(false);
            }
        }
        m_fWalkKeyStateTime += fFrameTime;
    }

    /**
     * The target rate comes from the side input and the current level's entry in m_afTurnSpeed,
     * and is mirrored when backing at walk or slower. It is zero when movement is off or the level
     * has no mapping. The eased rate is applied as rate times frame time, so trot at 80 over 0.02
     * s turns 1.6 degrees.
     */
    void UpdateTurnSpeed(float fFrameTime) {
        float fDestinyTurnSpeed = 0;

        int iSpeedState = GetSpeedState();
        int iSpeedKeyState = GetKeyStateFromSpeedState(iSpeedState);
        if (m_bCanMove && iSpeedKeyState >= 0) {
            if (m_fSideLocalSpeed < 0) {
                fDestinyTurnSpeed = -m_afTurnSpeed[iSpeedKeyState];
            } else if (m_fSideLocalSpeed > 0) {
                fDestinyTurnSpeed = m_afTurnSpeed[iSpeedKeyState];
            }
        } else {
            fDestinyTurnSpeed = 0;
        }

        if (m_fFwdLocalSpeed < 0 && iSpeedKeyState <= _STATE_WALK) {
            fDestinyTurnSpeed = -fDestinyTurnSpeed;
        }

        m_fCurrentTurnSpeed = BeingTools.ComputeValue(m_fCurrentTurnSpeed, fDestinyTurnSpeed, s_fTurnAcceleration, s_fTurnDeceleration, fFrameTime);
        float fRotation = m_fCurrentTurnSpeed * fFrameTime;

        RotateHorizontally(fRotation);
    }

    /**
     * Reads GetSpeedKeyState, so forced speeds count. Tiredness is kept within 0 to 100, and
     * reaching 100 while alive kills the horse and resets tiredness to 0.
     */
    void UpdateTiredness(float fFrameTime) {
        int iSpeedKeyState = GetSpeedKeyState();

        float fTiredness = 0;
        if (iSpeedKeyState >= 0) {
            fTiredness = m_afTiredness[iSpeedKeyState];
        }

        m_fCurrentTiredness += fTiredness * fFrameTime;
        if (m_fCurrentTiredness < 0) {
            m_fCurrentTiredness = 0;
        } else if (m_fCurrentTiredness >= 100) {
            m_fCurrentTiredness = 100;

            if (!IsNotAlive()) {
                if (m_bConsoleEnabled) {
                    m_Module.AddConsoleText(new StringBuffer("Kon ").append(this).append(" umarl z wyczerpania").toString());
                }
                TakeDamageToKill();
                m_fCurrentTiredness = 0;
            }
        }
    }

    public float GetCurrentTiredness() { return m_fCurrentTiredness; }

    public float GetJumpHeight() { return 150; }

    /**
     * A jump needs a level of at least gallop and an actual move with direction 0 and move speed
     * of at least 2; any other request is dropped.
     */
    public void PerformJump() {
        int iSpeedState = GetSpeedState();
        int iSpeedKeyState = GetSpeedKeyState();
        if (iSpeedKeyState < _STATE_GALLOP || !EBeingSpeedStates.IsMove(iSpeedState) || EBeingSpeedStates.GetMoveDir(iSpeedState) != 0 || EBeingSpeedStates.GetMoveSpeed(iSpeedState) < 2) {
            return;
        }
        super.PerformJump();
    }

    /**
     * The kick uses the two foot bones and the two hand bones.
     */
    protected void InitKick() {
        m_aiLegElements = new int[4];
        m_aiLegElements[0] = GetElementID("Bip01 R Foot");
        m_aiLegElements[1] = GetElementID("Bip01 L Foot");
        m_aiLegElements[2] = GetElementID("Bip01 R Hand");
        m_aiLegElements[3] = GetElementID("Bip01 L Hand");
    }

    static Class cAttackKickParamsClass;

    /**
     * Resolves WpnAttackHorseKick by name on first use and caches the Class in a static field. A
     * missing class is rethrown as NoClassDefFoundError.
     */
    @Override
    public String GetAttackKickParamsClass() {
        Class c = cAttackKickParamsClass;
        if (c == null) {
            try {
                c = Class.forName("WpnAttackHorseKick");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cAttackKickParamsClass = c;
        }

        return c.getName();
    }

    String GetStepSound(int nMaterial, int nMotion, LawmanModule cModule) {
        return cModule.GetHorseStepSound(nMaterial, nMotion, this);
    }

    String GetSpurSound(LawmanModule cModule) {
        return null;
    }

    /**
     * A dead or ridden horse offers no interaction. Otherwise the gazed element decides: the spine
     * and the thighs always qualify, the head only while tied.
     */
    public boolean IsActive(Actor cActivator) {
        if (IsDead()) {
            return false;
        }

        if (IsHorsemanMounted()) {
            return false;
        }

        int nElement = GetCurrentPointedElement(cActivator);
        if (nElement == _ELEMENT_SPINE) {
            if (bSaddled) {
                return !IsHorsemanMounted();
            }
            return true;
        } else if (nElement == _ELEMENT_BUTTOCK) {
            return true;
        } else if (nElement == _ELEMENT_HEAD){
            if (bTied) {
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Tips follow the action GetActionToExecute picks for the main player: 18 pat, 19 mount
     * (asking to untie first while tied), 20 dismount, 21 saddle and 22 untie; anything else gives
     * null.
     */
    String GetTip() {
        Actor cExecutor = m_Module.GetMainPlayer();
        int nElement = GetCurrentPointedElement(cExecutor);
        int nAction = GetActionToExecute(cExecutor, nElement);
        switch (nAction) {
            case 18:
                return "[KON] Klepnij";
            case 19:
                if (bTied) {
                    return "[KON] Wsiadaj, ale ... najpierw odwiaz.";
                }
                return "[KON] Wsiadaj";
            case 20:
                return "[KON] Zsiadaj";
            case 21:
                return "[KON] Osiodlaj";
            case 22:
                return "[KON] Odwiaz";
            default:
                return null;
        }
    }

    /**
     * Same action mapping as GetTip, turned into an icon. A mount on a tied horse shows the untie
     * icon.
     */
    int GetIconUse() {
        Actor cExecutor = m_Module.GetMainPlayer();
        int nElement = GetCurrentPointedElement(cExecutor);
        int nAction = GetActionToExecute(cExecutor, nElement);
        switch (nAction) {
            case 18:
                return EIconUse._HORSE_PAT;
            case 19:
                if (bTied) {
                    return EIconUse._HORSE_UNTIE;
                }
                return EIconUse._HORSE_MOUNT;
            case 20:
                return EIconUse._HORSE_UNMOUNT;
            case 21:
                return EIconUse._HORSE_SADDLE;
            case 22:
                return EIconUse._HORSE_UNTIE;
            default:
                return EIconUse._NONE;
        }
    }

	private static final Vector sm_vrActorLookDir = new Vector();
	private static final Vector sm_vrActorLookFromPoint = new Vector();

    public static final float _MIN_TIME_BETWEEN_SOUND_ON_PAT = 1.5f;
    /**
     * With this start value the first pat plays its sounds at any time after 0, and later pats
     * wait more than 1.5 s.
     */
    float m_fLastTimeSoundOnPat = -1.5f;

    /**
     * For each element, the element centre is projected onto the viewer's look ray. Elements
     * behind the viewer or farther from the ray than their radius are skipped, and the one nearest
     * along the ray wins. If nothing qualifies, or the actor is not a Being, the result is 0, the
     * spine.
     */
    int GetCurrentPointedElement(ControlObject cActor) {
        int nElement = 0;
        if (cActor != null && cActor instanceof Being) {
            if (m_bForceSpineElement) {
                return 0;
            }

            Being cBeing = (Being)cActor;

            cBeing.GetBeingLookDirDev(sm_vrActorLookDir);
            cBeing.GetBeingLookFromPoint(sm_vrActorLookFromPoint);

			Vector vCenterLookDir = s_vTmpForward;
			Vector vElementLookDir = s_vTmpLeft;

            float fMinLength = Float.MAX_VALUE;
            for (int i = 0; i < m_aiElement.length; i++) {
                GetElementPos(m_aiElementId[i], vCenterLookDir);
                vCenterLookDir.Sub(sm_vrActorLookFromPoint);
                float fDot = vCenterLookDir.Dot(sm_vrActorLookDir);
                if (fDot < 0) {
                    continue;
                }

                vElementLookDir.Set(sm_vrActorLookDir);
                vElementLookDir.Mul(fDot);

                float fCenterDistance = BeingTools.GetVectorDistance(vCenterLookDir, vElementLookDir);
                if (fCenterDistance > m_afElementRadius[i]) {
                    continue;
                }
                float fLength = vElementLookDir.Len();
                if (fLength < fMinLength) {
                    fMinLength = fLength;
                    nElement = m_aiElement[i];
                }
            }
            return nElement;
        }
        return nElement;
    }

    int GetActionToExecute(Actor cExecutor) {
        int nElement = GetCurrentPointedElement(cExecutor);
        return GetActionToExecute(cExecutor, nElement);
    }

    /**
     * Spine gives mount (19) when saddled and riderless, dismount (20) for the current player
     * rider, and saddle (21) when unsaddled; thighs give pat (18). The head gives -2, because
     * untie (22) is not produced here, and other elements log an error. A HumanBeing executor can
     * veto the action, which turns it into -2.
     */
    int GetActionToExecute(Actor cExecutor, int nElement) {
        int nAction = -2;
        if (nElement == _ELEMENT_SPINE) { //Element, przy ktorym mozna dosiasc konia - Bip01 Spine1
            if (bSaddled) {
                if (!IsHorsemanMounted()) {
                    nAction = 19;
                } else if (m_cHorseman == cExecutor) {
                    nAction = 20;
                }
            } else {
                nAction = 21;
            }
        } else if (nElement == _ELEMENT_BUTTOCK) {//Element, przy ktorym mozna klepnac konia - Bip01 L/R Thigh
            nAction = 18;
        } else if (nElement != _ELEMENT_HEAD) {
            CrashLogError(new StringBuffer().append(this).append(" Cant find action for element ").append(nElement).toString());
        }

        if (cExecutor instanceof HumanBeing) {
            HumanBeing cHuman = (HumanBeing)cExecutor;
            if (!cHuman.CanExecuteHorseAction(nAction)) {
                return -2;
            }
        }
        return nAction;
    }

    /**
     * With bTestOnly this only reports whether the action is available; otherwise it performs the
     * action and runs its chain. Unknown actions go to the base class. Every handled case returns
     * true even when nothing happened, for example a dismount by someone other than the rider.
     */
    boolean InvokeAction(Actor cExecutor, int nAction, boolean bTestOnly) {
        switch (nAction) {
            case 18:
                if (bTestOnly) {
                    return true;
                }
                SetMoveOnPat();
                // Pat sounds are throttled to one pair every 1.5 s, but the pat movement and the
                // pat chain run every time.
                if (GetTime() > m_fLastTimeSoundOnPat + _MIN_TIME_BETWEEN_SOUND_ON_PAT) {
                    m_cSBProblem.PlaySound(this);
                    m_cSBPat.PlaySound(this);
                    m_fLastTimeSoundOnPat = GetTime();
                }

                InvokeActionChain(m_acOnPat);
                break;
            case 19:
                if (bTestOnly) {
                    if (cExecutor instanceof HumanBeing) {
                        // Mounting is offered when allowed, or when a try-to-mount chain exists
                        // that can respond to the refusal.
                        if (bCanMount) {
                            return true;
                        } else if (acOnTryToMount != null && acOnTryToMount.length > 0) {
                            return true;
                        }
                    }
                    return false;
                }

                if (cExecutor instanceof HumanBeing) {
                    if (bCanMount) {
                        ActionMount((HumanBeing)cExecutor);
                        InvokeActionChain(m_acOnMount);
                    } else {
                        InvokeActionChain(acOnTryToMount);
                    }
                }
                break;
            case 20:
                if (bTestOnly) {
                    return true;
                }
                if (cExecutor == m_cHorseman) {
                    ActionDismount();
                    InvokeActionChain(m_acOnDismount);
                }
                break;
            case 21:
                if (bTestOnly) {
                    if (bSaddled == false) {
                        if (bCanMount) {
                            return true;
                        } else if (acOnTryToMount != null && acOnTryToMount.length > 0) {
                            return true;
                        }
                    }
                    return false;
                }

                if (bSaddled == false) {
                    if (bCanMount) {
                        bSaddled = true;
                        if (m_bConsoleEnabled) {
                            m_Module.AddConsoleText("Konik osiodlany, mozna wsiadac!");
                        }
                        m_cSBProblem.PlaySound(this);
                        InvokeActionChain(m_acOnSaddle);
                    } else {
                        InvokeActionChain(acOnTryToMount);
                    }
                }
                break;
            case 22:
                if (bTestOnly) {
                    return true;
                }
                if (bTied) {
                    bTied = false;
                    if (m_bConsoleEnabled) {
                        m_Module.AddConsoleText("Konik odwiazany!");
                    }
                    InvokeActionChain(m_acOnUntie);
                }
                break;
            default: return super.InvokeAction(cExecutor, nAction, bTestOnly);
        }
        return true;
    }

    /**
     * Any pat-driven walk is stopped first, so the controller, speed level and GOTO target are
     * clear before the rider mounts.
     */
    public void ActionMount(HumanBeing cHorseman) {
        StopMoveOnPat();
        cHorseman.MountHorse(this);
        m_cSBMounting.PlaySound(this);
    }

    public void ActionDismount() {
        m_cHorseman.DismountHorse();
        m_cSBStopping.PlaySound(this);
        EnablePlayerMove(true);
    }

    /**
     * Ignored while ridden. A tied horse kicks; otherwise it follows its waypoint route if patting
     * may move it, or trots briefly through GoWithAddSpeedPat.
     */
    void SetMoveOnPat() {
        if (IsHorsemanMounted()) {
            return;
        }

        int nWalk = bTied ? _STATE_STILL : _STATE_TROT;

        if (bTied) {
            Kick();
        } else if (m_bCanMoveOnPat && m_cWaypoint != null) {
            GoTo();
        } else {
            GoWithAddSpeedPat();
        }
    }

    /**
     * Resets the controller, the speed level and the GOTO target, ending a pat walk before a rider
     * takes over.
     */
    void StopMoveOnPat() {
        ResetController();
        SetSpeedKeyState(_STATE_STILL, false);
        GOTOStop();
    }

    /**
     * A different player rider is thrown off first. The controller is created only when the rider
     * is the network owner. The horse takes the rider's conflict side, cancels the fall-off
     * slowdown calls, wakes physics with zero auto-disable velocities and hooks the reins. When
     * GetRole() returns 4, network ownership passes to the rider.
     */
    public void HorsemanMounted(HumanBeing cHorseman) {
        if (m_cHorseman != null && m_cHorseman != cHorseman) {
            m_cHorseman.DismountHorse(); //Zrzuc poprzedniego jezdzca
        }

        if (cHorseman.GetNetIsOwner()) {
            CreateController("HorseController");
        }

        m_cHorseman = cHorseman;
        ChangeConflictSide(m_cHorseman.GetConflictSide());
        ActivateController();

        m_bSlowingDownAfterHorsemanFalledOff = false;
        DisableCallMethod("StopAfterSlowdown");
        DisableCallMethod("SlowDown");

        if (!IsODEWorking()) {
            SetupPhysics();
            ODE_EnablePhysics(true);
        }
        ODE_SetAutoDisableVels(0, 0, 0);
        StartReinsSynchro();

        if (GetRole() == 4) { //Przekaz wlasnosc sieciowa jezdzcowi
            ChangeNetOwner(cHorseman);
        }

        UpdatePhysicsNet();
    }

    /**
     * Both a different AI rider and any player rider are dismounted. The conflict side and physics
     * change only when the new AI rider is active on the module; no controller is created and the
     * network owner is not changed.
     */
    public void HorsemanMounted(NewAI cHorseman) {
        if (m_cAIHorseman != null && m_cAIHorseman != cHorseman) {
            m_cAIHorseman.DismountHorse(); //Zrzuc poprzedniego jezdzca
        }
        if (m_cHorseman != null) {
            m_cHorseman.DismountHorse();
        }

        m_cAIHorseman = cHorseman;

        m_bSlowingDownAfterHorsemanFalledOff = false;
        DisableCallMethod("StopAfterSlowdown");
        DisableCallMethod("SlowDown");

        if (m_cAIHorseman.IsActiveOnModule()) {
            ChangeConflictSide(m_cAIHorseman.GetConflictSide());
            if (!IsODEWorking()) {
                SetupPhysics();
                ODE_EnablePhysics(true);
            }
            ODE_SetAutoDisableVels(0, 0, 0);
        }
        StartReinsSynchro();
    }

    /**
     * Undoes what mounting set: the controller is removed, the level goes to still, both rider
     * references are cleared, the default side and riderless auto-disable values return and the
     * reins are freed. When GetRole() returns 4, network ownership is taken back.
     */
    public void HorsemanDismounted() {
        DeactivateController();
        DestroyController();

        SetSpeedKeyState(_STATE_STILL, false);
        m_cHorseman = null;
        m_cAIHorseman = null;

        if (IsNetGame()) {
            ChangeConflictSide(EnumConflictSide._COUNTER_PLAYER);
        } else {
            ChangeConflictSide(EnumConflictSide._NEUTRAL);
        }

        ODE_SetAutoDisableVels(8, 0.2f, 1.5f);
        StopReinsSynchro();

        if (GetRole() == 4) {
            ChangeNetOwner(null); //Odbierz wlasnosc sieciowa
        }

        UpdatePhysicsNet();
    }

    /**
     * Total time from a fall-off to a full stop, also used as the delay before the conflict side
     * returns to neutral when the rider is joined to the horse.
     */
    static float _TIME_TO_STOP_AFTER_HORSEMAN_FALLED_OFF = 6;
    boolean m_bSlowingDownAfterHorsemanFalledOff = false;
    /**
     * The horse slows down over 6 s. When RandomInt(10) < 3 and an AI rider exists, that rider is
     * joined to the horse and the side is reset after 6 s instead of 0.2 s. An AI rider's current
     * waypoint becomes the horse's target, so the route continues without a rider.
     */
    public void HorsemanFalledOff() {
        DeactivateController();
        DestroyController();

        StopWithSlowdownAfterTime(_TIME_TO_STOP_AFTER_HORSEMAN_FALLED_OFF);

        boolean bJoined = false;
        if (RandomInt(10) < 3 && m_cAIHorseman != null) {
            m_cAIHorseman.JoinLegAndHorse(this);
            bJoined = true;
        }

        //Jesli jechal NPC, kon jedzie dalej do aktualnego waypointa jezdzca
        if (m_cAIHorseman != null) {
            m_cCurrWaypoint = m_cAIHorseman.GetController().GetCurrWaypoint();
            GoToWaypoint();
        }

        m_cHorseman = null;
        m_cAIHorseman = null;

        //Przywroc neutralna strone konfliktu z opoznieniem
        if (bJoined) {
            CallMethodIn("CallSetNeutralConfictSide", _TIME_TO_STOP_AFTER_HORSEMAN_FALLED_OFF);
        } else {
            CallMethodIn("CallSetNeutralConfictSide", 0.2f);
        }
        StopReinsSynchro();
    }

    /**
     * Private, but reached by name through CallMethodIn from HorsemanFalledOff.
     */
    private void CallSetNeutralConfictSide() {
        if (IsNetGame()) {
            ChangeConflictSide(EnumConflictSide._COUNTER_PLAYER);
        } else {
            ChangeConflictSide(EnumConflictSide._NEUTRAL);
        }
    }

    /**
     * Runs at the end of a fall-off slowdown: the horse is set to still, the route is dropped and
     * the slowdown flag is cleared so GOTOUpdate may steer turns again.
     */
    protected void StopAfterSlowdown() {
        SetSpeedKeyState(_STATE_STILL, false);

        m_cCurrWaypoint = null;
        GOTOStop();
        m_bSlowingDownAfterHorsemanFalledOff = false;
    }

    /**
     * Queues one SlowDown per level above still, the first at half of fTime with each later gap
     * half the previous one, and StopAfterSlowdown at fTime. From gallop (4) with fTime 6,
     * SlowDown runs at 3, 4.5 and 5.25 s and the stop at 6 s.
     */
    protected void StopWithSlowdownAfterTime(float fTime) {
        m_bSlowingDownAfterHorsemanFalledOff = true;

        float fCallTime = fTime / 2;
        float fTimeLeft = fCallTime;
        if (m_iSpeedKeyState > _STATE_BACK) {
            for (int i = m_iSpeedKeyState; i > _STATE_STILL; i--) {
                CallMethodIn("SlowDown", fCallTime);
                fCallTime += fTimeLeft / 2;
                fTimeLeft /= 2;
            }
            CallMethodIn("StopAfterSlowdown", fTime);
        } else {
            CallMethodIn("StopAfterSlowdown", fTime);
        }
    }

    /**
     * Drops one level and re-aims at the current waypoint at the new level, so the horse keeps to
     * the route while slowing.
     */
    protected void SlowDown() {
        if (m_iSpeedKeyState > _STATE_STILL) {
            SetSpeedKeyState(m_iSpeedKeyState - 1, false);
        }

        if (m_cCurrWaypoint != null) {
            GOTOPosition(m_cCurrWaypoint.GetPositionVectorVolatile(), 200, m_iSpeedKeyState, false);
        }
    }

    //####################
    //Replikacja

    static int sm_nHorseState = -1;

    /**
     * Set from GetWorkingPhysicsType by the owner in OnReplicatePrepare. Non-owners compare it
     * with their own physics type in OnReplicateResolveODEPhysicsAutoDisable.
     */
    int repl_iPhysicsType = 3;

    public static void ReplicationInit() {
    }

    static String repl_iPhysicsTypeInfo = "f:S_NOTOWNER_REPLICATE|C_OWNER_REPLICATE;";

    public void OnReplicateResolve() {
        OnReplicateResolveAcquire();
        super.OnReplicateResolve();
    }

	private static final Vector sm_vrODEPos = new Vector();

    /**
     * On a client whose physics is not running, physics wakes when jumping, when the replicated
     * position is more than 0.001 from the local ODE position, or when the replicated velocity
     * exceeds 0.001. The comparisons use squared values against 1e-6.
     */
    public void OnReplicateResolveODE() {
        //Obudz fizyke, gdy replikowany stan odbiega od lokalnego
        if (!IsServer() && !IsODEWorking() && !IsRagdollPhysicsNet() && IsAlive()) {
            float epsilon = 1.0e-3f;
            float epsilon2 = epsilon*epsilon;
            boolean bWakeup = false;

            if (!bWakeup) {
                int iSpeedState = GetSpeedState();
                if (EBeingSpeedStates.IsJump(iSpeedState)) {
                    bWakeup = true;
                }
            }

            if (!bWakeup) {
                GetPositionRealODE(sm_vrODEPos);
                if (repl_vPos.Distance2(sm_vrODEPos) > epsilon2) {
                    bWakeup = true;
                }
            }
            if (!bWakeup && repl_vLinearVel.Len2() > epsilon2) {
                bWakeup = true;
            }

            if (bWakeup) {
                SetupPhysics();
                ODE_EnablePhysics(true);
            }
        }

        super.OnReplicateResolveODE();
    }

    /**
     * When both the replicated and the local type are 3, auto-disable is zeroed; when the
     * replicated type is 0 and the local one 3, the riderless values 8, 0.2 and 1.5 return.
     */
    public void OnReplicateResolveODEPhysicsAutoDisable() {
        int iPhysicsType = GetWorkingPhysicsType();
        if (repl_iPhysicsType == 3) {
            if (iPhysicsType == 3) {
                ODE_SetAutoDisableVels(0, 0, 0);
            }
        } else if (repl_iPhysicsType == 0 && iPhysicsType == 3) {
            ODE_SetAutoDisableVels(8, 0.2f, 1.5f);
        }
    }

    void UpdateReplicatedPhysicsType() {
        repl_iPhysicsType = GetWorkingPhysicsType();
    }

    /**
     * Only the network owner refreshes the replicated physics type before it is sent.
     */
    public void OnReplicatePrepare() {
        super.OnReplicatePrepare();

        if (GetNetIsOwner()) {
            UpdateReplicatedPhysicsType();
        }

        OnReplicatePrepareAcquire();
    }

    //Debug: System wypisywania informacji na ekranie

    boolean m_bConsoleEnabled = false;
    DebugConsole m_cConsole = null;

    /**
     * The fields are set before InitObject runs: one line and display time 0, anchored
     * bottom-centre.
     */
    void CreateDebugConsole() {
        m_cConsole = (DebugConsole)CreateObjectNoInit("DebugConsole");
        m_cConsole.m_nMaxLine = 1;
        m_cConsole.m_fDisplayTime = 0;
        m_cConsole.InitObject();
        m_cConsole.SetPosition(ESpriteText.VERT_BOTTOM|ESpriteText.HORIZ_MIDDLE);
    }


    /**
     * Shows the level name, speed, turn rate (with the target in brackets when it differs) and
     * tiredness, coloured white below 50, yellow below 80 and red otherwise. With no player rider
     * or the console disabled, the text is cleared.
     */
    void UpdateDebugConsole() {
        if (m_bConsoleEnabled && m_cHorseman != null) {
            m_cConsole.AddText(new StringBuffer(" mode:").append(GetFieldNameForIntValue(getClass(), m_iSpeedKeyState, "_STATE_")).append(", speed:").append(GetCurrentSpeed()).append(", turnspeed:").append((int)m_fCurrentTurnSpeed).append((m_afTurnSpeed[m_iSpeedKeyState] * m_fSideLocalSpeed) != m_fCurrentTurnSpeed ? new StringBuffer(" (-> ").append((int)m_afTurnSpeed[m_iSpeedKeyState] * m_fSideLocalSpeed).append(" )").toString() : "").append(" tired: ").append((int)m_fCurrentTiredness).append("%").toString());
            if (m_fCurrentTiredness < 50) {
                m_cConsole.SetColor(1, 1, 1);
            } else if (m_fCurrentTiredness < 80) {
                m_cConsole.SetColor(1, 1, 0);
            } else {
                m_cConsole.SetColor(1, 0.2f, 0.2f);
            }
        } else {
            m_cConsole.Clear();
        }
    }

    //Zachowania odwiedzania punktow

    public static float _GOTO_PRECISION = 1;
    /**
     * Arrival means within _GOTO_PRECISION (1 unit), and a destination radius below it is raised
     * to it.
     */
    public static float _GOTO_ROUGH_PRECISION = 20;
    public static float _GOTO_MIN_SPEED = 30;

    int m_nGOTOSpeed = 1;
    Vector m_vGOTODestPos = null;
    /**
     * -1 means no radius callback is pending; the callback fires once and then resets this to -1.
     */
    float m_fGOTODestRadius = -1;
    boolean m_bGOTOStopWhenFinished = true;
    protected boolean m_bLastGoToSuccessfull;
    public boolean m_bIsBreaking = false;
    float m_fLastDistFromGotoPoint = -1;

    static final float _UPDATE_DIR_ON_HORSE_RADIUS_MUL = 1.5f;

    /**
     * An existing destination vector is reused instead of reallocated. A negative radius disables
     * the radius callback.
     */
    public void GOTOPosition(Vector vDestPos, float fDestRadius, int nGOTOSpeed, boolean bStopWhenFinished) {
        if (m_vGOTODestPos == null) {
            m_vGOTODestPos = new Vector(vDestPos);
        } else {
            m_vGOTODestPos.Set(vDestPos);
        }

        if (fDestRadius >= 0) {
            m_fGOTODestRadius = Math.max(fDestRadius, _GOTO_PRECISION);
        } else {
            m_fGOTODestRadius = -1;
        }
        m_nGOTOSpeed = nGOTOSpeed;
        m_bGOTOStopWhenFinished = bStopWhenFinished;
        m_bLastGoToSuccessfull = true;
    }

    public void GOTOStop() {
        m_vGOTODestPos = null;
        m_fGOTODestRadius = -1;
    }

	private static final Vector sm_vGOTOStartPos = new Vector();
	private static final Vector sm_vGOTOSpeedDir = new Vector();

    /**
     * m_cCurrWaypoint is the next waypoint to head for and advances along cNext in GoToWaypoint;
     * m_cWaypoint is the route start set in the editor.
     */
    Waypoint m_cCurrWaypoint = null;
    public Waypoint m_cWaypoint = null;

    /**
     * Runs only when a walk body and a destination both exist, and works on horizontal distance,
     * since the Y difference is dropped.
     */
    void GOTOUpdate() {
        m_bIsBreaking = false;

        int iBody = ODEWalk_GetBody();
        int nCurrentWalkState = m_nGOTOSpeed;

        if (iBody != 0 && m_vGOTODestPos != null) {
            ODE_BodyGetPosition(iBody, sm_vGOTOStartPos);

            sm_vGOTOSpeedDir.Set(m_vGOTODestPos);
            sm_vGOTOSpeedDir.Sub(sm_vGOTOStartPos);
            sm_vGOTOSpeedDir.fY = 0;

            float fDistance = sm_vGOTOSpeedDir.Len();
            // Within 1 unit, any pending radius callback fires, then the position callback, and
            // the destination is dropped.
            if (fDistance <= _GOTO_PRECISION) { //Dotarl do celu
                if (m_fGOTODestRadius > 0) {
                    m_fGOTODestRadius = -1;
                    CallDestRadiusReached();
                }

                CallDestPosReached();

                GOTOStop();
                m_vGOTODestPos = null;
            } else {
                boolean bShouldStop = false;

                // Crossing the radius, 200 on waypoint routes, queues GoToWaypoint for the end of
                // the frame, so the next waypoint becomes the target before this one is reached
                // and the horse does not stop.
                if (fDistance <= m_fGOTODestRadius) {
                    m_fGOTODestRadius = -1;
                    CallDestRadiusReached();
                }

                sm_vGOTOSpeedDir.Mul(1 / fDistance);

                if (bShouldStop) {
                    SetSpeedKeyState(_STATE_STILL, false);
                } else {
                    // During a fall-off slowdown the turn rate is left unchanged.
                    if (!m_bSlowingDownAfterHorsemanFalledOff) {
                        float fTurnSpeed = m_afTurnSpeed[nCurrentWalkState];
                        float fSpeed = m_afWalkSpeed[nCurrentWalkState];

                        GetForwardVectorVolatile();

                        if (fTurnSpeed == 0) {
                            fTurnSpeed = 1;
                        }

                        // Turning radius r = 180*v/(pi*w); trot at 500 and 80 gives about 358. A
                        // target closer than r raises the rate by 1.5*r/d so the horse can still
                        // turn onto it, and moving away from the target raises it by 1.5.
                        float fRadius = (float)((180 * fSpeed) / (Math.PI * fTurnSpeed));

                        if (fRadius > fDistance) {
                            fTurnSpeed *= _UPDATE_DIR_ON_HORSE_RADIUS_MUL * fRadius / fDistance;
                        } else if (fDistance > m_fLastDistFromGotoPoint && m_fLastDistFromGotoPoint >= 0)  { //Oddala sie od celu
                            fTurnSpeed *= _UPDATE_DIR_ON_HORSE_RADIUS_MUL;
                        }

                        ODEWalk_SetTurnSpeed(fTurnSpeed);
                    }

                    SetBeingWantedLookDir(sm_vGOTOSpeedDir);
                    m_fLastDistFromGotoPoint = fDistance;
                    SetSpeedKeyState(nCurrentWalkState, false);
                }
            }
        }
    }

    void CallDestRadiusReached() {
        CallOnFrameEnd("GoToWaypoint");
    }

    /**
     * Wakes physics with the riderless auto-disable values and starts the route at m_cWaypoint.
     */
    void GoTo() {
        if (!IsODEWorking()) {
            SetupPhysics();
            ODE_EnablePhysics(true);
        }
        ODE_SetAutoDisableVels(8, 0.2f, 1.5f);

        m_cCurrWaypoint = m_cWaypoint;
        GoToWaypoint();
    }

    /**
     * Disables pat-driven movement. The speed comes from the waypoint's motion when it is a move,
     * ride or chase motion, and is walk otherwise. The stop flag passed on is whether another
     * waypoint follows. The cursor then moves to cNext, and with no waypoint left the horse stops
     * and goes to still.
     */
    void GoToWaypoint() {
        m_bCanMoveOnPat = false;

        if (m_cCurrWaypoint != null) {
            int nWalk = bTied ? _STATE_WALK : _STATE_TROT;
            nWalk = _STATE_WALK;

            if (m_cCurrWaypoint.cMotion != null) {
                if (m_cCurrWaypoint.cMotion instanceof mt_Move) {
                    nWalk = NewAI.GetHorseSpeedFromMotionSpeed(((mt_Move)m_cCurrWaypoint.cMotion).cSpeed.GetValue());
                } else if (m_cCurrWaypoint.cMotion instanceof mt_HorseRide) {
                    nWalk = NewAI.GetHorseSpeedFromMotionSpeed(((mt_HorseRide)m_cCurrWaypoint.cMotion).cSpeed.GetValue());
                } else if (m_cCurrWaypoint.cMotion instanceof mt_HorseChase) {
                    nWalk = NewAI.GetHorseSpeedFromMotionSpeed(((mt_HorseChase)m_cCurrWaypoint.cMotion).cSpeed.GetValue());
                }
            }

            GOTOPosition(m_cCurrWaypoint.GetPositionVectorVolatile(), 200, nWalk, (m_cCurrWaypoint.cNext != null));
            m_cCurrWaypoint = m_cCurrWaypoint.cNext;
        } else {
            GOTOStop();
            m_vGOTODestPos = null;
            SetSpeedKeyState(_STATE_STILL, false);
        }
    }

    void CallDestPosReached() {
    }

    static String m_cWaypointInfo = "f:EDIT;e:BROWSE_OBJECT;";

    /**
     * Only the first call acts. The AI rider is told. On the server a player rider is dismounted,
     * ownership is taken back when GetRole() returns 4, and the rider is killed if the horse died
     * at move speed 2 or more or in a jump. The disappearance check is scheduled after the base
     * death.
     */
    public void Die() {
        if (!IsDead()) {
            PlaySound3DVol(Tools.GetRandomFileName_XXFormat(sm_DieSound), 0.75f, false);

            if (m_cAIHorseman != null) {
                m_cAIHorseman.HorseDied();
            }

            if (IsServer() && m_cHorseman != null) {
                HumanBeing cHorseman = m_cHorseman; //Kon zginal, wiec jezdziec zsiada
                cHorseman.DismountHorse();

                if (GetRole() == 4) {
                    ChangeNetOwner(null); //Odbierz wlasnosc sieciowa
                }

                int iSpeedState = GetSpeedState();
                if ((EBeingSpeedStates.IsMove(iSpeedState) && EBeingSpeedStates.GetMoveSpeed(iSpeedState) >= 2) || EBeingSpeedStates.IsJump(iSpeedState)) {
                    cHorseman.TakeDamageToKill();
                }
            }

            super.Die();

            //Zniknij po smierci, gdy gracz jest daleko
            StartAfterDeathCheck();
        }
    }

    static float s_fAfterDeathStayTime = 10;
    static float s_fAfterDeathStayTimeQuick = 3;

    static float s_fAfterDeathDisappearPlayerDistance = 2000;
    static float s_fAfterDeathDisappearPlayerDistanceQuick = 1000;

    /**
     * Schedules DisappearAfterDeathCheck repeatedly with 0.3 and the stay time from
     * GetBodyStayTime; Clear and Reset cancel it.
     */
    void StartAfterDeathCheck() {
        CallMethodEvery("DisappearAfterDeathCheck", 0.3f, GetBodyStayTime());
    }

    /**
     * Missing settings count as slow disappearance.
     */
    boolean ShouldBodyDisappearQuick() {
        Settings cSettings = LawmanGame.GetSettings();
        if (cSettings == null) {
            return false;
        }
        return cSettings.bQuickBodyDisappear;
    }

    float GetBodyStayTime() {
        if (ShouldBodyDisappearQuick()) {
            return s_fAfterDeathStayTimeQuick;
        }
        return s_fAfterDeathStayTime;
    }

    float GetAfterDeathDisappearPlayerDistance() {
        if (ShouldBodyDisappearQuick()) {
            return s_fAfterDeathDisappearPlayerDistanceQuick;
        }
        return s_fAfterDeathDisappearPlayerDistance;
    }

    /**
     * The body vanishes only when it was not rendered this frame and no main player is within
     * 2000, or 1000 with quick disappearance. Burning is stopped first, and the repeating check
     * cancels itself.
     */
    void DisappearAfterDeathCheck() {
        Being cPlayer = LawmanGame.GetActiveGameModule().GetMainPlayer();
        if (GetLastVisibleFrame() != GetModule().GetRenderCounter() && (cPlayer == null || GetDistanceTo(cPlayer) > GetAfterDeathDisappearPlayerDistance())) {
            if (m_bBurning) {
                StopBurning();
            }
            Disappear(null);
            DisableCallMethod("DisappearAfterDeathCheck");
        }
    }

    static StringBuffer sm_ShotSound = new StringBuffer("horse_is_shoot_XX.wav");
    static StringBuffer sm_DieSound = new StringBuffer("horse_death_XX.wav");

	private static final Vector sm_vrODEVel = new Vector();

    //Parametry zderzenia konia z ludzmi

    public float FORCE_MUL = 500;
    /**
     * OnODECollision pushes with speed times FORCE_MUL, never less than 2e6, and deals speed times
     * COLLISION_DAMAGE_MUL as damage.
     */
    public float COLLISION_DAMAGE_MUL = 0.01f;

    /**
     * These hold one pending collision hit until DelayedDamage runs at frame end; a second hit in
     * the same frame overwrites the first.
     */
    Actor m_cDelayedDamageObject = null;
    float m_fDelayedDamage = 0;
    final Vector m_vDelayedDamagePos = new Vector();
    final Vector m_vDelayedDamageNormal = new Vector();

    /**
     * In network games, friendly fire is ignored, as are HumanBeing hits on a riderless horse. AI
     * damage is then dropped if locked.
     */
    public void OnTakeDamage(float fDamage, float fPhysicsEffectRatio, GameObject Assassin, Vector vHitLocation, Vector vDir, int iMeshElementID, int nDamageType) {
        if (IsNetGame()) {
            if (GameMode.cSingleton != null && GameMode.cSingleton.CheckFriendlyFire(this, Assassin)) { //Friendly fire
                return;
            }
            if (!IsHorsemanMounted() && Assassin instanceof HumanBeing) {
                LogR("[Horse.OnTakeDamage] horse without horseman\n");
                return;
            }
        }
        LogR("[Horse.OnTakeDamage] horse without horseman\n");

        if (bLockDamageFromAI && Assassin instanceof NewAI) {
            return;
        }

        boolean bPrevDead = IsDead();
        // && binds tighter than ||, so the player is blamed for a hit by a living player, by a
        // horse with a player rider, or by a thrown LawmanASP.
        boolean bPlayerAssasin = Assassin instanceof PlayerBeing && !((PlayerBeing)Assassin).IsDead() || Assassin instanceof Horse && ((Horse)Assassin).m_cHorseman != null || Assassin instanceof LawmanASP && ((LawmanASP)Assassin).m_bThrown;
        boolean bShouldNotBeHarmedByPlayer = ShouldNotBeHarmedByPlayer();

        LawmanModuleSingle cModule = null;
        if (GetModule() instanceof LawmanModuleSingle) {
            cModule = (LawmanModuleSingle)GetModule();
        }

        if (bPlayerAssasin && cModule != null && bShouldNotBeHarmedByPlayer) {
            cModule.CallMethodIn("TryToShowNeutralAnimalHarmedHint", 0);
        }

		// Damage of types 7 and 8 is zeroed while the horse moves upward faster than 200.
		if (nDamageType == 7 || nDamageType == 8) {
			int iODEBody = GetODEBody();
			if (iODEBody != 0) {
				ODE_BodyGetLinearVel(iODEBody, sm_vrODEVel);
				if (sm_vrODEVel.fY > 200) { //Przy duzej predkosci w gore nie zadawaj obrazen
					fDamage = 0;
				}
			}
        }

        super.OnTakeDamage(fDamage, fPhysicsEffectRatio, Assassin, vHitLocation, vDir, iMeshElementID, nDamageType);

        // A player-caused death of a neutral or pro-player horse replaces the pending hint with a
        // mission failure 2 s later.
        if (!bPrevDead && IsDead() && bPlayerAssasin && cModule != null && bShouldNotBeHarmedByPlayer) {
            cModule.DisableCallMethod("TryToShowNeutralAnimalHarmedHint");
            cModule.SetNeutralHarmedMissionFailedText("&MF_AnimalKilled&");
            cModule.CallMethodIn("CallMissionFailedHorseKilled", 2);
        }
    }

    /**
     * Neutral and pro-player horses are protected; any other side may be harmed without a hint or
     * mission failure.
     */
    boolean ShouldNotBeHarmedByPlayer() {
        int side = GetConflictSide();
        if (side == EnumConflictSide._NEUTRAL || side == EnumConflictSide._PRO_PLAYER) {
            return true;
        }
        return false;
    }

    @Override
    public void Damage(float fDamage, int nDamageType) {
        // For type 11 damage on a living horse, at most one reaction happens per window, and only
        // while standing or moving below speed 2. The next window is 3 to 6 s with movement input
        // or 3 to 5 s without, and an idle starts. The hit sound then plays with 0.3 chance for
        // type 11 and always for other types.
        super.Damage(fDamage, nDamageType);
        if (!IsDead()) {
            boolean bPlayShotSound = true;

            if (nDamageType == 11) {
                float fCurrentTime = GetTime();
                if (m_fNextOnFireDamageReactionTime < fCurrentTime) {
                    int iSpeedState = GetSpeedState();
                    if (EBeingSpeedStates.IsStand(iSpeedState) || (EBeingSpeedStates.IsMove(iSpeedState) && EBeingSpeedStates.GetMoveSpeed(iSpeedState) < 2)) {
                        if (!IsStandWanted() && (m_fSideLocalSpeed != 0 || m_fFwdLocalSpeed != 0)) {
                            m_fNextOnFireDamageReactionTime = fCurrentTime + RandomFloat(s_fOnFireDamageReactionWhenMoveMinTime, s_fOnFireDamageReactionWhenMoveMaxTime);
                        } else {
                            m_fNextOnFireDamageReactionTime = fCurrentTime + RandomFloat(s_fOnFireDamageReactionMinTime, s_fOnFireDamageReactionMaxTime);
                        }
                        int iIdle = RandomInt(2, 3);
                        StartIdle(iIdle);
                    }
                }
                bPlayShotSound = RandomFloat(1) < s_fOnFireDamageSoundProbability;
            }

            if (bPlayShotSound) {
                PlaySound3D(Tools.GetRandomFileName_XXFormat(sm_ShotSound));
            }
        }
    }

    @Override
    public void MultiplyMotionSpeedValue(int iMotionSpeed, float fSpeedValueMultiplier) {
        MultiplyMotionSpeedValue(0, iMotionSpeed, fSpeedValueMultiplier);
    }

    /**
     * Scales the table entry for the mapped motion speed; the alarm level is not used. A
     * multiplier above 1 also scales the dangerous velocity threshold, so 1.2 turns 3500 into
     * 4200.
     */
    @Override
    public void MultiplyMotionSpeedValue(int iAlarmLevel, int iMotionSpeed, float fSpeedValueMultiplier) {
        m_afWalkSpeed[NewAI.GetHorseSpeedFromMotionSpeed(iMotionSpeed)] *= fSpeedValueMultiplier;

        if (fSpeedValueMultiplier > 1) {
            m_fDangerousLinVelThreshold *= fSpeedValueMultiplier;
        }
    }

    @Override
    public void SetMotionSpeedValue(int iMotionSpeed, float fNewSpeedValue) {
        SetMotionSpeedValue(0, iMotionSpeed, fNewSpeedValue);
    }

    /**
     * Writes the entry directly and only ever raises the dangerous velocity threshold, never
     * lowers it.
     */
    @Override
    public void SetMotionSpeedValue(int iAlarmLevel, int iMotionSpeed, float fNewSpeedValue) {
        m_afWalkSpeed[NewAI.GetHorseSpeedFromMotionSpeed(iMotionSpeed)] = fNewSpeedValue;
        if (m_fDangerousLinVelThreshold < fNewSpeedValue) {
            m_fDangerousLinVelThreshold = fNewSpeedValue;
        }
    }

    @Override
    public float GetMotionSpeedValue(int iMotionSpeed) {
        return m_afWalkSpeed[NewAI.GetHorseSpeedFromMotionSpeed(iMotionSpeed)];
    }

    /**
     * Walks the speed table in order. A value at or below the back speed gives 0, a value between
     * two neighbours gives the nearer one with ties to the lower, and a value above the last entry
     * gives the last state. For example, 1000 lies at the trot-gallop midpoint, so trot (3).
     */
    @Override
    public int GetMotionSpeedCloseToValue(float fSpeedValue) {
        for (int i = 0; i < m_afWalkSpeed.length; i++) {
            if (fSpeedValue <= m_afWalkSpeed[i] || i == m_afWalkSpeed.length - 1) {
                return i;
            }
            if (fSpeedValue <= m_afWalkSpeed[i + 1]) {
                return fSpeedValue <= (m_afWalkSpeed[i] + m_afWalkSpeed[i + 1]) / 2 ? i : i + 1;
            }
        }
        return 1; //Bezpieczna wartosc
    }

    /**
     * Resets the table, snaps the value to the nearest state, stores it there, raises the
     * threshold if needed and sets the level without notification.
     */
    @Override
    public int SetBestMotionSpeedAndValue(float fNewSpeed) {
        ResetWalkSpeed();

        int iState = GetMotionSpeedCloseToValue(fNewSpeed);
        m_afWalkSpeed[iState] = fNewSpeed;
        if (m_fDangerousLinVelThreshold < fNewSpeed) {
            m_fDangerousLinVelThreshold = fNewSpeed;
        }
		SetSpeedKeyState(iState);
        return iState;
    }

    /**
     * On the server, touching a LethalObject queues death for the player rider and, unless an AI
     * rides, for the horse, both at delay 0. Non-owners stop after that check.
     */
    void OnODECollision(Vector vPos, Vector vNormal, float fSpeed, int iCollObject, int iElemID, int iMyGeom, int iSurfaceId, int iSurfaceFlags) {
        super.OnODECollision(vPos, vNormal, fSpeed, iCollObject, iElemID, iMyGeom, iSurfaceId, iSurfaceFlags);

        ControlObject cCollObject = (ControlObject)GetJavaObject(iCollObject);
        if (IsServer() && cCollObject != null && cCollObject instanceof LethalObject) {
            if (IsPlayerHorsemanMounted()) {
                m_cHorseman.CallMethodIn("TakeDamageToKill", 0);
            }
            if (!IsAIHorsemanMounted()) {
                CallMethodIn("TakeDamageToKill", 0);
            }
        }

        if (!GetNetIsOwner()) {
            return;
        }

        if (GetModule() instanceof LawmanModuleSingle) {
            LawmanModuleSingle cModule = (LawmanModuleSingle)GetModule();
            if (cCollObject instanceof LawmanASP && ((LawmanASP) cCollObject).m_bThrown && ShouldNotBeHarmedByPlayer()) {
                cModule.CallMethodIn("TryToShowNeutralAnimalHarmedHint", 0);
            }
        }

        // On the server, hitting a HumanBeing or NewAIHuman whose physics type is not 0, at speed
        // above 500 and with a contact normal within 60 degrees of the direction of travel (dot
        // above 0.5), pushes the nearest body and queues damage.
        if (IsServer() && cCollObject != null && (cCollObject instanceof HumanBeing || cCollObject instanceof NewAIHuman) && cCollObject.GetWorkingPhysicsType() != 0) {
            int iBody = cCollObject.ODE_GetNearestBody(vPos);
            if (iBody != 0) {
                float fCurrSpeed = GetCurrentSpeed();
                if (fCurrSpeed > 500) {
                    float fDot = vNormal.Dot(m_vGlobalSpeed.NormalizeStatic());
                    if (fDot > 0.5f) {
                        Vector vForce = s_vTmpForward;
                        Vector vPerp = s_vTmpUp;

                        vForce.Set(vNormal);
                        // vPerp is the normal turned 90 degrees in the horizontal plane and scaled
                        // by a random factor from -0.5 to 0.5, so the push spreads sideways; Y is
                        // zeroed to keep it horizontal.
                        vPerp.Set(vNormal.fZ, 0, -vNormal.fX);
                        vPerp.Mul(RandomFloat(-0.5f, 0.5f));
                        vForce.Add(vPerp);
                        vForce.fY = 0;

                        // Speed 1500 gives 750000, which is raised to the 2e6 floor; the floor is
                        // exceeded only above speed 4000.
                        float fMul = fCurrSpeed * FORCE_MUL;
                        if (fMul < 2e6f) {
                            fMul = 2e6f;
                        }
                        vForce.Mul(fMul);

                        //Obrazenia
                        float fDamage = fCurrSpeed * COLLISION_DAMAGE_MUL;

                        Pawn cHuman = null;
                        if (cCollObject instanceof NewAI || (IsNetGame() && cCollObject instanceof HumanBeing && IsHorsemanMounted())) {
                            cHuman = (Pawn)cCollObject;
                            // NewAI humans, and in network games HumanBeing targets while the
                            // horse is ridden, take at least twice their health plus 1; 100 health
                            // gives 201.
                            fDamage = Math.max(fDamage, cHuman.fHealth * 2 + 1);
                        }

                        if (cHuman == null || !cHuman.IsDead()) { //Na martwego czlowieka nie dzialaj juz sila
                            cCollObject.ODE_BodyAddForceAtPos(iBody, vForce, vPos);
                        }

                        m_fDelayedDamage = fDamage;
                        m_vDelayedDamagePos.Set(vPos);
                        m_vDelayedDamageNormal.Set(vNormal);
                        m_cDelayedDamageObject = (Actor)cCollObject;
                        // The damage is applied at frame end through DelayedDamage, not inside the
                        // collision callback.
                        CallOnFrameEnd("DelayedDamage");
                    }
                }

            }
        }
    }

    /**
     * Applies the stored hit once as damage type 7 with this horse as the source, then clears the
     * target so a repeated call does nothing.
     */
    void DelayedDamage() {
        if (m_cDelayedDamageObject != null) {
            m_cDelayedDamageObject.TakeDamage(m_fDelayedDamage, 0, this, m_vDelayedDamagePos, m_vDelayedDamageNormal, -1, 7);
            m_cDelayedDamageObject = null;
        }
    }

    public float GetKindleFireForceMul() {
        return _KINDLE_FIRE_FORCE_MUL;
    }

    /**
     * Only a living, riderless horse that is active on the module is shown.
     */
    public boolean ShouldBeVisibleOnCompass() {
        if (!IsAlive() || GetHorseman() != null) {
            return false;
        }
        if (!IsActiveOnModule()) {
            return false;
        }
        if (!IsActiveOnModule()) {
            return false;
        }
        return true;
    }

    @Override
    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[Horse.SGSaveChunk]\n");

        // The base data is written inside chunk 1127, followed by the fields in a fixed order that
        // SGLoadChunk reads back one for one; any new field must go in the same position in both
        // methods.
        FileChunk cFC = NewChunk(1127, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveBool(bSaddled);
        cFC.SaveBool(bTied);

        cFC.SaveObjectRef(m_cHorseman);
        cFC.SaveObjectRef(m_cAIHorseman);

        cFC.SaveFloat(m_fWalkKeyStateTime);
        cFC.SaveInt(m_iSpeedKeyState);
        cFC.SaveFloat(m_fToSmallSpeedTime);
        cFC.SaveFloat(m_fCurrentTurnSpeed);
        cFC.SaveFloat(m_fCurrentTiredness);

        // The whole speed table is saved, so motion-speed changes survive a save and load.
        cFC.SaveFloatArray(m_afWalkSpeed);

        cFC.SaveFloat(m_fForcedAccel);
        cFC.SaveFloat(m_fForcedDecel);

		cFC.SaveObjectRef(m_cCurrWaypoint);
        cFC.SaveInt(m_nGOTOSpeed);
        cFC.SaveVector(m_vGOTODestPos);
        cFC.SaveFloat(m_fGOTODestRadius);
        cFC.SaveBool(m_bGOTOStopWhenFinished);
		cFC.SaveBool(m_bLastGoToSuccessfull);
        cFC.SaveFloat(m_fLastDistFromGotoPoint);

        cFC.SaveVector(m_vDelayedDamagePos);
        cFC.SaveVector(m_vDelayedDamageNormal);

        cFC.SaveBool(m_bSlowingDownAfterHorsemanFalledOff);
        cFC.SaveBool(m_bCanMoveOnPat);

        cFC.SaveInt(m_iElemToSynchroReinL);
        cFC.SaveInt(m_iElemToSynchroReinR);

		cFC.SaveFloat(m_fCurrentGroundRotAngle);
		cFC.SaveFloat(m_fCurrentGroundUpShift);
		cFC.SaveFloat(m_fDestinyGroundRotAngle);
		cFC.SaveFloat(m_fDestinyGroundUpShift);
		cFC.SaveFloat(m_fGroundCheckTime);

        cFC.SaveFloat(m_fObstacleRotAngle);
        cFC.SaveFloat(m_fObstacleMaxRotAngle);
        cFC.SaveFloat(m_fObstacleCheckODETime);

        cFC.SaveFloat(m_fLastTimeSoundOnPat);

        cFC.SaveInt(m_iAddSpeedState);
        cFC.SaveFloat(m_fAddSpeedTimeLeft);

		cFC.SaveBool(bLockDamageFromAI);

        cFC.delete();
    }

    @Override
    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[Horse.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // A chunk with a different id is skipped entirely, leaving every field at its current
        // value.
        if (cFC.GetID() == 1127) {
            super.SGLoadChunk(cFC);

            bSaddled = cFC.LoadBool();
            bTied = cFC.LoadBool();

            m_cHorseman = (HumanBeing)cFC.LoadObjectRef();
            m_cAIHorseman = (NewAI)cFC.LoadObjectRef();

            m_fWalkKeyStateTime = cFC.LoadFloat();
            m_iSpeedKeyState = cFC.LoadInt();
            m_fToSmallSpeedTime = cFC.LoadFloat();
            m_fCurrentTurnSpeed = cFC.LoadFloat();
            m_fCurrentTiredness = cFC.LoadFloat();

            // The loaded array replaces the table object itself rather than copying into it.
            m_afWalkSpeed = cFC.LoadFloatArray();

            m_fForcedAccel = cFC.LoadFloat();
            m_fForcedDecel = cFC.LoadFloat();

			m_cCurrWaypoint = (Waypoint)cFC.LoadObjectRef();
			m_nGOTOSpeed = cFC.LoadInt();
            m_vGOTODestPos = cFC.LoadVector();
            m_fGOTODestRadius = cFC.LoadFloat();
            m_bGOTOStopWhenFinished = cFC.LoadBool();
            m_bLastGoToSuccessfull = cFC.LoadBool();
            m_fLastDistFromGotoPoint = cFC.LoadFloat();

			cFC.LoadVector(m_vDelayedDamagePos);
            cFC.LoadVector(m_vDelayedDamageNormal);

            m_bSlowingDownAfterHorsemanFalledOff = cFC.LoadBool();
            m_bCanMoveOnPat = cFC.LoadBool();

            m_iElemToSynchroReinL = cFC.LoadInt();
            m_iElemToSynchroReinR = cFC.LoadInt();

			m_fCurrentGroundRotAngle = cFC.LoadFloat();
			m_fCurrentGroundUpShift = cFC.LoadFloat();
			m_fDestinyGroundRotAngle = cFC.LoadFloat();
			m_fDestinyGroundUpShift = cFC.LoadFloat();
			m_fGroundCheckTime = cFC.LoadFloat();

            m_fObstacleRotAngle = cFC.LoadFloat();
            m_fObstacleMaxRotAngle = cFC.LoadFloat();
            m_fObstacleCheckODETime = cFC.LoadFloat();

            m_fLastTimeSoundOnPat = cFC.LoadFloat();

            m_iAddSpeedState = cFC.LoadInt();
            m_fAddSpeedTimeLeft = cFC.LoadFloat();

            bLockDamageFromAI = cFC.LoadBool();
        }

        cFC.delete();
    }

    public void SGUpdate() {
        FileChunk.Log("[Horse.SGUpdate]\n");

        // The breath timer and the fire-reaction window are not saved, so both are reset here. A
        // living horse also has its animations re-initialised before the base update.
        m_fTimeLeftToPlayBreathSound = s_afBreathMinTimeToPlay[0];

        m_fNextOnFireDamageReactionTime = -1;

		if (!bDead) {
			ClearAnimUserIDsInited();
			InitAnimations();

			if (cSG.bLoadObjectsStateOnly) {
				bInitializeMPCOnNextFrame = true;
			}
		}

		super.SGUpdate();
    }
}
