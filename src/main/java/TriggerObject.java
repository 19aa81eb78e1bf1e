public class TriggerObject extends MeshObject
{
}
