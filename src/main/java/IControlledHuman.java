/**
 * A human driven by a controller.
 */
public interface IControlledHuman extends IControlledBeing
{
}
