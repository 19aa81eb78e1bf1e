public interface IControlledHuman extends IControlledBeing
{
}
