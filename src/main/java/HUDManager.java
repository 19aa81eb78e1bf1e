public class HUDManager extends GameObject
{
}
