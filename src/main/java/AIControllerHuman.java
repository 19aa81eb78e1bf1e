public class AIControllerHuman extends AIController
{
}
