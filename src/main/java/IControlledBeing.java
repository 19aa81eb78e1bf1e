/**
 * A being driven by a BeingController (the player or an AI).
 */
public interface IControlledBeing
{
}
