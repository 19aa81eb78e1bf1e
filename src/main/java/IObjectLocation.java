public interface IObjectLocation
{
}
