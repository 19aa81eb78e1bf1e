public interface IGameMode
{
}
