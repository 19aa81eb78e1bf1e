/**
 * Base AI task bound to a controller through SetAIController, which must run before Perform,
 * Cancel or OnEndTask because each of them dereferences m_cAI. Perform starts the controller's
 * timed update only after SetUpdating. Cancel ends the task by clearing the controller's task time
 * and update. The four fields round-trip through a save chunk with ID 1500.
 */
public class Task implements ISaveGame {
    AIController m_cAI = null;

    boolean m_bScenarioCleaning = false;
    boolean m_bUpdating = false;
    float m_fUpdateTime = 0.0f;
    String m_sDebugInfo = null;


    public void SetAIController(AIController cAI) {
        m_cAI = cAI;
    }

    void SetScenarioCleaning() {
        m_bScenarioCleaning = true;
    }

    void SetUpdating(float fTime) {
        m_bUpdating = true;
        m_fUpdateTime = fTime;
    }

    boolean IsScenarioCleaning() {
        return m_bScenarioCleaning;
    }

    public void Perform() {
        if (CompilationSettings.bAIDebug)
            DebugUtils.CrashLogInfo(m_cAI.m_MeshAI, " task Perform " + this + "\n");

        if (m_bUpdating) m_cAI.StartTaskUpdate(m_fUpdateTime);
    }

    void Update() {}

    public void Cancel(boolean bFast) {
        OnEndTask();
    }

    public void ServeNotice(int nNotice) {}

    void OnEndTask() {
        m_cAI.ClearTaskTime();
        m_cAI.ClearTaskUpdate();
    }

    public void OnAnimEvent(int nAnimID, float fFrame, int eventId) {}

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[Task.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        // With a different ID all fields keep their current values, but the chunk is still
        // released.
        if (cFC.GetID() == 1500) {
            m_bScenarioCleaning = cFC.LoadBool();
            m_bUpdating = cFC.LoadBool();
            m_fUpdateTime = cFC.LoadFloat();
            m_sDebugInfo = cFC.LoadString();
        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[Task.SGSaveChunk]\n");
        FileChunk cFC = GameObject.NewChunk(1500, cFCParent);

        // This write order must match the read order in SGLoadChunk.
        cFC.SaveBool(m_bScenarioCleaning);
        cFC.SaveBool(m_bUpdating);
        cFC.SaveFloat(m_fUpdateTime);
        cFC.SaveString(m_sDebugInfo);
        cFC.delete();
    }

    public void SGUpdate() {
        FileChunk.Log("[Task.SGUpdate]\n");
    }
}
