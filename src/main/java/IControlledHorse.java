public interface IControlledHorse extends IControlledBeing
{
}
