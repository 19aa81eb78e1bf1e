/**
 * Queues the tasks for a melee attack on the controller's active enemy. When the enemy is within
 * melee range, the AI starts tracking and plays a melee attack animation between
 * TaskMeleeAttack(true) and TaskMeleeAttack(false); otherwise it queues a move toward the enemy.
 * Boxing and non-boxing controllers take separate branches, and the non-boxing branch also attacks
 * from where it stands after a failed repeat approach. Player targets are reached through a melee
 * point filtered by BlockMeleePoint and CanMove, which keep their state in the controller's
 * FightData. Without an enemy the AI waits and ends the editor activity.
 */
public class EditorMeleeAttack extends Scenario {
	static int _ID = _NUM_OF_SCENARIOS++;
	/**
	 * Runs SetBit during class initialization so this scenario's ID is marked in the
	 * editor-scenario bit set.
	 */
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
	static float _MIN_TURN_ANGLE_COS = (float) Math.cos(Math.toRadians(30.0));
	static float _DIST_THRESHOLD = 100F;

	void PrepareScenario(AIController ai) {


		if(((AIControllerHuman)ai).IsBoxingEnabled()){

			LawmanActor enemy = ai.GetActiveEnemy();
			if(enemy!=null){

				NewAIHuman mesh = (NewAIHuman) ai.GetMesh();

				// check if we are in range
				enemy.GetPosition(m_vDir);
				m_vDir.Sub(mesh.GetPositionVectorVolatile());
				// Squared distance is compared with the squared range to avoid a square root; a
				// range of 150 compares against 22500.
				float dist2 = m_vDir.Len2();
				float fMeleeAttackRange = mesh.GetMeleeAttackRange();
				float fMeleeAttackRange2 = fMeleeAttackRange*fMeleeAttackRange;

				ai.AddTask(new TaskTrackingStart(enemy));

				if (dist2 <= fMeleeAttackRange2) {

					ai.AddTask(new TaskMotionStateChange((byte) 4));

					// Clearing this flag makes the next CanMove call start a fresh stuck check
					// instead of continuing an old one.
					ai.GetFightData().m_bCheckMeleeMove=false;
					ai.AddTask(new TaskMeleeAttack(true));
					int iAnim = AIAnimationsHuman.GetAnimFromFamily(AIAnimationsHuman.A_WEAPON_MELEE_ATTACK);
					ai.AddTask(new TaskPlayAnim(iAnim));
					ai.AddCleaningTask(new TaskTrackingStop());
					ai.AddTask(new TaskMeleeAttack(false));

				} else {
					// go to enemy
					ai.AddTask(new TaskMotionStateChange((byte) 4));

					if (enemy instanceof PlayerBeing) {
						PlayerBeing player = (PlayerBeing) enemy;
						Vector vDest = player.GetClosestVisibleMeleePoint(ai);
						// In the boxing branch the point goes through BlockMeleePoint only while
						// the player is not directly visible; the non-boxing branch always checks
						// it.
						if (vDest != null && !player.PlayerDirectlyVisible()) {
							if (BlockMeleePoint(ai, vDest))
								vDest = null;
						}
						if (vDest != null) {
							if (CanMove(ai, vDest))
								ai.AddTask(new TaskGotoPos(vDest, 1f,
										2,true,20));
							else
								ai.AddTask(new TaskWait(1f));
						}else
							ai.AddTask(new TaskWait(1f));

					} else {
						// Non-player enemies are approached to 80% of the melee range, so a range
						// of 100 passes 80.
						ai.AddTask(new TaskGoToObject(enemy, 2f, fMeleeAttackRange/1.25f,true));
					}

				}

			}else{

				ai.AddTask(new TaskWait(0.5f));
				ai.AddCleaningTask(new TaskEditorActivityEnd());		

			}



		}else{  
			LawmanActor enemy = ai.GetActiveEnemy();
			if(enemy!=null){

				NewAIHuman mesh = (NewAIHuman) ai.GetMesh();

				// check if we are in range
				enemy.GetPosition(m_vDir);
				m_vDir.Sub(mesh.GetPositionVectorVolatile());
				float dist2 = m_vDir.Len2();
				float fMeleeAttackRange = mesh.GetMeleeAttackRange();
				float fMeleeAttackRange2 = fMeleeAttackRange*fMeleeAttackRange;

				ai.AddTask(new TaskTrackingStart(enemy));

				// go to near place
				if (!(dist2 <= fMeleeAttackRange2)
						&& (ai.m_nLastPreparedScenario != _ID || mesh.m_bLastGoToSuccessfull
								|| mesh.CanStandAtPos(enemy.GetPositionVectorVolatile())
								)) {
					float dist = (float) Math.sqrt(dist2);
					// dist is positive here because the enemy is out of range. With range 150 and
					// threshold 100, distDelta is 50, so a 300-unit offset is scaled to 250 and
					// moved back into world space.
					float distDelta = fMeleeAttackRange > _DIST_THRESHOLD 
							? fMeleeAttackRange - _DIST_THRESHOLD
									: 0;
					m_vDir.Mul((dist-distDelta)/dist);
					m_vDir.Add(mesh.GetPositionVectorVolatile());

					ai.AddTask(new TaskMotionStateChange((byte) 5));

					if (enemy instanceof PlayerBeing) {
						PlayerBeing player = (PlayerBeing) enemy;
						Vector vDest = player.GetClosestVisibleMeleePoint(ai);
						if (vDest != null )
							if (BlockMeleePoint(ai, vDest))
								vDest = null;
						if (vDest != null) {
							if (CanMove(ai, vDest))
								ai.AddTask(new TaskGotoPos(vDest, 1f,
										2,true,20));
							else
								ai.AddTask(new TaskWait(1f));

						}else
							ai.AddTask(new TaskWait(1f));				

					} else {
						ai.AddTask(new TaskGoToObject(enemy, 5f, fMeleeAttackRange,true));
					}
				} else {
					// we are in range or failed to go near
					ai.GetFightData().m_bCheckMeleeMove=false;
					ai.AddTask(new TaskMeleeAttack(true));

					int iAnim = AIAnimationsHuman.GetAnimFromFamily(AIAnimationsHuman.A_WEAPON_MELEE_ATTACK);
					ai.AddTask(new TaskPlayAnim(iAnim));

					ai.AddCleaningTask(new TaskTrackingStop());
					ai.AddTask(new TaskMeleeAttack(false));
				}

			}else{

				ai.AddTask(new TaskWait(0.5f));
				ai.AddCleaningTask(new TaskEditorActivityEnd());		

			}

		}
		super.PrepareScenario(ai);
	}


