public class HUDComponent extends GameObject
{
}
