public interface ISpawnPoint
{
}