	/**
	 * Throttles approach moves while the AI stays put. The first call records the AI position,
	 * arms the check and allows the move. Later calls disarm the check once the AI has moved away.
	 * While it is still near, the first such call schedules a recheck 8 time units ahead and
	 * refuses. After that, a move is refused until the recheck time passes, and then refused again
	 * if the new destination lies close to the stored one.
	 */
	static boolean CanMove(AIController ai,Vector vDest){
		boolean bMove = true; 

		if (ai.GetFightData().m_bCheckMeleeMove) {	    			
			Vector vAIPos = ai.GetMesh().GetPositionVectorVolatile();	    			
			// 20 is a squared 2D distance, roughly 4.5 units.
			if (BeingTools.GetVectorDistance2DSquere(vAIPos,ai.GetFightData().m_vLastMeleeAIPos)<20) {

				// -1 means no recheck is scheduled yet; the arming branch sets it.
				if (ai.GetFightData().m_fNextTimeMoveCheckMelee==-1) {
					ai.GetFightData().m_fNextTimeMoveCheckMelee = ai.GetTime()+8;
					ai.GetFightData().m_vDestMeleePos.Set(vDest);
					bMove = false;
				} else {
					if (ai.GetTime()>ai.GetFightData().m_fNextTimeMoveCheckMelee) {
						ai.GetFightData().m_fNextTimeMoveCheckMelee = ai.GetTime()+8;
						if (BeingTools.GetVectorDistance2DSquere(vDest,ai.GetFightData().m_vDestMeleePos)<300)
							bMove = false;
						ai.GetFightData().m_vDestMeleePos.Set(vDest);
					} else
						bMove = false;
				}

			} else {
				ai.GetFightData().m_bCheckMeleeMove=false;
			}


		} else {
			ai.GetFightData().m_bCheckMeleeMove=true;
			ai.GetFightData().m_fNextTimeMoveCheckMelee = -1;
			ai.GetMesh().GetPosition(ai.GetFightData().m_vLastMeleeAIPos);
		}

		return bMove;
	}

	/**
	 * Squared distance: 10000 means 100 units.
	 */
	static float _MIN_DELTA_POS2 = 10000f;

	/**
	 * Keeps a ring buffer of recent melee destinations in FightData. It returns true only when
	 * vDest lies within 100 units of the slot at the put index and not within 100 units of the
	 * most recently stored point. Every point that is not blocked and differs from the latest one
	 * is recorded.
	 */
	static boolean BlockMeleePoint(AIController ai, Vector vDest) {
		FightData d = ai.GetFightData();
		Vector vLastMeleeDest = GetLastMeleeDest(d);
		if (vLastMeleeDest != null && vLastMeleeDest.Distance2(vDest) < _MIN_DELTA_POS2)
			return false;
		// The slot at the put index may not exist yet, so it is allocated before AddMeleeDest
		// writes into it.
		if (GetCurrMeleeDest(d) == null) {
			d.m_aLastMeleeDest[d.m_iMeleeDestPutNdx] = new Vector();
			AddMeleeDest(vDest, d);
			return false;
		}
		if (vDest.Distance2(GetCurrMeleeDest(d)) < _MIN_DELTA_POS2)
			return true;

		AddMeleeDest(vDest, d);
		return false;
	}
	static void AddMeleeDest(Vector vDest, FightData d) {
		d.m_aLastMeleeDest[d.m_iMeleeDestPutNdx].Set(vDest);
		// Wraps the put index, so with 4 slots index 3 returns to 0.
		d.m_iMeleeDestPutNdx++;
		if (d.m_iMeleeDestPutNdx >= d.m_aLastMeleeDest.length)
			d.m_iMeleeDestPutNdx = 0;
	}
	static Vector GetLastMeleeDest(FightData d) {
		// Steps back one slot with wraparound; put index 0 yields the last slot, which may still
		// be null.
		int iNdx = d.m_iMeleeDestPutNdx - 1;
		if (iNdx < 0)
			iNdx = d.m_aLastMeleeDest.length - 1;
		return d.m_aLastMeleeDest[iNdx];
	}
	static Vector GetCurrMeleeDest(FightData d) {
		return d.m_aLastMeleeDest[d.m_iMeleeDestPutNdx];
	}


	/**
	 * Scratch vector shared by every instance and call.
	 */
	static final Vector m_vDir = new Vector();


	public String toString() {
		return "EMA";
	}

	int GetID(){
		return _ID;
	}

}
