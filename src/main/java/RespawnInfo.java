public class RespawnInfo
{
}
