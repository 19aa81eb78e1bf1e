/**
 * The human rider's bike, driven by SpeedwayInput.
 */
public class MotorPlayer extends MotorBase
{
}
