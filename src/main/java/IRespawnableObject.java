public interface IRespawnableObject
{
}
