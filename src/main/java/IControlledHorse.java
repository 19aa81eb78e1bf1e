/**
 * A horse driven by its HorseController.
 */
public interface IControlledHorse extends IControlledBeing
{
}
