public class GameObserver extends GameObject
{
}
