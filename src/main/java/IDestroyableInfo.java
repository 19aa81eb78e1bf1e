public interface IDestroyableInfo
{
}
