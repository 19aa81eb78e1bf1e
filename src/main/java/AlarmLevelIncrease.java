/**
 * Runs only when the AI has no ready weapon in slot 0 and is not already drawing one; otherwise it
 * goes straight to the base Scenario preparation. It queues an alarm reaction: a surprised
 * animation when the AI is standing, then a turn and head-track toward the active enemy or the
 * last suspicious position, then readying the weapon, then tracking stop and a plain head-track
 * last. The static sm_vrPos is scratch storage that GetLastSuspiciousPos fills before the turn and
 * track tasks are built from it.
 */
public class AlarmLevelIncrease extends Scenario
{
    /**
     * The post-increment hands this class the counter's current value and moves the shared counter
     * on, so scenario classes get distinct IDs in the order their statics initialise.
     */
    static int _ID = _NUM_OF_SCENARIOS++;

    void PrepareScenario(AIController ai)
    {
        ai.ClearLastAlarmLevelChange();

        if (!ai.GetMesh().IsWeaponInHandAndReadyToUse(0)
        &&  !ai.GetMesh().m_bDrawingWeapon)
        {
            // Queued as true here and paired with the false entry after TaskReadyWeapon, so the
            // pending state brackets the weapon-ready step.
            ai.AddCleaningTask(new TaskReadyWeaponPending(true));

            LawmanActor cEnemy = ai.GetActiveEnemy();

            if (!ai.m_bIsSitting)
            {
				ai.AddTask      (new TaskPlayAnim(AIAnimationsHuman.A_C_N_SURPRISED));
				ai.AddCleaningTask(new TaskMotionStateChange((byte)6));
				ai.AddTask      (new TaskPlayAnim(AIAnimationsHuman.A_CONFUSED2, -1, false, false, true));

                if (cEnemy != null)
                {
					ai.AddCleaningTask(new TaskTurnAtObject(cEnemy));
					ai.AddTask(new TaskHeadTrack(cEnemy));
                    ai.AddTask(new TaskTrackingStart(cEnemy));
                }
                else
                {
                	// With no active enemy, the turn toward the suspicious position is skipped
                	// only when the mesh raises the alarm to maximum on shots and a shot was just
                	// heard.
                	if (!ai.GetMesh().bMaxAlarmLevelOnShot || !ai.JustHeardEnemyShot())
	                {
	                    ai.GetLastSuspiciousPos(sm_vrPos);
						ai.AddCleaningTask(new TaskTrackingStop  ());
						ai.AddCleaningTask(new TaskTurnAtPos     (sm_vrPos));
	                    ai.AddTask	   (new TaskHeadTrack     (sm_vrPos));
	                }
                }
            }

            ai.AddCleaningTask(new TaskReadyWeapon());
            ai.AddCleaningTask(new TaskReadyWeaponPending(false));

            // Sitting AIs miss the turn in the standing branch, so here they turn toward the enemy
            // or the suspicious position, but only when bMaxAlarmLevelOnShot is set.
            if (ai.m_bIsSitting && ai.GetMesh().bMaxAlarmLevelOnShot)
            {
                if (cEnemy == null)
                {
                    ai.GetLastSuspiciousPos(sm_vrPos);
	                ai.AddCleaningTask(new TaskTurnAtPos(sm_vrPos));
	            }
                else ai.AddCleaningTask(new TaskTurnAtObject(cEnemy));
            }
			ai.AddCleaningTask(new TaskTrackingStop());
			ai.AddCleaningTask(new TaskHeadTrack());
        }

        super.PrepareScenario(ai);
    }

    public String toString(){return "ALI";}

    int GetID() { return _ID; }
    private static final Vector sm_vrPos = new Vector();
}
