/**
 * Sets trace collision type 3 and collision type 0, then clears flag 32 on creation.
 */
public class MeshObjectDeadBody extends MeshObject
{
    void OnCreate()
    {
        super.OnCreate();
        
        SetTraceCollType(3);
        SetCollType(0);

        ClearFlag(32);
    }
}
