/**
 * When performed, checks a bitmask of conditions against the AI controller. If every selected
 * condition holds, it pushes either a single task or an array of tasks onto the front of the
 * controller's queue and then runs the base Perform. In both outcomes it notifies the controller
 * with 100, and it also answers notice 105 that way. A mask of zero passes trivially. The
 * conditions, tasks and cleaning flag are saved in chunk 1714 after the base chunk, with -1 as the
 * array length when there is no array.
 */
public class TaskConditionalAddTask extends Task {
    /**
     * Each constant is a distinct bit, so several can be combined; for example, _CND_GOT_AMMO |
     * _CND_IS_MOUNTED is 514.
     */
    public static int _CND_NONE = 0;
    public static int _CND_NO_NEAR_OBSTACLES = 1;
    public static int _CND_GOT_AMMO = 2;
    public static int _CND_ALARMLEVEL_LOW = 4;
    public static int _CND_TTL_FIGHTPOINT = 8;
    public static int _CND_WAYPOINT_REACHED = 16;
    public static int _CND_ENEMY_HAS_NO_WEAPONS = 32;
    public static int _CND_ENEMY_HAS_NO_WEAPONS_FIRST_TIME = 64;
    public static int _CND_HIDEOUT_POSITION_NOT_CHANGED = 128;
    public static int _CND_SHARP_SHOOT_ANGLE = 256;
    public static int _CND_IS_MOUNTED = 512;
    public static int _CND_IS_DISMOUNTED = 1024;
    public static int _CND_NO_DAMAGE_TAKEN = 2048;
    public static int _CND_NO_RELOAD_NEEDED = 4096;

    int m_nConditions;
    Task m_cTask = null;
    /**
     * When non-null, this array takes precedence in Perform and m_cTask is not inserted.
     */
    Task[] m_aTasksArray;
    /**
     * When true, every task inserted by Perform has m_bScenarioCleaning set before it is queued.
     */
    boolean m_bSetCleaningFlag = false;


    /**
     * Leaves the mask at 0 and both task references null until SGLoadChunk or field assignments
     * fill them.
     */
    TaskConditionalAddTask() {
    }

    TaskConditionalAddTask(Task cTask, int nConditions) {
        this(cTask, nConditions, false);
    }


    TaskConditionalAddTask(Task cTask, int nConditions, boolean bSetCleaningFlag) {
        m_nConditions = nConditions;
        m_cTask = cTask;
        m_bSetCleaningFlag = bSetCleaningFlag;
    }

    TaskConditionalAddTask(Task[] aTasks, int nConditions, boolean bSetCleaningFlag) {
        m_nConditions = nConditions;
        m_aTasksArray = aTasks;
        m_bSetCleaningFlag = bSetCleaningFlag;
    }


    public void Perform() {
        if (IsConditionSatisfied()) {
            if (m_aTasksArray != null) {
                // Walking backwards and inserting each task at index 0 keeps the array order at
                // the queue front: [A, B, C] inserts C, then B, then A, giving A, B, C.
                for (int i = m_aTasksArray.length - 1; i >= 0; i--) {
                    Task cTask = m_aTasksArray[i];
                    if (m_bSetCleaningFlag) cTask.m_bScenarioCleaning = true;
                    m_cAI.InsertTaskAt(cTask, 0);
                }
            } else {
                if (m_bSetCleaningFlag) m_cTask.m_bScenarioCleaning = true;
                m_cAI.InsertTaskAt(m_cTask, 0);
            }
            // Runs only on success, so an update requested through SetUpdating starts only when
            // tasks were added.
            super.Perform();
        }

        // zakonczenie zadania..
        // zdarzenie zadanie zakonczone
        m_cAI.Notify(100);
    }

    /**
     * Shared by all instances as the output of GetDestinationPos, so its contents are meaningful
     * only within one check.
     */
    private static final Vector sm_vrHideaoutPos = new Vector();

