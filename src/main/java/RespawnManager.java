public class RespawnManager extends GameObject
{
}
