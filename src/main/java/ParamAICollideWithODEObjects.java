/**
 * Editor parameter that sets the ODE collision flag on a list of AI objects, and each object then
 * sets up its collisions again. Null entries in the array are skipped, and a null array changes
 * nothing.
 */
class ParamAICollideWithODEObjects extends Param
{
    ParamAICollideWithODEObjects() {
        sEditorComment = "Changes collision with ode flag in AI";
        cTarget = null;
        bCollisionsWithODE = true;
    }

    /**
     * The Info string describes the editor field for cTarget.
     */
    static String cTargetInfo = "f:EDIT;e:BROWSE_OBJECT;d:AIs which collision params will be changed;";
    public NewAI cTarget[];
    static String bCollisionsWithODEInfo = "f:EDIT;e:EDIT;d:Enable/disable collisions of AI with ODE objects;";
    public boolean bCollisionsWithODE;

    public void ChangeParam() {
        if (cTarget != null) {

            for (int i = 0; i < cTarget.length; i++) {
                if (cTarget[i] != null) {
                    cTarget[i].bCollideWithODEObjects = bCollisionsWithODE;
                    cTarget[i].SetupODECollisions();
                }
            }

        }
    }
}
