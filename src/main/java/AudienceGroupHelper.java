/**
 * A mesh object with editor-exposed LOD settings, where m_iLockedLod defaults to -1 and m_iBestLod
 * to 0. After creation it sets physics type 0 and clears bSG, and its per-update hook does
 * nothing.
 */
public class AudienceGroupHelper extends MeshObject
{
    // <<< ATTRIBUTES >>>
    public int m_iLockedLod = -1;
    static String m_iLockedLodInfo = "f:EDIT;c:PLAYER;d:Player maximum movement speed;";

    public int m_iBestLod = 0;
    static String m_iBestLodInfo = "f:EDIT;c:PLAYER;d:Player maximum movement speed;";

    // <<< PUBLIC METHODS >>>

    public void OnPostCreate()
    {
        SetPhysicsType(0);
        bSG = false;
    }

    public void OnPostUpdate()
    {
    }
}
