public class EBeingSpeedStates
{
}
