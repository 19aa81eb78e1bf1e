public class Missile extends GameObject
{
}