    /**
     * Every selected bit is tested even after an earlier one fails. The result is true only if no
     * check cleared the flag.
     */
    protected boolean IsConditionSatisfied() {
        boolean bConditionsSatisfied = true;
        if ((m_nConditions & _CND_NO_NEAR_OBSTACLES) != 0) {
            if (m_cAI.m_bNearObstacleAtFireDir) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_GOT_AMMO) != 0) {
            if (m_cAI.GetActiveWeaponAmmo() == 0) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_ALARMLEVEL_LOW) != 0) {
            if (m_cAI.GetAlarmLevel() != 0) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_TTL_FIGHTPOINT) != 0) {
            // Fails when the leave time minus the current time exceeds the allowed time; for
            // example, 20 - 12 = 8 > 5.
            if (m_cAI.m_fFightPointLeaveTime - m_cAI.GetTime() > m_cAI.GetTimeToLeaveFightpoint())
                bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_WAYPOINT_REACHED) != 0) {
            if (!m_cAI.IsInWaypointRadius()) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_ENEMY_HAS_NO_WEAPONS) != 0) {
            if (!m_cAI.IsActiveEnemyUnarmed()) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_ENEMY_HAS_NO_WEAPONS_FIRST_TIME) != 0) {
            // Unlike bit 32, this also fails once the controller reports it was already surprised
            // by an unarmed enemy.
            if (!m_cAI.IsActiveEnemyUnarmed() || m_cAI.WasAlreadySurprisedByEnemyWithoutGun())
                bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_HIDEOUT_POSITION_NOT_CHANGED) != 0) {
            // With no current fight node, this condition passes.
            if (m_cAI.GetFightData().m_CurrFightNode != null) {
                m_cAI.GetFightData().m_CurrFightNode.GetDestinationPos(m_cAI, sm_vrHideaoutPos);
                Vector vAIPos = m_cAI.GetMesh().GetPositionVectorVolatile();
                if (sm_vrHideaoutPos.Distance(vAIPos) > TaskFire._MAX_TO_POSITION_DIST)
                    bConditionsSatisfied = false;
            }
        }

        if ((m_nConditions & _CND_SHARP_SHOOT_ANGLE) != 0) {
            if (m_cAI.m_bShootAngleTooWide) bConditionsSatisfied = false;
        }

        // Combining this bit with _CND_IS_DISMOUNTED can never pass, since the two test opposite
        // results of IsRidingAHorse.
        if ((m_nConditions & _CND_IS_MOUNTED) != 0) {
            if (!m_cAI.GetMesh().IsRidingAHorse()) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_IS_DISMOUNTED) != 0) {
            if (m_cAI.GetMesh().IsRidingAHorse()) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_NO_DAMAGE_TAKEN) != 0) {
            if (m_cAI.JustGotDamageFromEnemy()) bConditionsSatisfied = false;
        }

        if ((m_nConditions & _CND_NO_RELOAD_NEEDED) != 0) {
            if (EditorAttack.ReloadNeeded(m_cAI)) bConditionsSatisfied = false;
        }

        return bConditionsSatisfied;
    }

    public void ServeNotice(int nNotice) {
        super.ServeNotice(nNotice);
        switch (nNotice) {
            // Answered with the same notice 100 that Perform sends.
            case 105:
                m_cAI.Notify(100);
                break;
        }
    }

    public String toString() {
        return "TaskConditionalAddTask(" + m_nConditions + ")";
    }

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[TaskConditionalAddTask.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if (cFC.GetID() == 1714) {
            super.SGLoadChunk(cFC);
            m_nConditions = cFC.LoadInt();
            m_cTask = (Task) cFC.LoadObjectRef();
            int nSize = cFC.LoadInt();
            // A negative count restores a null array, matching the -1 written on save. A count of
            // zero gives an empty non-null array, so Perform inserts nothing and ignores m_cTask.
            if (nSize >= 0) {
                m_aTasksArray = new Task[nSize];
                for (int i = 0; i < nSize; i++) {
                    m_aTasksArray[i] = (Task) cFC.LoadObjectRef();
                }
            } else m_aTasksArray = null;
            m_bSetCleaningFlag = cFC.LoadBool();
        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[TaskConditionalAddTask.SGSaveChunk]\n");
        FileChunk cFC = GameObject.NewChunk(1714, cFCParent);
        // The base Task chunk is nested first, and SGLoadChunk reads it back at the same position.
        super.SGSaveChunk(cFC);
        cFC.SaveInt(m_nConditions);
        cFC.SaveObjectRef(m_cTask);

        // -1 marks a missing task array
        if (m_aTasksArray != null) {
            cFC.SaveInt(m_aTasksArray.length);
            for (int i = 0; i < m_aTasksArray.length; i++)
                cFC.SaveObjectRef(m_aTasksArray[i]);
        } else {
            cFC.SaveInt(-1);
        }
        cFC.SaveBool(m_bSetCleaningFlag);
        cFC.delete();
    }

    public void SGUpdate() {
        FileChunk.Log("[TaskConditionalAddTask.SGUpdate]\n");

        super.SGUpdate();
    }
}
