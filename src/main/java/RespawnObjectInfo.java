public class RespawnObjectInfo
{
}
