public interface IControlledBeing
{
}
