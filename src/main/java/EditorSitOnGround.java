/**
 * When the alarm level is 0, queues a sit sequence from the current bhv_SitOnGround behavior: stop
 * tracking and firing, sit down and face the sit object if not already sitting, then loop the
 * sitting animation. Standing up and clearing the sitting flag are added as cleaning tasks. Sit
 * duration becomes a repeat count, so 10 seconds over a 3-second animation gives 3. A duration of
 * -1 or a zero-length animation leaves the count at -1. Editor-activity end is queued as cleanup
 * at every alarm level.
 */
public class EditorSitOnGround extends Scenario {
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);

	void PrepareScenario(AIController ai) {

		if (ai.GetAlarmLevel() == 0) {
			if (ai.GetCurrBehavior() == null) {
				GameObject.CrashLogError("EditorPlayAnim: ai.GetCurrBehavior() == null !");
			}
			bhv_SitOnGround behaviorData = (bhv_SitOnGround) ai
					.GetCurrBehavior();

			ai.AddTask(new TaskTrackingStop());
			ai.AddTask(new TaskStopFire());

			if (!ai.m_bIsSitting) {

				if (behaviorData.cSitPositionObject != null)
					ai.AddTask(new TaskTurnAtDir(behaviorData.cSitPositionObject
							.GetForwardVectorVolatile()));

				ai.AddTask(new TaskPlayAnim(behaviorData.sSitDownAnimName, 1,
						false, false, false));
				ai.AddCleaningTask(new TaskSetSitting(true));

			}

			float fAnimLength = 0f;
			int nCount = -1;
			if (behaviorData.cAnimFromSet != null) {

				int nAnimID = behaviorData.cAnimFromSet.GetSelectedAnimID();

				fAnimLength = ai.GetMesh().GetAnimLength(nAnimID);

				if (behaviorData.fSitDuration != -1f && fAnimLength > 0f)
					nCount = (int) (behaviorData.fSitDuration / fAnimLength);

				ai.AddTask(new TaskPlayAnim(nAnimID, nCount, false, false,
						false));

			} else {

				fAnimLength = ai.GetMesh().GetAnimLength(behaviorData.sAnimName);

				if (behaviorData.fSitDuration != -1f && fAnimLength > 0f)
					nCount = (int) (behaviorData.fSitDuration / fAnimLength);

				ai
						.AddTask(new TaskPlayAnim(behaviorData.sAnimName, nCount,
								false, false, false));
			}

			ai.AddCleaningTask(new TaskPlayAnim(behaviorData.sStandUpAnimName,
					1, false, false, false));

			ai.AddCleaningTask(new TaskSetSitting(false));
		}

		ai.AddCleaningTask(new TaskEditorActivityEnd());

		super.PrepareScenario(ai);
	}

	public String toString() {
		return "ESG";
	}

	int GetID() {
		return _ID;
	}
}
